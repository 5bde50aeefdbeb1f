package com.pos.network;

import android.content.Context;
import android.text.TextUtils;

import com.zx.cy.network.converter.ResponseException;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.SessionManager;
import com.zx.menu.R;

import io.reactivex.functions.Consumer;

/**
 * Shows a request error to the user. Server codes: session timeout logs out (onSessionExpired);
 * login/authority failures go to onErrorCode (callers ask for a supervisor's credentials);
 * every other code goes to onWarningCode. Other errors are shown as network errors.
 */
public class ErrorConsumer<T extends Throwable> implements Consumer<T> {
    protected final Context context;

    public ErrorConsumer(Context context) {
        this.context = context;
    }

    @Override
    public void accept(T throwable) {
        throwable.printStackTrace();
        if (!(throwable instanceof ResponseException)) {
            ToastUtil.show(context, R.string.hint_network_error);
            return;
        }
        ResponseException e = (ResponseException) throwable;
        int code = e.getCode();
        if (code == ResponseException.RESPONSE_CODE_SESSION_TIMEOUT) {
            onSessionExpired();
            return;
        }
        if (!TextUtils.isEmpty(e.getMsg())) {
            ToastUtil.show(context, e.getMsg());
        }
        if (isErrorCode(code)) {
            onErrorCode(code);
        } else {
            onWarningCode(code);
        }
    }

    static boolean isErrorCode(int code) {
        return code == ResponseException.RESPONSE_CODE_USER_LOGIN_VERIFY_FAILED
                || code == ResponseException.RESPONSE_CODE_USER_ILLEGAL_STATUS
                || code == ResponseException.RESPONSE_CODE_LIMITED_AUTH
                || code == ResponseException.RESPONSE_CODE_LIMITED_AUTH_CASHIER;
    }

    /** Default: tells the user and goes back to the login screen. */
    protected void onSessionExpired() {
        ToastUtil.show(context, R.string.hint_session_expired);
        SessionManager.getInstance().logout(context, true);
    }

    protected void onErrorCode(int code) {
    }

    protected void onWarningCode(int code) {
    }
}
