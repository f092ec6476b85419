/*
 * Keeps one row per sn of JS protocol execution results in a greenDAO table, tracking whether each
 * row has been uploaded through an integer UploadFlag. Callers get a single lazily created
 * instance, upsert results with save, mark rows uploaded with updateStatusBySn, pull pending rows
 * with queryAllUnUploadData and purge uploaded ones with deleteAllUploadSuccessedData. Inserts and
 * updates go through fresh async sessions, so they can finish after the call returns. Reads and
 * the bulk delete run synchronously on the calling thread.
 */
package com.dorsanix.client.component.databases.tabutils;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.databases.DaoSession;
import com.dorsanix.client.component.databases.JSProtocolExecuteResultEntityDao;
import com.dorsanix.client.component.databases.bean.JSProtocolExecuteResultEntity;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

public class JsProtocolExecuteResultUtils {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance, so
     * another thread never sees the field set before the constructor has finished.
     */
    private static volatile JsProtocolExecuteResultUtils instance;
    private JSProtocolExecuteResultEntityDao jsProtocolExecuteResultEntityDao;
    private DaoSession daoSession;

    private JsProtocolExecuteResultUtils() {
        jsProtocolExecuteResultEntityDao = DorsanixCloudApplication.getDaoSession().getJSProtocolExecuteResultEntityDao();
        daoSession = DorsanixCloudApplication.getDaoSession();
    }

    public static JsProtocolExecuteResultUtils getInstance() {
        if (instance == null) {
            synchronized (JsProtocolExecuteResultUtils.class) {
                if (instance == null) {
                    instance = new JsProtocolExecuteResultUtils();
                }
            }
        }
        return instance;
    }

    /**
     * greenDAO's unique() gives null when no row matches and throws when more than one does, so
     * callers rely on sn identifying at most one row.
     */
    public JSProtocolExecuteResultEntity findBySn(String sn) {

        return daoSession.getJSProtocolExecuteResultEntityDao().queryBuilder().where(JSProtocolExecuteResultEntityDao.Properties.Sn.eq(sn)).unique();
    }

    /**
     * Upsert keyed on sn: an existing row keeps its id and upload flag and takes only resultData
     * and endTime from the argument, otherwise the argument is inserted whole.
     */
    public void save(JSProtocolExecuteResultEntity jsProtocolExecuteResultEntity) {
        JSProtocolExecuteResultEntity jsProtocolExecuteResult = findBySn(jsProtocolExecuteResultEntity.getSn());
        if (jsProtocolExecuteResult != null) {
            jsProtocolExecuteResult.setResultData(jsProtocolExecuteResultEntity.getResultData());
            jsProtocolExecuteResult.setEndTime(jsProtocolExecuteResultEntity.getEndTime());
            // The write is queued on a new async session, so a findBySn issued right after save
            // may still see the old state.
            AsyncSession asyncSession = daoSession.startAsyncSession();
            asyncSession.update(jsProtocolExecuteResult);
        }else {
            AsyncSession asyncSession = daoSession.startAsyncSession();
            asyncSession.insert(jsProtocolExecuteResultEntity);
        }
    }

    public void updateStatusBySn(String messageId, boolean uploadFlag) {
        JSProtocolExecuteResultEntity jsProtocolExecuteResultEntity = findBySn(messageId);
        // Maps the boolean onto the column the queries filter on: true stores 1 (picked up by the
        // delete), false stores 0 (returned again as pending).
        jsProtocolExecuteResultEntity.setUploadFlag(uploadFlag ? 1 : 0);
        AsyncSession asyncSession = daoSession.startAsyncSession();
        asyncSession.update(jsProtocolExecuteResultEntity);
    }

    /**
     * Rows whose UploadFlag is 0 are pending, including every row marked by updateStatusBySn(...,
     * false).
     */
    public List<JSProtocolExecuteResultEntity> queryAllUnUploadData() {
        return jsProtocolExecuteResultEntityDao.queryBuilder()
                .where(JSProtocolExecuteResultEntityDao.Properties.UploadFlag.eq(0)).list();
    }

    private List<JSProtocolExecuteResultEntity> queryAllUploadSuccessedData() {
        return jsProtocolExecuteResultEntityDao.queryBuilder()
                .where(JSProtocolExecuteResultEntityDao.Properties.UploadFlag.eq(1)).list();
    }

    /**
     * Loads the rows with UploadFlag 1, then removes them in one transaction; an empty list
     * deletes nothing.
     */
    public void deleteAllUploadSuccessedData() {
        List<JSProtocolExecuteResultEntity> list = queryAllUploadSuccessedData();
        daoSession.getJSProtocolExecuteResultEntityDao().deleteInTx(list);
    }
}
