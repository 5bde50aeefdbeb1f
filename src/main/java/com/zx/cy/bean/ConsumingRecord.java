/*
 * Consumption record filled by Gson: each field takes the JSON key named in its SerializedName, so
 * Java names differ from server keys, for example waiterName fills operator and amountPayable
 * fills actualAmount.
 */
package com.zx.cy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 消费记录
 */
public class ConsumingRecord {

    @SerializedName(value = "payTime")
    public String consumeTime;

    /**
     * 单号
     */
    @SerializedName(value = "orderNum")
    public String orderNumber;

    /**
     * Checkout type is kept as the raw int code sent by the server.
     */
    @SerializedName(value = "checkoutType")
    public int paymentType;

    /**
     * 流水号
     */
    @SerializedName(value = "serialNumber")
    public String serialNumber;

    @SerializedName(value = "cardNumber")
    public String cardNumber;

    @SerializedName(value = "telNumber")
    public String phoneNumber;

    @SerializedName(value = "memberLevelName")
    public String vipLevelName;

    @SerializedName(value = "waiterName")
    public String operator;

    @SerializedName(value = "amountPayable")
    public double actualAmount;

    @SerializedName(value = "totalPrice")
    public double totalPrice;

    @SerializedName(value = "discount")
    public double discount;

    @SerializedName(value = "otherDiscount")
    public double otherDiscount;

    /**
     * The key is capitalised GiftAmount, unlike the others, and Gson matches key names exactly.
     */
    @SerializedName(value = "GiftAmount")
    public double giftAmount;
}
