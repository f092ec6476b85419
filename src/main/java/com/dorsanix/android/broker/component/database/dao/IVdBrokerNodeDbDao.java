package com.dorsanix.android.broker.component.database.dao;

import com.dorsanix.android.broker.component.database.dao.base.IBaseDao;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDb;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionListParam;

import java.util.List;

/**
 * queryNodeDbVersionParams returns the ids of the versions after a version sort, leaving out
 * any older than the newest base version; update only clears is_current_version on every version
 * row, whatever its arguments.
 */
public interface IVdBrokerNodeDbDao extends IBaseDao<VdBrokerNodeDb> {

    // 持久化添加节点数据库信息
    void add(VdBrokerNodeDb vdBrokerNodeDb);

    // 按版本序号查询其后各版本的id
    List<String> queryNodeDbVersionParams(int versionSort);
    // 清除所有版本的当前版本标识
    void update(String id, boolean isChangedDbSuc);

    /**
     * 获取所有ID
     * */
    List<String> getAllIds();

    /**
     * One entry per node database, with the highest version sort that is applied or pending.
     */
    List<QueryNodeDbVersionListParam>queryNodeDbVersionListParams();
}
