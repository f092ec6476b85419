package com.dorsanix.android.broker.component.biz;

import android.text.TextUtils;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.R;
import com.dorsanix.android.broker.component.database.dao.IVdBrokerNodeDbDao;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDb;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeVersionDaoImpl;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.entity.QueryNodeBaseInfoBean;
import com.dorsanix.android.broker.component.entity.QueryNodeDbDataChangeInfoBean;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionList;
import com.dorsanix.android.broker.component.http.OkHttpInterceptor;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.DateUtils;
import com.dorsanix.android.broker.component.utils.FileUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import net.sqlcipher.database.SQLiteDatabase;

public class BrokerBiz {
    static final String TAG = BrokerBiz.class.getSimpleName();

    private long lastQueryDataChangeTimeInMill = System.currentTimeMillis();

    private boolean isBrokerInitInterrupted = false;

    /**
     * 写入节点信息库列表，并更新节点基础信息
     *
     * @param queryNodeBaseInfoBean
     * @param vdBrokerNodeDbs
     * @return 出错时的错误信息，成功时为null
     */
    private String insertVdBrokerNodeDbInfoWithinDB(QueryNodeBaseInfoBean queryNodeBaseInfoBean, List<VdBrokerNodeDb> vdBrokerNodeDbs) {
        LogUtil.log(TAG, "BrokerBiz.insertVdBrokerNodeDbInfoWithinDB() " +
                "queryNodeBaseInfoBean:" + queryNodeBaseInfoBean + ";vdBrokerNodeDbs:" + vdBrokerNodeDbs);
        SQLiteDatabase db = null;
        try {
            String errorMsg = null;
            try {
                db = DBManager.getInstance().openDatabase();
                db.beginTransaction();
                IVdBrokerNodeDbDao iVdBrokerNodeDbDao = new VdBrokerNodeDbDaoImpl(db);
                for (VdBrokerNodeDb vdBrokerNodeDb : vdBrokerNodeDbs) {
                    iVdBrokerNodeDbDao.add(vdBrokerNodeDb);
                }

                VdBrokerNodeDaoImpl iVdBrokerNodeDao = new VdBrokerNodeDaoImpl(db);
                iVdBrokerNodeDao.update(queryNodeBaseInfoBean.getId(),
                        queryNodeBaseInfoBean.getNodeCcAccount(),
                        queryNodeBaseInfoBean.getNodeCcPwd(),
                        queryNodeBaseInfoBean.getNodeName(),
                        queryNodeBaseInfoBean.getNodeNo(),
                        DateUtils.formatDate(queryNodeBaseInfoBean.getCreateTime()),
                        DateUtils.formatDate(queryNodeBaseInfoBean.getUpdateTime())
                );
                db.setTransactionSuccessful();
            } catch (Exception e) {
                errorMsg = String.format(BrokerApplication.getApplication().getString(R.string.txt_sql_error),
                        "BrokerBiz.insertVdBrokerNodeDbInfoWithinDB() VdBrokerNodeDbDaoImpl insert error:" + e.getMessage());
                LogUtil.log(errorMsg);
            }
            return errorMsg;
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * 更新节点信息库版本的执行状态
     *
     * @param nodeDbId
     * @param isExecSucceed
     * @return 出错时的错误信息，成功时为null
     */
    final String updateVdBrokerNodeDbInfoStatusWithinDB(String nodeDbId, boolean isExecSucceed) {
        LogUtil.log(TAG, "BrokerBiz.updateVdBrokerNodeDbInfoStatusWithinDB() " +
                "nodeDbId:" + nodeDbId + ";isExecSucceed:" + isExecSucceed);
        SQLiteDatabase db = null;
        try {
            String errorMsg = null;
            try {
                db = DBManager.getInstance().openDatabase();
                db.beginTransaction();
                VdBrokerNodeVersionDaoImpl iVdBrokerNodeVersionDao = new VdBrokerNodeVersionDaoImpl(db);
                iVdBrokerNodeVersionDao.update(nodeDbId, isExecSucceed);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                errorMsg = String.format(BrokerApplication.getApplication().getString(R.string.txt_sql_error),
                        "BrokerBiz.updateVdBrokerNodeDbInfoStatusWithinDB() insert error:" + e.getMessage());
                LogUtil.log(errorMsg);
            }
            return errorMsg;
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * 更新节点信息库版本、描述等信息
     *
     * @param queryNodeDbVersion
     * @param databaseName
     * @param result
     * @return 出错时的错误信息，成功时为null
     */
    final String updateVdBrokerNodeVersionWithinDB(QueryNodeDbVersionList queryNodeDbVersion, String databaseName, String result) {
        LogUtil.log(TAG, "BrokerBiz.updateVdBrokerNodeVersionWithinDB() " +
                "queryNodeDbVersion:" + queryNodeDbVersion + ";databaseName:" + databaseName + ";result:" + result);
        SQLiteDatabase db = null;
        try {
            String errorMsg = null;
            try {
                db = DBManager.getInstance(databaseName).openDatabase();
                db.beginTransaction();
                VdBrokerNodeVersionDaoImpl iVdBrokerNodeVersionDao = new VdBrokerNodeVersionDaoImpl(db);
                iVdBrokerNodeVersionDao.update(queryNodeDbVersion, TextUtils.isEmpty(result));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                errorMsg = String.format(BrokerApplication.getApplication().getString(R.string.txt_sql_error),
                        "BrokerBiz.updateVdBrokerNodeVersionWithinDB() error:" + e.getMessage()
                        + "；---》id:" + queryNodeDbVersion.getId());
                LogUtil.log(errorMsg);
            }
            return errorMsg;
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance(databaseName).closeDatabase();
            }
        }
    }

    /**
     * 获取本地数据库中最新版本的主键id
     */
    private String getCurrentNodeDbVersionId() {
        LogUtil.log(TAG, "BrokerBiz.getCurrentNodeDbVersionId()");
        SQLiteDatabase db = null;
        try {
            String queryNodeDbVersionId = null;
            try {
                db = DBManager.getInstance().openDatabase();
                QueryNodeDbVersionList queryNodeDbVersion = new VdBrokerNodeVersionDaoImpl(db).getCurrentNodeDbVersionInfo();
                if (queryNodeDbVersion != null && !TextUtils.isEmpty(queryNodeDbVersion.getId())) {
                    queryNodeDbVersionId = queryNodeDbVersion.getId();
                }
            } catch (Exception e) {
                OkHttpInterceptor.sendLog("BrokerBiz.getCurrentNodeDbVersionId() exec error",
                        "BrokerBiz.getNodeDbVersionIds() exec error",
                        "BrokerBiz.getNodeDbVersionIds() exec error:" + e.getMessage(), "BrokerBiz.getNodeDbVersionIds()", "11111111", "warn");
                LogUtil.log(TAG, "BrokerBiz.getCurrentNodeDbVersionId() exec error:" + e.getMessage());
            }
            return queryNodeDbVersionId;
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * @return 获取本地节点信息库列表
     */
    private List<String> getNodeDbVersionIds() {
        LogUtil.log(TAG, "BrokerBiz.getNodeDbVersionIds()");
        SQLiteDatabase db = null;
        try {
            List<String> ids = null;
            try {
                db = DBManager.getInstance().openDatabase();
                IVdBrokerNodeDbDao iVdBrokerNodeDbDao = new VdBrokerNodeDbDaoImpl(db);
                return iVdBrokerNodeDbDao.getAllIds();
            } catch (Exception e) {
                OkHttpInterceptor.sendLog("BrokerBiz.getNodeDbVersionIds() exec error",
                        "BrokerBiz.getNodeDbVersionIds() exec error",
                        "BrokerBiz.getNodeDbVersionIds() exec error:" + e.getMessage(), "BrokerBiz.getNodeDbVersionIds()", "11111111", "warn");
                LogUtil.log(TAG, "BrokerBiz.getNodeDbVersionIds() exec error:" + e.getMessage());
            }
            return ids;
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * 执行增删改具备带参的SQL语句
     *
     * @param needToCheckIDRedundancy
     * @param execParams
     * @param executeSqls
     * @return
     */
    private String doExecuteSQLWithParams(boolean needToCheckIDRedundancy, ArrayList<Object[]> execParams, String... executeSqls) {
        SQLiteDatabase db = null;
        try {
            String resultSql = null;
            try {
                db = DBManager.getInstance().openDatabase();
                db.beginTransaction();
                VdBrokerNodeDaoImpl iVdBrokerNodeDao = new VdBrokerNodeDaoImpl(db);
                resultSql = iVdBrokerNodeDao.doExecuteSQL(needToCheckIDRedundancy, execParams, executeSqls);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.log(TAG, "BrokerBiz.doExecuteSQLWithParams() exec SQL【" + executeSqls
                        + "】 error:" + e.getMessage());
                resultSql = e.getMessage();
            }
            return resultSql;
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * 执行增删改的SQL语句
     *
     * @param needToCheckIDRedundancy
     * @param executeSqls
     * @return
     */
    private String doExecuteSQL(boolean needToCheckIDRedundancy, String... executeSqls) {
        return doExecuteSQL(null, needToCheckIDRedundancy, executeSqls);
    }

    /**
     * 清理已消费的csv
     *
     * @param csvPath
     * @param singleLineSingleTableCsvDirPath
     */
    private void doCsvFilesCleanWorkAfterConsume(String csvPath, String singleLineSingleTableCsvDirPath) {
        if (TextUtils.isEmpty(csvPath) || TextUtils.isEmpty(singleLineSingleTableCsvDirPath)) {
            LogUtil.log(TAG, "BrokerBiz.doCsvFilesCleanWorkAfterConsume():" + csvPath + "--->" + singleLineSingleTableCsvDirPath);
        } else {
            FileUtils.deleteFile(csvPath);
            FileUtils.deleteDir(singleLineSingleTableCsvDirPath);
        }
    }

    /**
     * 距上次获取增量数据信息超过一分钟时，重新获取
     */
    private void checkQueryNodeDbDataChangeInfoExecTask() {
        LogUtil.log(TAG, "BrokerBiz.checkQueryNodeDbDataChangeInfoExecTask()");
        if (System.currentTimeMillis() - lastQueryDataChangeTimeInMill > 1000 * 60) {
            LogUtil.log("cexosync", "BrokerBiz.doPopTableNamesFromTaskQueue() running() sleep... start queryNodeDbDataChangeInfo()");
            queryNodeDbDataChangeInfo(true);
        }
    }

    /**
     * 检查H5上报的SQL是否合法
     *
     * @param execSQL
     * @return 不合法时的错误信息，合法时为null
     */
    private String checkH5SqlJsonValidity(String execSQL) {
        LogUtil.log(TAG, "BrokerBiz.checkH5SqlJsonValidity():" + execSQL);
        String error = null;
        if (TextUtils.isEmpty(execSQL)) {
            LogUtil.log(TAG, "BrokerBiz.checkH5SqlJsonValidity() 11111");
            error = String.format(BrokerApplication.getApplication().getString(R.string.txt_sql_error),
                    BrokerApplication.getApplication().getString(R.string.txt_data_empty) + "_e");
        } else {
            String sqlCmdLowerCase = execSQL.toLowerCase();
            if (sqlCmdLowerCase.contains("drop ")
                    || sqlCmdLowerCase.contains("delete ")
                    || sqlCmdLowerCase.contains("alter ")) {
                LogUtil.log(TAG, "BrokerBiz.checkH5SqlJsonValidity() 22222");
                error = String.format(BrokerApplication.getApplication().getString(R.string.txt_sql_error),
                        BrokerApplication.getApplication().getString(R.string.txt_js_danger_sql));
            }
        }
        return error;
    }

    /**
     * @param currentLastDataVersion
     * @param downloadsEntityList
     * @param exec_by_cep_socket
     * @param execFromBaseData
     * @方法介绍: Step4.从Oss下载多个csv文件，其中包含全部增量数据
     */
    private void startConsumeQueryNodeDbDataChangeInfos(long currentLastDataVersion, List<QueryNodeDbDataChangeInfoBean.DownloadsEntity> downloadsEntityList, boolean exec_by_cep_socket, boolean execFromBaseData) {

        LogUtil.log("cost", "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() " + "currentLastDataVersion:" + currentLastDataVersion +
                ";downloadsEntities:" + downloadsEntityList + ";isInvokedBySyncSocket:" + exec_by_cep_socket +
                ";isFromBaseData:" + execFromBaseData);

        ArrayList<QueryNodeDbDataChangeInfoBean.DownloadsEntity> consumeDownloadsEntityList = new ArrayList<>();

        long totalTime = System.currentTimeMillis();
        int th_num = 4;
        ExecutorService myExecutor = Executors.newFixedThreadPool(th_num);
        long downloadsEntityMaxDataVersion = 0;
        LogUtil.log("kdkkdkdk", "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() downloadsEntities:" + downloadsEntityList.size());
        AtomicLong sumTimeOltotalTime = new AtomicLong(System.currentTimeMillis());
        for (QueryNodeDbDataChangeInfoBean.DownloadsEntity downloadsEntity : downloadsEntityList) {
            if (isBrokerInitInterrupted) {
                LogUtil.log(TAG, "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() isBrokerInitInterrupted break");
                break;
            }
            downloadsEntityMaxDataVersion = downloadsEntity.getDataVersion();
            String tableName = downloadsEntity.getTableName();
            String ossUrl = downloadsEntity.getChangeDataInfoUrl();
            if (TextUtils.isEmpty(ossUrl) || TextUtils.isEmpty(tableName)) {
                LogUtil.log(TAG, "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() changeInfoOssUrl continue:" + downloadsEntity);
                continue;
            }

            int consumeReportFailedTimes = getConsumeReportFailedTimes(downloadsEntityMaxDataVersion, tableName);
            if (consumeReportFailedTimes >= 3) {
                LogUtil.log(TAG, "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() " +
                        "exec getConsumeReportFailedTimes() continue");
                continue;
            }

            myExecutor.execute(() -> {
                long time3 = System.currentTimeMillis();
                LogUtil.log(TAG, "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() download start:" + ossUrl);
                // 下载并消费csv，changeInfo 中每一行描述的是某个表某条数据的最新修改状态
                boolean isConsumeSucceed = downLoadAndConsumeCsv(ossUrl, tableName, exec_by_cep_socket, false, execFromBaseData);
                long downloadsEntityDataVersion = downloadsEntity.getDataVersion();

                String execSqlUpdatestatusSql;
                String consumeResult = "";
                if (isConsumeSucceed) {
                    consumeDownloadsEntityList.add(downloadsEntity);
                } else {
                    execSqlUpdatestatusSql = QueryNodeDbDataChangeInfoBean.DownloadsEntity.updateConsumeReportFailedTimesSQL(downloadsEntityDataVersion, tableName);
                    boolean updateConsumeReportFailedTimes = updateConsumeReportFailedTimes(execSqlUpdatestatusSql, false);
                    LogUtil.log(TAG, "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() " +
                            "updateConsumeReportFailedTimes failedReportCount:" + updateConsumeReportFailedTimes);
                    consumeResult = "消费失败。";
                }

                // 记录单个消息的起始时间和结束时间
                downloadsEntity.setSyncStartTime(time3);
                downloadsEntity.setSyncEndTime(System.currentTimeMillis());
                downloadsEntity.setConsumeResult(consumeResult);

                LogUtil.log(TAG, "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() sumTime:" + (System.currentTimeMillis() - sumTimeOltotalTime.get()));
                sumTimeOltotalTime.set(System.currentTimeMillis());
            });
        }
        myExecutor.shutdown();
        while (true) {
            if (myExecutor.isTerminated()) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        LogUtil.log("kdkkdkdk", "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() all threadUtils executed cost:" + (System.currentTimeMillis() - totalTime));


        if (isBrokerInitInterrupted) {
            LogUtil.log(TAG, "broker csv download percent isBrokerInitInterrupted");
            return;
        }

        if (consumeDownloadsEntityList.size() > 0) {
            updateConsumeReportStatusWithinDB(consumeDownloadsEntityList, 3);
        }


        if (currentLastDataVersion < downloadsEntityMaxDataVersion) {
            // 最后消费的数据版本大于本地已保存的版本时才保存，防止重复消费之前的数据
            String key = SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION);
            SharedPreferencesUtil.saveLongData(key, downloadsEntityMaxDataVersion);
        }
    }

}
