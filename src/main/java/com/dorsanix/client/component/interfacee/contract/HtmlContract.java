/*
 * Groups callback pairs that views implement to learn how HtmlZipModel's requests ended: a success
 * method takes the parsed answer bean, and a failure method takes an error message string.
 */
package com.dorsanix.client.component.interfacee.contract;

import com.dorsanix.client.component.bean.AppClientUpdateBean;
import com.dorsanix.client.component.bean.AppZipBean;
import com.dorsanix.client.component.bean.ToolBarBean;
import com.dorsanix.client.component.bean.UpdateInfoVBean;
import com.dorsanix.client.component.bean.YfcUserBean;
import com.dorsanix.client.component.bean.sildimenubean.HumanOrganizationBean;

/** Views told the results of HtmlZipModel's requests. */
public interface HtmlContract {

    /**
     * updateApp also calls onUpdateFaile when the answer's opFlag is false, passing the answer's
     * error text.
     */
    interface AppClientUpdate {
        void onUpdateSuccess(AppClientUpdateBean info);

        void onUpdateFaile(String errorMsg);
    }

    /**
     * Gets the result of updatePackageInfo, the installed package report.
     */
    interface UpdateJsonInfoCodeView {
        void onSaveSuccess(UpdateInfoVBean info);

        void onSaveFaile(String errorMsg);
    }

    /**
     * Gets the result of updateZipSetting, the list of web packages this client runs.
     */
    interface HtmlCodeView {
        void onHtmlSuccess(AppZipBean info);

        void onHtmlFaile(String errorMsg);
    }

    /**
     * Gets the side menu entries from queryToolBar.
     */
    interface QueryToolBarMenusInfoCodeView {
        void onQuerySuccess(ToolBarBean info);

        void onQueryFaile(String errorMsg);
    }

    interface OrganizationInfoCodeView {
        void onOrganizationSuccss(HumanOrganizationBean info);

        void onOrganizationFaile(String errorMsg);
    }

    interface YaoFaCaiInfoView {
        void onYaoFaCaiInfoSuccess(YfcUserBean info);

        void onYaoFaCaiInfoFaile(String errorMsg);
    }
}
