package com.dorsanix.client.component.databases.tabutils;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.databases.DaoSession;
import com.dorsanix.client.component.databases.bean.LocalZipEntity;

import java.util.List;

/** The downloaded web package zips not unpacked yet. */
public class LocalZipUtils {
    private final DaoSession daoSession = DorsanixCloudApplication.getDaoSession();

    private static final class Holder {
        private static final LocalZipUtils INSTANCE = new LocalZipUtils();
    }

    public static LocalZipUtils getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized boolean insert(LocalZipEntity entity) {
        return daoSession.getLocalZipEntityDao().insert(entity) != -1;
    }

    public List<LocalZipEntity> queryAllDevices() {
        return daoSession.loadAll(LocalZipEntity.class);
    }
}
