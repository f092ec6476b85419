/*
 * Handles the reply to a node DB version list query in a task submitted to BrokerBiz.threadUtils.
 * It parses the entries, sorts them by versionSort and stores each one through
 * BrokerBiz.updateVdBrokerNodeVersionWithinDB, stopping at the first error. The caller shares
 * three objects with it: error[0] for the message, countDownLatch for completion, and isRecursion.
 * isRecursion is set to false on every path except a pass in which all entries are stored without
 * error.
 */
package com.dorsanix.android.broker.component.biz;

import android.text.TextUtils;

import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionList;
import com.dorsanix.android.broker.component.http.HispitalProtocol;
import com.dorsanix.android.broker.component.http.StringCallBack;
import com.dorsanix.android.broker.component.http.been.ResponseBean;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.DataUtils;
import com.dorsanix.android.broker.component.utils.GsonParseUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

class QueryNodeDbVersionListCallback implements StringCallBack {

    final BrokerBiz brokerBiz;
    final AtomicBoolean isRecursion;
    final CountDownLatch countDownLatch;
    final String[] error;

    QueryNodeDbVersionListCallback(BrokerBiz brokerBiz, AtomicBoolean isRecursion, CountDownLatch countDownLatch, String[] error) {
        this.brokerBiz = brokerBiz;
        this.isRecursion = isRecursion;
        this.countDownLatch = countDownLatch;
        this.error = error;
    }

    @Override
    public void onSuccess(final String str) {
        BrokerBiz.threadUtils.execute(() -> {
            try {
                ResponseBean responseBean = GsonParseUtils.gson.fromJson(str, ResponseBean.class);
                if (DataUtils.checkData(responseBean)) {
                    List<QueryNodeDbVersionList> list = GsonParseUtils.gson.fromJson(HispitalProtocol.getContentStr(str), new QueryNodeDbVersionListTypeToken(this).getType());
                    if (list == null || list.size() == 0) {
                        LogUtil.log(BrokerBiz.TAG, "BrokerBiz.queryNodeDbVersionList() queryNodeDbVersions empty~~");
                        isRecursion.set(false);
                        countDownLatch.countDown();
                        return;
                    }
                    // Sorts ascending by versionSort. For example, 3 and 1 give 3 - 1 = 2, so the
                    // entry with 1 is stored first. Collections.sort is stable, so entries with
                    // equal versionSort keep their reply order.
                    Collections.sort(list, (queryNodeDbVersionList, queryNodeDbVersionList2) -> queryNodeDbVersionList.getVersionSort() - queryNodeDbVersionList2.getVersionSort());
                    Iterator<QueryNodeDbVersionList> it = list.iterator();
                    while (it.hasNext()) {
                        // error[0] is overwritten by each store result. After the loop it holds
                        // either the first failure's message or the empty or null result of the
                        // last store.
                        error[0] = brokerBiz.updateVdBrokerNodeVersionWithinDB(it.next(), null, null);
                        if (!TextUtils.isEmpty(error[0])) {
                            // Entries after a failed one are not stored.
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(error[0])) {
                        isRecursion.set(false);
                        countDownLatch.countDown();
                    }
                } else {
                    String msg = responseBean.getErrorMsg();
                    isRecursion.set(false);
                    error[0] = "queryNodeDbVersionList error1 :" + msg;
                    LogUtil.log(error[0]);
                }
            } catch (Throwable e) {
                // Catches Throwable, so parse failures and anything thrown by the store calls end
                // here with isRecursion cleared.
                isRecursion.set(false);
                error[0] = "queryNodeDbVersionList error2 :" + e.getMessage();
                LogUtil.log(error[0]);
            }
            countDownLatch.countDown();
        });
    }

    @Override
    public void onFailure(final String str) {
        BrokerBiz.threadUtils.execute(() -> {
            error[0] = "BrokerBiz.queryNodeDbVersion() error3 :" + str;
            LogUtil.log(error[0]);
            isRecursion.set(false);
            countDownLatch.countDown();
        });
    }
}
