package com.dorsanix.android.broker.component.entity;

import java.util.List;

/**
 * Answer of queryNodeDbVersionStructureById: the tables of the current node database version.
 */
public class NodeDbVersionStructureInfoBean {
    private List<NodeDbStructureDataListBean> nodeDbStructureDataList;

    public List<NodeDbStructureDataListBean> getNodeDbStructureDataList() {
        return nodeDbStructureDataList;
    }

    /**
     * One table: its name and its columns.
     */
    public static class NodeDbStructureDataListBean {
        private String tableName;
        private List<QueryNodeDbVersion.UpdateInfoDTOSEntity.TablesEntity.ColumnsEntity> columns;

        public String getTableName() {
            return tableName;
        }

        public List<QueryNodeDbVersion.UpdateInfoDTOSEntity.TablesEntity.ColumnsEntity> getColumns() {
            return columns;
        }
    }
}
