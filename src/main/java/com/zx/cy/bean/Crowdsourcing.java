/*
 * Carries a shipping fee and a message; getMag and setMag read and write the msg field.
 */
package com.zx.cy.bean;

public class Crowdsourcing {
    double new_shipping_fee;
    String msg;

    public String getMag() {
        return msg;
    }

    public void setMag(String msg) {
        this.msg = msg;
    }

    public double getNew_shipping_fee() {
        return new_shipping_fee;
    }

    public void setNew_shipping_fee(double new_shipping_fee) {
        this.new_shipping_fee = new_shipping_fee;
    }
}
