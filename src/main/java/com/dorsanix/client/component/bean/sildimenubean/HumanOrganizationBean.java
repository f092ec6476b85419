package com.dorsanix.client.component.bean.sildimenubean;

import lombok.Data;

/** Answer of the organisation query of the logged-in user. */
@Data
public class HumanOrganizationBean {
    private boolean opFlag;
    private ServiceResultBean serviceResult;

    @Data
    public static class ServiceResultBean {
        private String caid;
        private String id;
    }
}
