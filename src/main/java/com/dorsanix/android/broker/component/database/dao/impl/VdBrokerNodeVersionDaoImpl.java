/*
 * Manages the table vd_broker_node_db_version, whose rows are node database versions with an
 * ordering number (version_sort), a base-version flag, a current-version flag and an
 * update-success flag. update(bean, …) makes a given version the current one, and update(id,
 * success) records how applying it went. getNeedUpdateVersionSorts picks which version sorts to
 * apply after a given one, and getNeedUpdateVersionInfoByVersionSort loads the stored payload for
 * one sort. The two clear methods blank payloads at or below the current version and roll back
 * rows above a version.
 */
package com.dorsanix.android.broker.component.database.dao.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.dorsanix.android.broker.component.database.dao.IVdBrokerNodeVersionDao;
import com.dorsanix.android.broker.component.database.dao.base.BaseDaoImpl;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionList;
import com.dorsanix.android.broker.component.socket.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class VdBrokerNodeVersionDaoImpl extends BaseDaoImpl<QueryNodeDbVersionList> implements IVdBrokerNodeVersionDao {


    public VdBrokerNodeVersionDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Upserts the version row and marks it current with is_update_success 0. Clearing the flag on
     * all rows first leaves this row as the only current one. The currentVersion argument is not
     * read.
     */
    @Override
    public void update(QueryNodeDbVersionList bean, boolean currentVersion) {
        // 移除当前版本标识
        db.execSQL("UPDATE vd_broker_node_db_version SET is_current_version = 0");

        boolean exists = false;
        Cursor cursor = null;
        try {
            // The count query decides between UPDATE and INSERT. With a missing id, the method
            // inserts a new row.
            cursor = db.rawQuery("SELECT COUNT(*) FROM vd_broker_node_db_version WHERE id = ?", new String[]{bean.getId()});
            if (cursor != null) {
                cursor.moveToFirst();
                int count = cursor.getInt(0);
                exists = count > 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        StringBuffer sb = new StringBuffer();
        if (exists) {
            sb.append("UPDATE vd_broker_node_db_version SET node_db = ?, version_sort = ?, is_base_version = ?, ");
            sb.append("is_current_version = ?, is_update_success = ?");
            sb.append(" WHERE id = ?");
            SQLiteStatement sqLiteStatement = db.compileStatement(sb.toString());
            // An empty or null node_db is stored as an empty string. Numeric fields are bound as
            // their decimal strings.
            sqLiteStatement.bindString(1, !TextUtils.isEmpty(bean.getNodeDb()) ? bean.getNodeDb() : "");
            sqLiteStatement.bindString(2, String.valueOf(bean.getVersionSort()));
            sqLiteStatement.bindString(3, String.valueOf(bean.getIsBaseVersion()));
            sqLiteStatement.bindString(4, String.valueOf(1));
            sqLiteStatement.bindString(5, String.valueOf(0));
            sqLiteStatement.bindString(6, bean.getId());
            sqLiteStatement.executeUpdateDelete();
            sqLiteStatement.close();
        } else {
            sb.append("INSERT INTO vd_broker_node_db_version (");
            sb.append("id, node_db, version_sort, is_current_version, is_base_version,is_update_success");
            sb.append(") VALUES (?, ?, ?, ?, ?, ?)");
            SQLiteStatement sqLiteStatement = db.compileStatement(sb.toString());
            sqLiteStatement.bindString(1, bean.getId());
            sqLiteStatement.bindString(2, !TextUtils.isEmpty(bean.getNodeDb()) ? bean.getNodeDb() : "");
            sqLiteStatement.bindString(3, String.valueOf(bean.getVersionSort()));
            sqLiteStatement.bindString(4, String.valueOf(1));
            sqLiteStatement.bindString(5, String.valueOf(bean.getIsBaseVersion()));
            sqLiteStatement.bindString(6, String.valueOf(0));
            sqLiteStatement.executeInsert();
            sqLiteStatement.close();
        }


    }

    @Override
    public void update(String nodeDbVersionId, boolean updateSuccess) {
        // Stores the success or failure constant from QueryNodeDbVersionList for the given id. An
        // unknown id changes nothing.
        db.execSQL("UPDATE vd_broker_node_db_version SET is_update_success = ? WHERE id = ?", new Object[]{updateSuccess?QueryNodeDbVersionList.STATUS_UPDATE_SUCCESSED:QueryNodeDbVersionList.STATUS_UPDATE_FAILED,nodeDbVersionId});
    }

    @Override
    public QueryNodeDbVersionList getCurrentNodeDbVersionInfo() {
        // getDataList fills only id, node_db, version_sort and is_base_version, so the returned
        // bean carries no payload or status fields. The result is null when no row is current.
        Cursor cursor = db.rawQuery("SELECT * FROM vd_broker_node_db_version WHERE is_current_version=1", null);
        ArrayList<QueryNodeDbVersionList> mList = getDataList(cursor);
        return mList != null && mList.size() > 0 ? mList.get(0) : null;
    }

    @Override
    public List<String> getNeedUpdateVersionSorts(int currentVersionSort) {
        List<String> needToApplyVersions = new ArrayList<>();
        //min update base version
        int min = 0;
        // Finds the highest base version above the current sort. If none exists, min stays 0.
        String sqlStr = "SELECT version_sort FROM " + "vd_broker_node_db_version WHERE is_base_version = 1 AND version_sort >" + " " + currentVersionSort + " ORDER BY version_sort DESC LIMIT 1";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlStr, null);
                min = 0;
                while (cursor.moveToNext()) {
                    min = cursor.getInt(cursor.getColumnIndex("version_sort"));
                }
        } catch (Exception e) {
            LogUtil.log("VdBrokerNodeVersionDaoImpl.getNeedUpdateVersionSorts error1:" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // With no newer base version, min is 0, and it falls below any positive current sort, so
        // every sort above the current one is returned. Otherwise the newest base version and
        // everything after it are returned, skipping older increments. Example: current 5, base
        // sorts 7 and 9, sorts 6 to 10 → 9 and 10. Current 0 with no base above → sorts >= 0.
        if (min < currentVersionSort) {
            sqlStr = "SELECT version_sort FROM " + "vd_broker_node_db_version WHERE version_sort" + " > ?";
        } else {
            sqlStr = "SELECT version_sort FROM " + "vd_broker_node_db_version WHERE version_sort" + " >= ?";
            currentVersionSort = min;
        }
        try {
            cursor = db.rawQuery(sqlStr, new String[]{String.valueOf(currentVersionSort)});
            // No ORDER BY is used, so the list order is whatever SQLite returns. The values are
            // returned as strings.
            while (cursor.moveToNext()) {
                needToApplyVersions.add(cursor.getString(cursor.getColumnIndex("version_sort")));
            }
        } catch (Exception e) {
            LogUtil.log("VdBrokerNodeVersionDaoImpl.getNeedUpdateVersionSorts error2:" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return needToApplyVersions;
    }

    @Override
    public Pair<String, Integer> getNeedUpdateVersionInfoByVersionSort(String versionSort) {
        Pair<String, Integer> nodeDbVersionInfo = null;
        String sql = "SELECT node_db_version_obj, is_base_version FROM vd_broker_node_db_version WHERE version_sort = ?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{versionSort});
            // If several rows share the sort, the last one read wins. The result is null when
            // nothing matches or the query fails.
            while (cursor.moveToNext()) {
                String nodeDbVersionObj = cursor.getString(cursor.getColumnIndex("node_db_version_obj"));
                int isBaseVersion = cursor.getInt(cursor.getColumnIndex("is_base_version"));
                nodeDbVersionInfo = new Pair<>(nodeDbVersionObj, isBaseVersion);
            }
        } catch (Exception e) {
            LogUtil.log("VdBrokerNodeVersionDaoImpl.getNeedUpdateVersionInfoByVersionSort error1:" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return nodeDbVersionInfo;
    }

    @Override
    public void clearHistoryNodeDBVersionCache() {
        // Blanks the stored payload for every version at or below the current one. With no current
        // row, the subquery is NULL, so nothing is changed.
        String sql = "UPDATE vd_broker_node_db_version SET node_db_version_obj = '' " + "WHERE version_sort <= (SELECT version_sort FROM vd_broker_node_db_version WHERE is_current_version = 1)";
        db.execSQL(sql);
    }

    @Override
    public void clearVdBrokerNodeDbVersionOptFailedData(int currentVersionSort) {
        // 删除比当前版本高的整条数据
        String sqlStr = "DELETE FROM vd_broker_node_db_version WHERE version_sort > " + currentVersionSort;
        db.execSQL(sqlStr);
        String sql2 = "UPDATE vd_broker_node_db_version SET is_current_version = 1 WHERE version_sort = " + currentVersionSort;
        db.execSQL(sql2);
    }

    /**
     * Closes the cursor in all cases. A read error is logged and rethrown as a RuntimeException
     * rather than returning a partial list.
     */
    private ArrayList<QueryNodeDbVersionList> getDataList(Cursor cursor) {
        ArrayList<QueryNodeDbVersionList> mList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                QueryNodeDbVersionList versionInfo = new QueryNodeDbVersionList();
                int idIndex = cursor.getColumnIndex("id");
                int nodeDbIndex = cursor.getColumnIndex("node_db");
                int versionSortIndex = cursor.getColumnIndex("version_sort");
                int isBaseVersionIndex = cursor.getColumnIndex("is_base_version");
                versionInfo.setId(cursor.getString(idIndex));
                versionInfo.setNodeDb(cursor.getString(nodeDbIndex));
                versionInfo.setVersionSort(cursor.getInt(versionSortIndex));
                versionInfo.setIsBaseVersion(cursor.getInt(isBaseVersionIndex));
                mList.add(versionInfo);
            }
        } catch (Exception e) {
            LogUtil.log("VdBrokerNodeVersionDaoImpl.getDataList() error:" + e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mList;
    }
}
