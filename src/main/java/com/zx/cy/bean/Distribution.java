package com.zx.cy.bean;

/**
 * 众包配送费 of an order, shown as received.
 */
public class Distribution {

    private String shippingFee;

    public String getShippingFee() {
        return shippingFee;
    }
}
