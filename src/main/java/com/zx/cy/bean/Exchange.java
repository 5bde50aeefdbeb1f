package com.zx.cy.bean;

/**
 * A cashier who can take over the shift (jf/app/duty/getShifters).
 */
public class Exchange {
    private String ids;
    private String nickname;

    public String getIds() {
        return ids;
    }

    public String getNickname() {
        return nickname;
    }
}
