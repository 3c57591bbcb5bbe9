/*
 * Holds a parsed response that carries only code, message and login_flag, with no data, for calls
 * whose reply needs nothing more.
 */
package com.pellera.auction.net;

/**
 * Response that carries only the envelope.
 */
public class CodeBean {

    private int code;
    private String message;
    private int login_flag;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getLogin_flag() {
        return login_flag;
    }
}
