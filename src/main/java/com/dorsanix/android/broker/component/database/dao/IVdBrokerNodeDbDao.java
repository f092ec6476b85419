package com.dorsanix.android.broker.component.database.dao;

import com.dorsanix.android.broker.component.database.dao.base.IBaseDao;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDb;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionListParam;

import java.util.List;

/**
 * Version records carry a change status: queryNodeDbVersionParams filters by it, and update
 * records success as a boolean.
 */
public interface IVdBrokerNodeDbDao extends IBaseDao<VdBrokerNodeDb> {

    // 持久化添加版本信息
    void add(VdBrokerNodeDb vdBrokerNodeDb);

    // 按修改状态查询版本信息
    List<String> queryNodeDbVersionParams(int versionSort);
    // 更新数据库修改状态
    void update(String id, boolean isChangedDbSuc);

    /**
     * 获取所有ID
     * */
    List<String> getAllIds();

    /**
     * Takes no status filter, unlike queryNodeDbVersionParams.
     */
    List<QueryNodeDbVersionListParam>queryNodeDbVersionListParams();
}
