/*
 * Holds the password login answer: opFlag and error, and on success the session token, user id and
 * a message.
 */
package com.dorsanix.client.component.bean;

import lombok.Data;

/** Answer of the password login. */
@Data
public class LoginPwdbean {
    private boolean opFlag;
    private String error;
    private ServiceResultBean serviceResult;

    @Data
    public static class ServiceResultBean {
        private String token;
        private String userId;
        private String msg;
    }
}
