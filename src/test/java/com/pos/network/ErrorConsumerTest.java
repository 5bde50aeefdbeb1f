/*
 * Checks how ErrorConsumer sorts failures: a session timeout goes to onSessionExpired, authority
 * codes to onErrorCode, other server codes to onWarningCode, and any other throwable calls no
 * hook. A subclass records every hook call in a shared list, so each test asserts both which hooks
 * ran and in what order, while Robolectric's ShadowToast gives the text last shown to the user.
 */
package com.pos.network;

import android.content.Context;

import com.zx.cy.network.converter.ResponseException;
import com.zx.menu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Which hook each failure reaches, and what the user is shown. */
@RunWith(RobolectricTestRunner.class)
public class ErrorConsumerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /**
     * Each hook only appends a label such as "error 7004", so calls.toString() shows the hooks
     * reached, in order.
     */
    private final ErrorConsumer<Throwable> consumer = new ErrorConsumer<Throwable>(context) {
        @Override
        protected void onSessionExpired() {
            calls.add("session");
        }

        @Override
        protected void onErrorCode(int code) {
            calls.add("error " + code);
        }

        @Override
        protected void onWarningCode(int code) {
            calls.add("warning " + code);
        }
    };

    @Test
    public void sessionTimeoutGoesToOnSessionExpiredOnly() {
        // Only the session hook may run here; an extra onErrorCode or onWarningCode call would
        // raise the size above 1.
        consumer.accept(new ResponseException(ResponseException.RESPONSE_CODE_SESSION_TIMEOUT, "timeout"));
        assertEquals(1, calls.size());
        assertEquals("session", calls.get(0));
    }

    @Test
    public void authorityCodesGoToOnErrorCodeAndShowTheServerMessage() {
        // Both the short code 7004 and the longer 7004001 count as authority codes, as does 7001.
        consumer.accept(new ResponseException(7004, "权限不够"));
        consumer.accept(new ResponseException(7004001, "收银权限不够"));
        consumer.accept(new ResponseException(7001, "密码错误"));
        assertEquals("[error 7004, error 7004001, error 7001]", calls.toString());
        // Only the latest toast is checked, so this shows the last failure's server message
        // reached the user.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherCodesGoToOnWarningCode() {
        // 50031 and 5003 are not authority codes, so both end up in onWarningCode.
        consumer.accept(new ResponseException(50031, "请先设置零钱"));
        consumer.accept(new ResponseException(5003, "状态不合法"));
        assertEquals("[warning 50031, warning 5003]", calls.toString());
        assertEquals("状态不合法", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherFailuresShowANetworkErrorAndCallNoHook() {
        // An IOException is not a ResponseException, so no hook runs and the toast is the app's
        // network-error string.
        consumer.accept(new IOException("timeout"));
        assertEquals(0, calls.size());
        assertEquals(context.getString(R.string.hint_network_error), ShadowToast.getTextOfLatestToast());
    }
}
