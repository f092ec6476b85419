package com.dorsanix.android.broker.component.database.dao;

import com.dorsanix.android.broker.component.database.dao.base.IBaseDao;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDbDataReportFailure;
import com.dorsanix.android.broker.component.entity.QueryNodeDbDataChangeInfoBean;
import com.dorsanix.android.broker.component.entity.ReportDataReportFailureBean;

import java.util.ArrayList;

/**
 * Failure records follow a cycle: check for pending rows, load them, then set a report status.
 * getConsumeReportFailedTimes is keyed by data version and table name, not by an id.
 */
public interface IVdBrokerNodeDbDataReportFailureDao extends IBaseDao<VdBrokerNodeDbDataReportFailure> {

    // 查询本地中是否有需要上报推送的数据
    boolean hasBrokerNodeDbReportFailedDataNeedPost();

    // 获取所有需要上传的异常数据记录
    ArrayList<ReportDataReportFailureBean> getAllReportExceptionDatas();

    // 批量更新上报失败数据的上报状态
    void updateUploadReportFailureStatus(ArrayList<ReportDataReportFailureBean> reportDataReportFailureBeans, int reportStatus);

    // 获取消费上报失败次数
    int getConsumeReportFailedTimes(long dataVersion, String tableName);

    // 更新消费者数据的上报状态
    void updateConsumeReportStatus(ArrayList<QueryNodeDbDataChangeInfoBean.DownloadsEntity> downloadsEntitys, int status);

    // 更新该条数据的上报状态
    void updateUploadReportStatus(String id, ReportDataReportFailureBean reportFailureBeans);

    // 定期清理已上报的数据
    void doCleanLocalTableUploadedChangeData();
}
