/*
 * Holds a cashier name and a device IMEI. It has package-private fields and plain getters and
 * setters.
 */
package com.zx.cy.bean;

public class WatchInquire {
    String cashier_name;
    String imei;

    public String getCashier_name() {
        return cashier_name;
    }

    public void setCashier_name(String cashier_name) {
        this.cashier_name = cashier_name;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
