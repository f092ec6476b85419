package com.dorsanix.android.broker.component.database.dao;

import com.dorsanix.android.broker.component.database.dao.base.IBaseDao;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNode;

/**
 * update rewrites only the questionnaire fields of the node with the given id.
 */
public interface IVdBrokerNodeDao extends IBaseDao<VdBrokerNode> {

    // 根据id修改节点信息
    void update(String id, String questionnaireCode, String questionnaireName,
                String questionnaireNodes, String questionnaireScopeCode, String questionnaireSucCode,
                String questionnaireSucMsg);

    VdBrokerNode findNestBrokerNode();

}
