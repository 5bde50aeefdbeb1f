package com.zx.cy.bean;

import com.google.gson.annotations.SerializedName;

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
    @SerializedName(value = "telStatus")
    public int state;

    /**
     * 客户信息
     */
    @SerializedName(value = "customer")
    public Customer customer;

    /**
     * 客户账户信息
     */
    @SerializedName(value = "account")
    public CustomerAccount account;

    /**
     * 客户信息
     */
    public static class Customer {

        /**
         * 客户编号
         */
        @SerializedName(value = "ids")
        public String id;

        /**
         * 昵称
         */
        @SerializedName(value = "nickName")
        public String nickname;

        /**
         * 真实姓名
         */
        @SerializedName(value = "realName")
        public String realName;

        /**
         * 性别
         */
        @SerializedName(value = "sex")
        public int sex;

        /**
         * 出生日期
         */
        @SerializedName(value = "birthday")
        public String birthday;

        /**
         * 客户身份证号码
         */
        @SerializedName(value = "idNumber")
        public String idNumber;

        /**
         * 头像
         */
        @SerializedName(value = "headImg")
        public String avatar;

        /**
         * 手机号
         */
        @SerializedName(value = "telNumber")
        public String phoneNumber;

        /**
         * 邮箱
         */
        @SerializedName(value = "email")
        public String email;

        /**
         * 账号密码错误次数
         */
        @SerializedName(value = "errorCount")
        public int errorCount;

        /**
         * 账号锁定时间
         */
        @SerializedName(value = "lockTime")
        public String lockTime;

        /**
         * 状态
         */
        @SerializedName(value = "status")
        public int platformLockState;

        /**
         * 是否完善信息
         */
        @SerializedName(value = "infoCompleted")
        public int infoCompleted;

        /**
         * 创建时间
         */
        @SerializedName(value = "createAt")
        public String createTime;

        /**
         * 会员卡号
         */
        @SerializedName(value = "memberNumber")
        public String vipNumber;
    }

    /**
     * 客户账户信息
     */
    public static class CustomerAccount {

        /**
         * 客户余额账号编号
         */
        @SerializedName(value = "ids")
        public String id;

        /**
         * 资金账号
         */
        @SerializedName(value = "cardNumber")
        public String cardNumber;

        /**
         * 客户编号
         */
        @SerializedName(value = "customerIds")
        public String customerId;

        /**
         * 用户编号
         */
        @SerializedName(value = "userIds")
        public String storeId;

        /**
         * 门店编号
         */
        @SerializedName(value = "chainStoreIds")
        public String chainStoreId;

        /**
         * 总积分
         */
        @SerializedName(value = "totalPoint")
        public int totalPoints;

        /**
         * 已使用积分
         */
        @SerializedName(value = "usedPoint")
        public int usedPoints;

        /**
         * 可使用积分
         */
        @SerializedName(value = "usablePoint")
        public int usablePoints;

        /**
         * 可用余额
         */
        @SerializedName(value = "usableAmount")
        public double usableAmount;

        /**
         * 消费金额
         */
        @SerializedName(value = "consumedAmount")
        public double consumedAmount;

        /**
         * 会员等级
         */
        @SerializedName(value = "memberLevelIds")
        public String vipLevelId;

        /**
         * 会员等级
         */
        @SerializedName(value = "memberLevelName")
        public String vipLevelName;

        /**
         * 创建时间
         */
        @SerializedName(value = "createAt")
        public String createTime;

        /**
         * 状态
         */
        @SerializedName(value = "status")
        public int storeLockState;

        /**
         * 店铺总金额
         */
        @SerializedName(value = "singleTotalAmount")
        public double singleTotalAmount;

        /**
         * 店铺可用金额
         */
        @SerializedName(value = "singleUsableAmount")
        public double singleUsableAmount;

        /**
         * 店铺可线下使用金额
         */
        @SerializedName(value = "singleUsableOfflineAmount")
        public double singleUsableOfflineAmount;

        /**
         * 店铺可线上使用金额
         */
        @SerializedName(value = "singleUsableOnlineAmount")
        public double singleUsableOnlineAmount;

        /**
         * 店铺可线上提现金额
         */
        @SerializedName(value = "singleCashableOnlineAmount")
        public double singleCashableOnlineAmount;

        /**
         * 店铺已使用金额
         */
        @SerializedName(value = "singleUsedAmount")
        public double singleUsedAmount;

        /**
         * 店铺已线下使用金额
         */
        @SerializedName(value = "singleUsedOfflineAmount")
        public double singleUsedOfflineAmount;

        /**
         * 店铺已线上使用金额
         */
        @SerializedName(value = "singleUsedOnlineAmount")
        public double singleUsedOnlineAmount;
    }
}
