package com.dorsanix.client.component.databases.tabutils;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.databases.DaoSession;

import java.util.List;

/** The rows of one entity's table in the client database. */
public abstract class TableUtils<T> {
    private final Class<T> type;

    protected TableUtils(Class<T> type) {
        this.type = type;
    }

    public synchronized boolean insert(T entity) {
        return session().insert(entity) != -1;
    }

    public List<T> queryAllDevices() {
        return session().loadAll(type);
    }

    /** The application's session, looked up on each call. */
    protected static DaoSession session() {
        return DorsanixCloudApplication.getDaoSession();
    }
}
