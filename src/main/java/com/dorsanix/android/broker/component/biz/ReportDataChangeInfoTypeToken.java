/*
 * Subclassing TypeToken keeps List<ReportDataChangeInfoBean> available at runtime, so getType lets
 * Gson build typed elements in ReportDataChangeInfoCallback.
 */
package com.dorsanix.android.broker.component.biz;

import com.google.gson.reflect.TypeToken;
import com.dorsanix.android.broker.component.entity.ReportDataChangeInfoBean;

import java.util.List;

// 用于解析 ReportDataChangeInfoBean 的 Gson TypeToken
class ReportDataChangeInfoTypeToken extends TypeToken<List<ReportDataChangeInfoBean>> {

    ReportDataChangeInfoTypeToken(ReportDataChangeInfoCallback outer) {
    }
}
