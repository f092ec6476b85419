/*
 * Subclassing TypeToken keeps List<QueryNodeDbVersion> available at runtime, so getType lets Gson
 * build typed elements in QueryNodeDbVersionCallback.
 */
package com.dorsanix.android.broker.component.biz;

import com.google.gson.reflect.TypeToken;
import com.dorsanix.android.broker.component.entity.QueryNodeDbVersion;

import java.util.List;

// 用于解析 QueryNodeDbVersion 的 Gson TypeToken
class QueryNodeDbVersionTypeToken extends TypeToken<List<QueryNodeDbVersion>> {

    QueryNodeDbVersionTypeToken(QueryNodeDbVersionCallback outer) {
    }
}
