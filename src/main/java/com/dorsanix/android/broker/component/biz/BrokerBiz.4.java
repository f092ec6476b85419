/*
 * Runs background loops that report a broker node's database changes, report failures and
 * re-upload stored zip files to OSS. startReportTasks or initQueueAndStartPostTask calls start
 * methods that set a running flag and submit a worker to the shared pool. Each worker loops until
 * isBrokerInitInterrupted or an interrupt: it waits 10 s while the network is down, else calls a
 * report method that returns an empty string on success or a message otherwise, and pauses 10 s on
 * a message. The HTTP report methods block the worker on a CountDownLatch until the callback
 * finishes. The OSS loop raises isVdBrokerNodeDbDataChanged so the change-report loop resumes.
 */
package com.dorsanix.android.broker.component.biz;
import android.text.TextUtils;
import android.util.Pair;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorsanix.android.broker.component.config.UrlHelper;
import com.dorsanix.android.broker.component.entity.BusinessMsgRecordBean;
import com.dorsanix.android.broker.component.entity.ReportDataChangeInfoBean;
import com.dorsanix.android.broker.component.entity.ReportDataReportFailureBean;
import com.dorsanix.android.broker.component.http.OkHttpUtils;
import com.dorsanix.android.broker.component.http.StringCallBack;
import com.dorsanix.android.broker.component.http.been.ResponseBean;
import com.dorsanix.android.broker.component.oss.OssHelper;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.DataUtils;
import com.dorsanix.android.broker.component.utils.GsonParseUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.android.broker.component.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

public class BrokerBiz {
    static final String TAG = BrokerBiz.class.getSimpleName();
    /**
     * Running flags: each start method sets one to true before submitting its worker, and the
     * worker's finally block sets it back to false, so at most one loop per kind is launched
     * through these methods.
     */
    private boolean isPostExceptionTaskRun;
    private boolean isPostOssTaskRun;
    private boolean isPostBusinessMessageRecordTaskRun;
    /**
     * Hint flags: a report method returns early with a message while its flag is false, and clears
     * the flag itself once the database query returns no rows.
     */
    private boolean isVdBrokerNodeDbDataReportFailed;
    private boolean isVdBrokerNodeDbCsvUploadFailed;
    private StartPostTasksThread startPostTasksThread;
    private StartPostExceptionTasksThread startPostExceptionTasksThread;
    private UploadFailedCsvToOSSThread uploadFailedCsvToOSSThread;


    /**
     * Submitted to the pool as a Runnable, so run() executes on a pool thread and this Thread
     * object is never started itself; super.run() has no target and does nothing.
     */
    private class StartPostTasksThread extends Thread {
        @Override
        public void run() {
            super.run();
            LogUtil.log(TAG, "BrokerBiz.startPostTask() run() start ");
            try {
                // Blocks for the whole life of the loop; control returns here only when the loop
                // ends or throws.
                doStartPostChangedDatas();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(TAG, "BrokerBiz.startPostTask() run() error: " + e.getMessage());
            } finally {
                // Reset in finally so that startPostTasks can launch a new worker after a normal
                // end or an exception.
                isPostTaskRun = false;
                LogUtil.log(TAG, "BrokerBiz.startPostTask() run() end ");
            }
        }
    }

    /**
     * Same shape as StartPostTasksThread but drives the failure-report loop and clears
     * isPostExceptionTaskRun when it ends.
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
     * Same shape again for the OSS re-upload loop; clears isPostOssTaskRun in finally.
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
     * Checked at the top of every loop; once true, each loop exits after finishing its current
     * pass.
     */
    private boolean isBrokerInitInterrupted = false;
    /**
     * Set by startPostTasks and cleared by StartPostTasksThread's finally block or by
     * stopReportTask.
     */
    private boolean isPostTaskRun;
    private boolean isVdBrokerNodeDbDataChanged;
    /**
     * Guards reportDataChangeInfo against overlapping uploads; set before the HTTP call and
     * cleared once the latch is released.
     */
    private boolean isUploadingNormalTask;
    private boolean isUploadingOssTaskRun;
    private boolean isUploadingExceptionTask;
    private boolean isBusinessMessageRecordDataChanged;
    /**
     * Shared by the report workers and by the parse tasks queued from HTTP success callbacks; a
     * worker waiting on its latch holds one of the ten threads while the parse task needs another.
     */
    public static ExecutorService threadUtils = ThreadPoolUtils.getFixedPool(10);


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
                    Thread.sleep(10000);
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
                    Thread.sleep(10000);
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
        // initQueueAndStartPostTask or by reportCsvToOss.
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
                                // An empty error string is passed for the accepted batch; rejected
                                // batches are instead updated row by row with the error text.
                                boolean isBoolean = updateUploadReportStatusWithinDB(ids, "");
                                LogUtil.log(TAG, "reportDataChangeInfo isSucceed :" + isBoolean);
                            } else {
                                String msg = data.getErrorMsg();
                                LogUtil.log(TAG, "reportDataChangeInfo error1 :" + msg);
                                uploadError[0] = "reportDataChangeInfo error1 :" + msg;
                            }
                        } catch (Exception e) {
                            LogUtil.log(TAG, "reportDataChangeInfo error2 :" + e.getMessage());
                            uploadError[0] = "reportDataChangeInfo error2 :" + e.getMessage();
                        }
                        // Runs for a rejected response and for a parse exception alike, stamping
                        // every row with the same message.
                        if (!TextUtils.isEmpty(uploadError[0])) {
                            for (ReportDataChangeInfoBean b : changeInfos) {
                                String id = b.getId();
                                updateUploadReportStatusWithinDB(id, uploadError[0]);
                            }
                        }
                        countDownLatch.countDown();
                    }
                });
            }

            // Runs on the callback's own thread, not the pool; it marks every row with the failure
            // text and then releases the latch.
            @Override
            public void onFailure(String msg) {
                LogUtil.log(TAG, "reportDataChangeInfo error3 :" + msg);
                uploadError[0] = "reportDataChangeInfo error3 :" + msg;
                for (ReportDataChangeInfoBean b : changeInfos) {
                    String id = b.getId();
                    updateUploadReportStatusWithinDB(id, uploadError[0]);
                }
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

            String path = uploadResult.first;
            String error = uploadResult.second;
            // An empty error text skips the record with no database write and leaves msg
            // unchanged.
            if (TextUtils.isEmpty(error)) {
                continue;
            }
            // A non-empty error text is written as the record's status through
            // updateUploadReportStatusWithinDB.
            boolean isBoolean = updateUploadReportStatusWithinDB(id, error);
            if (!isBoolean) {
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
                                boolean isSucceed = updateUploadReportFailureStatusWithinDB(changeInfos, 2);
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
                            updateUploadReportFailureStatusWithinDB(changeInfos, 3);
                        }
                        countDownLatch.countDown();
                    }
                });

            }

            @Override
            public void onFailure(String msg) {
                LogUtil.log(TAG, "reportDataChangeInfo error3 :" + msg);
                uploadError[0] = "reportDataChangeInfo error3 :" + msg;

                updateUploadReportFailureStatusWithinDB(changeInfos, 3);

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


}
