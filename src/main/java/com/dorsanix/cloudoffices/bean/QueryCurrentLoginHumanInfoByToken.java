package com.dorsanix.cloudoffices.bean;

import lombok.Data;

/** Answer of the logged-in staff query: the organisation the staff works in now. */
@Data
public class QueryCurrentLoginHumanInfoByToken {
    private boolean opFlag;
    private String errorMsg;
    private ServiceResultBean serviceResult;

    @Data
    public static class ServiceResultBean {
        private DataBean data;

        @Data
        public static class DataBean {
            private String staffCaOrganizeId;
        }
    }
}
