/*
 * Flattens a recharge result into public fields for printing a receipt. toPrintData builds a new
 * instance by copying each field one by one from a RechargeInfo. Nothing here formats or checks
 * the values.
 */
package com.zx.cy.bean;

/**
 * 会员充值信息实体类（打印小票用）
 */

public class VipRechargePrintData {
    public String recordId; // 记录 ID
    public String createTime; // 开始时间
    public int rechargeChannel; // 充值渠道
    public int paymentType; // 付款方式
    public String finishTime; // 完成时间
    public int recordType; // 记录类型	1 充值，2 撤销
    public double totalAmount; // 充值总额
    public double actualAmount; // 实际金额
    public String rechargeCardName; // 充值卡名称
    /**
     * The allowed values are 0 personal, 1 main account and 2 sub-account. No check keeps
     * targetType in that range.
     */
    public int targetType; // 目标用户类型	0 个人 1 主账号 2 副账号
    public double giftAmount; // 赠送总额
    public double rechargeCardTotalAmount; // 充值卡总额
    public String wxUrl; // 微信充值二维码
    public String alipayUrl; // 支付宝充值二维码
    public String realName; // 真实姓名
    public String cardNumber; // 会员卡号
    public String vipLevelName; // 等级名称
    public String phoneNumber; // 手机号码
    public double usableAmount; // 可用储值总额

    /**
     * Copies all nineteen fields one to one, so rechargeInfo must not be null. String fields are
     * assigned by reference, so the result and the source share the same String objects. A field
     * added to this class must also be copied here, or it will print as null or 0.
     */
    public static VipRechargePrintData toPrintData(RechargeInfo rechargeInfo) {
        VipRechargePrintData printData = new VipRechargePrintData();
        printData.createTime = rechargeInfo.createTime;
        printData.recordId = rechargeInfo.recordId;
        printData.finishTime = rechargeInfo.finishTime;
        printData.paymentType = rechargeInfo.paymentType;
        printData.rechargeChannel = rechargeInfo.rechargeChannel;
        printData.recordType = rechargeInfo.recordType;
        printData.totalAmount = rechargeInfo.totalAmount;
        printData.actualAmount = rechargeInfo.actualAmount;
        printData.rechargeCardName = rechargeInfo.rechargeCardName;
        printData.targetType = rechargeInfo.targetType;
        printData.giftAmount = rechargeInfo.giftAmount;
        printData.rechargeCardTotalAmount = rechargeInfo.rechargeCardTotalAmount;
        printData.wxUrl = rechargeInfo.wxUrl;
        printData.alipayUrl = rechargeInfo.alipayUrl;
        printData.realName = rechargeInfo.realName;
        printData.cardNumber = rechargeInfo.cardNumber;
        printData.vipLevelName = rechargeInfo.vipLevelName;
        printData.phoneNumber = rechargeInfo.phoneNumber;
        printData.usableAmount = rechargeInfo.usableAmount;
        return printData;
    }
}
