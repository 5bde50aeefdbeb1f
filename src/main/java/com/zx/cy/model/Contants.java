/*
 * Turns an order status code into its display label by passing it to OrderRecord.Status.getAlias,
 * the same lookup that order lines use.
 */
package com.zx.cy.model;

import com.zx.cy.bean.OrderRecord;

/**
 * Shared constants and labels.
 */
public class Contants {

    /** Label of an order status; orders use the same codes as their records (1 new ... 7 deleted). */
    public static String conOrderStatus(int status) {
        return OrderRecord.Status.getAlias(status);
    }
}
