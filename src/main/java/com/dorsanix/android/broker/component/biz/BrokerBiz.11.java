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
package com.dorsanix.android.broker.component.biz;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Pair;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDaoImpl;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.entity.QueryNodeDbDataChangeInfoBean;
import com.dorsanix.android.broker.component.event.BrokerInitProgressEvent;
import com.dorsanix.android.broker.component.http.OkHttpInterceptor;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.DateUtils;
import com.dorsanix.android.broker.component.utils.DownloadUtil;
import com.dorsanix.android.broker.component.utils.FileUtils;
import com.dorsanix.android.broker.component.utils.FloatUtil;
import com.dorsanix.android.broker.component.utils.RSAUtil;
import com.univocity.parsers.csv.CsvParser;
import com.univocity.parsers.csv.CsvParserSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state between concurrent consumers is the atomic consumed counter, the last posted
 * percent and the last time estimate.
 */
public class BrokerBiz {
    private static volatile BrokerBiz instance;

    static final String TAG = BrokerBiz.class.getSimpleName();
    /**
     * Copied unchanged into every progress event that is posted.
     */
    private String appOffLineTime;

    /**
     * One running flag per background job; each thread class clears its own flag in a finally
     * block, so it is cleared even when the job throws.
     */
    private boolean isPostTaskRun;
    private boolean isPostExceptionTaskRun;
    private boolean isPostOssTaskRun;
    private boolean isPostBusinessMessageRecordTaskRun;

    /**
     * Holder idiom: the instance is created only when BrokerBizHolder is first accessed, and JVM
     * class initialization makes that creation thread-safe.
     */
    private static final class BrokerBizHolder{
        private static final BrokerBiz holder = new BrokerBiz();
    }

    /**
     * Denominator of the progress percentage. When it is 0 the comparison consumeCsvCount < 0 is
     * false, so the percentage becomes 100 and no division by zero happens.
     */
    long totalInitCsvCount = 0;
    /**
     * Atomic so that several threads can each count a consumed CSV without losing increments.
     */
    private AtomicLong consumeCsvCount = new AtomicLong();
    /**
     * Starts at -1, which no computed percentage (0 to 100) can equal, so the first consumed CSV
     * always posts an event.
     */
    private float currentConsumePercent = -1;//解析csv的业务完成度
    private String estimatedSynTime;//预估需要的同步时长
    /**
     * Keeps registerNetworkChangeReceiver from registering the receiver a second time.
     */
    private boolean isRegisteredNetworkChangeReceiver = false;

    /**
     * Each thread class below follows the same shape: it logs start, runs one job, logs any
     * exception instead of letting it escape, then clears its flag and logs end.
     */
    private class StartPostBusinessMessageRecordTasksThread extends Thread {
        @Override
        public void run() {
            super.run();
            LogUtil.log(TAG, "BrokerBiz.startPostBusinessMessageRecordTasks() run() start ");
            try {
                // Exceptions from the queue pop are caught here, so the thread ends normally and
                // the flag is still reset.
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
                // A failed upload only gets logged; isPostOssTaskRun is cleared either way.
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
                // Same handling as the other threads; on error only the message is logged.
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
                // Clearing isPostTaskRun in finally lets a later start request run the job again
                // after a failure.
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
        int retryTime = 1;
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
                boolean sendCsvCountStateBool = consumeCsvCount.get() % 30 == 0;
                if (sendCsvCountStateBool) {
                    long csvSolveCostAvgTimeInMill = (System.currentTimeMillis() - initCsvTimeCell.get()) / 30;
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
                if (csvRecordCount >= 50) {
                    if (csvRecordCount % 50 == 0) {
                        LogUtil.log("kkkkkkk", "BrokerBiz.parseQueryNodeDbDataChangeInfoCsvFile() csvFile " + jsonArray.length() + " parsed cost:" + (System.currentTimeMillis() - lastSpendTime)+";ThreadName:"+Thread.currentThread().getName(),false);
                        long parserCsvTime = System.currentTimeMillis();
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
            int size = changeDataInfoJsonArrays.size();
            if(size>0){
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
     * names are skipped. Floats are read as Float, integers through getInt and blobs as byte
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
            // getInt reads a 32-bit value, so integer columns holding larger values do not keep
            // their full width here.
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
                    value = cursor.getInt(i);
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
                    value = cursor.getInt(i);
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
