/*
 * Exposes the broker's database, sync and reporting operations as a CC component: callers name an
 * action string and pass parameters, and onCall maps each action to a BrokerBiz, DBManager,
 * BizTableDaoImpl or SocketService call. Each branch, on its normal path, sends its own CCResult
 * through CC.sendCCResult with the caller's call id and then returns false. Most branches catch
 * exceptions and send the exception message as an error result. Parameters are read from the
 * params map by fixed keys, and three actions share the sqlJsonStr key.
 */
package com.dorsanix.android.broker.component;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.dorsanix.android.broker.component.biz.BrokerBiz;
import com.dorsanix.android.broker.component.database.dao.impl.BizTableDaoImpl;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.service.SocketService;
import com.dorsanix.android.broker.component.socket.LogUtil;

import net.sqlcipher.database.SQLiteDatabase;

public class BrokerComponent implements IComponent {
    private static final String TAG = "BrokerComponent";
    /**
     * 执行sql语句操作事件
     */
    public static final String ACTION_EXECUTE_SQL = "action_execute_sql";
    /**
     * The modified-SQL and query actions both read their payload from the sqlJsonStr parameter,
     * while the plain SQL action reads sqlModelList.
     */
    public static final String ACTION_EXECUTE_MODIFIED_SQL = "action_execute_modified_sql";
    public static final String ACTION_EXECUTE_QUERY_SQL = "action_execute_query_sql";

    public static final String ACTION_EXECUTE_BROKER_SERVICE_DESTROY = "action_execute_broker_service_destroy";
    /**
     * 保存业务消息记录
     */
    public static final String ACTION_SAVE_BUSINESS_MESSAGE_RECORD = "action_save_business_message_record";
    /**
     * 请求数据库同步服务器的数据
     */
    public static final String ACTION_BROKER_INIT = "action_broker_init";
    /**
     * 打断同步服务器数据流程
     */
    public static final String ACTION_BROKER_INIT_INTERRUPT = "action_broker_init_interrupt";

    /**
     * 销毁数据库实例
     */
    public static final String ACTION_BROKER_DB_DESTROY = "action_broker_db_destroy";
    /**
     * 清除缓存的数据
     */
    public static final String ACTION_CLEAR_CACHE_DATA = "action_clear_cache_data";
    /**
     * 通过处方id获取处方状态
     */
    public static final String ACTION_GET_PRESCRIPTION_STATUS = "action_get_prescription_status";
    /**
     * 通过挂号id检查对应的挂号数据是否已经在DB了
     */
    public static final String ACTION_GET_REGISTER_STATUS = "action_get_register_status";
    /**
     * 当前登录机构的broker数据库是否存在
     */
    public static final String ACTION_IS_BROKER_DB_EXISTS = "action_is_broker_db_exists";
    /**
     * 修复app被杀时可能存在的一些问题
     */
    public static final String ACTION_FIXED_BROKER_PROBLEMS_WHILE_APP_BE_KILLED = "action_fixed_broker_problems_while_app_be_killed";
    /**
     * 获取broker未上传的数据
     */
    public static final String ACTION_GET_BROKER_UNUPLOAD_DATA = "action_get_broker_unupload_data";

    /**
     * 缓存js协议执行的结果
     */
    public static final String ACTION_CACHE_JS_PROTOCOL = "action_cache_js_protocol";

    /**
     * CC looks this component up by the returned simple class name, BrokerComponent, and callers
     * pass one of the action constants above as the action name.
     */
    @Override
    public String getName() {
        return BrokerComponent.class.getSimpleName();
    }

    /**
     * Replies are sent from inside each case rather than through the return value, which is false
     * on every path.
     */
    @Override
    public boolean onCall(CC cc) {
        // A call without a context is rejected before its action name is read, and no result is
        // sent for it.
        if (cc.getContext() == null) {
            return false;
        }
        String actionName = cc.getActionName();
        // Each case ends in its own return false, so no case falls through into the next one.
        switch (actionName) {
            case ACTION_EXECUTE_SQL:
                String sql = (String) cc.getParams().get("sqlModelList");
                LogUtil.log(TAG, "ACTION_EXECUTE_SQL:" + sql);
                try {
                    String errorMsg = BrokerBiz.getInstance().executeSQL(sql);
                    // The string from executeSQL goes back as the success payload under key result
                    // even when it is non-empty, so the caller must inspect it. The modified-SQL
                    // action below handles its message differently.
                    CCResult mccResult = CCResult.success("result", errorMsg);
                    CC.sendCCResult(cc.getCallId(), mccResult);
                } catch (Exception e) {
                    CCResult mccResult = CCResult.error(e.getMessage());
                    CC.sendCCResult(cc.getCallId(), mccResult);
                }
                return false;
            case ACTION_EXECUTE_MODIFIED_SQL:
                String sqlJsonStr = (String) cc.getParams().get("sqlJsonStr");
                LogUtil.log(TAG, "ACTION_EXECUTE_MODIFIED_SQL:" + sqlJsonStr);
                try {
                    String errorMsg = BrokerBiz.getInstance().executeModifiedSQL(sqlJsonStr);
                    CCResult mccResult;
                    // TextUtils.isEmpty treats null and the empty string alike, so either one from
                    // executeModifiedSQL means success. Any text becomes the error message, for
                    // example a returned "no such table" produces CCResult.error with exactly that
                    // text.
                    if (TextUtils.isEmpty(errorMsg)) {
                        mccResult = CCResult.success();
                    } else {
                        mccResult = CCResult.error(errorMsg);
                    }
                    CC.sendCCResult(cc.getCallId(), mccResult);
                } catch (Exception e) {
                    CCResult mccResult = CCResult.error(e.getMessage());
                    CC.sendCCResult(cc.getCallId(), mccResult);
                }
                return false;
            case ACTION_EXECUTE_QUERY_SQL:
                String queryJsonStr = (String) cc.getParams().get("sqlJsonStr");
                LogUtil.log(TAG, "ACTION_EXECUTE_QUERY_SQL:" + queryJsonStr);
                try {
                    // The query result string from executeQuerySQL is passed back as-is under key
                    // result. An exception from the query becomes an error result carrying its
                    // message.
                    String result = BrokerBiz.getInstance().executeQuerySQL(queryJsonStr);
                    CCResult mccResult = CCResult.success("result", result);
                    CC.sendCCResult(cc.getCallId(), mccResult);
                } catch (Exception e) {
                    CCResult mccResult = CCResult.error(e.getMessage());
                    CC.sendCCResult(cc.getCallId(), mccResult);
                }
                return false;
            case ACTION_EXECUTE_BROKER_SERVICE_DESTROY:
                LogUtil.log(TAG, "ACTION_EXECUTE_BROKER_SERVICE_DESTROY");
                try {
                    // BrokerBiz.onDestroy is also run by the clear-cache action, but there only
                    // after a successful database clear.
                    BrokerBiz.getInstance().onDestroy();
                    CCResult mccResult = CCResult.success();
                    CC.sendCCResult(cc.getCallId(), mccResult);
                } catch (Exception e) {
                    CCResult mccResult = CCResult.error(e.getMessage());
                    CC.sendCCResult(cc.getCallId(), mccResult);
                }
                return false;
            case ACTION_SAVE_BUSINESS_MESSAGE_RECORD:
                LogUtil.log(TAG, "ACTION_SAVE_BUSINESS_MESSAGE_RECORD");
                String messageRecord = (String) cc.getParams().get("sqlJsonStr");
                try {
                    // Same convention as the modified-SQL action: a null or empty string means the
                    // record was saved, and any text is sent back as the error.
                    String error = BrokerBiz.getInstance().saveBusinessMessageRecord(messageRecord);
                    if (!TextUtils.isEmpty(error)) {
                        CCResult mccResult = CCResult.error(error);
                        CC.sendCCResult(cc.getCallId(), mccResult);
                    } else {
                        CCResult mccResult = CCResult.success();
                        CC.sendCCResult(cc.getCallId(), mccResult);
                    }
                } catch (Exception e) {
                    CCResult mccResult = CCResult.error(e.getMessage());
                    CC.sendCCResult(cc.getCallId(), mccResult);
                }
                return false;
            case ACTION_BROKER_INIT:
                LogUtil.log(TAG, "ACTION_BROKER_INIT start");
                // onCall waits for startSynchronousRequests to return its error message before
                // replying, and that message is logged before it decides the result.
                String errorMsg = BrokerBiz.getInstance().startSynchronousRequests();
                LogUtil.log(TAG, "ACTION_BROKER_INIT end:" + errorMsg);
                if (!TextUtils.isEmpty(errorMsg)) {
                    CCResult mccResult = CCResult.error(errorMsg);
                    CC.sendCCResult(cc.getCallId(), mccResult);
                } else {
                    CCResult mccResult = CCResult.success();
                    CC.sendCCResult(cc.getCallId(), mccResult);
                }
                return false;
            case ACTION_BROKER_INIT_INTERRUPT:
                LogUtil.log(TAG, "ACTION_BROKER_INIT_INTERRUPT");
                // Success is reported whether or not an init was running when interruptInitOpt was
                // called.
                BrokerBiz.getInstance().interruptInitOpt();
                CCResult mccResult = CCResult.success();
                CC.sendCCResult(cc.getCallId(), mccResult);
                return false;
            case ACTION_BROKER_DB_DESTROY:
                //销毁数据库实例，同时停止初始化操作
                LogUtil.log(TAG, "ACTION_BROKER_DB_DESTROY");
                // The database instance is destroyed first, then any running init is interrupted.
                // Success is sent without checking the outcome of either call.
                DBManager.getInstance().destroy();
                BrokerBiz.getInstance().interruptInitOpt();
                CCResult mccDestroyResult = CCResult.success();
                CC.sendCCResult(cc.getCallId(), mccDestroyResult);
                return false;
            case ACTION_CLEAR_CACHE_DATA:
                //清除当前登录机构的缓存信息,同时停止初始化操作
                LogUtil.log(TAG, "ACTION_CLEAR_CACHE_DATA");
                // Init is interrupted before the current organization's database is cleared.
                // BrokerBiz.onDestroy runs only when clearCurrentLoginOrgDB returns true, and
                // success is sent in both cases.
                BrokerBiz.getInstance().interruptInitOpt();
                if (DBManager.getInstance().clearCurrentLoginOrgDB()) {
                    BrokerBiz.getInstance().onDestroy();
                }
                CCResult mccClearResult = CCResult.success();
                CC.sendCCResult(cc.getCallId(), mccClearResult);
                return false;
            case ACTION_GET_PRESCRIPTION_STATUS:
                LogUtil.log(TAG, "ACTION_GET_PRESCRIPTION_STATUS");
                String prescriptionId = (String) cc.getParams().get("prescriptionId");
                SQLiteDatabase prescriptionSqLiteDatabase = null;
                // If opening or querying fails, an error result is sent instead of a status.
                int status = 0;
                try {
                    // The database is opened for this one request and wrapped in a BizTableDaoImpl
                    // for a single lookup.
                    prescriptionSqLiteDatabase = DBManager.getInstance().openDatabase();
                    BizTableDaoImpl bizTableDao = new BizTableDaoImpl(prescriptionSqLiteDatabase);
                    status = bizTableDao.getPrescriptionStatusById(prescriptionId);
                } catch (Exception e) {
                    LogUtil.log(TAG, "BrokerBiz.getPrescriptionStatusById() exec error:" + e.getMessage());
                    CC.sendCCResult(cc.getCallId(), CCResult.error(e.getMessage()));
                    return false;
                } finally {
                    // closeDatabase is skipped when openDatabase threw, so a close is only made
                    // for an open that returned a database. The finally block also runs on the
                    // early return inside catch.
                    if (prescriptionSqLiteDatabase != null) {
                        DBManager.getInstance().closeDatabase();
                    }
                }
                // The integer from getPrescriptionStatusById goes back under key status.
                CCResult mccPrescriptionStatusResult = CCResult.success("status", status);
                CC.sendCCResult(cc.getCallId(), mccPrescriptionStatusResult);
                return false;
            case ACTION_GET_REGISTER_STATUS:
                LogUtil.log(TAG, "ACTION_GET_REGISTER_STATUS");
                String registerId = (String) cc.getParams().get("registerId");
                SQLiteDatabase sqLiteDatabase = null;
                // A lookup failure is reported as an error result, not as a missing registration.
                boolean isTheDataInDB = false;
                try {
                    sqLiteDatabase = DBManager.getInstance().openDatabase();
                    BizTableDaoImpl bizTableDao = new BizTableDaoImpl(sqLiteDatabase);
                    // Looks up registerId in the registration table. The boolean goes back under
                    // key isTheRegisterInDB.
                    isTheDataInDB = bizTableDao.isTheDataInDB("registration", registerId);
                } catch (Exception e) {
                    LogUtil.log(TAG, "BrokerBiz.getNodeDbVersionIds() exec error:" + e.getMessage());
                    CC.sendCCResult(cc.getCallId(), CCResult.error(e.getMessage()));
                    return false;
                } finally {
                    // Same pairing as the prescription lookup: the database is closed only if
                    // openDatabase returned one, including on the error path.
                    if (sqLiteDatabase != null) {
                        DBManager.getInstance().closeDatabase();
                    }
                }
                CCResult mccGetRegisterStatusResult = CCResult.success("isTheRegisterInDB", isTheDataInDB);
                CC.sendCCResult(cc.getCallId(), mccGetRegisterStatusResult);
                return false;
            case ACTION_IS_BROKER_DB_EXISTS:
                // The broker database counts as existing when DBManager reports its logic table as
                // present. The answer goes back under key dbExists.
                boolean logicTableExists = DBManager.getInstance().isLogicTableExists();
                LogUtil.log(TAG, "ACTION_IS_BROKER_DB_EXISTS:" + logicTableExists);
                CCResult mccIsDBExistsResult = CCResult.success("dbExists", logicTableExists);
                CC.sendCCResult(cc.getCallId(), mccIsDBExistsResult);
                return false;
            case ACTION_FIXED_BROKER_PROBLEMS_WHILE_APP_BE_KILLED:
                //解决app被杀时出现的的一些问题
                LogUtil.log(TAG, "ACTION_FIXED_BROKER_PROBLEMS_WHILE_APP_BE_KILLED");
                // Report tasks are restarted before SocketService.onCreate is called directly on
                // its singleton. Success is sent without checking either call.
                BrokerBiz.getInstance().startReportTasks();
                SocketService.getInstance().onCreate();
                CCResult mccFixedProblemsWhileDestroyResult = CCResult.success();
                CC.sendCCResult(cc.getCallId(), mccFixedProblemsWhileDestroyResult);
                return false;
            case ACTION_GET_BROKER_UNUPLOAD_DATA:
                LogUtil.log(TAG, "ACTION_GET_BROKER_UNUPLOAD_DATA");
                try {
                    // The unuploaded data string goes back under key result. An exception instead
                    // sends an error carrying its message.
                    String result = BrokerBiz.getInstance().getBrokerUnuploadData();
                    CCResult mccGetBrokerUnUploadDataResult = CCResult.success("result", result);
                    CC.sendCCResult(cc.getCallId(), mccGetBrokerUnUploadDataResult);
                } catch (Exception e) {
                    CCResult mccGetBrokerUnUploadDataResult = CCResult.error(e.getMessage());
                    CC.sendCCResult(cc.getCallId(), mccGetBrokerUnUploadDataResult);
                }
                return false;
            case ACTION_CACHE_JS_PROTOCOL:
                String jsProtocolJsonStr = (String) cc.getParams().get("jsProtocolJsonStr");
                // isUpdate is unboxed from a Boolean, so the caller must supply it. It is
                // forwarded, together with the JSON, to saveOrUpdateJsProtocolExecuteResult.
                boolean isUpdate = (Boolean) cc.getParams().get("isUpdate");
                LogUtil.log(TAG, "ACTION_CACHE_JS_PROTOCOL:" + jsProtocolJsonStr + "---->" + isUpdate);
                try {
                    String errMsg = BrokerBiz.getInstance().saveOrUpdateJsProtocolExecuteResult(jsProtocolJsonStr, isUpdate);
                    // A non-empty message from the save or update becomes the error, and an empty
                    // or null one means success.
                    if (!TextUtils.isEmpty(errMsg)) {
                        CCResult mccCacheJsProtocolResult = CCResult.error(errMsg);
                        CC.sendCCResult(cc.getCallId(), mccCacheJsProtocolResult);

                    } else {
                        CC.sendCCResult(cc.getCallId(), CCResult.success());
                    }
                    // Logged after the reply has been sent, so the log line also appears on
                    // success, where the message is empty or null.
                    LogUtil.log(TAG, "ACTION_CACHE_JS_PROTOCOL:" + errMsg);
                } catch (Exception e) {
                    CCResult mccCacheJsProtocolResult = CCResult.error(e.getMessage());
                    CC.sendCCResult(cc.getCallId(), mccCacheJsProtocolResult);
                    LogUtil.log(TAG, "ACTION_CACHE_JS_PROTOCOL error:" + e.getMessage());
                }
                return false;
        }
        // Action names not matched above reach here and return false with no result sent.
        return false;
    }
}
