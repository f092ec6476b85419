/*
 * Stores and reads broker node database records through the SQLCipher handle `db` inherited from
 * the base DAO. `add` writes one node row to `vd_broker_node_db`. The query and update methods
 * work on the version table `vd_broker_node_db_version`: they compute version sorts, collect
 * version ids newer than a given sort, list non-deleted ids and reset current-version flags. Each
 * query closes its cursor in a finally block, and on failure it logs the message and rethrows the
 * exception wrapped in a RuntimeException.
 */
package com.dorsanix.android.broker.component.database.dao.impl;

import android.text.TextUtils;

import com.dorsanix.android.broker.component.database.dao.IVdBrokerNodeDbDao;
import com.dorsanix.android.broker.component.database.dao.base.BaseDaoImpl;
import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDb;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionListParam;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.client.component.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class VdBrokerNodeDbDaoImpl extends BaseDaoImpl<VdBrokerNodeDb> implements IVdBrokerNodeDbDao {

    /**
     * Hands the open database to the base class; every method here then runs its SQL on that
     * inherited `db` field.
     */
    public VdBrokerNodeDbDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void add(VdBrokerNodeDb nodeDb) {
        StringBuffer sql = new StringBuffer();
        // REPLACE makes SQLite delete any existing row that conflicts on a unique constraint
        // before inserting, so adding a record with an existing key overwrites it instead of
        // failing.
        sql.append(" REPLACE INTO vd_broker_node_db(id, create_time, update_time, is_del, data_owner_org, remark, name) VALUES (?, ?, ?, ?, ?, ?, ?)");
        SQLiteStatement statement = db.compileStatement(sql.toString());
        // Pre-incrementing gives placeholder indexes 1 to 7, so the bind calls must stay in the
        // same order as the column list.
        int i = 0;
        statement.bindString(++i, nodeDb.getId());
        statement.bindString(++i, DateUtils.formatDate(nodeDb.getCreateTime()));
        statement.bindString(++i, DateUtils.formatDate(nodeDb.getUpdateTime()));
        // The int flag is stored as text, so 0 is bound as "0".
        statement.bindString(++i, nodeDb.getIsDel() + "");
        statement.bindString(++i, nodeDb.getDataOwnerOrg());
        // A null or empty remark is written as an empty string.
        statement.bindString(++i, !TextUtils.isEmpty(nodeDb.getRemark()) ? nodeDb.getRemark() : "");
        statement.bindString(++i, nodeDb.getName());

        statement.executeInsert();
        statement.close();
    }

    @Override
    public List<QueryNodeDbVersionListParam> queryNodeDbVersionListParams() {
        List<QueryNodeDbVersionListParam> params = new ArrayList<>();
        Cursor cursor = null;
        try {
        // The inner subqueries do not reference `a`, so every node row gets the same versionSort.
        // That value is the larger of the highest sort among versions with a null
        // `is_update_success` and the highest among those with 1, or 0 when neither exists. For
        // example, sorts 4 (null), 6 (1) and 8 (0) give 6.
        cursor = db.rawQuery("SELECT a.id nodeDbId, " +
                        "IFNULL((SELECT MAX( value ) FROM ( " +
                        "SELECT MAX( version_sort ) AS value FROM vd_broker_node_db_version WHERE is_update_success IS NULL " +
                        "UNION ALL SELECT MAX( version_sort ) AS value FROM vd_broker_node_db_version WHERE is_update_success = 1 " +
                        ") ),0 ) versionSort FROM vd_broker_node_db AS a " +
                        "GROUP BY a.id", null);

            while (cursor.moveToNext()) {
                QueryNodeDbVersionListParam param = new QueryNodeDbVersionListParam();
                // Columns are looked up by the aliases given in the SELECT.
                int nodeDbIdIndex = cursor.getColumnIndex("nodeDbId");
                int versionSortIndex = cursor.getColumnIndex("versionSort");

                String nodeDbId = cursor.getString(nodeDbIdIndex);
                // Rows without a node id are skipped, so the result can be shorter than the table.
                if (TextUtils.isEmpty(nodeDbId)) {
                    continue;
                }
                param.setNodeDbId(nodeDbId);
                param.setVersionSort(cursor.getInt(versionSortIndex));

                params.add(param);
            }

        } catch (Exception e) {
            // After logging, the failure still reaches the caller as a RuntimeException, and the
            // finally block closes the cursor on both paths.
            LogUtil.log("VdBrokerNodeDbDaoImpl.queryNodeDbVersionListParams() error:" + e.getMessage());
            throw new RuntimeException(e);
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return params;
    }

    @Override
    public List<String> queryNodeDbVersionParams(int sort) {
        // Returns the ids of versions with a sort above the caller's `sort`, in two passes. The
        // first pass covers versions at or above the newest base version, and the second reads
        // every version above the highest sort found.
        List<String> ids = new ArrayList<>();
        // Keyed by sort, so if two rows share a sort only the id read last survives from the first
        // pass.
        Map<Integer, String> nodeVersionMap = new HashMap<>();
        int maxVersionSort = 0;
        Cursor cursor = null;
        try {
            // Keeps only versions at or above the newest base version. With no base version the
            // MAX is NULL, the comparison matches nothing, and maxVersionSort stays 0.
            cursor = db.rawQuery("SELECT id, version_sort FROM vd_broker_node_db_version " +
                    "WHERE version_sort >= (SELECT MAX(version_sort) FROM vd_broker_node_db_version WHERE is_base_version = 1)", null);
            while (cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndex("id");
                int versionSortIndex = cursor.getColumnIndex("version_sort");
                String nodeDbVersionId = cursor.getString(idIndex);
                if (TextUtils.isEmpty(nodeDbVersionId)) {
                    continue;
                }
                // The query has no ORDER BY, so this keeps the highest sort seen across the rows
                // read.
                int itemVersionSort = cursor.getInt(versionSortIndex);
                // The empty check makes the first row set the maximum even when its sort is 0 or
                // negative.
                if (nodeVersionMap.isEmpty() || itemVersionSort > maxVersionSort) {
                    maxVersionSort = itemVersionSort;
                }
                nodeVersionMap.put(itemVersionSort, nodeDbVersionId);
            }
        } catch (Exception e) {
            LogUtil.log("VdBrokerNodeDbDaoImpl.queryNodeDbVersionParams() 1111 error:" + e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // For example, with sort 3 and rows at sorts 5, 6 and 7, the mapped ids above 3 are added
        // here. Then sort becomes 7, so the second query reads only sorts above 7.
        if (maxVersionSort > sort) {
            // HashMap iteration is unordered, so the ids from this pass are not sorted by version.
            for (Map.Entry<Integer, String> item : nodeVersionMap.entrySet()) {
                Integer itemSort = item.getKey();
                String id = item.getValue();
                if (itemSort > sort) {
                    ids.add(id);
                }
            }
            sort = maxVersionSort;
        }

        // `sort` is an int, so concatenating it yields a numeric literal. If the first pass found
        // nothing above the caller's value, for example sort 9 with a highest sort of 7, the
        // original 9 is used here.
        String querySql = "SELECT id FROM vd_broker_node_db_version WHERE version_sort > " + sort;
        try {
            // The cursor variable is reused here because the first cursor was already closed in
            // the earlier finally block.
            cursor = db.rawQuery(querySql, null);
            while (cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndex("id");
                String id = cursor.getString(idIndex);
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                ids.add(id);
            }
        } catch (Exception e) {
            LogUtil.log("VdBrokerNodeDbDaoImpl.queryNodeDbVersionParams() 2222 error:" + e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;


    }

    @Override
    public List<String> getAllIds() {
        List<String> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Reads the version table, not the node table, keeping only rows whose `is_del` is 0.
            String querySql = "SELECT id FROM vd_broker_node_db_version WHERE is_del = 0";
            cursor = db.rawQuery(querySql, null);
            while (cursor.moveToNext()) {
                // Each row's id is added as read, with no empty-id check, so null values can
                // appear in the list.
                ids.add(cursor.getString(cursor.getColumnIndex("id")));
            }
        } catch (Exception e) {
            LogUtil.log("VdBrokerNodeDbDaoImpl.getAllIds() error:" + e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * The body runs one statement that sets `is_current_version` to 0 on every version row;
     * neither `id` nor `isCurrentVersion` appears in the body.
     */
    @Override
    public void update(String id, boolean isCurrentVersion) {
        // 先将所有记录的is_current_version置为0，表示非当前版本
        db.execSQL("UPDATE vd_broker_node_db_version SET is_current_version = 0");
    }

    /**
     * Maps every remaining cursor row to a node entity by column name, then closes the cursor, so
     * the caller must not use it afterwards.
     */
    private ArrayList<VdBrokerNodeDb> getDataList(Cursor cursor) {
        ArrayList<VdBrokerNodeDb> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            VdBrokerNodeDb nodeDb = new VdBrokerNodeDb();
            int idIndex = cursor.getColumnIndex("id");
            int createTimeIndex = cursor.getColumnIndex("create_time");
            int updateTimeIndex = cursor.getColumnIndex("update_time");
            int isDelIndex = cursor.getColumnIndex("is_del");
            int dataOwnerOrgIndex = cursor.getColumnIndex("data_owner_org");
            int remarkIndex = cursor.getColumnIndex("remark");
            int nameIndex = cursor.getColumnIndex("name");
            nodeDb.setId(cursor.getString(idIndex));
            String createTime = cursor.getString(createTimeIndex);
            if (!TextUtils.isEmpty(createTime)) {
                try {
                    // A timestamp that fails to parse only prints a stack trace and leaves that
                    // field unset, so one bad value does not stop the whole list.
                    nodeDb.setCreateTime(DateUtils.getData_Time(createTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String updateTime = cursor.getString(updateTimeIndex);
            if (!TextUtils.isEmpty(updateTime)) {
                try {
                    nodeDb.setUpdateTime(DateUtils.getData_Time(updateTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // `is_del` is read as an int, which turns the text "0" stored by `add` back into 0.
            nodeDb.setIsDel(cursor.getInt(isDelIndex));
            nodeDb.setDataOwnerOrg(cursor.getString(dataOwnerOrgIndex));
            nodeDb.setRemark(cursor.getString(remarkIndex));
            nodeDb.setName(cursor.getString(nameIndex));
            result.add(nodeDb);
        }
        cursor.close();
        return result;
    }

}
