/*
 * Checks that the table structure reported by the remote service matches the local database.
 * onSuccess runs as a task on BrokerBiz.threadUtils. It parses rows of table and column names and
 * groups the columns by table. Each table must then exist locally, have the same number of columns
 * and contain every reported column. A rejected reply, an empty result, a mismatch, an exception
 * or an HTTP failure sets error[0] to the localized structure-error string; a passing check leaves
 * error[0] untouched. Each handler releases countDownLatch, so the caller can read error[0]
 * afterwards.
 */
package com.dorsanix.android.broker.component.biz;

import android.text.TextUtils;

import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.R;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionStructureBean;
import com.dorsanix.android.broker.component.http.HispitalProtocol;
import com.dorsanix.android.broker.component.http.OkHttpInterceptor;
import com.dorsanix.android.broker.component.http.StringCallBack;
import com.dorsanix.android.broker.component.http.been.ResponseBean;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.DataUtils;
import com.dorsanix.android.broker.component.utils.GsonParseUtils;
import com.dorsanix.android.broker.component.utils.SqlHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

class QueryNodeDbVersionStructureCallback implements StringCallBack {

    final BrokerBiz brokerBiz;
    final String[] error;
    final CountDownLatch countDownLatch;

    QueryNodeDbVersionStructureCallback(BrokerBiz brokerBiz, String[] error, CountDownLatch countDownLatch) {
        this.brokerBiz = brokerBiz;
        this.error = error;
        this.countDownLatch = countDownLatch;
    }

    @Override
    public void onSuccess(final String str) {
        BrokerBiz.threadUtils.execute(() -> {
            try {
                ResponseBean responseBean = GsonParseUtils.gson.fromJson(str, ResponseBean.class);
                // A rejected reply is logged locally only and falls through to the countDown at
                // the end.
                if (!DataUtils.checkData(responseBean)) {
                    error[0] = BrokerApplication.getApplication().getString(R.string.txt_broker_db_structure_error);
                    LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() error1 :" + responseBean.getErrorMsg());
                } else {
                    List<QueryNodeDbVersionStructureBean> list = GsonParseUtils.gson.fromJson(HispitalProtocol.getContentStr(str), new QueryNodeDbVersionStructureTypeToken(this).getType());
                    // The latch is released before the remote warning log is sent. The return
                    // skips the final countDown, so the latch is counted down once on this path.
                    if (list == null || list.size() == 0) {
                        error[0] = BrokerApplication.getApplication().getString(R.string.txt_broker_db_structure_error);
                        LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() return");
                        countDownLatch.countDown();
                        OkHttpInterceptor.sendLog("BrokerBiz.queryNodeDbVersionStructureById()", str, "BrokerBiz.queryNodeDbVersionStructureById() return", "BrokerBiz.queryNodeDbVersionStructureById()", "BrokerBiz.queryNodeDbVersionStructureById()", "warn");
                        return;
                    }
                    // Rows lacking a table or column name are dropped during grouping. A reply
                    // made only of such rows yields an empty map and is rejected just below.
                    HashMap<String, Set<String>> structureTableNameTableColumnsMap = classifyRomteTableStructures(list);
                    if (structureTableNameTableColumnsMap.size() == 0) {
                        error[0] = BrokerApplication.getApplication().getString(R.string.txt_broker_db_structure_error);
                        LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() return2");
                        countDownLatch.countDown();
                        OkHttpInterceptor.sendLog("BrokerBiz.queryNodeDbVersionStructureById()", str, "BrokerBiz.queryNodeDbVersionStructureById() return2", "BrokerBiz.queryNodeDbVersionStructureById()", "BrokerBiz.queryNodeDbVersionStructureById()", "warn");
                        return;
                    }
                    // HashMap order is unspecified, so when several tables differ, which one is
                    // logged is not fixed. The loop stops at the first mismatch and leaves later
                    // tables unchecked.
                    for (Map.Entry<String, Set<String>> entry : structureTableNameTableColumnsMap.entrySet()) {
                        String key = entry.getKey();
                        Set<String> remoteTableColumns = entry.getValue();
                        if (!SqlHelper.isTableExist(null, key)) {
                            error[0] = BrokerApplication.getApplication().getString(R.string.txt_broker_db_structure_error);
                            LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() error1 remoteTableName is not exist:" + key);
                            break;
                        }
                        List<String> localTableColumns = SqlHelper.getTableColumns(null, key);
                        // Together with containsAll below, this requires the local columns to
                        // match the remote set by exact, case-sensitive String equality. For
                        // remote {id, name}, local [id, name] passes, [id, name, age] fails here,
                        // and [id, age] fails the containment check.
                        if (remoteTableColumns.size() != localTableColumns.size()) {
                            error[0] = BrokerApplication.getApplication().getString(R.string.txt_broker_db_structure_error);
                            LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() error1 remoteTableColumns.size() != localTableColumns.size():" + key);
                            break;
                        }
                        if (!localTableColumns.containsAll(remoteTableColumns)) {
                            error[0] = BrokerApplication.getApplication().getString(R.string.txt_broker_db_structure_error);
                            LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() error1 remoteTableColumns.size() != localTableColumns.size():" + key);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                error[0] = BrokerApplication.getApplication().getString(R.string.txt_broker_db_structure_error);
                LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() error2 :" + e.getMessage());
            }
            countDownLatch.countDown();
        });
    }

    /**
     * Builds a map from table name to its set of column names. Null rows and rows with a null or
     * empty table or column name are logged and skipped. The sets drop repeated columns: rows (t1,
     * a), (t1, b), (t1, a), (t2, c) give t1 -> {a, b} and t2 -> {c}, so a duplicated remote row
     * cannot inflate the column count compared in onSuccess.
     */
    private HashMap<String, Set<String>> classifyRomteTableStructures(List<QueryNodeDbVersionStructureBean> list) {
        HashMap<String, Set<String>> structureTableNameTableColumnsMap = new HashMap<>();
        for (QueryNodeDbVersionStructureBean queryNodeDbVersionStructureBean : list) {
            if (queryNodeDbVersionStructureBean == null || TextUtils.isEmpty(queryNodeDbVersionStructureBean.getTableName()) || TextUtils.isEmpty(queryNodeDbVersionStructureBean.getColumnName())) {
                LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() queryNodeDbVersionStructureBean return:" + queryNodeDbVersionStructureBean);
            } else {
                String tableName = queryNodeDbVersionStructureBean.getTableName();
                String columnName = queryNodeDbVersionStructureBean.getColumnName();
                if (!structureTableNameTableColumnsMap.containsKey(tableName)) {
                    Set<String> clomnList = new HashSet<>();
                    clomnList.add(columnName);
                    structureTableNameTableColumnsMap.put(tableName, clomnList);
                } else {
                    Set<String> clomnList2 = structureTableNameTableColumnsMap.get(tableName);
                    clomnList2.add(columnName);
                }
            }
        }
        return structureTableNameTableColumnsMap;
    }

    @Override
    public void onFailure(String str) {
        // Unlike onSuccess, this runs directly on the thread that delivers the failure rather than
        // on BrokerBiz.threadUtils.
        error[0] = BrokerApplication.getApplication().getString(R.string.txt_broker_db_structure_error);
        LogUtil.log("BrokerBiz.queryNodeDbVersionStructureById() error3 :" + str);
        countDownLatch.countDown();
    }
}
