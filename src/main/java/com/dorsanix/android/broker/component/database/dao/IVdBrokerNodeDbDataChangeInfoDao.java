/*
 * Tracks local database change records through reporting. Callers check for pending changes, load
 * the unreported ones, and then record a status and error message for the batch. For a table
 * change, the row's updateTime is looked up, data with that updateTime becomes an encrypted CSV
 * archive destined for OSS, and the single-record overload then stores the OSS path. Records that
 * failed OSS upload have their own check and query.
 */
package com.dorsanix.android.broker.component.database.dao;

import android.util.Pair;

import com.dorsanix.android.broker.component.database.dao.base.IBaseDao;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDbDataChangeInfo;
import com.dorsanix.android.broker.component.entity.ReportDataChangeInfoBean;

import java.util.ArrayList;

/**
 * getUpdateTimeById and getTableChangeDataInfoOssUrl read the business table named by tableName.
 * getTableChangeDataInfoOssUrl returns a flag together with a pair of strings.
 */
public interface IVdBrokerNodeDbDataChangeInfoDao extends IBaseDao<VdBrokerNodeDbDataChangeInfo> {

    // 查询本地数据库中是否有待上报的数据库变更数据
    boolean hasBrokerNodeDbChangedDataNeedPost();

    // 获取所有未上报的变更数据记录
    ArrayList<ReportDataChangeInfoBean> getAllNotReportDatas();

    // 更新数据的上报状态
    void updateUploadReportStatus(ArrayList<ReportDataChangeInfoBean> reportDataChangeInfoBeans, String errorMsg, int reportStatus);

    // 更新数据的OSS文件地址
    void updateUploadReportStatus(String id, String ossFilePath);

    // 查询指定表中指定id数据的updateTime
    String getUpdateTimeById(String tableName, String id);

    // 将指定表中指定updateTime的数据生成加密的CSV压缩包
    Pair<Boolean, Pair<String, String>> getTableChangeDataInfoOssUrl(String tableName, String updateTime);

    /**
     * Counts report failures for one change-info record, identified by its id.
     */
    int getReportFailedTimes(String brokerNodeDbDataChangeInfoId);

    /**
     * Like hasBrokerNodeDbChangedDataNeedPost, but for records whose OSS upload failed; pairs with
     * getAllBrokerNodeDbOSSFileUploadFailedDataWithinDB.
     */
    boolean hasBrokerNodeDbOSSFileUploadFailedDataWithinDB();

    // 获取所有上传OSS失败的数据
    ArrayList<ReportDataChangeInfoBean> getAllBrokerNodeDbOSSFileUploadFailedDataWithinDB();

    // 定期清理已上报的数据
    void doCleanLocalTableUploadedChangeData();
}
