package com.zx.cy.bean;

/**
 * Values for the Meituan release-binding page.
 */
public class TakeOutRemoveBinding {

    private String signKey;
    private String appAuthToken;

    public String getSignKey() {
        return signKey;
    }

    public String getAppAuthToken() {
        return appAuthToken;
    }
}
