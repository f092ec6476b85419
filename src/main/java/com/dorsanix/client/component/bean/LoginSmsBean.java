/*
 * Holds the password reset answer: opFlag, error, and a message in serviceResult.
 */
package com.dorsanix.client.component.bean;

import lombok.Data;

/** Answer of the password reset. */
@Data
public class LoginSmsBean {
    private boolean opFlag;
    private String error;
    private ServiceResultBean serviceResult;

    @Data
    public static class ServiceResultBean {
        private String msg;
    }
}
