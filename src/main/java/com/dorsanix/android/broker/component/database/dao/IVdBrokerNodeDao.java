package com.dorsanix.android.broker.component.database.dao;

import com.dorsanix.android.broker.component.database.dao.base.IBaseDao;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNode;

/**
 * update replaces the whole node row with the given id; updateDate becomes both its create and
 * update time.
 */
public interface IVdBrokerNodeDao extends IBaseDao<VdBrokerNode> {

    // 根据id修改节点信息
    void update(String id, String nodeCcAccount, String nodeCcPwd,
                String nodeName, String nodeNo, String updateDate,
                String centerType);

    VdBrokerNode findNestBrokerNode();

}
