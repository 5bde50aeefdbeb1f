package com.zx.cy.bean;

/**
 * Reply to dealing with a service message: the name of the person who handled it.
 */
public class MsgDeal {
    private String dname;

    public String getDname() {
        return dname;
    }
}
