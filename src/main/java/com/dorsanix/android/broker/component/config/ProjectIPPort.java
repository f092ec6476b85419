/*
 * Holds the broker service base address, built once from the app config's SERVICE_URL plus a
 * trailing slash.
 */
package com.dorsanix.android.broker.component.config;

import com.dorsanix.android.broker.component.BrokerApplication;

public class ProjectIPPort {
    /*****************  broker系统地址  *****************/
    public static String brokerIPPort = BrokerApplication.getAppConfigDataBean().SERVICE_URL+"/";

}
