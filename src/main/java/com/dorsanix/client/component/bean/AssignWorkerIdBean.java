package com.dorsanix.client.component.bean;

import lombok.Data;

/** Answer of the worker id assignment: the id the client's ids are made with. */
@Data
public class AssignWorkerIdBean {
    private boolean opFlag;
    private ServiceResultBean serviceResult;

    @Data
    public static class ServiceResultBean {
        private String data;
    }
}
