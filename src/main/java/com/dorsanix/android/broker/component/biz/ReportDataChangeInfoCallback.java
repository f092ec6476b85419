/*
 * Handles the server's reply to a data-change upload. onSuccess runs on BrokerBiz.threadUtils and
 * reads the reportFlag of each reply item, marking rows uploaded or upload-failed through
 * BrokerBiz.updateUploadReportStatus. A rejected reply, an empty item list, an exception or an
 * HTTP failure instead marks the whole finalChangeInfos batch failed with the error text.
 * uploadError is a one-element array shared with the caller. countDownLatch is counted down at the
 * end of each handler's task.
 */
package com.dorsanix.android.broker.component.biz;

import android.text.TextUtils;

import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDbDataChangeInfo;
import com.dorsanix.android.broker.component.entity.ReportDataChangeInfoBean;
import com.dorsanix.android.broker.component.http.HispitalProtocol;
import com.dorsanix.android.broker.component.http.StringCallBack;
import com.dorsanix.android.broker.component.http.been.ResponseBean;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.DataUtils;
import com.dorsanix.android.broker.component.utils.GsonParseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

// 处理数据上传回调
class ReportDataChangeInfoCallback implements StringCallBack {

    final BrokerBiz brokerBiz;

    final String[] uploadError;

    /**
     * The batch that is marked as a whole: uploaded when every reply item succeeds, failed when
     * the reply itself fails.
     */
    final ArrayList finalChangeInfos;

    final CountDownLatch countDownLatch;

    ReportDataChangeInfoCallback(BrokerBiz brokerBiz, String[] uploadError, ArrayList finalChangeInfos, CountDownLatch countDownLatch) {
        this.brokerBiz = brokerBiz;
        this.uploadError = uploadError;
        this.finalChangeInfos = finalChangeInfos;
        this.countDownLatch = countDownLatch;
    }

    @Override
    public void onSuccess(final String str) {
        BrokerBiz.threadUtils.execute(() -> {
            try {
                ResponseBean responseBean = GsonParseUtils.gson.fromJson(str, ResponseBean.class);
                if (DataUtils.checkData(responseBean)) {
                    List<ReportDataChangeInfoBean> reportDataChangeInfoBeans = GsonParseUtils.gson.fromJson(HispitalProtocol.getContentStr(str), new ReportDataChangeInfoTypeToken(this).getType());
                    // A null or empty item list is an error, so the batch is marked failed below
                    // rather than left unchanged.
                    if (reportDataChangeInfoBeans == null || reportDataChangeInfoBeans.size() <= 0) {
                        uploadError[0] = "reportDataChangeInfo error reportDataChangeInfoBeans is null";
                    } else {
                        updateUploadReportStatusByServerResponseData(reportDataChangeInfoBeans);
                    }
                } else {
                    String msg = responseBean.getErrorMsg();
                    LogUtil.log(BrokerBiz.TAG, "reportDataChangeInfo error1 :" + msg);
                    uploadError[0] = "reportDataChangeInfo error1 :" + msg;
                }
            } catch (Exception e) {
                LogUtil.log(BrokerBiz.TAG, "reportDataChangeInfo error2 :" + e.getMessage());
                uploadError[0] = "reportDataChangeInfo error2 :" + e.getMessage();
            }
            // Marks the batch failed for every error set above. If the per-item update throws part
            // way, the catch sets uploadError too. The whole batch is then marked failed, even
            // though some items may already have been updated.
            if (!TextUtils.isEmpty(uploadError[0])) {
                brokerBiz.updateUploadReportStatus(finalChangeInfos, uploadError[0], VdBrokerNodeDbDataChangeInfo.REPORT_FLAG_UPLOAD_FAILED);
            }
            countDownLatch.countDown();
        });
    }

    /**
     * 通过服务器返回数据更新表状态
     *
     * @param reportDataChangeInfoBeans
     */
    private void updateUploadReportStatusByServerResponseData(List<ReportDataChangeInfoBean> reportDataChangeInfoBeans) {
        // Null reply items are skipped, and every item whose flag is not REPORT_FLAG_UPLOADED
        // counts as failed.
        ArrayList<ReportDataChangeInfoBean> successBeans = new ArrayList<>();
        ArrayList<ReportDataChangeInfoBean> failBeans = new ArrayList<>();
        for (ReportDataChangeInfoBean bean : reportDataChangeInfoBeans) {
            if (bean == null) {
                continue;
            }
            if (bean.getReportFlag() == VdBrokerNodeDbDataChangeInfo.REPORT_FLAG_UPLOADED) {
                successBeans.add(bean);
            } else {
                failBeans.add(bean);
            }
        }
        // Compared against the full reply size, nulls included, so one null item sends an
        // otherwise all-success reply to the split path. For example, 3 uploaded items out of 3
        // mark the local finalChangeInfos rows. 2 uploaded and 1 other mark the reply beans
        // themselves: 2 as uploaded and 1 as failed.
        if (successBeans.size() == reportDataChangeInfoBeans.size()) {
            brokerBiz.updateUploadReportStatus(finalChangeInfos, null, VdBrokerNodeDbDataChangeInfo.REPORT_FLAG_UPLOADED);
            return;
        }
        if (successBeans.size() > 0) {
            brokerBiz.updateUploadReportStatus(successBeans, null, VdBrokerNodeDbDataChangeInfo.REPORT_FLAG_UPLOADED);
        }
        if (failBeans.size() > 0) {
            brokerBiz.updateUploadReportStatus(failBeans, "reportFlag is error", VdBrokerNodeDbDataChangeInfo.REPORT_FLAG_UPLOAD_FAILED);
        }
    }

    @Override
    public void onFailure(final String str) {
        BrokerBiz.threadUtils.execute(() -> {
            LogUtil.log(BrokerBiz.TAG, "reportDataChangeInfo error3 :" + str);
            uploadError[0] = "reportDataChangeInfo error3 :" + str;
            brokerBiz.updateUploadReportStatus(finalChangeInfos, uploadError[0], VdBrokerNodeDbDataChangeInfo.REPORT_FLAG_UPLOAD_FAILED);
            countDownLatch.countDown();
        });
    }
}
