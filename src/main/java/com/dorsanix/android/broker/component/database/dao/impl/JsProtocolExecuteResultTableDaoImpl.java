/*
 * Writes rows of js_protocol_execute_result_table, keyed by sn; there is no read method. add
 * writes a full row with REPLACE, putting "" in place of empty text. update changes only the
 * columns that carry a value and leaves the others as stored, except uploadFlag, which it always
 * writes.
 */
package com.dorsanix.android.broker.component.database.dao.impl;

import android.content.ContentValues;
import android.text.TextUtils;

import com.dorsanix.android.broker.component.database.dao.IJsProtocolExecuteResultTableDao;
import com.dorsanix.android.broker.component.database.dao.base.BaseDaoImpl;
import com.dorsanix.android.broker.component.database.dao.entity.JSProtocolExecuteResultTable;
import com.dorsanix.android.broker.component.http.OkHttpInterceptor;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class JsProtocolExecuteResultTableDaoImpl extends BaseDaoImpl<JSProtocolExecuteResultTable> implements IJsProtocolExecuteResultTableDao {

    public JsProtocolExecuteResultTableDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 插入一条数据
     *
     * @param executeResultTable
     */
    @Override
    public void add(JSProtocolExecuteResultTable executeResultTable) {
        // When sn is a unique key, REPLACE swaps out the whole existing row for that sn, including
        // any column this call would leave at "".
        StringBuffer sb = new StringBuffer();
        sb.append(" REPLACE INTO js_protocol_execute_result_table(sn, executeData, uploadFlag, endTime, startTime, resultData, command) VALUES (?, ?, ?, ?, ?, ?, ?)");
        SQLiteStatement stat = db.compileStatement(sb.toString());

        stat.bindString(1, TextUtils.isEmpty(executeResultTable.getSn()) ? "" : executeResultTable.getSn());
        stat.bindString(2, TextUtils.isEmpty(executeResultTable.getExecuteData()) ? "" : executeResultTable.getExecuteData());
        // add binds uploadFlag as text, while update puts it as a number, so the column's type
        // affinity decides the stored form.
        stat.bindString(3, String.valueOf(executeResultTable.getUploadFlag()));
        // Times are bound as longs even when they are 0, unlike update, which skips values that
        // are not positive.
        stat.bindLong(4, executeResultTable.getEndTime());
        stat.bindLong(5, executeResultTable.getStartTime());
        stat.bindString(6, TextUtils.isEmpty(executeResultTable.getResultData()) ? "" : executeResultTable.getResultData());
        stat.bindString(7, TextUtils.isEmpty(executeResultTable.getCommand()) ? "" : executeResultTable.getCommand());

        // The row id from executeInsert is discarded, so callers learn nothing about whether a row
        // was written.
        stat.executeInsert();
        stat.close();
    }

    /**
     * 更新一条数据
     *
     * @param executeResultTable
     * @return
     */
    @Override
    public int update(JSProtocolExecuteResultTable executeResultTable) {
        String sn = executeResultTable.getSn();
        // Without an sn there is no row to target, so the method logs a warning and reports 0
        // changed rows without touching the database.
        if (TextUtils.isEmpty(sn)) {
            OkHttpInterceptor.sendLog("JsProtocolExecuteResultTableDaoImpl.update()", "JsProtocolExecuteResultTableDaoImpl.update()",
                    "sn is null", "JsProtocolExecuteResultTableDaoImpl.update()", "JsProtocolExecuteResultTableDaoImpl.update()", "warn");
            return 0;
        }

        ContentValues values = new ContentValues();
        // Empty text fields are left out of values so that the stored column keeps its current
        // content.
        if (!TextUtils.isEmpty(executeResultTable.getExecuteData())) {
            values.put("executeData", executeResultTable.getExecuteData());
        }
        // uploadFlag is always written, even when a caller only means to change other columns.
        values.put("uploadFlag", executeResultTable.getUploadFlag());
        // An endTime of 0 or below leaves the stored endTime unchanged, and startTime below
        // follows the same rule.
        if (executeResultTable.getEndTime() > 0) {
            values.put("endTime", executeResultTable.getEndTime());
        }
        if (executeResultTable.getStartTime() > 0) {
            values.put("startTime", executeResultTable.getStartTime());
        }
        if (!TextUtils.isEmpty(executeResultTable.getResultData())) {
            values.put("resultData", executeResultTable.getResultData());

        }

        if (!TextUtils.isEmpty(executeResultTable.getCommand())) {
            values.put("command", executeResultTable.getCommand());
        }
        // Returns the number of rows changed, which is 0 when no row has this sn.
        return db.update("js_protocol_execute_result_table", values, "sn = ? ", new String[]{sn});
    }
}
