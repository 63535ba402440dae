/*
 * Exception filled by Gson from a backend error body with `user`, `code`, `message` and an
 * optional nested `error` object. LorlalinErrorHandler unwraps it with `getError` and stores the
 * HTTP status through `setHttpStatus`.
 */
package com.lorlalin.webservices.common;

/**
 * @brief Error sent by the our LorlaLin API
 */
public class LorlalinError extends Exception {
    /**
     * Set when the body wraps its fields in an "error" object; `getError` then returns that inner
     * object instead of this one.
     */
    LorlalinError error;
    private int httpStatus;

    public LorlalinError getError() {
        return error == null ? this : error;
    }

    @Override
    public String getLocalizedMessage() {
        // Built from the parsed `code` and `message` fields, so it reads "code : null | message :
        // null" when the body had neither.
        return "code : " + code + " | message : " + message;
    }

    public void setHttpStatus(int status) {
        this.httpStatus = status;
    }

    public int getHttpStatus() {
        return this.httpStatus;
    }

    String user;
    String code;
    String message;

    public String getCode() {
        return code;
    }

    public String message() { return message; }

    public String getUser() {
        return user;
    }
}
