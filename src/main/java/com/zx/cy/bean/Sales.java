package com.zx.cy.bean;

/**
 * One offer from jf/app/orders/showSales. type 1 is a discount rate, type 2 a fixed reduction;
 * buttom_price is the minimum amount the order must reach. The figures are kept as sent, for display.
 */
public class Sales {
    private String ids;
    private String name;
    private int type;
    private String buttom_price;
    private String discount_rate;
    private String discount_sub;

    public String getIds() {
        return ids;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getButtom_price() {
        return buttom_price;
    }

    public String getDiscount_rate() {
        return discount_rate;
    }

    public String getDiscount_sub() {
        return discount_sub;
    }
}
