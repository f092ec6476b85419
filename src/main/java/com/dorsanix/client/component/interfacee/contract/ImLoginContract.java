/*
 * Callback pairs for the IM login and the client device registration, each with a success method
 * taking the answer bean and a failure method taking an error message.
 */
package com.dorsanix.client.component.interfacee.contract;

import com.dorsanix.client.component.bean.ImLoginBean;
import com.dorsanix.client.component.bean.SaveClientDevicesBean;

/** Views told the results of IMLoginModel's requests. */
public interface ImLoginContract {

    interface ImLoginView {
        void onImLoginSuccess(ImLoginBean info);

        void onImLoginFatal(String errorMsg);
    }

    interface SaveClientDevicesView {
        void onSaveDevicesSuccess(SaveClientDevicesBean info);

        void onSaveDevicesFaile(String errorMsg);
    }
}
