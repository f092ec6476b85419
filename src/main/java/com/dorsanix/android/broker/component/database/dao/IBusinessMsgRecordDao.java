/*
 * Persistence contract for business message records. Records are added one at a time, read back in
 * batches of unreported beans, and then marked with a report status.
 */
package com.dorsanix.android.broker.component.database.dao;

import com.dorsanix.android.broker.component.database.dao.base.IBaseDao;
import com.dorsanix.android.broker.component.database.dao.entity.BusinessMsgRecord;
import com.dorsanix.android.broker.component.entity.BusinessMsgRecordBean;

import java.util.ArrayList;

public interface IBusinessMsgRecordDao extends IBaseDao<BusinessMsgRecord> {

    public boolean add(BusinessMsgRecord businessMsgRecord);

    /**
     * Takes the same bean list that getAllNotReportDatasLimitOneHundred returns, so a fetched
     * batch can be marked as a whole.
     */
    public void updateReportStatus(ArrayList<BusinessMsgRecordBean> businessMsgRecordBeans, int reportStatus);

    public ArrayList<BusinessMsgRecordBean> getAllNotReportDatasLimitOneHundred();

    void doCleanLocalTableUploadedChangeData();// 定期清理需要上报并已上报的数据

}
