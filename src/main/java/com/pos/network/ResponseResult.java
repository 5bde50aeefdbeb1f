package com.pos.network;

import com.zx.cy.network.converter.ResponseException;

/**
 * The server's common reply: a code (200 = OK), a message and the payload.
 */
public class ResponseResult<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isOK() {
        return code == ResponseException.RESPONSE_CODE_OK;
    }
}
