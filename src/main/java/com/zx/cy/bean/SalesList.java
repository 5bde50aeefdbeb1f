package com.zx.cy.bean;

import java.util.List;

/**
 * The offers a store has set up (jf/app/orders/showSales).
 */
public class SalesList {
    private List<Sales> sales;

    public List<Sales> getSales() {
        return sales;
    }
}
