/*
 * Holds broker-wide business state in a volatile static instance field: flags for changed or
 * failed node data, csv-based initialisation progress, and four worker threads that each run one
 * posting or upload routine. Every database step here follows one pattern. It opens through
 * DBManager and works inside a transaction. It marks the transaction successful only when no
 * exception was raised. It always ends the transaction and closes the database in finally, so a
 * failure rolls the work back and still releases the connection. interruptInitOpt and onDestroy
 * tear state down in different ways, and testBatchInsertCos times several ways of writing 100 rows
 * to the change-info table.
 */
package com.dorsanix.android.broker.component.biz;
import android.util.Log;
import com.dorsanix.android.broker.component.database.dao.IVdBrokerNodeDbDataChangeInfoDao;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDbDataChangeInfo;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDataChangeInfoDaoImpl;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.service.SocketService;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * 功能描述: 业务管理类
 **/
public class BrokerBiz {
    static final String TAG = BrokerBiz.class.getSimpleName();
    /**
     * 实例对象
     */
    private static volatile BrokerBiz instance;
    /**
     * 节点数据库数据是否改变
     */
    private boolean isVdBrokerNodeDbDataChanged;
    /**
     * 数据改变是否异常,上报失败后置为true
     */
    private boolean isVdBrokerNodeDbDataReportFailed;
    /**
     * csv文件上传是否失败
     */
    private boolean isVdBrokerNodeDbCsvUploadFailed;
    /**
     * 业务信息记录表数据是否改变
     */
    private boolean isBusinessMessageRecordDataChanged;

    /**
     * 开启提交任务
     */
    private StartPostTasksThread startPostTasksThread;

    /**
     * 开启提交异常任务
     */
    private StartPostExceptionTasksThread startPostExceptionTasksThread;

    /**
     * 上传失败的csv文件到OSS的任务
     */
    private UploadFailedCsvToOSSThread uploadFailedCsvToOSSThread;

    /**
     * 开启业务信息记录任务
     */
    private StartPostBusinessMessageRecordTasksThread startPostBusinessMessageRecordTasksThread;

    /**
     * 初始化csv文件总个数
     */
    long totalInitCsvCount = 0L;

    /**
     * csv文件消费个数
     */
    private AtomicLong consumeCsvCount = new AtomicLong();

    /**
     * broker初始化的进度百分比
     */
    private float currentConsumePercent = -1f;

    /**
     * broker初始化是否被中断
     */
    private boolean isBrokerInitInterrupted = false;

    /**
     * broker是否初始化过
     */
    private boolean isBrokerInitialized = false;


    /**
     * Worker thread for the changed-data post routine; it swallows any Exception from the routine
     * so the thread ends quietly, and its finally block clears the running flag whatever the
     * outcome.
     */
    private class StartPostTasksThread extends Thread {
        @Override
        public void run() {
            // The thread was built without a Runnable, so Thread.run does nothing here and the
            // real work is the code that follows.
            super.run();
            LogUtil.log(TAG, "BrokerBiz.startPostTask() run() start ");
            try {
                // Runs on this worker thread, not the caller's, and keeps going until it returns
                // or throws.
                doStartPostChangedDatas();
            } catch (Exception E) {
                E.printStackTrace();
                LogUtil.log(TAG, "BrokerBiz.startPostTask() run() error: " + E.getMessage());
            } finally {
                // Cleared in finally so the flag is reset even when the routine throws, including
                // for an Error that the catch does not take.
                isPostTaskRun = false;
                LogUtil.log(TAG, "BrokerBiz.startPostTask() run() end ");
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
            } catch (Exception E) {
                E.printStackTrace();
                LogUtil.log(TAG, "BrokerBiz.startPostExceptionTasks() run() error: " + E.getMessage());
            } finally {
                isPostExceptionTaskRun = false;
                LogUtil.log(TAG, "BrokerBiz.startPostExceptionTasks() run() end ");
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
            } catch (Exception E) {
                E.printStackTrace();
                LogUtil.log(TAG, "BrokerBiz.startPostCssToOssTasks() run() error: " + E.getMessage());
            } finally {
                isPostOssTaskRun = false;
                LogUtil.log(TAG, "BrokerBiz.startPostCssToOssTasks() run() end ");
            }
        }
    }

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
            } catch (Exception E) {
                E.printStackTrace();
                LogUtil.log(TAG, "BrokerBiz.startPostBusinessMessageRecordTasks() run() error: " + E.getMessage());
            } finally {
                isPostBusinessMessageRecordTaskRun = false;
                LogUtil.log(TAG, "BrokerBiz.startPostBusinessMessageRecordTasks() run() end ");
            }
        }
    }
    /**
     * Runs seven steps in a fixed order, each in its own open/transaction/close block, and logs
     * elapsed milliseconds for the four write styles. The steps are: clear, insert row by row,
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
        // before use. interrupt only sets the thread's interrupt status, so a worker stops early
        // only if its routine checks that status or is blocked in an interruptible call.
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
     * @param dbName      数据库名
     * @param isQuerySone 是否为查询单个子节点的方法
     * @param sql         sql语句
     * @return 执行结果，出错时为错误信息
     */
    public String doExecuteSQL(String dbName, boolean isQuerySone, String... sql) {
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
            // The DAO does the actual execution; isQuerySone and the varargs SQL are passed
            // through unchanged.
            result = vdBrokerNodeDaoImpl.doExecuteSQL(isQuerySone, sql);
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
        // Clearing the static field last means the object is dropped only after its tasks,
        // receiver and stored version have been released.
        instance = null;
    }
}
