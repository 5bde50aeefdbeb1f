/*
 * Maps a print payload to and from JSON with Gson. PrintInfo holds one PrintData, which carries an
 * OrderRecord list plus names, amounts, status flags, QR values and print counters. Most PrintData
 * fields name a snake_case key as the primary name and a camelCase alternate, so Gson reads either
 * spelling but writes only the primary one. Fields with no annotation use the bare Java field name
 * under Gson's default naming. The static toPrintData builds a PrintData from an Order by copying
 * thirteen of its values, and leaves every other field at its Java default.
 */
package com.zx.cy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Outer wrapper whose only state is printData. It adds one nesting level around the data in the
 * JSON.
 */
public class PrintInfo {

    private PrintData printData;

    public PrintData getPrintData() {
        return printData;
    }

    public void setPrintData(PrintData printData) {
        this.printData = printData;
    }

    /**
     * Declared static so toPrintData can create it with new PrintData() without an enclosing
     * PrintInfo. Its implicit no-argument constructor sets nothing, so any field absent from the
     * JSON keeps null, 0, 0.0 or false.
     */
    public static class PrintData {
        /**
         * Gson accepts order_records or orderRecords when reading but writes order_records. A
         * payload parsed from {"orderRecords":[...]} and written back therefore comes out as
         * {"order_records":[...]}. The same holds for every field here that has an alternate.
         */
        @SerializedName(value = "order_records", alternate = "orderRecords")
        private List<OrderRecord> orderRecords;

        /**
         * Three spellings map here: orderIds is written, and orderIds, order_ids or ids are read.
         * If one JSON object carries more than one of them, the one Gson reads last overwrites the
         * others. The field is public with no accessors, and toPrintData does not fill it, so it
         * is null on data built from an Order.
         */
        @SerializedName(value = "orderIds", alternate = {"order_ids", "ids"})
        public String orderId;

        /**
         * Unlike most neighbours, the camelCase serialNumber is the written key and serial_number
         * only an accepted alternate. Like orderId, it is public, has no getter or setter and
         * stays null after toPrintData.
         */
        @SerializedName(value = "serialNumber", alternate = "serial_number")
        public String serialNumber;

        /**
         * No annotation, so only the key printPrice is read. A missing key gives false, and
         * toPrintData never sets it, so data built from an Order reports false from isPrintPrice.
         */
        private boolean printPrice;

        /**
         * 桌位id
         */
        @SerializedName(value = "table_ids", alternate = "tableIds")
        private String tableIds;

        /**
         * Matched only by the exact key amountForQrodeSale, just as amountForVipSale below is
         * matched only by its own name. A missing key leaves 0.0.
         */
        private double amountForQrodeSale;

        private double amountForVipSale;

        /**
         * For this and the other int and double fields, a missing key and an explicit 0 both end
         * up as 0. The value alone cannot tell whether the payload sent it.
         */
        @SerializedName(value = "wxpay_status", alternate = "wxpayStatus")
        private int wxpayStatus;

        /**
         * Read from is_cleaned or isCleaned into an int. A JSON true or false under either key is
         * rejected by Gson's int reading and fails the whole parse.
         */
        @SerializedName(value = "is_cleaned", alternate = "isCleaned")
        private int isCleaned;

        @SerializedName(value = "store_name", alternate = "storeName")
        private String storeName;

        @SerializedName(value = "cashier_name", alternate = "cashierName")
        private String cashierName;

        @SerializedName(value = "waiter_name", alternate = "waiterName")
        private String waiterName;

        /**
         * Typed Object with no annotation, so Gson fills it from the key waitteam with whatever
         * shape arrives. By default a JSON string becomes a String, a number a Double, an object a
         * Map and an array a List, so callers must check the runtime type.
         */
        private Object waitteam;

        @SerializedName(value = "table_name", alternate = "tableName")
        private String tableName;

        @SerializedName(value = "checkout_type", alternate = "checkoutType")
        private int checkoutType;

        @SerializedName(value = "agent_id", alternate = "agentId")
        private String agentId;

        @SerializedName(value = "agent_name", alternate = "agentName")
        private String agentName;

        @SerializedName(value = "total_price", alternate = "totalPrice")
        private double totalPrice;
        @SerializedName(value = "order_mode", alternate = "orderMode")
        private int orderMode;

        @SerializedName(value = "pay_type", alternate = "payType")
        private String payType;

        @SerializedName(value = "item_counts", alternate = "itemCounts")
        private int itemCounts;

        /**
         * Only tail_cut and the all-lowercase tailcut are read into this field. A key spelled any
         * other way is ignored and the field stays 0.0.
         */
        @SerializedName(value = "tail_cut", alternate = "tailcut")
        private double tailCut;
        @SerializedName(value = "nocash_status", alternate = "nocashStatus")
        private int nocashStatus;
        @SerializedName(value = "is_scancode", alternate = "isScancode")
        private int isScancode;
        @SerializedName(value = "op_type", alternate = "opType")
        private String opType;

        @SerializedName(value = "order_num", alternate = "orderNum")
        private String orderNum;

        /**
         * kpType, kprinterName, hisTableName, freerIds, freeReason, qrImg, qrImg1 and
         * kprinterPageSize are all typed Object. They receive Gson's generic shapes in the same
         * way as waitteam.
         */
        @SerializedName(value = "kp_type", alternate = "kpType")
        private Object kpType;

        @SerializedName(value = "cashier_ids", alternate = "cashierIds")
        private String cashierIds;

        /**
         * orderprintTimes, kchprintTimes, printNum and printTimes are separate ints, each read
         * only from its own pair of keys. Nothing in this class links or updates them.
         */
        @SerializedName(value = "orderprint_times", alternate = "orderprintTimes")
        private int orderprintTimes;

        @SerializedName(value = "kprinter_name", alternate = "kprinterName")
        private Object kprinterName;

        @SerializedName(value = "handsel_amount", alternate = "handselAmount")
        private double handselAmount;

        @SerializedName(value = "final_amount", alternate = "finalAmount")
        private double finalAmount;

        @SerializedName(value = "is_commented", alternate = "isCommented")
        private int isCommented;

        @SerializedName(value = "free_amount", alternate = "freeAmount")
        private double freeAmount;

        @SerializedName(value = "his_table_name", alternate = "hisTableName")
        private Object hisTableName;

        @SerializedName(value = "server_id", alternate = "serverId")
        private String serverId;

        @SerializedName(value = "qrpay_url", alternate = "qrpayUrl")
        private String qrpayUrl;

        @SerializedName(value = "freer_ids", alternate = "freerIds")
        private Object freerIds;

        @SerializedName(value = "free_reason", alternate = "freeReason")
        private Object freeReason;

        @SerializedName(value = "antisettle_type", alternate = "antisettleType")
        private String antisettleType;

        @SerializedName(value = "antisettle_reason", alternate = "antisettleReason")
        private String antisettleReason;
        /**
         * Kept as text, although totalPrice and finalAmount are doubles. Gson stores a JSON number
         * here as its literal text, so 12.50 arrives as the string 12.50, and toPrintData fills it
         * by string concatenation. Callers needing a number must parse it and handle null.
         */
        @SerializedName(value = "amount_payable", alternate = "amountPayable")
        private String amountPayable;

        @SerializedName(value = "dishup_types", alternate = "dishupTypes")
        private String dishupTypes;

        @SerializedName(value = "kchprint_times", alternate = "kchprintTimes")
        private int kchprintTimes;

        @SerializedName(value = "print_num", alternate = "printNum")
        private int printNum;

        @SerializedName(value = "qr_img", alternate = "qrImg")
        private Object qrImg;

        @SerializedName(value = "receipt_print_type", alternate = "receiptPrintType")
        private int receiptPrintType;

        @SerializedName(value = "kprinter_page_size", alternate = "kprinterPageSize")
        private Object kprinterPageSize;

        @SerializedName(value = "alipay_status", alternate = "alipayStatus")
        private int alipayStatus;

        /**
         * Has a single name, so only qrpay_url1 is read and written. qrpayUrl above, by contrast,
         * also accepts a camelCase key.
         */
        @SerializedName("qrpay_url1")
        private String qrpayUrl1;

        @SerializedName(value = "amount_changed", alternate = "amountChanged")
        private int amountChanged;

        /**
         * Accepts qrpay_info1 or qrPayInfo1 with a capital P, which differs from the field
         * spelling qrpayInfo1. qrpayInfo below follows the same pattern.
         */
        @SerializedName(value = "qrpay_info1", alternate = "qrPayInfo1")
        private String qrpayInfo1;

        @SerializedName(value = "record_counts", alternate = "recordCounts")
        private int recordCounts;

        @SerializedName(value = "qrpay_info", alternate = "qrPayInfo")
        private String qrpayInfo;

        /**
         * Single-name field like qrpay_url1: only qr_img1 is matched.
         */
        @SerializedName("qr_img1")
        private Object qrImg1;

        private int status;

        /**
         * Stored exactly as the payload or Order gives it. Nothing here parses or formats the
         * time.
         */
        @SerializedName(value = "create_time", alternate = "createTime")
        private String createTime;

        @SerializedName(value = "print_times", alternate = "printTimes")
        private int printTimes;

        /**
         * 所属会员级别ID
         */
        private String memberLevelIds;
        /**
         * 是否评价
         */
        @SerializedName(value = "has_commented", alternate = "hasCommented")
        private int hasCommented;

        /**
         * Matched only by the key feeofteasite. The same applies to saleTarget, numberofmeals,
         * eaters, userIds and amountForAllSale below, none of which carry an annotation.
         */
        private double feeofteasite;
        /**
         * 折扣率
         */
        @SerializedName("discount")
        private double discount;

        private int saleTarget;

        /**
         *就餐人数
         */
        private int numberofmeals;

        /**
         * Kept apart from numberofmeals: each int is filled only from its own key, and nothing
         * here keeps the two equal.
         */
        private int eaters;

        /**
         * 用户ids
         */
        private String userIds;

        /**
         * An int, unlike the double amountForQrodeSale and amountForVipSale. A JSON value with a
         * fractional part, such as 12.5, makes Gson fail the whole parse rather than round it.
         */
        private int amountForAllSale;

        public String getMemberLevelIds() {
            return memberLevelIds;
        }

        public void setMemberLevelIds(String memberLevelIds) {
            this.memberLevelIds = memberLevelIds;
        }

        public String getTableIds() {
            return tableIds;
        }

        public void setTableIds(String tableIds) {
            this.tableIds = tableIds;
        }

        public double getFeeofteasite() {
            return feeofteasite;
        }

        public void setFeeofteasite(double feeofteasite) {
            this.feeofteasite = feeofteasite;
        }

        public int getAlipayStatus() {
            return alipayStatus;
        }

        public void setAlipayStatus(int alipayStatus) {
            this.alipayStatus = alipayStatus;
        }

        public String getUserIds() {
            return userIds;
        }

        public void setUserIds(String userIds) {
            this.userIds = userIds;
        }

        public int getAmountChanged() {
            return amountChanged;
        }

        public void setAmountChanged(int amountChanged) {
            this.amountChanged = amountChanged;
        }

        public String getQrpayUrl() {
            return qrpayUrl;
        }

        public void setQrpayUrl(String qrpayUrl) {
            this.qrpayUrl = qrpayUrl;
        }

        public int getIsCleaned() {
            return isCleaned;
        }

        public void setIsCleaned(int isCleaned) {
            this.isCleaned = isCleaned;
        }

        public String getQrpayInfo() {
            return qrpayInfo;
        }

        public void setQrpayInfo(String qrpayInfo) {
            this.qrpayInfo = qrpayInfo;
        }

        public String getQrpayInfo1() {
            return qrpayInfo1;
        }

        public void setQrpayInfo1(String qrpayInfo1) {
            this.qrpayInfo1 = qrpayInfo1;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAgentId() {
            return agentId;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public int getRecordCounts() {
            return recordCounts;
        }

        public void setRecordCounts(int recordCounts) {
            this.recordCounts = recordCounts;
        }

        public String getQrpayUrl1() {
            return qrpayUrl1;
        }

        public void setQrpayUrl1(String qrpayUrl1) {
            this.qrpayUrl1 = qrpayUrl1;
        }

        public int getWxpayStatus() {
            return wxpayStatus;
        }

        public void setWxpayStatus(int wxpayStatus) {
            this.wxpayStatus = wxpayStatus;
        }

        public double getAmountForVipSale() {
            return amountForVipSale;
        }

        public void setAmountForVipSale(double amountForVipSale) {
            this.amountForVipSale = amountForVipSale;
        }

        public int getOrderprintTimes() {
            return orderprintTimes;
        }

        public void setOrderprintTimes(int orderprintTimes) {
            this.orderprintTimes = orderprintTimes;
        }

        public int getHasCommented() {
            return hasCommented;
        }

        public void setHasCommented(int hasCommented) {
            this.hasCommented = hasCommented;
        }

        public double getTailCut() {
            return tailCut;
        }

        public void setTailCut(double tailCut) {
            this.tailCut = tailCut;
        }

        public double getAmountForQrodeSale() {
            return amountForQrodeSale;
        }

        public void setAmountForQrodeSale(double amountForQrodeSale) {
            this.amountForQrodeSale = amountForQrodeSale;
        }

        public int getNumberofmeals() {
            return numberofmeals;
        }

        public void setNumberofmeals(int numberofmeals) {
            this.numberofmeals = numberofmeals;
        }

        public int getNocashStatus() {
            return nocashStatus;
        }

        public void setNocashStatus(int nocashStatus) {
            this.nocashStatus = nocashStatus;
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

        public String getCashierIds() {
            return cashierIds;
        }

        public void setCashierIds(String cashierIds) {
            this.cashierIds = cashierIds;
        }

        public int getIsCommented() {
            return isCommented;
        }

        public void setIsCommented(int isCommented) {
            this.isCommented = isCommented;
        }

        public int getAmountForAllSale() {
            return amountForAllSale;
        }

        public void setAmountForAllSale(int amountForAllSale) {
            this.amountForAllSale = amountForAllSale;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getDishupTypes() {
            return dishupTypes;
        }

        public void setDishupTypes(String dishupTypes) {
            this.dishupTypes = dishupTypes;
        }

        public String getServerId() {
            return serverId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public int getSaleTarget() {
            return saleTarget;
        }

        public void setSaleTarget(int saleTarget) {
            this.saleTarget = saleTarget;
        }

        public int getKchprintTimes() {
            return kchprintTimes;
        }

        public void setKchprintTimes(int kchprintTimes) {
            this.kchprintTimes = kchprintTimes;
        }

        public int getOrderMode() {
            return orderMode;
        }

        public void setOrderMode(int orderMode) {
            this.orderMode = orderMode;
        }

        /**
         * Returns the stored text, or null if neither amount_payable nor amountPayable was present
         * and nothing set it.
         */
        public String getAmountPayable() {
            return amountPayable;
        }

        public void setAmountPayable(String amountPayable) {
            this.amountPayable = amountPayable;
        }

        public String getAntisettleReason() {
            return antisettleReason;
        }

        public void setAntisettleReason(String antisettleReason) {
            this.antisettleReason = antisettleReason;
        }

        public String getAntisettleType() {
            return antisettleType;
        }

        public void setAntisettleType(String antisettleType) {
            this.antisettleType = antisettleType;
        }

        public int getCheckoutType() {
            return checkoutType;
        }

        public void setCheckoutType(int checkoutType) {
            this.checkoutType = checkoutType;
        }

        /**
         * Returns the raw Gson shape or whatever a caller set. The declared type gives no
         * guarantee of a String.
         */
        public Object getFreeReason() {
            return freeReason;
        }

        public void setFreeReason(Object freeReason) {
            this.freeReason = freeReason;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getOpType() {
            return opType;
        }

        public void setOpType(String opType) {
            this.opType = opType;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public String getWaiterName() {
            return waiterName;
        }

        public void setWaiterName(String waiterName) {
            this.waiterName = waiterName;
        }

        public Object getFreerIds() {
            return freerIds;
        }

        public void setFreerIds(Object freerIds) {
            this.freerIds = freerIds;
        }

        public String getTableName() {
            return tableName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public Object getQrImg() {
            return qrImg;
        }

        public void setQrImg(Object qrImg) {
            this.qrImg = qrImg;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public double getFinalAmount() {
            return finalAmount;
        }

        public void setFinalAmount(double finalAmount) {
            this.finalAmount = finalAmount;
        }

        public double getHandselAmount() {
            return handselAmount;
        }

        public void setHandselAmount(double handselAmount) {
            this.handselAmount = handselAmount;
        }

        public Object getKprinterName() {
            return kprinterName;
        }

        public void setKprinterName(Object kprinterName) {
            this.kprinterName = kprinterName;
        }

        public Object getKpType() {
            return kpType;
        }

        public void setKpType(Object kpType) {
            this.kpType = kpType;
        }

        public Object getHisTableName() {
            return hisTableName;
        }

        public void setHisTableName(Object hisTableName) {
            this.hisTableName = hisTableName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getCashierName() {
            return cashierName;
        }

        public void setCashierName(String cashierName) {
            this.cashierName = cashierName;
        }

        public double getFreeAmount() {
            return freeAmount;
        }

        public void setFreeAmount(double freeAmount) {
            this.freeAmount = freeAmount;
        }

        public int getPrintNum() {
            return printNum;
        }

        public void setPrintNum(int printNum) {
            this.printNum = printNum;
        }

        public int getEaters() {
            return eaters;
        }

        public void setEaters(int eaters) {
            this.eaters = eaters;
        }

        public int getReceiptPrintType() {
            return receiptPrintType;
        }

        public void setReceiptPrintType(int receiptPrintType) {
            this.receiptPrintType = receiptPrintType;
        }

        public Object getKprinterPageSize() {
            return kprinterPageSize;
        }

        public void setKprinterPageSize(Object kprinterPageSize) {
            this.kprinterPageSize = kprinterPageSize;
        }

        public Object getQrImg1() {
            return qrImg1;
        }

        public void setQrImg1(Object qrImg1) {
            this.qrImg1 = qrImg1;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getWaitteam() {
            return waitteam;
        }

        public void setWaitteam(Object waitteam) {
            this.waitteam = waitteam;
        }

        public int getPrintTimes() {
            return printTimes;
        }

        public void setPrintTimes(int printTimes) {
            this.printTimes = printTimes;
        }

        /**
         * Returns the list held in the field, not a copy, so changes made through it are seen by
         * this PrintData. Returns null if the list was never set.
         */
        public List<OrderRecord> getOrderRecords() {
            return orderRecords;
        }

        /**
         * Keeps the given reference. After toPrintData, the field holds whatever list getRecords
         * returned, with no copy made here.
         */
        public void setOrderRecords(List<OrderRecord> orderRecords) {
            this.orderRecords = orderRecords;
        }

        /**
         * A boolean getter with the is prefix. Gson ignores accessors and reads and writes the
         * printPrice field directly.
         */
        public boolean isPrintPrice() {
            return printPrice;
        }

        public void setPrintPrice(boolean printPrice) {
            this.printPrice = printPrice;
        }
    }

    /**
     * Builds a fresh PrintData by passing the results of thirteen Order getters to the matching
     * setters. A null order throws NullPointerException at the first getter call. Fields with no
     * counterpart here, such as orderId, storeName, printPrice or the QR fields, keep null, 0 or
     * false.
     */
    public static PrintData toPrintData(Order order){
        PrintData printData = new PrintData();
        printData.setOrderRecords(order.getRecords());
        printData.setCheckoutType(order.getCheckoutType());
        printData.setAntisettleType(order.getAntisettleType());
        printData.setTableName(order.getTableName());
        printData.setOrderNum(order.getOrderNum());
        printData.setCashierName(order.getCashierName());
        printData.setWaiterName(order.getWaiterName());
        printData.setCreateTime(order.getCreateTime());
        printData.setReceiptPrintType(order.getReceiptPrintType());
        printData.setTotalPrice(order.getTotalPrice());
        printData.setDiscount(order.getDiscount());
        printData.setHandselAmount(order.getHandselAmount());
        // The empty-string concatenation turns whatever getAmountPayable returns into text,
        // because this field is a String. For a double, 12.5 gives 12.5 and 12 gives 12.0. A null
        // reference gives the text null.
        printData.setAmountPayable(order.getAmountPayable()+"");
        return printData;
    }
}
