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
package com.dorsanix.android.broker.component.biz;

import android.text.TextUtils;
import android.util.Pair;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.R;
import com.dorsanix.android.broker.component.config.UrlHelper;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeVersionDaoImpl;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.entity.NodeDbVersionStructureInfoBean;
import com.dorsanix.android.broker.component.entity.QueryNodeDbDataChangeInfoBean;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersion;
import com.dorsanix.android.broker.component.http.HispitalProtocol;
import com.dorsanix.android.broker.component.http.OkHttpUtils;
import com.dorsanix.android.broker.component.http.StringCallBack;
import com.dorsanix.android.broker.component.http.been.ResponseBean;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.DataUtils;
import com.dorsanix.android.broker.component.utils.DateUtils;
import com.dorsanix.android.broker.component.utils.GsonParseUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.android.broker.component.utils.SqlHelper;
import com.dorsanix.android.broker.component.utils.ThreadPoolUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import net.sqlcipher.database.SQLiteDatabase;
import org.json.JSONArray;
import org.json.JSONObject;

public class BrokerBiz {
    /**
     * Log tag for the calls that pass it explicitly.
     */
    static final String TAG = BrokerBiz.class.getSimpleName();

    /**
     * Fixed pool of 10 threads shared by every response handler, so parsing and SQL execution
     * never run on the thread that delivers the HTTP callback.
     */
    public static ExecutorService threadUtils = ThreadPoolUtils.getFixedPool(10);

    /**
     * Set to construction time, then stamped at the start and end of every data-change pass that
     * gets past the early guards.
     */
    private long lastQueryDataChangeTimeInMill = System.currentTimeMillis();

    /**
     * broker 初始化是否被中断
     */
    private boolean isBrokerInitInterrupted = false;
    //是否正在查询节点数据库数据变更信息
    private AtomicBoolean isQueryingNodeDbDataChangeInfo = new AtomicBoolean();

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
                            // That call's return value is not read here, so errorMsg is not set by
                            // it.
                            for (NodeDbVersionStructureInfoBean.NodeDbStructureDataListBean nodeDbStructureDataListBean : nodeDbStructureDataList) {
                                if (nodeDbStructureDataListBean != null) {
                                    List<String> dDLSql = SqlHelper.gerenateCreateDdl(nodeDbStructureDataListBean);
                                    if(dDLSql != null && dDLSql.size() > 0) {
                                        doExecuteSQL(SqlHelper.ExecutionObjectEnum.db.value(),true,dDLSql.toArray(new String[dDLSql.size()]));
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
    private void clearVdBrokerNodeDbVersionOptFailedData(int nodeId){
        LogUtil.log(TAG,"BrokerBiz.clearVdBrokerNodeDbVersionOptFailedData():" + nodeId);
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();
            VdBrokerNodeVersionDaoImpl vdBrokerNodeVersionDao = new VdBrokerNodeVersionDaoImpl(db);
            vdBrokerNodeVersionDao.clearVdBrokerNodeDbVersionOptFailedData(nodeId);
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
    private Pair<String, Integer> getNeedUpdateVersionInfoByVersionSort(String nodeId){
        SQLiteDatabase db = null;
        Pair<String, Integer> needUpdateVersionSorts =null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeVersionDaoImpl vdBrokerNodeVersionDao = new VdBrokerNodeVersionDaoImpl(db);
            needUpdateVersionSorts = vdBrokerNodeVersionDao.getNeedUpdateVersionInfoByVersionSort(nodeId);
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
     * Same open, query and close pattern as above for an int node id; returns null on any
     * exception.
     */
    private List<String> getNeedUpdateVersionSorts(int nodeId){
        SQLiteDatabase db = null;
        List<String> needUpdateVersionSorts =null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeVersionDaoImpl vdBrokerNodeVersionDao = new VdBrokerNodeVersionDaoImpl(db);
            needUpdateVersionSorts = vdBrokerNodeVersionDao.getNeedUpdateVersionSorts(nodeId);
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
                            String s = doExecuteSQL(executionObject,true,ddls.toArray(new String[ddls.size()]));
                            if(!TextUtils.isEmpty(s)){
                                errStr = s;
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
                List<Object> tOp = new ArrayList<>();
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
                        tOp.add(value);
                    }
                }
                // Collections.singleton adds the whole Object[] as one element, keeping it aligned
                // with its statement instead of spreading the values.
                paramsList.addAll(Collections.singleton(tOp.toArray()));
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
}
