/*
 * Reads and updates the change-record table vd_broker_node_db_data_change_info in a SQLCipher
 * database, and turns rows of other tables into encrypted CSV archives. Records count as pending
 * while report_flag is 0 or 3 and, in the selects, retry_times stays below 3. Records that already
 * have a change_data_info value are selected for reporting, while records with an empty
 * change_data_info but a zip_file_path are selected for re-upload.
 * updateUploadReportStatus(String, String) writes a value into change_data_info, which moves a
 * record from the second group into the first. The other updateUploadReportStatus sets
 * report_flag, and on failure raises retry_times, which eventually drops the record from both
 * selects.
 */
package com.dorsanix.android.broker.component.database.dao.impl;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.ZipUtils;
import com.dorsanix.android.broker.component.config.Constants;
import com.dorsanix.android.broker.component.database.dao.IVdBrokerNodeDbDataChangeInfoDao;
import com.dorsanix.android.broker.component.database.dao.base.BaseDaoImpl;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDbDataChangeInfo;
import com.dorsanix.android.broker.component.entity.ReportDataChangeInfoBean;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.CSVUtil;
import com.dorsanix.client.component.utils.DateUtils;
import com.dorsanix.android.broker.component.utils.FileUtils;
import com.dorsanix.android.broker.component.utils.RSAUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Every query runs on the inherited db handle supplied through the constructor, so the caller
 * decides which database instance and thread this object uses.
 */
public class VdBrokerNodeDbDataChangeInfoDaoImpl extends BaseDaoImpl<VdBrokerNodeDbDataChangeInfo> implements IVdBrokerNodeDbDataChangeInfoDao {

    public VdBrokerNodeDbDataChangeInfoDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public ArrayList<ReportDataChangeInfoBean> getAllNotReportDatas() {
        ArrayList<ReportDataChangeInfoBean> list = new ArrayList<>();
        String sql = "SELECT * FROM vd_broker_node_db_data_change_info WHERE report_flag IN (0, 3) AND retry_times < 3"
                + " AND change_data_info IS NOT NULL AND change_data_info != '' AND transaction_id IS NULL ORDER BY create_time ASC limit 1000";
        list.addAll(getReportDataChangeInfoBeanList(db.rawQuery(sql, null)));

        // DISTINCT can also yield a NULL transaction_id for the standalone rows. The isEmpty check
        // below skips that value.
        sql = "SELECT DISTINCT transaction_id FROM vd_broker_node_db_data_change_info WHERE report_flag IN (0, 3) AND retry_times < 3"
                + " ORDER BY create_time ASC limit 1000";
        List<String> transactionIdList = getReportDataChangeInfoTransactionIds(db.rawQuery(sql, null));
        if (transactionIdList != null && transactionIdList.size() > 0) {
            for (String transactionId : transactionIdList) {
                if (TextUtils.isEmpty(transactionId)) {
                    continue;
                }
                // The inner query counts each transaction's non-deleted rows (num) and those with
                // a non-null change_data_info (num1). HAVING num = num1 keeps a transaction only
                // when every such row is filled. For example, 3 rows with 2 filled gives num 3 and
                // num1 2, so nothing from that transaction is returned. The join then returns the
                // matching rows of the transaction that have non-empty change_data_info.
                sql = "select a.* from (SELECT COUNT(*) as num, COUNT(change_data_info) as num1, transaction_id FROM vd_broker_node_db_data_change_info " +
                        "WHERE transaction_id in (?) and is_del = 0  GROUP BY transaction_id HAVING num = num1) b join vd_broker_node_db_data_change_info a " +
                        "on a.transaction_id = b.transaction_id WHERE a.change_data_info IS NOT NULL AND a.change_data_info != ''";
                list.addAll(getReportDataChangeInfoBeanList(db.rawQuery(sql, new String[]{transactionId})));
            }
        }
        return list;
    }

    @Override
    public ArrayList<ReportDataChangeInfoBean> getAllBrokerNodeDbOSSFileUploadFailedDataWithinDB() {
        String sql = "SELECT * FROM vd_broker_node_db_data_change_info "
                + "WHERE (change_data_info IS NULL OR change_data_info == '') AND zip_file_path IS NOT NULL AND report_flag IN (0, 3) AND is_del = 0"
                + " ORDER BY create_time ASC limit 100";
        Cursor cursor = db.rawQuery(sql, null);
        return getReportDataChangeInfoBeanListCsvExists(cursor);
    }

    @Override
    public void updateUploadReportStatus(ArrayList<ReportDataChangeInfoBean> dataList, String errorMsg, int reportFlag) {
        StringBuilder sbId = new StringBuilder();
        for (ReportDataChangeInfoBean infoBean : dataList) {
            if (infoBean == null || TextUtils.isEmpty(infoBean.getId())) {
                continue;
            }
            String dataId = infoBean.getId();
            sbId.append("'").append(dataId).append("'").append(",");
            int times = getReportFailedTimes(dataId);
            infoBean.setRetryTimes(times);
        }
        // Removes the trailing comma. With no usable id there is nothing to update.
        if (sbId.length() == 0) {
            return;
        }
        sbId.delete(sbId.length() - 1, sbId.length());
        String sql;
        // Only the failure flag raises retry_times and stores errorMsg, which is bound as a
        // parameter. After the third failure, the retry_times < 3 filters in the selects stop
        // returning the row. Any other flag clears error_msg and leaves retry_times as it is.
        if (VdBrokerNodeDbDataChangeInfo.REPORT_FLAG_UPLOAD_FAILED == reportFlag) {
            sql = "UPDATE vd_broker_node_db_data_change_info SET retry_times=retry_times+1, " +
                    "error_msg = ?, report_flag = " + reportFlag + " " +
                    "WHERE id IN(" + sbId + ")";
            db.execSQL(sql, new Object[]{errorMsg});
        } else {
            sql = "UPDATE vd_broker_node_db_data_change_info SET error_msg = '', " +
                    "report_flag = " + reportFlag + " " +
                    "WHERE id IN(" + sbId + ")";
            db.execSQL(sql);
        }
    }

    @Override
    public void updateUploadReportStatus(String id, String ossFilePath) {
        ContentValues values = new ContentValues();
        values.put("change_data_info", ossFilePath);
        db.update("vd_broker_node_db_data_change_info", values, "id = ?", new String[]{id});
    }

    @Override
    public Pair<Boolean, Pair<String, String>> getTableChangeDataInfoOssUrl(String tableName, String updateTime) {
        // Only updateTime is bound. tableName is spliced into the SQL text, so it must be a
        // literal table name that has an update_time column.
        String sql = "SELECT * FROM " + tableName + " WHERE update_time= ?";
        Cursor cursor = db.rawQuery(sql, new String[]{updateTime});
        if (cursor.getCount() <= 0) {
            LogUtil.log("VdBrokerNodeDbDataChangeInfoDaoImpl.getTableChangeDataInfoOssUrl() tableName:" + tableName + ";updateTime:" + updateTime + " return");
            cursor.close();
            return new Pair<Boolean, Pair<String, String>>(false, new Pair<String, String>(null, null));
        }
        // The row-copy loop tests isAfterLast from the current position without moving first, so
        // the cursor must be placed on the first row here.
        cursor.moveToFirst();
        ArrayList<Object[]> collection = new ArrayList<>();
        ArrayList<String> colHeader = new ArrayList<>();
        doLoopChangeDataInfoCursor(cursor, collection, colHeader);
        cursor.close();
        LogUtil.log("VdBrokerNodeDbDataChangeInfoDaoImpl.getTableChangeDataInfoOssUrl() tableName:" + tableName + ";updateTime:" + updateTime + ";csvRows:" + collection.size() + ";headers:" + colHeader.size());
        Pair<String, String> csvFile = generateEncryptedCsvZip(tableName, collection, colHeader);
        return new Pair<Boolean, Pair<String, String>>(true, csvFile);
    }

    /**
     * Copies every remaining row into an Object[] whose values follow the cursor's column order.
     * The contains check adds each column name to colHeader only once, even though every row
     * visits every column.
     */
    private void doLoopChangeDataInfoCursor(Cursor cursor, ArrayList<Object[]> collection, ArrayList<String> colHeader) {
        while (!cursor.isAfterLast()) {
            ArrayList<Object> rowValues = new ArrayList<>();
            int count = cursor.getColumnCount();
            for (int i = 0; i < count; i++) {
                String columnName = cursor.getColumnName(i);
                if (!colHeader.contains(columnName)) {
                    colHeader.add(columnName);
                }
                if (TextUtils.isEmpty(columnName)) {
                    continue;
                }
                // Integers are stored as Long and floats as Float, and blobs are kept as raw byte
                // arrays. Text and SQL NULL both go through getString, where a NULL comes back as
                // null and is turned into "", so the CSV never holds a null for those columns.
                int type = cursor.getType(i);
                Object value = null;
                switch (type) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        value = cursor.getLong(i);
                        if (value == null) {
                            value = 0;
                        }
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        value = cursor.getFloat(i);
                        if (value == null) {
                            value = 0.0f;
                        }
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                    case Cursor.FIELD_TYPE_NULL:
                    default:
                        value = cursor.getString(i);
                        if (value == null) {
                            value = "";
                        }
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        value = cursor.getBlob(i);
                        break;
                }
                rowValues.add(value);
            }
            // Wraps the single row array in a one-element outer array, so exactly one Object[] is
            // appended to collection for each row.
            Collections.addAll(collection, new Object[][]{rowValues.toArray(new Object[rowValues.size()])});
            cursor.moveToNext();
        }
    }

    /**
     * Writes the rows to a CSV named Android_ + tableName + a random UUID, zips it to
     * <name>temp.zip, then encrypts that zip into <name>.zip with RSAUtil. For a table t this
     * yields Android_t<uuid>.zip in CSV_FILE_PATH. The finally block deletes the CSV and the
     * temporary zip whether or not the steps succeed, so only the encrypted archive stays on disk.
     */
    private Pair<String, String> generateEncryptedCsvZip(String tableName, ArrayList<Object[]> collection, ArrayList<String> colHeader) {
        String toZipFileName = null;
        if (collection.size() > 0 && colHeader.size() > 0) {
            String fileName = "Android_" + tableName + UUID.randomUUID();
            String csvFilePath = CSVUtil.createCSVFile(colHeader.toArray(new String[colHeader.size()]),
                    collection, Constants.FilePath.CSV_FILE_PATH, fileName);
            //加密压缩文件。
            String originalZipFileName = Constants.FilePath.CSV_FILE_PATH + fileName + "temp.zip";
            try {
                ZipUtils.zipFile(csvFilePath, originalZipFileName);
                toZipFileName = Constants.FilePath.CSV_FILE_PATH
                        + fileName + ".zip";
                RSAUtil.encryptFile(originalZipFileName, toZipFileName);
                File file = new File(toZipFileName);
                // A missing or zero-length output counts as failure as well, so the caller gets
                // null instead of a path to an unusable file.
                if (!file.exists() || FileUtils.getFileSize(file) <= 0) {
                    toZipFileName = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log("VdBrokerNodeDbDataChangeInfoDaoImpl.getTableChangeDataInfoOssUrl() rsa error:" + e.getMessage());
                toZipFileName = null;
            } finally {
                FileUtils.deleteFile(csvFilePath);
                FileUtils.deleteFile(originalZipFileName);
            }
        }

        // toZipFileName stays null when there are no rows or headers, when an exception is caught,
        // or when the output check fails.
        return new Pair<String, String>(toZipFileName, null);
    }

    @Override
    public String getUpdateTimeById(String tableName, String id) {
        // Returns the update_time column of the matching row. Returns null
        // when no row matches or the query fails.
        String sql = "SELECT * FROM " + tableName + " WHERE id = ?";
        // Unlike getTableChangeDataInfoOssUrl, tableName is spliced into the SQL text here too,
        // but a failing query is logged and swallowed rather than thrown.
        Cursor cursor = null;
        String result = null;
        try {
            cursor = db.rawQuery(sql, new String[]{id});
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex("update_time"));
            }
        } catch (Exception e) {
            LogUtil.log("VdBrokerNodeDbDataChangeInfoDaoImpl.getUpdateTimeById() error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public boolean hasBrokerNodeDbChangedDataNeedPost() {
        boolean result = false;
        int times = Constants.BrokerLogic.reportRetryTimes;
        String sql = "SELECT COUNT(*) FROM vd_broker_node_db_data_change_info "
                + "WHERE change_data_info IS NOT NULL AND change_data_info != '' AND report_flag IN (0, 3) ";
        if (times > 0) {
            sql += "AND retry_times < 3";
        }
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (count > 0) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean hasBrokerNodeDbOSSFileUploadFailedDataWithinDB() {
        boolean result = false;
        String sql = "SELECT COUNT(*) FROM vd_broker_node_db_data_change_info "
                + "WHERE (change_data_info IS NULL OR change_data_info == '') AND zip_file_path IS NOT NULL AND report_flag IN (0, 3) AND is_del = 0";
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (count > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Maps each row to a ReportDataChangeInfoBean in the same way as
     * getReportDataChangeInfoBeanList. The difference is that a row is skipped when its
     * zip_file_path is set but the file is missing, while a row with an empty path is kept. The
     * cursor is always closed, and any mapping failure is logged and rethrown as a
     * RuntimeException.
     */
    private ArrayList<ReportDataChangeInfoBean> getReportDataChangeInfoBeanListCsvExists(Cursor cursor) {
        ArrayList<ReportDataChangeInfoBean> beanList = new ArrayList<>();
        try {
            ReportDataChangeInfoBean bean;
            while (cursor.moveToNext()) {
                bean = new ReportDataChangeInfoBean();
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
                int zipFilePathIndex = cursor.getColumnIndex("zip_file_path");
                int transactionIdIndex = cursor.getColumnIndex("transaction_id");
                bean.setId(cursor.getString(idIndex));
                bean.setChangeType(cursor.getInt(changeTypeIndex));
                bean.setChangeDataInfoUrl(cursor.getString(changeDataInfoIndex));

                // The stored create_time text is parsed with DateUtils.getData_Time and stored as
                // its getTime() millisecond count in decimal text. When the text is empty or
                // parsing throws, the bean's create time is simply left unset. update_time below
                // is handled the same way.
                String createTimeStr = cursor.getString(createTimeIndex);
                if (!TextUtils.isEmpty(createTimeStr)) {
                    try {
                        Date date = DateUtils.getData_Time(createTimeStr);
                        createTimeStr = String.valueOf(date.getTime());
                        bean.setCreateTime(createTimeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                bean.setDataVersion(cursor.getInt(dataVersionIndex));
                bean.setExecutionTime(cursor.getString(executionTimeIndex));
                bean.setIsDel(cursor.getInt(isDelIndex));
                bean.setNode(cursor.getString(nodeIndex));
                bean.setNodeDbVersion(cursor.getString(nodeDbVersionIndex));
                bean.setRemark(cursor.getString(remarkIndex));
                bean.setReportFlag(cursor.getInt(reportFlagIndex));
                bean.setTableName(cursor.getString(tableNameIndex));

                String upTime = cursor.getString(updateTimeIndex);
                if (!TextUtils.isEmpty(upTime)) {
                    try {
                        Date date = DateUtils.getData_Time(upTime);
                        upTime = String.valueOf(date.getTime());
                        bean.setUpdateTime(upTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                bean.setRetryTimes(cursor.getInt(retryTimesIndex));
                bean.setZipFilePath(cursor.getString(zipFilePathIndex));
                bean.setTransactionId(cursor.getString(transactionIdIndex));
                // This check runs after the bean is fully filled, so a skipped row costs a full
                // mapping pass but never reaches the result.
                if (!TextUtils.isEmpty(bean.getZipFilePath())
                        && !new File(bean.getZipFilePath()).exists()) {
                    continue;
                }
                beanList.add(bean);
            }
        } catch (Exception e) {
            LogUtil.log("VdBrokerNodeDbDataChangeInfoDaoImpl.getReportDataChangeInfoBeanListCsvExists() error:" + e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }

    /**
     * Maps every row without any file check. getAllNotReportDatas uses it for both standalone and
     * transaction rows, so each of those cursors is closed here.
     */
    private ArrayList<ReportDataChangeInfoBean> getReportDataChangeInfoBeanList(Cursor cursor) {
        ArrayList<ReportDataChangeInfoBean> beanList = new ArrayList<>();
        try {
            ReportDataChangeInfoBean bean;
            while (cursor.moveToNext()) {
                bean = new ReportDataChangeInfoBean();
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
                int zipFilePathIndex = cursor.getColumnIndex("zip_file_path");
                int transactionIdIndex = cursor.getColumnIndex("transaction_id");
                bean.setId(cursor.getString(idIndex));
                bean.setChangeType(cursor.getInt(changeTypeIndex));
                bean.setChangeDataInfoUrl(cursor.getString(changeDataInfoIndex));

                String createTimeStr = cursor.getString(createTimeIndex);
                if (!TextUtils.isEmpty(createTimeStr)) {
                    try {
                        Date date = DateUtils.getData_Time(createTimeStr);
                        createTimeStr = String.valueOf(date.getTime());
                        bean.setCreateTime(createTimeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                bean.setDataVersion(cursor.getInt(dataVersionIndex));
                bean.setExecutionTime(cursor.getString(executionTimeIndex));
                bean.setIsDel(cursor.getInt(isDelIndex));
                bean.setNode(cursor.getString(nodeIndex));
                bean.setNodeDbVersion(cursor.getString(nodeDbVersionIndex));
                bean.setRemark(cursor.getString(remarkIndex));
                bean.setReportFlag(cursor.getInt(reportFlagIndex));
                bean.setTableName(cursor.getString(tableNameIndex));

                String upTime = cursor.getString(updateTimeIndex);
                if (!TextUtils.isEmpty(upTime)) {
                    try {
                        Date date = DateUtils.getData_Time(upTime);
                        upTime = String.valueOf(date.getTime());
                        bean.setUpdateTime(upTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                bean.setRetryTimes(cursor.getInt(retryTimesIndex));
                bean.setZipFilePath(cursor.getString(zipFilePathIndex));
                bean.setTransactionId(cursor.getString(transactionIdIndex));
                beanList.add(bean);
            }
        } catch (Exception e) {
            LogUtil.log("VdBrokerNodeDbDataChangeInfoDaoImpl.getReportDataChangeInfoBeanList() error:" + e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }

    /**
     * Reads only the transaction_id column and may include a null entry. Callers are expected to
     * skip empty ids, as getAllNotReportDatas does.
     */
    private ArrayList<String> getReportDataChangeInfoTransactionIds(Cursor cursor) {
        ArrayList<String> transactionIds = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                transactionIds.add(cursor.getString(cursor.getColumnIndex("transaction_id")));
            }
        } catch (Exception e) {
            LogUtil.log("VdBrokerNodeDbDataChangeInfoDaoImpl.getReportDataChangeInfoTransactionIds() error:" + e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return transactionIds;
    }

    @Override
    public int getReportFailedTimes(String id) {
        String sql = "SELECT * FROM vd_broker_node_db_data_change_info "
                + " WHERE report_flag IN (0, 3) "
                + "AND id = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{id});
        int times = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            times = cursor.getInt(cursor.getColumnIndex("retry_times"));
        }
        cursor.close();
        return times;
    }

    @Override
    public void doCleanLocalTableUploadedChangeData() {
        db.delete("vd_broker_node_db_data_change_info", "report_flag = ? AND date('now', '-30 day') > date(update_time)",
                new String[]{String.valueOf(VdBrokerNodeDbDataChangeInfo.REPORT_FLAG_UPLOADED)});
    }
}
