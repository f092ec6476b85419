package com.dorsanix.client.component.bean;

import lombok.Data;

/** Answer of the app update query: the newest client version and where its APK is. */
@Data
public class AppClientUpdateBean {
    private boolean opFlag;
    private String error;
    private ServiceResultBean serviceResult;

    @Data
    public static class ServiceResultBean {
        private int current_inner_version;
        private String current_version;
        private String file_hash_code;
        private String remark;
        private boolean force_update;
        private String app_file_url;
        private Integer file_size;
    }
}
