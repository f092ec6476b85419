/*
 * Subclassing TypeToken keeps List<QueryNodeDbVersionStructureBean> available at runtime, so
 * getType lets Gson build typed list elements in QueryNodeDbVersionStructureCallback.
 */
package com.dorsanix.android.broker.component.biz;

import com.google.gson.reflect.TypeToken;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionStructureBean;

import java.util.List;

// 用于解析 QueryNodeDbVersionStructureBean 的 Gson TypeToken
class QueryNodeDbVersionStructureTypeToken extends TypeToken<List<QueryNodeDbVersionStructureBean>> {

    QueryNodeDbVersionStructureTypeToken(QueryNodeDbVersionStructureCallback outer) {
    }
}
