/*
 * Keeps one shared accessor for the WebVersionEntity table; its insert and load-all calls come
 * from TableUtils.
 */
package com.dorsanix.client.component.databases.tabutils;

import com.dorsanix.client.component.databases.bean.WebVersionEntity;

/** The versions of the web packages the client runs. */
public class WebVersionUtils extends TableUtils<WebVersionEntity> {

    private WebVersionUtils() {
        super(WebVersionEntity.class);
    }

    /**
     * Loaded only on the first getInstance call, so the single instance is built lazily and
     * without locking.
     */
    private static final class Holder {
        private static final WebVersionUtils INSTANCE = new WebVersionUtils();
    }

    public static WebVersionUtils getInstance() {
        return Holder.INSTANCE;
    }
}
