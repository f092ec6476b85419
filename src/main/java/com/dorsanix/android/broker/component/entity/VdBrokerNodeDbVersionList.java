package com.dorsanix.android.broker.component.entity;

import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDbVersion;
import java.util.List;

/**
 * Answer of queryNodeDbVersionList: the versions of the node databases.
 */
public class VdBrokerNodeDbVersionList {
    private List<VdBrokerNodeDbVersion> items;

    public List<VdBrokerNodeDbVersion> getItems() {
        return items;
    }
}
