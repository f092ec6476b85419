/*
 * Holds the toolbar answer in nested levels: serviceResult.forms lists forms, each with one
 * bottombar entry carrying the menu item's id, name, type, web app, URL path, icons, alignment and
 * toolbar type.
 */
package com.dorsanix.client.component.bean;

import java.util.List;

import lombok.Data;

/** Answer of the toolbar query: the side menu entries of the main screen. */
@Data
public class ToolBarBean {
    private boolean opFlag;
    private ServiceResultBean serviceResult;

    @Data
    public static class ServiceResultBean {
        private List<FormsBean> forms;

        @Data
        public static class FormsBean {
            private BottombarBean bottombar;

            /**
             * These fields match ToolBarBeanMy's constructor parameters one to one and in the same
             * order.
             */
            @Data
            public static class BottombarBean {
                private String id;
                private String form_id;
                private String name;
                private String type;
                private String web_app_id;
                private String url_path;
                private String icon;
                private String icon_hover;
                private String align;
                private String toolbar_type;
            }
        }
    }
}
