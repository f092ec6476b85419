/*
 * Keeps one shared accessor for the LogEntity table; it adds a batch delete to the insert and
 * load-all calls from TableUtils.
 */
package com.dorsanix.client.component.databases.tabutils;

import com.dorsanix.client.component.databases.bean.LogEntity;

import java.util.List;

/** The operation log entries waiting to be reported. */
public class LogUtils extends TableUtils<LogEntity> {

    private LogUtils() {
        super(LogEntity.class);
    }

    private static final class Holder {
        private static final LogUtils INSTANCE = new LogUtils();
    }

    public static LogUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Removes all the given rows in one greenDAO transaction; it locks this instance, as insert
     * does.
     */
    public synchronized void delete(List<LogEntity> entities) {
        session().getLogEntityDao().deleteInTx(entities);
    }
}
