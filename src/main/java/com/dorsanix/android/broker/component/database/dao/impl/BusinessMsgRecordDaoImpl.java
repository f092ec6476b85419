/*
 * Reads and writes business_msg_record rows. add writes a record with REPLACE.
 * getAllNotReportDatasLimitOneHundred returns up to 100 rows with flag 0 or 2 as
 * BusinessMsgRecordBean objects, and updateReportStatus takes such a bean list back to set one
 * flag on all of them in a single statement. doCleanLocalTableUploadedChangeData deletes rows with
 * flag 1 that are older than 30 days. getDataList maps every read and converts the stored times to
 * epoch-millisecond text.
 */
package com.dorsanix.android.broker.component.database.dao.impl;

import android.text.TextUtils;

import com.dorsanix.android.broker.component.database.dao.IBusinessMsgRecordDao;
import com.dorsanix.android.broker.component.database.dao.base.BaseDaoImpl;
import com.dorsanix.android.broker.component.database.dao.entity.BusinessMsgRecord;
import com.dorsanix.android.broker.component.entity.BusinessMsgRecordBean;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.client.component.utils.DateUtils;

import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class BusinessMsgRecordDaoImpl extends BaseDaoImpl<BusinessMsgRecord> implements IBusinessMsgRecordDao {

    public BusinessMsgRecordDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 查询最多一百条未上报的业务消息记录
     * @return
     */
    @Override
    public ArrayList<BusinessMsgRecordBean> getAllNotReportDatasLimitOneHundred() {
        // Flags 0 and 2 are selected here, while the cleanup deletes flag 1. Rows come oldest
        // update_time first, and LIMIT 100 caps the size of each batch.
        String sql = "SELECT * FROM business_msg_record WHERE flag IN (0, 2) ORDER BY update_time ASC limit 100";
        return getDataList(db.rawQuery(sql, null));
    }

    /**
     * 修改上报状态
     * @param businessMsgRecords
     */
    @Override
    public void updateReportStatus(ArrayList<BusinessMsgRecordBean> businessMsgRecords, int flag) {
        // Builds one placeholder per bean that has an id. For three beans where one has a null id,
        // sb becomes "?,?," and ids holds two values. The list itself must not be null, or the
        // loop throws.
        StringBuilder sb = new StringBuilder();
        ArrayList<Object> ids = new ArrayList<>();
        for (BusinessMsgRecordBean bean : businessMsgRecords) {
            if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                sb.append("?");
                sb.append(",");
                ids.add(bean.getId());
            }
        }
        // When no bean has an id there is nothing to match, so no statement runs.
        if (ids.isEmpty()) {
            return;
        }
        //去掉结尾的逗号
        sb.delete(sb.length() - 1, sb.length());
        // flag is an int and is concatenated as a number literal, while the ids are bound to the
        // placeholders in the same order they were appended.
        String sql = "UPDATE business_msg_record SET flag = " + flag + " WHERE id IN(" + sb + ")";
        db.execSQL(sql, ids.toArray());
    }


    /**
     * 插入一条数据
     *
     * @param businessMsgRecord
     * @return
     */
    @Override
    public boolean add(BusinessMsgRecord businessMsgRecord) {
        StringBuffer sb = new StringBuffer();
        sb.append(" REPLACE INTO business_msg_record(id, create_time, update_time, is_del, remark, business_msg_record_type, business_data_id, msg, flag, ca_organize_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        SQLiteStatement stat = db.compileStatement(sb.toString());
        // Each getter's value goes straight to bindString with no "" fallback, unlike
        // BackupDatabaseRecordDaoImpl.add, so every text field needs a value before this runs.
        stat.bindString(1, businessMsgRecord.getId());
        stat.bindString(2, businessMsgRecord.getCreateTime());
        stat.bindString(3, businessMsgRecord.getUpdateTime());
        // The int fields are bound as decimal text, for example isDel 0 as "0".
        stat.bindString(4, businessMsgRecord.getIsDel() + "");
        stat.bindString(5, businessMsgRecord.getRemark());
        stat.bindString(6, businessMsgRecord.getBusiness_msg_record_type());
        stat.bindString(7, businessMsgRecord.getBusiness_data_id());
        stat.bindString(8, businessMsgRecord.getMsg());
        stat.bindString(9, String.valueOf(businessMsgRecord.getFlag()));
        stat.bindString(10, String.valueOf(businessMsgRecord.getCa_organize_id()));

        // executeInsert returns -1 when no row was inserted, and any row id of 0 or more counts as
        // success.
        long rowId = stat.executeInsert(); //执行
        boolean result = rowId >= 0;
        stat.close();
        return result;
    }


    /**
     * 清除现有表中所有已经上传的变化数据
     */
    @Override
    public void doCleanLocalTableUploadedChangeData() {
        // Flag 1 is hardcoded as the uploaded state. A row is deleted once its update_time date is
        // more than 30 days before today, so 31 days old goes and exactly 30 days stays.
        db.delete("business_msg_record", "flag = ? AND date('now', '-30 day') > date(update_time)", new String[]{String.valueOf(1)});
    }

    /**
     * The method consumes and always closes the cursor, and it turns any mapping error into a
     * RuntimeException after logging it.
     */
    private ArrayList<BusinessMsgRecordBean> getDataList(Cursor cursor) {
        ArrayList<BusinessMsgRecordBean> dataList = new ArrayList<BusinessMsgRecordBean>();
        int id_index;
        int createTime_index;
        int updateTime_index;
        int isDel_index;
        int remark_index;
        int businessMsgRecordType_index;
        int businessDataId_index;
        int msg_index;
        int flag_index;
        int caOrganizeId_index;
        BusinessMsgRecordBean businessMsgRecordBean;
        try {
            while (cursor.moveToNext()) {
                businessMsgRecordBean = new BusinessMsgRecordBean();
                id_index = cursor.getColumnIndex("id");
                createTime_index = cursor.getColumnIndex("create_time");
                updateTime_index = cursor.getColumnIndex("update_time");
                isDel_index = cursor.getColumnIndex("is_del");
                remark_index = cursor.getColumnIndex("remark");
                businessMsgRecordType_index = cursor.getColumnIndex("business_msg_record_type");
                businessDataId_index = cursor.getColumnIndex("business_data_id");
                msg_index = cursor.getColumnIndex("msg");
                flag_index = cursor.getColumnIndex("flag");
                caOrganizeId_index = cursor.getColumnIndex("ca_organize_id");

                businessMsgRecordBean.setId(cursor.getString(id_index));
                String createTime = cursor.getString(createTime_index);
                if (!TextUtils.isEmpty(createTime)) {
                    try {
                        // A parsed time is stored as its epoch milliseconds in string form. A
                        // parse failure leaves createTime as the bean's default and prints the
                        // stack trace.
                        businessMsgRecordBean.setCreateTime(String.valueOf(DateUtils.getData_Time(createTime).getTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String updateTime = cursor.getString(updateTime_index);
                if (!TextUtils.isEmpty(updateTime)) {
                    try {
                        businessMsgRecordBean.setUpdateTime(String.valueOf(DateUtils.getData_Time(updateTime).getTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                businessMsgRecordBean.setIsDel(cursor.getInt(isDel_index));
                businessMsgRecordBean.setRemark(cursor.getString(remark_index));
                businessMsgRecordBean.setBusinessMsgRecordType(cursor.getString(businessMsgRecordType_index));
                businessMsgRecordBean.setBusinessDataId(cursor.getString(businessDataId_index));
                businessMsgRecordBean.setMsg(cursor.getString(msg_index));
                businessMsgRecordBean.setFlag(cursor.getInt(flag_index));
                businessMsgRecordBean.setCaOrganizeId(cursor.getString(caOrganizeId_index));
                // This must come after setCreateTime, so msgCreateTime receives the already
                // converted epoch-millisecond text, or the unset default when the time was empty
                // or failed to parse.
                businessMsgRecordBean.setMsgCreateTime(businessMsgRecordBean.getCreateTime());
                dataList.add(businessMsgRecordBean);
            }
        } catch (Exception e) {
            LogUtil.log("BusinessMsgRecordDaoImpl.getDataList() error:" + e.getMessage());
            // A single bad row fails the whole batch, so no partial list is returned.
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return dataList;
    }

}
