/*
 * Keeps one shared accessor for the LocalZipEntity table; its insert and load-all calls come from
 * TableUtils and use the application's DaoSession on each call.
 */
package com.dorsanix.client.component.databases.tabutils;

import com.dorsanix.client.component.databases.bean.LocalZipEntity;

/** The downloaded web package zips not unpacked yet. */
public class LocalZipUtils extends TableUtils<LocalZipEntity> {

    private LocalZipUtils() {
        super(LocalZipEntity.class);
    }

    /**
     * The JVM builds INSTANCE only when getInstance first touches Holder, so creation is lazy and
     * happens once without locking.
     */
    private static final class Holder {
        private static final LocalZipUtils INSTANCE = new LocalZipUtils();
    }

    public static LocalZipUtils getInstance() {
        return Holder.INSTANCE;
    }
}
