package com.zx.cy.bean;

import com.google.gson.a.c;

/**
 * 客户账号状态
 */
public class CustomerState {

    /**
     * 平台会员
     */
    public static final int STATE_PLATFORM_VIP = 8001;

    /**
     * 店铺会员
     */
    public static final int STATE_STORE_VIP = 8002;

    /**
     * 非会员
     */
    public static final int STATE_NON_VIP = 8003;

    /**
     * 手机号状态：8001-平台会员，8002-店铺会员，8003-非会员
     */
    @c(a = "telStatus")
    public int state;

    /**
     * 客户信息
     */
    @c(a = "customer")
    public Customer customer;

    /**
     * 客户账户信息
     */
    @c(a = "account")
    public CustomerAccount account;

    /**
     * 客户信息
     */
    public static class Customer {

        /**
         * 客户编号
         */
        @c(a = "ids")
        public String id;

        /**
         * 昵称
         */
        @c(a = "nickName")
        public String nickname;

        /**
         * 真实姓名
         */
        @c(a = "realName")
        public String realName;

        /**
         * 性别
         */
        @c(a = "sex")
        public int sex;

        /**
         * 出生日期
         */
        @c(a = "birthday")
        public String birthday;

        /**
         * 客户身份证号码
         */
        @c(a = "idNumber")
        public String idNumber;

        /**
         * 头像
         */
        @c(a = "headImg")
        public String avatar;

        /**
         * 手机号
         */
        @c(a = "telNumber")
        public String phoneNumber;

        /**
         * 邮箱
         */
        @c(a = "email")
        public String email;

        /**
         * 账号密码错误次数
         */
        @c(a = "errorCount")
        public int errorCount;

        /**
         * 账号锁定时间
         */
        @c(a = "lockTime")
        public String lockTime;

        /**
         * 状态
         */
        @c(a = "status")
        public int platformLockState;

        /**
         * 是否完善信息
         */
        @c(a = "infoCompleted")
        public int infoCompleted;

        /**
         * 创建时间
         */
        @c(a = "createAt")
        public String createTime;

        /**
         * 会员卡号
         */
        @c(a = "memberNumber")
        public String vipNumber;
    }

    /**
     * 客户账户信息
     */
    public static class CustomerAccount {

        /**
         * 客户余额账号编号
         */
        @c(a = "ids")
        public String id;

        /**
         * 资金账号
         */
        @c(a = "cardNumber")
        public String cardNumber;

        /**
         * 客户编号
         */
        @c(a = "customerIds")
        public String customerId;

        /**
         * 用户编号
         */
        @c(a = "userIds")
        public String storeId;

        /**
         * 门店编号
         */
        @c(a = "chainStoreIds")
        public String chainStoreId;

        /**
         * 总积分
         */
        @c(a = "totalPoint")
        public int totalPoints;

        /**
         * 已使用积分
         */
        @c(a = "usedPoint")
        public int usedPoints;

        /**
         * 可使用积分
         */
        @c(a = "usablePoint")
        public int usablePoints;

        /**
         * 可用余额
         */
        @c(a = "usableAmount")
        public double usableAmount;

        /**
         * 消费金额
         */
        @c(a = "consumedAmount")
        public double consumedAmount;

        /**
         * 会员等级
         */
        @c(a = "memberLevelIds")
        public String vipLevelId;

        /**
         * 会员等级
         */
        @c(a = "memberLevelName")
        public String vipLevelName;

        /**
         * 创建时间
         */
        @c(a = "createAt")
        public String createTime;

        /**
         * 状态
         */
        @c(a = "status")
        public int storeLockState;

        /**
         * 店铺总金额
         */
        @c(a = "singleTotalAmount")
        public double singleTotalAmount;

        /**
         * 店铺可用金额
         */
        @c(a = "singleUsableAmount")
        public double singleUsableAmount;

        /**
         * 店铺可线下使用金额
         */
        @c(a = "singleUsableOfflineAmount")
        public double singleUsableOfflineAmount;

        /**
         * 店铺可线上使用金额
         */
        @c(a = "singleUsableOnlineAmount")
        public double singleUsableOnlineAmount;

        /**
         * 店铺可线上提现金额
         */
        @c(a = "singleCashableOnlineAmount")
        public double singleCashableOnlineAmount;

        /**
         * 店铺已使用金额
         */
        @c(a = "singleUsedAmount")
        public double singleUsedAmount;

        /**
         * 店铺已线下使用金额
         */
        @c(a = "singleUsedOfflineAmount")
        public double singleUsedOfflineAmount;

        /**
         * 店铺已线上使用金额
         */
        @c(a = "singleUsedOnlineAmount")
        public double singleUsedOnlineAmount;
    }
}
