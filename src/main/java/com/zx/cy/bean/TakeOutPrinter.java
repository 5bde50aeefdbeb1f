/*
 * Gathers what a takeout receipt needs: recipient name, phone, address, order number, packaging
 * and delivery fees, money figures, a note and the ordered foods. setDate copies all of these from
 * a TakeOutOrderBeam.DataBean in one call, and the single setters allow filling the fields one at
 * a time. The fields have package-private access, so classes in com.zx.cy.bean can read them
 * directly without the getters.
 */
package com.zx.cy.bean;

import java.util.List;

public class TakeOutPrinter {

    String description;// 外卖订单备注

    /**
     * onlinePayment, income and offsetMoney keep the order's money figures exactly as copied. This
     * class does no arithmetic or rounding on them.
     */
    double onlinePayment;

    double income;

    double offsetMoney;

    double shippingFee;//配送费

    double packageFee;//包装费

    long orderNumber;//订单号

    String name;//用戶名字

    String site;//配送地址

    String phoneNumber;//电话



    /**
     * Stores whatever list reference setOrderList receives. This class makes no copy, so changes
     * made through the original list show here too.
     */
    List<TakeOutOrderBeam.DataBean.TakeOutFoodsBean> orderList;//外卖菜单



    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getOnlinePayment() {
        return onlinePayment;
    }

    public void setOnlinePayment(double onlinePayment) {
        this.onlinePayment = onlinePayment;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getOffsetMoney() {
        return offsetMoney;
    }

    public void setOffsetMoney(double offsetMoney) {
        this.offsetMoney = offsetMoney;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public double getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(double packageFee) {
        this.packageFee = packageFee;
    }

    public long getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public List<TakeOutOrderBeam.DataBean.TakeOutFoodsBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<TakeOutOrderBeam.DataBean.TakeOutFoodsBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Copies every field from the order data, so date must not be null: the first getter call
     * would throw a NullPointerException. A later call overwrites all of these fields, the order
     * list included. The order ID passes through setOrderNumber, so it is stored as a long.
     */
    public void setDate(TakeOutOrderBeam.DataBean date){
        setOrderNumber(date.getOrderIdView());
        setName(date.getRecipientName());
        setPhoneNumber(date.getRecipientPhone());
        setSite(date.getRecipientAddress());

        setOrderList(date.getTakeOutFoods());

        setPackageFee(date.getPackageFee());

        setShippingFee(date.getShippingFee());
        setOffsetMoney(date.getOffsetMoney());
        setIncome(date.getIncome());
        setOnlinePayment(date.getOnlinePayment());
        setDescription(date.getDescription());

    }
}
