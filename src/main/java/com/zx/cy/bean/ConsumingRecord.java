package com.zx.cy.bean;

import com.google.gson.a.c;

/**
 * 消费记录
 */
public class ConsumingRecord {

    @c(a = "payTime")
    public String consumeTime;

    /**
     * 单号
     */
    @c(a = "orderNum")
    public String orderNumber;

    /**
     * checkoutType is kept as a raw int code.
     */
    @c(a = "checkoutType")
    public int paymentType;

    /**
     * 流水号
     */
    @c(a = "serialNumber")
    public String serialNumber;

    @c(a = "cardNumber")
    public String cardNumber;

    @c(a = "telNumber")
    public String phoneNumber;

    @c(a = "memberLevelName")
    public String vipLevelName;

    @c(a = "waiterName")
    public String operator;

    @c(a = "amountPayable")
    public double actualAmount;

    @c(a = "totalPrice")
    public double totalPrice;

    @c(a = "discount")
    public double discount;

    @c(a = "otherDiscount")
    public double otherDiscount;

    @c(a = "GiftAmount")
    public double giftAmount;
}
