package com.dorsanix.android.broker.component.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.reflect.TypeToken;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.R;
import com.dorsanix.android.broker.component.entity.ExecuteSqlModel;
import com.dorsanix.android.broker.component.entity.NoParametricSqlModel;
import com.dorsanix.android.broker.component.entity.TableModifiedDataInfo;
import com.dorsanix.android.broker.component.entity.TableQueryDataInfo;
import com.dorsanix.android.broker.component.service.SocketService;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.GsonParseUtils;
import com.dorsanix.android.broker.component.utils.ThreadPoolUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrokerBiz {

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

    public static ExecutorService threadUtils = ThreadPoolUtils.getFixedPool(10);
    static final String TAG = BrokerBiz.class.getSimpleName();
    private static volatile BrokerBiz instance = null;

    public static final boolean IS_NEED_START_BUSINESS_MESSAGE_UPDATE_TASK = false;

    public static final String QUERY_ACTION_QUERY_SINGLE_MODEL = "querySingleModel";
    public static final String QUERY_ACTION_QUERY_MODELS = "queryModels";
    public static final String QUERY_ACTION_QUERY_PAGE_MODEL = "queryPageModel";
    private long lastQueryDataChangeTimeInMill = System.currentTimeMillis();

    private String lastDataOwnerOrgId;
    private String lastBrokerDeviceUniqueId;

    private String appOffLineTime;
    long totalInitCsvCount = 0;
    long baseVersionDataListSize = 0;
    private AtomicLong consumeCsvCount = new AtomicLong();
    private float currentConsumePercent = -1;
    public static final int STATISTICS_CONSUME_CSV_COST_MAX_ACCOUNT = 30;
    public static final int MAX_CONSUME_CSV_THREAD_COUNT = 4;
    private boolean isBrokerInitInterrupted = false;
    private boolean isBrokerInitialized = false;
    private boolean isRegisteredNetworkChangeReceiver = false;

    private int brokerCurrentVersionSort = 0;
    private String estimatedSynTime;

    private boolean isBusinessMessageRecordDataChanged;
    private boolean isPostBusinessMessageRecordTaskRun;
    private boolean isPostExceptionTaskRun;
    private boolean isPostOssTaskRun;
    private boolean isPostTaskRun;
    private boolean isUploadingBackupDatabaseRecord;
    private boolean isUploadingBusinessMessageRecordTaskRun;
    private boolean isUploadingExceptionTask;
    private boolean isUploadingNormalTask;
    private boolean isUploadingOssTaskRun;
    private boolean isVdBrokerNodeDbCsvUploadFailed;
    private boolean isVdBrokerNodeDbDataChanged;
    private boolean isVdBrokerNodeDbDataReportFailed;

    private StartPostBusinessMessageRecordTasksThread startPostBusinessMessageRecordTasksThread;
    private StartPostExceptionTasksThread startPostExceptionTasksThread;
    private StartPostTasksThread startPostTasksThread;
    private UploadFailedCsvToOSSThread uploadFailedCsvToOSSThread;

    private AtomicBoolean isQueryingNodeDbDataChangeInfo = new AtomicBoolean();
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
                                    sb.deleteCharAt(sb.length() - 1);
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
                    if (sqlType == 1 && paramList.size() > 1) {
                        String[] sqlArray = queryOrModifySql.split(INSERT_SQL_VALUES_REGEXSTR);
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
                            if (sqlType == 5) {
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
                    if (sqlType == 5) {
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
                tempSqlsParams.addAll(params != null ? Collections.singleton(params.toArray()) : Collections.emptyList());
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
            String branchOf = tableQueryDataInfo.getQueryType();
            String sql = tableQueryDataInfo.getSql();
            String totalSql = tableQueryDataInfo.getTotalSql();
            if (TextUtils.isEmpty(branchOf) || TextUtils.isEmpty(sql)) {
                return BrokerApplication.getApplication().getString(R.string.txt_data_empty) + "_d:" + sqls;
            }
            switch (branchOf) {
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

}
