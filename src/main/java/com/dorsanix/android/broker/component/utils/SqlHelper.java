/*
 * Turns server database-version plans into SQLite statements for the current database, reading the
 * live schema while it does so. generateDDLSql dispatches on the plan's execution object. Database
 * entries create or delete the database file at once. Table entries become CREATE, DROP, DELETE
 * FROM or RENAME statements. Column entries become ADD COLUMN statements or a rebuild sequence
 * that copies a table through a temporary table, and index statements follow them. Results are
 * statement lists keyed by database name for a caller to run in order, and the schema-read and
 * maintenance helpers open the database through DBManager and close it in finally.
 */
package com.dorsanix.android.broker.component.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.database.dao.entity.PragmaEntity;
import com.dorsanix.android.broker.component.database.dao.impl.BusinessMsgRecordDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDataChangeInfoDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeDbDataReportFailureDaoImpl;
import com.dorsanix.android.broker.component.database.dao.impl.VdBrokerNodeVersionDaoImpl;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.entity.NodeDbVersionStructureInfoBean;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersion;
import com.dorsanix.android.broker.component.http.OkHttpInterceptor;
import com.dorsanix.android.broker.component.socket.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

public class SqlHelper {

    /**
     * Read only by generateDDLSql and private, so nothing outside this class can set it; while it
     * holds its false initial value, every plan passed there has its foreign-key list cleared
     * before any statement is built.
     */
    private static boolean isSupportForeignConstraint=false;

    /**
     * Where server DDL runs: db is the current organisation's database.
     */
    public enum ExecutionObjectEnum {
        /**
         * The single constant; value() calls DBManager.getDBName() each time instead of keeping a
         * copy, so it always reports whichever database name is current at the moment of the call.
         */
        db;

        public String value() {
            return DBManager.getDBName();
        }
    }

    /**
     * The CREATE TABLE statement for one table of a node database version structure.
     */
    public static List<String> gerenateCreateDdl(NodeDbVersionStructureInfoBean.NodeDbStructureDataListBean structure) {
        // Wraps the one CREATE TABLE statement in a list so it can be run like the other statement
        // lists. Null foreign keys mean no CONSTRAINT clauses are added. When
        // generateCreateTableDDL returns null (blank table name, no columns or no current database
        // name), the list comes back empty rather than null.
        List<String> ddls = new ArrayList<>();
        String ddl = generateCreateTableDDL(DBManager.getDBName(), structure.getTableName(), structure.getColumns(), null);
        if (ddl != null) {
            ddls.add(ddl);
        }
        return ddls;
    }

    /**
     * 生成更新的DDl
     *
     * @param updateInfoDTOSEntity
     * @return
     */
    public static HashMap<String,ArrayList<String>> generateDDLSql(QueryNodeDbVersion.UpdateInfoDTOSEntity updateInfoDTOSEntity) {
        // Starts as an empty map, so a database-type plan or an unknown execution object returns
        // an empty map. Only the table branch can replace it with null, which it does when its
        // table list is null or empty.
        HashMap<String,ArrayList<String>> hashMap=new HashMap<>();
        //设备不支持外键约束，直接清空UpdateInfoDTOSEntity外键
        if (!isSupportForeignConstraint) {
            // Clearing the plan's own list means both the table branch and the column branch see
            // null foreign keys: no CONSTRAINT clauses are generated, and a column plan carrying
            // only foreign keys yields no statements. The caller's entity is changed in place.
            updateInfoDTOSEntity.setForeignKeys(null);
        }
        int executionObject = updateInfoDTOSEntity.getExecutionObject();
        // Every helper below keys its statements by DBManager.getDBName(), so the returned map
        // holds at most one key, the current database name.
        switch (executionObject) {
            case QueryNodeDbVersion.EXECUTION_OBJECT_DB_TYPE://1.数据库
                // Acts on the device straight away instead of returning statements, so this branch
                // leaves the map empty.
                generateRelatedDBDDL(updateInfoDTOSEntity.getDatabases());
                break;
            case QueryNodeDbVersion.EXECUTION_OBJECT_TABLE_TYPE://2.数据表
                hashMap= generateRelatedTableDDL(updateInfoDTOSEntity.getTables(),
                        updateInfoDTOSEntity.getForeignKeys());
                break;
            case QueryNodeDbVersion.EXECUTION_OBJECT_COLUMN_TYPE://3：数据字段、外键和索引
                hashMap = generateRelatedColumnDDL(updateInfoDTOSEntity.getColumns(), updateInfoDTOSEntity.getForeignKeys(),
                        updateInfoDTOSEntity.getIndexes());
                break;
            default://错误。不执行任何SQL
                break;
        }
     return hashMap;
    }

    //2.数据库操作

    /**
     * 生成数据库新增或删除
     */
    private static void generateRelatedDBDDL(List<QueryNodeDbVersion.UpdateInfoDTOSEntity.DatabasesEntity> databasesEntity) {

        // A null or empty list is logged and ignored; nothing is created or deleted.
        if (databasesEntity == null || databasesEntity.size() == 0) {
            LogUtil.log("SqlHelper.generateRelatedDBDDL() databases is empty return");
            return;
        }

        for (QueryNodeDbVersion.UpdateInfoDTOSEntity.DatabasesEntity entity : databasesEntity) {
            int operateType = entity.getOperateType();
            // The entity supplies only the operate type; every entry acts on the current database
            // name, so two entries in one plan both target the same file.
            String dbName = DBManager.getDBName();
            // Skips entries whose operate type is zero or negative, and all entries when no
            // current database name is set.
            if (!(operateType > 0 && !TextUtils.isEmpty(dbName))) {
                LogUtil.log("SqlHelper.generateRelatedDBDDL() databases continue:" + entity);
                continue;
            }
            // Makes sure the file name carries the extension, e.g. orgA becomes orgA.db while
            // orgA.db stays as it is.
            if (!dbName.endsWith(".db")) {
                dbName += ".db";
            }

            switch (operateType) {
                case QueryNodeDbVersion.DDL_DB_OPERATE_TYPE_CREATE://新增，新数据库
                    // Opening through the application Context creates the file if it is absent;
                    // closing it straight away leaves an empty database and keeps no handle open.
                    BrokerApplication.getApplication().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null).close();
                    break;
                case QueryNodeDbVersion.DDL_DB_OPERATE_TYPE_DELETE://删除，旧数据库
                    // Deletes through the Context and ignores the boolean result, so a file that
                    // did not exist is not reported.
                    BrokerApplication.getApplication().deleteDatabase(dbName);
                    break;
                default://0：无操作
                    break;
            }
        }
    }

    //3.表字段、索引、外键的操作

    /**
     * 生成数据表相关DDL(创建数据表、清空数据表、删除数据表、修改数据表名称)
     *
     * @return
     */
    private static HashMap<String,ArrayList<String>> generateRelatedTableDDL(List<QueryNodeDbVersion.UpdateInfoDTOSEntity.TablesEntity> tablesEntities,
                                                                             List<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity> foreignKeysEntities) {

        // Returns null rather than an empty map, and generateDDLSql passes that null on to its
        // caller, which must handle it.
        if (tablesEntities == null || tablesEntities.size() == 0) {
            LogUtil.log("SqlHelper.generateRelatedTableDDL() databases is empty return");
            return null;
        }

        HashMap<String, ArrayList<String>> hashMap=new HashMap<>();

        for (QueryNodeDbVersion.UpdateInfoDTOSEntity.TablesEntity entity : tablesEntities) {

            if (entity == null) {
                LogUtil.log("SqlHelper.generateRelatedTableDDL() databases continue 1");
                continue;
            }
            String dbName = DBManager.getDBName();
            String tableName = entity.getTableName();
            int operateType = entity.getOperateType();

            // An entry needs a table name and a positive operate type before any statement is
            // built; others are logged and skipped.
            if (!(!TextUtils.isEmpty(tableName) && operateType > 0)) {
                LogUtil.log("SqlHelper.generateRelatedTableDDL() databases continue 2:" + entity);
                continue;
            }

            String ddlSql = null;//生成的DDL语句

            switch (operateType) {
                case QueryNodeDbVersion.DDL_TABLE_OPERATE_TYPE_CREATE://1.新增，新表。
                    List<QueryNodeDbVersion.UpdateInfoDTOSEntity.TablesEntity.ColumnsEntity> columnsEntityList = entity.getColumns();
                    // A create entry with no columns leaves ddlSql null.
                    if (columnsEntityList != null && columnsEntityList.size() > 0) {
                        ddlSql = generateCreateTableDDL(dbName, tableName, columnsEntityList, foreignKeysEntities);
                    }
                    break;
                case 2:
                    //2：备用，暂时未启用；
                    break;
                case QueryNodeDbVersion.DDL_TABLE_OPERATE_TYPE_DROP://3.删除，旧表
                    ddlSql = generateDropTableDDL(dbName, tableName);
                    break;
                case QueryNodeDbVersion.DDL_TABLE_OPERATE_TYPE_TRUNCATE://4.清空，用表
                    ddlSql = generateClearTableDDL(tableName);
                    break;
                case QueryNodeDbVersion.DDL_TABLE_OPERATE_TYPE_UPDATE_TABLE_NAME://5.更新，表名称
                    String oldTableName = entity.getOldTableName();
                    // The entity's old name is the source and tableName the target, e.g. old t_a
                    // and new t_b give ALTER TABLE t_a RENAME TO t_b; a blank old name gives null.
                    ddlSql = generateUpdateTableNameDDL(oldTableName, tableName);
                    break;

                default://0.无操作
                    break;
            }


             // Statements are appended under the current database name in the order the plan lists
             // its tables, so a caller running the list applies creates, drops and renames in plan
             // order.
             if (hashMap.containsKey(dbName)){
                 ArrayList<String> ddlList=  hashMap.get(dbName);
                 ddlList.add(ddlSql);
             }else {
                 ArrayList<String> ddlList=new ArrayList<>();
                 ddlList.add(ddlSql);
                 hashMap.put(dbName,ddlList);
             }


        }

        return hashMap;

    }


    /**
     * 生成创建数据表的SQL语句
     *
     * @param tableName
     * @param columnsEntityList
     * @return
     */
    private static String generateCreateTableDDL(String dbName, String tableName,
                                                 List<QueryNodeDbVersion.UpdateInfoDTOSEntity.TablesEntity.ColumnsEntity> columnsEntityList,
                                                 List<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity> foreignKeysEntities) {


        // Returns null when the database name, table name or column list is missing;
        // gerenateCreateDdl turns that into an empty list.
        if (TextUtils.isEmpty(dbName) || TextUtils.isEmpty(tableName)
                || columnsEntityList == null || columnsEntityList.isEmpty()) {
            return null;
        }

        //CREATE TABLE IF NOT EXISTS vd_test_demo_msgrecord
        // (testid TEXT NOT NULL,
        // PRIMARY KEY ( testid ))
        StringBuilder ddlCreateTableSb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        ddlCreateTableSb.append(tableName);
        ddlCreateTableSb.append(" ");
        ddlCreateTableSb.append("(");

        StringBuilder primaryKeyColumnNameSb = new StringBuilder();
        for (QueryNodeDbVersion.UpdateInfoDTOSEntity.TablesEntity.ColumnsEntity columnsEntity : columnsEntityList) {
            String columnName = columnsEntity.getColumnName();
            String columnType = columnsEntity.getColumnType();
            String columnDefaultValue = columnsEntity.getColumnDefaultValue();
            //空字符串默认值用``表示
            if (columnDefaultValue != null && columnDefaultValue.length() == 0) {
                // Only a null default suppresses the DEFAULT clause below. After this step a
                // column with an empty default gets DEFAULT `` when its type maps to TEXT, INTEGER
                // or REAL.
                columnDefaultValue = "``";
            }
            boolean primaryKey = columnsEntity.isPrimaryKey();
            boolean notNull = columnsEntity.isNotNull();

            // Columns missing a name or type are left out entirely, including from the primary-key
            // list, and add no comma.
            if (TextUtils.isEmpty(columnName) || TextUtils.isEmpty(columnType)) {
                continue;
            }

            ddlCreateTableSb.append(columnName);
            ddlCreateTableSb.append(" ");
            //CHAR、NCHAR、NVARCHAR、VARCHAR转换为TEXT
            //DECIMAL转换为REAL
            columnType = columnType.toLowerCase();//case大小写敏感

            // The type was lower-cased first so that VARCHAR or BigInt match the contains checks.
            // Date and timestamp are tested before char and int, so datetime lands here. Any
            // non-null default is replaced by the current local time, whatever value the plan
            // gave.
            if (columnType.contains("date") || columnType.contains("timestamp")){//datetime、timestamp
                ddlCreateTableSb.append("datetime");
                if (columnDefaultValue != null) {
                    ddlCreateTableSb.append(" DEFAULT(datetime(CURRENT_TIMESTAMP,'localtime'))");
                }
            }else if (columnType.contains("char")){//char、varchar
                ddlCreateTableSb.append("TEXT");
                if (columnDefaultValue != null) {
                    ddlCreateTableSb.append(" DEFAULT " + columnDefaultValue);
                }
            }else if(columnType.contains("int")){//int、tinyint、bigint、mediumint、smallint
                ddlCreateTableSb.append("INTEGER");
                if (columnDefaultValue != null) {
                    ddlCreateTableSb.append(" DEFAULT " + columnDefaultValue);
                }
            }else if(columnType.contains("decimal")){//decimal
                ddlCreateTableSb.append("REAL");
                if (columnDefaultValue != null) {
                    ddlCreateTableSb.append(" DEFAULT " + columnDefaultValue);
                }
            }

            // Applied to every kept column regardless of which type branch matched.
            if (notNull) {
                ddlCreateTableSb.append(" NOT NULL ");
            }

            // Keys are collected instead of marked inline so that several key columns form one
            // composite PRIMARY KEY clause at the end.
            if (primaryKey) {
                primaryKeyColumnNameSb.append(columnName);
                primaryKeyColumnNameSb.append(",");
            }
            // Every column ends with a comma; the last one is removed once all clauses are
            // appended.
            ddlCreateTableSb.append(",");
        }

        // Trims the trailing comma from the key list, e.g. id,code, becomes id,code and gives
        // PRIMARY KEY ( id,code ).
        if (!TextUtils.isEmpty(primaryKeyColumnNameSb)) {
            primaryKeyColumnNameSb.delete(primaryKeyColumnNameSb.length() - 1, primaryKeyColumnNameSb.length());
            ddlCreateTableSb.append("PRIMARY KEY ( " + primaryKeyColumnNameSb + " )");
            ddlCreateTableSb.append(",");
        }

        // Foreign-key clauses are either empty or each end with a comma, so the character removed
        // next is the comma after the last column, key or constraint. Example: id int with key and
        // not null, plus name varchar with an empty default, give CREATE TABLE IF NOT EXISTS t (id
        // INTEGER NOT NULL ,name TEXT DEFAULT ``,PRIMARY KEY ( id )).
        ddlCreateTableSb.append(generateUpdateForeignKeyColumnsDDL(dbName, tableName, foreignKeysEntities));
        int index = ddlCreateTableSb.length() - 1;
        ddlCreateTableSb.delete(index, index + 1);

        ddlCreateTableSb.append(")");

        return ddlCreateTableSb.toString();
    }

    /**
     * 生成删除数据表的SQL语句
     *
     * @param tableName
     * @return
     */
    private static String generateDropTableDDL(String dbName, String tableName) {

        // IF EXISTS keeps a repeated drop from failing. dbName is not written into the statement,
        // so it runs on whichever connection the caller uses.
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }

        //DROP TABLE IF EXISTS vd_test_demo
        return "DROP TABLE IF EXISTS " + tableName;
    }

    /**
     * 生成清除数据表数据的SQL语句
     *
     * @param tableName
     * @return
     */
    private static String generateClearTableDDL(String tableName) {


        // DELETE FROM without a WHERE clause removes every row but keeps the table, its columns
        // and its indexes.
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        //DELETE FROM vd_test_demo
        return "DELETE FROM " + tableName;
    }

    /**
     * 生成更新数据表名称的SQL语句
     *
     * @param oldTableName
     * @param newTableName
     * @return
     */
    private static String generateUpdateTableNameDDL(String oldTableName, String newTableName) {

        // Both names are required; either one blank yields null.
        if (TextUtils.isEmpty(oldTableName) || TextUtils.isEmpty(newTableName)) {
            return null;
        }
        return "ALTER TABLE " + oldTableName + " RENAME TO " + newTableName;
    }


    /**
     * 生成数据表字段相关的SQL语句
     *
     * @param columnsEntityList：字段
     * @param foreignKeysEntities:外键
     * @param indexesEntities：索引
     * @return Map<String, ArrayList < String>> key:dbName,value:ArrayList<SQL>
     */
    private static HashMap<String, ArrayList<String>> generateRelatedColumnDDL(List<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity> columnsEntityList,
                                                                               List<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity> foreignKeysEntities,
                                                                               List<QueryNodeDbVersion.UpdateInfoDTOSEntity.IndexesEntity> indexesEntities) {
        //1.处理字段
        HashMap<String, ArrayList<String>> ddls = new HashMap<>();

        // Column entries take priority: when present, foreign keys are not handled on their own
        // but only as constraint clauses inside each rebuilt table. Without column entries,
        // foreign keys alone trigger a rebuild of each table they name, since SQLite's ALTER TABLE
        // cannot add or drop constraints.
        if (columnsEntityList != null && columnsEntityList.size() > 0) {//存在需要处理的字段信息
            doRelatedColumnsGenerativeLogic(columnsEntityList,foreignKeysEntities,ddls);

        } else {
            // 2.处理外键只有在没有字段的前提下才执行
            if (foreignKeysEntities != null && foreignKeysEntities.size() > 0) {
                //存在需要创建或删除的外键
                doRelatedForeignKeysGenerativeLogic(foreignKeysEntities, ddls);
            }
        }

        //3.处理索引
        if (indexesEntities != null && indexesEntities.size() > 0) {
            // Index statements are appended after any column or foreign-key statements in the same
            // database list, so they run against the rebuilt tables. Their existence checks,
            // however, read the schema as it stands now, before anything in the list has run.
            doRelatedColumnIndexesGenerativeLogic(indexesEntities, ddls);
        }

        return ddls;
    }

    /**
     * 处理字段的生成逻辑
     */
    private static void doRelatedColumnsGenerativeLogic(List<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity> columnsEntityList,
                                                        List<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity> foreignKeysEntities,
                                                        HashMap<String, ArrayList<String>> ddls){

        // ADD COLUMN statements go into ddls here at once. The returned map holds the update,
        // delete and rename entries grouped per table for the rebuild.
        HashMap<String, ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity>> insertColumnsWithTableCacheMap = filterModifiedColumnsWithdoInsertColumnsGenerativeLogic(columnsEntityList, ddls);

        //处理修改的字段
        if (insertColumnsWithTableCacheMap != null && insertColumnsWithTableCacheMap.size() > 0) {
            // Rebuild statements are appended after all the ADD COLUMN statements already in ddls,
            // so for one database the added columns come first.
            doModifiedColumnsGenerativeLogic(foreignKeysEntities, ddls, insertColumnsWithTableCacheMap);

        }


    }

    /**
     * 过滤修改的字段&处理新增字段生成的逻辑
     */
    private static HashMap<String, ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity>>
    filterModifiedColumnsWithdoInsertColumnsGenerativeLogic(List<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity> columnsEntityList,
                                                            HashMap<String, ArrayList<String>> ddls){
        // Scratch list reused across entries and cleared at the start of each; it holds at most
        // the one ADD COLUMN statement of the current entry.
        ArrayList<String> ddlArrayList = new ArrayList<>();
        //需要一起修改的字段信息缓存，HashMap：key:dbname,table,value为该数据表需要修改的字段集合
        HashMap<String, ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity>> columnsEntityCacheMap = new HashMap<>();

        for (QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity columnsEntity : columnsEntityList) {

            ddlArrayList.clear();

            if (columnsEntity == null) {
                LogUtil.log("SqlHelper.doRelatedColumnsGenerativeLogic() column continue 1:" + columnsEntity);
                continue;
            }
            //操作类型为0时，当只为索引或者外键，不存在需要处理的字段
            int operateType = columnsEntity.getOperateType();

            if (!(operateType > 0)) {
                LogUtil.log("SqlHelper.doRelatedColumnsGenerativeLogic() column continue 2:" + columnsEntity);
                continue;
            }

            String dbName = DBManager.getDBName();
            String tableName = columnsEntity.getTableName();

            if (TextUtils.isEmpty(dbName) || TextUtils.isEmpty(tableName)) {
                LogUtil.log("SqlHelper.doRelatedColumnsGenerativeLogic() column continue 3:" + columnsEntity);
                continue;
            }

            // The key is dbName,tableName joined by a comma. doModifiedColumnsGenerativeLogic
            // splits it back, so a table name that contains a comma produces more than two parts
            // and that group is skipped there.
            StringBuilder mapKey = new StringBuilder(dbName);
            mapKey.append(",");
            mapKey.append(tableName);

            // An added column needs no rebuild because SQLite can append a column in place with
            // ALTER TABLE ADD COLUMN.
            if (QueryNodeDbVersion.DDL_COLUMN_OPERATE_TYPE_INSERT == operateType) {//新增的直接生成新的DDL执行
                ddlArrayList.add(generateInsertColumnDDL(columnsEntity));
            }else {//其它和修改相关的，缓存起到后面进行处理

                // Update, delete and rename entries for the same table share one list, so the
                // table is rebuilt once with all of its changes applied together.
                if (columnsEntityCacheMap.containsKey(mapKey.toString())) { //dbName,table
                    ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity> columnsEntities = columnsEntityCacheMap.get(mapKey.toString());
                    columnsEntities.add(columnsEntity);
                } else {
                    ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity> columnsEntities = new ArrayList<>();
                    columnsEntities.add(columnsEntity);
                    columnsEntityCacheMap.put(mapKey.toString(), columnsEntities);
                }
            }

            // Files the statement under the database name, creating that list on first use.
            if (ddlArrayList.size() > 0) {

                if (!ddls.containsKey(dbName)) {
                    ArrayList<String> strArrayList = new ArrayList<>();
                    strArrayList.addAll(ddlArrayList);
                    ddls.put(dbName, strArrayList);
                } else {
                    ArrayList<String> strArrayList = ddls.get(dbName);
                    strArrayList.addAll(ddlArrayList);
                }

            }

        }

        // A HashMap, so the order in which different tables are later rebuilt does not follow the
        // plan's order.
        return columnsEntityCacheMap;
    }

    /**
     * 生成新增字段相关的DDL
     *
     * @return
     */
    private static String generateInsertColumnDDL(QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity columnsEntity) {

        if (columnsEntity == null) {
            return null;
        }

        String tableName = columnsEntity.getTableName();
        String columnName = columnsEntity.getColumnName();
        String columnType = columnsEntity.getColumnType();
        String columnDefaultValue = columnsEntity.getColumnDefaultValue();
        boolean primaryKey = columnsEntity.isPrimaryKey();
        boolean notNull = columnsEntity.isNotNull();
        // Nullable; when present it is written in parentheses after the type, e.g. varchar with
        // length 32 gives varchar(32).
        Integer columnLength=columnsEntity.getColumnLength();

        if (TextUtils.isEmpty(columnName) || TextUtils.isEmpty(columnType)) {
            return null;
        }

        StringBuilder sb = new StringBuilder("ALTER TABLE ");
        sb.append(tableName);
        sb.append(" ADD COLUMN ");
        sb.append(columnName);
        sb.append(" ");
        // Unlike the CREATE TABLE path, the plan's type is written exactly as given, with no
        // mapping to TEXT, INTEGER or REAL.
        sb.append(columnType);

        if (columnLength!=null) {
            sb.append("(");
            sb.append(columnLength);
            sb.append(")");
        }
        if (notNull) {
            sb.append(" NOT NULL ");
        }

        // An empty or null default adds no DEFAULT clause here, unlike the CREATE TABLE path,
        // where an empty default becomes two backticks. A date or timestamp column with any
        // default gets the local-time expression instead of the plan's value.
        if (!TextUtils.isEmpty(columnDefaultValue)) {
            if (columnType.toLowerCase().contains("date")||
                    columnType.toLowerCase().contains("timestamp")) {//datetime、timestamp
                sb.append(" DEFAULT(datetime(CURRENT_TIMESTAMP,'localtime'))");
            } else{//其它字段
                sb.append(" DEFAULT " + columnDefaultValue);
            }
        }

        // The key flag is written inline on this one column rather than as a table-level clause.
        if (primaryKey) {
            sb.append(" PRIMARY KEY");
        }

        return sb.toString();
    }

    /**
     * 字段修改相关的逻辑
     * @param foreignKeysEntities：外键计划
     * @param ddls：DDLs
     * @param doInsertColumnsCache：需要修改的字段缓存，key:dbName,tableName
     */
    private static void doModifiedColumnsGenerativeLogic(List<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity> foreignKeysEntities,
                                                         HashMap<String, ArrayList<String>> ddls,
                                                         HashMap<String, ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity>> doInsertColumnsCache){
        // Each entry holds one table's pending column changes, keyed dbName,tableName.
        Set<Map.Entry<String, ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity>>> entrySet = doInsertColumnsCache.entrySet();

        ArrayList<String> ddlArrayList = new ArrayList<>();

        for (Map.Entry<String, ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity>> entry : entrySet) {
            ddlArrayList.clear();

            if (entry == null) {
                LogUtil.log("SqlHelper.doModifiedColumnsGenerativeLogic() create table continue 1");
                continue;
            }

            String mapKey = entry.getKey();
            ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity> mapValue = entry.getValue();

            if (TextUtils.isEmpty(mapKey) || mapValue == null || mapValue.size() == 0) {
                LogUtil.log("SqlHelper.doModifiedColumnsGenerativeLogic() create table continue 2");
                continue;
            }

            // Splits the key built in filterModifiedColumnsWithdoInsertColumnsGenerativeLogic back
            // into its database and table parts.
            String[] dbNameAndTableNameArray = mapKey.split(",");
            if (dbNameAndTableNameArray == null || dbNameAndTableNameArray.length != 2) {
                LogUtil.log("SqlHelper.doModifiedColumnsGenerativeLogic() create table continue 3");
                continue;
            }

            String dbName = dbNameAndTableNameArray[0];
            String tableName = dbNameAndTableNameArray[1];

            // Backticks are stripped so the schema lookups and the derived temp name use the plain
            // name, e.g. `orders` becomes orders and the temp table orders_temp.
            if (tableName.contains("`")) {
                tableName = tableName.replaceAll("`", "");
            }

            if (TextUtils.isEmpty(dbName) || TextUtils.isEmpty(tableName)) {
                LogUtil.log("SqlHelper.doModifiedColumnsGenerativeLogic() create table continue 3");
                continue;
            }

            // Passes the whole foreign-key list; generateUpdateForeignKeyColumnsDDL keeps only the
            // entries whose database and table match this group.
            ArrayList<String> updateColumnsDdls = generateUpdateColumnsDDL(dbName, tableName, mapValue, foreignKeysEntities);

            ddlArrayList.addAll(updateColumnsDdls);

            // One table's rebuild statements are appended as a block, so its steps stay contiguous
            // and in order within the database list.
            if (ddlArrayList.size() > 0) {
                if (!ddls.containsKey(dbName)) {
                    ArrayList<String> strArrayList = new ArrayList<>();
                    strArrayList.addAll(ddlArrayList);
                    ddls.put(dbName, strArrayList);
                } else {
                    ArrayList<String> strArrayList = ddls.get(dbName);
                    strArrayList.addAll(ddlArrayList);
                }
            }
        }
    }


    /**
     * 处理外键生成的逻辑
     *
     * @param foreignKeysEntities：外键计划
     * @param ddls：DDLs
     */
    private static void doRelatedForeignKeysGenerativeLogic(List<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity> foreignKeysEntities,
                                                            HashMap<String, ArrayList<String>> ddls) {
        // Groups entries by dbName,tableName so each table is rebuilt once, however many
        // constraints it gains or loses.
        HashMap<String, ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity>> foreignKeysCacheMap = new HashMap<>();

        for (QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity foreignKeysEntity : foreignKeysEntities) {

            // The current database name builds the key. The entity's own database name is compared
            // later in generateUpdateForeignKeyColumnsDDL, where an entry naming another database
            // produces no clause.
            String dbName = DBManager.getDBName();
            String tableName = foreignKeysEntity.getTableName();

            if (TextUtils.isEmpty(dbName) || TextUtils.isEmpty(tableName)) {
                LogUtil.log("SqlHelper.doRelatedForeignKeysGenerativeLogic() foreignKeys continue 1:" + foreignKeysEntity);
                continue;
            }

            StringBuilder mapKey = new StringBuilder(dbName);
            mapKey.append(",");
            mapKey.append(tableName);

            if (foreignKeysCacheMap.containsKey(mapKey.toString())) {//dbName,tableName
                foreignKeysCacheMap.get(mapKey.toString()).add(foreignKeysEntity);
            } else {//dbName,tableName
                ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity> entities = new ArrayList<>();
                entities.add(foreignKeysEntity);
                foreignKeysCacheMap.put(mapKey.toString(), entities);
            }
        }

        if (foreignKeysCacheMap.size() > 0) {
            //创建、删除相关的外键 都归属为 修改字段
            Set<Map.Entry<String, ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity>>>
                    entries = foreignKeysCacheMap.entrySet();

            ArrayList<String> ddlArrayList = new ArrayList<>();


            for (Map.Entry<String, ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity>> entry : entries) {
                ddlArrayList.clear();

                if (entry == null) {
                    LogUtil.log("SqlHelper.doRelatedForeignKeysGenerativeLogic() foreignKeys table continue 2");
                    continue;
                }

                String mapKey = entry.getKey();
                ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity> mapValue = entry.getValue();

                if (TextUtils.isEmpty(mapKey) || mapValue == null || mapValue.size() == 0) {
                    LogUtil.log("SqlHelper.doRelatedForeignKeysGenerativeLogic() foreignKeys table continue 3");
                    continue;
                }

                String[] dbNameAndTableNameArray = mapKey.split(",");

                if (dbNameAndTableNameArray == null || dbNameAndTableNameArray.length != 2) {
                    LogUtil.log("SqlHelper.doRelatedForeignKeysGenerativeLogic() foreignKeys table continue 4");
                    continue;
                }

                String dbName = dbNameAndTableNameArray[0];
                String tableName = dbNameAndTableNameArray[1];

                if (TextUtils.isEmpty(dbName) || TextUtils.isEmpty(tableName)) {
                    LogUtil.log("SqlHelper.doRelatedForeignKeysGenerativeLogic() foreignKeys table continue 5");
                    continue;
                }

                //生成相关语句
                ArrayList<String> updateColumnsDdls = generateUpdateColumnsDDL(dbName, tableName, null, foreignKeysEntities);
                // Runs the rebuild with no column changes, so the new table keeps the original
                // columns and only its constraint clauses come from the plan. The full list is
                // passed instead of this group's entries; the database and table filter picks out
                // the entries for this table.
                ddlArrayList.addAll(updateColumnsDdls);

                if (ddlArrayList.size() > 0) {

                    if (!ddls.containsKey(dbName)) {
                        ArrayList<String> strArrayList = new ArrayList<>();
                        strArrayList.addAll(ddlArrayList);
                        ddls.put(dbName, strArrayList);
                    } else {
                        ArrayList<String> strArrayList = ddls.get(dbName);
                        strArrayList.addAll(ddlArrayList);
                    }

                }

            }
        }

    }


    /**
     * 处理索引生成的DDL
     *
     * @param indexesEntities：索引计划
     * @param ddls：DDLs
     */
    private static void doRelatedColumnIndexesGenerativeLogic(List<QueryNodeDbVersion.UpdateInfoDTOSEntity.IndexesEntity> indexesEntities,
                                                              HashMap<String, ArrayList<String>> ddls) {

        // Scratch list cleared for each index entry, so it carries only that entry's statement
        // into ddls.
        ArrayList<String> ddlArrayList = new ArrayList<>();

        for (QueryNodeDbVersion.UpdateInfoDTOSEntity.IndexesEntity indexesEntity : indexesEntities) {


            ddlArrayList.clear();

            if (indexesEntity == null) {
                LogUtil.log("SqlHelper.generateRelatedColumnDDL() index continue 1:");
                continue;
            }

            // Both the operate type and the index type must be positive; other entries are logged
            // and skipped.
            int operateType = indexesEntity.getOperateType();
            if (!(operateType > 0)) {
                LogUtil.log("SqlHelper.generateRelatedColumnDDL() index continue 2:");
                continue;
            }

            int indexType = indexesEntity.getIndexType();

            if (!(indexType > 0)) {
                LogUtil.log("SqlHelper.generateRelatedColumnDDL() index continue 3:");
                continue;
            }

            String dbName=DBManager.getDBName();
            String tableName = indexesEntity.getTableName();
            String indexName = indexesEntity.getIndexName();

            if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(indexName)) {
                LogUtil.log("SqlHelper.generateRelatedColumnDDL() index continue 4:");
                continue;
            }

            // Either branch reads the live index list of the table, so generating index statements
            // opens the database once for each entry that gets this far.
            switch (operateType) {
                case QueryNodeDbVersion.DDL_INDEX_OPERATE_TYPE_CREATE://1：新增
                    ddlArrayList.add(generateAddColumnIndexDDL(indexType, dbName, tableName,
                            indexName, indexesEntity.getIndexColumns()));
                    break;
                case QueryNodeDbVersion.DDL_INDEX_OPERATE_TYPE_DELETE://2：删除
                    ddlArrayList.add(generateDeleteColumnIndexDDL(dbName,tableName,indexName));
                    break;
                default://0：无操作
                    break;
            }

            if (ddlArrayList.size() > 0) {

                if (!ddls.containsKey(dbName)) {
                    ArrayList<String> strArrayList = new ArrayList<>();
                    strArrayList.addAll(ddlArrayList);
                    ddls.put(dbName, strArrayList);
                } else {
                    ArrayList<String> strArrayList = ddls.get(dbName);
                    strArrayList.addAll(ddlArrayList);
                }

            }
        }


    }
    /*-----------------------------字段相关的DDL-------------------------------*/
    //1.创建索引DDL
    private static String generateAddColumnIndexDDL(int indexType, String dbName,
                                                    String tableName,
                                                    String beAddedIndexName,
                                                    String selectColumnNames) {

        LogUtil.log("SqlHelper.generateAddColumnIndexDDL() indexType:" + indexType
                + ";tableName:" + tableName + ";beAddedIndexName:" + beAddedIndexName
                + ";selectColumnNames:" + selectColumnNames);

        if (indexType <= 0 || TextUtils.isEmpty(tableName)
                || TextUtils.isEmpty(beAddedIndexName)
                || TextUtils.isEmpty(selectColumnNames)) {

            return null;
        }

        // Reads index names from the database as it is now; an index that an earlier statement in
        // the same batch would create or drop is not taken into account.
        List<String> tableIndexNames = getTableIndexNames(dbName, tableName);

        //已存在索引，不需要创建
        if (tableIndexNames != null && tableIndexNames.contains(beAddedIndexName)) {
            // An index whose name already exists yields null, so applying the same plan twice does
            // not produce a second CREATE INDEX for it.
            LogUtil.log("SqlHelper.generateAddColumnIndexDDL() return");
            return null;
        }

        // Only the normal and unique types produce SQL; any other positive index type falls
        // through to null.
        if (QueryNodeDbVersion.COLUMN_INDEX_NORMAL_TYPE == indexType || QueryNodeDbVersion.COLUMN_INDEX_UNIQUE_TYPE == indexType) {//1.唯一索引 2.普通索引
            //例如：CREATE UNIQUE INDEX video_title_index ON video (v_tag)
            StringBuilder createIndex = new StringBuilder("CREATE");
            if (QueryNodeDbVersion.COLUMN_INDEX_UNIQUE_TYPE == indexType) {
                createIndex.append(" UNIQUE");
            }
            createIndex.append(" INDEX ").append(beAddedIndexName);
            createIndex.append(" ON ").append(tableName).append("(");
            // The column list is inserted as one string, so several columns arrive already
            // comma-separated, e.g. idx_a on t with a,b gives CREATE UNIQUE INDEX idx_a ON t(a,b).
            createIndex.append(selectColumnNames).append(")");

            return createIndex.toString();
        }

        return null;
    }

    //2.删除索引DDL
    private static String generateDeleteColumnIndexDDL(String dbName,String tableName, String deleteIndexName) {

        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(deleteIndexName)) {
            LogUtil.log("SqlHelper.generateDeleteColumnIndexDDL() return 1");
            return null;
        }
        // A table without indexes, or a failed read that returns null, leaves nothing to drop.
        List<String> tableIndexNames = getTableIndexNames(dbName,tableName);
        if (tableIndexNames == null || tableIndexNames.size() == 0) {
            LogUtil.log("SqlHelper.generateDeleteColumnIndexDDL() return 2");
            return null;
        }

        // DROP INDEX carries no table name because SQLite index names are unique within a
        // database; tableName only narrows the existence check.
        if (tableIndexNames.contains(deleteIndexName)) {
            //索引存在才生成，DROP INDEX sensor_idx
            return "DROP INDEX " + deleteIndexName;
        }

        return null;
    }

    /**
     * 修改字段属性的DDL
     */
    private static ArrayList<String> generateUpdateColumnsDDL(
            String dbName,String tableName,
            ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity> columns,
            List<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity> foreignKeysEntities) {


        // Needs a database and table plus at least one column change or foreign-key entry;
        // otherwise it returns null.
        if (TextUtils.isEmpty(dbName) || TextUtils.isEmpty(tableName)
                || ((columns == null || columns.size() == 0)
                && (foreignKeysEntities == null || foreignKeysEntities.size() == 0))) {
            LogUtil.log("SqlHelper.generateUpdateColumnsDDL() return");
            return null;
        }


        ArrayList<String> ddls=new ArrayList<>();

        //1、DROP TABLE IF EXISTS table_original
        //2、重命名表。ALTER TABLE sensor RENAME TO table_original
        //3、建原始表。create table TableNameOriginal( col_11 데이터타입 DEFAULT , col_22 데이터타입 DEFAULT)
        //4、插入数据。insert into TableNameOriginal (col_11, col_22) select col_1,col_2 from TableName
        //5、DROP TABLE sensor
        String tempTableName = tableName + "_temp";

        // The temp table is named tableName plus _temp. Dropping any leftover copy first keeps the
        // rename below from colliding with a table left by an earlier run.
        ddls.add("DROP TABLE IF EXISTS " + tempTableName);
        // Renaming moves the rows, and the indexes attached to the table, to the temp name and
        // frees the original name for the new definition; the final DROP TABLE of the temp table
        // removes those indexes along with the old rows.
        ddls.add("ALTER TABLE " + tableName + " RENAME TO " + tempTableName);

        // Built now from the live schema of tableName, before the rename in this list has run, so
        // the whole sequence describes the table as it is at generation time. Example for orders:
        // DROP TABLE IF EXISTS orders_temp, ALTER TABLE orders RENAME TO orders_temp, CREATE TABLE
        // IF NOT EXISTS orders (...), INSERT INTO orders SELECT id,name FROM orders_temp, DROP
        // TABLE orders_temp.
        StringBuilder createTableSb = generateCreateTableDDLFromUpdateColumns(dbName, tableName, columns, foreignKeysEntities);
        if (!TextUtils.isEmpty(createTableSb)) {
            // The INSERT has no target column list, so rows are copied by position. The select
            // list and the new column list are both built from the original columns with deleted
            // ones left out, so a retyped or renamed column receives the old column's values.
            ddls.add(createTableSb.toString());
            //插入数据
            ddls.add(new StringBuilder("INSERT INTO ").append(tableName).append(" ")
                    .append("SELECT ")
                    .append(getGenerateUpdateColumnsDDLSelectColumnNames(dbName, tableName, columns))
                    .append(" FROM ")
                    .append(tempTableName).toString());
            //删除旧表
            ddls.add("DROP TABLE " + tempTableName);

        } else {
            // Without a structure or column definitions the list is empty, so none of the drop and
            // rename steps above is returned and the table stays untouched.
            return new ArrayList<>();
        }

        return ddls;
    }

    /**
     * 获取修改字段相关DDL需要执行的查询字段名称
     * 说明：查询原表中未被操作类型3排除的字段名称
     */
    private static StringBuilder getGenerateUpdateColumnsDDLSelectColumnNames(String dbName,String tableName,
                                                                              ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity> columns) {

        StringBuilder columnNamesStrBuilder = new StringBuilder();
        // Reads the current column names, again before any statement in the batch has run.
        List<String> originalColumnNames = getTableColumns(dbName, tableName);//原始字段名称集合

        for (String originalColumnName : originalColumnNames) {

            if (TextUtils.isEmpty(originalColumnName)) {
                continue;
            }

            boolean contains = false;//包含该字段

            // Only delete entries exclude a column here; update and rename entries keep the
            // original name because the copy is by position.
            for (QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity columnsEntity : columns) {
                String updateColumnName = columnsEntity.getColumnName();
                if (!TextUtils.isEmpty(updateColumnName) && updateColumnName.contains("`")) {
                    updateColumnName = updateColumnName.replaceAll("`", "");
                }

                if (columnsEntity == null
                        || QueryNodeDbVersion.DDL_COLUMN_OPERATE_TYPE_DELETE != columnsEntity.getOperateType()//只处理操作类型为3的字段
                        || TextUtils.isEmpty(updateColumnName)) {
                    continue;
                }

                // The match is exact and case-sensitive after stripping backticks, e.g. an entry
                // for `age` excludes the column age.
                if (originalColumnName.equals(updateColumnName)) {
                    contains = true;
                    break;
                }
            }

            if (!contains) {
                columnNamesStrBuilder.append(originalColumnName);
                columnNamesStrBuilder.append(",");
            }
        }

        //a.去掉最后一个","
        if (!TextUtils.isEmpty(columnNamesStrBuilder)) {
            // Example: original columns id, name and age, with age deleted, give id,name.
            columnNamesStrBuilder.delete(columnNamesStrBuilder.length() - 1,
                    columnNamesStrBuilder.length());
        }
        //b.字段全部被排除时使用*

        if (TextUtils.isEmpty(columnNamesStrBuilder)) {
            columnNamesStrBuilder.append("*");
        }

        return columnNamesStrBuilder;
    }

    /**
     * 生成创建数据表的DDL(从更新计划中)
     */
    private static StringBuilder generateCreateTableDDLFromUpdateColumns(String dbName, String tableName,
                                                                         ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity> columns,
                                                                         List<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity> foreignKeysEntities) {

        // Reads each column's current definition; a missing table or failed read gives null, and
        // generateUpdateColumnsDDL then returns an empty list.
        List<PragmaEntity> originalStructureList = getTableStructure(dbName, tableName);//原始表结构

        if (originalStructureList == null || originalStructureList.size() == 0) {
            return null;
        }

        StringBuilder createTableSb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        createTableSb.append(tableName);
        createTableSb.append(" ");
        createTableSb.append("(");//开始
        // Holds the column definitions and any PRIMARY KEY clause, each ending in a comma.
        String originalColumnDDLCreateTable = generateColumnDDLOfCreateTable(columns, originalStructureList);//原始表创建DDL

        if (TextUtils.isEmpty(originalColumnDDLCreateTable)) {
            return null;
        }

        createTableSb.append(originalColumnDDLCreateTable);

        //外键处理
        String foreignKeyDDL = generateUpdateForeignKeyColumnsDDL(dbName, tableName, foreignKeysEntities);
        // Constraint clauses follow the columns, so the comma removed next belongs to whichever
        // clause came last.
        createTableSb.append(foreignKeyDDL);


        //去掉最后一个","
        int index = createTableSb.length() - 1;
        createTableSb.delete(index, index + 1);

        createTableSb.append(")");//结束

        return createTableSb;
    }

    /**
     * 生成创建表字段的DDL
     */
    private static String generateColumnDDLOfCreateTable(ArrayList<QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity> columns, List<PragmaEntity> originalStructureList) {
        // Output follows the original column order: each original column is either copied as it
        // is, replaced by a changed definition, or left out.
        StringBuilder columnNamesStrBuilder = new StringBuilder();

        //主键拼接字符串
        StringBuilder primaryKeyColumNameSb = new StringBuilder();

        for (PragmaEntity pragmaEntity : originalStructureList) {
            // Set when any plan entry deletes, updates or renames this column; only columns left
            // unflagged are copied unchanged further down.
            boolean modifyFlag = false;//默认为false
            //1、处理修改
            boolean originalNotNull = pragmaEntity.isNotNull();
            String originalColumnDefaultValue = pragmaEntity.getDefaultValue();
            boolean originalPrimaryKey = pragmaEntity.isPrimaryKey();
            if (columns != null && columns.size() > 0) {
                for (QueryNodeDbVersion.UpdateInfoDTOSEntity.ColumnsEntity columnsEntity : columns) {
                    int operateType = columnsEntity.getOperateType();
                    // Entries with a zero or negative operate type are ignored for every column.
                    if (operateType <= 0) {
                        LogUtil.log("SqlHelper.generateUpdateColumnsDDL() continue:" + columnsEntity);
                        continue;
                    }

                    String columnName = columnsEntity.getColumnName();
                    if (columnName.contains("`")) {
                        columnName = columnName.replaceAll("`", "");
                    }

                    String columnType = columnsEntity.getColumnType();//注意：当更新类型为3时，值为空
                    String columnDefaultValue = columnsEntity.getColumnDefaultValue();
                    boolean primaryKey = columnsEntity.isPrimaryKey();
                    boolean notNull = columnsEntity.isNotNull();
                    Integer columnLength= columnsEntity.getColumnLength();
                    // Delete entries may lack a type; update and rename entries without a type are
                    // skipped, which leaves the column unchanged.
                    if (TextUtils.isEmpty(columnName) || (QueryNodeDbVersion.DDL_COLUMN_OPERATE_TYPE_DELETE != operateType && TextUtils.isEmpty(columnType))) {
                        continue;
                    }
                    switch (operateType) {
                        case QueryNodeDbVersion.DDL_COLUMN_OPERATE_TYPE_DELETE://排除该字段
                            // Names match case-insensitively, so an entry for Age also removes
                            // age; the column gets no definition at all.
                            if (columnName.equalsIgnoreCase(pragmaEntity.getColumnName())) {
                                modifyFlag = true;
                                LogUtil.log("SqlHelper.generateUpdateColumnsDDL() continue2:" + columnsEntity);
                            }
                            break;
                        case QueryNodeDbVersion.DDL_COLUMN_OPERATE_TYPE_UPDATE://修改字段属性
                            // The plan's definition replaces the original one completely: type as
                            // given, optional length, NOT NULL, default and key flag, so original
                            // attributes the plan omits are not carried over. Example: age as int
                            // with length 3 and not null gives age int(3) NOT NULL ,
                            if (columnName.equalsIgnoreCase(pragmaEntity.getColumnName())) {
                                modifyFlag = true;
                                columnNamesStrBuilder.append(columnName);
                                columnNamesStrBuilder.append(" ");
                                columnNamesStrBuilder.append(columnType);
                                if (columnLength!=null) {
                                    columnNamesStrBuilder.append("(");
                                    columnNamesStrBuilder.append(columnLength);
                                    columnNamesStrBuilder.append(")");
                                }
                                if (notNull) {
                                    columnNamesStrBuilder.append(" NOT NULL ");
                                }
                                if (!TextUtils.isEmpty(columnDefaultValue)) {
                                    if (columnType.toLowerCase().contains("date") ||
                                            columnType.toLowerCase().contains("timestamp")) {//datetime、timestamp
                                        columnNamesStrBuilder.append(" DEFAULT(datetime(CURRENT_TIMESTAMP,'localtime'))");
                                    } else {
                                        columnNamesStrBuilder.append(" DEFAULT " + columnDefaultValue);
                                    }
                                }

                                if (primaryKey) {
                                    primaryKeyColumNameSb.append(columnName);
                                    primaryKeyColumNameSb.append(",");
                                }
                                columnNamesStrBuilder.append(",");
                            }
                            break;
                        case QueryNodeDbVersion.DDL_COLUMN_OPERATE_TYPE_UPDATE_COLUMN_NAME://都修改,columnsEntity.getOldColumnName()
                            // Found by the old name; the new name and the plan's attributes
                            // replace the original definition.
                            if (pragmaEntity.getColumnName().equalsIgnoreCase(columnsEntity.getOldColumnName())) {//同一字段
                                String oldColumnName = columnsEntity.getOldColumnName();
                                if (!TextUtils.isEmpty(oldColumnName)) {
                                    if (oldColumnName.equalsIgnoreCase(pragmaEntity.getColumnName())
                                            && !pragmaEntity.getColumnName().equalsIgnoreCase(columnName)) {
                                        columnNamesStrBuilder.append(columnName);
                                        columnNamesStrBuilder.append(" ");
                                        columnNamesStrBuilder.append(columnType);
                                        if (columnLength!=null) {
                                            columnNamesStrBuilder.append("(");
                                            columnNamesStrBuilder.append(columnLength);
                                            columnNamesStrBuilder.append(")");
                                        }
                                        if (notNull) {
                                            columnNamesStrBuilder.append(" NOT NULL ");
                                        }
                                        if (!TextUtils.isEmpty(columnDefaultValue)) {
                                            if (columnType.toLowerCase().contains("date") ||
                                                    columnType.toLowerCase().contains("timestamp")) {//datetime、timestamp
                                                columnNamesStrBuilder.append(" DEFAULT(datetime(CURRENT_TIMESTAMP,'localtime'))");
                                            } else {
                                                columnNamesStrBuilder.append(" DEFAULT " + columnDefaultValue);
                                            }
                                        }

                                        if (primaryKey) {
                                            primaryKeyColumNameSb.append(columnName);
                                            primaryKeyColumNameSb.append(",");
                                        }
                                        columnNamesStrBuilder.append(",");
                                    }
                                } else {
                                    LogUtil.log("SqlHelper.generateUpdateColumnsDDL() continue3:" + columnsEntity);
                                }
                                // The original column is flagged whatever the inner branch did, so
                                // it is not also copied under its old name.
                                modifyFlag = true;
                            }
                            break;
                    }
                }
            }

            if (!modifyFlag) {//未修改的，列到字段
                //2、处理未修改
                columnNamesStrBuilder.append(pragmaEntity.getColumnName());
                columnNamesStrBuilder.append(" ");
                // Unchanged columns keep their stored type, NOT NULL and default. A date or
                // timestamp default is rewritten to the local-time expression rather than the
                // stored text.
                columnNamesStrBuilder.append(pragmaEntity.getColumnType());

                if (originalNotNull) {
                    columnNamesStrBuilder.append(" NOT NULL ");
                }
                if (!TextUtils.isEmpty(originalColumnDefaultValue)) {
                    if (pragmaEntity.getColumnType().toLowerCase().contains("date") ||
                            pragmaEntity.getColumnType().toLowerCase().contains("timestamp")) {//datetime、timestamp
                        columnNamesStrBuilder.append(" DEFAULT(datetime(CURRENT_TIMESTAMP,'localtime'))");
                    } else {
                        columnNamesStrBuilder.append(" DEFAULT " + originalColumnDefaultValue);
                    }
                }
                // An original key column stays a key only while unchanged; a changed column is a
                // key only if its plan entry says so.
                if (originalPrimaryKey) {
                    primaryKeyColumNameSb.append(pragmaEntity.getColumnName());
                    primaryKeyColumNameSb.append(",");
                }
                columnNamesStrBuilder.append(",");
            }
        }

        //主键拼接
        if (!TextUtils.isEmpty(primaryKeyColumNameSb)) {
            // Key columns from all branches form one composite clause in original column order,
            // with the trailing comma trimmed.
            primaryKeyColumNameSb.delete(primaryKeyColumNameSb.length() - 1, primaryKeyColumNameSb.length());
            columnNamesStrBuilder.append("PRIMARY KEY ( " + primaryKeyColumNameSb + " )");
            columnNamesStrBuilder.append(",");
        }

        return columnNamesStrBuilder.toString();
    }

    /**
     * 更新外键相关的DDL
     */
    private static String generateUpdateForeignKeyColumnsDDL(String dbName, String tableName, List<QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity> foreignKeysEntities) {
        //例如：CONSTRAINT 'FK_voice_recordinfoFriend_infoFriend' FOREIGN KEY ('friendmemberchartid') REFERENCES 'voice_recordinfoFriend' ('chartId') ON DELETE cascade ,
        //对更新的外键计划。为空。返回空字符串""
        //生成外键的DDL
        StringBuilder foreignKeysSb = new StringBuilder();

        // A null or empty plan gives an empty string, so callers can append the result without a
        // check.
        if (!(foreignKeysEntities != null && foreignKeysEntities.size() > 0)) {
            //不存在外键计划
            return foreignKeysSb.toString();
        }

        for (QueryNodeDbVersion.UpdateInfoDTOSEntity.ForeignKeysEntity foreignKeysEntity : foreignKeysEntities) {
            //与数据库、表名称进行对比
            String selectedDBName = foreignKeysEntity.getDatabaseName();
            String selectedTableName = foreignKeysEntity.getTableName();

            if (TextUtils.isEmpty(selectedDBName) || TextUtils.isEmpty(selectedTableName)) {
                LogUtil.log("SqlHelper.generateUpdateForeignKeyColumnsDDL() foreignKeysEntity continue1:"
                        + foreignKeysEntity);
                continue;
            }

            // Compares both names exactly and case-sensitively; entries for other tables are
            // skipped, which lets callers pass the whole plan list.
            if (!selectedDBName.equals(dbName) || !selectedTableName.equals(tableName)) {
                LogUtil.log("SqlHelper.generateUpdateForeignKeyColumnsDDL() foreignKeysEntity continue2:"
                        + foreignKeysEntity);
                continue;
            }

            String foreignKeyName = foreignKeysEntity.getForeignKeyName();

            String foreignKeyColumnName = foreignKeysEntity.getForeignKeyColumns();
            String targetTableName = foreignKeysEntity.getTargetTableName();
            String targetForeignKeyColumnName = foreignKeysEntity.getTargetForeignKeyColumns();
            int deleteActionType = foreignKeysEntity.getDeleteActionType();
            int updateActionType = foreignKeysEntity.getUpdateActionType();
            int operateType = foreignKeysEntity.getOperateType();

            // Incomplete entries and entries marked delete produce no clause. Because the rebuilt
            // table gets only the constraints produced here, a constraint not listed, or listed
            // for deletion, is absent after the rebuild.
            if (TextUtils.isEmpty(foreignKeyName) || TextUtils.isEmpty(targetTableName)
                    || TextUtils.isEmpty(targetForeignKeyColumnName) || TextUtils.isEmpty(foreignKeyColumnName)
                    || QueryNodeDbVersion.DDL_FOREIGNKEY_OPERATE_TYPE_DELETE == operateType) {
                LogUtil.log("SqlHelper.generateUpdateForeignKeyColumnsDDL() foreignKeysEntity continue3:"
                +foreignKeysEntity);
                continue;
            }

            // Names are wrapped in single quotes. Example: fk_order on order_id referencing orders
            // id gives CONSTRAINT 'fk_order' FOREIGN KEY ('order_id') REFERENCES 'orders' ('id'),
            // then any ON DELETE or ON UPDATE text, then a comma.
            foreignKeysSb.append("CONSTRAINT ");
            foreignKeysSb.append("'");
            foreignKeysSb.append(foreignKeyName);
            foreignKeysSb.append("'");
            foreignKeysSb.append(" ");
            foreignKeysSb.append("FOREIGN KEY ");
            foreignKeysSb.append("(");
            foreignKeysSb.append("'");
            foreignKeysSb.append(foreignKeyColumnName);//多个值采用","拼接
            foreignKeysSb.append("'");
            foreignKeysSb.append(")");
            foreignKeysSb.append(" ");

            foreignKeysSb.append("REFERENCES ");
            foreignKeysSb.append("'");
            foreignKeysSb.append(targetTableName);
            foreignKeysSb.append("'");
            foreignKeysSb.append(" ");
            foreignKeysSb.append("(");
            foreignKeysSb.append("'");
            foreignKeysSb.append(targetForeignKeyColumnName);//多个值采用","拼接
            foreignKeysSb.append("'");
            foreignKeysSb.append(")");


            // An action type of zero or below adds no ON DELETE or ON UPDATE clause, so SQLite's
            // default applies; positive types are turned into SQL text by the entity.
            if (deleteActionType > 0) {
                foreignKeysSb.append(" ");
                foreignKeysSb.append("ON DELETE ");
                foreignKeysSb.append(foreignKeysEntity.getActionTypeStr(deleteActionType));
            }
            if (updateActionType > 0) {
                foreignKeysSb.append(" ");
                foreignKeysSb.append("ON UPDATE ");
                foreignKeysSb.append(foreignKeysEntity.getActionTypeStr(updateActionType));
            }

            // Every clause ends with a comma so the caller's single trailing-comma removal works
            // whether or not constraints were added.
            foreignKeysSb.append(",");

        }

        return foreignKeysSb.toString();
    }



    /*-----------------------------与数据库相关的公共操作方法-------------------------------*/

    /**
     * 获取数据表结构
     *
     * @return
     */
    public static List<PragmaEntity> getTableStructure(String dbName, String tableName) {
        // Null on any failure, including a failed open; generateCreateTableDDLFromUpdateColumns
        // treats null as a table with no structure.
        List<PragmaEntity> originalStructureList = null;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance(dbName).openDatabase();
            originalStructureList = new VdBrokerNodeDaoImpl(db).getTableStructure(tableName);
        } catch (Exception e) {
            LogUtil.log("SqlHelper.getTableStructure() exec error:" + e.getMessage());
        } finally {
            // Closes through the same DBManager instance, and only when the open succeeded, so
            // each openDatabase call is paired with one closeDatabase call.
            if (db != null) {
                DBManager.getInstance(dbName).closeDatabase();
            }
        }
        return originalStructureList;
    }

    /**
     * 获取数据表所有列名称
     * @param tableName
     * @return
     */
    public static List<String> getTableColumns(String dbName, String tableName) {

        List<String> originalColumnNames = null;

        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance(dbName).openDatabase();
            originalColumnNames = new VdBrokerNodeDaoImpl(db).getTableColumns(tableName);
        } catch (Exception e) {
            LogUtil.log("SqlHelper.getTableColumns() exec error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance(dbName).closeDatabase();
            }
        }

        return originalColumnNames;
    }

    /**
     * 获取数据表所有列名称
     * @param tableName
     * @return
     */
    public static Pair<String, List<String>> getTableColumnsWithPrimaryKeyColumnName(String dbName, String tableName) {

        Pair<String, List<String>> columnsWithPrimaryKey = null;

        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance(dbName).openDatabase();
            columnsWithPrimaryKey = new VdBrokerNodeDaoImpl(db).getTableColumnsWithPrimaryKeyColumnName(tableName);
        } catch (Exception e) {
            LogUtil.log("SqlHelper.getTableColumnsWithPrimaryKeyColumnName() exec error:" + e.getMessage());
            // Besides the local log, a failure here is also sent as a warn-level remote log that
            // includes the table name.
            OkHttpInterceptor.sendLog("SqlHelper.getTableColumnsWithPrimaryKeyColumnName() exec error", "SqlHelper.getTableColumnsWithPrimaryKeyColumnName() exec error",
                    "SqlHelper.getTableColumnsWithPrimaryKeyColumnName() exec error:" + e.getMessage(), "BrokerBiz.getNodeDbVersionIds():" + tableName,
                    "11111111", "warn");
        } finally {
            if (db != null) {
                DBManager.getInstance(dbName).closeDatabase();
            }
        }

        return columnsWithPrimaryKey;
    }

    /**
     * 获取数据表所有索引名称
     * @param tableName
     * @return
     */
    public static List<String> getTableIndexNames(String dbName, String tableName) {

        // The index generators rely on this. On failure it returns null, which
        // generateAddColumnIndexDDL treats as no existing indexes and generateDeleteColumnIndexDDL
        // treats as nothing to drop.
        List<String> originalTableIndexNames = null;

        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance(dbName).openDatabase();
            originalTableIndexNames = new VdBrokerNodeDaoImpl(db).getTableIndexNames(tableName);
        } catch (Exception e) {
            LogUtil.log("SqlHelper.getTableIndexNames() exec error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance(dbName).closeDatabase();
            }
        }

        return originalTableIndexNames;
    }

    /**
     * 数据表是否存在
     *
     * @param tableName
     * @return
     */
    public static boolean isTableExist(String dbName, String tableName) {

        // False both when the table is absent and when the check itself fails.
        boolean tableExist=false;

        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance(dbName).openDatabase();
            tableExist = new VdBrokerNodeDaoImpl(db).isTableExist(tableName);
        } catch (Exception e) {
            LogUtil.log("SqlHelper.isTableExist() exec error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance(dbName).closeDatabase();
            }
        }

        return tableExist;
    }

    /**
     * 获取数据库中所有的数据表
     */
    public static ArrayList<String> getAllTablesWithinDB(String dbName) {
        // Null, not an empty list, when the read fails.
        ArrayList<String> allTableNames=null;
        SQLiteDatabase db = null;
        try {
            db = DBManager.getInstance(dbName).openDatabase();
            allTableNames=new VdBrokerNodeDaoImpl(db).getAllTablesWithinDB();
        } catch (Exception e) {
            LogUtil.log("SqlHelper.getAllTablesWithinDB() exec error:" + e.getMessage());
        } finally {
            if (db != null) {
                DBManager.getInstance(dbName).closeDatabase();
            }
        }
        return allTableNames;
    }

    /**
     * 清理30天前已上报的变更数据、上报失败记录和业务消息记录
     */
    public static void doCleanLocalTableUploadedChangeData() {

         SQLiteDatabase database=null;

        // The three cleanups share one connection but no transaction: if a later one throws, the
        // earlier deletions stay, the rest are skipped, and the error is only logged.
        try {
           // Uses the default DBManager instance rather than a database chosen by name.
           database= DBManager.getInstance().openDatabase();
            //a.清空更新数据表的字段数据信息
            new VdBrokerNodeDbDataChangeInfoDaoImpl(database).doCleanLocalTableUploadedChangeData();
            //b.清空更新数据失败表的字段数据信息
            new VdBrokerNodeDbDataReportFailureDaoImpl(database).doCleanLocalTableUploadedChangeData();
            //c.清空上传记录信息
            new BusinessMsgRecordDaoImpl(database).doCleanLocalTableUploadedChangeData();

        } catch (Exception e) {
            LogUtil.log("SqlHelper.isTableExist() exec error:" + e.getMessage());
        } finally {
            if (database!=null){
                DBManager.getInstance().closeDatabase();
            }

        }

    }

    //清空数据数据单据数据节点，更新版本节点
    public static void resetVdBrokerNodeData() {
        SQLiteDatabase database=null;
        try{
            // Clears data nodes and version nodes inside one transaction, so both tables are
            // emptied together or neither is.
            database = DBManager.getInstance().openDatabase();
            //清除所有数据节点；清除所有版本节点；
            database.beginTransaction();
            //清除所有数据节点；
            new VdBrokerNodeDaoImpl(database).clearAllData();
            //清除所有版本节点；
            new VdBrokerNodeVersionDaoImpl(database).clearAllData();
            // Marked successful only after both clears; if either throws, endTransaction in
            // finally rolls the work back.
            database.setTransactionSuccessful();

        }catch (Exception e){
            LogUtil.log("SqlHelper.cleanVdBrokerNodeData() error:" + e.getMessage());
        }finally {
            if (database!=null){
                // endTransaction commits or rolls back before the connection is released, and it
                // runs only when the open succeeded.
                database. endTransaction();
                DBManager.getInstance().closeDatabase();
            }

        }

    }

    /**
     * 压缩数据库空间
     */
    public static void shrinkDBSpace() {

        SQLiteDatabase database = null;
        try {

            database = DBManager.getInstance().openDatabase();
            // VACUUM rebuilds the database file to give back space left by deleted rows; SQLite
            // refuses to run it inside an open transaction.
            database.execSQL(generateShrinkDBSpaceDDL());

        } catch (Exception e) {

            LogUtil.log("SqlHelper.shrinkDBSpace() error:" + e.getMessage());

        } finally {

            if (database!=null){
                DBManager.getInstance().closeDatabase();
            }

        }
    }

    /**
     * Returns the fixed statement that shrinkDBSpace executes.
     */
    public static String generateShrinkDBSpaceDDL() {
        return "VACUUM";
    }





}
