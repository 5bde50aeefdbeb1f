/*
 * Holds one member card as Gson parses it from the keys named in each @SerializedName: member
 * identity, level, privilege text, points, balances, discount and opening date.
 */
package com.zx.cy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 会员卡实体
 */

public class VipData {
    @SerializedName("customerIds")
    public String id; // 用户 ID
    @SerializedName("cardNumber")
    public String cardNumber; // 卡号
    @SerializedName("discountSub")
    public String privilege; // 特权描述
    @SerializedName("realName")
    public String realName; // 真实姓名
    @SerializedName("memberLevelName")
    public String vipLevelName; // 等级名称
    @SerializedName("telNumber")
    public String phoneNumber; // 手机号码
    @SerializedName("usablePoint")
    public int usablePoints; // 可用积分
    /**
     * The total balance is a separate field from the offline and online balances. Nothing in this
     * class checks that the two parts add up to the total.
     */
    @SerializedName("usableAmount")
    public double totalBalance; // 总储值
    @SerializedName("usableOfflineAmount")
    public double offlineBalance; // 可用线下金额
    @SerializedName("usableOnlineAmount")
    public double onlineBalance; // 可用线上金额
    @SerializedName("discountRate")
    public String discount; // 折扣
    @SerializedName("createAt")
    public String startDate; // 开通日期
}
