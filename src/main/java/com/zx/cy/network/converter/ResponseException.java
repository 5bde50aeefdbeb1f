/*
 * Unchecked exception carrying the server's return code and message when a response envelope
 * reports failure; ResponseConverterFactory throws it. The constants name codes that callers can
 * compare with getCode().
 */
package com.zx.cy.network.converter;

public class ResponseException extends RuntimeException {
    public static final int RESPONSE_CODE_NONE = -1;
    public static final int RESPONSE_CODE_OK = 200;
    // 传入参数有误
    public static final int RESPONSE_CODE_ILLEGAL_ARGUMENTS = 5002;
    // 状态不合法
    public static final int RESPONSE_CODE_ILLEGAL_STATUS = 5003;
    // 请求的uri不存在
    public static final int RESPONSE_CODE_URI_NOT_EXIST = 6001;
    // 重复提交
    public static final int RESPONSE_CODE_PEPEATED_SUBMIT = 6002;
    // 黑名单的ip
    public static final int RESPONSE_CODE_BLACK_IP = 6003;
    // 数据校验失败
    public static final int RESPONSE_CODE_DATA_VERIFY_FAILED = 6004;

    public static final int RESPONSE_CODE_USER_LOGIN_VERIFY_FAILED = 7001;
    // session过期
    public static final int RESPONSE_CODE_SESSION_TIMEOUT = 7002;
    // 状态不合法
    public static final int RESPONSE_CODE_USER_ILLEGAL_STATUS = 7003;
    // 请求该接口权限不够
    public static final int RESPONSE_CODE_LIMITED_AUTH = 7004;
    /**
     * Shares the 7004 prefix with RESPONSE_CODE_LIMITED_AUTH but is a separate value, so an
     * equality check against 7004 does not match it.
     */
    public static final int RESPONSE_CODE_LIMITED_AUTH_CASHIER = 7004001;
    public static final int RESPONSE_CODE_LOGICAL_EXCEPTION = 5001;
    public static final int RESPONSE_CODE_SET_CHANGE = 50031;


    private int errorCode;
    private String errorMsg;

    /**
     * super() is not given msg, so getMessage() returns null; read the text through getMsg().
     */
    public ResponseException(int code, String msg) {
        this.errorCode = code;
        this.errorMsg = msg;
    }

    public int getCode() {
        return errorCode;
    }

    public String getMsg() {
        return errorMsg;
    }
}
