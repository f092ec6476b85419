/*
 * Persistence contract for database backup records. A record is added, records not yet reported
 * are listed, and each can then have its report status and its OSS file path set.
 */
package com.dorsanix.android.broker.component.database.dao;

import com.dorsanix.android.broker.component.database.dao.base.IBaseDao;
import com.dorsanix.android.broker.component.database.dao.entity.BackupDatabaseRecord;

import java.util.ArrayList;

public interface IBackupDatabaseRecordDao extends IBaseDao<BackupDatabaseRecord> {

    public boolean add(BackupDatabaseRecord backupDatabaseRecord);

    public void updateReportStatus(BackupDatabaseRecord backupDatabaseRecord, int reportStatus);

    /**
     * Returns the records whose report is still pending, in the same entity type that
     * updateReportStatus takes.
     */
    public ArrayList<BackupDatabaseRecord> getAllNotReportBackupDBRecords();

    /**
     * Sets the OSS file path of the record with the given id.
     */
    void updateOssUrl(String recordId, String ossFileUrl);

    void doCleanLocalTableUploadedChangeData();

}
