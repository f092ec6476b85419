/*
 * Holds one row of the backup_database_record table as a plain bean. Column names are published as
 * COLUMN_NAME_* constants, and the same constants appear in the @Column annotations on the
 * matching fields, so both places share one spelling. The upload state lives in report_type and
 * takes one of the REPORT_FLAG_* values. toString renders every field as a JSON-like object for
 * logging.
 */
package com.dorsanix.android.broker.component.database.dao.entity;

import com.dorsanix.android.broker.component.database.dao.annotation.Column;
import com.dorsanix.android.broker.component.database.dao.annotation.TableName;

/**
 * 备份到中台的数据库
 */
@TableName("backup_database_record")
public class BackupDatabaseRecord {
    /**物理主键**/
    public static final String COLUMN_NAME_ID = "id";
    /**报备备份时间**/
    public static final String COLUMN_NAME_UPDATE_TIME = "update_time";
    /**数据库创建时间**/
    public static final String COLUMN_NAME_CREATE_TIME = "create_time";
    /**上传状态，取值见 REPORT_FLAG_***/
    public static final String COLUMN_NAME_REPORT_TYPE = "report_type";
    /**本地zip包路径**/
    public static final String COLUMN_NAME_ZIP_FILE_PATH = "zip_file_path";
    /**oss地址**/
    public static final String COLUMN_NAME_OSS_FILE_PATH = "oss_file_path";

    /**
     * The column annotations reuse the COLUMN_NAME_* constants, so renaming a column means
     * changing only the constant.
     */
    @Column(COLUMN_NAME_ID)
    private String id;
    @Column(COLUMN_NAME_CREATE_TIME)
    private String createTime;
    @Column(COLUMN_NAME_UPDATE_TIME)
    private String updateTime;
    /**
     * An unset value is 0, which equals REPORT_FLAG_NOT_UPLOAD, so a freshly built record reads as
     * not uploaded until a setter changes it.
     */
    @Column(COLUMN_NAME_REPORT_TYPE)
    private int report_type;
    @Column(COLUMN_NAME_ZIP_FILE_PATH)
    private String zip_file_path;
    @Column(COLUMN_NAME_OSS_FILE_PATH)
    private String oss_file_path;
    /**未上传**/
    public static final int REPORT_FLAG_NOT_UPLOAD = 0;
    /**已上传**/
    public static final int REPORT_FLAG_UPLOADED = 1;
    /**上传失败**/
    public static final int REPORT_FLAG_UPLOAD_FAILED = 2;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getReport_type() {
        return report_type;
    }

    public void setReport_type(int report_type) {
        this.report_type = report_type;
    }

    public String getZip_file_path() {
        return zip_file_path;
    }

    public void setZip_file_path(String zip_file_path) {
        this.zip_file_path = zip_file_path;
    }

    public String getOss_file_path() {
        return oss_file_path;
    }

    public void setOss_file_path(String oss_file_path) {
        this.oss_file_path = oss_file_path;
    }

    @Override
    public String toString() {
        // Strings are wrapped in double quotes and report_type is not. For example, id "7" and
        // report_type 1 give {"id":"7",...,"report_type":1,...}, and a null string field prints as
        // "null" inside quotes.
        return "{" +
                "\"id\":\"" + id + '\"' +
                ",\"createTime\":\"" + createTime + '\"' +
                ",\"updateTime\":\"" + updateTime + '\"' +
                ",\"report_type\":" + report_type +
                ",\"zip_file_path\":\"" + zip_file_path + '\"' +
                ",\"oss_file_path\":\"" + oss_file_path + '\"' +
                '}';
    }
}
