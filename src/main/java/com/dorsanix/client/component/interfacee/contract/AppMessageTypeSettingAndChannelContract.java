/*
 * Callback pair a view implements to get either the answer of the app message type setting and
 * channel query or its error text.
 */
package com.dorsanix.client.component.interfacee.contract;

import com.dorsanix.client.component.bean.QueryAppMessageTypeSettingAndChannelBean;

public interface AppMessageTypeSettingAndChannelContract {

    interface QueryAppMessageTypeSettingAndChannel {
        void onQueryAppMessageTypeSettingAndChannelSuccess(QueryAppMessageTypeSettingAndChannelBean info);

        void onQueryAppMessageTypeSettingAndChannelFailed(String errorMsg);
    }
}
