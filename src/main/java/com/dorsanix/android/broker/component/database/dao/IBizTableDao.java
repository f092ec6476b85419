/*
 * Reads business tables directly: it checks whether a row with a given id exists in a named table
 * and looks up a prescription's status by id.
 */
package com.dorsanix.android.broker.component.database.dao;

import com.dorsanix.android.broker.component.database.dao.base.IBaseDao;

public interface IBizTableDao extends IBaseDao<Object> {
    boolean isTheDataInDB(String tableName, String dataId);



    /**
     * @功能描述 根据处方id 找到处方的状态
     */
    int getPrescriptionStatusById(String id);




}
