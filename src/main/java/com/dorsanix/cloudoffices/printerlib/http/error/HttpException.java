/*
 * Unchecked exception thrown when the client manager's builder lacks a required setting.
 */
package com.dorsanix.cloudoffices.printerlib.http.error;

public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
