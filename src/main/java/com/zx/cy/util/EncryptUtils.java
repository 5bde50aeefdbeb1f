/*
 * Static pass-throughs to ZxEncryptUtil for URL signing and content encryption, adding no logic.
 */
package com.zx.cy.util;

import com.zx.tty.ZxEncryptUtil;

public class EncryptUtils {

    public static String signUrl(String url, String tag) {

        return ZxEncryptUtil.signUrl(url, tag);
    }

    public static String encrypt(String content, String str) {

        return ZxEncryptUtil.encrypt(content, str);
    }
}
