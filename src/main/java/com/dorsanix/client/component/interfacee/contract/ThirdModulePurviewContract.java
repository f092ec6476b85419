/*
 * Callback pair a view implements to get either the third module permission answer or its error
 * text.
 */
package com.dorsanix.client.component.interfacee.contract;

import com.dorsanix.client.component.bean.QueryThirdModulePurviewBean;

public interface ThirdModulePurviewContract {

    interface QueryThirdModulePurview {
        void onQueryThirdModulePurviewSuccess(QueryThirdModulePurviewBean info);

        void onQueryThirdModulePurviewFailed(String errorMsg);
    }
}
