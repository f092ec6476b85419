package com.dorsanix.client.component.databases.tabutils;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.databases.DaoSession;
import com.dorsanix.client.component.databases.bean.LogEntity;

import java.util.List;

/** The operation log entries waiting to be reported. */
public class LogUtils {
    private final DaoSession daoSession = DorsanixCloudApplication.getDaoSession();

    private static final class Holder {
        private static final LogUtils INSTANCE = new LogUtils();
    }

    public static LogUtils getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized boolean insert(LogEntity entity) {
        return daoSession.getLogEntityDao().insert(entity) != -1;
    }

    public List<LogEntity> queryAllDevices() {
        return daoSession.loadAll(LogEntity.class);
    }

    public synchronized void delete(List<LogEntity> entities) {
        daoSession.getLogEntityDao().deleteInTx(entities);
    }
}
