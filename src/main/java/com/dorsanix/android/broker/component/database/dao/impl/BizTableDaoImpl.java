/*
 * Runs two read-only lookups on the same database: one reads a prescription's status by id, and
 * the other counts rows with a given id in a caller-named table.
 */
package com.dorsanix.android.broker.component.database.dao.impl;

import com.dorsanix.android.broker.component.database.dao.IBizTableDao;
import com.dorsanix.android.broker.component.database.dao.base.BaseDaoImpl;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class BizTableDaoImpl extends BaseDaoImpl<Object> implements IBizTableDao {

    public BizTableDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 获取处方的状态
     *
     * @param prescriptionId
     */
    @Override
    public int getPrescriptionStatusById(String prescriptionId) {
        // 0 is returned both when no prescription matches and when its status is 0, so callers
        // cannot tell the two cases apart.
        int status = 0;
        String sql = "SELECT status FROM prescription WHERE id=?";
        Cursor cursor = db.rawQuery(sql, new String[]{prescriptionId});
        if (cursor.moveToNext()) {
            status = cursor.getInt(cursor.getColumnIndex("status"));
        }
        cursor.close();
        return status;
    }

    /**
     * 判断数据是否存在
     *
     * @param tableName
     * @param dataId
     * @return
     */
    @Override
    public boolean isTheDataInDB(String tableName, String dataId) {
        // tableName goes into the SQL text directly and must be a real table name. Only dataId is
        // bound as a parameter.
        String sql = "SELECT count(*) FROM " + tableName + " WHERE id = ?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{dataId});
            if (cursor != null && cursor.moveToFirst()) {
                // count(*) always yields exactly one row, so any value above 0 means at least one
                // match.
                return cursor.getInt(0) > 0;
            }
        } catch (Exception e) {
            // Any failure, for example a table that does not exist, is swallowed, and the method
            // falls through to return false.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
