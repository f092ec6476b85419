/*
 * Holds the web package setting answer: opFlag marks success and serviceResult.webApps lists each
 * package with its id, zip location, version, hash and online flag.
 */
package com.dorsanix.client.component.bean;

import java.util.List;

import lombok.Data;

/** Answer of the web package setting query: the H5 packages this client runs. */
@Data
public class AppZipBean {
    private boolean opFlag;
    private ServiceResultBean serviceResult;

    @Data
    public static class ServiceResultBean {
        private List<WebAppsBean> webApps;

        @Data
        public static class WebAppsBean {
            private String software_id;
            private String software_name;
            private String app_package_name;
            private String webapp_url;
            /**
             * Unlike the String in PlistPackageBean, local_path is an Object here, so any value
             * type in the answer fits.
             */
            private Object local_path;
            private String zip_path;
            private String version;
            private String version_id;
            private boolean force_update;
            private String software_type;
            private String file_hash_code;
            private boolean using_online_url;
        }
    }
}
