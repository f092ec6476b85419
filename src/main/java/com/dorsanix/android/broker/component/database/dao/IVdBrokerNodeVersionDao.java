/*
 * Caches node database version information and tracks which versions still need to be applied,
 * starting from the current version sort. The sorts returned by getNeedUpdateVersionSorts are
 * strings, the same type getNeedUpdateVersionInfoByVersionSort accepts, so each one can be looked
 * up in turn.
 */
package com.dorsanix.android.broker.component.database.dao;

import android.util.Pair;

import com.dorsanix.android.broker.component.database.dao.base.IBaseDao;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionList;

import java.util.List;

public interface IVdBrokerNodeVersionDao extends IBaseDao<QueryNodeDbVersionList> {

    // 获取需要更新的版本序号
    List<String> getNeedUpdateVersionSorts(int currentVersionSort);

    // 获取当前客户化版本信息
    QueryNodeDbVersionList getCurrentNodeDbVersionInfo();

    // 删除历史客户化版本信息缓存
    void clearHistoryNodeDBVersionCache();

    // 清除版本操作失败的数据
    void clearVdBrokerNodeDbVersionOptFailedData(int currentVersionSort);

    // 更新数据库修改状态
    void update(String id, boolean isUpdated);

    // 根据版本序号查询待更新信息
    Pair<String, Integer> getNeedUpdateVersionInfoByVersionSort(String versionSort);

    /**
     * An overload of update(String, boolean) that takes the whole version bean instead of an id.
     */
    void update(QueryNodeDbVersionList queryNodeDbVersionList, boolean isUpdated);
}
