package com.zx.cy.bean;

/**
 * Reply of getSyncTime: the server's clock in ms.
 */
public class ServerTime {
    private long time;

    public long getTime() {
        return time;
    }
}
