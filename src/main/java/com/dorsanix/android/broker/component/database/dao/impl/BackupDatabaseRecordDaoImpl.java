/*
 * Reads and writes backup_database_record rows in an SQLCipher database. add writes a record with
 * REPLACE, and getAllNotReportBackupDBRecords returns the rows whose report_type is 0, newest
 * first. updateReportStatus and updateOssUrl change single columns by id, and
 * doCleanLocalTableUploadedChangeData purges uploaded rows older than 30 days. All reads go
 * through getDataList, which turns the stored time text into epoch-millisecond strings, so a
 * record read back holds its times in a different form than add wrote them.
 */
package com.dorsanix.android.broker.component.database.dao.impl;

import android.text.TextUtils;

import com.dorsanix.android.broker.component.database.dao.IBackupDatabaseRecordDao;
import com.dorsanix.android.broker.component.database.dao.base.BaseDaoImpl;
import com.dorsanix.android.broker.component.database.dao.entity.BackupDatabaseRecord;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.client.component.utils.DateUtils;

import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class BackupDatabaseRecordDaoImpl extends BaseDaoImpl<BackupDatabaseRecord> implements IBackupDatabaseRecordDao {

    /**
     * The database handle is passed to BaseDaoImpl, and every method here reaches it through the
     * inherited db field.
     */
    public BackupDatabaseRecordDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 查询所有未上报的备份数据库的记录
     *
     * @return
     */
    @Override
    public ArrayList<BackupDatabaseRecord> getAllNotReportBackupDBRecords() {
        // report_type 0 marks unreported rows. The descending order compares create_time as stored
        // text, so it follows time order only while the times are stored in a sortable form.
        String sql = "SELECT * FROM backup_database_record WHERE report_type = 0 order by create_time DESC";
        return getDataList(db.rawQuery(sql, null));
    }


    /**
     * 修改上报状态
     *
     * @param record
     */
    @Override
    public void updateReportStatus(BackupDatabaseRecord record, int flag) {
        // A null record or an empty id turns the call into a no-op, so the UPDATE only runs with a
        // real id to match.
        if (record != null && !TextUtils.isEmpty(record.getId())) {
            db.execSQL("UPDATE backup_database_record SET report_type = ? WHERE id = ?", new Object[]{flag, record.getId()});
        }
    }

    /**
     * 修改ossfile 路径
     *
     * @param recordId
     */
    @Override
    public void updateOssUrl(String recordId, String ossFileUrl) {
        // There is no guard here, so a null recordId binds SQL NULL, and id = NULL matches no row.
        db.execSQL("UPDATE backup_database_record SET oss_file_path = ? WHERE id = ?", new Object[]{ossFileUrl, recordId});
    }


    /**
     * 插入一条数据
     *
     * @param t
     * @return
     */
    @Override
    public boolean add(BackupDatabaseRecord t) {
        // When id is a unique key, REPLACE deletes the conflicting row and inserts this one, so
        // re-adding an existing id overwrites it instead of failing.
        StringBuffer sb = new StringBuffer();
        sb.append(" REPLACE INTO backup_database_record(id, create_time, update_time, report_type, zip_file_path, oss_file_path) VALUES (?, ?, ?, ?, ?, ?)");
        SQLiteStatement stat = db.compileStatement(sb.toString());
        // The id is bound unchecked. Each text value after it falls back to "" so that no null
        // reaches bindString.
        stat.bindString(1, t.getId());
        stat.bindString(2, TextUtils.isEmpty(t.getCreateTime()) ? "" : t.getCreateTime());
        stat.bindString(3, TextUtils.isEmpty(t.getUpdateTime()) ? "" : t.getUpdateTime());
        // The int flag is bound as its decimal text, so 0 becomes "0".
        stat.bindString(4, t.getReport_type() + "");
        stat.bindString(5, TextUtils.isEmpty(t.getZip_file_path()) ? "" : t.getZip_file_path());
        stat.bindString(6, TextUtils.isEmpty(t.getOss_file_path()) ? "" : t.getOss_file_path());
        // executeInsert returns -1 when no row was inserted, so any row id of 0 or more counts as
        // success.
        long rowId = stat.executeInsert(); //执行
        boolean result = rowId >= 0;
        stat.close();
        return result;
    }

    /**
     * 清除现有表中所有已经上传的变化数据
     */
    @Override
    public void doCleanLocalTableUploadedChangeData() {
        // date('now', '-30 day') > date(update_time) removes a row last updated 31 days ago but
        // keeps one updated exactly 30 days ago. A row whose update_time date() cannot parse
        // yields NULL and is kept.
        db.delete("backup_database_record", "report_type = ? AND date('now', '-30 day') > date(update_time)", new String[]{String.valueOf(BackupDatabaseRecord.REPORT_FLAG_UPLOADED)});
    }

    /**
     * The method consumes the whole cursor and closes it in every case, including when a row fails
     * to map.
     */
    private ArrayList<BackupDatabaseRecord> getDataList(Cursor cursor) {
        ArrayList<BackupDatabaseRecord> dataList = new ArrayList<>();
        int id_index;
        int createTime_index;
        int updateTime_index;
        int reportType_index;
        int zipFilePath_index;
        int ossFilePath_index;
        BackupDatabaseRecord record;
        try {
            while (cursor.moveToNext()) {
                record = new BackupDatabaseRecord();
                id_index = cursor.getColumnIndex("id");
                createTime_index = cursor.getColumnIndex("create_time");
                updateTime_index = cursor.getColumnIndex("update_time");
                reportType_index = cursor.getColumnIndex("report_type");
                zipFilePath_index = cursor.getColumnIndex("zip_file_path");
                ossFilePath_index = cursor.getColumnIndex("oss_file_path");


                record.setId(cursor.getString(id_index));
                String createTime = cursor.getString(createTime_index);
                if (!TextUtils.isEmpty(createTime)) {
                    try {
                        // The stored time text is parsed with DateUtils.getData_Time and kept as
                        // its epoch milliseconds in string form. If parsing fails, the field is
                        // left unset and only a stack trace is printed.
                        record.setCreateTime(String.valueOf(DateUtils.getData_Time(createTime).getTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String updateTime = cursor.getString(updateTime_index);
                if (!TextUtils.isEmpty(updateTime)) {
                    try {
                        record.setUpdateTime(String.valueOf(DateUtils.getData_Time(updateTime).getTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                record.setReport_type(cursor.getInt(reportType_index));
                record.setZip_file_path(cursor.getString(zipFilePath_index));
                record.setOss_file_path(cursor.getString(ossFilePath_index));

                dataList.add(record);
            }
        } catch (Exception e) {
            LogUtil.log("BackupDatabaseRecordDaoImpl.getDataList() error:" + e.getMessage());
            // Rethrowing means a single bad row fails the whole call, and callers get no partial
            // list.
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }


}
