/*
 * Gson-mapped recharge record in which most fields take their value from a differently named JSON
 * key. For example, prepaidNo fills recordId, type fills recordType and obtainedAmount fills
 * actualAmount. Amounts are doubles, type and channel codes are ints, and times are plain strings.
 * A missing key leaves null or 0.
 */
package com.zx.cy.bean;

import com.google.gson.annotations.SerializedName;

public class RechargeInfo {
    @SerializedName("ids")
    public String id;
    @SerializedName("userIds")
    public String userId;
    @SerializedName("customerIds")
    public String customerId;
    @SerializedName("prepaidNo")
    public String recordId;
    @SerializedName("operatorIds")
    public String operatorId;
    @SerializedName("paymentType")
    public int paymentType;
    @SerializedName("type")
    public int recordType;
    @SerializedName("prepayCardName")
    public String rechargeCardName;
    @SerializedName("prepayAmount")
    public double totalAmount;
    @SerializedName("prepayCardUseTarget")
    public int targetType;
    @SerializedName("prepayCardRechargeAmount")
    public double rechargeCardTotalAmount;
    @SerializedName("prepayCardGiftAmount")
    public double giftAmount;
    @SerializedName("obtainedAmount")
    public double actualAmount;
    @SerializedName("channel")
    public int rechargeChannel;
    @SerializedName("wxpayUrl")
    public String wxUrl;
    @SerializedName("alipayUrl")
    public String alipayUrl;
    @SerializedName("createAt")
    public String createTime;
    @SerializedName("finishAt")
    public String finishTime;


    /**
     * These five customer fields have no access modifier, so only classes in com.zx.cy.bean can
     * read them. Gson still fills them by reflection.
     */
    @SerializedName("customerName")
    String realName;
    @SerializedName("customerTelNumber")
    String phoneNumber;
    @SerializedName("customerCardNumber")
    String cardNumber;
    @SerializedName("customerMemberLevelName")
    String vipLevelName;

    @SerializedName("customerAccountUsableAmount")
    double usableAmount;
}
