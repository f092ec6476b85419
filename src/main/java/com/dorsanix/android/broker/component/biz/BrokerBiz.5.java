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
package com.dorsanix.android.broker.component.biz;
import android.text.TextUtils;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.config.UrlHelper;
import com.dorsanix.android.broker.component.database.dao.entity.BackupDatabaseRecord;
import com.dorsanix.android.broker.component.database.dao.entity.QueryOffLineTimeByNodeId;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNode;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDb;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDbVersion;
import com.dorsanix.android.broker.component.entity.QueryNodeBaseInfoBean;
import com.dorsanix.android.broker.component.entity.QueryNodeDbDataChangeInfoBean;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionListParam;
import com.dorsanix.android.broker.component.entity.VdBrokerNodeDbVersionList;
import com.dorsanix.android.broker.component.http.HispitalProtocol;
import com.dorsanix.android.broker.component.http.OkHttpUtils;
import com.dorsanix.android.broker.component.http.StringCallBack;
import com.dorsanix.android.broker.component.http.been.ResponseBean;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.DataUtils;
import com.dorsanix.android.broker.component.utils.DateUtils;
import com.dorsanix.android.broker.component.utils.FileUtils;
import com.dorsanix.android.broker.component.utils.GsonParseUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.android.broker.component.utils.ThreadPoolUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class BrokerBiz {

    /**
     * Log tag used by the TAG-taking LogUtil.log calls; some messages are logged without it.
     */
    static final String TAG = BrokerBiz.class.getSimpleName();

    /**
     * Pool shared by every callback below, created with a size argument of 10. Parsing a response
     * and writing its result run here, not on the callback thread. Each waiting caller is released
     * only after its task ends, so the caller always sees the task's result.
     */
    public static ExecutorService threadUtils = ThreadPoolUtils.getFixedPool(10);


    /**
     * Set for the length of one backup report, so a second report that arrives while one is in
     * progress returns at once instead of posting again.
     */
    private boolean isUploadingBackupDatabaseRecord;


    /**
     * Identity used in the last successful node-id lookup. Both fields start null and are set only
     * after a node was fetched and handed to insertVdBrokerNodeInfoWithinDB. Until then, every
     * lookup in this process goes to the server, even if a node id is already stored.
     */
    private String lastBrokerDeviceUniqueId;
    private String lastDataOwnerOrgId;

    /**
     * Running total of changed rows reported by queryNodeDbDataChangeInfoTotalNum. Each successful
     * call adds to it rather than replacing it, so totals of 120 and then 30 give 150.
     */
    long totalInitCsvCount = 0;

    /**
     * Last offline time from the server, already formatted by DateUtils. It stays null when the
     * server reports no positive time.
     */
    private String appOffLineTime;

    /**
     * Checked at the start of the init steps, and inside the per-version loop of
     * queryNodeDbVersion. While it is true, those steps return null or stop without making a
     * request.
     */
    private boolean isBrokerInitInterrupted = false;

    /**
     * versionSort of the first parameter built by queryNodeDbVersionList. It tells
     * clearVdBrokerNodeDbVersionOptFailedData which data to clear after a failure, including in
     * queryNodeDbVersion, which never sets it and so uses 0 until the list query has run.
     */
    private int brokerCurrentVersionSort = 0;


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
                                boolean isSucceed = updateBackupDatabaseRecordStatusWithinDB(backupDatabaseRecord, 1);
                                LogUtil.log(TAG, "reportBackupDatabaseRecords isSucceed :" + isSucceed);
                            }
                        } catch (Exception e) {
                            LogUtil.log(TAG, "reportBackupDatabaseRecords error2 :" + e.getMessage());
                            uploadError[0] = "reportBackupDatabaseRecords error2 :" + e.getMessage();

                        }

                        if (!TextUtils.isEmpty(uploadError[0])) {
                            updateBackupDatabaseRecordStatusWithinDB(backupDatabaseRecord, 2);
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
                    updateBackupDatabaseRecordStatusWithinDB(backupDatabaseRecord, 2);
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


        System.currentTimeMillis();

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

        System.currentTimeMillis();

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

}
