/*
 * Describes one versioned database release as a mutable data holder: version metadata in the outer
 * object plus three lists of nested records for schema changes, program update files and base data
 * files. Each schema-change entry groups database, table, column, index and foreign-key
 * operations, each carrying an int operation code from the constants declared here. Behaviour is
 * limited to a few reads over the stored values: getMaxBaseVersionDataVersion scans the base data
 * list, getActionTypeStr maps foreign-key action codes to SQL keywords, and convert maps one base
 * data record onto a download entity of another bean. The remaining members are accessors, 0/1
 * flag checks and toString methods, and nothing here validates, sorts or copies the values it is
 * given.
 */
package com.dorsanix.android.broker.component.entity;

import java.util.Date;
import java.util.List;

/**
 * No constructor is declared, so instances start from the implicit no-arg constructor with null
 * references and zero ints, and are then filled through setters. ProgramUpdateInfosEntity and
 * BaseVersionDataListEntity are inner (non-static) classes, so each of their instances must be
 * created through an existing QueryNodeDbVersion, as in version.new BaseVersionDataListEntity().
 */
public class QueryNodeDbVersion {

    /**
     * 执行顺序标识 dbType 库操作
     */
    public static final int EXECUTION_OBJECT_DB_TYPE = 1;
    /**
     * 执行顺序标识 tableType 表操作
     */
    public static final int EXECUTION_OBJECT_TABLE_TYPE = 2;
    /**
     * 执行顺序标识 columnType 列操作
     */
    public static final int EXECUTION_OBJECT_COLUMN_TYPE = 3;

    /**
     * 执行顺序标识 dbType 库操作  def dbOperateType
     */
    public static final int DDL_DB_OPERATE_TYPE_CREATE = 1;
    /**
     * The database, table, index, column and foreign-key code groups all reuse small integers
     * starting at 1, so a raw operateType of 2 means delete for a database but insert for a
     * column. Read each code only against the constants of its own group.
     */
    public static final int DDL_DB_OPERATE_TYPE_DELETE = 2;

    /**
     * 执行顺序标识 def TableOperateType
     */
    public static final int DDL_TABLE_OPERATE_TYPE_CREATE = 1;
    /**
     * The table codes share numbers with the column codes that follow: 5 is a table rename here
     * but a column rename in the column group, and 1 means create in both.
     */
    public static final int DDL_TABLE_OPERATE_TYPE_DROP = 3;
    public static final int DDL_TABLE_OPERATE_TYPE_TRUNCATE = 4;
    public static final int DDL_TABLE_OPERATE_TYPE_UPDATE_TABLE_NAME = 5;
    /**
     * 索引操作类型创建
     */
    public static final int DDL_INDEX_OPERATE_TYPE_CREATE = 1;
    /**
     * 索引操作类型删除
     */
    public static final int DDL_INDEX_OPERATE_TYPE_DELETE = 2;

    /**
     * 创建表
     */
    public static final int DDL_COLUMN_OPERATE_TYPE_CREATE_TABLE = 1;
    /**
     * 新增字段
     */
    public static final int DDL_COLUMN_OPERATE_TYPE_INSERT = 2;
    /**
     * 删除字段
     */
    public static final int DDL_COLUMN_OPERATE_TYPE_DELETE = 3;
    /**
     * 修改字段属性
     */
    public static final int DDL_COLUMN_OPERATE_TYPE_UPDATE = 4;
    /**
     * 修改字段名称及属性
     */
    public static final int DDL_COLUMN_OPERATE_TYPE_UPDATE_COLUMN_NAME = 5;

    /**
     * 外键操作类型创建
     */
    public static final int DDL_FOREIGNKEY_OPERATE_TYPE_CREATE = 1;
    /**
     * 外键操作类型删除
     */
    public static final int DDL_FOREIGNKEY_OPERATE_TYPE_DELETE = 2;

    /**
     * 级联类型约束 cascade
     */
    public static final int FOREIGN_ACTION_TYPE_CASCADE = 1;
    /**
     * 非操作类型约束 NO ACTION
     */
    public static final int FOREIGN_ACTION_TYPE_NO_ACTION = 2;
    /**
     * 无限制类型约束 RESTRICT
     */
    public static final int FOREIGN_ACTION_TYPE_NO_RESTRICT = 3;
    /**
     * 置空原有约束约束
     */
    public static final int FOREIGN_ACTION_TYPE_NO_SET_NULL = 4;
    /**
     * 根据日志路径
     */
    public static final int UPDATE_TYPE_FROM_SERVER_SQL_FILE_PATH = 1;
    /**
     * 根据版本源生成的sql指定sql日志
     */
    public static final int UPDATE_TYPE_FROM_LOCAL_SQL = 2;

    /**
     * Unlike the integer codes around it, this marker is a String, so compare it with equals
     * rather than ==.
     */
    public static final String PRIMARY_KEY = "PRI";
    /**
     * 字段唯一索引
     */
    public static final int COLUMN_INDEX_UNIQUE_TYPE = 1;
    /**
     * 字段普通索引
     */
    public static final int COLUMN_INDEX_NORMAL_TYPE = 2;

    /**
     * isBaseVersion() treats only this exact value as a base version; the int default 0, and any
     * number other than 1, read as not base.
     */
    public static final int IS_BASE_VERSION = 1;

    /**
     * This second family of DDL codes forms a single numbering from 1 to 17 with no repeats, so
     * one int can name any of these actions without a separate group tag.
     */
    public final static int DDL_CREATE_TABLE = 1;
    public final static int DDL_UPDATE_TABLE_NAME = 2;
    public final static int DDL_UPDATE_TABLE_COMMENT = 3;
    public final static int DDL_UPDATE_COLUMN_NAME = 4;
    public final static int DDL_INSERT_COLUMN = 5;
    /**
     * Declaration order does not follow numeric order: delete-column is 9 but sits before the
     * codes 6 to 8, so iterate by value, not by position, if the order matters.
     */
    public final static int DDL_DELETE_COLUMN = 9;
    public final static int DDL_UPDATE_COLUMN_COMMENT = 6;
    public final static int DDL_UPDATE_COLUMN_DEFAULT_VALUE = 7;
    public final static int DDL_INSERT_SOME_COLUMN = 8;
    public final static int DDL_CLEAR_TABLE = 10;
    public final static int DDL_DROP_TABLE = 11;
    public final static int DDL_DROP_DB = 12;
    public final static int DDL_SHRINK_DB_SPACE = 13;

    /**
     * The index and foreign-key codes continue the same sequence at 14 to 17 rather than
     * restarting at 1 as the grouped constants above do.
     */
    public final static int DDL_ADD_COLUMN_INDEX = 14;
    public final static int DDL_DELETE_COLUMN_INDEX = 15;
    public final static int DDL_ADD_FOREIGN_KEY = 16;
    public final static int DDL_DELETE_FOREIGN_KEY = 17;

    private String nodeDb;
    /**
     * The flag and sort fields are primitive ints, so an unset value reads as 0 rather than null;
     * a 0 here cannot be told apart from an explicit 0.
     */
    private int releaseFlag;
    private int versionSort;
    private int isNeedApplicationUpdate;
    private String remark;
    /**
     * The outer record keeps its times as java.util.Date, while UpdateInfoDTOSEntity and
     * ProgramUpdateInfosEntity and their nested entities keep theirs as String, so comparing them
     * requires parsing one side first.
     */
    private Date updateTime;
    private int isCurrentVersion;
    private Date createTime;
    /**
     * All list fields stay null until their setter runs. getMaxBaseVersionDataVersion checks its
     * list for null; any other code that iterates these lists has to check for null itself.
     */
    private List<ProgramUpdateInfosEntity> programUpdateInfos;
    private String versionNo;
    /**
     * Each element bundles the operations of one schema-change step; see UpdateInfoDTOSEntity for
     * its sub-lists.
     */
    private List<UpdateInfoDTOSEntity> updateInfoDTOS;

    /**
     * This list is the only input of getMaxBaseVersionDataVersion, so replacing or mutating it
     * changes that method's result on its next call.
     */
    private List<BaseVersionDataListEntity> baseVersionDataList;
    private String id;
    private int isDel;
    /**
     * Stored as a raw int; isBaseVersion() interprets it against IS_BASE_VERSION.
     */
    private int isBaseVersion;

    public void setNodeDb(String nodeDb) {
        this.nodeDb = nodeDb;
    }

    public void setReleaseFlag(int releaseFlag) {
        this.releaseFlag = releaseFlag;
    }

    public void setVersionSort(int versionSort) {
        this.versionSort = versionSort;
    }

    public void setIsNeedApplicationUpdate(int isNeedApplicationUpdate) {
        this.isNeedApplicationUpdate = isNeedApplicationUpdate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIsCurrentVersion(int isCurrentVersion) {
        this.isCurrentVersion = isCurrentVersion;
    }

    public void setProgramUpdateInfos(List<ProgramUpdateInfosEntity> programUpdateInfos) {
        this.programUpdateInfos = programUpdateInfos;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setUpdateInfoDTOS(List<UpdateInfoDTOSEntity> updateInfoDTOS) {
        this.updateInfoDTOS = updateInfoDTOS;
    }

    /**
     * Returns the stored list itself, not a copy, so additions or removals made by the caller
     * change this object's state and the next getMaxBaseVersionDataVersion result.
     */
    public List<BaseVersionDataListEntity> getBaseVersionDataList() {
        return baseVersionDataList;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list are
     * visible here too; passing null is allowed and makes getMaxBaseVersionDataVersion return 0.
     */
    public void setBaseVersionDataList(List<BaseVersionDataListEntity> baseVersionDataList) {
        this.baseVersionDataList = baseVersionDataList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public String getNodeDb() {
        return nodeDb;
    }

    public int getReleaseFlag() {
        return releaseFlag;
    }

    public int getVersionSort() {
        return versionSort;
    }

    public int getIsNeedApplicationUpdate() {
        return isNeedApplicationUpdate;
    }

    public String getRemark() {
        return remark;
    }

    public int getIsCurrentVersion() {
        return isCurrentVersion;
    }

    public List<ProgramUpdateInfosEntity> getProgramUpdateInfos() {
        return programUpdateInfos;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public List<UpdateInfoDTOSEntity> getUpdateInfoDTOS() {
        return updateInfoDTOS;
    }

    public String getId() {
        return id;
    }

    public int getIsDel() {
        return isDel;
    }

    /**
     * java.util.Date is mutable and the same object is returned, so calling setTime on the result
     * changes this record's update time.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the raw stored code; use isBaseVersion() when only the yes/no answer is needed.
     */
    public int getIsBaseVersion() {
        return isBaseVersion;
    }

    /**
     * For example, a stored value of 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean isBaseVersion() {
        return isBaseVersion == IS_BASE_VERSION;
    }

    public void setIsBaseVersion(int isBaseVersion) {
        this.isBaseVersion = isBaseVersion;
    }

    /**
     * Returns the largest dataVersion found among the base data records, using 0 as the floor. For
     * a list whose records hold versions 3, 7 and 5, v goes 0 to 3, then to 7, then stays 7, and 7
     * is returned.
     */
    public long getMaxBaseVersionDataVersion() {
        // Starting at 0 means a null list, an empty list, or a list whose versions are all zero or
        // negative each yields 0, so 0 cannot tell "no records" from "records at version 0".
        long v = 0l;
        // The null check must come before size(); the size check only skips the loop, which would
        // do nothing on an empty list anyway.
        if (baseVersionDataList != null && baseVersionDataList.size() > 0) {
            for (QueryNodeDbVersion.BaseVersionDataListEntity baseVersionDataListEntity : baseVersionDataList) {
                long version = baseVersionDataListEntity.getDataVersion();
                // The strict comparison only replaces v with a larger value, so equal versions
                // leave it unchanged and the result is the maximum regardless of list order.
                if (v < version) {
                    v = version;
                }
            }
        }
        return v;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by concatenation: string fields are wrapped in quotes without
        // escaping, so a null remark prints as "remark":"null" and a quote inside a value is
        // copied verbatim. Dates print via Date.toString, and the lists print through
        // List.toString and their elements' own toString, whose form is ClassName{...}, so only
        // the top level follows the JSON shape.
        return "{" +
                "\"nodeDb\":\"" + nodeDb + '\"' +
                ",\"releaseFlag\":" + releaseFlag +
                ",\"versionSort\":" + versionSort +
                ",\"isNeedApplicationUpdate\":" + isNeedApplicationUpdate +
                ",\"remark\":\"" + remark + '\"' +
                ",\"updateTime\":\"" + updateTime + '\"' +
                ",\"isCurrentVersion\":" + isCurrentVersion +
                ",\"createTime\":\"" + createTime + '\"' +
                ",\"programUpdateInfos\":" + programUpdateInfos +
                ",\"versionNo\":\"" + versionNo + '\"' +
                ",\"updateInfoDTOS\":" + updateInfoDTOS +
                ",\"baseVersionDataList\":" + baseVersionDataList +
                ",\"id\":\"" + id + '\"' +
                ",\"isDel\":" + isDel +
                ",\"isBaseVersion\":" + isBaseVersion +
                '}';
    }

    /**
     * A static nested class, so it can be created without a QueryNodeDbVersion instance; the
     * entity classes declared inside it are inner classes, though, and need an
     * UpdateInfoDTOSEntity instance to be created.
     */
    public static class UpdateInfoDTOSEntity {
        /**
         * Each sub-list holds one kind of operation for this step; any of them may be null if its
         * setter was never called.
         */
        private List<DatabasesEntity> databases;
        private List<ForeignKeysEntity> foreignKeys;
        /**
         * Inside this class the name ColumnsEntity resolves to UpdateInfoDTOSEntity.ColumnsEntity,
         * whose columnLength is an Integer, not to the like-named class nested in TablesEntity.
         */
        private List<ColumnsEntity> columns;
        /**
         * executionObject, executionFlag and executionOrder are ints that default to 0; nothing in
         * this class sorts entries by executionOrder, so any ordering is left to the code that
         * reads the list.
         */
        private int executionObject;
        private String nodeDbVersion;
        private String remark;
        /**
         * Times in this entity are kept as raw strings, unlike the Date fields of the outer
         * record, and are never parsed here.
         */
        private String updateTime;
        private int executionFlag;
        private int executionOrder;
        /**
         * Tables listed here carry their own column list of TablesEntity.ColumnsEntity, separate
         * from the columns list of this entity.
         */
        private List<TablesEntity> tables;
        private List<IndexesEntity> indexes;
        private String createTime;
        private String id;
        private int isDel;

        public void setDatabases(List<DatabasesEntity> databases) {
            this.databases = databases;
        }

        public void setForeignKeys(List<ForeignKeysEntity> foreignKeys) {
            this.foreignKeys = foreignKeys;
        }

        public void setColumns(List<ColumnsEntity> columns) {
            this.columns = columns;
        }

        public void setExecutionObject(int executionObject) {
            this.executionObject = executionObject;
        }

        public void setNodeDbVersion(String nodeDbVersion) {
            this.nodeDbVersion = nodeDbVersion;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setExecutionFlag(int executionFlag) {
            this.executionFlag = executionFlag;
        }

        public void setExecutionOrder(int executionOrder) {
            this.executionOrder = executionOrder;
        }

        public void setTables(List<TablesEntity> tables) {
            this.tables = tables;
        }

        public void setIndexes(List<IndexesEntity> indexes) {
            this.indexes = indexes;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public List<DatabasesEntity> getDatabases() {
            return databases;
        }

        public List<ForeignKeysEntity> getForeignKeys() {
            return foreignKeys;
        }

        public List<ColumnsEntity> getColumns() {
            return columns;
        }

        public int getExecutionObject() {
            return executionObject;
        }

        public String getNodeDbVersion() {
            return nodeDbVersion;
        }

        public String getRemark() {
            return remark;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getExecutionFlag() {
            return executionFlag;
        }

        public int getExecutionOrder() {
            return executionOrder;
        }

        public List<TablesEntity> getTables() {
            return tables;
        }

        public List<IndexesEntity> getIndexes() {
            return indexes;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public int getIsDel() {
            return isDel;
        }

        /**
         * Nested lists print through their elements' toString, so a single entry can expand into
         * its databases, tables with their columns, indexes and foreign keys.
         */
        @Override
        public String toString() {
            return "UpdateInfoDTOSEntity{" +
                    "databases=" + databases +
                    ", foreignKeys=" + foreignKeys +
                    ", columns=" + columns +
                    ", executionObject=" + executionObject +
                    ", nodeDbVersion='" + nodeDbVersion + '\'' +
                    ", remark='" + remark + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", executionFlag=" + executionFlag +
                    ", executionOrder=" + executionOrder +
                    ", tables=" + tables +
                    ", indexes=" + indexes +
                    ", createTime='" + createTime + '\'' +
                    ", id='" + id + '\'' +
                    ", isDel=" + isDel +
                    '}';
        }

        /**
         * An inner class: create it through an existing entry, as in dto.new DatabasesEntity(),
         * since it holds a reference to that enclosing entry.
         */
        public class DatabasesEntity {
            private String databaseName;
            private String createTime;
            /**
             * Reads 0 when never set, and no constant in this class uses 0, so an unset value
             * matches none of the operation codes.
             */
            private int operateType;
            /**
             * Charset and collation are kept as free text and passed through without checking.
             */
            private String defaultCharset;
            private String remark;
            private String updateTime;
            private String id;
            private int isDel;
            /**
             * A String reference, not an object link; this class never resolves it to an
             * UpdateInfoDTOSEntity.
             */
            private String nodeDbUpdateInfo;
            private String defaultCollate;

            public void setDatabaseName(String databaseName) {
                this.databaseName = databaseName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setOperateType(int operateType) {
                this.operateType = operateType;
            }

            public void setDefaultCharset(String defaultCharset) {
                this.defaultCharset = defaultCharset;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsDel(int isDel) {
                this.isDel = isDel;
            }

            public void setNodeDbUpdateInfo(String nodeDbUpdateInfo) {
                this.nodeDbUpdateInfo = nodeDbUpdateInfo;
            }

            public void setDefaultCollate(String defaultCollate) {
                this.defaultCollate = defaultCollate;
            }

            public String getDatabaseName() {
                return databaseName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getOperateType() {
                return operateType;
            }

            public String getDefaultCharset() {
                return defaultCharset;
            }

            public String getRemark() {
                return remark;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getId() {
                return id;
            }

            public int getIsDel() {
                return isDel;
            }

            public String getNodeDbUpdateInfo() {
                return nodeDbUpdateInfo;
            }

            public String getDefaultCollate() {
                return defaultCollate;
            }

            @Override
            public String toString() {
                return "DatabasesEntity{" +
                        "databaseName='" + databaseName + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", operateType=" + operateType +
                        ", defaultCharset='" + defaultCharset + '\'' +
                        ", remark='" + remark + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", id='" + id + '\'' +
                        ", isDel=" + isDel +
                        ", nodeDbUpdateInfo='" + nodeDbUpdateInfo + '\'' +
                        ", defaultCollate='" + defaultCollate + '\'' +
                        '}';
            }
        }

        /**
         * Describes one foreign-key operation between a source table and a target table; being an
         * inner class, it also needs an UpdateInfoDTOSEntity instance to be created.
         */
        public class ForeignKeysEntity {
            /**
             * The delete and update action fields hold raw codes; pass either one to
             * getActionTypeStr to get its SQL keyword, for example 4 gives SET NULL.
             */
            private int deleteActionType;
            private String databaseName;
            private int updateActionType;
            /**
             * Reads 0 when unset, which matches neither foreign-key operation code 1 nor 2.
             */
            private int operateType;
            private String remark;
            private String updateTime;
            private String tableName;
            private String createTime;
            private String targetDatabaseName;
            /**
             * Column names on each side are single Strings; this class never splits them or checks
             * that the two sides have the same number of columns.
             */
            private String foreignKeyColumns;
            private String targetTableName;
            private String id;
            private int isDel;
            private String nodeDbUpdateInfo;
            private String targetForeignKeyColumns;
            private String foreignKeyName;

            public void setDeleteActionType(int deleteActionType) {
                this.deleteActionType = deleteActionType;
            }

            public void setDatabaseName(String databaseName) {
                this.databaseName = databaseName;
            }

            public void setUpdateActionType(int updateActionType) {
                this.updateActionType = updateActionType;
            }

            public void setOperateType(int operateType) {
                this.operateType = operateType;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setTableName(String tableName) {
                this.tableName = tableName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setTargetDatabaseName(String targetDatabaseName) {
                this.targetDatabaseName = targetDatabaseName;
            }

            public void setForeignKeyColumns(String foreignKeyColumns) {
                this.foreignKeyColumns = foreignKeyColumns;
            }

            public void setTargetTableName(String targetTableName) {
                this.targetTableName = targetTableName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsDel(int isDel) {
                this.isDel = isDel;
            }

            public void setNodeDbUpdateInfo(String nodeDbUpdateInfo) {
                this.nodeDbUpdateInfo = nodeDbUpdateInfo;
            }

            public void setTargetForeignKeyColumns(String targetForeignKeyColumns) {
                this.targetForeignKeyColumns = targetForeignKeyColumns;
            }

            public void setForeignKeyName(String foreignKeyName) {
                this.foreignKeyName = foreignKeyName;
            }

            public int getDeleteActionType() {
                return deleteActionType;
            }

            public String getDatabaseName() {
                return databaseName;
            }

            public int getUpdateActionType() {
                return updateActionType;
            }

            public int getOperateType() {
                return operateType;
            }

            public String getRemark() {
                return remark;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getTableName() {
                return tableName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTargetDatabaseName() {
                return targetDatabaseName;
            }

            public String getForeignKeyColumns() {
                return foreignKeyColumns;
            }

            public String getTargetTableName() {
                return targetTableName;
            }

            public String getId() {
                return id;
            }

            public int getIsDel() {
                return isDel;
            }

            public String getNodeDbUpdateInfo() {
                return nodeDbUpdateInfo;
            }

            public String getTargetForeignKeyColumns() {
                return targetForeignKeyColumns;
            }

            public String getForeignKeyName() {
                return foreignKeyName;
            }

            @Override
            public String toString() {
                return "ForeignKeysEntity{" +
                        "deleteActionType=" + deleteActionType +
                        ", databaseName='" + databaseName + '\'' +
                        ", updateActionType=" + updateActionType +
                        ", operateType=" + operateType +
                        ", remark='" + remark + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", tableName='" + tableName + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", targetDatabaseName='" + targetDatabaseName + '\'' +
                        ", foreignKeyColumns='" + foreignKeyColumns + '\'' +
                        ", targetTableName='" + targetTableName + '\'' +
                        ", id='" + id + '\'' +
                        ", isDel=" + isDel +
                        ", nodeDbUpdateInfo='" + nodeDbUpdateInfo + '\'' +
                        ", targetForeignKeyColumns='" + targetForeignKeyColumns + '\'' +
                        ", foreignKeyName='" + foreignKeyName + '\'' +
                        '}';
            }

            /**
             * Maps a foreign-key action code to its SQL keyword. It reads only its argument and no
             * field, so the caller chooses whether to pass deleteActionType or updateActionType.
             */
            public String getActionTypeStr(int actionType) {
                switch (actionType) {
                    // Case labels may use the outer class constants because they are compile-time
                    // int constants, which a switch requires.
                    case FOREIGN_ACTION_TYPE_NO_ACTION:
                        // The two literals join at compile time into one constant, so the method
                        // returns the text NO ACTION.
                        return "NO " + "ACTION";
                    case FOREIGN_ACTION_TYPE_NO_RESTRICT:
                        return "RESTRICT";
                    case FOREIGN_ACTION_TYPE_NO_SET_NULL:
                        return "SET NULL";
                    // Code 1 shares its branch with default, so an unset field (0), or an unknown
                    // code such as 9, also yields CASCADE rather than failing.
                    case FOREIGN_ACTION_TYPE_CASCADE:
                    default:
                        return "CASCADE";
                }
            }
        }

        /**
         * Describes one table-level operation together with the columns it defines; this is an
         * inner class, so it needs an UpdateInfoDTOSEntity instance.
         */
        public class TablesEntity {
            private String databaseName;
            private String createTime;
            /**
             * tableRemark and remark are two separate fields; setting one leaves the other
             * unchanged.
             */
            private String tableRemark;
            /**
             * Here the name ColumnsEntity resolves to the member class declared inside
             * TablesEntity, whose columnLength is a primitive int, not to
             * UpdateInfoDTOSEntity.ColumnsEntity.
             */
            private List<ColumnsEntity> columns;
            private int operateType;
            /**
             * Kept apart from tableName so that both the previous and the current name are
             * available on the same object; nothing here checks that they differ.
             */
            private String oldTableName;
            private String remark;
            private String updateTime;
            private String id;
            private int isDel;
            private String nodeDbUpdateInfo;
            private String tableName;

            public void setDatabaseName(String databaseName) {
                this.databaseName = databaseName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setTableRemark(String tableRemark) {
                this.tableRemark = tableRemark;
            }

            /**
             * Stores the caller's list reference; later changes to that list are seen through
             * getColumns.
             */
            public void setColumns(List<ColumnsEntity> columns) {
                this.columns = columns;
            }

            public void setOperateType(int operateType) {
                this.operateType = operateType;
            }

            public void setOldTableName(String oldTableName) {
                this.oldTableName = oldTableName;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsDel(int isDel) {
                this.isDel = isDel;
            }

            public void setNodeDbUpdateInfo(String nodeDbUpdateInfo) {
                this.nodeDbUpdateInfo = nodeDbUpdateInfo;
            }

            public void setTableName(String tableName) {
                this.tableName = tableName;
            }

            public String getDatabaseName() {
                return databaseName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTableRemark() {
                return tableRemark;
            }

            public List<ColumnsEntity> getColumns() {
                return columns;
            }

            public int getOperateType() {
                return operateType;
            }

            public String getOldTableName() {
                return oldTableName;
            }

            public String getRemark() {
                return remark;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getId() {
                return id;
            }

            public int getIsDel() {
                return isDel;
            }

            public String getNodeDbUpdateInfo() {
                return nodeDbUpdateInfo;
            }

            public String getTableName() {
                return tableName;
            }

            @Override
            public String toString() {
                return "TablesEntity{" +
                        "databaseName='" + databaseName + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", tableRemark='" + tableRemark + '\'' +
                        ", columns=" + columns +
                        ", operateType=" + operateType +
                        ", oldTableName='" + oldTableName + '\'' +
                        ", remark='" + remark + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", id='" + id + '\'' +
                        ", isDel=" + isDel +
                        ", nodeDbUpdateInfo='" + nodeDbUpdateInfo + '\'' +
                        ", tableName='" + tableName + '\'' +
                        '}';
            }

            /**
             * Nested two levels deep, so creating one needs a TablesEntity instance, which in turn
             * needs an UpdateInfoDTOSEntity instance. It has the same fields as
             * UpdateInfoDTOSEntity.ColumnsEntity except that columnLength is an int here.
             */
            public class ColumnsEntity {
                private int columnNo;
                private String locationColumnName;
                /**
                 * A primitive int, so an unset length reads as 0 and cannot be told apart from an
                 * explicit length of 0.
                 */
                private int columnLength;
                private String databaseName;
                private String columnDefaultValue;
                private int operateType;
                /**
                 * locationType and locationColumnName are stored side by side; neither is checked
                 * against the other.
                 */
                private int locationType;
                private String columnRemark;
                private String remark;
                private String updateTime;
                private String oldColumnName;
                private String tableName;
                private String columnType;
                private String createTime;
                /**
                 * isPrimary and isMandatory are 0/1 ints read by isPrimaryKey and isNotNull.
                 */
                private int isPrimary;
                private String id;
                private int columnPrecision;
                private int isDel;
                private String nodeDbUpdateInfo;
                private String nodeDbUpdateInfoTable;
                private int isMandatory;
                private String columnName;

                public void setColumnNo(int columnNo) {
                    this.columnNo = columnNo;
                }

                public void setLocationColumnName(String locationColumnName) {
                    this.locationColumnName = locationColumnName;
                }

                public void setColumnLength(int columnLength) {
                    this.columnLength = columnLength;
                }

                public void setDatabaseName(String databaseName) {
                    this.databaseName = databaseName;
                }

                public void setColumnDefaultValue(String columnDefaultValue) {
                    this.columnDefaultValue = columnDefaultValue;
                }

                public void setOperateType(int operateType) {
                    this.operateType = operateType;
                }

                public void setLocationType(int locationType) {
                    this.locationType = locationType;
                }

                public void setColumnRemark(String columnRemark) {
                    this.columnRemark = columnRemark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public void setOldColumnName(String oldColumnName) {
                    this.oldColumnName = oldColumnName;
                }

                public void setTableName(String tableName) {
                    this.tableName = tableName;
                }

                public void setColumnType(String columnType) {
                    this.columnType = columnType;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setIsPrimary(int isPrimary) {
                    this.isPrimary = isPrimary;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setColumnPrecision(int columnPrecision) {
                    this.columnPrecision = columnPrecision;
                }

                public void setIsDel(int isDel) {
                    this.isDel = isDel;
                }

                public void setNodeDbUpdateInfo(String nodeDbUpdateInfo) {
                    this.nodeDbUpdateInfo = nodeDbUpdateInfo;
                }

                public void setNodeDbUpdateInfoTable(String nodeDbUpdateInfoTable) {
                    this.nodeDbUpdateInfoTable = nodeDbUpdateInfoTable;
                }

                public void setIsMandatory(int isMandatory) {
                    this.isMandatory = isMandatory;
                }

                public void setColumnName(String columnName) {
                    this.columnName = columnName;
                }

                public int getColumnNo() {
                    return columnNo;
                }

                public String getLocationColumnName() {
                    return locationColumnName;
                }

                public int getColumnLength() {
                    return columnLength;
                }

                public String getDatabaseName() {
                    return databaseName;
                }

                public String getColumnDefaultValue() {
                    return columnDefaultValue;
                }

                public int getOperateType() {
                    return operateType;
                }

                public int getLocationType() {
                    return locationType;
                }

                public String getColumnRemark() {
                    return columnRemark;
                }

                public String getRemark() {
                    return remark;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public String getOldColumnName() {
                    return oldColumnName;
                }

                public String getTableName() {
                    return tableName;
                }

                public String getColumnType() {
                    return columnType;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getIsPrimary() {
                    return isPrimary;
                }

                public String getId() {
                    return id;
                }

                public int getColumnPrecision() {
                    return columnPrecision;
                }

                public int getIsDel() {
                    return isDel;
                }

                public String getNodeDbUpdateInfo() {
                    return nodeDbUpdateInfo;
                }

                public String getNodeDbUpdateInfoTable() {
                    return nodeDbUpdateInfoTable;
                }

                public int getIsMandatory() {
                    return isMandatory;
                }

                public String getColumnName() {
                    return columnName;
                }

                /**
                 * 是否是主键
                 *
                 * @return bool
                 */
                public boolean isPrimaryKey() {
                    // Only the exact value 1 counts, so 0 (unset) and any other number such as 2
                    // give false.
                    return 1 == isPrimary;
                }

                /**
                 * Same rule as isPrimaryKey: 1 gives true, while 0 or any other value gives false.
                 */
                public boolean isNotNull() {
                    return 1 == isMandatory;
                }

                /**
                 * Prints columnLength as a number, so an unset length appears as 0 here, while the
                 * other ColumnsEntity shows null.
                 */
                @Override
                public String toString() {
                    return "ColumnsEntity{" +
                            "columnNo=" + columnNo +
                            ", locationColumnName='" + locationColumnName + '\'' +
                            ", columnLength=" + columnLength +
                            ", databaseName='" + databaseName + '\'' +
                            ", columnDefaultValue='" + columnDefaultValue + '\'' +
                            ", operateType=" + operateType +
                            ", locationType=" + locationType +
                            ", columnRemark='" + columnRemark + '\'' +
                            ", remark='" + remark + '\'' +
                            ", updateTime='" + updateTime + '\'' +
                            ", oldColumnName='" + oldColumnName + '\'' +
                            ", tableName='" + tableName + '\'' +
                            ", columnType='" + columnType + '\'' +
                            ", createTime='" + createTime + '\'' +
                            ", isPrimary=" + isPrimary +
                            ", id='" + id + '\'' +
                            ", columnPrecision=" + columnPrecision +
                            ", isDel=" + isDel +
                            ", nodeDbUpdateInfo='" + nodeDbUpdateInfo + '\'' +
                            ", nodeDbUpdateInfoTable='" + nodeDbUpdateInfoTable + '\'' +
                            ", isMandatory=" + isMandatory +
                            ", columnName='" + columnName + '\'' +
                            '}';
                }
            }
        }

        /**
         * Column entity used by UpdateInfoDTOSEntity.columns; it is an inner class, so it needs an
         * UpdateInfoDTOSEntity instance to be created.
         */
        public class ColumnsEntity {
            private int columnNo;
            private String locationColumnName;
            /**
             * Boxed Integer, unlike the int in TablesEntity.ColumnsEntity, so an unset length
             * stays null instead of 0.
             */
            private Integer columnLength;
            private String databaseName;
            private String columnDefaultValue;
            private int operateType;
            private int locationType;
            private String columnRemark;
            private String remark;
            private String updateTime;
            private String oldColumnName;
            private String tableName;
            private String columnType;
            private String createTime;
            private int isPrimary;
            private String id;
            private int columnPrecision;
            private int isDel;
            private String nodeDbUpdateInfo;
            private String nodeDbUpdateInfoTable;
            private int isMandatory;
            private String columnName;

            public void setColumnNo(int columnNo) {
                this.columnNo = columnNo;
            }

            public void setLocationColumnName(String locationColumnName) {
                this.locationColumnName = locationColumnName;
            }

            /**
             * Accepts null, which keeps the length unset.
             */
            public void setColumnLength(Integer columnLength) {
                this.columnLength = columnLength;
            }

            public void setDatabaseName(String databaseName) {
                this.databaseName = databaseName;
            }

            public void setColumnDefaultValue(String columnDefaultValue) {
                this.columnDefaultValue = columnDefaultValue;
            }

            public void setOperateType(int operateType) {
                this.operateType = operateType;
            }

            public void setLocationType(int locationType) {
                this.locationType = locationType;
            }

            public void setColumnRemark(String columnRemark) {
                this.columnRemark = columnRemark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setOldColumnName(String oldColumnName) {
                this.oldColumnName = oldColumnName;
            }

            public void setTableName(String tableName) {
                this.tableName = tableName;
            }

            public void setColumnType(String columnType) {
                this.columnType = columnType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setIsPrimary(int isPrimary) {
                this.isPrimary = isPrimary;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setColumnPrecision(int columnPrecision) {
                this.columnPrecision = columnPrecision;
            }

            public void setIsDel(int isDel) {
                this.isDel = isDel;
            }

            public void setNodeDbUpdateInfo(String nodeDbUpdateInfo) {
                this.nodeDbUpdateInfo = nodeDbUpdateInfo;
            }

            public void setNodeDbUpdateInfoTable(String nodeDbUpdateInfoTable) {
                this.nodeDbUpdateInfoTable = nodeDbUpdateInfoTable;
            }

            public void setIsMandatory(int isMandatory) {
                this.isMandatory = isMandatory;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }

            public int getColumnNo() {
                return columnNo;
            }

            public String getLocationColumnName() {
                return locationColumnName;
            }

            /**
             * May return null; assigning the result to an int unboxes it and throws
             * NullPointerException when the length was never set.
             */
            public Integer getColumnLength() {
                return columnLength;
            }

            public String getDatabaseName() {
                return databaseName;
            }

            public String getColumnDefaultValue() {
                return columnDefaultValue;
            }

            public int getOperateType() {
                return operateType;
            }

            public int getLocationType() {
                return locationType;
            }

            public String getColumnRemark() {
                return columnRemark;
            }

            public String getRemark() {
                return remark;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getOldColumnName() {
                return oldColumnName;
            }

            public String getTableName() {
                return tableName;
            }

            public String getColumnType() {
                return columnType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsPrimary() {
                return isPrimary;
            }

            public String getId() {
                return id;
            }

            public int getColumnPrecision() {
                return columnPrecision;
            }

            public int getIsDel() {
                return isDel;
            }

            public String getNodeDbUpdateInfo() {
                return nodeDbUpdateInfo;
            }

            public String getNodeDbUpdateInfoTable() {
                return nodeDbUpdateInfoTable;
            }

            public int getIsMandatory() {
                return isMandatory;
            }

            public String getColumnName() {
                return columnName;
            }

            /**
             * 是否是主键
             *
             * @return bool
             */
            public boolean isPrimaryKey() {
                // Only 1 counts as a primary key; 0, the default, and other values give false.
                return 1 == isPrimary;
            }

            /**
             * Same 0/1 rule on isMandatory: 1 gives true, while 0 or any other value gives false.
             */
            public boolean isNotNull() {
                return 1 == isMandatory;
            }

            @Override
            public String toString() {
                // An unset columnLength prints as null here, whereas the other ColumnsEntity would
                // print 0.
                return "ColumnsEntity{" +
                        "columnNo=" + columnNo +
                        ", locationColumnName='" + locationColumnName + '\'' +
                        ", columnLength=" + columnLength +
                        ", databaseName='" + databaseName + '\'' +
                        ", columnDefaultValue='" + columnDefaultValue + '\'' +
                        ", operateType=" + operateType +
                        ", locationType=" + locationType +
                        ", columnRemark='" + columnRemark + '\'' +
                        ", remark='" + remark + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", oldColumnName='" + oldColumnName + '\'' +
                        ", tableName='" + tableName + '\'' +
                        ", columnType='" + columnType + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", isPrimary=" + isPrimary +
                        ", id='" + id + '\'' +
                        ", columnPrecision=" + columnPrecision +
                        ", isDel=" + isDel +
                        ", nodeDbUpdateInfo='" + nodeDbUpdateInfo + '\'' +
                        ", nodeDbUpdateInfoTable='" + nodeDbUpdateInfoTable + '\'' +
                        ", isMandatory=" + isMandatory +
                        ", columnName='" + columnName + '\'' +
                        '}';
            }
        }

        /**
         * Describes one index operation on a table; being an inner class, it also needs an
         * UpdateInfoDTOSEntity instance.
         */
        public class IndexesEntity {
            private String databaseName;
            private String indexName;
            private int operateType;
            private String remark;
            private String updateTime;
            private String tableName;
            /**
             * indexType and indexLength are ints defaulting to 0; this class applies no range or
             * code check to them.
             */
            private int indexType;
            private int indexLength;
            private String createTime;
            /**
             * The indexed columns arrive as one String, which this class never splits.
             */
            private String indexColumns;
            private String id;
            private String indexRemark;
            private int isDel;
            private String nodeDbUpdateInfo;

            public void setDatabaseName(String databaseName) {
                this.databaseName = databaseName;
            }

            public void setIndexName(String indexName) {
                this.indexName = indexName;
            }

            public void setOperateType(int operateType) {
                this.operateType = operateType;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setTableName(String tableName) {
                this.tableName = tableName;
            }

            public void setIndexType(int indexType) {
                this.indexType = indexType;
            }

            public void setIndexLength(int indexLength) {
                this.indexLength = indexLength;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setIndexColumns(String indexColumns) {
                this.indexColumns = indexColumns;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIndexRemark(String indexRemark) {
                this.indexRemark = indexRemark;
            }

            public void setIsDel(int isDel) {
                this.isDel = isDel;
            }

            public void setNodeDbUpdateInfo(String nodeDbUpdateInfo) {
                this.nodeDbUpdateInfo = nodeDbUpdateInfo;
            }

            public String getDatabaseName() {
                return databaseName;
            }

            public String getIndexName() {
                return indexName;
            }

            public int getOperateType() {
                return operateType;
            }

            public String getRemark() {
                return remark;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getTableName() {
                return tableName;
            }

            public int getIndexType() {
                return indexType;
            }

            public int getIndexLength() {
                return indexLength;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getIndexColumns() {
                return indexColumns;
            }

            public String getId() {
                return id;
            }

            public String getIndexRemark() {
                return indexRemark;
            }

            public int getIsDel() {
                return isDel;
            }

            public String getNodeDbUpdateInfo() {
                return nodeDbUpdateInfo;
            }

            @Override
            public String toString() {
                return "IndexesEntity{" +
                        "databaseName='" + databaseName + '\'' +
                        ", indexName='" + indexName + '\'' +
                        ", operateType=" + operateType +
                        ", remark='" + remark + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", tableName='" + tableName + '\'' +
                        ", indexType=" + indexType +
                        ", indexLength=" + indexLength +
                        ", createTime='" + createTime + '\'' +
                        ", indexColumns='" + indexColumns + '\'' +
                        ", id='" + id + '\'' +
                        ", indexRemark='" + indexRemark + '\'' +
                        ", isDel=" + isDel +
                        ", nodeDbUpdateInfo='" + nodeDbUpdateInfo + '\'' +
                        '}';
            }
        }
    }

    /**
     * An inner class of QueryNodeDbVersion, so it needs an outer instance to be created; unlike
     * the outer record, its times are Strings.
     */
    public class ProgramUpdateInfosEntity {
        private String createTime;
        private String versionNo;
        private String nodeDbVersion;
        private String remark;
        private String updateTime;
        private String id;
        private int isDel;
        /**
         * Both paths are stored as given; nothing here checks that they exist or relate to each
         * other.
         */
        private String remoteFilePath;
        private String localFilePath;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public void setNodeDbVersion(String nodeDbVersion) {
            this.nodeDbVersion = nodeDbVersion;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public void setRemoteFilePath(String remoteFilePath) {
            this.remoteFilePath = remoteFilePath;
        }

        public void setLocalFilePath(String localFilePath) {
            this.localFilePath = localFilePath;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public String getNodeDbVersion() {
            return nodeDbVersion;
        }

        public String getRemark() {
            return remark;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getId() {
            return id;
        }

        public int getIsDel() {
            return isDel;
        }

        public String getRemoteFilePath() {
            return remoteFilePath;
        }

        public String getLocalFilePath() {
            return localFilePath;
        }

        @Override
        public String toString() {
            return "ProgramUpdateInfosEntity{" +
                    "createTime='" + createTime + '\'' +
                    ", versionNo='" + versionNo + '\'' +
                    ", nodeDbVersion='" + nodeDbVersion + '\'' +
                    ", remark='" + remark + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", id='" + id + '\'' +
                    ", isDel=" + isDel +
                    ", remoteFilePath='" + remoteFilePath + '\'' +
                    ", localFilePath='" + localFilePath + '\'' +
                    '}';
        }
    }

    /**
     * One base data record; an inner class of QueryNodeDbVersion, with Date times like the outer
     * record rather than the Strings of the update entities.
     */
    public class BaseVersionDataListEntity {

        private Date createTime;
        /**
         * A long read by the outer getMaxBaseVersionDataVersion; it reads 0 when unset, the same
         * value that method returns for an empty list.
         */
        private long dataVersion;
        private String dbName;
        private String nodeDbVersion;
        /**
         * convert hands this value to the bean's changeDataInfoUrl, so the name changes across
         * that mapping.
         */
        private String dataFileUrl;
        private Date updateTime;
        private String remark;
        private String id;
        private int isDel;
        private String tableName;

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setNodeDbVersion(String nodeDbVersion) {
            this.nodeDbVersion = nodeDbVersion;
        }

        public void setDataFileUrl(String dataFileUrl) {
            this.dataFileUrl = dataFileUrl;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public String getDbName() {
            return dbName;
        }

        public String getNodeDbVersion() {
            return nodeDbVersion;
        }

        public String getDataFileUrl() {
            return dataFileUrl;
        }

        public String getRemark() {
            return remark;
        }

        public String getId() {
            return id;
        }

        public int getIsDel() {
            return isDel;
        }

        public String getTableName() {
            return tableName;
        }

        /**
         * The value compared by getMaxBaseVersionDataVersion; the largest across the list wins.
         */
        public long getDataVersion() {
            return dataVersion;
        }

        public void setDataVersion(long dataVersion) {
            this.dataVersion = dataVersion;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public Date getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Date updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Dates are wrapped in single quotes and rendered through Date.toString, so the output
         * follows the default Date format and time zone.
         */
        @Override
        public String toString() {
            return "BaseVersionDataListEntity{" +
                    "createTime='" + createTime + '\'' +
                    ", dataVersion=" + dataVersion +
                    ", dbName='" + dbName + '\'' +
                    ", nodeDbVersion='" + nodeDbVersion + '\'' +
                    ", dataFileUrl='" + dataFileUrl + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", remark='" + remark + '\'' +
                    ", id='" + id + '\'' +
                    ", isDel=" + isDel +
                    ", tableName='" + tableName + '\'' +
                    '}';
        }

        /**
         * Builds a new DownloadsEntity on each call and fills it from this record through setters;
         * this record is left unchanged.
         */
        public QueryNodeDbDataChangeInfoBean.DownloadsEntity convert() {
            // Created with plain new and no enclosing instance, so DownloadsEntity is a static
            // member of QueryNodeDbDataChangeInfoBean, unlike the inner classes here.
            QueryNodeDbDataChangeInfoBean.DownloadsEntity bean = new QueryNodeDbDataChangeInfoBean.DownloadsEntity();
            bean.setId(id);
            // The long version is passed straight through, so the bean carries the same number
            // getMaxBaseVersionDataVersion compares.
            bean.setDataVersion(dataVersion);
            bean.setNodeDbVersion(nodeDbVersion);
            // The same Date objects held here are handed to the bean; this method makes no copies
            // of them.
            bean.setCreateTime(createTime);
            bean.setRemark(remark);
            // dataFileUrl is the value handed to the bean under the name changeDataInfoUrl.
            bean.setChangeDataInfoUrl(dataFileUrl);
            bean.setIsDel(isDel);
            // Of this entity's ten fields, dbName is the only one not passed on, so a caller that
            // needs the database name must read it from this entity.
            bean.setTableName(tableName);
            bean.setUpdateTime(updateTime);
            // The returned bean is independent of later setter calls on this entity, except for
            // the shared Date objects passed above.
            return bean;
        }
    }
}
