/*
 * Runs the broker's startup chain and its daily database backup, with error strings as the shared
 * return convention: null or empty means success. startSynchronousRequests calls a fixed series of
 * node, version and data-change queries, then a socket login, repeating the whole series while
 * login fails with a retryable message. Only a run that ends with no error marks the broker
 * initialized, starts the queues and network listening, and launches a backup. Backups run on the
 * shared pool in four steps: copy and upload, save a local record, report it, then retry older
 * records that were never reported. getBrokerUnuploadData separately counts pending data-change
 * rows for the current node.
 */
package com.dorsanix.android.broker.component.biz;

import android.text.TextUtils;
import android.util.Pair;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.R;
import com.dorsanix.android.broker.component.database.dao.entity.BackupDatabaseRecord;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDataChangeInfoDaoImpl;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.entity.ReportDataChangeInfoBean;
import com.dorsanix.android.broker.component.http.OkHttpInterceptor;
import com.dorsanix.android.broker.component.oss.OssHelper;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.DataUtils;
import com.dorsanix.android.broker.component.utils.DateUtils;
import com.dorsanix.android.broker.component.utils.FileUtils;
import com.dorsanix.android.broker.component.utils.GsonParseUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.android.broker.component.utils.SqlHelper;
import com.dorsanix.android.broker.component.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import net.sqlcipher.database.SQLiteDatabase;
import org.json.JSONObject;

public class BrokerBiz {

    static final String TAG = BrokerBiz.class.getSimpleName();
    /**
     * One static pool of ten threads shared by every instance; the backup task is submitted here,
     * so startBackupBrokerDB returns before the backup finishes.
     */
    public static ExecutorService threadUtils = ThreadPoolUtils.getFixedPool(10);
    /**
     * Read after each login attempt: when true, the retry loop stops even if the login error was a
     * retryable one.
     */
    private boolean isBrokerInitInterrupted = false; //Broker初始化是否已中断
    /**
     * Set to true only after a run that ends with no error; nothing in this class sets it back to
     * false.
     */
    private boolean isBrokerInitialized = false;

    //===================================================================
    //Broker本地服务相关
    //===================================================================

    /**
     * 发起同步请求
     */
    public String startSynchronousRequests() {
        // Clears an interrupt left over from an earlier run, so it cannot cut short this run's
        // login retries.
        if (isBrokerInitInterrupted) {
            isBrokerInitInterrupted = false;
        }

        // Stays null only if every step succeeds; TextUtils.isEmpty treats null and "" alike as
        // success.
        String initErrorMsg = null;

        // The counter is incremented before the steps run, so attempts are numbered 1 to 5 and the
        // loop exits after the fifth. Every attempt repeats the whole chain, not just the login.
        int retryLoginCount = 0;
        do {
            retryLoginCount = retryLoginCount + 1;
            LogUtil.log("haha", "BrokerBiz.startSynchronousRequests() start");
            long startTime = System.currentTimeMillis();

            //获取最新机构的节点
            initErrorMsg = queryNodeIdByDeviceUniqueIdAndDataOwnerOrg();
            // A failed query returns at once, with no retry and without reaching interruptInitOpt
            // below; only login errors are retried.
            if (!TextUtils.isEmpty(initErrorMsg)) {
                return initErrorMsg;
            }
            long queryNodeIdByDeviceUniqueIdAndDataOwnerOrgTime = System.currentTimeMillis() - startTime;
            // The logged error is always empty here, because a non-empty one has already returned
            // above.
            LogUtil.log("haha", "queryNodeIdByDeviceUniqueIdAndDataOwnerOrg cost:" + (queryNodeIdByDeviceUniqueIdAndDataOwnerOrgTime) + ";error:" + initErrorMsg);

            startTime = System.currentTimeMillis();
            //获取最新机构的断网时间点
            queryOffLineTimeByNodeId();
            long queryOffLineTimeByNodeIdTime = System.currentTimeMillis() - startTime;
            LogUtil.log("haha", "queryOffLineTimeByNodeId cost:" + (queryOffLineTimeByNodeIdTime) + ";error:" + initErrorMsg);

            startTime = System.currentTimeMillis();
            //获取Broker节点信息
            initErrorMsg = queryNodeBaseInfo();
            if (!TextUtils.isEmpty(initErrorMsg)) {
                return initErrorMsg;
            }
            long queryNodeBaseInfoTime = System.currentTimeMillis() - startTime;
            LogUtil.log("haha", "queryNodeBaseInfo cost:" + (queryNodeBaseInfoTime) + ";error:" + initErrorMsg);

            startTime = System.currentTimeMillis();
            //获取Broker节点数据格式版本信息
            initErrorMsg = queryNodeDbVersionList();
            if (!TextUtils.isEmpty(initErrorMsg)) {
                return initErrorMsg;
            }
            long queryNodeDbVersionListTime = System.currentTimeMillis() - startTime;
            LogUtil.log("haha", "queryNodeDbVersionList cost:" + (queryNodeDbVersionListTime) + ";error:" + initErrorMsg);

            startTime = System.currentTimeMillis();
            //获取Broker节点实时数据格式版本信息
            initErrorMsg = queryNodeDbVersion();
            if (!TextUtils.isEmpty(initErrorMsg)) {
                return initErrorMsg;
            }
            long queryNodeDbVersionTime = System.currentTimeMillis() - startTime;
            LogUtil.log("haha", "queryNodeDbVersion cost:" + (queryNodeDbVersionTime) + ";error:" + initErrorMsg);

            startTime = System.currentTimeMillis();

            //获取最新Broker节点数据格式版本信息
            initErrorMsg = queryNodeDbVersionStructureById();
            if (!TextUtils.isEmpty(initErrorMsg)) {
                return initErrorMsg;
            }
            long queryNodeDbVersionStructureByIdTime = System.currentTimeMillis() - startTime;
            LogUtil.log("haha", "queryNodeDbVersionStructureById cost:" + (queryNodeDbVersionStructureByIdTime) + ";error:" + initErrorMsg);

            startTime = System.currentTimeMillis();
            //获取最新Broker节点数据变更信息
            initErrorMsg = queryNodeDbDataChangeInfo(false);
            if (!TextUtils.isEmpty(initErrorMsg)) {
                return initErrorMsg;
            }
            // Runs only after the data-change query succeeded, on every attempt.
            SqlHelper.shrinkDBSpace();
            long queryNodeDbDataChangeInfoTime = System.currentTimeMillis() - startTime;
            LogUtil.log("haha", "queryNodeDbDataChangeInfo cost:" + (queryNodeDbDataChangeInfoTime) + ";error:" + initErrorMsg);

            startTime = System.currentTimeMillis();
            //发起登录请求
            initErrorMsg = brokerSocketLogin();
            long brokerSocketLoginRequestTime = System.currentTimeMillis() - startTime;
            LogUtil.log("haha", "brokerSocketLogin cost:" + (brokerSocketLoginRequestTime) + ";error:" + initErrorMsg);

            //非重试类的登录错误直接返回
            if (!TextUtils.isEmpty(initErrorMsg) && !initErrorMsg.contains("retryLoginRequestCount")) {
                return initErrorMsg;
            }

            // Success or an interrupt ends the loop. An interrupt with a retryable error leaves
            // initErrorMsg non-empty, so the else branch below runs.
            if (TextUtils.isEmpty(initErrorMsg) || isBrokerInitInterrupted) {
                break;
            }

        } while (retryLoginCount < 5);
        // After five retryable failures, initErrorMsg still holds the last login message.
        LogUtil.log("haha", "BrokerBiz.startSynchronousRequests() end");

        // The order is: queues and post tasks, then the network receiver, then a backup. Passing
        // true limits the automatic backup to at most one per day.
        if (TextUtils.isEmpty(initErrorMsg)) {
            isBrokerInitialized = true;

            //生成初始化队列, 并恢复数据上传和数据转换线程，开启监听网络线程
            initQueueAndStartPostTask();

            //开启网络监听
            registerNetworkChangeReceiver();

            //数据初始化完毕，尝试进行备份
            startBackupBrokerDB(true);

        } else {
            // Reached only for retryable login errors, whether retries ran out or an interrupt
            // stopped them. Every other failure returned earlier.
            interruptInitOpt();
        }

        return initErrorMsg;
    }

    /**
     * True while a backup task is running. It is set and cleared only inside the submitted task.
     */
    private AtomicBoolean isBackingUpBrokerDB = new AtomicBoolean();

    /**
     * 开始备份数据库
     */
    public void startBackupBrokerDB(boolean needCheckBackupTime) {
        // While a backup is running, a second request is dropped instead of queued.
        if (isBackingUpBrokerDB.get()) {
            LogUtil.log("BrokerBiz.startBackupBrokerDB() return");
            return;
        }
        String last_backup_broker_db_data_time = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_LAST_BACKUP_BROKER_DB_DATA_TIME, "");
        // The stored date is compared with DateUtils.getDate(), so a backup that finished today
        // blocks another when the check is requested. An empty stored value, meaning no backup
        // yet, or needCheckBackupTime false always proceeds.
        if (needCheckBackupTime && !TextUtils.isEmpty(last_backup_broker_db_data_time) && DateUtils.getDate().equals(last_backup_broker_db_data_time)) {
            LogUtil.log("BrokerBiz.startBackupBrokerDB() return2:" + last_backup_broker_db_data_time);
            return;
        }
        LogUtil.log("BrokerBiz.startBackupBrokerDB() starting");

        threadUtils.execute(() -> {
            try {
                // Every exit path below clears this flag again, including the catch block.
                isBackingUpBrokerDB.set(true);

                //1、执行备份
                Pair<String, String> copyBrokerDBAndUploadOssResult = DBManager.getInstance().copyBrokerDBAndUploadOss();
                // A null pair means the copy and upload produced nothing usable; no record is
                // saved.
                if (copyBrokerDBAndUploadOssResult == null) {
                    String logContent1 = "BrokerBiz.startBackupBrokerDB() copiedLocalZipFilePath copyBrokerDBAndUploadOssResult is null";
                    LogUtil.log(logContent1);
                    OkHttpInterceptor.sendLog("BrokerBiz.startBackupBrokerDB()", logContent1, "DBManager.copyBrokerDBAndUploadOss() error 111", "BrokerBiz.startBackupBrokerDB()", "BrokerBiz.startBackupBrokerDB()", "warn");
                    isBackingUpBrokerDB.set(false);
                    return;
                }

                // first is the local zip path and second the OSS URL. Only the zip path is
                // required: a record with an empty URL is still saved, and inspectMissingUploadDB
                // uploads it later if the zip file still exists.
                String zipFilePath = copyBrokerDBAndUploadOssResult.first;
                String ossUrl = copyBrokerDBAndUploadOssResult.second;
                if (TextUtils.isEmpty(zipFilePath)) {
                    String logContent1 = "BrokerBiz.startBackupBrokerDB() copiedLocalZipFilePath generate failed:" + zipFilePath;
                    LogUtil.log(logContent1);
                    OkHttpInterceptor.sendLog("BrokerBiz.startBackupBrokerDB()", logContent1, "DBManager.copyBrokerDBAndUploadOss() error 111", "BrokerBiz.startBackupBrokerDB()", "BrokerBiz.startBackupBrokerDB()", "warn");
                    isBackingUpBrokerDB.set(false);
                    return;
                }

                //2、保存到本地备份表
                BackupDatabaseRecord backupDatabaseRecord = new BackupDatabaseRecord();
                backupDatabaseRecord.setId(DataUtils.getUUID());
                backupDatabaseRecord.setOss_file_path(ossUrl);
                backupDatabaseRecord.setZip_file_path(zipFilePath);
                backupDatabaseRecord.setUpdateTime(DateUtils.getData_Time());
                backupDatabaseRecord.setCreateTime(DateUtils.getData_Time());
                String error = saveBackupDatabaseRecord(backupDatabaseRecord);
                if (!TextUtils.isEmpty(error)) {
                    String logContent1 = "BrokerBiz.startBackupBrokerDB() saveBackupDatabaseRecord failed:" + error;
                    LogUtil.log(logContent1);
                    OkHttpInterceptor.sendLog("BrokerBiz.startBackupBrokerDB()", logContent1, "DBManager.copyBrokerDBAndUploadOss() error 111", "BrokerBiz.startBackupBrokerDB()", "BrokerBiz.startBackupBrokerDB()", "warn");
                    isBackingUpBrokerDB.set(false);
                    return;
                }

                //3、备份记录上报
                long time = DateUtils.getData_Time(backupDatabaseRecord.getUpdateTime()).getTime();
                backupDatabaseRecord.setUpdateTime(String.valueOf(time));
                // A failed report returns before the backup date is stored, so a later checked
                // call on the same day tries again.
                error = reportBackupDatabaseRecord(backupDatabaseRecord);
                if (!TextUtils.isEmpty(error)) {
                    String logContent1 = "BrokerBiz.startBackupBrokerDB() reportBackupDatabaseRecord failed:" + error;
                    LogUtil.log(logContent1);
                    OkHttpInterceptor.sendLog("BrokerBiz.startBackupBrokerDB()", logContent1, "DBManager.copyBrokerDBAndUploadOss() error 111", "BrokerBiz.startBackupBrokerDB()", "BrokerBiz.startBackupBrokerDB()", "warn");
                    isBackingUpBrokerDB.set(false);
                    return;
                }

                //4、复查本地备份记录是否还有遗漏的数据文件需要上传
                error = inspectMissingUploadDB();
                if (!TextUtils.isEmpty(error)) {
                    String logContent1 = "BrokerBiz.inspectMissingUploadDB() failed:" + error;
                    LogUtil.log(logContent1);
                    OkHttpInterceptor.sendLog("BrokerBiz.inspectMissingUploadDB()", logContent1, "DBManager.copyBrokerDBAndUploadOss() error 111", "BrokerBiz.startBackupBrokerDB()", "BrokerBiz.startBackupBrokerDB()", "warn");
                }

                //更新备份日期状态
                SharedPreferencesUtil.saveStringData(SharedPreferencesUtil.SP_LAST_BACKUP_BROKER_DB_DATA_TIME, DateUtils.getDate());

                isBackingUpBrokerDB.set(false);

            } catch (Exception e) {
                // An exception anywhere in the task skips storing the date, so the next checked
                // call retries the backup.
                String logContent1 = "BrokerBiz.inspectMissingUploadDB() error:" + e.getMessage();
                LogUtil.log(logContent1);
                OkHttpInterceptor.sendLog("BrokerBiz.inspectMissingUploadDB()", logContent1, "DBManager.copyBrokerDBAndUploadOss() error 111", "BrokerBiz.startBackupBrokerDB()", "BrokerBiz.startBackupBrokerDB()", "warn");
                isBackingUpBrokerDB.set(false);
            }
        });
    }

    /**
     * 复查本地备份记录是否还有遗漏的数据文件需要上传
     */
    private String inspectMissingUploadDB() {
        ArrayList<BackupDatabaseRecord> allNeedSolveBackupDatabaseRecords = getAllNotReportBackupDBRecords();
        LogUtil.log("BrokerBiz.inspectMissingUploadDB():" + GsonParseUtils.gson.toJson(allNeedSolveBackupDatabaseRecords));
        // Nothing pending counts as success and returns null.
        if (allNeedSolveBackupDatabaseRecords == null || allNeedSolveBackupDatabaseRecords.size() == 0) {
            LogUtil.log("BrokerBiz.inspectMissingUploadDB() is empty~~");
            return null;
        }

        List<BackupDatabaseRecord> needSolveBackupDatabaseRecords;
        //最多处理5条
        if (allNeedSolveBackupDatabaseRecords.size() > 5) {
            needSolveBackupDatabaseRecords = allNeedSolveBackupDatabaseRecords.subList(0, 5);

            //其它的删除、失败
            List<BackupDatabaseRecord> otherBackupDatabaseRecords = allNeedSolveBackupDatabaseRecords.subList(5, allNeedSolveBackupDatabaseRecords.size());
            for (BackupDatabaseRecord otherBackupDatabaseRecord : otherBackupDatabaseRecords) {
                if (!TextUtils.isEmpty(otherBackupDatabaseRecord.getZip_file_path())) {
                    FileUtils.deleteFile(otherBackupDatabaseRecord.getZip_file_path());
                }

                // Status 2 is written even when a record has no zip path to delete.
                updateBackupDatabaseRecordStatusWithinDB(otherBackupDatabaseRecord, 2);
            }
        } else {
            needSolveBackupDatabaseRecords = allNeedSolveBackupDatabaseRecords;
        }

        if (needSolveBackupDatabaseRecords == null || needSolveBackupDatabaseRecords.size() == 0) {
            LogUtil.log("BrokerBiz.inspectMissingUploadDB() needSolveBackupDatabaseRecords is empty~~");
            return null;
        }

        String error = null;
        for (BackupDatabaseRecord backupDatabaseRecord : needSolveBackupDatabaseRecords) {
            //补上传
            String ossUrl = backupDatabaseRecord.getOss_file_path();
            String copiedLocalZipFilePath = backupDatabaseRecord.getZip_file_path();
            // An upload happens only when the zip path is set, the file exists and no OSS URL is
            // stored yet. Records that already have a URL go straight to reporting.
            if (!TextUtils.isEmpty(copiedLocalZipFilePath) && FileUtils.isFileExists(new File(copiedLocalZipFilePath)) && TextUtils.isEmpty(ossUrl)) {
                Pair<String, String> uploadResult = OssHelper.doOssUploadAction(copiedLocalZipFilePath, true);
                // The pair holds error text first and URL second, so success needs an empty error
                // and a non-empty URL. Any upload failure ends the whole method, leaving the
                // remaining records pending for the next backup.
                if (uploadResult == null || !TextUtils.isEmpty(uploadResult.first) || TextUtils.isEmpty(uploadResult.second)) {
                    String logContent1 = "BrokerBiz.inspectMissingUploadDB() error";
                    LogUtil.log(logContent1);
                    OkHttpInterceptor.sendLog("DBManager.inspectMissingUploadDB()", logContent1, "DBManager.inspectMissingUploadDB() error 444:" + (uploadResult == null ? null : uploadResult.first), "DBManager.inspectMissingUploadDB()", "DBManager.inspectMissingUploadDB()", "warn");
                    return logContent1;
                } else {
                    ossUrl = uploadResult.second;

                    //本地更新OssUrl
                    updateBackupDatabaseOssUrlWithinDB(backupDatabaseRecord.getId(), ossUrl);
                    backupDatabaseRecord.setOss_file_path(ossUrl);
                }
            }

            //补上报
            if (!TextUtils.isEmpty(ossUrl)) {
                error = reportBackupDatabaseRecord(backupDatabaseRecord);
                // The first failed report stops the loop, and its message is returned. Otherwise
                // error holds the result of the last report.
                if (!TextUtils.isEmpty(error)) {
                    LogUtil.log("BrokerBiz.inspectMissingUploadDB() needSolveBackupDatabaseRecords loop error:" + error);
                    break;
                }
            }
        }

        return error;
    }

    /**
     * 获取待上传数据
     */
    public String getBrokerUnuploadData() {
        // Returns a JSON string of the form {"count": n, "nodeId": id}. The data-change rows are
        // only counted here, never returned.
        LogUtil.log(TAG, "BrokerBiz.getBrokerUnuploadData()");
        ArrayList<ReportDataChangeInfoBean> brokerUnuploadDatas;
        SQLiteDatabase db = null;
        try {
            //获取待上传数据
            db = DBManager.getInstance().openDatabase();
            brokerUnuploadDatas = new VdBrokerNodeDbDataChangeInfoDaoImpl(db).getAllNotReportDatas();

        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.getBrokerUnuploadData() error:" + e.getMessage());
            // Any database failure is rethrown unchecked, formatted through the txt_sql_error
            // string resource, so callers must catch RuntimeException.
            throw new RuntimeException(String.format(BrokerApplication.getApplication().getString(R.string.txt_sql_error), "getBrokerUnuploadData() error:" + e.getMessage()));
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }

        // A null result is reported as count 0, not as an error.
        if (brokerUnuploadDatas == null) {
            brokerUnuploadDatas = new ArrayList<>();
        }

        JSONObject object = new JSONObject();
        try {
            object.put("count", brokerUnuploadDatas.size());
            // nodeId is "" when no node id has been stored yet, for example before the startup
            // chain has succeeded.
            object.put("nodeId", SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, ""));
        } catch (Exception e) {
            // A JSON failure is also turned into an unchecked exception rather than an error
            // string.
            throw new RuntimeException("BrokerBiz.getBrokerUnuploadData() jsonObject parse error:" + e.getMessage());
        }
        return object.toString();
    }
}
