package com.dorsanix.client.component.databases.tabutils;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.databases.DaoSession;
import com.dorsanix.client.component.databases.bean.WebVersionEntity;

import java.util.List;

/** The versions of the web packages the client runs. */
public class WebVersionUtils {
    private final DaoSession daoSession = DorsanixCloudApplication.getDaoSession();

    private static final class Holder {
        private static final WebVersionUtils INSTANCE = new WebVersionUtils();
    }

    public static WebVersionUtils getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized boolean insert(WebVersionEntity entity) {
        return daoSession.getWebVersionEntityDao().insert(entity) != -1;
    }

    public List<WebVersionEntity> queryAllDevices() {
        return daoSession.loadAll(WebVersionEntity.class);
    }
}
