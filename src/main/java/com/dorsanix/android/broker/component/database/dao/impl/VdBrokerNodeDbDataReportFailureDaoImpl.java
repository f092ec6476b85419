/*
 * Keeps the table vd_broker_node_db_data_report_failure, which tracks data reports and consume
 * reports so that failed ones can be counted, re-read and retried, and old uploaded ones purged.
 * There are two kinds of rows. Report rows (report_type 1) are keyed by id and table name. Consume
 * rows (report_type 0) are keyed by data version and table name. New rows take the node id from
 * shared preferences. A retry pass asks hasBrokerNodeDbReportFailedDataNeedPost whether work
 * exists, loads rows with getAllReportExceptionDatas, then writes outcomes back by id through
 * updateUploadReportFailureStatus. getDataList turns cursor rows into beans, with timestamps
 * converted to epoch milliseconds.
 */
package com.dorsanix.android.broker.component.database.dao.impl;

import android.text.TextUtils;

import com.dorsanix.android.broker.component.config.Constants;
import com.dorsanix.android.broker.component.database.dao.IVdBrokerNodeDbDataReportFailureDao;
import com.dorsanix.android.broker.component.database.dao.base.BaseDaoImpl;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDbDataReportFailure;
import com.dorsanix.android.broker.component.entity.QueryNodeDbDataChangeInfoBean;
import com.dorsanix.android.broker.component.entity.ReportDataReportFailureBean;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.client.component.utils.DateUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Every method runs directly on the db handle given to the constructor and opens no transaction of
 * its own, so the check-then-insert steps below rely on the caller for atomicity.
 */
public class VdBrokerNodeDbDataReportFailureDaoImpl extends BaseDaoImpl<VdBrokerNodeDbDataReportFailure> implements IVdBrokerNodeDbDataReportFailureDao {

    public VdBrokerNodeDbDataReportFailureDaoImpl(SQLiteDatabase db) {
        super(db);

    }



    /**
     * Records one failed data report. The first failure inserts a row with retry_times 1, and each
     * later call for the same id and table adds one. Example: three calls for id "x" on table "t"
     * leave one row with retry_times 3.
     */
    @Override
    public void updateUploadReportStatus(String tableName, ReportDataReportFailureBean changeEntity) {
        // 先判断是否一条记录，有则更新，无则添加
        Cursor cursor = db.rawQuery("SELECT * FROM vd_broker_node_db_data_report_failure  WHERE report_type = 1 AND id = ? AND table_name = ?", new String[]{changeEntity.getId(), tableName});
        // Only the existence of a row matters here, so the cursor is closed at once rather than
        // read.
        boolean hasExistData = cursor.getCount() > 0;
        cursor.close();
        if (!hasExistData) {

            VdBrokerNodeDbDataReportFailure report = new VdBrokerNodeDbDataReportFailure();
            report.setChangeType(changeEntity.getChangeType());
            report.setChangeDataInfo(changeEntity.getChangeDataInfoUrl());
            // An empty incoming time is replaced by the current time from DateUtils, so
            // create_time and update_time are never stored empty on this path.
            report.setCreateTime(TextUtils.isEmpty(changeEntity.getCreateTime()) ? DateUtils.getData_Time() : changeEntity.getCreateTime());
            report.setDataVersion(changeEntity.getDataVersion());
            // An empty id gets a random UUID. Later lookups with an empty id therefore do not find
            // this row, and each such call adds another row.
            report.setId(TextUtils.isEmpty(changeEntity.getId()) ? UUID.randomUUID().toString() :changeEntity.getId() );
            report.setNode(SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, ""));
            report.setNodeDbVersion(changeEntity.getNodeDbVersion());
            report.setTableName(tableName);
            report.setReportType(VdBrokerNodeDbDataReportFailure.TYPE_REPORT_DATA);
            report.setExecution_time(DateUtils.getData_Time());
            report.setUpdateTime(TextUtils.isEmpty(changeEntity.getUpdateTime()) ?DateUtils.getData_Time() : changeEntity.getUpdateTime());
            // Retry counting starts at 1 on insert, because the insert itself represents the first
            // failure.
            report.setRetryTimes(1);
            insert(report);

        } else {
            // retry_times is raised inside SQL, so the current count never has to be read first.
            String sql = "UPDATE vd_broker_node_db_data_report_failure SET retry_times=retry_times+1 WHERE report_type = 1 AND id = ? AND table_name = ?";
            db.execSQL(sql, new Object[]{changeEntity.getId(), tableName});
        }
    }

    /**
     * Records consume reports, one per entity. A new row gets report_type 0 and reportFlag, and
     * gets retry_times 1 only when reportFlag is 3. For an existing row, reportFlag 3 raises
     * retry_times by one and sets report_flag. Any other flag only sets report_flag.
     */
    @Override
    public void updateConsumeReportStatus(ArrayList<QueryNodeDbDataChangeInfoBean.DownloadsEntity> changeEntities, int reportFlag) {
        for (QueryNodeDbDataChangeInfoBean.DownloadsEntity changeEntity : changeEntities) {
            long dataVersion = changeEntity.getDataVersion();
            String tableName = changeEntity.getTableName();
            // 先判断是否一条记录，有则更新，无则添加
            Cursor cursor = db.rawQuery("SELECT * FROM vd_broker_node_db_data_report_failure  WHERE report_type = 0 AND data_version = ? AND table_name = ?", new String[]{String.valueOf(dataVersion),tableName});

            // Unlike the data-report path, the cursor stays open until the end of the loop body,
            // because the existing-row branch reads retry_times from it.
            boolean hasExistData = cursor.getCount() > 0;
            if (!hasExistData) {
                VdBrokerNodeDbDataReportFailure report = new VdBrokerNodeDbDataReportFailure();
                report.setChangeType(changeEntity.getChangeType());
                report.setChangeDataInfo(changeEntity.getChangeDataInfoUrl());
                report.setCreateTime(changeEntity.getCreateTime() == null ? DateUtils.getData_Time() : DateUtils.formatDate(changeEntity.getCreateTime()));
                report.setDataVersion(changeEntity.getDataVersion());
                report.setId(TextUtils.isEmpty(changeEntity.getId()) ? UUID.randomUUID().toString() : changeEntity.getId());
                report.setNode(SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, ""));
                report.setNodeDbVersion(changeEntity.getNodeDbVersion());
                report.setTableName(tableName);
                report.setExecution_time(DateUtils.getData_Time());
                report.setReportType(VdBrokerNodeDbDataReportFailure.TYPE_CONSUME_DATA);
                report.setReportFlag(reportFlag);
                report.setUpdateTime(changeEntity.getUpdateTime() == null ? DateUtils.getData_Time() : DateUtils.formatDate(changeEntity.getUpdateTime()));
                if (VdBrokerNodeDbDataReportFailure.REPORT_FLAG_UPLOAD_FAILED == reportFlag) {
                    report.setRetryTimes(1);
                }
                insert(report);

            } else {
                String sql;
                if (VdBrokerNodeDbDataReportFailure.REPORT_FLAG_UPLOAD_FAILED == reportFlag) {
                    // The count read here is taken before the increment below, so the entity
                    // receives the old value. Example: a stored 2 is written back to the entity as
                    // 2 while the row becomes 3.
                    cursor.moveToFirst();
                    int retryTimes = cursor.getInt(cursor.getColumnIndex("retry_times"));
                    changeEntity.setRetryTimes(retryTimes);
                    // The table name is bound as a parameter, while the flag and the data version
                    // are concatenated into the SQL text as numbers.
                    sql = "UPDATE vd_broker_node_db_data_report_failure SET retry_times=retry_times+1, report_flag = " + reportFlag + " WHERE report_type = 0 AND data_version ='" + dataVersion +"' AND table_name = ?";

                } else {
                    sql = "UPDATE vd_broker_node_db_data_report_failure SET report_flag = " + reportFlag + " WHERE report_type = 0 AND data_version ='" + dataVersion +"' AND table_name = ?";

                }
                db.execSQL(sql, new Object[]{tableName});
            }
            cursor.close();
        }
    }

    @Override
    public void updateUploadReportFailureStatus(ArrayList<ReportDataReportFailureBean> changeEntities, int reportFlag) {
        // Builds a quoted, comma-separated id list for an IN clause. Each embedded single quote is
        // doubled so that the id stays one SQL literal. Example: ids a and b'c become 'a','b''c'.
        StringBuilder ids = new StringBuilder();
        for (ReportDataReportFailureBean changeEntity : changeEntities) {
            // Null entities and empty ids are skipped, so they never widen or break the IN list.
            if (changeEntity == null || TextUtils.isEmpty(changeEntity.getId())) {
                continue;
            }
            ids.append("'");
            ids.append(changeEntity.getId().replace("'", "''"));
            ids.append("'");
            ids.append(",");
        }
        // If nothing usable was collected, the method returns before any SQL runs, which avoids an
        // empty IN () clause.
        if (ids.length() == 0) {
            return;
        }
        // Drops the trailing comma left by the loop.
        ids.delete(ids.length() - 1, ids.length());
        String sql;
        // Rows are matched only by id, so both report and consume rows with those ids are updated.
        // A failed flag also raises retry_times by one.
        if (VdBrokerNodeDbDataReportFailure.REPORT_FLAG_UPLOAD_FAILED == reportFlag) {
            sql = "UPDATE vd_broker_node_db_data_report_failure SET retry_times=retry_times+1, report_flag = " + reportFlag + " WHERE id IN(" + ids + ")";
        } else {
            sql = "UPDATE vd_broker_node_db_data_report_failure SET report_flag = " + reportFlag + " WHERE id IN(" + ids + ")";
        }
        db.execSQL(sql);
    }

    @Override
    public boolean hasBrokerNodeDbReportFailedDataNeedPost() {
        // Counts rows whose report_flag is 0 or 3. When the configured reportRetryTimes is
        // positive, rows with retry_times of 3 or more are left out; otherwise there is no retry
        // limit.
        int reportRetryTimes = Constants.BrokerLogic.reportRetryTimes;
        String sql = "SELECT COUNT(*) FROM vd_broker_node_db_data_report_failure WHERE report_flag IN (0, 3) ";
        if(reportRetryTimes>0){
            sql += "AND retry_times < 3";
        }
        Cursor cursor =null;
        try {
            cursor = db.rawQuery(sql, null);
            // A cursor with no first row, or any query exception, falls through to false.
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                return count > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    @Override
    public ArrayList<ReportDataReportFailureBean> getAllReportExceptionDatas() {
        // Uses the same flag and retry filter as hasBrokerNodeDbReportFailedDataNeedPost, so a
        // true answer there means this list is non-empty under the same data.
        StringBuilder where = new StringBuilder("WHERE report_flag IN (0, 3)");
        if(Constants.BrokerLogic.reportRetryTimes>0){
            where.append(" AND retry_times < 3");
        }
        // Ordering by update_time compares the stored strings, so the oldest rows come first only
        // if the time format sorts lexically.
        String sql = "SELECT * FROM vd_broker_node_db_data_report_failure " + where + " ORDER BY update_time ASC";
        Cursor cursor = db.rawQuery(sql, null);
        // getDataList owns the cursor and closes it.
        return getDataList(cursor);
    }

    @Override
    public int getConsumeReportFailedTimes(long dataVersion,String tableName) {
        int failedTimes = 0;
        Cursor cursor = db.rawQuery("SELECT * FROM vd_broker_node_db_data_report_failure  WHERE report_type = 0 AND data_version = ? AND table_name = ?", new String[]{String.valueOf(dataVersion),tableName});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            failedTimes = cursor.getInt(cursor.getColumnIndex("retry_times"));
        }
        cursor.close();
        return failedTimes;
    }

    @Override
    public void doCleanLocalTableUploadedChangeData() {
        // 30天
        String where = "report_flag = ? AND date('now', '-30 day') > date(update_time)";
        // Deletes uploaded rows whose update_time date falls more than 30 days before today, with
        // date('now') taken in UTC. Example: a row updated 31 days ago is removed and one updated
        // 29 days ago is kept. An update_time that SQLite's date() cannot parse yields NULL, so
        // that row is kept.
        db.delete("vd_broker_node_db_data_report_failure",where,new String[]{String.valueOf(VdBrokerNodeDbDataReportFailure.REPORT_FLAG_UPLOADED)});

    }

    /**
     * Maps every remaining cursor row to a bean and always closes the cursor. A row-level failure
     * is logged and rethrown as a RuntimeException, so callers get either the full list or an
     * exception.
     */
    private ArrayList<ReportDataReportFailureBean> getDataList(Cursor cursor) {
        ArrayList<ReportDataReportFailureBean> mList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ReportDataReportFailureBean changeEntity = new ReportDataReportFailureBean();
                int idIndex = cursor.getColumnIndex("id");
                int changeTypeIndex = cursor.getColumnIndex("change_type");
                int changeDataInfoIndex = cursor.getColumnIndex("change_data_info");
                int createTimeIndex = cursor.getColumnIndex("create_time");
                int dataVersionIndex = cursor.getColumnIndex("data_version");
                int executionTimeIndex = cursor.getColumnIndex("execution_time");
                int isDelIndex = cursor.getColumnIndex("is_del");
                int nodeIndex = cursor.getColumnIndex("node");
                int nodeDbVersionIndex = cursor.getColumnIndex("node_db_version");
                int remarkIndex = cursor.getColumnIndex("remark");
                int reportFlagIndex = cursor.getColumnIndex("report_flag");
                int tableNameIndex = cursor.getColumnIndex("table_name");
                int updateTimeIndex = cursor.getColumnIndex("update_time");
                int retryTimesIndex = cursor.getColumnIndex("retry_times");
                changeEntity.setId(cursor.getString(idIndex));
                changeEntity.setChangeType(cursor.getInt(changeTypeIndex));
                changeEntity.setChangeDataInfoUrl(cursor.getString(changeDataInfoIndex));
                String createTimeStr = cursor.getString(createTimeIndex);
                if (!TextUtils.isEmpty(createTimeStr)) {
                    try {
                        // Each time string is parsed by DateUtils and stored as epoch
                        // milliseconds. A parse failure is printed and leaves only that field
                        // unset, without dropping the row.
                        Date date = DateUtils.getData_Time(createTimeStr);
                        changeEntity.setCreateTime(String.valueOf(date.getTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                changeEntity.setDataVersion(cursor.getInt(dataVersionIndex));
                String executionTimeStr = cursor.getString(executionTimeIndex);
                if (!TextUtils.isEmpty(executionTimeStr)) {
                    try {
                        Date date = DateUtils.getData_Time(executionTimeStr);
                        changeEntity.setExecutionTime(String.valueOf(date.getTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                changeEntity.setIsDel(cursor.getInt(isDelIndex));
                changeEntity.setNode(cursor.getString(nodeIndex));
                changeEntity.setNodeDbVersion(cursor.getString(nodeDbVersionIndex));
                changeEntity.setRemark(cursor.getString(remarkIndex));
                changeEntity.setReportFlag(cursor.getInt(reportFlagIndex));
                changeEntity.setTableName(cursor.getString(tableNameIndex));
                String updateTimeStr = cursor.getString(updateTimeIndex);
                if (!TextUtils.isEmpty(updateTimeStr)) {
                    try {
                        Date date = DateUtils.getData_Time(updateTimeStr);
                        changeEntity.setUpdateTime(String.valueOf(date.getTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                changeEntity.setRetryTimes(cursor.getInt(retryTimesIndex));
                mList.add(changeEntity);
            }
        } catch (Exception e) {
            LogUtil.log("VdBrokerNodeDbDataReportFailureDaoImpl.getDataList() error:" + e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mList;
    }
}
