/*
 * Packages the eight arguments of one BrokerBiz.consumeQueryNodeDbDataChangeInfoCsv call into a
 * Runnable, so the call can be handed to an executor and run later with exactly those values.
 */
package com.dorsanix.android.broker.component.biz;

import com.dorsanix.android.broker.component.entity.QueryNodeDbDataChangeInfoBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class QueryNodeDbDataChangeInfoRunnable implements Runnable {
    public final BrokerBiz brokerBiz;
    public final String firstText;
    public final String secondText;
    public final boolean firstFlag;
    /**
     * Stored by reference, so the consumer works on the creator's own list and counter objects
     * rather than copies.
     */
    public final ArrayList list;
    public final QueryNodeDbDataChangeInfoBean.DownloadsEntity downloadsEntity;
    public final AtomicLong atomicLong;
    public final boolean secondFlag;

    public QueryNodeDbDataChangeInfoRunnable(BrokerBiz brokerBiz, String firstText, String secondText, boolean firstFlag, ArrayList list, QueryNodeDbDataChangeInfoBean.DownloadsEntity downloadsEntity, AtomicLong atomicLong, boolean secondFlag) {
        this.brokerBiz = brokerBiz;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstFlag = firstFlag;
        this.list = list;
        this.downloadsEntity = downloadsEntity;
        this.atomicLong = atomicLong;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void run() {
        // run adds no handling of its own, so anything the call throws propagates out of run.
        this.brokerBiz.consumeQueryNodeDbDataChangeInfoCsv(this.firstText, this.secondText, this.firstFlag, this.list, this.downloadsEntity, this.atomicLong, this.secondFlag);
    }
}
