package com.b2c1919.app.model.entity;

/**
 * An error the screens show: the server's code (0 when the error did not come from the server)
 * and its message.
 */
public class RestErrorInfo {
    public int code;
    public String message;

    public RestErrorInfo(String message) {
        this.message = message;
    }

    public RestErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
