/*
 * Subclassing TypeToken keeps List<QueryNodeDbVersionList> available at runtime, so getType lets
 * Gson build typed list elements in QueryNodeDbVersionListCallback.
 */
package com.dorsanix.android.broker.component.biz;

import com.google.gson.reflect.TypeToken;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersionList;

import java.util.List;

// 用于解析 QueryNodeDbVersionList 的 Gson TypeToken
class QueryNodeDbVersionListTypeToken extends TypeToken<List<QueryNodeDbVersionList>> {

    QueryNodeDbVersionListTypeToken(QueryNodeDbVersionListCallback outer) {
    }
}
