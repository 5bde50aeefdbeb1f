package com.zx.cy.bean;

/**
 * A kitchen printer of the store, offered as a main or sub printer for an off-menu dish.
 */
public class OrderListKitchen {

    private String ids;

    private String name;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
