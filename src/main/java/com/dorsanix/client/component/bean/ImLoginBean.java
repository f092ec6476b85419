package com.dorsanix.client.component.bean;

import lombok.Data;

/** Answer of the IM login query: the IM user and its signature. */
@Data
public class ImLoginBean {
    private boolean opFlag;
    private ServiceResultBean serviceResult;

    @Data
    public static class ServiceResultBean {
        private String userId;
        private String userSig;
    }
}
