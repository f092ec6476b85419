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
package com.dorsanix.android.broker.component.biz;

import android.text.TextUtils;
import com.dorsanix.android.broker.component.config.Constants;
import com.dorsanix.android.broker.component.config.UrlHelper;
import com.dorsanix.android.broker.component.database.dao.IBusinessMsgRecordDao;
import com.dorsanix.android.broker.component.database.dao.IJsProtocolExecuteResultTableDao;
import com.dorsanix.android.broker.component.database.dao.entity.BackupDatabaseRecord;
import com.dorsanix.android.broker.component.database.dao.entity.BusinessMsgRecord;
import com.dorsanix.android.broker.component.database.dao.entity.JSProtocolExecuteResultTable;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNode;
import com.dorsanix.android.broker.component.database.dao.impl.BackupDatabaseRecordDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.BusinessMsgRecordDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.JsProtocolExecuteResultTableDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDataChangeInfoDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDataReportFailureDaoImpl;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.entity.BusinessMsgRecordBean;
import com.dorsanix.android.broker.component.entity.LoginBean;
import com.dorsanix.android.broker.component.entity.ReportDataChangeInfoBean;
import com.dorsanix.android.broker.component.entity.ReportDataReportFailureBean;
import com.dorsanix.android.broker.component.http.HispitalProtocol;
import com.dorsanix.android.broker.component.http.OkHttpUtils;
import com.dorsanix.android.broker.component.http.StringCallBack;
import com.dorsanix.android.broker.component.http.been.ResponseBean;
import com.dorsanix.android.broker.component.service.SocketService;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.DataUtils;
import com.dorsanix.android.broker.component.utils.DateUtils;
import com.dorsanix.android.broker.component.utils.GsonParseUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.android.broker.component.utils.ThreadPoolUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import net.sqlcipher.database.SQLiteDatabase;
import org.json.JSONObject;

/**
 * The three flags are instance fields, so the upload-running guard only stops overlapping uploads
 * made through the same BrokerBiz instance.
 */
public class BrokerBiz {
    static final String TAG = BrokerBiz.class.getSimpleName();

    /**
     * Static, so every BrokerBiz instance parses callback results on this same pool of 10 threads.
     */
    public static ExecutorService threadUtils = ThreadPoolUtils.getFixedPool(10);

    // 代理初始化被中断的标志
    private boolean isBrokerInitInterrupted = false;

    // 标志是否有业务消息记录的数据变更
    private boolean isBusinessMessageRecordDataChanged;

    // 业务消息记录上传任务运行中标志
    private boolean isUploadingBusinessMessageRecordTaskRun;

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
                                    // Only the account-error code turns a rejected response into
                                    // an error text; any other rejected response leaves errorMsg
                                    // null, so the method returns null, just as on success.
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
        ArrayList<ReportDataChangeInfoBean> nestBrokerNode = null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDataChangeInfoDaoImpl brokerNodeDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(db);
            nestBrokerNode = brokerNodeDao.getAllNotReportDatas();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.getAllNotReportDataChangeInfoBeans() error:" + e.getMessage());
        } finally {
            // db stays null when openDatabase throws, and then closeDatabase is skipped so an open
            // that never happened is not paired with a close.
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return nestBrokerNode;
    }

    private ArrayList<ReportDataReportFailureBean> getAllReportExceptionDatasWithinDB() {
        // Reads the report-failure rows through the report-failure DAO; the open, close and
        // null-on-error rules are the same as the reader above.
        LogUtil.log(TAG, "BrokerBiz.getAllReportExceptionDatasWithinDB()");
        SQLiteDatabase db = null;
        ArrayList<ReportDataReportFailureBean> nestBrokerNode = null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDataReportFailureDaoImpl brokerNodeDao = new VdBrokerNodeDbDataReportFailureDaoImpl(db);
            nestBrokerNode = brokerNodeDao.getAllReportExceptionDatas();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.getAllReportExceptionDatasWithinDB() error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return nestBrokerNode;
    }


    private ArrayList<ReportDataChangeInfoBean> getAllBrokerNodeDbOSSFileUploadFailedDataWithinDB() {
        // Uses the same data-change DAO as the first reader, but calls its OSS-upload-failed
        // query.
        LogUtil.log(TAG, "BrokerBiz.getAllBrokerNodeDbOSSFileUploadFailedDataWithinDB()");
        SQLiteDatabase db = null;
        ArrayList<ReportDataChangeInfoBean> nestBrokerNode = null;
        try {
            db = DBManager.getInstance().openDatabase();
            VdBrokerNodeDbDataChangeInfoDaoImpl brokerNodeDao = new VdBrokerNodeDbDataChangeInfoDaoImpl(db);
            nestBrokerNode = brokerNodeDao.getAllBrokerNodeDbOSSFileUploadFailedDataWithinDB();
        } catch (Exception e) {
            LogUtil.log(TAG, "BrokerBiz.getAllBrokerNodeDbOSSFileUploadFailedDataWithinDB() error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance().closeDatabase();
            }
        }
        return nestBrokerNode;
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
        String method = null;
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
            method = "BrokerBiz.saveBusinessMessageRecord() exec error:" + e.getMessage();
        } finally {
            if (db != null) {
                // endTransaction is needed even after a failure, because beginTransaction ran
                // whenever db is non-null.
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        return method;
    }

    public String saveOrUpdateJsProtocolExecuteResult(String requestJson, boolean isUpdate) {
        // isUpdate chooses between inserting and updating the row parsed from requestJson; returns
        // null on success and an error text otherwise.
        LogUtil.log(TAG, "BrokerBiz.saveJsProtocolExecuteResult(): " + requestJson);
        String method = null;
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
            method = "BrokerBiz.saveJsProtocolExecuteResult() exec error:" + e.getMessage();
        } finally {
            if (db != null) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
        return method;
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

}
