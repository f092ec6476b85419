package com.dorsanix.android.broker.component.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.R;
import com.dorsanix.android.broker.component.config.Constants;
import com.dorsanix.android.broker.component.config.UrlHelper;
import com.dorsanix.android.broker.component.database.dao.IBusinessMsgRecordDao;
import com.dorsanix.android.broker.component.database.dao.IJsProtocolExecuteResultTableDao;
import com.dorsanix.android.broker.component.database.dao.IVdBrokerNodeDbDao;
import com.dorsanix.android.broker.component.database.dao.IVdBrokerNodeDbDataChangeInfoDao;
import com.dorsanix.android.broker.component.database.dao.entity.BackupDatabaseRecord;
import com.dorsanix.android.broker.component.database.dao.entity.BusinessMsgRecord;
import com.dorsanix.android.broker.component.database.dao.entity.JSProtocolExecuteResultTable;
import com.dorsanix.android.broker.component.database.dao.entity.QueryOffLineTimeByNodeId;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNode;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDb;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDbDataChangeInfo;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDbDataReportFailure;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDbVersion;
import com.dorsanix.android.broker.component.database.dao.impl.BackupDatabaseRecordDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.BusinessMsgRecordDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.JsProtocolExecuteResultTableDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDataChangeInfoDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDataReportFailureDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeVersionDaoImpl;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.entity.BusinessMsgRecordBean;
import com.dorsanix.android.broker.component.entity.ExecuteSqlModel;
import com.dorsanix.android.broker.component.entity.LoginBean;
import com.dorsanix.android.broker.component.entity.NoParametricSqlModel;
import com.dorsanix.android.broker.component.entity.NodeDbVersionStructureInfoBean;
import com.dorsanix.android.broker.component.entity.QueryNodeBaseInfoBean;
import com.dorsanix.android.broker.component.entity.QueryNodeDbDataChangeInfoBean;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersion;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionList;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionListParam;
import com.dorsanix.android.broker.component.entity.ReportDataChangeInfoBean;
import com.dorsanix.android.broker.component.entity.ReportDataReportFailureBean;
import com.dorsanix.android.broker.component.entity.TableModifiedDataInfo;
import com.dorsanix.android.broker.component.entity.TableQueryDataInfo;
import com.dorsanix.android.broker.component.entity.VdBrokerNodeDbVersionList;
import com.dorsanix.android.broker.component.event.BrokerInitProgressEvent;
import com.dorsanix.android.broker.component.http.HispitalProtocol;
import com.dorsanix.android.broker.component.http.OkHttpInterceptor;
import com.dorsanix.android.broker.component.http.OkHttpUtils;
import com.dorsanix.android.broker.component.http.StringCallBack;
import com.dorsanix.android.broker.component.http.been.ResponseBean;
import com.dorsanix.android.broker.component.oss.OssHelper;
import com.dorsanix.android.broker.component.service.SocketService;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.DataUtils;
import com.dorsanix.client.component.utils.DateUtils;
import com.dorsanix.android.broker.component.utils.DownloadUtil;
import com.dorsanix.android.broker.component.utils.FileUtils;
import com.dorsanix.android.broker.component.utils.FloatUtil;
import com.dorsanix.android.broker.component.utils.GsonParseUtils;
import com.dorsanix.android.broker.component.utils.RSAUtil;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.android.broker.component.utils.SqlHelper;
import com.dorsanix.android.broker.component.utils.ThreadPoolUtils;
import com.google.gson.reflect.TypeToken;
import com.univocity.parsers.csv.CsvParser;
import com.univocity.parsers.csv.CsvParserSettings;
import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrokerBiz {

    /**
     * Same shape, draining the business message record task queue and clearing its own running
     * flag in finally.
     */
    private class StartPostBusinessMessageRecordTasksThread extends Thread {
        @Override
        public void run() {
            super.run();
            LogUtil.log(TAG, "BrokerBiz.startPostBusinessMessageRecordTasks() run() start ");
            try {
                doPopTasksFromBusinessMessageRecordTaskQueue();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(TAG, "BrokerBiz.startPostBusinessMessageRecordTasks() run() error: " + e.getMessage());
            } finally {
                isPostBusinessMessageRecordTaskRun = false;
                LogUtil.log(TAG, "BrokerBiz.startPostBusinessMessageRecordTasks() run() end ");
            }
        }
    }

    /**
     * Same shape again, running the upload of failed csv files and clearing its own running flag
     * in finally.
     */
    private class UploadFailedCsvToOSSThread extends Thread {
        @Override
        public void run() {
            super.run();
            LogUtil.log(TAG, "BrokerBiz.startPostCssToOssTasks() run() start ");
            try {
                doUploadFailedCsvToOSS();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(TAG, "BrokerBiz.startPostCssToOssTasks() run() error: " + e.getMessage());
            } finally {
                isPostOssTaskRun = false;
                LogUtil.log(TAG, "BrokerBiz.startPostCssToOssTasks() run() end ");
            }
        }
    }

    /**
     * Same shape as the post thread, but it drains the exception task queue and clears its own
     * running flag at the end.
     */
    private class StartPostExceptionTasksThread extends Thread {
        @Override
        public void run() {
            super.run();
            LogUtil.log(TAG, "BrokerBiz.startPostExceptionTasks() run() start ");
            try {
                doPopTableNamesFromExceptionTaskQueue();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(TAG, "BrokerBiz.startPostExceptionTasks() run() error: " + e.getMessage());
            } finally {
                isPostExceptionTaskRun = false;
                LogUtil.log(TAG, "BrokerBiz.startPostExceptionTasks() run() end ");
            }
        }
    }

    /**
     * Worker thread for the changed-data post routine; it swallows any Exception from the routine
     * so the thread ends quietly, and its finally block clears the running flag whatever the
     * outcome.
     */
    private class StartPostTasksThread extends Thread {
        @Override
        public void run() {
            super.run();
            LogUtil.log(TAG, "BrokerBiz.startPostTask() run() start ");
            try {
                doStartPostChangedDatas();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(TAG, "BrokerBiz.startPostTask() run() error: " + e.getMessage());
            } finally {
                isPostTaskRun = false;
                LogUtil.log(TAG, "BrokerBiz.startPostTask() run() end ");
            }
        }
    }

    /**
     * One static pool of ten threads shared by every instance; the backup task is submitted here,
     * so startBackupBrokerDB returns before the backup finishes.
     */
    public static ExecutorService threadUtils = ThreadPoolUtils.getFixedPool(Constants.BrokerLogic.THREAD_POOL_SIZE);
    /**
     * Log tag used by the TAG-taking LogUtil.log calls; some messages are logged without it.
     */
    static final String TAG = BrokerBiz.class.getSimpleName();
    /**
     * 实例对象
     */
    private static volatile BrokerBiz instance = null;

    public static final boolean IS_NEED_START_BUSINESS_MESSAGE_UPDATE_TASK = false;

    public static final String QUERY_ACTION_QUERY_SINGLE_MODEL = "querySingleModel";
    public static final String QUERY_ACTION_QUERY_MODELS = "queryModels";
    public static final String QUERY_ACTION_QUERY_PAGE_MODEL = "queryPageModel";
    /**
     * Set to construction time, then stamped at the start and end of every data-change pass that
     * gets past the early guards.
     */
    private long lastQueryDataChangeTimeInMill = System.currentTimeMillis();

    private String lastDataOwnerOrgId;
    /**
     * Identity used in the last successful node-id lookup. Both fields start null and are set only
     * after a node was fetched and handed to insertVdBrokerNodeInfoWithinDB. Until then, every
     * lookup in this process goes to the server, even if a node id is already stored.
     */
    private String lastBrokerDeviceUniqueId;

    /**
     * Last offline time from the server, already formatted by DateUtils. It stays null when the
     * server reports no positive time.
     */
    private String appOffLineTime;
    /**
     * 初始化csv文件总个数
     */
    long totalInitCsvCount = 0;
    long baseVersionDataListSize = 0;
    /**
     * csv文件消费个数
     */
    private AtomicLong consumeCsvCount = new AtomicLong();
    /**
     * Start of the current window of 30 consumed change files, for the time estimate.
     */
    private final AtomicLong initCsvTimeCell = new AtomicLong(System.currentTimeMillis());
    /**
     * broker初始化的进度百分比
     */
    private float currentConsumePercent = -1;
    public static final int STATISTICS_CONSUME_CSV_COST_MAX_ACCOUNT = 30;
    public static final int MAX_CONSUME_CSV_THREAD_COUNT = 4;
    /**
     * Read after each login attempt: when true, the retry loop stops even if the login error was a
     * retryable one.
     */
    private boolean isBrokerInitInterrupted = false;
    /**
     * Set to true only after a run that ends with no error; interruptInitOpt and onDestroy set it
     * back to false.
     */
    private boolean isBrokerInitialized = false;
    /**
     * Keeps registerNetworkChangeReceiver from registering the receiver a second time.
     */
    private boolean isRegisteredNetworkChangeReceiver = false;

    /**
     * versionSort of the first parameter built by queryNodeDbVersionList. It tells
     * clearVdBrokerNodeDbVersionOptFailedData which data to clear after a failure, including in
     * queryNodeDbVersion, which never sets it and so uses 0 until the list query has run.
     */
    private int brokerCurrentVersionSort = 0;
    //预估需要的同步时长
    private String estimatedSynTime;

    /**
     * 业务信息记录表数据是否改变
     */
    private boolean isBusinessMessageRecordDataChanged;
    private boolean isPostBusinessMessageRecordTaskRun;
    /**
     * Running flags: each start method sets one to true before submitting its worker, and the
     * worker's finally block sets it back to false, so at most one loop per kind is launched
     * through these methods.
     */
    private boolean isPostExceptionTaskRun;
    private boolean isPostOssTaskRun;
    /**
     * Set by startPostTasks and cleared by StartPostTasksThread's finally block or by
     * stopReportTask.
     */
    private boolean isPostTaskRun;
    /**
     * Set for the length of one backup report, so a second report that arrives while one is in
     * progress returns at once instead of posting again.
     */
    private boolean isUploadingBackupDatabaseRecord;
    // 业务消息记录上传任务运行中标志
    private boolean isUploadingBusinessMessageRecordTaskRun;
    private boolean isUploadingExceptionTask;
    /**
     * Guards reportDataChangeInfo against overlapping uploads; set before the HTTP call and
     * cleared once the latch is released.
     */
    private boolean isUploadingNormalTask;
    private boolean isUploadingOssTaskRun;
    /**
     * csv文件上传是否失败
     */
    private boolean isVdBrokerNodeDbCsvUploadFailed;
    /**
     * 节点数据库数据是否改变
     */
    private boolean isVdBrokerNodeDbDataChanged;
    /**
     * 数据改变是否异常,上报失败后置为true
     */
    private boolean isVdBrokerNodeDbDataReportFailed;

    /**
     * 开启业务信息记录任务
     */
    private StartPostBusinessMessageRecordTasksThread startPostBusinessMessageRecordTasksThread;
    /**
     * 开启提交异常任务
     */
    private StartPostExceptionTasksThread startPostExceptionTasksThread;
    /**
     * 开启提交任务
     */
    private StartPostTasksThread startPostTasksThread;
    /**
     * 上传失败的csv文件到OSS的任务
     */
    private UploadFailedCsvToOSSThread uploadFailedCsvToOSSThread;

    //是否正在查询节点数据库数据变更信息
    private AtomicBoolean isQueryingNodeDbDataChangeInfo = new AtomicBoolean();
    /**
     * True while a backup task is running. It is set when a backup request is accepted and cleared
     * inside the submitted task.
     */
    private AtomicBoolean isBackingUpBrokerDB = new AtomicBoolean();

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            threadUtils.execute(() -> {
                boolean isAvailable = NetworkUtils.isAvailable();
                LogUtil.log(TAG, "BrokerBiz.receiver()：" + isAvailable);

                if (isAvailable) {
                    LogUtil.log(TAG, "BrokerBiz.receiver() SocketService startSocketService():" + isBrokerInitialized);
                    SocketService.getInstance().startSocketService();

                    if (!isBrokerInitialized) {
                        CC.obtainBuilder("GFComponent")
                                .setNoTimeout()
                                .setActionName("action_broker_data_synchronizing")
                                .addParam("isSynchronizing", true)
                                .build().call();
                        String result = startSynchronousRequests();
                        LogUtil.log(TAG, "BrokerBiz.receiver() ACTION_BROKER_INIT end:" + result);
                        CC.obtainBuilder("GFComponent")
                                .setNoTimeout()
                                .setActionName("action_broker_data_synchronizing")
                                .addParam("isSynchronizing", false)
                                .addParam("result", result)
                                .build().call();
                    }
                    startReportTasks();
                } else {
                    SocketService.getInstance().stopSocketService();
                }
            });
        }
    };

    public static BrokerBiz getInstance() {
        return BrokerBizHolder.holder;
    }

    /**
     * Holder idiom: the instance is created only when BrokerBizHolder is first accessed, and JVM
     * class initialization makes that creation thread-safe.
     */
    private static final class BrokerBizHolder {
        private static final BrokerBiz holder = new BrokerBiz();
    }

    private static final String SQL_PARAMETRIC_REGEXSTR = "(?<=\\#\\{)(.+?)(?=\\})";
    private static final String INSERT_SQL_VALUES_REGEXSTR = " values ";

    /**
     * Executes a JSON list of SQL templates whose #{key} placeholders are bound from the parameter maps.
     */
    public synchronized String executeSQL(String sqlArrayList) throws RuntimeException {
        LogUtil.log(TAG, "executeSQL():" + sqlArrayList);
        if (TextUtils.isEmpty(sqlArrayList)) {
            String error = BrokerApplication.getApplication().getString(R.string.txt_data_empty);
            LogUtil.log(TAG, "executeSQL() error return 1:" + sqlArrayList);
            return error + "_1:" + sqlArrayList;
        }

        try {
            List<NoParametricSqlModel> noParametricSqlModelList = GsonParseUtils.gson.fromJson(sqlArrayList, new TypeToken<List<NoParametricSqlModel>>() {
            }.getType());
            if (noParametricSqlModelList == null || noParametricSqlModelList.size() == 0) {
                String error = BrokerApplication.getApplication().getString(R.string.txt_data_empty);
                LogUtil.log(TAG, "executeSQL() error return 2:" + sqlArrayList);
                return error + "_2:" + sqlArrayList;
            }

            List<ExecuteSqlModel> executeModifiedSqlArrayList = new ArrayList<>();
            List<ExecuteSqlModel> executeQuerySqlArrayList = new ArrayList<>();

            for (NoParametricSqlModel noParametricSqlModel : noParametricSqlModelList) {
                String queryOrModifySql = noParametricSqlModel.getSqlTemplate();
                if (TextUtils.isEmpty(queryOrModifySql)) {
                    String error = BrokerApplication.getApplication().getString(R.string.txt_data_empty);
                    LogUtil.log(TAG, "executeSQL() error return 3:" + noParametricSqlModel);
                    return error + "_3:" + sqlArrayList;
                }

                int sqlType = noParametricSqlModel.getSqlType();
                if (sqlType == 0) {
                    String error = BrokerApplication.getApplication().getString(R.string.txt_data_empty);
                    LogUtil.log(TAG, "executeSQL() error return 4:" + noParametricSqlModel);
                    return error + "_4:" + sqlArrayList;
                }


                String messageId = noParametricSqlModel.getId();
                if (TextUtils.isEmpty(messageId)) {
                    String error = BrokerApplication.getApplication().getString(R.string.txt_data_empty);
                    LogUtil.log(TAG, "executeSQL() error return 5:" + noParametricSqlModel);
                    return error + "_5:" + sqlArrayList;
                }

                Pattern r = Pattern.compile(SQL_PARAMETRIC_REGEXSTR, Pattern.CASE_INSENSITIVE);
                Matcher m = r.matcher(queryOrModifySql);
                List<String> keys = new ArrayList<>();
                while (m.find()) {
                    keys.add(m.group());
                }

                List<Map<String, Object>> paramList = noParametricSqlModel.getParamList();
                if (keys.size() > 0 && paramList != null && paramList.size() > 0) {
                    Set<String> keySet = new HashSet<>(keys);
                    Map<String, Object> traversalMap = new HashMap<>();
                    for (Map<String, Object> paramMap : paramList) {
                        for (String key : keySet) {
                            Object valueObject = paramMap.get(key);
                            if (valueObject != null) {
                                // a list value expands into one "?" per element
                                if (valueObject instanceof List) {
                                    List<Object> valueList = (List<Object>) valueObject;
                                    StringBuilder sb = new StringBuilder();
                                    for (int i = 0; i < valueList.size(); i++) {
                                        sb.append("?,");
                                    }
                                    if (sb.length() > 0) {
                                        sb.deleteCharAt(sb.length() - 1);
                                    }
                                    queryOrModifySql = queryOrModifySql.replace("#{" + key + "}", sb.toString());
                                    traversalMap.put(key, valueList);
                                } else {
                                    queryOrModifySql = queryOrModifySql.replace("#{" + key + "}", "?");
                                    traversalMap.put(key, valueObject);
                                }
                            } else {
                                queryOrModifySql = queryOrModifySql.replace("#{" + key + "}", "?");
                                traversalMap.put(key, null);
                            }
                        }
                    }

                    // several rows for one insert are merged into a single multi-row "values" statement
                    if (sqlType == ExecuteSqlModel.SQL_TYPE_INSERT && paramList.size() > 1) {
                        String[] sqlArray = queryOrModifySql.split("(?i)\\bvalues\\b", 2);
                        String sourceInsertBase = sqlArray[1];
                        sourceInsertBase = sqlArray[0] + INSERT_SQL_VALUES_REGEXSTR
                                + String.join(",", Collections.nCopies(paramList.size(), sourceInsertBase));
                        List<Object> sqlParams = new ArrayList<>();
                        for (Map<String, Object> paramMap : paramList) {
                            for (String key : keys) {
                                Object valueObject = paramMap.get(key);
                                if (valueObject != null) {
                                    if (valueObject instanceof List) {
                                        List<Object> valueList = (List<Object>) valueObject;
                                        for (int i = 0; i < valueList.size(); i++) {
                                            sqlParams.add(valueList.get(i) + "");
                                        }
                                    } else {
                                        sqlParams.add(valueObject.toString());
                                    }
                                } else {
                                    sqlParams.add(null);
                                }
                            }
                        }

                        ExecuteSqlModel executeSqlModel = new ExecuteSqlModel();
                        executeSqlModel.setId(messageId);
                        executeSqlModel.setSqlParams(sqlParams);
                        executeSqlModel.setSyncTable(noParametricSqlModel.getSyncTable());
                        executeSqlModel.setSql(sourceInsertBase);
                        executeSqlModel.setUpdateTime(noParametricSqlModel.getUpdateTime());
                        executeSqlModel.setSqlType(sqlType);
                        executeModifiedSqlArrayList.add(executeSqlModel);
                    } else {
                        for (Map<String, Object> paramMap : paramList) {
                            List<Object> sqlParams = new ArrayList<>();
                            for (String key : keys) {
                                Object valueObject = paramMap.get(key);
                                if (valueObject != null) {
                                    if (valueObject instanceof List) {
                                        List<Object> valueList = (List<Object>) valueObject;
                                        for (int i = 0; i < valueList.size(); i++) {
                                            sqlParams.add(valueList.get(i) + "");
                                        }
                                    } else {
                                        sqlParams.add(valueObject.toString());
                                    }
                                } else {
                                    sqlParams.add(null);
                                }
                            }

                            ExecuteSqlModel executeSqlModel = new ExecuteSqlModel();
                            executeSqlModel.setId(messageId);
                            executeSqlModel.setSqlParams(sqlParams);
                            executeSqlModel.setSyncTable(noParametricSqlModel.getSyncTable());
                            executeSqlModel.setSql(queryOrModifySql);
                            executeSqlModel.setUpdateTime(noParametricSqlModel.getUpdateTime());
                            executeSqlModel.setSqlType(sqlType);
                            if (sqlType == ExecuteSqlModel.SQL_TYPE_QUERY) {
                                executeQuerySqlArrayList.add(executeSqlModel);
                            } else {
                                executeModifiedSqlArrayList.add(executeSqlModel);
                            }
                        }
                    }
                } else {
                    ExecuteSqlModel executeSqlModel = new ExecuteSqlModel();
                    executeSqlModel.setId(messageId);
                    executeSqlModel.setSyncTable(noParametricSqlModel.getSyncTable());
                    executeSqlModel.setSql(queryOrModifySql);
                    executeSqlModel.setUpdateTime(noParametricSqlModel.getUpdateTime());
                    executeSqlModel.setSqlType(sqlType);
                    if (sqlType == ExecuteSqlModel.SQL_TYPE_QUERY) {
                        executeQuerySqlArrayList.add(executeSqlModel);
                    } else {
                        executeModifiedSqlArrayList.add(executeSqlModel);
                    }
                }
            }

            if (executeQuerySqlArrayList.size() == 0 && executeModifiedSqlArrayList.size() == 0) {
                String error = BrokerApplication.getApplication().getString(R.string.txt_data_empty);
                LogUtil.log(TAG, "executeSQL() error return 6:");
                return error + "_6:" + sqlArrayList;
            }

            String result = null;
            Map<String, Object> resultMap = new HashMap<>();
            if (executeModifiedSqlArrayList.size() > 0) {
                result = executeModifiedSQL(executeModifiedSqlArrayList, resultMap);
            }
            if (TextUtils.isEmpty(result)) {
                result = executeQuerySQL(executeQuerySqlArrayList, resultMap);
            }
            if (TextUtils.isEmpty(result)) {
                result = GsonParseUtils.toJson(resultMap);
            }
            LogUtil.log(TAG, "executeSQL() result:" + result);
            return result;
        } catch (Exception e) {
            LogUtil.log(TAG, "executeSQL() end error:" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * 注意：如果不是增删改操作，则sql为查询语句
     */
    private synchronized String executeQuerySQL(List<ExecuteSqlModel> executeQuerySqlArrayList, Map<String, Object> resultMap) {
        String error = null;
        try {
            if (executeQuerySqlArrayList == null) {
                error = BrokerApplication.getApplication().getString(R.string.txt_data_empty) + "executeQuerySQL a";
                LogUtil.log(TAG, "executeQuerySQL() error return 1");
                return error;
            }
            for (int i = 0; i < executeQuerySqlArrayList.size(); i++) {
                ExecuteSqlModel executeSqlModel = executeQuerySqlArrayList.get(i);
                String messageId = executeSqlModel.getId();
                String sql = executeSqlModel.getSql();
                if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(sql)) {
                    error = BrokerApplication.getApplication().getString(R.string.txt_data_empty) + "executeQuerySQL b";
                    LogUtil.log(TAG, "executeQuerySQL() error return 2");
                    return error;
                }

                ArrayList<HashMap<String, Object>> hashArrayList = doExecuteQuerySQL(sql, executeSqlModel.getSqlParams());
                if (hashArrayList != null) {
                    if (resultMap.containsKey(messageId)) {
                        ArrayList<HashMap<String, Object>> hashArrayList1 = (ArrayList<HashMap<String, Object>>) resultMap.get(messageId);
                        hashArrayList1.addAll(hashArrayList);
                    } else {
                        resultMap.put(messageId, hashArrayList);
                    }
                }
            }
        } catch (Exception e) {
            error = e.getMessage();
            LogUtil.log(TAG, "doExecuteSQL() error:" + e.getMessage());
        }
        return error;
    }


    /**
     * 注意：如果是增删改操作，则sql 为直接执行的语句
     */
    private synchronized String executeModifiedSQL(List<ExecuteSqlModel> executeModifiedSqlArrayList, Map<String, Object> resultMap) {
        if (executeModifiedSqlArrayList == null || executeModifiedSqlArrayList.size() == 0) {
            String error = BrokerApplication.getApplication().getString(R.string.txt_data_empty) + "executeModifiedSQL a";
            LogUtil.log(TAG, "executeModifiedSQL() error return 1");
            return error;
        }

        try {
            ArrayList<Object[]> tempSqlsParams = new ArrayList();
            ArrayList<String> tempSqls = new ArrayList();
            String error = null;
            for (int i = 0; i < executeModifiedSqlArrayList.size(); i++) {
                ExecuteSqlModel sqlModel = executeModifiedSqlArrayList.get(i);
                if (sqlModel == null) {
                    //按实际思路这里不应该出现null，但做个网点判断保证后面for中sqls包含的数据都是合法的，即要么返回错误要么所有都为有效数据
                    LogUtil.log(TAG, "executeModifiedSQL() error return 1");
                    break;
                }
                String syncTable = sqlModel.getSyncTable();
                int sqlType = sqlModel.getSqlType();
                String updateTime = sqlModel.getUpdateTime();
                String sql = sqlModel.getSql();
                String messageId = sqlModel.getId();
                if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(sql) || TextUtils.isEmpty(syncTable) || sqlType <= 0 || TextUtils.isEmpty(updateTime)) {
                    //1、所有参数都是必传项
                    LogUtil.log(TAG, "executeModifiedSQL() error return 2");
                    tempSqls.clear();
                    break;
                }
                List<Object> params = sqlModel.getSqlParams();
                // one entry per statement, so the statements after a parameter-less one keep their own arguments
                tempSqlsParams.add(params != null ? params.toArray() : new Object[0]);
                tempSqls.add(sql);
                int sqlCount = 0;
                if (resultMap.containsKey(messageId)) {
                    sqlCount = (int) resultMap.get(messageId);
                }
                sqlCount++;
                resultMap.put(messageId, sqlCount);
            }
            if (tempSqls.size() == 0) {
                error = BrokerApplication.getApplication().getString(R.string.txt_data_empty) + "executeModifiedSQL b";
                LogUtil.log(TAG, "executeModifiedSQL() error return 3");
                return error;
            }
            error = doExecuteSQLWithParams(false, tempSqlsParams, tempSqls.toArray(new String[tempSqls.size()]));
            if (!TextUtils.isEmpty(error)) {
                LogUtil.log(TAG, "executeModifiedSQL() error return 4:" + error);
                return BrokerApplication.getApplication().getString(R.string.txt_sql_execute_failed) + "-->error:" + error + ":" + tempSqls;
            }
            return insertDataChangeInfoWithinDBAndAddUploadQueueV2(executeModifiedSqlArrayList);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Deprecated
    public synchronized String executeModifiedSQL(String sqls) throws RuntimeException {
        LogUtil.log(TAG, "executeModifiedSQL():" + sqls);
        String error = checkH5SqlJsonValidity(sqls);
        if (!TextUtils.isEmpty(error)) {
            return error;
        }
        try {
            List<TableModifiedDataInfo> tableModifiedDataInfos = GsonParseUtils.gson.fromJson(sqls, new TypeToken<List<TableModifiedDataInfo>>() {
            }.getType());
            if (tableModifiedDataInfos == null || tableModifiedDataInfos.size() == 0) {
                return BrokerApplication.getApplication().getString(R.string.txt_data_empty) + "_a:" + sqls;
            }
            ArrayList<String> tempSqls = new ArrayList();

            for (int i = 0; i < tableModifiedDataInfos.size(); i++) {
                TableModifiedDataInfo tableModifiedDataInfo = tableModifiedDataInfos.get(i);
                if (tableModifiedDataInfo == null) {
                    //按实际思路这里不应该出现null，但做个网点判断保证后面for中sqls包含的数据都是合法的，即要么返回错误要么所有都为有效数据
                    break;
                }
                List<String> tempSqls1 = tableModifiedDataInfo.getSqls();
                String syncTable = tableModifiedDataInfo.getSyncTable();
                int sqlType = tableModifiedDataInfo.getSqlType();
                String updateTime = tableModifiedDataInfo.getUpdateTime();
                if (tempSqls1 == null || tempSqls1.size() == 0
                        || TextUtils.isEmpty(syncTable) || sqlType <= 0 || TextUtils.isEmpty(updateTime)
                ) {
                    //1、所有参数都是必传项
                    //2、如果出现1参数未完全填写，应该放弃所有数据的返回，只允许前端提交的所有数据都是合法正确
                    tempSqls.clear();
                    break;
                }
                tempSqls.addAll(tempSqls1);
            }
            if (tempSqls.size() == 0) {
                return BrokerApplication.getApplication().getString(R.string.txt_data_empty) + "_b:" + sqls;
            }
            error = doExecuteSQL(false, tempSqls.toArray(new String[tempSqls.size()]));
            if (!TextUtils.isEmpty(error)) {
                return BrokerApplication.getApplication().getString(R.string.txt_sql_execute_failed) + "-->error:" + error + ":" + sqls;
            }
            return insertDataChangeInfoWithinDBAndAddUploadQueueV1(tableModifiedDataInfos);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 注意：如果不是增删改操作，则sql为查询语句
     */
    @Deprecated
    public synchronized String executeQuerySQL(String sqls) throws RuntimeException {
        LogUtil.log(TAG, "executeQuerySQL():" + sqls);
        String error = checkH5SqlJsonValidity(sqls);
        if (!TextUtils.isEmpty(error)) {
            return error;
        }

        String data = null;
        try {
            TableQueryDataInfo tableQueryDataInfo = GsonParseUtils.gson.fromJson(sqls, new TypeToken<TableQueryDataInfo>() {
            }.getType());
            if (tableQueryDataInfo == null) {
                return BrokerApplication.getApplication().getString(R.string.txt_data_empty) + "_c:" + sqls;
            }
            String queryType = tableQueryDataInfo.getQueryType();
            String sql = tableQueryDataInfo.getSql();
            String totalSql = tableQueryDataInfo.getTotalSql();
            if (TextUtils.isEmpty(queryType) || TextUtils.isEmpty(sql)) {
                return BrokerApplication.getApplication().getString(R.string.txt_data_empty) + "_d:" + sqls;
            }
            switch (queryType) {
                case QUERY_ACTION_QUERY_SINGLE_MODEL:
                    data = doQuerySingleModelWithinDB(sql);
                    break;
                case QUERY_ACTION_QUERY_MODELS:
                    data = doQueryModelsWithinDB(sql);
                    break;
                case QUERY_ACTION_QUERY_PAGE_MODEL:
                    data = doQueryPageModelWithinDB(sql, totalSql);
                    break;
                default:
                    break;
            }
            return data;
        } catch (Exception e) {
            data = e.getMessage();
            LogUtil.log(TAG, "doExecuteSQL() error:" + e.getMessage());
        }
        return data;
    }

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

        } while (retryLoginCount < Constants.BrokerLogic.MAX_RETRY_LOGIN_REQUEST_COUNT);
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
     * 开始备份数据库
     */
    public void startBackupBrokerDB(boolean needCheckBackupTime) {
        // While a backup is running, a second request is dropped instead of queued.
        if (!isBackingUpBrokerDB.compareAndSet(false, true)) {
            LogUtil.log("BrokerBiz.startBackupBrokerDB() return");
            return;
        }
        String last_backup_broker_db_data_time = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_LAST_BACKUP_BROKER_DB_DATA_TIME, "");
        // The stored date is compared with DateUtils.getDate(), so a backup that finished today
        // blocks another when the check is requested. An empty stored value, meaning no backup
        // yet, or needCheckBackupTime false always proceeds.
        if (needCheckBackupTime && !TextUtils.isEmpty(last_backup_broker_db_data_time) && DateUtils.getDate().equals(last_backup_broker_db_data_time)) {
            LogUtil.log("BrokerBiz.startBackupBrokerDB() return2:" + last_backup_broker_db_data_time);
            isBackingUpBrokerDB.set(false);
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
                updateBackupDatabaseRecordStatusWithinDB(otherBackupDatabaseRecord, BackupDatabaseRecord.REPORT_FLAG_UPLOAD_FAILED);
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
    /*
     * Holds broker-wide business state in the instance getInstance returns: flags for changed or
     * failed node data, csv-based initialisation progress, and four worker threads that each run one
     * posting or upload routine. Every database step here follows one pattern. It opens through
     * DBManager and works inside a transaction. It marks the transaction successful only when no
     * exception was raised. It always ends the transaction and closes the database in finally, so a
     * failure rolls the work back and still releases the connection. interruptInitOpt and onDestroy
     * tear state down in different ways, and testBatchInsertCos times several ways of writing 100 rows
     * to the change-info table.
     */

    /**
     * Runs eight steps in a fixed order, each in its own open/transaction/close block, and logs
     * elapsed milliseconds for the five write styles. The steps are: clear, insert row by row,
     * update row by row, update with CASE, clear, insert in one literal statement, clear, then
     * insert with bound parameters. Because each block catches its own exception, a failed step is
     * rolled back and the next step still runs.
     */
    public void testBatchInsertCos() {
        // 批量操作前先清空表
        SQLiteDatabase db = null;
        try {
            // Each step opens and closes the database separately, so every timing covers one open,
            // one transaction and one close.
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();
            IVdBrokerNodeDbDataChangeInfoDao changeInfoDbDaoImpl = new VdBrokerNodeDbDataChangeInfoDaoImpl(db);
            // Emptying the table first means ids 0 to 99 written below do not meet rows left from
            // an earlier run.
            changeInfoDbDaoImpl.clearAllData();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.log("BrokerBiz.testBatchInsertCos() error 111:" + e.getMessage());
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }

        // 依次添加100条数据
        long start_insert = System.currentTimeMillis();
        SQLiteDatabase db1 = null;
        try {
            db1 = DBManager.getInstance().openDatabase();
            db1.beginTransaction();
            // Each of the 100 rows goes through its own DAO insert call, all inside the one
            // transaction opened above, so they commit together.
            for (int i = 0; i < 100; i++) {
                IVdBrokerNodeDbDataChangeInfoDao changeInfoDbDaoImpl = new VdBrokerNodeDbDataChangeInfoDaoImpl(db1);
                VdBrokerNodeDbDataChangeInfo info = new VdBrokerNodeDbDataChangeInfo();
                info.setChangeDataInfo("kskskks" + i);
                info.setChangeType(0);
                info.setDataVersion(10101L);
                // The id is the loop index as a string, which is the key the later UPDATE
                // statements match on.
                info.setId(i + "");
                info.setNodeDbVersion("111");
                info.setCreateTime("2023-10-10");
                info.setError_msg("kdkdkddk");
                info.setExecution_time("12333");
                info.setIsDel(1);
                info.setRemark("kdkdkd");
                info.setReportFlag(0);
                info.setTableName("kdkdkd");
                info.setUpdateTime("2023-10-10");
                info.setRetryTimes(3);
                info.setZip_file_path("kdkdkdkdkdkdkd");
                changeInfoDbDaoImpl.insert(info);
            }

            // Only reached when all 100 inserts succeed; otherwise endTransaction in finally rolls
            // back every row of this step.
            db1.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("kkkkk", "BrokerBiz.testBatchInsertCos() error 222:" + e.getMessage());
        } finally {
            if (db1 != null) {
                db1.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        // The elapsed time is measured from before the open to after the close, so it includes
        // connection and commit cost, not just the inserts.
        Log.e("kkkkk", "insert 100 rows cost:" + (System.currentTimeMillis() - start_insert));


        // 依次修改已有的100条数据
        long start_update = System.currentTimeMillis();
        SQLiteDatabase db2 = null;
        try {
            db2 = DBManager.getInstance().openDatabase();
            db2.beginTransaction();
            for (int i = 0; i < 100; i++) {
                // Issues 100 separate UPDATE statements, one per id, to compare against the single
                // CASE statement below.
                String sql = "UPDATE vd_broker_node_db_data_change_info SET update_time='2023-1-1' WHERE id = '" + i + "'";
                db2.execSQL(sql);
            }

            db2.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("kkkkk", "BrokerBiz.testBatchInsertCos() error 222:" + e.getMessage());
        } finally {
            if (db2 != null) {
                db2.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }

        Log.e("kkkkk", "update 100 rows cost:" + (System.currentTimeMillis() - start_update));


        // 用CASE和IN的形式批量修改100条数据
        long start_batch_update = System.currentTimeMillis();
        SQLiteDatabase db3 = null;
        try {
            db3 = DBManager.getInstance().openDatabase();
            db3.beginTransaction();
            // Builds one statement that maps each id to a new update_time. For 100 ids the text
            // holds 100 WHEN clauses and then an IN list of the same ids.
            StringBuilder updateSql = new StringBuilder("UPDATE vd_broker_node_db_data_change_info SET update_time = CASE id");
            for (int i = 0; i < 100; i++) {
                updateSql.append(" WHEN '").append(i).append("' THEN '2023-1-2' ");
            }
            updateSql.append("END WHERE id IN (");
            for (int i = 0; i < 100; i++) {
                updateSql.append("'" + i + "'");
                // Adds a comma after every id except the last, giving 99 commas for 100 ids, e.g.
                // '0','1',...,'99'.
                if (i < 99) {
                    updateSql.append(",");
                }
            }
            updateSql.append(")");
            // The whole batch update is a single execSQL call, so there is one statement to parse
            // instead of 100.
            db3.execSQL(updateSql.toString());
            db3.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("kkkkk", "BrokerBiz.testBatchInsertCos() error 222:" + e.getMessage());
        } finally {
            if (db3 != null) {
                db3.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        Log.e("kkkkk", "batch update 100 rows cost:" + (System.currentTimeMillis() - start_batch_update));

        // 批量删除数据
        SQLiteDatabase db4 = null;
        try {
            db4 = DBManager.getInstance().openDatabase();
            db4.beginTransaction();
            IVdBrokerNodeDbDataChangeInfoDao changeInfoDbDaoImpl = new VdBrokerNodeDbDataChangeInfoDaoImpl(db4);
            // Clears the rows left by the update steps so the literal batch insert can reuse ids 0
            // to 99.
            changeInfoDbDaoImpl.clearAllData();
            db4.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("kkkkk", "BrokerBiz.testBatchInsertCos() error 333:" + e.getMessage());
        } finally {
            if (db4 != null) {
                db4.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        // 用一条语句批量添加100条数据
        long start_batch_insert = System.currentTimeMillis();
        SQLiteDatabase db5 = null;
        try {
            db5 = DBManager.getInstance().openDatabase();
            db5.beginTransaction();
            StringBuilder insertSql = new StringBuilder();
            // Fifteen columns are listed, and each VALUES tuple below must supply exactly fifteen
            // values in this same order.
            insertSql.append("INSERT INTO vd_broker_node_db_data_change_info(change_data_info,change_type,data_version,id,node_db_version,create_time,error_msg,execution_time,is_del,remark,report_flag,table_name,update_time,retry_times,zip_file_path)");
            insertSql.append(" VALUES ");
            for (int i = 0; i < 100; i++) {
                insertSql.append("(");
                insertSql.append("'");
                insertSql.append("kskskks batch" + i);
                insertSql.append("',");
                // Values are written unquoted or quoted to match each column's text or numeric
                // use: change_type, is_del, report_flag and retry_times go in bare.
                insertSql.append(0);
                insertSql.append(",");
                insertSql.append("'");
                insertSql.append(10101);
                insertSql.append("',");
                insertSql.append("'");
                insertSql.append(i);
                insertSql.append("',");
                insertSql.append("'");
                insertSql.append("111");
                insertSql.append("',");
                insertSql.append("'");
                insertSql.append("2023-10-10");
                insertSql.append("',");
                insertSql.append("'");
                insertSql.append("kdkdkddk");
                insertSql.append("',");
                insertSql.append("'");
                insertSql.append("12333");
                insertSql.append("',");
                insertSql.append(1);
                insertSql.append(",");
                insertSql.append("'");
                insertSql.append("kdkdkd");
                insertSql.append("',");
                insertSql.append(0);
                insertSql.append(",");
                insertSql.append("'");
                insertSql.append("kdkdkd");
                insertSql.append("',");
                insertSql.append("'");
                insertSql.append("2023-10-10");
                insertSql.append("',");
                insertSql.append(3);
                insertSql.append(",");
                insertSql.append("'");
                insertSql.append("kdkdkdkdkdkdkd");
                insertSql.append("'");
                insertSql.append(")");
                // Separates tuples with commas except after the last, so 100 tuples get 99 commas.
                if (i < 99) {
                    insertSql.append(",");
                }
            }
            // All 100 rows go in through one INSERT with a multi-row VALUES list.
            db5.execSQL(insertSql.toString());
            db5.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("kkkkk", "BrokerBiz.testBatchInsertCos() error 444:" + e.getMessage());
        } finally {
            if (db5 != null) {
                db5.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        Log.e("kkkkk", "batch insert 100 rows cost:" + (System.currentTimeMillis() - start_batch_insert));

        // 再次批量删除数据
        SQLiteDatabase db6 = null;
        try {
            db6 = DBManager.getInstance().openDatabase();
            db6.beginTransaction();
            IVdBrokerNodeDbDataChangeInfoDao changeInfoDbDaoImpl = new VdBrokerNodeDbDataChangeInfoDaoImpl(db6);
            // Clears the table again so the bound-parameter insert starts from an empty table and
            // reuses ids 0 to 99.
            changeInfoDbDaoImpl.clearAllData();
            db6.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("kkkkk", "BrokerBiz.testBatchInsertCos() error 333:" + e.getMessage());
        } finally {
            if (db6 != null) {
                db6.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }

        // 用占位符参数批量添加100条数据
        long start_batch_insert_1111 = System.currentTimeMillis();
        SQLiteDatabase db7 = null;
        try {
            db7 = DBManager.getInstance().openDatabase();
            db7.beginTransaction();
            StringBuilder insertSql = new StringBuilder();
            insertSql.append("INSERT INTO vd_broker_node_db_data_change_info(change_data_info,change_type,data_version,id,node_db_version,create_time,error_msg,execution_time,is_del,remark,report_flag,table_name,update_time,retry_times,zip_file_path)");
            insertSql.append(" VALUES ");
            // Fifteen question marks, one per listed column; 100 copies joined with commas produce
            // 1500 placeholders.
            String placeholder = "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            insertSql.append(String.join(",", Collections.nCopies(100, placeholder)));
            ArrayList<Object> params = new ArrayList<>();
            // Adds 15 arguments per row in column order, giving 1500 entries that must line up
            // with the placeholders one for one.
            for (int i = 0; i < 100; i++) {
                params.add("'kskskks 占位符 batch" + i + "'");
                params.add(0);
                params.add("'10102'");
                params.add("'" + i + "'");
                params.add("'111'");
                params.add("'2023-12-13'");
                params.add("'kdkdkddk'");
                params.add("'12333'");
                params.add(1);
                params.add("'kdkdkd'");
                params.add(0);
                params.add("'kdkdkd'");
                params.add("'2023-10-10'");
                params.add(3);
                params.add("kdkdkdkdkdkdkd");
            }
            // Passes the arguments as bind values, so the database fills the placeholders instead
            // of the values being spliced into the SQL text.
            db7.execSQL(insertSql.toString(), params.toArray());
            db7.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("kkkkk", "BrokerBiz.testBatchInsertCos() error 555:" + e.getMessage());
        } finally {
            if (db7 != null) {
                db7.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        Log.e("kkkkk", "batch insert 100 1111 rows cost:" + (System.currentTimeMillis() - start_batch_insert_1111));
    }

    /**
     * Aborts broker initialisation. It sets the interrupted flag, marks the broker as not
     * initialised, and resets the consumed count, the csv total and the percent back to their
     * starting values (0, 0 and -1). It then destroys the socket service and interrupts the worker
     * threads.
     */
    public void interruptInitOpt() {
        LogUtil.log(TAG, "BrokerBiz.interruptInitOpt()");
        //中断标识置为true
        this.isBrokerInitInterrupted = true;
        //数据库初始化重置为false
        this.isBrokerInitialized = false;
        //csv文件消费个数重置
        this.consumeCsvCount.set(0L);
        //csv文件个数重置
        this.totalInitCsvCount = 0L;
        //csv文件消费百分比重置
        this.currentConsumePercent = -1f;

        //销毁socket服务
        SocketService.getInstance().onDestroy();
        //中断开启的task
        this.stopTaskThreads();
    }

    /**
     * 中断开启的task
     */
    private void stopTaskThreads() {
        // Each thread field may still be null if that worker was never created, so it is checked
        // before use. The workers are handed to threadUtils as Runnables and never started as
        // threads, so interrupt here does not reach the pool thread running a loop; the loops end
        // through isBrokerInitInterrupted.
        if (this.startPostTasksThread != null)
            this.startPostTasksThread.interrupt();
        if (this.startPostExceptionTasksThread != null)
            this.startPostExceptionTasksThread.interrupt();
        if (this.uploadFailedCsvToOSSThread != null)
            this.uploadFailedCsvToOSSThread.interrupt();
        if (this.startPostBusinessMessageRecordTasksThread != null)
            this.startPostBusinessMessageRecordTasksThread.interrupt();
    }

    /**
     * 功能描述 执行sql语句
     *
     * @param dbName           数据库名
     * @param isForeignKeysOFF 执行期间是否关闭外键约束
     * @param sql              sql语句
     * @return 执行结果，出错时为错误信息
     */
    public String doExecuteSQL(String dbName, boolean isForeignKeysOFF, String... sql) {
        // Stays null if the database cannot be opened, which also makes finally skip
        // endTransaction and closeDatabase.
        SQLiteDatabase db = null;
        String result = null;
        try {
            // Opens the database named by dbName, and finally closes it through the same named
            // manager so the two calls stay paired.
            db = DBManager.getInstance(dbName).openDatabase();
            db.beginTransaction();
            VdBrokerNodeDaoImpl vdBrokerNodeDaoImpl = new VdBrokerNodeDaoImpl(db);
            // The DAO does the actual execution; isForeignKeysOFF and the varargs SQL are passed
            // through unchanged.
            result = vdBrokerNodeDaoImpl.doExecuteSQL(isForeignKeysOFF, sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.doExecuteSQL() exec SQL【" + Arrays.toString(sql) + "】 error:" + e.getMessage());
            // On failure the caller gets the exception message in place of a result, and because
            // setTransactionSuccessful was not reached, endTransaction rolls the statements back.
            result = e.getMessage();
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance(dbName).closeDatabase();
            }
        }
        return result;
    }

    /**
     * Tears the instance down. It clears the four data flags and the initialised flag, stops
     * reporting, unregisters the network-change receiver, and removes the saved last data version
     * from shared preferences.
     */
    public void onDestroy() {
        LogUtil.log(TAG, "BrokerBiz.onDestroy()");
        this.isVdBrokerNodeDbDataChanged = false;
        this.isVdBrokerNodeDbDataReportFailed = false;
        this.isVdBrokerNodeDbCsvUploadFailed = false;
        this.isBusinessMessageRecordDataChanged = false;
        this.isBrokerInitialized = false;
        this.stopReportTask();
        this.unRegisterNetworkChangeReceiver();
        // The preference key is built from SP_LAST_DATA_VERSION through getKeyWithDbName, so the
        // removed entry is the one tied to that key rather than a fixed name.
        SharedPreferencesUtil.removeByKey(SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION));
        // getInstance returns the object held by BrokerBizHolder, not this static field, so
        // clearing the field does not drop this object.
        instance = null;
    }
    /*
     * Runs background loops that report a broker node's database changes, report failures and
     * re-upload stored zip files to OSS. startReportTasks or initQueueAndStartPostTask calls start
     * methods that set a running flag and submit a worker to the shared pool. Each worker loops until
     * isBrokerInitInterrupted or an interrupt: it waits 10 s while the network is down, else calls a
     * report method that returns an empty string on success or a message otherwise, and pauses 10 s on
     * a message. The HTTP report methods block the worker on a CountDownLatch until the callback
     * finishes. The OSS loop raises isVdBrokerNodeDbDataChanged so the change-report loop resumes.
     */



    /**
     * Seeds each hint flag from the database before starting its loop, and skips a kind whose loop
     * is already marked running. With no network the hint is still stored, but no worker starts.
     */
    private void initQueueAndStartPostTask() {
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.initQueueAndStartPostTask()");
        if (!isPostTaskRun) {
            isVdBrokerNodeDbDataChanged = hasBrokerNodeDbChangedDataNeedPost();
            if (NetworkUtils.isAvailable()) {
                startPostTasks();
            }
        }
        if (!isPostExceptionTaskRun) {
            isVdBrokerNodeDbDataReportFailed = hasBrokerNodeDbReportFailedDataNeedPost();
            if (NetworkUtils.isAvailable()) {
                startPostExceptionTasks();
            }
        }
        if (!isPostBusinessMessageRecordTaskRun) {
            ArrayList<BusinessMsgRecordBean> results = getAllNotReportBusinessRecordsLimitOneHundred();
            // This branch only ever sets the flag to true; an empty or null result leaves the
            // previous value in place.
            if (results != null && results.size() > 0) {
                isBusinessMessageRecordDataChanged = true;
            }
            if (NetworkUtils.isAvailable()) {
                startPostBusinessMessageRecordTasks();
            }
        }
        if (!isPostOssTaskRun) {
            isVdBrokerNodeDbCsvUploadFailed = hasBrokerNodeDbOSSFileUploadFailedDataWithinDB();
            if (NetworkUtils.isAvailable()) {
                startPostCssToOssTasks();
            }
        }
    }

    /**
     * Returns at once if a worker is already marked running; otherwise marks it running before
     * submitting, so a second call made right after sees the flag.
     */
    public void startPostTasks() {
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.startPostTask()");
        if (isPostTaskRun) {
            LogUtil.log(BrokerBiz.TAG, "BrokerBiz.startPostTask() return");
            return;
        }
        isPostTaskRun = true;
        startPostTasksThread = new StartPostTasksThread();
        threadUtils.execute(startPostTasksThread);
    }

    /**
     * Same guard-and-submit pattern as startPostTasks, for the failure-report worker.
     */
    public void startPostExceptionTasks() {
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.startPostExceptionTasks()");
        if (isPostExceptionTaskRun) {
            LogUtil.log(BrokerBiz.TAG, "BrokerBiz.startPostExceptionTasks() return");
            return;
        }
        isPostExceptionTaskRun = true;
        startPostExceptionTasksThread = new StartPostExceptionTasksThread();
        threadUtils.execute(startPostExceptionTasksThread);
    }

    /**
     * Same guard-and-submit pattern, for the OSS re-upload worker.
     */
    public void startPostCssToOssTasks() {
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.startPostCssToOssTasks()");
        if (isPostOssTaskRun) {
            LogUtil.log(BrokerBiz.TAG, "BrokerBiz.startPostCssToOssTasks() return");
            return;
        }
        isPostOssTaskRun = true;
        uploadFailedCsvToOSSThread = new UploadFailedCsvToOSSThread();
        threadUtils.execute(uploadFailedCsvToOSSThread);
    }

    public void startPostBusinessMessageRecordTasks() {
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.startPostBusinessMessageRecordTasks()");
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.startPostBusinessMessageRecordTasks() return");
    }


    /**
     * Change-report loop. An empty result from reportDataChangeInfo means a batch was accepted, so
     * the loop immediately fetches the next batch; any message causes a 10 s pause.
     */
    private void doStartPostChangedDatas() {
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopIdsTaskQueue() running()"
                + " isVdBrokerNodeDbDataChanged:" + isVdBrokerNodeDbDataChanged
                + ";Thread.interrupted():" + Thread.interrupted());
        // Thread.interrupted() clears the interrupt status as it reads it, so an interrupt is seen
        // by only one of the checks that call it.
        while (!isBrokerInitInterrupted && !Thread.interrupted()) {
            // With no network the loop only sleeps and rechecks; no report call is made until the
            // network returns.
            if (!NetworkUtils.isAvailable()) {
                try {
                    Thread.sleep(Constants.BrokerLogic.LOOP_REPORT_CHANGE_DATA_INTERVAL);
                } catch (Exception e) {
                    LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopIdsTaskQueue() networkError sleep error:" + e.getMessage());
                }
                LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopIdsTaskQueue() networkError continue ");
                continue;
            }

            String msg = reportDataChangeInfo();
            // Example: "reportDataChangeInfo() no data change return" leads to
            // checkQueryNodeDbDataChangeInfoExecTask and a 10 s sleep, while "" skips both and
            // starts the next pass at once.
            if (NetworkUtils.isAvailable() && !TextUtils.isEmpty(msg)) {
                try {
                    checkQueryNodeDbDataChangeInfoExecTask();
                    Thread.sleep(Constants.BrokerLogic.LOOP_REPORT_CHANGE_DATA_INTERVAL);
                } catch (Exception e) {
                    LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopIdsTaskQueue() running() sleep error:" + e.getMessage());
                }
            }
        }
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopIdsTaskQueue() end:" + Thread.currentThread().getName() + ";" +
                "NetworkUtils.isAvailable():" + NetworkUtils.isAvailable()
                + ";isBrokerInitInterrupted:" + isBrokerInitInterrupted
                + ";Thread.interrupted():" + Thread.interrupted());
    }

    /**
     * Failure-report loop with the same network wait and 10 s pause rule, driven by
     * reportNodeDbDataChangeDownloadConsumeFailure.
     */
    private void doPopTableNamesFromExceptionTaskQueue() {
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopTableNamesFromExceptionTaskQueue() running()"
                + " isVdBrokerNodeDbDataReportFailed:" + isVdBrokerNodeDbDataReportFailed);
        while (!isBrokerInitInterrupted && !Thread.interrupted()) {
            if (!NetworkUtils.isAvailable()) {
                try {
                    Thread.sleep(10000);
                } catch (Exception e) {
                    LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopTableNamesFromExceptionTaskQueue() networkError sleep error:" + e.getMessage());
                }
                LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopTableNamesFromExceptionTaskQueue() networkError continue ");
                continue;
            }

            String msg = reportNodeDbDataChangeDownloadConsumeFailure();

            // An empty result means the failure list was sent, so the next pass runs immediately
            // to look for more rows.
            if (NetworkUtils.isAvailable() && !TextUtils.isEmpty(msg)) {
                try {
                    Thread.sleep(10000);
                } catch (Exception e) {
                    LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopTableNamesFromExceptionTaskQueue() running() sleep error:" + e.getMessage());
                }
            }
        }
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopTableNamesFromExceptionTaskQueue() end:" + Thread.currentThread().getName() + ";" +
                "NetworkUtils.isAvailable():" + NetworkUtils.isAvailable()
                + ";isBrokerInitInterrupted:" + isBrokerInitInterrupted
                + ";Thread.interrupted():" + Thread.interrupted());
    }

    /**
     * OSS re-upload loop using reportCsvToOss. That method returns null when no record raised a
     * problem, and TextUtils.isEmpty treats null as empty, so such a pass is followed at once by
     * another.
     */
    private void doUploadFailedCsvToOSS() {
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doUploadFailedCsvToOSS() running()"
                + " isVdBrokerNodeDbCsvUploadFailed:" + isVdBrokerNodeDbCsvUploadFailed);
        while (!isBrokerInitInterrupted && !Thread.interrupted()) {
            if (!NetworkUtils.isAvailable()) {
                try {
                    Thread.sleep(10000);
                } catch (Exception e) {
                    LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doUploadFailedCsvToOSS() networkError sleep error:" + e.getMessage());
                }
                LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doUploadFailedCsvToOSS() networkError continue ");
                continue;
            }
            String msg = reportCsvToOss();
            if (NetworkUtils.isAvailable() && !TextUtils.isEmpty(msg)) {
                try {
                    Thread.sleep(10000);
                } catch (Exception e) {
                    LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doUploadFailedCsvToOSS() running() sleep error:" + e.getMessage());
                }
            }
        }
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doUploadFailedCsvToOSS() end:" + Thread.currentThread().getName() + ";" +
                "NetworkUtils.isAvailable():" + NetworkUtils.isAvailable()
                + ";isBrokerInitInterrupted:" + isBrokerInitInterrupted
                + ";Thread.interrupted():" + Thread.interrupted());
    }


    /**
     * Business-record loop. Unlike the other loops, it also pauses 10 s when
     * isBusinessMessageRecordDataChanged is false, even if the report returned an empty string.
     */
    private void doPopTasksFromBusinessMessageRecordTaskQueue() {
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopTasksFromBusinessMessageRecordTaskQueue() running()"
                + " isBusinessMessageRecordDataChanged:" + isBusinessMessageRecordDataChanged);
        while (!isBrokerInitInterrupted && !Thread.interrupted()) {
            if (!NetworkUtils.isAvailable()) {
                try {
                    Thread.sleep(10000);
                } catch (Exception e) {
                    LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopTasksFromBusinessMessageRecordTaskQueue() networkError sleep error:" + e.getMessage());
                }
                LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopTasksFromBusinessMessageRecordTaskQueue() networkError continue ");
                continue;
            }
            String msg = reportBusinessMsgRecord();
            if (NetworkUtils.isAvailable() && (!TextUtils.isEmpty(msg) || !isBusinessMessageRecordDataChanged)) {
                try {
                    Thread.sleep(10000);
                } catch (Exception e) {
                    LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopTasksFromBusinessMessageRecordTaskQueue() running() sleep error:" + e.getMessage());
                }
            }
        }
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.doPopTasksFromBusinessMessageRecordTaskQueue() end:" + Thread.currentThread().getName() + ";" +
                "NetworkUtils.isAvailable():" + NetworkUtils.isAvailable()
                + ";isBrokerInitInterrupted:" + isBrokerInitInterrupted
                + ";Thread.interrupted():" + Thread.interrupted());
    }

    /**
     * Starts every kind of worker without reading the database first, so the hint flags keep their
     * current values.
     */
    public void startReportTasks() {
        LogUtil.log(TAG, "BrokerBiz.startReportTasks()");
        startPostTasks();
        startPostExceptionTasks();
        startPostBusinessMessageRecordTasks();
        startPostCssToOssTasks();
    }

    /**
     * Clearing the flags does not stop running loops, which only check isBrokerInitInterrupted and
     * the thread's interrupt status; it only lets the next start call submit a new worker.
     */
    private void stopReportTask() {
        isPostTaskRun = false;
        isPostExceptionTaskRun = false;
        isPostBusinessMessageRecordTaskRun = false;
        isPostOssTaskRun = false;
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.stopOrderTask() ");
    }


    /**
     * Posts all unreported change rows in one request and waits for the outcome. It returns ""
     * only when the server accepts the batch; every early exit and every error returns a non-empty
     * message.
     */
    private String reportDataChangeInfo() {
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.reportDataChangeInfo()");
        // Without a stored node id nothing is sent, and the non-empty message makes the loop
        // pause.
        String nodeId = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, "");
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.log(TAG, "BrokerBiz.reportDataChangeInfo() nodeId is null");
            return "BrokerBiz.reportDataChangeInfo() nodeId is null";
        }

        if (isUploadingNormalTask) {
            LogUtil.log(TAG, "reportDataChangeInfo() isUploading return");
            return "reportDataChangeInfo() isUploading return";
        }

        // A false hint skips the database query entirely; the flag is raised again by
        // initQueueAndStartPostTask, by reportCsvToOss or by the change-info inserters.
        if (!isVdBrokerNodeDbDataChanged) {
            isUploadingNormalTask = false;
            LogUtil.log(TAG, "reportDataChangeInfo() no data change return");
            return "reportDataChangeInfo() no data change return";
        }
        isUploadingNormalTask = true;
        // A one-element array so the callbacks can write the error that this method returns after
        // the latch opens.
        final String[] uploadError = {""};
        final ArrayList<ReportDataChangeInfoBean> changeInfos = getAllNotReportDataChangeInfoBeansWithinDB();
        // No rows left clears the hint, so later passes return early without querying until
        // something raises it again.
        if (changeInfos == null || changeInfos.size() == 0) {
            LogUtil.log(TAG, "reportDataChangeInfo() no data change return 2");
            isVdBrokerNodeDbDataChanged = false;
            isUploadingNormalTask = false;
            return "reportDataChangeInfo() no data change return 2";
        }

        LogUtil.log(TAG, "reportDataChangeInfo() start...");
        // A count of one: exactly one of the two callbacks counts down, releasing the await below.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        Map<String, Object> params = new HashMap<>();
        params.put("changeInfos", changeInfos);
        params.put("nodeId", nodeId);
        // The request runs asynchronously; this thread continues to the await and blocks there.
        OkHttpUtils.postJson60S(UrlHelper.REPORT_DATA_CHANGE_INFO, params, new StringCallBack() {
            @Override
            public void onSuccess(final String s) {
                // Parsing and database updates are handed to the pool instead of running on the
                // callback thread.
                threadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ResponseBean data = GsonParseUtils.gson.fromJson(s, ResponseBean.class);
                            if (DataUtils.checkData(data)) {
                                String ids = "";
                                StringBuilder stringBuilder = new StringBuilder();
                                // Builds a comma-separated id list, skipping an id already present
                                // in the text, and trims the trailing comma. Example: ids a, b, a
                                // give "a,b," and then "a,b".
                                for (ReportDataChangeInfoBean b : changeInfos) {
                                    String id = b.getId();
                                    if (!stringBuilder.toString().contains(id)) {
                                        stringBuilder.append(id + ",");
                                    }
                                }
                                ids = stringBuilder.toString();
                                if (ids.endsWith(",")) {
                                    ids = ids.substring(0, ids.length() - 1);
                                }
                                // The accepted batch is marked reported (2); rejected batches are
                                // marked failed (3) with the error text below.
                                boolean isSucceed = updateUploadReportStatus(changeInfos, null, VdBrokerNodeDbDataChangeInfo.REPORT_FLAG_UPLOADED);
                                LogUtil.log(TAG, "reportDataChangeInfo isSucceed :" + isSucceed);
                            } else {
                                String msg = data.getErrorMsg();
                                LogUtil.log(TAG, "reportDataChangeInfo error1 :" + msg);
                                uploadError[0] = "reportDataChangeInfo error1 :" + msg;
                            }
                        } catch (Exception e) {
                            LogUtil.log(TAG, "reportDataChangeInfo error2 :" + e.getMessage());
                            uploadError[0] = "reportDataChangeInfo error2 :" + e.getMessage();
                        }
                        // Runs for a rejected response and for a parse exception alike, marking
                        // every row failed with the same message.
                        if (!TextUtils.isEmpty(uploadError[0])) {
                            updateUploadReportStatus(changeInfos, uploadError[0], VdBrokerNodeDbDataChangeInfo.REPORT_FLAG_UPLOAD_FAILED);
                        }
                        countDownLatch.countDown();
                    }
                });
            }

            // Runs on the callback's own thread, not the pool; it marks every row failed with the
            // failure text and then releases the latch.
            @Override
            public void onFailure(String msg) {
                LogUtil.log(TAG, "reportDataChangeInfo error3 :" + msg);
                uploadError[0] = "reportDataChangeInfo error3 :" + msg;
                updateUploadReportStatus(changeInfos, uploadError[0], VdBrokerNodeDbDataChangeInfo.REPORT_FLAG_UPLOAD_FAILED);
                countDownLatch.countDown();
            }
        });
        try {
            // Waits without a timeout; the method returns only after a callback has counted down
            // or the wait is interrupted.
            countDownLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(TAG, "reportDataChangeInfo countDownLatch error :" + e.getMessage());
            uploadError[0] = "reportDataChangeInfo countDownLatch error :" + e.getMessage();
        }
        // Cleared only after the wait, so a call arriving during the request returns the
        // "isUploading" message.
        isUploadingNormalTask = false;
        return uploadError[0];
    }

    /**
     * Re-uploads stored zip files one by one through OssHelper.doOssUploadAction, which is called
     * synchronously, so no latch is used. msg keeps only the last problem seen; later records do
     * not clear it.
     */
    private String reportCsvToOss() {
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.reportCsvToOss()");

        if (isUploadingOssTaskRun) {
            LogUtil.log(TAG, "reportCsvToOss() isUploading return");
            return "reportCsvToOss() isUploading return";
        }

        if (!isVdBrokerNodeDbCsvUploadFailed) {
            isUploadingOssTaskRun = false;
            LogUtil.log(TAG, "reportCsvToOss() no data change return");
            return "reportCsvToOss() no data change return";
        }

        isUploadingOssTaskRun = true;
        // Stays null when every record gets through, and the loop treats null like "" and runs
        // again at once.
        String msg = null;
        final ArrayList<ReportDataChangeInfoBean> changeInfos = getAllBrokerNodeDbOSSFileUploadFailedDataWithinDB();

        // An empty result clears the hint so later passes skip the query.
        if (changeInfos == null || changeInfos.size() == 0) {
            LogUtil.log(TAG, "reportCsvToOss() no data change return 2");
            isUploadingOssTaskRun = false;
            isVdBrokerNodeDbCsvUploadFailed = false;
            return "reportCsvToOss() no data change return 2";
        }

        LogUtil.log(TAG, "reportCsvToOss() start...");

        //依次执行
        for (ReportDataChangeInfoBean databean : changeInfos) {
            // Records without an id or a path are skipped and leave a message, so the loop pauses
            // 10 s after this pass.
            String id = databean.getId();
            String zipFilePath =databean.getZipFilePath();
            if (TextUtils.isEmpty(id)
                    || TextUtils.isEmpty(zipFilePath)) {
                LogUtil.log(TAG, "reportCsvToOss() continue");
                msg = "reportCsvToOss() continue";
                continue;
            }
            //判断文件存在不存在
            File file = new File(zipFilePath);
            // Example: with three records where the first file is missing and the other two
            // upload, msg still holds the "continue2" text and the loop pauses.
            if (!file.exists()) {
                LogUtil.log(TAG, "reportCsvToOss() continue2 file is not exist:" + zipFilePath);
                msg = "reportCsvToOss() continue2 file is not exist:" + zipFilePath;
                continue;
            }
            //执行一次上传
            Pair<String, String> uploadResult = OssHelper.doOssUploadAction(zipFilePath, false);
            if (uploadResult == null) {
                LogUtil.log(TAG, "reportCsvToOss() uploadResult is null continue");
                msg = "reportCsvToOss() uploadResult is null continue";
                continue;
            }

            // The pair is (error, URL), as doOssUploadAction returns it.
            String error = uploadResult.first;
            String path = uploadResult.second;
            // A failed upload leaves the record without URL and msg set, so it is tried again.
            if (!TextUtils.isEmpty(error)) {
                msg = "reportCsvToOss() upload failed:" + error;
                continue;
            }
            // The uploaded file's URL becomes the record's change_data_info.
            boolean isSucceed = updateUploadReportStatusWithinDB(id, path);
            if (!isSucceed) {
                msg = "reportCsvToOss() upload failed:" + path;
                continue;
            }
            // Raised only after a successful status write, so the change-report loop queries the
            // database again on its next pass.
            isVdBrokerNodeDbDataChanged = true;
        }

        isUploadingOssTaskRun = false;
        LogUtil.log(TAG, "reportCsvToOss() end...");
        return msg;
    }

    /**
     * Sends every stored failure row in one request as "list" and blocks on a latch like
     * reportDataChangeInfo. It returns "" only on an accepted response, and the whole list is
     * given one status code.
     */
    private String reportNodeDbDataChangeDownloadConsumeFailure() {
        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.reportNodeDbDataChangeDownloadConsumeFailure()");

        if (isUploadingExceptionTask) {
            LogUtil.log(TAG, "reportNodeDbDataChangeDownloadConsumeFailure() isUploading return");
            return "reportNodeDbDataChangeDownloadConsumeFailure() isUploading return";
        }

        if (!isVdBrokerNodeDbDataReportFailed) {
            isUploadingExceptionTask = false;
            LogUtil.log(TAG, "reportNodeDbDataChangeDownloadConsumeFailure() no data change return");
            return "reportNodeDbDataChangeDownloadConsumeFailure() no data change return";
        }
        isUploadingExceptionTask = true;
        // Written by the callbacks and returned after the latch opens.
        final String[] uploadError = {""};
        final ArrayList<ReportDataReportFailureBean> changeInfos = getAllReportExceptionDatasWithinDB();
        // No rows clears the failure hint so later passes return early.
        if (changeInfos == null || changeInfos.size() == 0) {
            LogUtil.log(TAG, "reportNodeDbDataChangeDownloadConsumeFailure() changeInfos is empty");
            isUploadingExceptionTask = false;
            isVdBrokerNodeDbDataReportFailed = false;
            return "reportNodeDbDataChangeDownloadConsumeFailure() changeInfos is empty";
        }

        LogUtil.log(TAG, "reportNodeDbDataChangeDownloadConsumeFailure() start...");
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        Map<String, Object> params = new HashMap<>();

        params.put("list", changeInfos);
        OkHttpUtils.postJson60S(UrlHelper.HANDLE_REPORT_NODE_DB_DATA_CHANGE_DOWNLOAD_CONSUME_FAILURE, params, new StringCallBack() {
            @Override
            public void onSuccess(final String s) {
                threadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ResponseBean data = GsonParseUtils.gson.fromJson(s, ResponseBean.class);
                            if (DataUtils.checkData(data)) {
                                // An accepted response marks the whole list with 2; any error
                                // marks it with 3 instead.
                                boolean isSucceed = updateUploadReportFailureStatusWithinDB(changeInfos, VdBrokerNodeDbDataReportFailure.REPORT_FLAG_UPLOADED);
                                LogUtil.log(TAG, "reportNodeDbDataChangeDownloadConsumeFailure isSucceed :" + isSucceed);
                            } else {
                                String msg = data.getErrorMsg();
                                LogUtil.log(TAG, "reportNodeDbDataChangeDownloadConsumeFailure error1 :" + msg);
                                uploadError[0] = "reportNodeDbDataChangeDownloadConsumeFailure error1 :" + msg;
                            }
                        } catch (Exception e) {
                            LogUtil.log(TAG, "reportNodeDbDataChangeDownloadConsumeFailure error2 :" + e.getMessage());
                            uploadError[0] = "reportNodeDbDataChangeDownloadConsumeFailure error2 :" + e.getMessage();
                        }
                        if (!TextUtils.isEmpty(uploadError[0])) {
                            updateUploadReportFailureStatusWithinDB(changeInfos, VdBrokerNodeDbDataReportFailure.REPORT_FLAG_UPLOAD_FAILED);
                        }
                        countDownLatch.countDown();
                    }
                });

            }

            @Override
            public void onFailure(String msg) {
                LogUtil.log(TAG, "reportDataChangeInfo error3 :" + msg);
                uploadError[0] = "reportDataChangeInfo error3 :" + msg;

                updateUploadReportFailureStatusWithinDB(changeInfos, VdBrokerNodeDbDataReportFailure.REPORT_FLAG_UPLOAD_FAILED);

                countDownLatch.countDown();
            }
        });
        try {
            // Unbounded wait, as in reportDataChangeInfo; an interruption is turned into the
            // returned message.
            countDownLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(TAG, "reportDataChangeInfo countDownLatch error :" + e.getMessage());
            uploadError[0] = "reportDataChangeInfo countDownLatch error :" + e.getMessage();
        }
        // Cleared after the wait so overlapping calls return the "isUploading" message until this
        // request is finished.
        isUploadingExceptionTask = false;
        return uploadError[0];
    }
    /*
     * Runs the broker node's setup and reporting calls against the server as blocking steps: each
     * method posts a JSON request through OkHttpUtils, waits on a CountDownLatch until the
     * asynchronous callback has finished, and returns an error message, or null or empty on success.
     * Most steps read the node id from SharedPreferences under SP_BROKER_NODEID, so the node-id lookup
     * must have saved it before the base-info, offline-time, version and backup-report steps will send
     * anything. Successful responses are parsed with Gson on the shared threadUtils pool and handed to
     * the ...WithinDB methods. Instance fields carry state between steps: the identity behind the last
     * node-id lookup, the version sort used when clearing failed version data, the running change
     * count and the offline time.
     */



    /**
     * 上报备份数据情况(FOR BACKUP)
     */
    private String reportBackupDatabaseRecord(BackupDatabaseRecord backupDatabaseRecord) {
        // Returns an empty string on success and a message otherwise. The two early exits below
        // return before the busy flag is set, so they never leave it stuck at true.
        LogUtil.log(TAG, "BrokerBiz.reportBackupDatabaseRecords():" + backupDatabaseRecord);

        if (isUploadingBackupDatabaseRecord) {
            LogUtil.log(TAG, "reportBackupDatabaseRecords() isUploading return");
            return "reportBackupDatabaseRecords() isUploading return";
        }

        // Without a stored node id the server cannot link the backup to a node, so nothing is sent
        // and the record's status is not changed.
        String brokerNodeId = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, "");
        if (TextUtils.isEmpty(brokerNodeId)) {
            LogUtil.log(TAG, "BrokerBiz.reportBackupDatabaseRecords() nodeId is null");
            return "BrokerBiz.reportBackupDatabaseRecords() nodeId is null";
        }

        // The flag is cleared only at the end of the method. Every path after this point,
        // including a failed await, reaches that line.
        isUploadingBackupDatabaseRecord = true;

        // One-element array so the anonymous callback and the lambda can write the result.
        // Captured locals must be effectively final. It starts as "" rather than null because the
        // success test below uses TextUtils.isEmpty.
        final String[] uploadError = {""};
        if (backupDatabaseRecord != null && !TextUtils.isEmpty(backupDatabaseRecord.getOss_file_path())) {
            LogUtil.log(TAG, "reportBackupDatabaseRecords() start...");


            // Count of one: exactly one of onSuccess's pool task or onFailure releases the waiting
            // thread.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            final Map<String, Object> params = new HashMap<>();
            params.put("nodeId", brokerNodeId);
            params.put("backupTime", backupDatabaseRecord.getUpdateTime());
            params.put("fileUrl", backupDatabaseRecord.getOss_file_path());
            // Ties the backup to the database version that is current now, as reported by
            // getCurrentNodeDbVersionId.
            params.put("nodeDbVersionId", getCurrentNodeDbVersionId());


            OkHttpUtils.postJson60S(UrlHelper.REPORT_NODE_DB_BACKUP, params, new StringCallBack() {
                @Override
                public void onSuccess(String response) {
                    // The record is marked 1 only when checkData accepts the response. A rejected
                    // response or a parse exception fills uploadError, and the check further down
                    // then marks it 2. If the status write for 1 returns false, only the log shows
                    // it, and the zip is still deleted later.
                    threadUtils.execute(() -> {
                        try {

                            final ResponseBean responseBean = GsonParseUtils.gson.fromJson(response, ResponseBean.class);
                            //请求失败
                            if (!DataUtils.checkData(responseBean)) {
                                final String msg = responseBean.getErrorMsg();
                                LogUtil.log(TAG, "reportBackupDatabaseRecords error1 :" + msg);
                                uploadError[0] = "reportBackupDatabaseRecords error1 :" + msg;

                            } else {
                                boolean isSucceed = updateBackupDatabaseRecordStatusWithinDB(backupDatabaseRecord, BackupDatabaseRecord.REPORT_FLAG_UPLOADED);
                                LogUtil.log(TAG, "reportBackupDatabaseRecords isSucceed :" + isSucceed);
                            }
                        } catch (Exception e) {
                            LogUtil.log(TAG, "reportBackupDatabaseRecords error2 :" + e.getMessage());
                            uploadError[0] = "reportBackupDatabaseRecords error2 :" + e.getMessage();

                        }

                        if (!TextUtils.isEmpty(uploadError[0])) {
                            updateBackupDatabaseRecordStatusWithinDB(backupDatabaseRecord, BackupDatabaseRecord.REPORT_FLAG_UPLOAD_FAILED);
                        }

                        // Counted down after the status write, so the caller's zip-file deletion
                        // never runs ahead of the database update.
                        countDownLatch.countDown();
                    });

                }

                @Override
                public void onFailure(String msg) {
                    LogUtil.log(TAG, "reportBackupDatabaseRecords error3 :" + msg);
                    uploadError[0] = "reportBackupDatabaseRecords error3 :" + msg;
                    // The transport failure marks the record 2 directly on the callback thread,
                    // without going through threadUtils.
                    updateBackupDatabaseRecordStatusWithinDB(backupDatabaseRecord, BackupDatabaseRecord.REPORT_FLAG_UPLOAD_FAILED);
                    countDownLatch.countDown();
                }
            });

            // await has no timeout of its own. The method returns only after a callback has
            // counted down, or after the waiting thread is interrupted, which is also recorded as
            // an error.
            try {
                countDownLatch.await();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(TAG, "reportBackupDatabaseRecords countDownLatch error :" + e.getMessage());
                uploadError[0] = "reportBackupDatabaseRecords countDownLatch error :" + e.getMessage();
            }

            //上报成功，直接删除本地备份
            if (TextUtils.isEmpty(uploadError[0])) {
                FileUtils.deleteFile(backupDatabaseRecord.getZip_file_path());
            }

        } else {
            LogUtil.log(TAG, "reportBackupDatabaseRecords() backupDatabaseRecord is empty");
            // A null record, or one without an oss_file_path, is reported as an error and never
            // posted.
            uploadError[0] = "reportBackupDatabaseRecords() backupDatabaseRecord is empty";

        }

        isUploadingBackupDatabaseRecord = false;
        return uploadError[0];
    }


    /**
     * 根据deviceUniqueId和DataOwnerOrg查询nodeID
     */
    private String queryNodeIdByDeviceUniqueIdAndDataOwnerOrg() {
        // Returns null when it skips the request, and also on success. Only a failed lookup, or an
        // empty reply, returns a message.
        LogUtil.log(TAG, "BrokerBiz.queryNodeIdByDeviceUniqueIdAndDataOwnerOrg()");

        if (isBrokerInitInterrupted) {
            LogUtil.log(TAG, "BrokerBiz.queryNodeIdByDeviceUniqueIdAndDataOwnerOrg() isBrokerInitInterrupted return");
            return null;
        }

        String nodeId = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, "");

        // Skips the server call when a node id is stored and the current dataOwnerOrgId and
        // brokerDeviceUniqueId both equal the values from the last successful lookup. If either
        // one has changed, a new lookup runs.
        if (!TextUtils.isEmpty(nodeId) && !TextUtils.isEmpty(lastDataOwnerOrgId) && !TextUtils.isEmpty(lastBrokerDeviceUniqueId)) {
            if (lastDataOwnerOrgId.equals(BrokerApplication.getAppConfigDataBean().dataOwnerOrgId)
                    && lastBrokerDeviceUniqueId.equals(BrokerApplication.getAppConfigDataBean().brokerDeviceUniqueId)
            ) {
                LogUtil.log(TAG, "BrokerBiz.queryNodeIdByDeviceUniqueIdAndDataOwnerOrg() return 222");
                return null;
            }
        }


        // Single-element holder for the callback's result. It stays null when the node is saved
        // and inserted without error.
        final String[] error = {null};
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        Map<String, Object> params = new HashMap<>();
        params.put("dataOwnerOrg", BrokerApplication.getAppConfigDataBean().dataOwnerOrgId);
        params.put("deviceUniqueId", BrokerApplication.getAppConfigDataBean().brokerDeviceUniqueId);

        OkHttpUtils.postJson60S(UrlHelper.QUERY_NODEID_BY_DEVICE_UNIQUEID_AND_DATA_OWNER_ORG, params, new StringCallBack() {
            @Override
            public void onSuccess(String response) {
                threadUtils.execute(() -> {
                    try {
                        final ResponseBean responseBean = GsonParseUtils.gson.fromJson(response, ResponseBean.class);
                        if (DataUtils.checkData(responseBean)) {
                            final VdBrokerNode vdBrokerNode = GsonParseUtils.gson.fromJson(HispitalProtocol.getContentStr(response), VdBrokerNode.class);

                            // An accepted response without a node id counts as failure. The latch
                            // is released here because the early return skips the shared countDown
                            // at the end of the task.
                            if (vdBrokerNode == null || TextUtils.isEmpty(vdBrokerNode.getId())) {
                                error[0] = "BrokerBiz.queryNodeIdByDeviceUniqueIdAndDataOwnerOrg() return :" + vdBrokerNode;
                                LogUtil.log(error[0]);
                                countDownLatch.countDown();
                                return;
                            }

                            // The id is saved before the database insert, so it remains stored
                            // even if insertVdBrokerNodeInfoWithinDB then reports an error.
                            SharedPreferencesUtil.saveStringData(SharedPreferencesUtil.SP_BROKER_NODEID, vdBrokerNode.getId());


                            error[0] = insertVdBrokerNodeInfoWithinDB(vdBrokerNode);

                            // The identity is remembered even when the insert returned an error,
                            // so the next call with the same identity and a stored id will skip
                            // the lookup.
                            lastDataOwnerOrgId = BrokerApplication.getAppConfigDataBean().dataOwnerOrgId;
                            lastBrokerDeviceUniqueId = BrokerApplication.getAppConfigDataBean().brokerDeviceUniqueId;

                        } else {
                            error[0] = "BrokerBiz.queryNodeIdByDeviceUniqueIdAndDataOwnerOrg() error1 :" + responseBean.getErrorMsg();
                            LogUtil.log(error[0]);

                        }
                    } catch (Exception e) {
                        error[0] = "BrokerBiz.queryNodeIdByDeviceUniqueIdAndDataOwnerOrg() error2 :" + e.getMessage();
                        LogUtil.log(error[0]);
                    }
                    countDownLatch.countDown();
                });
            }

            @Override
            public void onFailure(String msg) {
                error[0] = "BrokerBiz.queryNodeIdByDeviceUniqueIdAndDataOwnerOrg() error3 :" + msg;
                LogUtil.log(error[0]);
                countDownLatch.countDown();
            }
        });

        try {
            // Blocks until the pool task or onFailure counts down. An interrupt is reported as
            // error4.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            error[0] = "BrokerBiz.queryNodeIdByDeviceUniqueIdAndDataOwnerOrg() error4 :" + e.getMessage();
            LogUtil.log(error[0]);
        }

        return error[0];
    }


    /**
     * 查询最后一次的离线时间
     */
    private void queryOffLineTimeByNodeId() {
        // Results are not returned. Failures are only logged, and a failure leaves appOffLineTime
        // as it was.
        LogUtil.log(TAG, "BrokerBiz.queryOffLineTimeByNodeId()");

        if (isBrokerInitInterrupted) {
            LogUtil.log(TAG, "BrokerBiz.queryOffLineTimeByNodeId() isBrokerInitInterrupted return");
            return;
        }


        // Without a node id there is nothing to query, so the method returns quietly.
        String nodeId = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, "");
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.log(TAG, "BrokerBiz.queryOffLineTimeByNodeId() nodeId is null");
            return;
        }


        final String[] error = {null};
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        Map<String, Object> params = new HashMap<>();
        params.put("nodeId", nodeId);

        OkHttpUtils.postJson60S(UrlHelper.QUERY_OFFLINE_TIME_BY_NODE_ID, params, new StringCallBack() {
            @Override
            public void onSuccess(String response) {
                threadUtils.execute(() -> {
                    try {
                        final ResponseBean responseBean = GsonParseUtils.gson.fromJson(response, ResponseBean.class);
                        if (DataUtils.checkData(responseBean)) {
                            final QueryOffLineTimeByNodeId offLineTimeByNodeId = GsonParseUtils.gson.fromJson(HispitalProtocol.getContentStr(response), QueryOffLineTimeByNodeId.class);

                            // Zero or a negative time leaves appOffLineTime unchanged. A positive
                            // value is multiplied by 1000 before formatting, so 1700000000 is
                            // passed on as 1700000000000.
                            if (offLineTimeByNodeId != null && offLineTimeByNodeId.getOffLineTime() > 0) {
                                appOffLineTime = DateUtils.timeShowIntegerForMill(offLineTimeByNodeId.getOffLineTime() * 1000L);
                            }


                        } else {
                            error[0] = "BrokerBiz.queryOffLineTimeByNodeId() error1 :" + responseBean.getErrorMsg();
                            LogUtil.log(error[0]);

                        }
                    } catch (Exception e) {
                        error[0] = "BrokerBiz.queryOffLineTimeByNodeId() error2 :" + e.getMessage();
                        LogUtil.log(error[0]);
                    }
                    countDownLatch.countDown();
                });
            }

            @Override
            public void onFailure(String msg) {
                error[0] = "BrokerBiz.queryOffLineTimeByNodeId() error3 :" + msg;
                LogUtil.log(error[0]);
                countDownLatch.countDown();
            }
        });

        try {
            // The method still waits for the callback so that appOffLineTime is set before it
            // returns. Nothing here reads the error holder afterwards.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            error[0] = "BrokerBiz.queryOffLineTimeByNodeId() error4 :" + e.getMessage();
            LogUtil.log(error[0]);
        }

    }


    /**
     * 根据nodeID查询Node的基础信息
     */
    private String queryNodeBaseInfo() {
        // Needs a node id stored by the node-id lookup. Returns null on success and the error
        // message otherwise.
        LogUtil.log(TAG, "BrokerBiz.queryNodeBaseInfo()");

        if (isBrokerInitInterrupted) {
            LogUtil.log(TAG, "BrokerBiz.queryNodeBaseInfo() isBrokerInitInterrupted return");
            return null;
        }

        final String[] error = {null};

        String nodeId = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, "");

        if (TextUtils.isEmpty(nodeId)) {
            error[0] = "BrokerBiz.queryNodeBaseInfo() nodeId is null";
            LogUtil.log(error[0]);
            return error[0];
        }


        final CountDownLatch countDownLatch = new CountDownLatch(1);

        Map<String, Object> params = new HashMap<>();
        params.put("nodeId", nodeId);

        OkHttpUtils.postJson60S(UrlHelper.QUERY_NODE_BASE_INFO, params, new StringCallBack() {
            @Override
            public void onSuccess(String response) {
                threadUtils.execute(() -> {
                    try {
                        final ResponseBean responseBean = GsonParseUtils.gson.fromJson(response, ResponseBean.class);
                        if (DataUtils.checkData(responseBean)) {
                            final QueryNodeBaseInfoBean queryNodeBaseInfoBean = GsonParseUtils.gson.fromJson(HispitalProtocol.getContentStr(response), QueryNodeBaseInfoBean.class);

                            // An accepted response whose bean lacks an id is treated as failure,
                            // and the latch is released before the early return.
                            if (queryNodeBaseInfoBean == null || TextUtils.isEmpty(queryNodeBaseInfoBean.getId())) {
                                error[0] = "BrokerBiz.queryNodeBaseInfo() retrun :" + queryNodeBaseInfoBean;
                                LogUtil.log(error[0]);
                                countDownLatch.countDown();
                                return;
                            }

                            // The base info must convert to at least one VdBrokerNodeDb entry. An
                            // empty or null list ends the step with the retrun2 error, and nothing
                            // is inserted.
                            final List<VdBrokerNodeDb> brokerNodeDbs = queryNodeBaseInfoBean.convertVdBrokerNodeDb();

                            if (brokerNodeDbs == null || brokerNodeDbs.size() == 0) {
                                error[0] = "BrokerBiz.queryNodeBaseInfo() retrun2";
                                LogUtil.log(error[0]);
                                countDownLatch.countDown();
                                return;
                            }

                            // The result of the insert becomes the method's result, so a failed
                            // insert fails the step even though the server call succeeded.
                            error[0] = insertVdBrokerNodeDbInfoWithinDB(queryNodeBaseInfoBean,brokerNodeDbs);

                        } else {
                            error[0] = "BrokerBiz.queryNodeBaseInfo() error1 :" + responseBean.getErrorMsg();
                            LogUtil.log(error[0]);

                        }
                    } catch (Exception e) {
                        error[0] = "BrokerBiz.queryNodeBaseInfo() error2 :" + e.getMessage();
                        LogUtil.log(error[0]);
                    }
                    countDownLatch.countDown();
                });
            }

            @Override
            public void onFailure(String msg) {
                error[0] = "BrokerBiz.queryNodeBaseInfo() error3 :" + msg;
                LogUtil.log(error[0]);
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            error[0] = "BrokerBiz.queryNodeBaseInfo() error4 :" + e.getMessage();
            LogUtil.log(error[0]);
        }

        return error[0];
    }


    /**
     * paramDataVersion 本地记录的最后数据版本号
     *
     * 查询数据变更总数，累加到totalInitCsvCount
     */
    public String queryNodeDbDataChangeInfoTotalNum(long paramDataVersion) {
        // Unlike the other steps, this one does not check isBrokerInitInterrupted. It is also
        // called from inside queryNodeDbVersionList and queryNodeDbVersion, where its result is
        // not used.
        LogUtil.log(TAG, "BrokerBiz.queryNodeDbDataChangeInfoTotalNum()");

        final String[] error = {null};
        String nodeId = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, "");


        if (TextUtils.isEmpty(nodeId)) {
            error[0] = "BrokerBiz.queryNodeDbDataChangeInfoTotalNum() nodeId is empty~~";
            LogUtil.log(error[0]);
            return error[0];
        }


        final CountDownLatch countDownLatch = new CountDownLatch(1);

        Map<String, Object> params = new HashMap<>();
        params.put("nodeId", nodeId);
        // changeType and requestNum are fixed values sent on every call. lastDataVersion is the
        // caller's last recorded version.
        params.put("changeType", 1);
        params.put("requestNum", 0);
        params.put("lastDataVersion", paramDataVersion);


        // When getNodeDbVersionIds returns null, the method returns null before sending anything,
        // which is the same value a success returns. An empty list is still sent, as an empty
        // array.
        final List<String> nodeDbVersionIds = getNodeDbVersionIds();
        if(nodeDbVersionIds == null){
            LogUtil.log("BrokerBiz.queryNodeDbDataChangeInfoTotalNum() nodeDbVersionIds is empty~~");
            return null;
        }
        params.put("nodeDbVersionIds", nodeDbVersionIds.toArray(new String[nodeDbVersionIds.size()]));


        OkHttpUtils.postJson60S(UrlHelper.QUERY_NODE_DB_DATA_CHANGE_INFO_TOTALNUM_FOR_HTTP, params, new StringCallBack() {
            @Override
            public void onSuccess(String response) {

                threadUtils.execute(() -> {
                    try {
                        final ResponseBean responseBean = GsonParseUtils.gson.fromJson(response, ResponseBean.class);
                        if (DataUtils.checkData(responseBean)) {
                            final QueryNodeDbDataChangeInfoBean changeInfoBean = GsonParseUtils.gson.fromJson(HispitalProtocol.getContentStr(response), QueryNodeDbDataChangeInfoBean.class);
                            // A null bean leaves the total unchanged and is not an error.
                            // Otherwise its count is added to totalInitCsvCount.
                            if (changeInfoBean != null) {
                                totalInitCsvCount = totalInitCsvCount + changeInfoBean.getTotalNum();
                                LogUtil.log("cost","BrokerBiz.queryNodeDbDataChangeInfoTotalNum() totalInitCsvCount :" + totalInitCsvCount);
                            }

                        } else {
                            error[0] = "BrokerBiz.queryNodeDbDataChangeInfoTotalNum() error1 :" + responseBean.getErrorMsg();
                            LogUtil.log(error[0]);
                        }
                    } catch (Exception e) {
                        error[0] = "BrokerBiz.queryNodeDbDataChangeInfoTotalNum() error2 :" + e.getMessage();
                        LogUtil.log(error[0]);
                    }
                    countDownLatch.countDown();

                });


            }

            @Override
            public void onFailure(String msg) {
                error[0] = "BrokerBiz.queryNodeDbDataChangeInfoTotalNum() error3 :" + msg;
                LogUtil.log(error[0]);
                countDownLatch.countDown();
            }
        });

        try {
            // Waits for the pool task, so the updated totalInitCsvCount is visible to the caller's
            // thread once the method returns.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            error[0] = "BrokerBiz.queryNodeDbDataChangeInfoTotalNum() error4 :" + e.getMessage();
            LogUtil.log(error[0]);
        }

        return error[0];
    }


    /**
     * 批量查询node关联的所有的db版本的最新版本号
     */
    public String queryNodeDbVersionList() {
        // Sends every parameter in one request, replaces local version data with the filtered
        // reply, and then updates the change count. The change-count step runs whether the version
        // query succeeded or failed.
        LogUtil.log(TAG, "BrokerBiz.queryNodeDbVersionList()");

        if (isBrokerInitInterrupted) {
            LogUtil.log(TAG, "BrokerBiz.queryNodeDbVersionList() isBrokerInitInterrupted return");
            return null;
        }


        final String[] error = {null};
        final AtomicBoolean needFix = new AtomicBoolean(true);

        // Without parameters there is nothing to ask for, so the method returns an error before
        // any request, and the change-count query does not run.
        final List<QueryNodeDbVersionListParam> queryNodeDbVersionParams = getQueryNodeDbVersionListParamsWithinDB();
        if (queryNodeDbVersionParams == null || queryNodeDbVersionParams.size() == 0) {
            error[0] = "BrokerBiz.queryNodeDbVersionList() return queryNodeDbVersionParams is empty";
            LogUtil.log(error[0]);
            return error[0];
        }

        // The first parameter's sort is stored before the request, so every failure path below
        // clears data for that same sort.
        brokerCurrentVersionSort = queryNodeDbVersionParams.get(0).getVersionSort();


        final CountDownLatch countDownLatch = new CountDownLatch(1);

        Map<String, Object> params = new HashMap<>();
        params.put("items", queryNodeDbVersionParams);


        OkHttpUtils.postJson60S(UrlHelper.QUERY_NODE_DB_VERSION_LIST, params, new StringCallBack() {
            @Override
            public void onSuccess(String response) {
                threadUtils.execute(() -> {
                    try {

                        needFix.set(false);
                        final ResponseBean responseBean = GsonParseUtils.gson.fromJson(response, ResponseBean.class);
                        if (DataUtils.checkData(responseBean)) {

                            final List<VdBrokerNodeDbVersion> vdBrokerNodeDbVersions = new ArrayList<>();

                            final VdBrokerNodeDbVersionList responseList = GsonParseUtils.gson.fromJson(HispitalProtocol.getContentStr(response), VdBrokerNodeDbVersionList.class);

                            if (responseList != null) {

                                final List<VdBrokerNodeDbVersion> items = responseList.getItems();

                                // Items whose versionId is empty, or is the literal text "null",
                                // are dropped. The insert still runs when nothing remains, with an
                                // empty list.
                                if (items != null && items.size() > 0) {
                                    for (VdBrokerNodeDbVersion item : items) {
                                        if (!"null".equals(item.getVersionId()) && !TextUtils.isEmpty(item.getVersionId())) {
                                            vdBrokerNodeDbVersions.add(item);
                                        }
                                    }

                                }

                            }


                            insertVdBrokerNodeDbVersionListInfoWithinDB(vdBrokerNodeDbVersions);

                        } else {


                            error[0] = "BrokerBiz.queryNodeDbVersionList() error1 :" + responseBean.getErrorMsg();
                            LogUtil.log(error[0]);
                            // A rejected response or an exception clears failed version data for
                            // brokerCurrentVersionSort, and the method returns the message.
                            clearVdBrokerNodeDbVersionOptFailedData(brokerCurrentVersionSort);

                        }


                    } catch (Exception e) {
                        error[0] = "BrokerBiz.queryNodeDbVersionList() error2 :" + e.getMessage();
                        LogUtil.log(error[0]);
                        clearVdBrokerNodeDbVersionOptFailedData(brokerCurrentVersionSort);
                    }

                    // The last data version is read from a key that getKeyWithDbName derives,
                    // defaulting to 0, and the total query runs while this pool task keeps the
                    // outer latch held. The caller is released only after both requests have
                    // finished.
                    final long paramDataVersion = SharedPreferencesUtil.getLongData(SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION), 0L);
                    queryNodeDbDataChangeInfoTotalNum(paramDataVersion);


                    countDownLatch.countDown();
                });


            }


            @Override
            public void onFailure(String msg) {
                error[0] = "BrokerBiz.queryNodeDbVersionList() error3 :" + msg;
                LogUtil.log(error[0]);
                // A transport failure also clears the failed data and still runs the change-count
                // query, on the callback thread, before releasing the caller.
                clearVdBrokerNodeDbVersionOptFailedData(brokerCurrentVersionSort);
                final long paramDataVersion = SharedPreferencesUtil.getLongData(SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION), 0L);
                queryNodeDbDataChangeInfoTotalNum(paramDataVersion);

                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            error[0] = "BrokerBiz.queryNodeDbVersion() error4 :" + e.getMessage();
            LogUtil.log(error[0]);
        }

        return error[0];
    }


    /**
     * 查询Node所有db的当前版本号Id
     */
    public String queryNodeDbVersion() {
        // Fetches versions one id at a time, waiting for each response before sending the next
        // request. The result is the most recent error message from any iteration, or null when
        // every request succeeded.
        LogUtil.log(TAG, "BrokerBiz.queryNodeDbVersion()");

        if (isBrokerInitInterrupted) {
            LogUtil.log(TAG, "BrokerBiz.queryNodeDbVersion() isBrokerInitInterrupted return");
            return null;
        }


        final String[] error = {null};

        // With no version ids stored locally, the method goes straight to the change-count query
        // and returns null, which is not treated as an error.
        final List<String> queryNodeDbVersionParams = getQueryNodeDbVersionParamsWithinDB();
        if (queryNodeDbVersionParams == null || queryNodeDbVersionParams.size() == 0) {
            error[0] = "BrokerBiz.queryNodeDbVersion() return queryNodeDbVersionParams is empty";
            LogUtil.log(error[0]);
            final long paramDataVersion = SharedPreferencesUtil.getLongData(SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION), 0L);
            queryNodeDbDataChangeInfoTotalNum(paramDataVersion);

            return null;
        }


        for (String versionId : queryNodeDbVersionParams) {


            // Checked before each request, so an interruption stops the loop between versions.
            // Versions already fetched stay inserted.
            if (isBrokerInitInterrupted) {
                LogUtil.log(TAG, "BrokerBiz.queryNodeDbVersion() isBrokerInitInterrupted return");
                break;
            }

            final CountDownLatch countDownLatch = new CountDownLatch(1);

            Map<String, Object> params = new HashMap<>();
            // Although the server field takes a list, each request carries exactly one id.
            params.put("versionIds", Arrays.asList(versionId));

            OkHttpUtils.postJson60S(UrlHelper.QUERY_NODE_DB_VERSION, params, new StringCallBack() {
                @Override
                public void onSuccess(String response) {
                    threadUtils.execute(() -> {
                        try {
                            final ResponseBean responseBean = GsonParseUtils.gson.fromJson(response, ResponseBean.class);
                            if (DataUtils.checkData(responseBean)) {
                                final List<VdBrokerNodeDbVersion> vdBrokerNodeDbVersions = new ArrayList<>();
                                final VdBrokerNodeDbVersion vdBrokerNodeDbVersion = GsonParseUtils.gson.fromJson(HispitalProtocol.getContentStr(response), VdBrokerNodeDbVersion.class);
                                // A null parse result sends an empty list to
                                // insertVdBrokerNodeDbVersionInfoWithinDB instead of skipping the
                                // insert.
                                if (vdBrokerNodeDbVersion != null) {
                                    vdBrokerNodeDbVersions.add(vdBrokerNodeDbVersion);
                                }

                                insertVdBrokerNodeDbVersionInfoWithinDB(vdBrokerNodeDbVersions);


                            } else {
                                error[0] = "BrokerBiz.queryNodeDbVersion(" + versionId + ") error1 :" + responseBean.getErrorMsg();
                                LogUtil.log(error[0]);
                            }


                        } catch (Exception e) {
                            error[0] = "BrokerBiz.queryNodeDbVersion(" + versionId + ") error2 :" + e.getMessage();
                            LogUtil.log(error[0]);
                        }
                        countDownLatch.countDown();
                    });


                }

                @Override
                public void onFailure(String msg) {
                    error[0] = "BrokerBiz.queryNodeDbVersion(" + versionId + ") error3 :" + msg;
                    LogUtil.log(error[0]);
                    countDownLatch.countDown();
                }
            });

            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                error[0] = "BrokerBiz.queryNodeDbVersion() error4 :" + e.getMessage();
                LogUtil.log(error[0]);
            }

            // error[0] is shared by all iterations and is never reset. After one failure it stays
            // non-empty, so each later iteration also clears the data for
            // brokerCurrentVersionSort.
            if (!TextUtils.isEmpty(error[0])) {
                clearVdBrokerNodeDbVersionOptFailedData(brokerCurrentVersionSort);
            }

        }


        return error[0];
    }
    /*
     * Pulls node database schema and data-change records from a server and applies them to the local
     * SQLCipher database. Each public query posts JSON through OkHttpUtils, hands the response to the
     * shared threadUtils pool for parsing and SQL work, and blocks the calling thread on a
     * CountDownLatch until a callback has finished. The result travels back through a one-element
     * String array: null means success, text means an error. isBrokerInitInterrupted stops new
     * requests, and isQueryingNodeDbDataChangeInfo keeps data-change passes from overlapping.
     * getSqlStr turns one page of changed rows into parameterised INSERT or UPDATE statements against
     * the local table's columns.
     */


    /**
     * 通过节点数据库版本号 查询节点数据库版本的数据库结构等
     */
    public String queryNodeDbVersionStructureById(){
        // Returns null on success, on an empty structure, or when init was interrupted; otherwise
        // returns a localized error string, after blocking until the request has fully completed.
        LogUtil.log(TAG,"BrokerBiz.queryNodeDbVersionStructureById()");
        if(isBrokerInitInterrupted){
            LogUtil.log(TAG,"BrokerBiz.queryNodeDbVersionStructureById() isBrokerInitInterrupted return");
            return null;
        }
        // A one-element array lets the callbacks write the result. Reading it after await is
        // visible to this thread because countDown happens-before await returns.
        final String[] errorMsg = new String[]{null};
        String currentVersion = getCurrentNodeDbVersionId();
        // Count of one: every path through both callbacks must count down exactly once, or the
        // await below never returns.
        final CountDownLatch barrier = new CountDownLatch(1);
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("nodeDbVersionId",currentVersion);
        OkHttpUtils.postJson60S(UrlHelper.QUERY_NODE_DB_VERSION_STRUCTURE_BY_ID, paramsMap, new StringCallBack() {

            @Override
            public void onSuccess(String result) {
                // The success callback only schedules work. The latch is released from the pool
                // thread after all DDL has run.
                threadUtils.execute(() -> {
                    try {
                        ResponseBean baseProtocol = GsonParseUtils.gson.fromJson(result, ResponseBean.class);
                        // checkData validates the response envelope; the structure payload is then
                        // parsed from the content part that HispitalProtocol extracts from the
                        // same raw string.
                        if (DataUtils.checkData(baseProtocol)) {
                            NodeDbVersionStructureInfoBean nodeDbVersionStructureInfoBean = GsonParseUtils.gson.fromJson(HispitalProtocol.getContentStr(result),
                                    NodeDbVersionStructureInfoBean.class);
                            // A missing bean or an empty structure list means nothing to create.
                            // The latch is released directly and errorMsg stays null, so the
                            // caller sees success.
                            if (nodeDbVersionStructureInfoBean == null ) {
                                LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() return:" + nodeDbVersionStructureInfoBean);
                                barrier.countDown();
                                return;
                            }
                            List<NodeDbVersionStructureInfoBean.NodeDbStructureDataListBean> nodeDbStructureDataList = nodeDbVersionStructureInfoBean.getNodeDbStructureDataList();
                            if(nodeDbStructureDataList == null || nodeDbStructureDataList.size() == 0){
                                LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() return:" + nodeDbVersionStructureInfoBean);
                                barrier.countDown();
                                return;
                            }

                            LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() exec DDL start");
                            // Each non-null entry becomes a list of CREATE statements, run
                            // together in one doExecuteSQL call against the db execution object.
                            // A non-empty return value from that call sets errorMsg.
                            for (NodeDbVersionStructureInfoBean.NodeDbStructureDataListBean nodeDbStructureDataListBean : nodeDbStructureDataList) {
                                if (nodeDbStructureDataListBean != null) {
                                    List<String> dDLSql = SqlHelper.gerenateCreateDdl(nodeDbStructureDataListBean);
                                    if(dDLSql != null && dDLSql.size() > 0) {
                                        String ddlError = doExecuteSQL(SqlHelper.ExecutionObjectEnum.db.value(),true,dDLSql.toArray(new String[dDLSql.size()]));
                                        if (!TextUtils.isEmpty(ddlError)) {
                                            errorMsg[0] = BrokerApplication.getApplication().getString(R.string.txt_broker_db_structure_error);
                                            LogUtil.log(TAG,"BrokerBiz.queryNodeDbVersionStructureById() exec DDL error2:" + ddlError);
                                        }
                                    }else{
                                        LogUtil.log(TAG,"BrokerBiz.queryNodeDbVersionStructureById() exec DDL error1:" + dDLSql);
                                    }
                                }
                            }
                            LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() exec DDL end");
                        } else {
                            // Envelope rejected by checkData: a generic localized error is
                            // reported, not the server's message, which is only logged.
                            errorMsg[0] = BrokerApplication.getApplication().getString(R.string.txt_broker_db_structure_error);
                            LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() error1:" + baseProtocol.getErrorMsg());
                        }
                    } catch (Throwable e) {
                        errorMsg[0] = BrokerApplication.getApplication().getString(R.string.txt_broker_db_structure_error);
                        LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() error2:" + e.getMessage());
                    }
                    barrier.countDown();
                });
            }

            @Override
            public void onFailure(String result) {
                // Transport failure takes the same error text. It counts down on the callback
                // thread because nothing was scheduled on the pool.
                errorMsg[0] = BrokerApplication.getApplication().getString(R.string.txt_broker_db_structure_error);
                LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() error3:" + result);

                barrier.countDown();
            }
        });
        try {
            // The calling thread blocks here for the whole request, including DDL execution on the
            // pool.
            barrier.await();
        } catch (InterruptedException e) {
            errorMsg[0] = BrokerApplication.getApplication().getString(R.string.txt_broker_db_structure_error);
            LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() error4 :" + e.getMessage());
        }
        return errorMsg[0];
    }

    /**
     * Opens the database, runs the DAO cleanup inside a transaction, and marks it successful only
     * if the DAO call returns. endTransaction in finally therefore rolls back on any exception,
     * which is only logged. closeDatabase runs only when openDatabase succeeded, keeping open and
     * close calls paired.
     */
    private void clearVdBrokerNodeDbVersionOptFailedData(int currentVersionSort){
        LogUtil.log(TAG,"BrokerBiz.clearVdBrokerNodeDbVersionOptFailedData():" + currentVersionSort);
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();
            VdBrokerNodeVersionDaoImpl vdBrokerNodeVersionDao = new VdBrokerNodeVersionDaoImpl(db);
            vdBrokerNodeVersionDao.clearVdBrokerNodeDbVersionOptFailedData(currentVersionSort);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.log("BrokerBiz.clearVdBrokerNodeDbVersionOptFailedData() error:" + e.getMessage());
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * Read-only lookup with no transaction. Returns whatever the DAO yields, or null if opening or
     * querying throws.
     */
    private Pair<String, Integer> getNeedUpdateVersionInfoByVersionSort(String versionSort){
        SQLiteDatabase db = null;
        Pair<String, Integer> needUpdateVersionInfo =null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeVersionDaoImpl vdBrokerNodeVersionDao = new VdBrokerNodeVersionDaoImpl(db);
            needUpdateVersionInfo = vdBrokerNodeVersionDao.getNeedUpdateVersionInfoByVersionSort(versionSort);
        } catch (Exception e) {
            LogUtil.log("BrokerBiz.getNeedUpdateVersionSorts() error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return needUpdateVersionInfo;
    }

    /**
     * Same open, query and close pattern as above for an int version sort; returns null on any
     * exception.
     */
    private List<String> getNeedUpdateVersionSorts(int currentVersionSort){
        SQLiteDatabase db = null;
        List<String> needUpdateVersionSorts =null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeVersionDaoImpl vdBrokerNodeVersionDao = new VdBrokerNodeVersionDaoImpl(db);
            needUpdateVersionSorts = vdBrokerNodeVersionDao.getNeedUpdateVersionSorts(currentVersionSort);
        } catch (Exception e) {
            LogUtil.log("BrokerBiz.getNeedUpdateVersionSorts() error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return needUpdateVersionSorts;
    }

    /**
     * 执行 更新数据结构信息（DDL）
     */
    final String execUpdateInfoDDLs(QueryNodeDbVersion bean){
        // Returns null when every generated statement succeeded, otherwise the last error text. An
        // empty or missing update list returns a non-null message, so callers treat it as an
        // error.
        LogUtil.log(TAG,"BrokerBiz.execUpdateInfoDDLs()");
        List<QueryNodeDbVersion.UpdateInfoDTOSEntity> updateInfoDTOS = bean.getUpdateInfoDTOS();
        if (updateInfoDTOS == null || updateInfoDTOS.size() == 0) {
            String error = "BrokerBiz.queryNodeDbVersion() execUpdateInfoDDLs return:" + bean;
            LogUtil.log(error);
            return error;
        }
        //根据executionOrder排序
        Collections.sort(updateInfoDTOS, (entity1, entity2) -> entity1.getExecutionOrder() - entity2.getExecutionOrder());

        String errStr = null;
        for (QueryNodeDbVersion.UpdateInfoDTOSEntity updateInfoDTOSEntity : updateInfoDTOS) {
            // Entries with an executionObject of zero or below are skipped entirely.
            if (updateInfoDTOSEntity != null && updateInfoDTOSEntity.getExecutionObject() > 0){
                // SqlHelper groups the generated statements by execution object key. Each group is
                // executed as a separate batch.
                HashMap<String, ArrayList<String>> map = SqlHelper.generateDDLSql(updateInfoDTOSEntity);
                if(map == null || map.size() == 0){
                    LogUtil.log(TAG,"BrokerBiz.queryNodeDbVersion() execUpdateInfoDDLs generateDDLSql is null --->" + updateInfoDTOSEntity);
                }else {
                    // HashMap iteration order is unspecified, so within one entity the groups for
                    // different execution objects run in no fixed order relative to each other.
                    for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
                        String executionObject = entry.getKey();
                        ArrayList<String> ddls = entry.getValue();
                        if (ddls != null && ddls.size() != 0) {
                            // A failure does not stop the loop. Later groups and entities still
                            // run, and errStr keeps only the most recent non-empty error.
                            String ddlError = doExecuteSQL(executionObject,true,ddls.toArray(new String[ddls.size()]));
                            if(!TextUtils.isEmpty(ddlError)){
                                errStr = ddlError;
                            }
                        }
                    }
                }
            }
        }
        return errStr;
    }

    /**
     * 执行 版本信息增量数据（含数据表内容）
     */
    final String execBaseVersionDataList(QueryNodeDbVersion bean){
        // An empty or missing list returns a non-null message. Otherwise the rows are converted
        // and passed to the same consumer used for data-change pages, with monitoring off and the
        // last flag true. The method then returns null whatever the consumer did.
        LogUtil.log(TAG,"BrokerBiz.execBaseVersionDataList()");
        List<QueryNodeDbVersion.BaseVersionDataListEntity> baseVersionDataList = bean.getBaseVersionDataList();
        if (baseVersionDataList == null || baseVersionDataList.size() == 0) {
            String error = "BrokerBiz.execBaseVersionDataList() return:" + bean;
            LogUtil.log(error);
            return error;
        }
        // The key is scoped by database name; a missing value reads as 0.
        long lastDataVersion = SharedPreferencesUtil.getLongData(SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION),0L);
        startConsumeQueryNodeDbDataChangeInfos(lastDataVersion,convertToDownloadsEntities(baseVersionDataList),false,true);
        return null;
    }

    private List<QueryNodeDbDataChangeInfoBean.DownloadsEntity> convertToDownloadsEntities(List<QueryNodeDbVersion.BaseVersionDataListEntity> baseVersionDataList){
        // A null input gives null, null elements are skipped, and each remaining entity maps
        // through its own convert().
        LogUtil.log(TAG,"BrokerBiz.convertToDownloadsEntities()");
        if(baseVersionDataList == null){
            LogUtil.log(TAG,"BrokerBiz.convertToDownloadsEntities() null");
            return null;
        }

        List<QueryNodeDbDataChangeInfoBean.DownloadsEntity> result = new ArrayList<>();
        for (QueryNodeDbVersion.BaseVersionDataListEntity baseVersionDataListEntity:baseVersionDataList){
            if(baseVersionDataListEntity != null){
                result.add(baseVersionDataListEntity.convert());
            }
        }

        return result;
    }

    /**
     * 查询云端数据库节点的数据表数据变更信息
     * @param isNeedMonitorDataChangesForSendBizLayer 是否需要监听数据变更信息发往上层业务服务器
     * @return 操作结果
     */
    public String queryNodeDbDataChangeInfo(boolean isNeedMonitorDataChangesForSendBizLayer){
        // Fetches changes page by page until a page is short, empty or fails. Returns the last
        // error text or null; an interrupted init or a pass already running also returns null.
        LogUtil.log(TAG,"BrokerBiz.queryNodeDbDataChangeInfo():" + isNeedMonitorDataChangesForSendBizLayer);
        if(isBrokerInitInterrupted){
            LogUtil.log(TAG,"BrokerBiz.queryNodeDbDataChangeInfo() isBrokerInitInterrupted return");
            return null;
        }
        final String[] errorMsg = new String[]{null};
        // A pass already in progress makes this call return null at once instead of waiting.
        if (isQueryingNodeDbDataChangeInfo.get()) {
            errorMsg[0] = "queryNodeDbDataChangeInfo() isQuerying return";
            LogUtil.log(errorMsg[0]);
            return null;
        }

        lastQueryDataChangeTimeInMill = System.currentTimeMillis();
        // A missing node id is reported as an error before the in-progress flag is set, so no
        // cleanup is needed on this path.
        String nodeId = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, "");
        if (TextUtils.isEmpty(nodeId)) {
            errorMsg[0] = "BrokerBiz.queryNodeDbDataChangeInfo() nodeId is empty~~";
            LogUtil.log(errorMsg[0]);
            return errorMsg[0];
        }

        // Once the flag is set, every exit must clear it. The empty-version-id path below does so,
        // and so does the end of the loop.
        isQueryingNodeDbDataChangeInfo.set(true);
        final List<String> nodeDbVersionIds = getNodeDbVersionIds();
        if(nodeDbVersionIds == null || nodeDbVersionIds.size() == 0){
            errorMsg[0] = "BrokerBiz.queryNodeDbDataChangeInfo() nodeDbVersionIds is empty~~";
            LogUtil.log(errorMsg[0]);
            isQueryingNodeDbDataChangeInfo.set(false);
            return null;
        }

        // Written by the callbacks to decide whether another page is requested. Every failure path
        // sets it false, so the loop ends.
        AtomicBoolean isRecursion = new AtomicBoolean(true);
        // The interrupt flag is checked before every page, so a long sync stops between pages
        // rather than mid-page.
        while (isRecursion.get() && !isBrokerInitInterrupted) {
            final CountDownLatch barrier = new CountDownLatch(1);
            Map<String,Object> paramsMap = new HashMap<>();
            // Re-read on every page, so each request carries whatever data version is stored at
            // that moment rather than the value at loop entry.
            long currentLastDataVersion =SharedPreferencesUtil.getLongData(SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION),0L);
            paramsMap.put("lastDataVersion",currentLastDataVersion);
            if(nodeDbVersionIds != null){
                paramsMap.put("nodeDbVersionIds",nodeDbVersionIds.toArray(new String[nodeDbVersionIds.size()]));
            }
            paramsMap.put("nodeId", nodeId);
            // Page size; it must match the 1000 threshold used below to detect a full page.
            paramsMap.put("requestNum", 1000);

            OkHttpUtils.postJson60S(UrlHelper.QUERY_NODE_DB_DATA_CHANGE_INFO, paramsMap, new StringCallBack() {

                @Override
                public void onSuccess(String result) {
                    threadUtils.execute(() -> {
                        try {
                            ResponseBean baseProtocol = GsonParseUtils.gson.fromJson(result, ResponseBean.class);
                            if (DataUtils.checkData(baseProtocol)) {
                                QueryNodeDbDataChangeInfoBean queryNodeDbDataChangeInfoBean = GsonParseUtils.gson.fromJson(HispitalProtocol.getContentStr(result),
                                        QueryNodeDbDataChangeInfoBean.class);
                                // An empty page ends paging with no error.
                                if (queryNodeDbDataChangeInfoBean == null ||
                                        queryNodeDbDataChangeInfoBean.getDownloads() == null || queryNodeDbDataChangeInfoBean.getDownloads().size() == 0) {
                                    isRecursion.set(false);
                                    barrier.countDown();
                                    LogUtil.log(TAG, "BrokerBiz.queryNodeDbDataChangeInfo() return:" + queryNodeDbDataChangeInfoBean);
                                    return;
                                }
                                // The consumer gets the version this page was requested with, the
                                // caller's monitoring flag, and false for the last argument.
                                startConsumeQueryNodeDbDataChangeInfos(currentLastDataVersion,queryNodeDbDataChangeInfoBean.getDownloads(),isNeedMonitorDataChangesForSendBizLayer,false);
                                // A full page may mean more rows remain. For example, 1000
                                // returned rows trigger another request, while 999 end the loop.
                                if(queryNodeDbDataChangeInfoBean.getDownloads().size() >= 1000){
                                    isRecursion.set(true);
                                }else {
                                    isRecursion.set(false);
                                }
                            } else {
                                // A rejected envelope stops paging and reports the server's error
                                // message.
                                isRecursion.set(false);
                                errorMsg[0] = "queryNodeDbDataChangeInfo error1 :" + baseProtocol.getErrorMsg();
                                LogUtil.log(errorMsg[0]);
                            }
                        } catch (Throwable e) {
                            isRecursion.set(false);
                            errorMsg[0] = "queryNodeDbDataChangeInfo error2 :" + e.getMessage();
                            LogUtil.log(errorMsg[0]);
                        }
                        barrier.countDown();
                    });
                }

                @Override
                public void onFailure(String result) {
                    isRecursion.set(false);
                    errorMsg[0] = "queryNodeDbDataChangeInfo error3 :" + result;
                    LogUtil.log(errorMsg[0]);

                    barrier.countDown();
                }
            });
            try {
                barrier.await();
            } catch (Exception e) {
                // If waiting fails, paging stops with the exception message as the error.
                isRecursion.set(false);
                errorMsg[0] = "queryNodeDbDataChangeInfo error4 :" + e.getMessage();
                LogUtil.log(errorMsg[0]);
            }
        }
        LogUtil.log(TAG,"BrokerBiz.queryNodeDbDataChangeInfo() end");
        // Stamps the end time and releases the in-progress flag on every path that reached the
        // loop.
        lastQueryDataChangeTimeInMill = System.currentTimeMillis();
        isQueryingNodeDbDataChangeInfo.set(false);
        return errorMsg[0];
    }

    /**
     * 根据返回的变更数据组装sql
     * @param entities 变更数据
     * @param tableName 数据表名
     * @return 新增/修改的sql语句及其参数
     */
    private Pair<String[],List<Object[]>> getSqlStr(JSONArray entities, String tableName) throws Exception{
        // Returns two parallel lists: statement i in the first is bound with the Object[] at index
        // i in the second. Returns null if the local columns or primary key cannot be read. Throws
        // on any malformed row, which fails the whole page instead of skipping that row.
        long time = System.currentTimeMillis();
        List<String> sqls = new ArrayList<>();
        List<Object[]> paramsList = new ArrayList<>();
        // first is the primary key column name and second is the local column list; null is passed
        // as the first argument.
        Pair<String, List<String>> sqLiteTableColumns = SqlHelper.getTableColumnsWithPrimaryKeyColumnName(null, tableName);
        // Timing log for the column lookup; the timer is then reset to measure statement building.
        LogUtil.log("kkkkkkk","BrokerBiz.getSqlStr() 1111 cost:" + (System.currentTimeMillis() - time) + ";ThreadName:" + Thread.currentThread().getName(),false);
        time = System.currentTimeMillis();
        String idColumnName = sqLiteTableColumns.first;
        List<String> columnNames = sqLiteTableColumns.second;
        if (columnNames == null||columnNames.size() == 0) {
            LogUtil.log(TAG,"BrokerBiz.getSqlStr():" + tableName + " 查询本地表结构失败-->" + entities);
            return null;
        }

        if(TextUtils.isEmpty(idColumnName)){
            LogUtil.log(TAG,"BrokerBiz.getSqlStr():" + tableName + " 缺少主键-->" + entities);
            return null;
        }

        // Each element must be a JSON object with a non-empty primary key value, or a
        // RuntimeException aborts the batch.
        for (int i = 0;i < entities.length();i++) {
            JSONObject itemEntity = entities.optJSONObject(i);
            if (itemEntity == null) {
                LogUtil.log(TAG, "BrokerBiz.getSqlStr():" + tableName + " 字段jsonObject为空-->" + entities);
                throw new RuntimeException("BrokerBiz.getSqlStr():" + tableName + " 字段jsonObject为空-->" + entities);
            }
            Iterator<String> keys = itemEntity.keys();
            if(keys == null){
                LogUtil.log(TAG,"BrokerBiz.getSqlStr():" + tableName + " keys为null-->" + entities);
                throw new RuntimeException("BrokerBiz.getSqlStr():" + tableName + " keys为null-->" + entities);
            }

            String idValue = itemEntity.optString(idColumnName);
            if(TextUtils.isEmpty(idValue)){
                LogUtil.log(TAG,"BrokerBiz.getSqlStr():" + tableName + " idValue is null-->" + entities);
                throw new RuntimeException("BrokerBiz.getSqlStr():" + tableName + " idValue is null-->" + entities);
            }
            // An empty result means the row is absent and an INSERT is built. Otherwise the result
            // is treated as the row's stored update time for the comparison below.
            String updateTime = isDataExistInTable(tableName,idColumnName,idValue);
            //新增
            if(TextUtils.isEmpty(updateTime)){//新增
                StringBuilder sb1 = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                List<Object> insertArgs = new ArrayList<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Only keys that are local columns are kept. For example, with columns id and
                    // name, the row {id:"7", name:"a", extra:1} becomes INSERT INTO t (id,name)
                    // VALUES (?,?) with params ["7","a"]. Column order follows the JSONObject key
                    // order.
                    if (!TextUtils.isEmpty(key) && (columnNames == null || columnNames.contains(key))) {
                        sb1.append(key);
                        sb1.append(",");
                        Object value = itemEntity.opt(key);
                        sb2.append("?,");
                        insertArgs.add(value);
                    }
                }
                // Collections.singleton adds the whole Object[] as one element, keeping it aligned
                // with its statement instead of spreading the values.
                paramsList.addAll(Collections.singleton(insertArgs.toArray()));
                // Removes the trailing comma from both builders.
                sb1.delete( sb1.length()-1,  sb1.length());
                sb2.delete( sb2.length()-1,  sb2.length());
                String sqlInsert = "INSERT INTO "+tableName+" "+"("+sb1+") "+"VALUES ("+sb2+")";
                sqls.add(sqlInsert);
            }else{
                StringBuilder sb = new StringBuilder();
                // The WHERE clause starts as "pk = " and gets its placeholder when the primary key
                // is met among the keys.
                StringBuilder where = new StringBuilder(idColumnName+" = ");
                List<Object> objs = new ArrayList<>();
                List<Object> whereArgs = new ArrayList<>();
                String newUpdateTime = null;
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!TextUtils.isEmpty(key) && (columnNames == null || columnNames.contains(key))) {
                        Object value = itemEntity.opt(key);
                        // The primary key is matched case-insensitively and never appears in SET.
                        // Its value is held back so it can be bound last.
                        if(idColumnName.equalsIgnoreCase(key)){
                            //主键值以参数绑定，排在 SET 参数之后
                            where.append("?");
                            whereArgs.add(value);
                        }else {
                            // Only a String update_time is captured; it is still written as an
                            // ordinary SET column.
                            if(value instanceof String && "update_time".equals(key)){
                                newUpdateTime = (String) value;
                            }
                            sb.append(key).append("=?,");
                            objs.add(value);
                        }
                    }
                }

                //无更新时间或比本地数据新时才更新
                if(TextUtils.isEmpty(newUpdateTime) || DateUtils.isLessThan(updateTime,newUpdateTime)) {
                    // Rows whose incoming update_time is not newer than the stored one add neither
                    // a statement nor params, so the two lists stay aligned.
                    sb.delete( sb.length()-1,  sb.length());
                    // For example, UPDATE t SET name=? WHERE id = ? with params ["a","7"]: the SET
                    // values come first, then the key.
                    String sqlUpdate = "UPDATE "+tableName+" "+"SET "+sb+" WHERE "+where;
                    sqls.add(sqlUpdate);
                    objs.addAll(whereArgs);
                    paramsList.addAll(Collections.singleton(objs.toArray()));
                }
            }

        }
        LogUtil.log("kkkkkkk","BrokerBiz.getSqlStr() 2222 cost:" + (System.currentTimeMillis() - time) + ";ThreadName:" + Thread.currentThread().getName(),false);
        // Statements are returned as an array, params as the parallel list built alongside them.
        return new Pair<>(sqls.toArray(new String[sqls.size()]),paramsList);
    }
    /*
     * Logs the broker node into the socket service and uploads locally stored business message
     * records, and writes business message records and JS protocol execute results into the local
     * database. The login and upload methods post JSON over HTTP and block the caller on a
     * CountDownLatch until a callback releases it. The callbacks run their work on the shared pool,
     * and they report back through one-element String arrays that the lambdas can write to. Every
     * database helper opens through DBManager and closes in finally, and only when the open call
     * succeeded. Instance flags link saving to uploading: saves set the data-changed flag, and an
     * upload run is guarded by the running flag.
     */


    /**
     * 代理Socket登录
     *
     * @return 错误信息, 无错误时为null
     */
    public String brokerSocketLogin() {
        // Returns null when the login succeeded or was skipped, and an error text otherwise; the
        // caller's thread waits until the HTTP callback has finished.
        LogUtil.log(TAG, "BrokerBiz.brokerSocketLogin()");
        // An interrupted init gives null, the same result as a successful login, so callers cannot
        // tell the two apart by the return value.
        if (isBrokerInitInterrupted) {
            LogUtil.log(TAG, "BrokerBiz.brokerSocketLogin() isBrokerInitInterrupted return");
            return null;
        }
        // Without a stored node id no request is made; the default "" makes TextUtils.isEmpty
        // catch both an unset and a blank value.
        String nodeId = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, "");
        // A one-element array rather than a local String, because the callback lambdas must be
        // able to assign the error and locals they capture must be effectively final.
        String[] errorMsg = {null};
        if (TextUtils.isEmpty(nodeId)) {
            errorMsg[0] = "BrokerBiz.brokerLogin() return";
            LogUtil.log(errorMsg[0]);
            return errorMsg[0];
        } else {
            VdBrokerNode brokerNode = getNestBrokerNodeWithinDB();
            // Both the CC account and the password are required; a missing node row, or either
            // field being empty, ends the call before any network work.
            if (brokerNode == null || TextUtils.isEmpty(brokerNode.getNodeCcAccount()) || TextUtils.isEmpty(brokerNode.getNodeCcPwd())) {
                errorMsg[0] = "BrokerBiz.brokerLogin() return 2 :" + brokerNode;
                LogUtil.log(errorMsg[0]);
                return errorMsg[0];
            } else {
                // Count 1, because exactly one of onSuccess or onFailure releases it.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                Map<String, Object> param = new HashMap<>();
                param.put("ccUserName", brokerNode.getNodeCcAccount());
                param.put("ccPwd", brokerNode.getNodeCcPwd());
                param.put("nodeId", nodeId);
                // The async post returns at once; the real result is set later in the callback and
                // read after await below.
                OkHttpUtils.postJson60S(UrlHelper.BROKER_SOCKET_LOGIN, param, new StringCallBack() {
                    @Override
                    public void onSuccess(String str) {
                        // Parsing, the token save and the SocketService start are moved onto the
                        // pool; countDown is called only after all of them, so the caller sees
                        // their outcome.
                        threadUtils.execute(() -> {
                            try {
                                ResponseBean response = GsonParseUtils.gson.fromJson(str, ResponseBean.class);
                                // When checkData fails, the content string is never parsed into a
                                // LoginBean and no token is saved.
                                if (DataUtils.checkData(response)) {
                                    // The token comes from the content part of the response,
                                    // pulled out by HispitalProtocol.getContentStr, not from the
                                    // top-level ResponseBean.
                                    LoginBean loginBean = GsonParseUtils.gson.fromJson(HispitalProtocol.getContentStr(str), LoginBean.class);
                                    // 保存token
                                    SharedPreferencesUtil.saveStringData(SharedPreferencesUtil.SP_BROKER_TOKEN, loginBean.getToken());
                                    // 启动SocketService
                                    SocketService.getInstance().onCreate();
                                } else {
                                    LogUtil.log(TAG, "brokerLogin error1 :" + response);
                                    errorMsg[0] = "brokerLogin error1 :" + response.getErrorMsg();
                                    // A rejected response sets an error text; the account-error
                                    // code replaces it with the retryable text.
                                    if (response.isOpFlag() && response.getServiceResult() != null) {
                                        String errorCode = response.getServiceResult().getErrorCode();
                                        if (Constants.HttpErrorCode.ERROR_CODE_ACCOUNT_ERROR.equals(errorCode)) {
                                            LogUtil.log(TAG, "brokerLogin error1 retryLoginRequestCount");
                                            errorMsg[0] = "brokerLogin error1 retryLoginRequestCount";
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                errorMsg[0] = "brokerLogin error2 :" + e.getMessage();
                                LogUtil.log(errorMsg[0]);
                            }
                            // Sits outside the try/catch so the latch is released even when
                            // parsing throws; otherwise await would never return.
                            countDownLatch.countDown();
                        });
                    }

                    @Override
                    public void onFailure(String str) {
                        // Unlike onSuccess, the failure path runs directly on the callback thread,
                        // since it only records the text.
                        errorMsg[0] = "brokerLogin error3 :" + str;
                        LogUtil.log(errorMsg[0]);
                        countDownLatch.countDown();
                    }
                });
                try {
                    // Blocks the calling thread with no timeout until a callback counts down.
                    countDownLatch.await();
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMsg[0] = "brokerLogin error4 :" + e.getMessage();
                    LogUtil.log(errorMsg[0]);
                }
                // null on success, or the last error written by any of the steps above.
                return errorMsg[0];
            }
        }
    }

    /**
     * 上传业务消息记录
     */
    public String reportBusinessMsgRecord() {
        // Uploads one batch of not-yet-reported business records and marks the batch as status 1
        // when the server accepts it and status 2 when it does not; returns "" on success and a
        // text otherwise.
        LogUtil.log(TAG, "BrokerBiz.reportBusinessMsgRecord()");
        // A second call during an upload returns at once with a message and sends nothing.
        if (isUploadingBusinessMessageRecordTaskRun) {
            LogUtil.log(TAG, "reportBusinessMsgRecord() isUploading return");
            return "reportBusinessMsgRecord() isUploading return";
        }
        ArrayList<BusinessMsgRecordBean> allNotReportBusinessRecords = getAllNotReportBusinessRecordsLimitOneHundred();
        // The reader returns null when the database access throws, so null is handled the same as
        // an empty batch.
        if (allNotReportBusinessRecords == null || allNotReportBusinessRecords.size() <= 0) {
            // With nothing left to send, both flags are reset, so the data-changed flag reads
            // false until the next save sets it again.
            isUploadingBusinessMessageRecordTaskRun = false;
            isBusinessMessageRecordDataChanged = false;
            LogUtil.log(TAG, "reportBusinessMsgRecord() allNotReportBusinessRecords is empty return");
            return "reportBusinessMsgRecord() allNotReportBusinessRecords is empty return";
        } else {
            // Set before the request and cleared after await, so the guard above covers the whole
            // network round trip.
            isUploadingBusinessMessageRecordTaskRun = true;
            // Starts as "" rather than null, so success gives an empty string and the isEmpty
            // check below detects any error.
            final String[] errorMsg = {""};
            LogUtil.log(TAG, "reportBusinessMsgRecord() start...");
            CountDownLatch countDownLatch = new CountDownLatch(1);
            Map<String, Object> param = new HashMap<>();
            param.put("records", allNotReportBusinessRecords);
            // The list of beans is sent under the key "records" as one JSON body.
            OkHttpUtils.postJson60S(UrlHelper.SAVE_BUSINESS_MSG_RECORD, param, new StringCallBack() {
                @Override
                public void onSuccess(String str) {
                    threadUtils.execute(() -> {
                        try {
                            ResponseBean response = GsonParseUtils.gson.fromJson(str, ResponseBean.class);
                            if (DataUtils.checkData(response)) {
                                // The very list that was sent is marked, so rows saved during the
                                // upload stay unreported until a later call.
                                boolean status = updateReportBusinessMessageRecordStatusWithinDB(allNotReportBusinessRecords, 1);
                                LogUtil.log(TAG, "reportBusinessMsgRecord status1 :" + status);
                            } else {
                                String errorMsgTemp = response.getErrorMsg();
                                LogUtil.log(TAG, "reportBusinessMsgRecord error1 :" + errorMsgTemp);
                                errorMsg[0] = "reportBusinessMsgRecord error1 :" + errorMsgTemp;
                            }
                        } catch (Exception e) {
                            LogUtil.log(TAG, "reportBusinessMsgRecord error2 :" + e.getMessage());
                            errorMsg[0] = "reportBusinessMsgRecord error2 :" + e.getMessage();
                        }
                        // One check covers both a rejected response and a parse exception, so
                        // either one marks the batch as status 2.
                        if (!TextUtils.isEmpty(errorMsg[0])) {
                            // 上传发生异常了
                            boolean status = updateReportBusinessMessageRecordStatusWithinDB(allNotReportBusinessRecords , 2);
                            LogUtil.log(TAG, "reportBusinessMsgRecord status2 :" + status);
                        }
                        // Released only after the status write, so the flag reset and the return
                        // happen after the database reflects the outcome.
                        countDownLatch.countDown();
                    });
                }

                @Override
                public void onFailure(String str) {
                    // Moved onto the pool like onSuccess because it also writes to the database.
                    threadUtils.execute(() -> {
                        LogUtil.log(TAG, "reportBusinessMsgRecord error3 :" + str);
                        errorMsg[0] = "reportBusinessMsgRecord error3 :" + str;
                        // 保存失败
                        boolean status = updateReportBusinessMessageRecordStatusWithinDB(allNotReportBusinessRecords , 2);
                        LogUtil.log(TAG, "reportBusinessMsgRecord status3 :" + status);
                        countDownLatch.countDown();
                    });
                }
            });
            try {
                // Waits without a timeout, as in the login method.
                countDownLatch.await();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(TAG, "reportBusinessMsgRecord countDownLatch error :" + e.getMessage());
                errorMsg[0] = "reportBusinessMsgRecord countDownLatch error :" + e.getMessage();
            }
            // Cleared on every path after the request, including an interrupted await, so a later
            // call is never stuck behind the guard.
            isUploadingBusinessMessageRecordTaskRun = false;
            return errorMsg[0];
        }
    }

    private ArrayList<ReportDataChangeInfoBean> getAllNotReportDataChangeInfoBeansWithinDB() {
        // Like the other readers below, it returns null when opening or querying throws and only
        // logs the error, so callers must expect null.
        LogUtil.log(TAG, "BrokerBiz.getAllNotReportDataChangeInfoBeansWithinDB()");
        SQLiteDatabase db = null;
        ArrayList<ReportDataChangeInfoBean> datas = null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDataChangeInfoDaoImpl changeInfoDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(db);
            datas = changeInfoDao.getAllNotReportDatas();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.getAllNotReportDataChangeInfoBeans() error:" + e.getMessage());
        } finally {
            // db stays null when openDatabase throws, and then closeDatabase is skipped so an open
            // that never happened is not paired with a close.
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return datas;
    }

    private ArrayList<ReportDataReportFailureBean> getAllReportExceptionDatasWithinDB() {
        // Reads the report-failure rows through the report-failure DAO; the open, close and
        // null-on-error rules are the same as the reader above.
        LogUtil.log(TAG, "BrokerBiz.getAllReportExceptionDatasWithinDB()");
        SQLiteDatabase db = null;
        ArrayList<ReportDataReportFailureBean> datas = null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDataReportFailureDaoImpl consumeFailureDao = new VdBrokerNodeDbDataReportFailureDaoImpl(db);
            datas = consumeFailureDao.getAllReportExceptionDatas();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.getAllReportExceptionDatasWithinDB() error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return datas;
    }


    private ArrayList<ReportDataChangeInfoBean> getAllBrokerNodeDbOSSFileUploadFailedDataWithinDB() {
        // Uses the same data-change DAO as the first reader, but calls its OSS-upload-failed
        // query.
        LogUtil.log(TAG, "BrokerBiz.getAllBrokerNodeDbOSSFileUploadFailedDataWithinDB()");
        SQLiteDatabase db = null;
        ArrayList<ReportDataChangeInfoBean> datas = null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDataChangeInfoDaoImpl changeInfoDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(db);
            datas = changeInfoDao.getAllBrokerNodeDbOSSFileUploadFailedDataWithinDB();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.getAllBrokerNodeDbOSSFileUploadFailedDataWithinDB() error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return datas;
    }

    private ArrayList<BusinessMsgRecordBean> getAllNotReportBusinessRecordsLimitOneHundred() {
        // Supplies the batch that reportBusinessMsgRecord sends and then marks with a status.
        LogUtil.log(TAG, "BrokerBiz.getAllNotReportBusinessRecordsLimitOneHundred()");
        SQLiteDatabase db = null;
        ArrayList<BusinessMsgRecordBean> datas = null;
        try {
            db = DBManager.getInstance().openDatabase();
            BusinessMsgRecordDaoImpl dao = new BusinessMsgRecordDaoImpl(db);
            datas = dao.getAllNotReportDatasLimitOneHundred();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.getAllNotReportBusinessRecordsLimitOneHundred() error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return datas;
    }


    public String saveBusinessMessageRecord(String jObject) {
        // Inserts one record built from a JSON string; returns null on success and an error text
        // otherwise.
        LogUtil.log(TAG, "BrokerBiz.saveBusinessMessageRecord()" + jObject);
        String errorMsg = null;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();
            IBusinessMsgRecordDao dao = new BusinessMsgRecordDaoImpl(db);
            // A malformed string throws JSONException here; the catch turns it into the returned
            // text, and the open transaction is rolled back in finally.
            JSONObject jObjectData = new JSONObject(jObject);
            BusinessMsgRecord data = new BusinessMsgRecord();
            // The id is always made here from DataUtils.getUUID, so any id in the input JSON is
            // ignored.
            data.setId(DataUtils.getUUID());

            // optString gives "" for a missing key and optInt below gives 0, so missing fields
            // become empty values rather than errors.
            data.setMsg(jObjectData.optString("msg"));
            data.setBusiness_msg_record_type(jObjectData.optString("business_msg_record_type"));
            data.setBusiness_data_id(jObjectData.optString("business_data_id"));
            data.setRemark(jObjectData.optString("remark"));
            data.setCa_organize_id(jObjectData.optString("ca_organize_id"));
            data.setFlag(jObjectData.optInt("flag"));
            // Both times come from separate getData_Time calls, so a new row starts with creation
            // and update times taken a moment apart.
            data.setCreateTime(DateUtils.getData_Time());
            data.setUpdateTime(DateUtils.getData_Time());

            dao.add(data);

            // Marks the transaction successful so endTransaction in finally commits; any throw
            // before this line makes endTransaction roll the insert back.
            db.setTransactionSuccessful();

            // Set only after a successful insert, so the upload side sees new data only when a row
            // was actually written.
            isBusinessMessageRecordDataChanged = true;
        } catch (Exception e) {
            errorMsg = "BrokerBiz.saveBusinessMessageRecord() exec error:" + e.getMessage();
        } finally {
            if (db != null) {
                // endTransaction is needed even after a failure, because beginTransaction ran
                // whenever db is non-null.
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        return errorMsg;
    }

    public String saveOrUpdateJsProtocolExecuteResult(String requestJson, boolean isUpdate) {
        // isUpdate chooses between inserting and updating the row parsed from requestJson; returns
        // null on success and an error text otherwise.
        LogUtil.log(TAG, "BrokerBiz.saveJsProtocolExecuteResult(): " + requestJson);
        String errorMsg = null;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();
            IJsProtocolExecuteResultTableDao dao = new JsProtocolExecuteResultTableDaoImpl(db);
            // Gson maps the JSON onto the table entity; which row an update touches depends on the
            // fields set in this entity.
            JSProtocolExecuteResultTable jsProtocolExecuteResultTable = GsonParseUtils.GsonToBean(requestJson, JSProtocolExecuteResultTable.class);
            if (!isUpdate) {
                // 新增
                dao.add(jsProtocolExecuteResultTable);
            } else {
                // 更新
                dao.update(jsProtocolExecuteResultTable);
            }
            db.setTransactionSuccessful();

            // Sets the business message data-changed flag as well, although the row is written to
            // the JS protocol result table.
            isBusinessMessageRecordDataChanged = true;
        } catch (Exception e) {
            errorMsg = "BrokerBiz.saveJsProtocolExecuteResult() exec error:" + e.getMessage();
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        return errorMsg;
    }

    private ArrayList<BackupDatabaseRecord> getAllNotReportBackupDBRecords() {
        // Reads the backup database records that are not yet reported, with the same open, close
        // and null-on-error rules as the other readers.
        LogUtil.log(TAG, "BrokerBiz.getAllNotReportBackupDBRecords()");
        SQLiteDatabase db = null;
        ArrayList<BackupDatabaseRecord> datas = null;
        try {
            db = DBManager.getInstance().openDatabase();
            BackupDatabaseRecordDaoImpl dao = new BackupDatabaseRecordDaoImpl(db);
            datas = dao.getAllNotReportBackupDBRecords();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.getAllNotReportBackupDBRecords() error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return datas;
    }
    /*
     * Wraps the broker's local SQLCipher database, reached through DBManager, in small operations that
     * each open the database, hand it to one DAO, and close it again. Writes run in a transaction that
     * is marked successful only after the DAO call returns, so an exception rolls the change back; the
     * failure then reaches the caller as a message or boolean instead of propagating. Reads skip the
     * transaction and fall back to false, null or 0 when they throw. Instance fields carry state
     * between calls: a sort number read by the version query, and two flags that writes set to true
     * after a saved backup record or a flag-3 consume report for a named table.
     */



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

        // The whole list is updated in one transaction, so an exception from the DAO rolls back
        // every row of the batch.
        boolean isUpdateReportSuccess = updateUploadReportStatusWithinDB(changeInfos, errorMsg, reportFlag);
        if (isUpdateReportSuccess) {
            if (VdBrokerNodeDbDataChangeInfo.REPORT_FLAG_UPLOAD_FAILED == reportFlag) {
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
    private boolean updateUploadReportStatusWithinDB(ArrayList<ReportDataChangeInfoBean> changeInfo, String errorMsg, int reportFlag) {
        LogUtil.log(TAG, "BrokerBiz.updateUploadReportStatusWithinDB():");
        // No empty-list check here; that guard lives in updateUploadReportStatus, which is the
        // caller that checks it first.
        boolean isUpdateReportSuccess = true;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();
            VdBrokerNodeDbDataChangeInfoDaoImpl changeInfoDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(db);
            // One DAO call sets the flag, and the error text for flag 3, on every bean in the list
            // inside the single transaction opened above.
            changeInfoDao.updateUploadReportStatus(changeInfo, errorMsg, reportFlag);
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
     * @param tableName  表名
     * @param changeInfo 上报数据
     * @return 是否更新成功
     */
    private boolean updateUploadReportFailureStatusWithinDB(String tableName, ReportDataChangeInfoBean changeInfo) {
        // Nothing is logged on entry; only a failure is logged, from the catch.
        boolean isUpdateReportSuccess = true;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();

            VdBrokerNodeDbDataReportFailureDaoImpl consumeFailureDao = new VdBrokerNodeDbDataReportFailureDaoImpl(db);
            // convertFailureBean is called inside the try, so a null changeInfo throws here, is
            // caught, rolls back the empty transaction and yields false.
            consumeFailureDao.updateUploadReportStatus(tableName, changeInfo.convertFailureBean());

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
     * @param changeInfos 上报数据
     * @param reportFlag  上报状态
     * @return 是否更新成功
     */
    private boolean updateUploadReportFailureStatusWithinDB(ArrayList<ReportDataReportFailureBean> changeInfos, int reportFlag) {
        // The list holds failure-table beans; all of them are set to reportFlag in one
        // transaction.
        LogUtil.log(TAG, "BrokerBiz.updateUploadReportFailureStatusWithinDB() changeInfos:" + changeInfos + ";reportFlag:" + reportFlag);
        boolean isUpdateReportSuccess = true;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();
            VdBrokerNodeDbDataReportFailureDaoImpl changeInfoDao = new VdBrokerNodeDbDataReportFailureDaoImpl(db);
            changeInfoDao.updateUploadReportFailureStatus(changeInfos, reportFlag);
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
            if (VdBrokerNodeDbDataReportFailure.REPORT_FLAG_UPLOAD_FAILED == reportFlag) {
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
        String updateTime = null;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDataChangeInfoDaoImpl changeInfoDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(db);
            // tableName and columnName are handed straight to the DAO, which builds the lookup
            // from them.
            updateTime = changeInfoDao.isDataExistInTable(tableName, columnName, id);
        } catch (Exception e) {
            LogUtil.log(TAG, "isDataExistInTable() exec error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return updateTime;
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
    private int getConsumeReportFailedTimes(long dataVersion, String tableName) {
        // Defaults to 0, so an error reads the same as a table with no recorded consume failures.
        int consumeReportFailedTimes = 0;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDataReportFailureDaoImpl consumeFailureDao = new VdBrokerNodeDbDataReportFailureDaoImpl(db);
            // dataVersion and tableName are passed to the DAO unchanged to pick the failure
            // record whose count is read.
            consumeReportFailedTimes = consumeFailureDao.getConsumeReportFailedTimes(dataVersion, tableName);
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
    /*
     * Runs raw SQL against the SQLCipher database that the DBManager singleton hands out, turning
     * cursor rows into JSON strings or maps, and writes batches of table-change records in
     * transactions. Every method pairs one openDatabase call with one closeDatabase call in its
     * finally block, so the database is released even when the work throws. The query helpers rethrow
     * failures as RuntimeException. The insert helpers instead catch failures and return an error
     * message, or null on success. The two change-info inserters also raise two instance flags that
     * stay set after the call returns.
     */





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
            String transactionId = DataUtils.getUUID();
            for (TableModifiedDataInfo modifiedDataInfo : models) {

                String syncTable = modifiedDataInfo.getSyncTable();
                int sqlType = modifiedDataInfo.getSqlType();
                String createTime = modifiedDataInfo.getUpdateTime();
                String updateTime = modifiedDataInfo.getUpdateTime();

                IVdBrokerNodeDbDataChangeInfoDao dbDataChangeInfoDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(database);
                String dbChangeInfoId = DataUtils.getUUID();
                VdBrokerNodeDbDataChangeInfo dbDataChangeInfo = new VdBrokerNodeDbDataChangeInfo();
                dbDataChangeInfo.setChangeType(sqlType);
                // The DAO returns whether the table's change needs uploading, together with a pair
                // of zip file path and upload result.
                Pair<Boolean, Pair<String,String>> pair = dbDataChangeInfoDao.getTableChangeDataInfoOssUrl(syncTable, updateTime);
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
                dbDataChangeInfo.setTransaction_id(transactionId);
                // The node id comes from shared preferences and is stored as an empty string when
                // none has been saved.
                dbDataChangeInfo.setNode(SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, ""));
                if (nodeDbVersionList != null) {
                    dbDataChangeInfo.setNodeDbVersion(nodeDbVersionList.getId());
                }
                dbDataChangeInfo.setTableName(syncTable);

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

            String transactionId = DataUtils.getUUID();
            for (ExecuteSqlModel sqlModel : models) {

                String syncTable = sqlModel.getSyncTable();
                int sqlType = sqlModel.getSqlType();
                // Appending "" turns a null update time into the text "null", so the emptiness
                // checks below still pass for it.
                String createTime = sqlModel.getUpdateTime() + "";
                String updateTime = sqlModel.getUpdateTime() + "";

                IVdBrokerNodeDbDataChangeInfoDao dbDataChangeInfoDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(database);
                String dbChangeInfoId = DataUtils.getUUID();
                VdBrokerNodeDbDataChangeInfo dbDataChangeInfo = new VdBrokerNodeDbDataChangeInfo();
                dbDataChangeInfo.setChangeType(sqlType);

                // The DAO receives the same text form of the update time built above.
                Pair<Boolean, Pair<String, String>> pair = dbDataChangeInfoDao.getTableChangeDataInfoOssUrl(syncTable, updateTime);
                boolean needUpLoadToOss = pair.first;
                Pair<String, String> path = pair.second;
                if(path == null || !needUpLoadToOss){
                    LogUtil.log(TAG, "BrokerBiz.insertDataChangeInfoWithinDBAndAddUploadQueueV2() "+" continue:"+path+"---->"+needUpLoadToOss );
                    continue;
                }
                String zip_file_path = path.first;

                String result = path.second;


                if(TextUtils.isEmpty(zip_file_path)){
                    LogUtil.log(TAG, "insertDataChangeInfoWithinDBAndAddUploadQueueV2 csvLocalFile generate failed:"+sqlModel);
                    throw new RuntimeException("insertDataChangeInfoWithinDBAndAddUploadQueueV2 csvLocalFile generate failed:"+sqlModel);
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
                dbDataChangeInfo.setTransaction_id(transactionId);
                dbDataChangeInfo.setNode(SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, ""));
                if (nodeDbVersionList != null) {
                    dbDataChangeInfo.setNodeDbVersion(nodeDbVersionList.getId());
                }
                dbDataChangeInfo.setTableName(syncTable);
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
     * Stores the versions from queryNodeDbVersionList, each keyed by its versionId; as in
     * updateVdBrokerNodeVersionWithinDB, the one stored last is the current version.
     *
     * @return the first error, or null
     */
    private String insertVdBrokerNodeDbVersionListInfoWithinDB(List<VdBrokerNodeDbVersion> versions) {
        String errorMsg = null;
        for (VdBrokerNodeDbVersion version : versions) {
            QueryNodeDbVersionList bean = new QueryNodeDbVersionList();
            bean.setId(version.getVersionId());
            bean.setNodeDb(version.getNodeDb());
            bean.setVersionSort(TextUtils.isEmpty(version.getVersionSort()) ? 0 : Integer.parseInt(version.getVersionSort()));
            bean.setIsBaseVersion(version.getIsBaseVersion());
            String error = updateVdBrokerNodeVersionWithinDB(bean, null, null);
            if (errorMsg == null) {
                errorMsg = error;
            }
        }
        return errorMsg;
    }

    /**
     * Writes the details queryNodeDbVersion returns (number, remark, update need) into the stored
     * version rows with the same id.
     *
     * @return 出错时的错误信息，成功时为null
     */
    private String insertVdBrokerNodeDbVersionInfoWithinDB(List<VdBrokerNodeDbVersion> versions) {
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();
            for (VdBrokerNodeDbVersion version : versions) {
                db.execSQL("UPDATE vd_broker_node_db_version SET version_no = ?, remark = ?, is_need_application_update = ?, node_db_version_obj = ? WHERE id = ?",
                        new Object[]{version.getVersionNo(), version.getRemark(), version.getIsNeedApplicationUpdate(), version.getNodeDbVersionObj(), version.getId()});
            }
            db.setTransactionSuccessful();
            return null;
        } catch (Exception e) {
            String errorMsg = String.format(BrokerApplication.getApplication().getString(R.string.txt_sql_error),
                    "BrokerBiz.insertVdBrokerNodeDbVersionInfoWithinDB() error:" + e.getMessage());
            LogUtil.log(errorMsg);
            return errorMsg;
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * Downloads one change file and writes its rows into the database.
     *
     * @return true when every file in it was consumed
     */
    private boolean downLoadAndConsumeCsv(String ossUrl, String tableName, boolean execBySocket, boolean isInitAppDataBaseError, boolean execFromBaseData) {
        ArrayList<Object> needRetryList = new ArrayList<>();
        try {
            consumeQueryNodeDbDataChangeInfoCsv(ossUrl, tableName, isInitAppDataBaseError, needRetryList, null, initCsvTimeCell, execFromBaseData);
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.downLoadAndConsumeCsv() error:" + e.getMessage() + ";execBySocket:" + execBySocket);
            return false;
        }
        return needRetryList.isEmpty();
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
     * @param isForeignKeysOFF
     * @param execParams
     * @param executeSqls
     * @return
     */
    private String doExecuteSQLWithParams(boolean isForeignKeysOFF, ArrayList<Object[]> execParams, String... executeSqls) {
        SQLiteDatabase db = null;
        try {
            String resultSql = null;
            try {
                db = DBManager.getInstance().openDatabase();
                db.beginTransaction();
                VdBrokerNodeDaoImpl iVdBrokerNodeDao = new VdBrokerNodeDaoImpl(db);
                resultSql = iVdBrokerNodeDao.doExecuteSQL(isForeignKeysOFF, execParams, executeSqls);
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
     * @param isForeignKeysOFF
     * @param executeSqls
     * @return
     */
    private String doExecuteSQL(boolean isForeignKeysOFF, String... executeSqls) {
        return doExecuteSQL(null, isForeignKeysOFF, executeSqls);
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
        if (System.currentTimeMillis() - lastQueryDataChangeTimeInMill > Constants.BrokerLogic.LOOP_DOWNLOAD_CHANGE_DATA_INTERVAL) {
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
        ExecutorService myExecutor = Executors.newFixedThreadPool(MAX_CONSUME_CSV_THREAD_COUNT);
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

                String consumeResult = "";
                // Failed files are collected; below they are stored with flag 3 (a failed try)
                // and the failure report task sends them.
                if (!isConsumeSucceed) {
                    synchronized (consumeDownloadsEntityList) { consumeDownloadsEntityList.add(downloadsEntity); }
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
            updateConsumeReportStatusWithinDB(consumeDownloadsEntityList, VdBrokerNodeDbDataReportFailure.REPORT_FLAG_UPLOAD_FAILED);
        }


        if (currentLastDataVersion < downloadsEntityMaxDataVersion) {
            // 最后消费的数据版本大于本地已保存的版本时才保存，防止重复消费之前的数据
            String key = SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION);
            SharedPreferencesUtil.saveLongData(key, downloadsEntityMaxDataVersion);
        }
    }
    /*
     * Downloads encrypted CSV change files, decrypts them, parses each file in batches of rows into
     * JSON, and writes every batch into the SQLCipher database inside its own transaction. The parser
     * can also hand the batches to another component. consumeQueryNodeDbDataChangeInfoCsv drives the
     * work: it downloads and decrypts, parses each decrypted file through
     * parseQueryNodeDbDataChangeInfoCsvFile, which flushes batches through the synchronized SQL
     * method, then cleans up and posts a progress event. totalInitCsvCount has to be set before
     * consumption starts, or the reported percentage is 100 from the first file. The nested thread
     * classes each run one queue-draining job and clear that job's running flag when they finish.
     */


    /**
     * 下载并解密csv，解析后写入数据库，并更新csv的消费进度
     */
    public void consumeQueryNodeDbDataChangeInfoCsv(String changeInfoOssUrl, final String tableName, boolean isInitAppDataBaseError, ArrayList needRetryList, final QueryNodeDbDataChangeInfoBean.DownloadsEntity downloadsNeedRetry, AtomicLong initCsvTimeCell, boolean isLimit) {
        // needRetryList receives downloadsNeedRetry when any decrypted file fails.
        // isInitAppDataBaseError becomes the parser's isLimit flag, while this method's own
        // isLimit only caps the time estimate. initCsvTimeCell holds the start time of the current
        // 30-CSV timing window.
        LogUtil.log("kdkkdkdk", "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() threadUtils execute start:" + Thread.currentThread(),false);

        boolean isSuccess = true;
        String localCsvFilePath = null;
        String csvPath = null;
        // With retryTime set to 1 the loop body runs once, so break and continue only end that
        // single pass.
        int retryTime = Constants.BrokerLogic.MAX_RETRY_CONSUME_DATA_CHANGE_TIMES;
        for (int i = 0; i < retryTime; i++) {
            long downLoadStartTime = System.currentTimeMillis();
            //下载csv
            localCsvFilePath = DownloadUtil.getInstance().downloadCSVFile(BrokerApplication.getApplication(), changeInfoOssUrl);
            LogUtil.log("kkkkkkk","downloadCSVFile csvUrl:" + changeInfoOssUrl + " cost:" + (System.currentTimeMillis() - downLoadStartTime)+";threadName:"+Thread.currentThread().getName(),false);
            long parseCsvStartTime = System.currentTimeMillis();
            // 下载失败且无网络时直接抛出异常
            if (TextUtils.isEmpty(localCsvFilePath) && !NetworkUtils.isAvailable()) {
                LogUtil.log(TAG, "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() NetWork Error ");
                throw new RuntimeException("BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() NetWork Error ");
            }

            /**
             * 解析csv文件
             */
            //先解密再解析
            List<File> files = null;
            // Decrypted output goes into the app's files/csv directory, named after the downloaded
            // file.
            csvPath = BrokerApplication.getApplication().getFilesDir().getAbsolutePath() + "/csv/" + FileUtils.getFileName(localCsvFilePath);
            try{
                // A decrypt exception is only logged; files stays null and the pass is marked
                // failed below.
                files = RSAUtil.decryptFile(localCsvFilePath,csvPath);
            }catch (Exception e){
                e.printStackTrace();
                LogUtil.log(TAG, "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() decryptFile error:"+e.getMessage());
            }
            // isSuccess is set true for this pass, and any missing or failing file sets it false.
            // The remaining files are still parsed.
            if (files != null && files.size() > 0){
                isSuccess = true;
                for (File csvFile:files){
                    if (csvFile == null || !csvFile.exists() || !csvFile.isFile()) {
                        LogUtil.log(TAG, "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() csvFile not found:" + csvFile.getAbsolutePath() + ";tableName:" + tableName + ";changeInfoOssUrl:" + changeInfoOssUrl);
                        isSuccess = false;
                        continue;
                    }
                    // Passing isInitAppDataBaseError as isLimit decides whether the parsed batches
                    // are also handed on to the GFComponent component.
                    String errorMsg = parseQueryNodeDbDataChangeInfoCsvFile(tableName, csvFile.getAbsolutePath(), isInitAppDataBaseError);
                    if(!TextUtils.isEmpty(errorMsg)){
                        OkHttpInterceptor.sendLog("BrokerBiz.startConsumeQueryNodeDbDataChangeInfos()", null, errorMsg, csvFile.getAbsolutePath() + " 消费csv异常:" + errorMsg, "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos()");
                        isSuccess = false;
                    }
                }

                if (isSuccess) {
                    LogUtil.log("kkkkkkk","parseQueryNodeDbDataChangeInfoCsvFile csvUrl:" + changeInfoOssUrl + " cost:" + (System.currentTimeMillis() - parseCsvStartTime)+";threadName:"+Thread.currentThread().getName(),false);
                    break;
                }
            }else{
                LogUtil.log(TAG, "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() decryptFile empty tableName:" + tableName + ";changeInfoOssUrl:" + changeInfoOssUrl);
                isSuccess = false;
                continue;
            }

         }

        // Failed entries are collected in the caller's list so the caller can retry them later.
        if (!isSuccess) {
            //记录消费失败的对象
            needRetryList.add(downloadsNeedRetry);
        }

        //清理下载的csv文件
        doCsvFilesCleanWorkAfterConsume(localCsvFilePath, csvPath);
        //记录csv 消费情况
        consumeCsvCount.getAndIncrement();
        // Example: 45 consumed of 120 gives 100 * 45 / 120 = 37.5; once the count reaches the
        // total the value is clamped to 100.
        float allConsumePer = consumeCsvCount.get() < totalInitCsvCount ? 100 * ((float) consumeCsvCount.get() / totalInitCsvCount) : 100;

            // An event is posted only when the percentage has changed since the last event, which
            // avoids repeated identical events.
            if (currentConsumePercent != allConsumePer) {
                BrokerInitProgressEvent event = new BrokerInitProgressEvent(FloatUtil.formatWithTwoDot(allConsumePer));
                event.setAppOffLineTime(appOffLineTime);
                event.setCsvCount(totalInitCsvCount);
                LogUtil.log("cost", "broker csv download percent:" + allConsumePer);

                //每消费30个csv，重新估算剩余的同步时长
                if (consumeCsvCount.get() % STATISTICS_CONSUME_CSV_COST_MAX_ACCOUNT == 0) {
                    long csvSolveCostAvgTimeInMill = (System.currentTimeMillis() - initCsvTimeCell.get()) / STATISTICS_CONSUME_CSV_COST_MAX_ACCOUNT;
                    long allCostTimeLeft = csvSolveCostAvgTimeInMill * (totalInitCsvCount - consumeCsvCount.get());
                    long maxHour = 60*60*1000;
                    if(isLimit && allCostTimeLeft>maxHour){
                        allCostTimeLeft = maxHour;
                    }
                    LogUtil.log("cost", "broker csv download percent:" + allConsumePer + ";csvSolveCostAvgTimeInMill:" + csvSolveCostAvgTimeInMill + ";剩余的csv的数量：" + (totalInitCsvCount - consumeCsvCount.get()) + ";总共耗时:" + allCostTimeLeft);
                    estimatedSynTime = DateUtils.timeShowIntegerForMill(allCostTimeLeft);
                    initCsvTimeCell.set(System.currentTimeMillis());
                }
                // Between recalculations the previous estimate is reused; it stays empty until 30
                // CSVs have been consumed.
                if (!TextUtils.isEmpty(estimatedSynTime)) {
                    event.setEstimatedSynTime(estimatedSynTime);
                }
                EventBus.getDefault().post(event);
                currentConsumePercent = allConsumePer;
            }

        LogUtil.log("kdkkdkdk", "BrokerBiz.startConsumeQueryNodeDbDataChangeInfos() threadUtils execute end:" + Thread.currentThread(),false);
    }

    /**
     * 解析CSV文件，将解析后的数据插入数据库
     *
     * @param tableName 表名
     * @param filePath csv文件路径
     * @return 错误信息，成功时为空
     */
    private String parseQueryNodeDbDataChangeInfoCsvFile(String tableName, String filePath, boolean isLimit) {
        // Returns null on success or an error message on failure; exceptions inside are turned
        // into the message instead of being thrown.
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(filePath)) {
            return "BrokerBiz.parseQueryNodeDbDataChangeInfoCsvFile() error:" + tableName + ";csvFilePath:" + filePath;
        }
        String errorMsg = null;
        InputStreamReader reader = null;
        try {
            File csvFile = new File(filePath);
            if (!csvFile.exists() || !csvFile.isFile()) {
                LogUtil.log(TAG, "BrokerBiz.parseQueryNodeDbDataChangeInfoCsvFile() csvFile not found:" + filePath);
                return "BrokerBiz.parseQueryNodeDbDataChangeInfoCsvFile() csvFile not found:" + filePath;
            }

            reader = new InputStreamReader(new FileInputStream(csvFile), "UTF-8");
            CsvParserSettings settings = new CsvParserSettings();
            // Both empty and missing fields become "", so every value put into the JSON rows is a
            // string.
            settings.setEmptyValue("");
            settings.setNullValue("");
            settings.getFormat().setLineSeparator("\n");
            CsvParser csvParser = new CsvParser(settings);
            // call beginParsing to read records one by one, iterator-style.
            csvParser.beginParsing(reader);
            String[] headers = null;
            String[] nextLine = null;//csv每一行的数据
            long csvRecordCount = 0;
            JSONObject jsonObject = null;
            JSONArray jsonArray = new JSONArray();//每次读取的数据，每50条处理一次

            long lastSpendTime = System.currentTimeMillis();

            HashMap<String, ArrayList<JSONArray>> changeDataInfoJsonArrays = new HashMap<>();
            // With isLimit, the live batch array is registered under tableName, so the same arrays
            // that are written to the database are later handed on.
            if(isLimit) {
                ArrayList<JSONArray> tempArray = new ArrayList<>();
                tempArray.add(jsonArray);
                changeDataInfoJsonArrays.put(tableName, tempArray);
            }
            // The first parsed record is taken as the header row; its names become the JSON keys
            // for every later row.
            while ((nextLine = csvParser.parseNext()) != null) {
                // 去除标题
                if (csvRecordCount == 0) {
                    headers = nextLine;
                    csvRecordCount++;
                    continue;
                }
                jsonObject = new JSONObject();
                // Row values are matched to header names by column index.
                for (int i = 0; i < headers.length; i++) {
                    jsonObject.put(headers[i], nextLine[i]);
                }
                jsonArray.put(jsonObject);


                // csvRecordCount includes the header, so while data row n is handled the count
                // equals n. Rows 50, 100 and so on therefore each flush exactly 50 rows.
                if (csvRecordCount >= Constants.BrokerLogic.MAX_PARSE_CSV_COUNT) {
                    if (csvRecordCount % Constants.BrokerLogic.MAX_PARSE_CSV_COUNT == 0) {
                        LogUtil.log("kkkkkkk", "BrokerBiz.parseQueryNodeDbDataChangeInfoCsvFile() csvFile " + jsonArray.length() + " parsed cost:" + (System.currentTimeMillis() - lastSpendTime)+";ThreadName:"+Thread.currentThread().getName(),false);
                        //db操作
                        errorMsg = doExecuteSQLAfterParseQueryNodeDbDataChangeInfoCsvFile(tableName, jsonArray);
                        lastSpendTime = System.currentTimeMillis();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            LogUtil.log(TAG, "BrokerBiz.parseQueryNodeDbDataChangeInfoCsvFile() csvFile loop error:" + errorMsg);
                            break;
                        }
                        // A fresh array starts the next batch. With isLimit it is appended to the
                        // list right away, so a file whose row count is an exact multiple of 50
                        // leaves an empty last array in the list.
                        jsonArray = new JSONArray();
                        if(isLimit){
                            if(changeDataInfoJsonArrays.containsKey(tableName)){
                                changeDataInfoJsonArrays.get(tableName).add(jsonArray);
                            }else{
                                ArrayList<JSONArray> tempArray = new ArrayList<>();
                                tempArray.add(jsonArray);
                                changeDataInfoJsonArrays.put(tableName, tempArray);
                            }
                        }
                    }
                }
                csvRecordCount++;
            }

            // Writes the rows left over after the last full batch of 50.
            if (jsonArray.length() > 0 && TextUtils.isEmpty(errorMsg)) {
                LogUtil.log("kkkkkkk", "BrokerBiz.parseQueryNodeDbDataChangeInfoCsvFile() csvFile " + jsonArray.length() + " parsed cost:" + (System.currentTimeMillis() - lastSpendTime)+";ThreadName:"+Thread.currentThread().getName(),false);
                long startInsertTime = System.currentTimeMillis();
                //db操作
                errorMsg = doExecuteSQLAfterParseQueryNodeDbDataChangeInfoCsvFile(tableName, jsonArray);
                LogUtil.log("kkkkkkk", "BrokerBiz.parseQueryNodeDbDataChangeInfoCsvFile() csvFile " + jsonArray.length() + " insert cost:" + (System.currentTimeMillis() - startInsertTime)+";ThreadName:"+Thread.currentThread().getName(),false);
            }

            // The map is filled only when isLimit was set, since nothing else puts into it. The
            // call waits for the component with no timeout, and only the success flag of the
            // result is logged.
            if(changeDataInfoJsonArrays.size()>0){
                //对外pop变更数据
                CCResult data = CC.obtainBuilder("GFComponent")
                        .setNoTimeout().setActionName("action_broker_change_data_sync")
                        .addParam("changeDataInfoJsonArrays", changeDataInfoJsonArrays)
                        .build().call();
                LogUtil.log("cexosync","BrokerBiz.parseQueryNodeDbDataChangeInfoCsvFile() changeDataInfoJsons:"+data.isSuccess());
            }
            // Skipped when an exception occurs; the reader is still closed in finally.
            csvParser.stopParsing();
        } catch (Exception e) {
            // The exception is reported through the return value, so the caller marks the file as
            // failed instead of crashing.
            errorMsg = "BrokerBiz.parseQueryNodeDbDataChangeInfoCsvFile() readCSV[" + filePath + "] error:" + e.getMessage();
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.log(TAG, "BrokerBiz.parseQueryNodeDbDataChangeInfoCsvFile() reader close error:" + e.getMessage());
            }
        }
        return errorMsg;
    }

    /**
     * Synchronized on the BrokerBiz instance, so batches from concurrent consumers open the
     * database and run their transactions one at a time. Returns null or an error message.
     */
    private synchronized String doExecuteSQLAfterParseQueryNodeDbDataChangeInfoCsvFile(String tableName, JSONArray jsonArray) {
        long startTime = System.currentTimeMillis();
        Pair<String[], List<Object[]>> sqlPair = null;
        String errorMsg = null;
        try {
            // If building the SQL throws, its message becomes the result and no database work is
            // done.
            sqlPair = getSqlStr(jsonArray, tableName);
        } catch (Exception e) {
            errorMsg = e.getMessage();
        }
        LogUtil.log("kkkkkkk", "BrokerBiz.doExecuteSQLAfterParseQueryNodeDbDataChangeInfoCsvFile() getSqlStr cost:" + (System.currentTimeMillis() - startTime)+";ThreadName:"+Thread.currentThread().getName(),false);

        startTime = System.currentTimeMillis();
        // An empty or missing statement array skips the database entirely and keeps any earlier
        // error.
        if (sqlPair != null && sqlPair.first != null && sqlPair.first.length > 0) {
            SQLiteDatabase db = null;
            try {
                db = DBManager.getInstance().openDatabase();
                db.beginTransaction();
                VdBrokerNodeDaoImpl vdBrokerNodeDao = new VdBrokerNodeDaoImpl(db);
                errorMsg = vdBrokerNodeDao.doExecuteSQL(true, sqlPair.second, sqlPair.first);
                // The transaction is committed whenever the DAO returns, even with an error
                // string; only an exception rolls it back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.log(TAG, "BrokerBiz.doExecuteSQL() exec SQL【" + sqlPair.first + "】 error:" + e.getMessage());
                errorMsg = e.getMessage();
            } finally {
                // endTransaction and closeDatabase run only when the open succeeded, keeping opens
                // and closes paired.
                if (db != null) {
                    db.endTransaction();
                    DBManager.getInstance().closeDatabase();
                }
            }
        }

        LogUtil.log("kkkkkkk", "BrokerBiz.doExecuteSQLAfterParseQueryNodeDbDataChangeInfoCsvFile() insert db cost:" + (System.currentTimeMillis() - startTime)+";ThreadName:"+Thread.currentThread().getName(),false);
        return errorMsg;
    }



    /**
     * Converts the cursor's current row into a JSONObject keyed by column name; columns with empty
     * names are skipped. Floats are read as Float, integers through getLong and blobs as byte
     * arrays. SQL NULL columns fall to the default branch, where getString gives null, which is
     * stored as JSONObject.NULL.
     */
    private JSONObject getTableRowJsonObject(Cursor cursor, int columnCount) throws JSONException {
        JSONObject obj = new JSONObject();
        for (int i = 0; i < columnCount; i++) {
            String columnName = cursor.getColumnName(i);
            if (TextUtils.isEmpty(columnName)) {
                continue;
            }
            int type = cursor.getType(i);
            Object value = null;
            // getLong reads the full 64-bit value of integer columns.
            switch (type) {
                case Cursor.FIELD_TYPE_FLOAT:
                    value = cursor.getFloat(i);
                    if (value == null)
                        value = 0f;
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    value = cursor.getString(i);
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    value = cursor.getLong(i);
                    if (value == null)
                        value = 0;
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    value = cursor.getBlob(i);
                    break;
                default:
                    value = cursor.getString(i);
                    break;
            }
            // JSONObject drops a key whose value is null, so the explicit NULL marker keeps the
            // column present in the output.
            if (value == null) {
                value = JSONObject.NULL;
            }
            obj.put(columnName, value);
        }
        return obj;
    }

    /**
     * Same type mapping as getTableRowJsonObject, but collected into a HashMap; NULL columns are
     * still stored as JSONObject.NULL, not as Java null.
     */
    private HashMap<String, Object> getTableRowJsonObjectHashMap(Cursor cursor, int columnCount) throws JSONException {
        HashMap<String, Object> obj = new HashMap<>();
        for (int i = 0; i < columnCount; i++) {
            String columnName = cursor.getColumnName(i);
            if (TextUtils.isEmpty(columnName)) {
                continue;
            }
            int type = cursor.getType(i);
            Object value = null;
            switch (type) {
                case Cursor.FIELD_TYPE_FLOAT:
                    value = cursor.getFloat(i);
                    if (value == null)
                        value = 0f;
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    value = cursor.getString(i);
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    value = cursor.getLong(i);
                    if (value == null)
                        value = 0;
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    value = cursor.getBlob(i);
                    break;
                default:
                    value = cursor.getString(i);
                    break;
            }
            if (value == null) {
                value = JSONObject.NULL;
            }
            obj.put(columnName, value);
        }
        return obj;
    }

    /**
     * The flag makes repeated calls harmless. The receiver listens for connectivity broadcasts on
     * the application context.
     */
    public void registerNetworkChangeReceiver() {
        if (isRegisteredNetworkChangeReceiver) return;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The flag is set only after registerReceiver returns, so a throwing registration leaves
        // it false.
        BrokerApplication.getApplication().registerReceiver(receiver, intentFilter);
        isRegisteredNetworkChangeReceiver = true;
    }

    /**
     * Any unregister failure, such as a receiver that was never registered, is only logged, and
     * the flag is cleared anyway so a later register call can succeed.
     */
    private void unRegisterNetworkChangeReceiver() {
        try {
            BrokerApplication.getApplication().unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtil.log("BrokerBiz.unRegisterNetworkChangeReceiver() error:" + e.getMessage());
        }
        isRegisteredNetworkChangeReceiver = false;
    }
}
