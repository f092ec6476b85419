package com.dorsanix.client.component.exception;

/** A failed request as the subscribers see it: the cause and a code (HTTP status, or 1114 for any other failure). */
public class ApiException extends Exception {
    private final int code;

    public ApiException(Throwable throwable, int code) {
        super(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString(), throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
