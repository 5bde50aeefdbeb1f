/*
 * Carries one filter value, written through setType; the class declares no getter.
 */
package com.zx.cy.model;

/**
 * The JSON "data" filter of an order list request ({"type":"..."}).
 */
public class DataBean {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
