/*
 * Handles the reply to a node DB version query in a task submitted to BrokerBiz.threadUtils. For
 * each returned version it runs DDL statements and then baseline data through BrokerBiz, adding to
 * the baseVersionDataListSize and totalInitCsvCount counters kept on that shared instance. Results
 * reach the caller through error[0], a one-element array shared with it, and through
 * countDownLatch, which each handler counts down once when its task finishes. A rejected reply, a
 * thrown error or an HTTP failure each fall back to querying the change-info total from the last
 * data version stored in SharedPreferences. An empty list does the same only when that value is
 * positive.
 */
package com.dorsanix.android.broker.component.biz;

import android.text.TextUtils;

import com.dorsanix.android.broker.component.entity.QueryNodeDbVersion;
import com.dorsanix.android.broker.component.http.HispitalProtocol;
import com.dorsanix.android.broker.component.http.OkHttpInterceptor;
import com.dorsanix.android.broker.component.http.StringCallBack;
import com.dorsanix.android.broker.component.http.been.ResponseBean;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.DataUtils;
import com.dorsanix.android.broker.component.utils.GsonParseUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class QueryNodeDbVersionCallback implements StringCallBack {

    final BrokerBiz brokerBiz;
    final CountDownLatch countDownLatch;
    final String[] error;
    final String queryNodeDbVersionId;

    QueryNodeDbVersionCallback(BrokerBiz brokerBiz, CountDownLatch countDownLatch, String[] error, String queryNodeDbVersionId) {
        this.brokerBiz = brokerBiz;
        this.countDownLatch = countDownLatch;
        this.error = error;
        this.queryNodeDbVersionId = queryNodeDbVersionId;
    }

    @Override
    public void onSuccess(final String str) {
        // The latch is counted down inside this task, so a waiting caller resumes only after the
        // work below has run.
        BrokerBiz.threadUtils.execute(() -> {
            try {
                ResponseBean responseBean = GsonParseUtils.gson.fromJson(str, ResponseBean.class);
                if (DataUtils.checkData(responseBean)) {
                    // The content part of the reply is parsed separately, as a list typed through
                    // QueryNodeDbVersionTypeToken.
                    List<QueryNodeDbVersion> list = GsonParseUtils.gson.fromJson(HispitalProtocol.getContentStr(str), new QueryNodeDbVersionTypeToken(this).getType());
                    if (list == null || list.size() == 0) {
                        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.queryNodeDbVersion() queryNodeDbVersions empty~~");
                        // The stored last data version defaults to 0. A value of 0 or less skips
                        // the total query, and the latch is still released.
                        long lastDataVersion = SharedPreferencesUtil.getLongData(SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION), 0L);
                        if (lastDataVersion > 0) {
                            brokerBiz.queryNodeDbDataChangeInfoTotalNum(lastDataVersion);
                        }
                        // Counted down here because the return skips the countDown at the end of
                        // the task.
                        countDownLatch.countDown();
                        return;
                    }
                    // Records an error from any version, since error[0] is overwritten by each
                    // later step and keeps only the latest result.
                    boolean failed = false;
                    Iterator<QueryNodeDbVersion> it = list.iterator();
                    while (it.hasNext()) {
                        QueryNodeDbVersion queryNodeDbVersion = it.next();
                        long version = queryNodeDbVersion.getMaxBaseVersionDataVersion();
                        // Clamps non-positive values: -5 becomes 0, while 12 stays 12.
                        if (0 >= version) {
                            version = 0;
                        }
                        if (queryNodeDbVersion.getBaseVersionDataList() != null) {
                            // Accumulates on the shared BrokerBiz instance across versions;
                            // nothing here resets it.
                            brokerBiz.baseVersionDataListSize = brokerBiz.baseVersionDataListSize + queryNodeDbVersion.getBaseVersionDataList().size();
                        }
                        // A version's DDL runs before its baseline data. A null or empty result
                        // means success.
                        error[0] = brokerBiz.execUpdateInfoDDLs(queryNodeDbVersion);
                        if (!TextUtils.isEmpty(error[0])) {
                            // A DDL error is reported remotely and marks the run failed; the loop
                            // continues with baseline data.
                            OkHttpInterceptor.sendLog("vchfb/queryNodeDbVersion", null, error[0], "queryNodeDbVersion执行ddl报错:" + queryNodeDbVersion.getVersionNo(), queryNodeDbVersion.getVersionNo(), "warn");
                            failed = true;
                        }
                        if (queryNodeDbVersion.getBaseVersionDataList() != null) {
                            // Queried only while totalInitCsvCount is 0 or less. Adding a
                            // non-empty base list below makes the count positive and stops further
                            // queries. The query's result replaces the DDL result in error[0].
                            if (brokerBiz.totalInitCsvCount <= 0) {
                                error[0] = brokerBiz.queryNodeDbDataChangeInfoTotalNum(version);
                            }
                            // Adds this version's list size. Starting from 0, base lists of 2 then
                            // 3 items give totals of 2 then 5.
                            brokerBiz.totalInitCsvCount = brokerBiz.totalInitCsvCount + queryNodeDbVersion.getBaseVersionDataList().size();
                            LogUtil.log("cost", "BrokerBiz.queryNodeDbVersion() baseVersionDataListSize:" + brokerBiz.baseVersionDataListSize + "；totalInitCsvCount：" + brokerBiz.totalInitCsvCount);
                            error[0] = brokerBiz.execBaseVersionDataList(queryNodeDbVersion);
                            if (!TextUtils.isEmpty(error[0])) {
                                OkHttpInterceptor.sendLog("vchfb/queryNodeDbVersion", null, error[0], "queryNodeDbVersion执行基线数据报错:" + queryNodeDbVersion.getVersionNo(), queryNodeDbVersion.getVersionNo(), "warn");
                                failed = true;
                            }
                        }
                    }
                    // The node DB info is marked updated only when no step reported an
                    // error.
                    if (!failed) {
                        brokerBiz.updateVdBrokerNodeDbInfoStatusWithinDB(queryNodeDbVersionId, true);
                    }
                } else {
                    // A rejected reply queries the total from the stored last data version even
                    // when that value is 0, unlike the empty-list path.
                    brokerBiz.queryNodeDbDataChangeInfoTotalNum(SharedPreferencesUtil.getLongData(SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION), 0L));
                    error[0] = "queryNodeDbVersion error1 :" + responseBean.getErrorMsg();
                    LogUtil.log(error[0]);
                }
            } catch (Throwable e) {
                // Catching Throwable also covers anything thrown by the BrokerBiz calls. The
                // fallback query and message here replace whatever error[0] held.
                brokerBiz.queryNodeDbDataChangeInfoTotalNum(SharedPreferencesUtil.getLongData(SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION), 0L));
                error[0] = "queryNodeDbVersion error2 :" + e.getMessage();
                LogUtil.log(error[0]);
            }
            countDownLatch.countDown();
        });
    }

    @Override
    public void onFailure(final String str) {
        // Does the same fallback as a rejected reply, also inside a task on BrokerBiz.threadUtils.
        BrokerBiz.threadUtils.execute(() -> {
            error[0] = "BrokerBiz.queryNodeDbVersion() error3 :" + str;
            LogUtil.log(error[0]);
            brokerBiz.queryNodeDbDataChangeInfoTotalNum(SharedPreferencesUtil.getLongData(SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION), 0L));
            countDownLatch.countDown();
        });
    }
}
