/*
 * Holds one shift report for a cash register. Its header data covers shift and start times, order
 * and diner counts, cashier and next-cashier names and ids, and a flag marking a handover record.
 * It then holds business totals as BigDecimal values, split by payment channel into payments,
 * refunds and wallet top-ups, plus gift, discount, rounding and voucher amounts. The class has no
 * logic of its own: every field is read and written through a plain getter and setter pair with no
 * checks. Unset amounts stay null and unset counts stay 0, while three text fields start with
 * preset values.
 */
package com.zx.cy.bean;

import java.math.BigDecimal;

public class DutyData {

    /**
     * 表头信息
     * 序号
     * 收银机IMEI
     * 发班收银员
     * 接班收银员
     * 交班时间
     * 营业开始时间
     * 订单种类
     */

    private String shift_time;

    /**
     * Times are kept as strings with no format check, so whatever text the source supplies passes
     * through unchanged.
     */
    private String start_time;

    /**
     * Counts are plain ints that start at 0 until set; nothing here stops negative values.
     */
    private int order_count;

    private int eater_count;

    private String ids;

    private String imei;

    private String cashier_name;

    private String nextcashier_name;

    /**
     * Cashier ids are stored apart from the display names above, so a name and its id can be set
     * independently and may disagree.
     */
    private String cashier_ids;

    private String user_ids;

    private String nextcashier_ids;


    /**
     * Stored as an int rather than a boolean; the class does not restrict which values it may
     * hold.
     */
    private int is_shifted; //是否是交班记录

    /*
      营业情况
     */

    private String orderstatus = "完成";//订单种类

    /**
     * Every BigDecimal field starts null, not zero, so code that sums or prints amounts must
     * handle null for any total that was never set.
     */
    private BigDecimal consume_amount;//消费总额

    private BigDecimal refund_amount;//退款总额

    private BigDecimal payment_amount;//实收总额

    private BigDecimal alipay;//支付宝支付金额

    private BigDecimal alirefund;//支付宝退款金额

    private BigDecimal cash;//现金支付金额

    private BigDecimal cashPrepay;//现金钱包充值

    private BigDecimal unionpay;//银联支付金额

    private BigDecimal unionPrepay;//银联钱包充值

    private BigDecimal unionrefund;//银联退款金额

    private BigDecimal vippay;

    private BigDecimal wxpay;//微信支付金额

    private BigDecimal wxrefund;//微信退款金额

    private BigDecimal wxPrepay;

    private BigDecimal aliPrepay;

    private BigDecimal prepayAmount;

    private BigDecimal handsel;//赠送金额

    private BigDecimal free;//优惠金额

    private BigDecimal tailcut;//抹零优惠金额

    private BigDecimal cashrefund;//现金退款金额

    /**
     * The class does not check that finished and delayed-pay order counts add up to order_count;
     * each count is stored as given.
     */
    private int finishedorder_count;//完成订单数

    private int delaypayorder_count;//延迟支付订单数

    /**
     * Starts with preset text, like orderstatus above, so a newly created record already has a
     * filter value instead of null.
     */
    private String district = "全部";

    private String payment_type = "全部";

    /**
     * Stored as given; it is not computed from consume_amount and order_count or eater_count.
     */
    private BigDecimal average_consumption;//平均消费金额 average_consumption

    private BigDecimal small_change;

    private int change_setted;

    private BigDecimal delaypay;

    private BigDecimal discount;

    private BigDecimal voucher;//代金券金额  voucher

    /**
     * Returns null until setVoucher is called, since the field has no initializer.
     */
    public BigDecimal getVoucher() {
        return voucher;
    }

    public void setVoucher(BigDecimal voucher) {
        this.voucher = voucher;
    }

    public BigDecimal getCashPrepay() {
        return cashPrepay;
    }

    public void setCashPrepay(BigDecimal cashPrepay) {
        this.cashPrepay = cashPrepay;
    }

    public BigDecimal getUnionPrepay() {
        return unionPrepay;
    }

    public void setUnionPrepay(BigDecimal unionPrepay) {
        this.unionPrepay = unionPrepay;
    }

    public BigDecimal getWxPrepay() {
        return wxPrepay;
    }

    public void setWxPrepay(BigDecimal wxPrepay) {
        this.wxPrepay = wxPrepay;
    }

    public BigDecimal getAliPrepay() {
        return aliPrepay;
    }

    public void setAliPrepay(BigDecimal aliPrepay) {
        this.aliPrepay = aliPrepay;
    }

    public BigDecimal getPrepayAmount() {
        return prepayAmount;
    }

    public void setPrepayAmount(BigDecimal prepayAmount) {
        this.prepayAmount = prepayAmount;
    }

    public BigDecimal getFree() {
        return free;
    }

    public void setFree(BigDecimal free) {
        this.free = free;
    }

    public BigDecimal getHandsel() {
        return handsel;
    }

    public void setHandsel(BigDecimal handsel) {
        this.handsel = handsel;
    }

    /**
     * Returns the preset text until setPayment_type replaces it; passing null to the setter clears
     * it.
     */
    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Returns the preset order-status text until setOrderstatus replaces it.
     */
    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public BigDecimal getAlipay() {
        return alipay;
    }

    public void setAlipay(BigDecimal alipay) {
        this.alipay = alipay;
    }

    public BigDecimal getAlirefund() {
        return alirefund;
    }

    public void setAlirefund(BigDecimal alirefund) {
        this.alirefund = alirefund;
    }

    public BigDecimal getAverage_consumption() {
        return average_consumption;
    }

    public void setAverage_consumption(BigDecimal average_consumption) {
        this.average_consumption = average_consumption;
    }

    public BigDecimal getCash() {
        return cash;
    }

    public void setCash(BigDecimal cash) {
        this.cash = cash;
    }

    public String getCashier_ids() {
        return cashier_ids;
    }

    public void setCashier_ids(String cashier_ids) {
        this.cashier_ids = cashier_ids;
    }

    public String getCashier_name() {
        return cashier_name;
    }

    public void setCashier_name(String cashier_name) {
        this.cashier_name = cashier_name;
    }

    public BigDecimal getCashrefund() {
        return cashrefund;
    }

    public void setCashrefund(BigDecimal cashrefund) {
        this.cashrefund = cashrefund;
    }

    public int getChange_setted() {
        return change_setted;
    }

    public void setChange_setted(int change_setted) {
        this.change_setted = change_setted;
    }

    /**
     * Returns null until set, like every other amount getter.
     */
    public BigDecimal getConsume_amount() {
        return consume_amount;
    }

    public void setConsume_amount(BigDecimal consume_amount) {
        this.consume_amount = consume_amount;
    }

    public BigDecimal getDelaypay() {
        return delaypay;
    }

    public void setDelaypay(BigDecimal delaypay) {
        this.delaypay = delaypay;
    }

    public int getDelaypayorder_count() {
        return delaypayorder_count;
    }

    public void setDelaypayorder_count(int delaypayorder_count) {
        this.delaypayorder_count = delaypayorder_count;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public int getEater_count() {
        return eater_count;
    }

    public void setEater_count(int eater_count) {
        this.eater_count = eater_count;
    }

    public int getFinishedorder_count() {
        return finishedorder_count;
    }

    public void setFinishedorder_count(int finishedorder_count) {
        this.finishedorder_count = finishedorder_count;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getIs_shifted() {
        return is_shifted;
    }

    public void setIs_shifted(int is_shifted) {
        this.is_shifted = is_shifted;
    }

    public String getNextcashier_ids() {
        return nextcashier_ids;
    }

    public void setNextcashier_ids(String nextcashier_ids) {
        this.nextcashier_ids = nextcashier_ids;
    }

    public String getNextcashier_name() {
        return nextcashier_name;
    }

    public void setNextcashier_name(String nextcashier_name) {
        this.nextcashier_name = nextcashier_name;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    /**
     * Stored separately from the per-channel fields; the class never derives it from them, so the
     * caller keeps them consistent.
     */
    public BigDecimal getPayment_amount() {
        return payment_amount;
    }

    public void setPayment_amount(BigDecimal payment_amount) {
        this.payment_amount = payment_amount;
    }

    public BigDecimal getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(BigDecimal refund_amount) {
        this.refund_amount = refund_amount;
    }

    public String getShift_time() {
        return shift_time;
    }

    public void setShift_time(String shift_time) {
        this.shift_time = shift_time;
    }

    public BigDecimal getSmall_change() {
        return small_change;
    }

    public void setSmall_change(BigDecimal small_change) {
        this.small_change = small_change;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public BigDecimal getTailcut() {
        return tailcut;
    }

    public void setTailcut(BigDecimal tailcut) {
        this.tailcut = tailcut;
    }

    public BigDecimal getUnionpay() {
        return unionpay;
    }

    public void setUnionpay(BigDecimal unionpay) {
        this.unionpay = unionpay;
    }

    public BigDecimal getUnionrefund() {
        return unionrefund;
    }

    public void setUnionrefund(BigDecimal unionrefund) {
        this.unionrefund = unionrefund;
    }

    public String getUser_ids() {
        return user_ids;
    }

    public void setUser_ids(String user_ids) {
        this.user_ids = user_ids;
    }

    public BigDecimal getVippay() {
        return vippay;
    }

    public void setVippay(BigDecimal vippay) {
        this.vippay = vippay;
    }

    public BigDecimal getWxpay() {
        return wxpay;
    }

    public void setWxpay(BigDecimal wxpay) {
        this.wxpay = wxpay;
    }

    public BigDecimal getWxrefund() {
        return wxrefund;
    }

    public void setWxrefund(BigDecimal wxrefund) {
        // The reference is stored as given; BigDecimal is immutable, so the caller cannot change
        // the stored value afterwards through that reference.
        this.wxrefund = wxrefund;
    }
}
