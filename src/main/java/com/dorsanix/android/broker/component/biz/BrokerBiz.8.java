/*
 * Wraps the broker's local SQLCipher database, reached through DBManager, in small operations that
 * each open the database, hand it to one DAO, and close it again. Writes run in a transaction that
 * is marked successful only after the DAO call returns, so an exception rolls the change back; the
 * failure then reaches the caller as a message or boolean instead of propagating. Reads skip the
 * transaction and fall back to false, null or 0 when they throw. Instance fields carry state
 * between calls: a sort number read by the version query, and two flags that writes set to true
 * after a saved backup record or a flag-3 consume report for a named table.
 */
package com.dorsanix.android.broker.component.biz;
import android.text.TextUtils;
import com.dorsanix.android.broker.component.database.dao.entity.BackupDatabaseRecord;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNode;
import com.dorsanix.android.broker.component.database.dao.impl.BackupDatabaseRecordDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.BusinessMsgRecordDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDataChangeInfoDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDataReportFailureDaoImpl;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.entity.BusinessMsgRecordBean;
import com.dorsanix.android.broker.component.entity.QueryNodeDbDataChangeInfoBean;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionListParam;
import com.dorsanix.android.broker.component.entity.ReportDataChangeInfoBean;
import com.dorsanix.android.broker.component.entity.ReportDataReportFailureBean;
import com.dorsanix.android.broker.component.socket.LogUtil;
import java.util.ArrayList;
import java.util.List;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * State lives in plain instance fields, so a flag set by one call is seen only by later calls on
 * the same instance.
 */
public class BrokerBiz {
    /**
     * Log tag passed to LogUtil by every method; it is the simple class name, so it follows a
     * rename.
     */
    static final String TAG = BrokerBiz.class.getSimpleName();

    //查询节点表版本号时使用的排序号
    private int brokerCurrentVersionSort = 0;
    //保存备份数据库记录后置为true，标记有数据变化
    private boolean isBusinessMessageRecordDataChanged;
    //是否存在下载上报失败的节点表数据记录
    private boolean isVdBrokerNodeDbDataReportFailed;


    /**
     * 保存备份数据库数据记录
     *
     * @param backupDatabaseRecord 备份数据库记录
     * @return 错误信息
     */
    public String saveBackupDatabaseRecord(BackupDatabaseRecord backupDatabaseRecord) {
        LogUtil.log(TAG, "BrokerBiz.saveBackupDatabaseRecord()" + backupDatabaseRecord);
        // db stays null until openDatabase returns, which is what the finally block checks before
        // ending the transaction and closing.
        SQLiteDatabase db = null;
        String errorMsg = null;
        try {
            db = DBManager.getInstance().openDatabase();
            // Everything the DAO writes between here and endTransaction is applied together or not
            // at all.
            db.beginTransaction();
            BackupDatabaseRecordDaoImpl implDao = new BackupDatabaseRecordDaoImpl(db);
            implDao.add(backupDatabaseRecord);
            db.setTransactionSuccessful();
            // Set only after add and setTransactionSuccessful both returned, so an insert that
            // throws leaves the change flag untouched.
            isBusinessMessageRecordDataChanged = true;
        } catch (Exception e) {
            // The exception is turned into a message and returned rather than thrown; a null
            // return therefore means no exception reached this catch.
            errorMsg = "BrokerBiz.saveBackupDatabaseRecord() exec error:" + e.getMessage();
        } finally {
            // Close runs only when openDatabase returned, pairing each successful open with
            // exactly one closeDatabase.
            if (db != null) {
                // endTransaction commits only if setTransactionSuccessful was reached; after an
                // exception it rolls the insert back.
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        return errorMsg;
    }

    /**
     * 更新备份数据库数据记录的数据上报状态
     *
     * @param backupDatabaseRecord 备份数据库记录
     * @param reportFlag           上报状态
     * @return 是否更新失败
     */
    private boolean updateBackupDatabaseRecordStatusWithinDB(BackupDatabaseRecord backupDatabaseRecord, int reportFlag) {
        LogUtil.log(TAG, "BrokerBiz.updateBackupDatabaseRecordStatusWithinDB() backupDatabaseRecord:" + backupDatabaseRecord + ";reportFlag:" + reportFlag);
        // Unlike the update* helpers further down, which return true on success, this one returns
        // true on failure, so callers must read the result the other way round.
        boolean isReportFailed = false;

        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();

            BackupDatabaseRecordDaoImpl implDao = new BackupDatabaseRecordDaoImpl(db);
            // The DAO is given the whole record object, not an id, and decides from it which row
            // to update.
            implDao.updateReportStatus(backupDatabaseRecord, reportFlag);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.updateBackupDatabaseRecordStatusWithinDB() exec error:" + e.getMessage());
            isReportFailed = true;
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        return isReportFailed;
    }

    /**
     * 更新备份数据库数据记录的oss地址
     *
     * @param backupDatabaseRecordId 备份数据库记录id
     * @param ossUrl                 oss地址
     * @return 是否更新失败
     */
    private boolean updateBackupDatabaseOssUrlWithinDB(String backupDatabaseRecordId, String ossUrl) {
        LogUtil.log(TAG, "BrokerBiz.updateBackupDatabaseOssUrlWithinDB() id:" + backupDatabaseRecordId + ";ossUrl:" + ossUrl);
        // Same inverted contract as above: true means the update threw and was rolled back.
        boolean isReportFailed = false;

        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();

            BackupDatabaseRecordDaoImpl implDao = new BackupDatabaseRecordDaoImpl(db);
            // The row is addressed by its id string, so this can run without a loaded
            // BackupDatabaseRecord.
            implDao.updateOssUrl(backupDatabaseRecordId, ossUrl);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.updateBackupDatabaseOssUrlWithinDB() exec error:" + e.getMessage());
            isReportFailed = true;
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        return isReportFailed;

    }



    /**
     * 更新上报数据状态
     *
     * @param changeInfos 上报数据
     * @param errorMsg    错误信息
     * @param reportFlag  上报状态
     * @return 是否更新成功
     */
    final boolean updateUploadReportStatus(ArrayList<ReportDataChangeInfoBean> changeInfos, String errorMsg, int reportFlag) {
        LogUtil.log(TAG, "BrokerBiz.updateUploadReportStatus()");
        // A null or empty list returns false without touching the database, the same value a
        // failed update gives, so a caller cannot tell the two apart.
        if (null == changeInfos || changeInfos.size() <= 0) {
            LogUtil.log(TAG, "BrokerBiz.updateUploadReportStatus() return changeInfos:" + changeInfos + ";errorMsg:" + errorMsg + ";reportFlag:" + reportFlag);
            return false;
        }

        // errorMsg is passed in the position the list overload names ossUploadedUrl, and the whole
        // list is updated in one transaction, so an exception from the DAO rolls back every row of
        // the batch.
        boolean isUpdateReportSuccess = updateUploadReportStatusWithinDB(changeInfos, errorMsg, reportFlag);
        if (isUpdateReportSuccess) {
            if (3 == reportFlag) {
                for (ReportDataChangeInfoBean changeInfo : changeInfos) {
                    changeInfo.getRetryTimes();
                }
            }
        }
        // The result is the helper's success flag unchanged: true only when the batch transaction
        // completed without an exception.
        return isUpdateReportSuccess;
    }

    /**
     * 更新数据上报状态
     *
     * @param changeInfoId   上报数据id
     * @param ossUploadedUrl oss上传地址
     * @return 是否更新成功
     */
    private boolean updateUploadReportStatusWithinDB(String changeInfoId, String ossUploadedUrl) {
        LogUtil.log(TAG, "BrokerBiz.updateUploadReportStatusWithinDB():" + changeInfoId + ";" + ossUploadedUrl);
        // TextUtils.isEmpty treats null and "" alike, so a missing id or a missing URL returns
        // false before the database is opened.
        if (TextUtils.isEmpty(changeInfoId) || TextUtils.isEmpty(ossUploadedUrl)) {
            LogUtil.log(TAG, "BrokerBiz.updateReportDataChangeOssUrlStatus() return id:" + changeInfoId + ";ossUploadedUrl:" + ossUploadedUrl);
            return false;
        }
        // Starts as success and is flipped only in the catch, so true means the DAO call and
        // setTransactionSuccessful both returned.
        boolean isUpdateReportSuccess = true;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();
            VdBrokerNodeDbDataChangeInfoDaoImpl changeInfoDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(db);
            changeInfoDao.updateUploadReportStatus(changeInfoId, ossUploadedUrl);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.updateUploadReportStatusWithinDB() exec error:" + e.getMessage());
            isUpdateReportSuccess = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        return isUpdateReportSuccess;
    }

    /**
     * 更新数据上报状态
     *
     * @param changeInfo 上报数据
     * @param reportFlag 上报状态
     * @return 是否更新成功
     */
    private boolean updateUploadReportStatusWithinDB(ArrayList<ReportDataChangeInfoBean> changeInfo, String ossUploadedUrl, int reportFlag) {
        LogUtil.log(TAG, "BrokerBiz.updateUploadReportStatusWithinDB():");
        // No empty-list check here; that guard lives in updateUploadReportStatus, which is the
        // caller that checks it first.
        boolean isUpdateReportSuccess = true;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();
            VdBrokerNodeDbDataChangeInfoDaoImpl changeInfoDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(db);
            // One DAO call writes the URL or error text and the flag for every bean in the list
            // inside the single transaction opened above.
            changeInfoDao.updateUploadReportStatus(changeInfo, ossUploadedUrl, reportFlag);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.updateUploadReportStatusWithinDB() exec error:" + e.getMessage());
            isUpdateReportSuccess = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        return isUpdateReportSuccess;
    }

    /**
     * 更新数据上报失败状态表
     *
     * @param changeInfoId 上报数据
     * @param changeInfo   上报状态
     * @return 是否更新成功
     */
    private boolean updateUploadReportFailureStatusWithinDB(String changeInfoId, ReportDataChangeInfoBean changeInfo) {
        // Nothing is logged on entry; only a failure is logged, from the catch.
        boolean isUpdateReportSuccess = true;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();

            VdBrokerNodeDbDataReportFailureDaoImpl consumeFailureDao = new VdBrokerNodeDbDataReportFailureDaoImpl(db);
            // convertFailureBean is called inside the try, so a null changeInfo throws here, is
            // caught, rolls back the empty transaction and yields false.
            consumeFailureDao.updateUploadReportStatus(changeInfoId, changeInfo.convertFailureBean());

            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.updateUploadReportFailureStatusWithinDB() exec error:" + e.getMessage());
            isUpdateReportSuccess = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        return isUpdateReportSuccess;
    }

    /**
     * 更新数据上报失败表
     *
     * @param succeedChangeIds 上报成功的id
     * @param reportFlag       上报状态
     * @return 是否更新成功
     */
    private boolean updateUploadReportFailureStatusWithinDB(ArrayList<ReportDataReportFailureBean> succeedChangeIds, int reportFlag) {
        // Despite the name, the list holds failure-table beans; all of them are set to reportFlag
        // in one transaction.
        LogUtil.log(TAG, "BrokerBiz.updateUploadReportFailureStatusWithinDB() changeInfos:" + succeedChangeIds + ";reportFlag:" + reportFlag);
        boolean isUpdateReportSuccess = true;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();
            VdBrokerNodeDbDataReportFailureDaoImpl changeInfoDao = new VdBrokerNodeDbDataReportFailureDaoImpl(db);
            changeInfoDao.updateUploadReportFailureStatus(succeedChangeIds, reportFlag);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.updateUploadReportFailureStatusWithinDB() exec error:" + e.getMessage());
            isUpdateReportSuccess = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        return isUpdateReportSuccess;
    }

    /**
     * 更新数据下载上报表
     *
     * @param changeInfos 要更新的数据
     * @param reportFlag  上报状态
     * @return 是否更新成功
     */
    private boolean updateConsumeReportStatusWithinDB(ArrayList<QueryNodeDbDataChangeInfoBean.DownloadsEntity> changeInfos, int reportFlag) {
        LogUtil.log(TAG, "BrokerBiz.updateConsumeReportStatusWithinDB() changeInfos:" + changeInfos + ";reportFlag:" + reportFlag);
        // Returns true on success, matching the other update* helpers.
        boolean isUpdateReportSuccess = true;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();
            VdBrokerNodeDbDataReportFailureDaoImpl consumeFailureDao = new VdBrokerNodeDbDataReportFailureDaoImpl(db);
            // Writes the consume report status for every download entry before the flag scan
            // below, which looks only at the in-memory list.
            consumeFailureDao.updateConsumeReportStatus(changeInfos, reportFlag);
            db.setTransactionSuccessful();

            // The scan runs after setTransactionSuccessful and only for reportFlag 3. Example:
            // entries with table names "" and "t_a" skip the first and set
            // isVdBrokerNodeDbDataReportFailed for the second; a list whose names are all empty
            // leaves the field as it was.
            if (3 == reportFlag) {
                //存在带表名的记录时标记有上报失败的数据
                for (QueryNodeDbDataChangeInfoBean.DownloadsEntity changeInfo : changeInfos) {
                    String tableName = changeInfo.getTableName();
                    if (TextUtils.isEmpty(tableName)) {
                        continue;
                    }
                    // The loop does not stop once the flag is set; later entries simply set it to
                    // true again.
                    isVdBrokerNodeDbDataReportFailed = true;
                }
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.updateConsumeReportStatus() exec error:" + e.getMessage());
            isUpdateReportSuccess = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        return isUpdateReportSuccess;
    }

    /**
     * 更新数据上报状态记录数据库
     *
     * @param businessMsgRecordBeans 要上报的数据
     * @param reportFlag             上报状态
     * @return 是否更新失败
     */
    private boolean updateReportBusinessMessageRecordStatusWithinDB(ArrayList<BusinessMsgRecordBean> businessMsgRecordBeans, int reportFlag) {
        LogUtil.log(TAG, "BrokerBiz.updateReportBusinessMessageRecordStatusWithinDB() businessMsgRecordBeans:" + businessMsgRecordBeans + ";reportFlag:" + reportFlag);
        // Returns true on failure, like the backup record helpers and unlike the change-info and
        // failure-table helpers.
        boolean isUpdateReportFailed = false;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();

            BusinessMsgRecordDaoImpl implDao = new BusinessMsgRecordDaoImpl(db);
            // The DAO receives the full bean list and the flag, so all business message records in
            // the batch change together or not at all.
            implDao.updateReportStatus(businessMsgRecordBeans, reportFlag);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.updateReportBusinessMessageRecordStatusWithinDB() exec error:" + e.getMessage());
            isUpdateReportFailed = true;
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        return isUpdateReportFailed;
    }

    /**
     * 是否存在有需要上报的需要更新数据库的节点表
     *
     * @return 是否存在需要上报的数据
     */
    private boolean hasBrokerNodeDbChangedDataNeedPost() {
        LogUtil.log(TAG, "BrokerBiz.hasBrokerNodeDbChangedDataNeedPost()");
        // Read-only check: no transaction is opened, only the open and close pair.
        SQLiteDatabase db = null;
        boolean hasDataNeedPost = false;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDataChangeInfoDaoImpl changeInfoDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(db);
            // false comes back both when no changed data needs posting and when the query throws,
            // since the catch only logs.
            hasDataNeedPost = changeInfoDao.hasBrokerNodeDbChangedDataNeedPost();
        } catch (Exception e) {
            LogUtil.log(TAG, "hasBrokerNodeDbChangedDataNeedPost() exec error:" + e.getMessage());
        } finally {
            if (db != null) {
                // closeDatabase runs only when openDatabase returned, so a failed open does not
                // produce an unmatched close.
                DBManager.getInstance().closeDatabase();
            }
        }
        return hasDataNeedPost;
    }

    /**
     * 是否存在有需要上报更新数据库失败的节点表
     *
     * @return 是否存在需要上报的数据
     */
    private boolean hasBrokerNodeDbReportFailedDataNeedPost() {
        LogUtil.log(TAG, "BrokerBiz.hasBrokerNodeDbReportFailedDataNeedPost()");
        // Same read-only pattern as the check above, but against the report failure table.
        SQLiteDatabase db = null;
        boolean hasDataNeedPost = false;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDataReportFailureDaoImpl consumeFailureDao = new VdBrokerNodeDbDataReportFailureDaoImpl(db);
            // Like the change-info check, false is returned both for no pending failed reports and
            // for a query that threw.
            hasDataNeedPost = consumeFailureDao.hasBrokerNodeDbReportFailedDataNeedPost();
        } catch (Exception e) {
            LogUtil.log(TAG, "hasBrokerNodeDbChangedDataNeedPost() exec error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return hasDataNeedPost;
    }

    /**
     * 检查数据表中是否存在指定数据
     *
     * @param tableName  - 表名
     * @param columnName - 列名
     * @param id         - 要查询的值
     * @return 查询结果，出错时返回null
     */
    private String isDataExistInTable(String tableName, String columnName, String id) {
        // Whatever the DAO returns is passed through as is; null also comes back after an error,
        // so a null here can mean either case.
        String uuid = null;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDataChangeInfoDaoImpl changeInfoDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(db);
            // tableName and columnName are handed straight to the DAO, which builds the lookup
            // from them.
            uuid = changeInfoDao.isDataExistInTable(tableName, columnName, id);
        } catch (Exception e) {
            LogUtil.log(TAG, "isDataExistInTable() exec error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return uuid;
    }

    /**
     * 获取所有节点后缀表数据的最新版本号
     *
     * @return 节点表数据
     */
    private List<QueryNodeDbVersionListParam> getQueryNodeDbVersionListParamsWithinDB() {
        LogUtil.log(TAG, "BrokerBiz.getQueryNodeDbVersionListParamsWithinDB()");
        // openDatabase sits inside the try and closeDatabase in finally, so the database is closed
        // before the list reaches the caller.
        try {
            SQLiteDatabase db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDaoImpl brokerNodeDao = new VdBrokerNodeDbDaoImpl(db);
            // The list comes straight from the DAO; a null return from this method means the query
            // threw.
            return brokerNodeDao.queryNodeDbVersionListParams();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.getQueryNodeDbVersionListParamsWithinDB() error:" + e.getMessage());
        } finally {
            DBManager.getInstance().closeDatabase();
        }
        return null;
    }

    /**
     * 获取某节点表数据的最新版本号
     *
     * @return 节点表数据
     */
    private List<String> getQueryNodeDbVersionParamsWithinDB() {
        // brokerCurrentVersionSort is read when the call runs, so the versions returned depend on
        // the field's value at that moment, 0 until something changes it.
        LogUtil.log(TAG, "BrokerBiz.getQueryNodeDbVersionParamsWithinDB():" + brokerCurrentVersionSort);
        try {
            SQLiteDatabase db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDaoImpl brokerNodeDao = new VdBrokerNodeDbDaoImpl(db);
            // Returns the DAO's list of version strings for that sort number; null is returned
            // only through the catch path below.
            return brokerNodeDao.queryNodeDbVersionParams(brokerCurrentVersionSort);
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.getQueryNodeDbVersionParamsWithinDB() error:" + e.getMessage());
        } finally {
            DBManager.getInstance().closeDatabase();
        }
        return null;
    }

    /**
     * 从数据库查询节点
     *
     * @return 节点表数据，出错时返回null
     */
    private VdBrokerNode getNestBrokerNodeWithinDB() {
        LogUtil.log(TAG, "BrokerBiz.getNestBrokerNodeWithinDB()");
        SQLiteDatabase db = null;
        // Stays null if the open or the query throws, which is how callers detect an error.
        VdBrokerNode nestBrokerNode = null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDaoImpl brokerNodeDao = new VdBrokerNodeDaoImpl(db);
            // The DAO picks the node; this method only opens, reads and closes around it.
            nestBrokerNode = brokerNodeDao.findNestBrokerNode();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.getNestBrokerNodeWithinDB() error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return nestBrokerNode;
    }

    /**
     * 获取数据下载上报失败的次数
     *
     * @return 失败的次数
     */
    private int getConsumeReportFailedTimes(long consumes, String consumTableName) {
        // Defaults to 0, so an error reads the same as a table with no recorded consume failures.
        int consumeReportFailedTimes = 0;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDataReportFailureDaoImpl consumeFailureDao = new VdBrokerNodeDbDataReportFailureDaoImpl(db);
            // consumes and consumTableName are passed to the DAO unchanged to pick the failure
            // record whose count is read.
            consumeReportFailedTimes = consumeFailureDao.getConsumeReportFailedTimes(consumes, consumTableName);
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.queryNodeDbDataChangeInfo() exec getConsumeReportFailedTimes() error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return consumeReportFailedTimes;
    }

    /**
     * 是否存在oss文件上传失败的上报节点表数据记录
     *
     * @return 是否存在文件上传失败的上报节点表数据记录
     */
    private boolean hasBrokerNodeDbOSSFileUploadFailedDataWithinDB() {
        LogUtil.log(TAG, "BrokerBiz.hasBrokerNodeDbOSSFileUploadFailedDataWithinDB()");
        // false is both the "no failed uploads" answer and the result after an exception.
        boolean isExistVdBrokerNodeDbDataUplaodFailedRecord = false;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDataChangeInfoDaoImpl changeInfoDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(db);
            // Reads the change-info table for records whose OSS file upload failed; no transaction
            // is opened for this single query.
            isExistVdBrokerNodeDbDataUplaodFailedRecord = changeInfoDao.hasBrokerNodeDbOSSFileUploadFailedDataWithinDB();
        } catch (Exception e) {
            LogUtil.log(TAG, "hasBrokerNodeDbOSSFileUploadFailedDataWithinDB() exec error:" + e.getMessage());
        } finally {
            if (db != null) {
                // Paired close for the open above, skipped when openDatabase itself threw.
                DBManager.getInstance().closeDatabase();
            }
        }
        return isExistVdBrokerNodeDbDataUplaodFailedRecord;
    }

}
