/*
 * Holds a single offLineTime value as a bean with no table or column annotations, and toString
 * prints it as {"offLineTime":n}.
 */
package com.dorsanix.android.broker.component.database.dao.entity;

public class QueryOffLineTimeByNodeId {
    private long offLineTime;

    public long getOffLineTime() {
        return offLineTime;
    }

    public void setOffLineTime(long offLineTime) {
        this.offLineTime = offLineTime;
    }

    @Override
    public String toString() {
        return "{" +
                "\"offLineTime\":" + offLineTime +
                '}';
    }
}
