/*
 * Tests that AppUtils.buildUrl chooses the scheme by host prefix and appends a trailing slash. A
 * 127 loopback host still gets https, so only the "192." prefix selects http.
 */
package com.zx.cy.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Base URL from the server setting: hosts beginning "192." use http, every other host https. */
public class AppUtilsTest {

    @Test
    public void buildUrlUsesHttpOnlyFor192Hosts() {
        assertEquals("http://192.168.1.5:8080/", AppUtils.buildUrl("192.168.1.5:8080"));
        assertEquals("https://127.0.0.1:8443/", AppUtils.buildUrl("127.0.0.1:8443"));
        assertEquals("https://pos.example.com/", AppUtils.buildUrl("pos.example.com"));
    }
}
