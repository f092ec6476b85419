/*
 * Runs raw SQL against the SQLCipher database that the DBManager singleton hands out, turning
 * cursor rows into JSON strings or maps, and writes batches of table-change records in
 * transactions. Every method pairs one openDatabase call with one closeDatabase call in its
 * finally block, so the database is released even when the work throws. The query helpers rethrow
 * failures as RuntimeException. The insert helpers instead catch failures and return an error
 * message, or null on success. The two change-info inserters also raise two instance flags that
 * stay set after the call returns.
 */
package com.dorsanix.android.broker.component.biz;
import android.text.TextUtils;
import android.util.Pair;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.R;
import com.dorsanix.android.broker.component.database.dao.IVdBrokerNodeDbDataChangeInfoDao;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNode;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDbDataChangeInfo;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDataChangeInfoDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeVersionDaoImpl;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.entity.ExecuteSqlModel;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionList;
import com.dorsanix.android.broker.component.entity.TableModifiedDataInfo;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.DataUtils;
import com.dorsanix.android.broker.component.utils.DateUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import org.json.JSONArray;
import org.json.JSONObject;

public class BrokerBiz  {

    static final String TAG = BrokerBiz.class.getSimpleName();



    /**
     * Set to true whenever a change-info batch commits, including an empty batch; nothing in this
     * class clears it.
     */
    private boolean isVdBrokerNodeDbDataChanged;
    /**
     * Set to true when a change-info batch held at least one entry whose upload result came back
     * empty, so only its zip path was stored; nothing in this class clears it.
     */
    private boolean isVdBrokerNodeDbCsvUploadFailed;




    /**
     * Returns the first row of the query as a JSON object string, or null when the query yields no
     * rows; any later rows are ignored.
     */
    private String doQuerySingleModelWithinDB(String sql) {
        LogUtil.log(TAG, "BrokerBiz.doQuerySingleModelWithinDB():"+sql);
        String jsonData = null;
        SQLiteDatabase db = null;
        Cursor tCursor = null;

        try {

            db = DBManager.getInstance().openDatabase();

            tCursor = db.rawQuery(sql, null);

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and jsonData stays null.
            tCursor.moveToFirst();
            while (!tCursor.isAfterLast()) {

                // The break makes this loop act as a single if, so at most one row is converted.
                jsonData = getTableRowJsonObject(tCursor, tCursor.getColumnCount()).toString();
                break;
            }

        } catch (Exception e) {
            LogUtil.log(TAG,"doQuerySingleModel() error:"+e.getMessage());
            // Unlike the other query helpers, the original exception is wrapped as is, without the
            // txt_sql_error message.
            throw new RuntimeException(e);
        } finally {
            if (tCursor != null) {
                tCursor.close();
            }
            // closeDatabase is called only when openDatabase succeeded, keeping the DBManager open
            // and close calls balanced.
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }

        return jsonData;
    }

    /**
     * Returns one map per row, in cursor order, or an empty list when nothing matches; where
     * supplies the bind arguments for the ? placeholders.
     */
    private ArrayList<HashMap<String,Object>> doExecuteQuerySQL(String sql, List<Object> where) {
        LogUtil.log(TAG, "BrokerBiz.doExecuteQuerySQL():"+sql);
        ArrayList<HashMap<String,Object>> jsonDataList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor tCursor = null;

        try {

            db = DBManager.getInstance().openDatabase();
            String[] whereValues = null;

            if(where != null){

                // Every element must be a String. Any other type makes toArray throw
                // ArrayStoreException, which ends up as the RuntimeException below; a null list
                // means the SQL is run without bind arguments.
                whereValues = where.toArray(new String[where.size()]);
            }

            tCursor = db.rawQuery(sql, whereValues);
            tCursor.moveToFirst();
            while (!tCursor.isAfterLast()) {

                jsonDataList .add(getTableRowJsonObjectHashMap(tCursor, tCursor.getColumnCount()));
                tCursor.moveToNext();
            }

        } catch (Exception e) {
            LogUtil.log(TAG,"doExecuteQuerySQL() error:"+e.getMessage());
            // The failure text is formatted into the txt_sql_error string resource, so callers get
            // a localized message rather than the raw SQL exception.
            throw new RuntimeException(String.format(BrokerApplication.getApplication().getString(R.string.txt_sql_error),"doExecuteQuerySQL() error:"+e.getMessage()));
        } finally {
            if (tCursor != null) {
                tCursor.close();
            }
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }

        return jsonDataList;
    }

    /**
     * Returns every row as one JSON array string, which is "[]" when the query matches nothing.
     */
    private String doQueryModelsWithinDB(String sql) {
        LogUtil.log(TAG, "BrokerBiz.doQueryModelsWithinDB():"+sql);
        String jsonData = null;
        SQLiteDatabase db = null;
        Cursor tCursor = null;

        try {

            db = DBManager.getInstance().openDatabase();

            tCursor = db.rawQuery(sql, null);

            JSONArray currentjsonArray = new JSONArray();
            tCursor.moveToFirst();
            while (!tCursor.isAfterLast()) {

                currentjsonArray.put(getTableRowJsonObject(tCursor, tCursor.getColumnCount()));
                tCursor.moveToNext();
            }

            // The array is turned into a string only after all rows are read, so a failure partway
            // through returns nothing rather than a partial list.
            jsonData = currentjsonArray.toString();

        } catch (Exception e) {
            LogUtil.log(TAG,"doQueryModels() error:"+e.getMessage());
            throw new RuntimeException(String.format(BrokerApplication.getApplication().getString(R.string.txt_sql_error),"doQueryModels() error:"+e.getMessage()));
        } finally {
            if (tCursor != null) {
                tCursor.close();
            }
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }

        return jsonData;
    }

    /**
     * Builds a page object {"total": n, "rows": [...]}. For example, a page query returning 2 rows
     * with a count query yielding 57 gives total 57 and a two-element rows array.
     */
    private String doQueryPageModelWithinDB(String sql,String totalSql) {
        LogUtil.log(TAG, "sql:"+sql+";totalSql:"+totalSql);
        String jsonData = null;
        Cursor totalCursor = null;
        SQLiteDatabase db = null;
        Cursor tCursor = null;
        JSONObject pageJsonObject = new JSONObject();

        try {

            db = DBManager.getInstance().openDatabase();
            tCursor = db.rawQuery(sql, null);

            JSONArray jsonArray = new JSONArray();
            tCursor.moveToFirst();
            while (!tCursor.isAfterLast()) {

                jsonArray.put(getTableRowJsonObject(tCursor, tCursor.getColumnCount()));
                tCursor.moveToNext();
            }

            // Without a count query the result has only the "rows" key, with no "total".
            if (!TextUtils.isEmpty(totalSql)) {

                totalCursor = db.rawQuery(totalSql, null);
                int total = 0;
                // The total is read from the first column of the first row; a count query that
                // returns no rows gives 0.
                if (totalCursor.moveToFirst()) {
                    total = totalCursor.getInt(0);
                }
                pageJsonObject.put("total", total);
            }
            // rows is put after total, but JSONObject does not keep key order, so callers must
            // read by key.
            pageJsonObject.put("rows", jsonArray);

            jsonData = pageJsonObject.toString();

        } catch (Exception e) {
            LogUtil.log(TAG,"doQueryPageModel() error:"+e.getMessage());
            throw new RuntimeException(String.format(BrokerApplication.getApplication().getString(R.string.txt_sql_error),"doQueryPageModel() error:"+e.getMessage()));
        } finally {
            if (tCursor != null) {
                tCursor.close();
            }
            if (totalCursor != null) {
                totalCursor.close();
            }
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }

        return jsonData;
    }

    /**
     * Records change entries for each modified table in one transaction and returns null on
     * success or an error message. Either every entry in the batch is kept or none is.
     */
    private String insertDataChangeInfoWithinDBAndAddUploadQueueV1(List<TableModifiedDataInfo> models) {
        LogUtil.log(TAG, "BrokerBiz.insertDataChangeInfoWithinDBAndAddUploadQueueV1():"+models);
        SQLiteDatabase database = null;
        String error = null;
        try {
            database = DBManager.getInstance().openDatabase();
            // Every insert below runs inside this transaction, and endTransaction in finally rolls
            // all of them back unless setTransactionSuccessful was reached.
            database.beginTransaction();

            VdBrokerNodeVersionDaoImpl dbNodeVersionDaoImpl = new VdBrokerNodeVersionDaoImpl(database);
            // When no version info is found, the entries are stored without a node database
            // version.
            QueryNodeDbVersionList nodeDbVersionList = dbNodeVersionDaoImpl.getCurrentNodeDbVersionInfo();
            boolean needReturnError = false;

            // One id is shared by every entry in this batch so the entries can be grouped; each
            // entry still gets its own id below.
            String uuid = DataUtils.getUUID();
            for (TableModifiedDataInfo modifiedDataInfo : models) {

                String recId = modifiedDataInfo.getSyncTable();
                int sqlType = modifiedDataInfo.getSqlType();
                String createTime = modifiedDataInfo.getUpdateTime();
                String updateTime = modifiedDataInfo.getUpdateTime();

                IVdBrokerNodeDbDataChangeInfoDao dbDataChangeInfoDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(database);
                String dbChangeInfoId = DataUtils.getUUID();
                VdBrokerNodeDbDataChangeInfo dbDataChangeInfo = new VdBrokerNodeDbDataChangeInfo();
                dbDataChangeInfo.setChangeType(sqlType);
                // The DAO returns whether the table's change needs uploading, together with a pair
                // of zip file path and upload result.
                Pair<Boolean, Pair<String,String>> pair = dbDataChangeInfoDao.getTableChangeDataInfoOssUrl(recId, updateTime);
                boolean needUpLoadToOss = pair.first;
                Pair<String,String> path = pair.second;
                // Tables with nothing to upload are skipped without writing an entry and without
                // failing the batch.
                if(path == null || !needUpLoadToOss){
                    LogUtil.log(TAG, "BrokerBiz.insertDataChangeInfoWithinDBAndAddUploadQueueV1() "+" continue:"+path+"---->"+needUpLoadToOss );
                    continue;
                }
                String zip_file_path = path.first;

                String result = path.second;
                // A missing zip path aborts the whole batch: the exception goes to the catch
                // below, the transaction is never marked successful, and entries already inserted
                // are rolled back.
                if(TextUtils.isEmpty(zip_file_path)){
                    LogUtil.log(TAG, "csvLocalFile generate failed:"+modifiedDataInfo);
                    throw new RuntimeException("csvLocalFile generate failed:"+modifiedDataInfo);
                }

                dbDataChangeInfo.setChangeDataInfo(result);
                // An empty upload result still stores the entry, but keeps the zip path on it and
                // marks the batch so the upload-failed flag is raised.
                if(TextUtils.isEmpty(result)){
                    dbDataChangeInfo.setZip_file_path(zip_file_path);
                    needReturnError = true;
                }
                // The model's time is only checked for being non-empty; the value stored is always
                // the one from DateUtils.getData_Time().
                if(!TextUtils.isEmpty(createTime)){
                    dbDataChangeInfo.setCreateTime(DateUtils.getData_Time());
                }
                dbDataChangeInfo.setId(dbChangeInfoId);
                dbDataChangeInfo.setTransaction_id(uuid);
                // The node id comes from shared preferences and is stored as an empty string when
                // none has been saved.
                dbDataChangeInfo.setNode(SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, ""));
                if (nodeDbVersionList != null) {
                    dbDataChangeInfo.setNodeDbVersion(nodeDbVersionList.getId());
                }
                dbDataChangeInfo.setTableName(recId);

                if(!TextUtils.isEmpty(updateTime)){
                    dbDataChangeInfo.setUpdateTime(DateUtils.getData_Time());
                }
                String dbDataChangeInfoId = dbDataChangeInfoDao.insert(dbDataChangeInfo);
                // The insert result must parse as an int; a non-numeric value throws
                // NumberFormatException, which the catch turns into an error. A result of -1 stops
                // the loop and leaves the batch uncommitted.
                if (-1 == Integer.parseInt(dbDataChangeInfoId)) {
                    LogUtil.log(TAG, "insertDataChangeInfoWithinDBAndAddUploadQueueV1 dbDataChangeInfoDao insert() error:" + dbDataChangeInfoId);
                    error = "insertDataChangeInfoWithinDBAndAddUploadQueueV1 dbDataChangeInfoDao insert() error:" + dbDataChangeInfoId;

                    break;
                }
            }

            // Commit happens only when no insert failed, so an empty or fully skipped batch still
            // commits and sets the data-changed flag.
            if (TextUtils.isEmpty(error)) {
                database.setTransactionSuccessful();
                isVdBrokerNodeDbDataChanged = true;
            }

            // This flag is raised even when a failed insert stopped the commit. It is not raised
            // when an exception was thrown, because that jumps past this line.
            if (needReturnError) {
                isVdBrokerNodeDbCsvUploadFailed = true;
            }

        } catch (Exception e) {
            // Exceptions are not rethrown here; they become the returned message, and the pending
            // transaction is rolled back in finally.
            LogUtil.log(TAG, "BrokerBiz.insertDataChangeInfoWithinDBAndAddUploadQueueV1() error:"+e.getMessage());
            error = String.format(BrokerApplication.getApplication().getString(R.string.txt_sql_error), "BrokerBiz.insertDataChangeInfoWithinDBAndAddUploadQueueV1() error:" + e.getMessage());

        } finally {
            if (database != null) {
                // endTransaction must come before closeDatabase so the transaction is committed or
                // rolled back on a connection that is still open.
                database.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }

        return error;
    }

    /**
     * Does the same work as the V1 inserter but takes ExecuteSqlModel items. The batch rules,
     * skips, rollback and flags are the same.
     */
    private String insertDataChangeInfoWithinDBAndAddUploadQueueV2(List<ExecuteSqlModel> models) {
        LogUtil.log(TAG, "BrokerBiz.insertDataChangeInfoWithinDBAndAddUploadQueueV2():"+models);
        SQLiteDatabase database = null;
        String error = null;
        try {
            database = DBManager.getInstance().openDatabase();
            database.beginTransaction();

            VdBrokerNodeVersionDaoImpl dbNodeVersionDaoImpl = new VdBrokerNodeVersionDaoImpl(database);
            QueryNodeDbVersionList nodeDbVersionList = dbNodeVersionDaoImpl.getCurrentNodeDbVersionInfo();
            boolean needReturnError = false;

            String uuid = DataUtils.getUUID();
            for (ExecuteSqlModel callParams : models) {

                String recId = callParams.getSyncTable();
                int sqlType = callParams.getSqlType();
                // Appending "" turns a null update time into the text "null", so the emptiness
                // checks below still pass for it.
                String createTime = callParams.getUpdateTime() + "";
                String updateTime = callParams.getUpdateTime() + "";

                IVdBrokerNodeDbDataChangeInfoDao dbDataChangeInfoDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(database);
                String dbChangeInfoId = DataUtils.getUUID();
                VdBrokerNodeDbDataChangeInfo dbDataChangeInfo = new VdBrokerNodeDbDataChangeInfo();
                dbDataChangeInfo.setChangeType(sqlType);

                // The DAO receives the same text form of the update time built above.
                Pair<Boolean, Pair<String, String>> pair = dbDataChangeInfoDao.getTableChangeDataInfoOssUrl(recId, updateTime);
                boolean needUpLoadToOss = pair.first;
                Pair<String, String> path = pair.second;
                if(path == null || !needUpLoadToOss){
                    LogUtil.log(TAG, "BrokerBiz.insertDataChangeInfoWithinDBAndAddUploadQueueV2() "+" continue:"+path+"---->"+needUpLoadToOss );
                    continue;
                }
                String zip_file_path = path.first;

                String result = path.second;


                if(TextUtils.isEmpty(zip_file_path)){
                    LogUtil.log(TAG, "insertDataChangeInfoWithinDBAndAddUploadQueueV2 csvLocalFile generate failed:"+callParams);
                    throw new RuntimeException("insertDataChangeInfoWithinDBAndAddUploadQueueV2 csvLocalFile generate failed:"+callParams);
                }
                dbDataChangeInfo.setChangeDataInfo(result);
                if(TextUtils.isEmpty(result)){
                    dbDataChangeInfo.setZip_file_path(zip_file_path);
                    needReturnError = true;
                }
                // The creation and update times written are always from DateUtils.getData_Time();
                // the model's value only decides whether they are set.
                if(!TextUtils.isEmpty(createTime)){
                    dbDataChangeInfo.setCreateTime(DateUtils.getData_Time());
                }
                dbDataChangeInfo.setId(dbChangeInfoId);
                dbDataChangeInfo.setTransaction_id(uuid);
                dbDataChangeInfo.setNode(SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, ""));
                if (nodeDbVersionList != null) {
                    dbDataChangeInfo.setNodeDbVersion(nodeDbVersionList.getId());
                }
                dbDataChangeInfo.setTableName(recId);
                if(!TextUtils.isEmpty(updateTime)){
                    dbDataChangeInfo.setUpdateTime(DateUtils.getData_Time());
                }
                String dbDataChangeInfoId = dbDataChangeInfoDao.insert(dbDataChangeInfo);
                if (-1 == Integer.parseInt(dbDataChangeInfoId)) {
                    LogUtil.log(TAG, "insertDataChangeInfoWithinDBAndAddUploadQueueV2 dbDataChangeInfoDao insert() 1111 error:" + dbDataChangeInfoId);
                    error = "insertDataChangeInfoWithinDBAndAddUploadQueueV2 dbDataChangeInfoDao insert() error 1111:" + dbDataChangeInfoId;

                    break;
                }
            }

            // As in V1, commit and the data-changed flag depend only on no insert having returned
            // -1.
            if (TextUtils.isEmpty(error)) {
                database.setTransactionSuccessful();
                isVdBrokerNodeDbDataChanged = true;
            }

            // Raised even when the batch was not committed because an insert returned -1.
            if (needReturnError) {
                isVdBrokerNodeDbCsvUploadFailed = true;
            }

        } catch (Exception e) {
            LogUtil.log(TAG, "insertDataChangeInfoWithinDBAndAddUploadQueueV2 error 2222:"+e.getMessage());
            error = String.format(BrokerApplication.getApplication().getString(R.string.txt_sql_error), "insertDataChangeInfoWithinDBAndAddUploadQueueV2 error 2222:" + e.getMessage());

        } finally {
            if (database != null) {
                database.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }

        return error;
    }

    /**
     * Inserts one node row in its own transaction and returns null on success or a formatted error
     * message; failures are never rethrown.
     */
    private String insertVdBrokerNodeInfoWithinDB(VdBrokerNode nodeModel) {
        LogUtil.log(TAG, "BrokerBiz.insertVdBrokerNodeInfoWithinDB() start:"+nodeModel);
        SQLiteDatabase database = null;
        String error = null;
        try {
            database = DBManager.getInstance().openDatabase();
            database.beginTransaction();
            VdBrokerNodeDaoImpl dbNodeDaoImpl = new VdBrokerNodeDaoImpl(database);
            dbNodeDaoImpl.insert(nodeModel);
            // Reached only when the DAO insert did not throw; any value the insert returns is not
            // checked here.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // The error is formatted before logging, so the log and the returned message carry the
            // same text.
            error = String.format(BrokerApplication.getApplication().getString(R.string.txt_sql_error), "BrokerBiz.insertVdBrokerNodeInfoWithinDB() VdBrokerNodeDaoImpl insert error:" + e.getMessage());
            LogUtil.log(error);
        } finally {
            if (database != null) {
                // Without setTransactionSuccessful having run, this rolls back the node insert.
                database.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        LogUtil.log(TAG, "BrokerBiz.insertVdBrokerNodeInfoWithinDB() end:"+nodeModel);
        return error;
    }

}
