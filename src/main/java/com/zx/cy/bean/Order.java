/*
 * Holds one order as it travels in JSON: its totals and discounts, payment and print states, the
 * staff and table involved, the chosen customer, and its line records. Gson's @SerializedName
 * binds each annotated field to a fixed key, which is mostly snake_case, while fields without it
 * use their own Java names as keys under Gson's default naming. Nearly every member is a plain
 * getter and setter pair over one field; a few customer and serial fields are public and have no
 * accessors. The only derived value, getOrderContent, reads recordCounts and totalPrice, so both
 * must be filled in first or the summary shows 0 and 0.0.
 */
package com.zx.cy.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 数据交换格式的订单信息实体类
 *
 */
public class Order implements Serializable {

    /**
     * The annotation fixes the key at amount_payable whatever naming policy the Gson instance
     * uses. As a primitive double it stays 0.0 when the key is absent or never set, so a zero here
     * cannot be told apart from a missing value.
     */
    @SerializedName(value = "amount_payable")
    private double amountPayable;

    /**
     * This count, not itemCounts, is the dish number printed by getOrderContent. Leaving it unset
     * makes the summary read 0 dishes.
     */
    @SerializedName(value = "record_counts")
    private int recordCounts;

    /**
     * There is no annotation, so under default Gson naming the key is the field name itself,
     * numberofmeals. Renaming the field changes the wire key.
     */
    private int numberofmeals;

    /**
     * The customer fields use camelCase keys, unlike the snake_case used elsewhere. They are
     * public and have no getters or setters, so callers read and write them directly.
     */
    @SerializedName(value = "customerTelNumber")
    public String vipPhoneNumber;//下单选择客户的电话号码

    /**
     * The key is the plural customerIds, but the value is held as one String. Any splitting of
     * several ids is left to whoever reads it.
     */
    @SerializedName(value = "customerIds")
    public String vipId;//下单选择客户的Id

    /**
     * This balance is a double, 0.0 until set. The key is customerAccountUsableAmount rather than
     * the field name.
     */
    @SerializedName(value = "customerAccountUsableAmount")
    public double vipCardUsableAmount;//会员卡余额

    @SerializedName(value = "memberLevelName")
    public String vipLevelName;//会员等级



    /**
     * This is mapped from item_counts and kept separately from recordCounts. Nothing in this class
     * keeps the two counts in step.
     */
    @SerializedName(value = "item_counts")
    private int itemCounts;//菜品数量

    /**
     * With no annotation, the JSON key is feeofteasite, exactly as spelled.
     */
    private double feeofteasite;//台位费

    @SerializedName(value = "create_time")
    private String createTime;

    /**
     * The bare field name ids is the key here. It is a String, so any id format is passed through
     * untouched.
     */
    private String ids;

    @SerializedName(value = "waiter_name")
    private String waiterName;

    @SerializedName(value = "user_ids")
    private String userIds;

    /**
     * type is a String, while orderMode and checkoutType below are ints. Its key is type.
     */
    private String type;

    @SerializedName(value = "store_name")
    private String storeName;

    @SerializedName(value = "order_num")
    private String orderNum;

    /**
     * discount has no annotation and is carried as a double with no range check. A missing key
     * leaves it at 0.0.
     */
    private double discount;

    @SerializedName(value = "agent_id")
    private String agentId;

    @SerializedName(value = "server_id")
    private String serverId;

    @SerializedName(value = "order_mode")
    private int orderMode;

    @SerializedName(value = "agent_name")
    private String agentName;

    @SerializedName(value = "total_price")
    private double totalPrice;

    @SerializedName(value = "alipay_status")
    private int alipayStatus;

    @SerializedName(value = "is_cleaned")
    private int isCleaned;

    @SerializedName(value = "qrpay_url")
    private String qrpayUrl;

    /**
     * The wire key is spelled disupTypes and differs from the field name dishupTypes. JSON must
     * use the key exactly as written in the annotation, or the value is left null.
     */
    @SerializedName(value = "disupTypes")
    private String dishupTypes;//整单做法或备注

    @SerializedName(value = "is_scancode")
    private int isScancode;//是否扫码点餐

    /**
     * serialNumber is public and has no accessor. It is reached directly, like the customer fields
     * above.
     */
    @SerializedName(value = "serial_number")
    public String serialNumber;//流水号

    @SerializedName(value = "checkout_type")
    private int checkoutType;//结算方式

    @SerializedName(value = "cashier_ids")
    private String cashierIds;//结算人

    @SerializedName(value = "cashier_name")
    private String cashierName;//结算人名字

    @SerializedName(value = "nocash_status")
    private int nocashStatus;

    @SerializedName(value = "table_ids")
    private String tableIds;

    @SerializedName(value = "update_time")
    private String updateTime;

    @SerializedName(value = "wxpay_status")
    private int wxpayStatus;

    /**
     * status has no annotation and is written under the key status. Like the other int flags it
     * defaults to 0.
     */
    private int status;

    @SerializedName(value = "table_name")
    private String tableName;

    /**
     * amount_changed is held as an int, although the amount fields nearby are doubles.
     */
    @SerializedName(value = "amount_changed")
    private int amountChanged;

    @SerializedName(value = "antisettler_ids")
    private String antisettlerIds;

    @SerializedName(value = "antisettle_type")
    private String antisettleType;

    @SerializedName(value = "antisettler_name")
    private String antisettlerName;

    @SerializedName(value = "antisettle_order_ids")
    private String antisettleOrderIds;

    /**
     * The key is records. Gson reads the declared List<OrderRecord> type to build the elements,
     * and the field stays null until set or deserialized.
     */
    private List<OrderRecord> records;

    @SerializedName(value = "free_amount")
    private double freeAmount;

    @SerializedName(value = "handsel_amount")
    private double handselAmount;

    @SerializedName(value = "has_commented")
    private int hasCommented;

    /**
     * The three discount amounts below have no annotation, so their keys are the field names
     * amountForAllSale, amountForQrodeSale and amountForVipSale.
     */
    private double amountForAllSale;//金额的整单优惠

    private double amountForQrodeSale;//全单优惠

    private double amountForVipSale;//vip优惠

    @SerializedName(value = "is_commented")
    private int isCommented;

    /**
     * tail_cut is a double like the other money fields. Nothing here applies it to totalPrice or
     * amountPayable.
     */
    @SerializedName(value = "tail_cut")
    private double tailCut;

    @SerializedName(value = "kchprint_times")
    private int kchprintTimes;

    @SerializedName(value = "orderprint_times")
    private int orderprintTimes;

    /**
     * The underscore is part of the field name, so the key is sale_ids. The accessor names
     * getSale_ids and setSale_ids keep the same spelling.
     */
    private String sale_ids;

    /**
     * This and the four fields below have no annotation and use their field names as keys. The two
     * ints default to 0.
     */
    private String memberLevelIds;//会员的某等级的消费优惠Id

    private String memberSaleIds;//会员优惠

    private int receiptPrintType;//小票的打印类型

    private int saleTarget;//出售对象

    /**
     * Returns the raw string as stored, which may be null.
     */
    public String getSale_ids() {
        return sale_ids;
    }

    public void setSale_ids(String sale_ids) {
        this.sale_ids = sale_ids;
    }

    public String getMemberLevelIds() {
        return memberLevelIds;
    }

    public void setMemberLevelIds(String memberLevelIds) {
        this.memberLevelIds = memberLevelIds;
    }

    public String getMemberSaleIds() {
        return memberSaleIds;
    }

    public void setMemberSaleIds(String memberSaleIds) {
        this.memberSaleIds = memberSaleIds;
    }

    public String getQrpayUrl() {
        return qrpayUrl;
    }

    public void setQrpayUrl(String qrpayUrl) {
        this.qrpayUrl = qrpayUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public int getAlipayStatus() {
        return alipayStatus;
    }

    public void setAlipayStatus(int alipayStatus) {
        this.alipayStatus = alipayStatus;
    }

    public int getAmountChanged() {
        return amountChanged;
    }

    public void setAmountChanged(int amountChanged) {
        this.amountChanged = amountChanged;
    }

    public double getAmountForAllSale() {
        return amountForAllSale;
    }

    public void setAmountForAllSale(double amountForAllSale) {
        this.amountForAllSale = amountForAllSale;
    }

    public double getAmountForQrodeSale() {
        return amountForQrodeSale;
    }

    public void setAmountForQrodeSale(double amountForQrodeSale) {
        this.amountForQrodeSale = amountForQrodeSale;
    }

    public double getAmountForVipSale() {
        return amountForVipSale;
    }

    public void setAmountForVipSale(double amountForVipSale) {
        this.amountForVipSale = amountForVipSale;
    }

    public double getAmountPayable() {
        return amountPayable;
    }

    public void setAmountPayable(double amountPayable) {
        this.amountPayable = amountPayable;
    }

    public String getCashierIds() {
        return cashierIds;
    }

    public void setCashierIds(String cashierIds) {
        this.cashierIds = cashierIds;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public int getCheckoutType() {
        return checkoutType;
    }

    public void setCheckoutType(int checkoutType) {
        this.checkoutType = checkoutType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getDishupTypes() {
        return dishupTypes;
    }

    public void setDishupTypes(String dishupTypes) {
        this.dishupTypes = dishupTypes;
    }

    public double getFeeofteasite() {
        return feeofteasite;
    }

    public void setFeeofteasite(double feeofteasite) {
        this.feeofteasite = feeofteasite;
    }

    public double getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(double freeAmount) {
        this.freeAmount = freeAmount;
    }

    public double getHandselAmount() {
        return handselAmount;
    }

    public void setHandselAmount(double handselAmount) {
        this.handselAmount = handselAmount;
    }

    public int getHasCommented() {
        return hasCommented;
    }

    public void setHasCommented(int hasCommented) {
        this.hasCommented = hasCommented;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getIsCleaned() {
        return isCleaned;
    }

    public void setIsCleaned(int isCleaned) {
        this.isCleaned = isCleaned;
    }

    public int getIsCommented() {
        return isCommented;
    }

    public void setIsCommented(int isCommented) {
        this.isCommented = isCommented;
    }

    public int getIsScancode() {
        return isScancode;
    }

    public void setIsScancode(int isScancode) {
        this.isScancode = isScancode;
    }

    public int getItemCounts() {
        return itemCounts;
    }

    public void setItemCounts(int itemCounts) {
        this.itemCounts = itemCounts;
    }

    public int getKchprintTimes() {
        return kchprintTimes;
    }

    public void setKchprintTimes(int kchprintTimes) {
        this.kchprintTimes = kchprintTimes;
    }

    public int getNocashStatus() {
        return nocashStatus;
    }

    public void setNocashStatus(int nocashStatus) {
        this.nocashStatus = nocashStatus;
    }

    public int getNumberofmeals() {
        return numberofmeals;
    }

    public void setNumberofmeals(int numberofmeals) {
        this.numberofmeals = numberofmeals;
    }

    public int getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderprintTimes() {
        return orderprintTimes;
    }

    public void setOrderprintTimes(int orderprintTimes) {
        this.orderprintTimes = orderprintTimes;
    }

    public int getRecordCounts() {
        return recordCounts;
    }

    public void setRecordCounts(int recordCounts) {
        this.recordCounts = recordCounts;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTableIds() {
        return tableIds;
    }

    public void setTableIds(String tableIds) {
        this.tableIds = tableIds;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public double getTailCut() {
        return tailCut;
    }

    public void setTailCut(double tailCut) {
        this.tailCut = tailCut;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public String getWaiterName() {
        return waiterName;
    }

    public void setWaiterName(String waiterName) {
        this.waiterName = waiterName;
    }

    public int getWxpayStatus() {
        return wxpayStatus;
    }

    public void setWxpayStatus(int wxpayStatus) {
        this.wxpayStatus = wxpayStatus;
    }

    /**
     * Returns the stored list reference itself, not a copy. It may be null, so callers that
     * iterate it must check first.
     */
    public List<OrderRecord> getRecords() {
        return records;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list by the caller show up in
     * this order. Passing null clears the records.
     */
    public void setRecords(List<OrderRecord> records) {
        this.records = records;
    }

    public String getAntisettleOrderIds() {
        return antisettleOrderIds;
    }

    public void setAntisettleOrderIds(String antisettleOrderIds) {
        this.antisettleOrderIds = antisettleOrderIds;
    }

    public String getAntisettleType() {
        return antisettleType;
    }

    public void setAntisettleType(String antisettleType) {
        this.antisettleType = antisettleType;
    }

    public String getAntisettlerIds() {
        return antisettlerIds;
    }

    public void setAntisettlerIds(String antisettlerIds) {
        this.antisettlerIds = antisettlerIds;
    }

    public String getAntisettlerName() {
        return antisettlerName;
    }

    public void setAntisettlerName(String antisettlerName) {
        this.antisettlerName = antisettlerName;
    }

    public int getReceiptPrintType() {
        return receiptPrintType;
    }

    public void setReceiptPrintType(int receiptPrintType) {
        this.receiptPrintType = receiptPrintType;
    }

    public int getSaleTarget() {
        return saleTarget;
    }

    public void setSaleTarget(int saleTarget) {
        this.saleTarget = saleTarget;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a one-line summary by joining recordCounts and totalPrice into fixed Chinese text,
     * and it does not read records or itemCounts. Java prints the double in its default form, so
     * with recordCounts 3 and totalPrice 58.0 the result is 共3道菜,合计58.0元, and with 12.35 it ends
     * in 12.35元.
     */
    public String getOrderContent(){return "共"+ getRecordCounts()+"道菜,合计"+getTotalPrice()+"元";}
}
