/*
 * Plain mutable holder for a sale selection's ids, discount and payable amount, with no logic or
 * validation.
 */
package com.zx.cy.bean;

public class SelectSale {

    /**
     * The field names keep underscores, while the getSaleIds and setSaleIds accessors drop them.
     */
    private String sale_ids;
    private double discount;
    private double amount_payable;

    public String getSaleIds() {
        return sale_ids;
    }

    public void setSaleIds(String sale_ids) {
        this.sale_ids = sale_ids;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getAmount_payable() {
        return amount_payable;
    }

    public void setAmount_payable(double amount_payable) {
        this.amount_payable = amount_payable;
    }

}
