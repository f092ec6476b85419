/*
 * Persistence contract for JS protocol execution results: it inserts a result, and updates one
 * with an int return value.
 */
package com.dorsanix.android.broker.component.database.dao;

import com.dorsanix.android.broker.component.database.dao.base.IBaseDao;
import com.dorsanix.android.broker.component.database.dao.entity.JSProtocolExecuteResultTable;

public interface IJsProtocolExecuteResultTableDao extends IBaseDao<JSProtocolExecuteResultTable> {

    public void add(JSProtocolExecuteResultTable jsProtocol);

    public int update(JSProtocolExecuteResultTable jsProtocol);
}
