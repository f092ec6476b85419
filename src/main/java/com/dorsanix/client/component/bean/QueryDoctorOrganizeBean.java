/*
 * Holds the organisations answer: serviceResult.data lists each organisation's id and name; the
 * failure text sits in errorMsg, not error as in the other answers.
 */
package com.dorsanix.client.component.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/** Answer of the staff's organisations query. */
@Data
public class QueryDoctorOrganizeBean {
    private boolean opFlag;
    private String errorMsg;
    private ServiceResultDTO serviceResult;

    @Data
    public static class ServiceResultDTO {
        private List<DataDTO> data;

        /**
         * Serializable, so an entry can be put in a bundle or intent extra.
         */
        @Data
        public static class DataDTO implements Serializable {
            private String caOrganizeId;
            private String caOrganizeName;
        }
    }
}
