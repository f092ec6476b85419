/*
 * Reads and writes vd_broker_node rows. findNestBrokerNode loads every row through getDataList,
 * most recently updated first, and returns the first one or null. update writes one row with
 * REPLACE and uses the same date for both creation and update time. getDataList maps cursor rows
 * into VdBrokerNode objects and always closes the cursor.
 */
package com.dorsanix.android.broker.component.database.dao.impl;

import com.dorsanix.android.broker.component.database.dao.IVdBrokerNodeDao;
import com.dorsanix.android.broker.component.database.dao.base.BaseDaoImpl;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNode;
import com.dorsanix.android.broker.component.socket.LogUtil;

import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class VdBrokerNodeDaoImpl extends BaseDaoImpl<VdBrokerNode> implements IVdBrokerNodeDao {

    public VdBrokerNodeDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 获取本地最新的node打包信息
     */
    @Override
    public VdBrokerNode findNestBrokerNode() {
        // Every row is read and mapped, then only the first is kept. The order compares
        // update_time as stored text.
        String sql = "SELECT * FROM vd_broker_node ORDER BY update_time DESC";
        ArrayList<VdBrokerNode> list = getDataList(db.rawQuery(sql, null));
        // getDataList returns a list or throws, so in practice this returns null only for an empty
        // table.
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * 更新最新的node打包信息
     */
    @Override
    public void update(String id, String nodeCcAccount, String nodeCcPwd, String nodeName, String nodeNo, String updateDate, String centerType) {
        StringBuffer sb = new StringBuffer();
        // REPLACE deletes a conflicting row before inserting, so the columns not listed here
        // (is_del, remark, is_center, device_unique_id) fall back to their defaults whenever an
        // existing id is rewritten.
        sb.append(" REPLACE INTO vd_broker_node(id, node_cc_account, node_cc_pwd, node_name, node_no, create_time, update_time) VALUES (?, ?, ?, ?, ?, ?, ?)");
        SQLiteStatement stat = db.compileStatement(sb.toString());

        // Every argument is bound with bindString and none is checked, so each value passed in
        // must be non-null.
        stat.bindString(1, id);
        stat.bindString(2, nodeCcAccount);
        stat.bindString(3, nodeCcPwd);
        stat.bindString(4, nodeName);
        stat.bindString(5, nodeNo);
        // updateDate fills both create_time and update_time, so each call also resets the creation
        // time of an existing row.
        stat.bindString(6, updateDate);
        stat.bindString(7, updateDate);
        stat.executeInsert();
        stat.close();
    }

    private ArrayList<VdBrokerNode> getDataList(Cursor cursor) {
        ArrayList<VdBrokerNode> dataList = new ArrayList<VdBrokerNode>();
        int id_index;
        int createTime_index;
        int updateTime_index;
        int isDel_index;
        int nodeNo_index;
        int nodeName_index;
        int nodeCcAccount_index;
        int nodeCcPwd_index;
        int remark_index;
        int isCenter_index;
        int deviceUniqueId_index;

        VdBrokerNode node;
        try {
            while (cursor.moveToNext()) {
                node = new VdBrokerNode();
                id_index = cursor.getColumnIndex("id");
                createTime_index = cursor.getColumnIndex("create_time");
                updateTime_index = cursor.getColumnIndex("update_time");
                isDel_index = cursor.getColumnIndex("is_del");
                nodeNo_index = cursor.getColumnIndex("node_no");
                nodeName_index = cursor.getColumnIndex("node_name");
                nodeCcAccount_index = cursor.getColumnIndex("node_cc_account");
                nodeCcPwd_index = cursor.getColumnIndex("node_cc_pwd");
                remark_index = cursor.getColumnIndex("remark");
                isCenter_index = cursor.getColumnIndex("is_center");
                deviceUniqueId_index = cursor.getColumnIndex("device_unique_id");

                // Times are kept as the raw stored strings, unlike the other DAOs here, which
                // convert them to epoch milliseconds.
                node.setId(cursor.getString(id_index));
                node.setCreateTime(cursor.getString(createTime_index));
                node.setUpdateTime(cursor.getString(updateTime_index));
                node.setIsDel(cursor.getInt(isDel_index));
                node.setNodeNo(cursor.getString(nodeNo_index));
                node.setNodeName(cursor.getString(nodeName_index));
                node.setNodeCcAccount(cursor.getString(nodeCcAccount_index));
                node.setNodeCcPwd(cursor.getString(nodeCcPwd_index));
                node.setRemark(cursor.getString(remark_index));
                // A NULL is_center, such as one left by the REPLACE in update, reads back as 0.
                node.setIsCenter(cursor.getInt(isCenter_index));
                node.setDeviceUniqueId(cursor.getString(deviceUniqueId_index));

                dataList.add(node);
            }
        } catch (Exception e) {
            LogUtil.log("VdBrokerNodeDaoImpl.getDataList() error:" + e.getMessage());
            // Logging and rethrowing makes a single bad row fail the whole lookup in
            // findNestBrokerNode.
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }

}
