/*
 * Defines the schema of a SQLCipher database and creates or upgrades it. A static block builds one
 * CREATE TABLE statement per table in a StringBuilder and registers each under its table name in
 * tableCreateSqlMap. Callers also read that map to compare it with the tables found in an existing
 * file. When the helper creates a fresh database, onCreate runs every registered statement. When
 * it opens a file stored at an older version, onUpgrade applies the steps that bring a version 1
 * or 2 file to version 3, and the map is fully built at class load before any constructor or
 * callback can run.
 */
package com.dorsanix.android.broker.component.database.manage;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;

import com.dorsanix.android.broker.component.socket.LogUtil;

import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * 自己提供的database-helper
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Tag for the onUpgrade log line, so upgrade output can be filtered by class name.
     */
    public static final String TAG = DBHelper.class.getSimpleName();

    /**
     * Name of the primary-key column that seven of the eight tables below use;
     * js_protocol_execute_result_table keys on sn instead.
     */
    public static final String T_ID = "id";

    /**
     * 版本号一定要改，要不升级文件没有反应
     */
    private static final int VERSION = 3;

    /**
     * 创建表的sql
     */
    public static HashMap<String, StringBuilder> tableCreateSqlMap = new HashMap<>();


    /**
     * Each sb_ field holds one table's CREATE statement, and within this class only the static
     * block writes to them.
     */
    private static StringBuilder sb_vd_broker_node;

    private static StringBuilder sb_vd_broker_node_db;
    private static final StringBuilder sb_vd_broker_node_db_data_report_failure;
    //vd_broker_node_db_data_change_info
    private static StringBuilder sb_vd_broker_node_db_data_change_info;
    /**
     * Holds the versions of a node database, one row per version, linked to vd_broker_node_db
     * through node_db.
     */
    private static StringBuilder sb_vd_broker_node_db_version;
    private static StringBuilder sb_business_msg_record;
    private static StringBuilder sb_backup_database_record;
    private static StringBuilder sb_js_protocol_execute_result_table;

    static {

        // Node table; is_del and is_center are 0/1 INTEGER flags that default to 0 when an insert
        // omits them.
        sb_vd_broker_node = new StringBuilder();
        sb_vd_broker_node.append("CREATE TABLE IF NOT EXISTS vd_broker_node (\n");
        sb_vd_broker_node.append("  id TEXT NOT NULL,\n");
        // datetime(CURRENT_TIMESTAMP,'localtime') stamps the row with the device's local time at
        // insert, not UTC, unless the insert sets the column itself; the same default is used by
        // the other tables below.
        sb_vd_broker_node.append("  create_time datetime default  (datetime(CURRENT_TIMESTAMP,'localtime')),\n");
        sb_vd_broker_node.append("  update_time datetime default  (datetime(CURRENT_TIMESTAMP,'localtime')),\n");
        sb_vd_broker_node.append("  is_del INTEGER DEFAULT 0,\n");
        sb_vd_broker_node.append("  node_no TEXT DEFAULT NULL,\n");
        sb_vd_broker_node.append("  node_name TEXT DEFAULT NULL,\n");
        sb_vd_broker_node.append("  node_cc_account TEXT DEFAULT NULL,\n");
        sb_vd_broker_node.append("  node_cc_pwd TEXT DEFAULT NULL,\n");
        sb_vd_broker_node.append("  remark TEXT DEFAULT NULL,\n");
        sb_vd_broker_node.append("  is_center INTEGER DEFAULT 0,\n");
        sb_vd_broker_node.append("  device_unique_id TEXT DEFAULT NULL,\n");
        // A TEXT primary key, so inserting a second row with the same id fails with a constraint
        // error unless the insert names a conflict resolution.
        sb_vd_broker_node.append("  PRIMARY KEY (id)\n");
        sb_vd_broker_node.append(")");

        // The map holds this StringBuilder itself, not a copy, so editing it later changes what
        // createTables executes.
        tableCreateSqlMap.put("vd_broker_node", sb_vd_broker_node);


        // Parent table referenced by vd_broker_node_db_version.node_db; the concatenated literal
        // yields one statement just like the append chains.
        sb_vd_broker_node_db = new StringBuilder("CREATE TABLE IF NOT EXISTS vd_broker_node_db (\n" +
                "  id TEXT NOT NULL,\n" +
                "  create_time datetime                     default  (datetime(CURRENT_TIMESTAMP,'localtime')),\n" +
                "  update_time datetime                     default  (datetime(CURRENT_TIMESTAMP,'localtime')),\n" +
                "  is_del INTEGER                        default 0,\n" +
                "  data_owner_org TEXT DEFAULT NULL,\n" +
                "  remark TEXT DEFAULT NULL,\n" +
                "  name TEXT DEFAULT NULL,\n" +
                "  PRIMARY KEY (id)" +
                "\n" +
                ")");
        tableCreateSqlMap.put("vd_broker_node_db", sb_vd_broker_node_db);

        sb_vd_broker_node_db_data_change_info = new StringBuilder();
        sb_vd_broker_node_db_data_change_info.append("CREATE TABLE IF NOT EXISTS vd_broker_node_db_data_change_info ");
        sb_vd_broker_node_db_data_change_info.append("(");
        // Here the primary key is declared inline on id rather than in a separate PRIMARY KEY
        // clause.
        sb_vd_broker_node_db_data_change_info.append("   id                TEXT         not null        primary key,");
        // SQLite has no tinyint type; any declared type containing INT gets INTEGER affinity, so
        // these columns store ordinary integers.
        sb_vd_broker_node_db_data_change_info.append("   change_type                               tinyint,\t\t ");
        sb_vd_broker_node_db_data_change_info.append("   table_name           text                   DEFAULT(''),  ");
        sb_vd_broker_node_db_data_change_info.append("   data_version                               INTEGER,\t\t ");
        sb_vd_broker_node_db_data_change_info.append("   change_data_info           text                   DEFAULT(''),  ");
        sb_vd_broker_node_db_data_change_info.append("   node_db_version           text                   DEFAULT(''),  ");
        sb_vd_broker_node_db_data_change_info.append("   node           text                   DEFAULT(''),  ");
        sb_vd_broker_node_db_data_change_info.append("   create_time                       datetime default  (datetime(CURRENT_TIMESTAMP,'localtime')),\t\t ");
        sb_vd_broker_node_db_data_change_info.append("   update_time                       datetime default  (datetime(CURRENT_TIMESTAMP,'localtime')),\t\t ");
        sb_vd_broker_node_db_data_change_info.append("   execution_time                       datetime,\t\t ");
        sb_vd_broker_node_db_data_change_info.append("   is_del               tinyint                DEFAULT(0),\t\t ");
        sb_vd_broker_node_db_data_change_info.append("   report_flag      tinyint          DEFAULT(0),\t\t ");
        sb_vd_broker_node_db_data_change_info.append("   retry_times      tinyint          DEFAULT(0),\t\t ");
        sb_vd_broker_node_db_data_change_info.append("   error_msg       text,\t\t ");
        sb_vd_broker_node_db_data_change_info.append("   zip_file_path       text,\t\t ");
        // transaction_id is the column doVersion2Upgrade adds to version 1 and 2 files, so fresh
        // and upgraded files both end up with it, although in an upgraded file it is the last
        // column.
        sb_vd_broker_node_db_data_change_info.append("   transaction_id       text,\t\t ");
        sb_vd_broker_node_db_data_change_info.append("   remark           text                   DEFAULT('')  ");

        sb_vd_broker_node_db_data_change_info.append(")");


        tableCreateSqlMap.put("vd_broker_node_db_data_change_info", sb_vd_broker_node_db_data_change_info);

        // Holds change records whose report failed, with the same core columns as the change-info
        // table plus report_type, which defaults to 0.
        sb_vd_broker_node_db_data_report_failure = new StringBuilder();
        sb_vd_broker_node_db_data_report_failure.append("CREATE TABLE vd_broker_node_db_data_report_failure (\n");
        sb_vd_broker_node_db_data_report_failure.append("  id TEXT NOT NULL,\n");
        sb_vd_broker_node_db_data_report_failure.append("  execution_time datetime,\n");
        sb_vd_broker_node_db_data_report_failure.append("  table_name TEXT,\n");
        sb_vd_broker_node_db_data_report_failure.append("  node_db_version TEXT,\n");
        sb_vd_broker_node_db_data_report_failure.append("  node TEXT,\n");
        sb_vd_broker_node_db_data_report_failure.append("  create_time datetime,\n");
        sb_vd_broker_node_db_data_report_failure.append("  change_data_info TEXT,\n");
        sb_vd_broker_node_db_data_report_failure.append("  is_del INTEGER,\n");
        sb_vd_broker_node_db_data_report_failure.append("  remark TEXT,\n");
        sb_vd_broker_node_db_data_report_failure.append("  update_time datetime,\n");
        sb_vd_broker_node_db_data_report_failure.append("  report_flag INTEGER,\n");
        sb_vd_broker_node_db_data_report_failure.append("  data_version INTEGER,\n");
        sb_vd_broker_node_db_data_report_failure.append("  change_type INTEGER,\n");
        sb_vd_broker_node_db_data_report_failure.append("  retry_times INTEGER DEFAULT 0,\n");
        sb_vd_broker_node_db_data_report_failure.append("  error_msg text,\n");
        sb_vd_broker_node_db_data_report_failure.append("  report_type integer DEFAULT 0,\n");
        sb_vd_broker_node_db_data_report_failure.append("  PRIMARY KEY (id)\n");
        sb_vd_broker_node_db_data_report_failure.append(")");

        tableCreateSqlMap.put("vd_broker_node_db_data_report_failure", sb_vd_broker_node_db_data_report_failure);


        sb_vd_broker_node_db_version = new StringBuilder();
        sb_vd_broker_node_db_version.append("create table IF NOT EXISTS vd_broker_node_db_version (\n");
        //表主键id
        sb_vd_broker_node_db_version.append("id                       text                    not null,\n");
        //创建时间
        sb_vd_broker_node_db_version.append("create_time          datetime                     default  (datetime(CURRENT_TIMESTAMP,'localtime')),\n");
        //更新时间
        sb_vd_broker_node_db_version.append("update_time          datetime                     default  (datetime(CURRENT_TIMESTAMP,'localtime')),\n");
        //是否删除
        sb_vd_broker_node_db_version.append("is_del               INTEGER                        default 0,\n");
        //node_db表id
        sb_vd_broker_node_db_version.append("node_db                  text,\n");
        //版本编号
        sb_vd_broker_node_db_version.append("version_no               text,\n");
        //版本顺序（版本的先后顺序）
        sb_vd_broker_node_db_version.append("version_sort         INTEGER,\n");
        //是否当前版本
        sb_vd_broker_node_db_version.append("is_current_version   INTEGER                        default 0,\n");
        //是否需要应用程序更新
        sb_vd_broker_node_db_version.append("is_need_application_update INTEGER                        default 1,\n");
        //备注
        sb_vd_broker_node_db_version.append("remark                   text,\n");
        //是否数据库版本更新成功
        sb_vd_broker_node_db_version.append("is_update_success    INTEGER,\n");
        //是否基础版本
        sb_vd_broker_node_db_version.append("is_base_version      INTEGER                        default 0,\n");
        //版本json
        sb_vd_broker_node_db_version.append("node_db_version_obj      text,\n");
        // The table's primary key is id, and node_db points at a row of vd_broker_node_db.
        sb_vd_broker_node_db_version.append("primary key (id),\n");
        // SQLite accepts a reference to a parent table that does not exist yet, so this statement
        // succeeds whatever order createTables runs in. The constraint is checked only on row
        // writes, and only when foreign_keys is enabled on the connection.
        sb_vd_broker_node_db_version.append("foreign key (node_db)\n");
        sb_vd_broker_node_db_version.append("      references vd_broker_node_db (id)\n");

        sb_vd_broker_node_db_version.append(");");

        tableCreateSqlMap.put("vd_broker_node_db_version", sb_vd_broker_node_db_version);

        sb_business_msg_record = new StringBuilder();
        sb_business_msg_record.append("create table IF NOT EXISTS business_msg_record\n");
        sb_business_msg_record.append("(\n");
        //表主键id
        sb_business_msg_record.append("   id                       text not null,\n");
        //创建时间
        sb_business_msg_record.append("   create_time          datetime  default  (datetime(CURRENT_TIMESTAMP,'localtime')),\n");
        //更新时间
        sb_business_msg_record.append("   update_time          datetime default  (datetime(CURRENT_TIMESTAMP,'localtime')),\n");
        //是否删除
        sb_business_msg_record.append("   is_del               INTEGER default 0,\n");
        //备注
        sb_business_msg_record.append("   remark                   text,\n");
        //消息记录类型
        sb_business_msg_record.append("   business_msg_record_type     text,\n");
        //业务实体类id
        sb_business_msg_record.append("   business_data_id         text,\n");
        //消息
        sb_business_msg_record.append("   msg                      text,\n");
        //标记（可作为备用字段）
        sb_business_msg_record.append("   flag                 INTEGER ,\n");
        //日志对应ca_organize表的id  用户过滤哪个用户的日志
        sb_business_msg_record.append("   ca_organize_id           text,\n");
        sb_business_msg_record.append("   primary key (id)\n");
        sb_business_msg_record.append(");");
        // The key business_msg_record must match the table name, because isLogicTableExists
        // compares map keys with the table names read from the file.
        tableCreateSqlMap.put("business_msg_record", sb_business_msg_record);


        sb_backup_database_record = new StringBuilder();
        // IF NOT EXISTS matters here because this statement runs both from createTables on a fresh
        // file and from doVersion2Upgrade on an older one.
        sb_backup_database_record.append("create table IF NOT EXISTS backup_database_record\n");
        sb_backup_database_record.append("(\n");
        //表主键id
        sb_backup_database_record.append("   id                       text not null,\n");
        //创建时间
        sb_backup_database_record.append("   create_time          datetime  default  (datetime(CURRENT_TIMESTAMP,'localtime')),\n");
        //更新时间
        sb_backup_database_record.append("   update_time          datetime default  (datetime(CURRENT_TIMESTAMP,'localtime')),\n");
        //0:未上报   1:已上报
        sb_backup_database_record.append("   report_type               INTEGER default 0,\n");
        //上传文件本地地址
        sb_backup_database_record.append("   zip_file_path                   text,\n");
        // Sits next to zip_file_path (the local upload file) and report_type (0 not reported, 1
        // reported).
        sb_backup_database_record.append("   oss_file_path     text,\n");

        sb_backup_database_record.append("   primary key (id)\n");
        sb_backup_database_record.append(");");
        tableCreateSqlMap.put("backup_database_record", sb_backup_database_record);

        // Results of the JS protocol commands the web pages run, cached by sn (action_cache_js_protocol).
        sb_js_protocol_execute_result_table = new StringBuilder();
        // Unlike the other tables, it has no id, create_time or is_del columns; rows are keyed
        // only by sn.
        sb_js_protocol_execute_result_table.append("create table IF NOT EXISTS js_protocol_execute_result_table\n");
        sb_js_protocol_execute_result_table.append("(\n");
        sb_js_protocol_execute_result_table.append("   sn                       text not null,\n");
        sb_js_protocol_execute_result_table.append("   executeData              text,\n");
        sb_js_protocol_execute_result_table.append("   uploadFlag               INTEGER default 0,\n");
        sb_js_protocol_execute_result_table.append("   endTime                  INTEGER,\n");
        sb_js_protocol_execute_result_table.append("   startTime                INTEGER,\n");
        sb_js_protocol_execute_result_table.append("   resultData               text,\n");
        sb_js_protocol_execute_result_table.append("   command                  text,\n");
        // One row per sn; a second insert with the same sn raises a constraint conflict unless the
        // insert resolves it.
        sb_js_protocol_execute_result_table.append("   primary key (sn)\n");
        sb_js_protocol_execute_result_table.append(");");
        tableCreateSqlMap.put("js_protocol_execute_result_table", sb_js_protocol_execute_result_table);


    }

    /**
     * dbFullName is the file name including its .db extension. Nothing is opened here; the file is
     * created or upgraded on the first getWritableDatabase call, which DBManager.openDatabase
     * makes. Passing VERSION means a stored version below 3 triggers onUpgrade.
     */
    public DBHelper(Context context, String dbFullName) {
        super(context, dbFullName, null, VERSION);
    }

    /**
     * 只会调用一次
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All tables are created by one loop, so the first failing statement ends it; the
        // SQLException is printed rather than rethrown, and tables later in the iteration are left
        // uncreated.
        try {
            createTables(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建所有表
     *
     * @param db
     */
    private void createTables(SQLiteDatabase db) {
        if (tableCreateSqlMap == null || tableCreateSqlMap.size() <= 0) {
            return;
        }

        // Iteration follows HashMap order, not the order of the static block, so no statement may
        // rely on another having run first.
        for (Map.Entry<String, StringBuilder> entry : tableCreateSqlMap.entrySet()) {

            StringBuilder stringBuilder = entry.getValue();
            // TextUtils.isEmpty accepts any CharSequence, so a null or zero-length builder is
            // skipped instead of being sent as an empty statement.
            if (TextUtils.isEmpty(stringBuilder)) {
                continue;
            }

            db.execSQL(stringBuilder.toString());
        }
    }

    /** @noinspection AlibabaSwitchStatement*/
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both versions are logged before any change, so a failure inside an upgrade step can be
        // matched to the versions involved.
        LogUtil.log(TAG, "onUpgrade() oldVersion:" + oldVersion + ";newVersion:" + newVersion);
        // Cases 1 and 2 fall through to the same step. For example, a file stored at version 2
        // opened with VERSION 3 gets oldVersion 2, so it gains transaction_id and
        // backup_database_record; any other oldVersion changes nothing.
        switch (oldVersion) {
            case 1:
            case 2:
                doVersion2Upgrade(db);
                break;
            default:
                break;
        }
    }

    /**
     * 添加事务id字段，并创建备份数据库记录表
     *
     * @param db
     */
    private static void doVersion2Upgrade(SQLiteDatabase db) {
        //添加事务id字段
        db.execSQL("ALTER TABLE vd_broker_node_db_data_change_info ADD COLUMN transaction_id text");
        // This is reached only if the ALTER above succeeded; an exception there, such as a column
        // that already exists, leaves onUpgrade before this table is created.
        if (!TextUtils.isEmpty(sb_backup_database_record)) {
            db.execSQL(sb_backup_database_record.toString());
        }
    }
}
