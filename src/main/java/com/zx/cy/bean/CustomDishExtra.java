package com.zx.cy.bean;

/**
 * Extra data of an off-menu dish, sent as JSON in the dish's type name: its name, price and the
 * comma-joined ids of the main and sub kitchen printers.
 */
public class CustomDishExtra {

    private String name;

    private String price;

    private String mainPrinters;

    private String subPrinters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMainPrinters() {
        return mainPrinters;
    }

    public void setMainPrinters(String mainPrinters) {
        this.mainPrinters = mainPrinters;
    }

    public String getSubPrinters() {
        return subPrinters;
    }

    public void setSubPrinters(String subPrinters) {
        this.subPrinters = subPrinters;
    }
}
