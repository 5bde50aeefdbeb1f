/*
 * Holds a member's full profile as Gson parses it. Beyond the card fields, it carries the visit
 * count, amount spent, points, registration and last-purchase times, and an account state read
 * against the two constants below.
 */
package com.zx.cy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 会员详情实体
 */

public class VipDetails {
    /**
     * lockState is meant to hold one of these: 0 for disabled and 1 for normal. No other value is
     * defined here.
     */
    public static final int STATE_LOCK = 0;  // 禁用
    public static final int STATE_NORMAL = 1;  // 正常
    @SerializedName("accountIds")
    public String storeAccountId; // 商家账号 ID
    @SerializedName("nickName")
    public String nickname; // 昵称
    @SerializedName("cardNumber")
    public String cardNumber; // 卡号
    @SerializedName("memberLevelName")
    public String vipLevelName; // 等级名称
    @SerializedName("telNumber")
    public String phoneNumber; // 手机号码
    @SerializedName("birthday")
    public String birthday; // 生日
    @SerializedName("consumerCount")
    public int consumingCount; // 累计消费次数
    /**
     * consumingAmount arrives as a String, while the balances are doubles. Callers must parse it
     * before doing any arithmetic with it.
     */
    @SerializedName("usedAmount")
    public String consumingAmount; // 累计消费金额
    /**
     * The same JSON key usablePoint maps to a double here but to an int in VipData.
     */
    @SerializedName("usablePoint")
    public double usableConsumingPoints; // 会员积分
    @SerializedName("usableAmount")
    public double totalBalance; // 总储值
    @SerializedName("usableOfflineAmount")
    public double offlineBalance; // 可用线下储值
    @SerializedName("usableOnlineAmount")
    public double onlineBalance; // 可用线上储值
    @SerializedName("discountSub")
    public String privilege; // 特权描述
    @SerializedName("discountRate")
    public String discount; // 折扣
    @SerializedName("createAt")
    public String startDate; // 用户注册日期
    @SerializedName("lastPay")
    public String lastConsumingTime; // 用户最后一次消费时间
    @SerializedName("status")
    public int lockState; // 用户状态 0->禁用，1->可用
}
