/*
 * Wraps five HttpService calls. Each builds a JSON body, sends it with the caller's token, passes
 * the Observable through CommonTransformerT and subscribes a RequestCallback that forwards the
 * result to one view. The constructor chosen decides which views are set. updateApp,
 * updateZipSetting, queryToolBar and getOrganizationList return before sending when their view is
 * null, while updatePackageInfo still sends and drops the answer.
 */
package com.dorsanix.client.component.model;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.base.BaseModel;
import com.dorsanix.client.component.base.RequestCallback;
import com.dorsanix.client.component.interfacee.contract.HtmlContract;
import com.dorsanix.client.component.transformer.CommonTransformerT;
import com.dorsanix.client.component.utils.GsonUtils;
import com.dorsanix.client.component.utils.HeaderUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Requests about the client's software: app update, web package settings and reports, side menu
 * and organisation. Each answer goes to the view given for it; a view given as null gets nothing.
 */
public class HtmlZipModel extends BaseModel {
    /**
     * Every view field stays null unless the constructor used sets it.
     */
    private HtmlContract.HtmlCodeView htmlCodeView;
    private HtmlContract.UpdateJsonInfoCodeView updateJsonInfoCodeView;
    private HtmlContract.AppClientUpdate appClientUpdate;
    private HtmlContract.QueryToolBarMenusInfoCodeView queryToolBarView;
    private HtmlContract.OrganizationInfoCodeView organizationView;
    private HtmlContract.YaoFaCaiInfoView yaoFaCaiInfoView;

    /**
     * Suits the update flow: updateZipSetting, queryToolBar and getOrganizationList do nothing
     * with this constructor.
     */
    public HtmlZipModel(HtmlContract.UpdateJsonInfoCodeView updateJsonInfoCodeView, HtmlContract.AppClientUpdate appClientUpdate) {
        this.updateJsonInfoCodeView = updateJsonInfoCodeView;
        this.appClientUpdate = appClientUpdate;
    }

    /**
     * Suits the package flow: updateApp, queryToolBar and getOrganizationList do nothing with this
     * constructor.
     */
    public HtmlZipModel(HtmlContract.HtmlCodeView htmlCodeView, HtmlContract.UpdateJsonInfoCodeView updateJsonInfoCodeView) {
        this.htmlCodeView = htmlCodeView;
        this.updateJsonInfoCodeView = updateJsonInfoCodeView;
    }

    public HtmlZipModel(HtmlContract.HtmlCodeView htmlCodeView, HtmlContract.UpdateJsonInfoCodeView updateJsonInfoCodeView,
                        HtmlContract.AppClientUpdate appClientUpdate, HtmlContract.QueryToolBarMenusInfoCodeView queryToolBarView,
                        HtmlContract.OrganizationInfoCodeView organizationView, HtmlContract.YaoFaCaiInfoView yaoFaCaiInfoView) {
        // Reuses the two-view constructor for the first two fields, then sets the other four; any
        // of them may be null.
        this(htmlCodeView, updateJsonInfoCodeView);
        this.appClientUpdate = appClientUpdate;
        this.queryToolBarView = queryToolBarView;
        this.organizationView = organizationView;
        this.yaoFaCaiInfoView = yaoFaCaiInfoView;
    }

    static RequestBody json(String json) {
        // Wraps the JSON text as an application/json UTF-8 body, which Retrofit sends unchanged.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /** Asks for the newest release of this app (package name and installed version code are sent); a refusal (no release) is a failure. */
    public void updateApp(String token) {
        // Returns before building the request, so no network call is made without a view.
        if (appClientUpdate == null) return;
        Map<String, Object> request = new HashMap<>();
        request.put("packageName", DorsanixCloudApplication.getApplicationsContext().getPackageName());
        // Sends the installed version code so the server can compare it with its newest release.
        request.put("versionCode", HeaderUtils.getAppVersionCode(DorsanixCloudApplication.getApplicationsContext()));
        // httpService comes from BaseModel; the request is sent when RequestCallback subscribes.
        httpService.updateApp(token, json(GsonUtils.getInstance().toJson(request)))
                .compose(new CommonTransformerT<>())
                .subscribe(new RequestCallback<>(info -> {
                    // A reply whose opFlag is false still arrives as a success from the network,
                    // but it is reported as a failure carrying the server's error text.
                    if (info.isOpFlag()) appClientUpdate.onUpdateSuccess(info);
                    else appClientUpdate.onUpdateFaile(info.getError());
                }, appClientUpdate::onUpdateFaile));
    }

    /** Reports which package versions are installed: a JSON list of UpdateCurPackBean. */
    public void updatePackageInfo(String token, String json) {
        // Has no early return, so the report is sent even with no view, and the result is then
        // dropped.
        httpService.updatePackageInfo(token, json(json))
                .compose(new CommonTransformerT<>())
                .subscribe(new RequestCallback<>(info -> {
                    if (updateJsonInfoCodeView != null) updateJsonInfoCodeView.onSaveSuccess(info);
                }, msg -> {
                    if (updateJsonInfoCodeView != null) updateJsonInfoCodeView.onSaveFaile(msg);
                }));
    }

    /** Asks which web packages this client runs. */
    public void updateZipSetting(String token) {
        if (htmlCodeView == null) return;
        // Sends an empty JSON object; the token alone tells the server which client is asking.
        httpService.updateZipSetting(token, json("{}"))
                .compose(new CommonTransformerT<>())
                .subscribe(new RequestCallback<>(htmlCodeView::onHtmlSuccess, htmlCodeView::onHtmlFaile));
    }

    /**
     * Asks for the side menu entries; returns before sending when no view is set.
     */
    public void queryToolBar(String token) {
        if (queryToolBarView == null) return;
        httpService.queryToolBar(token, json("{}"))
                .compose(new CommonTransformerT<>())
                .subscribe(new RequestCallback<>(queryToolBarView::onQuerySuccess, queryToolBarView::onQueryFaile));
    }

    /**
     * Asks for the organisation list with an empty JSON body; returns before sending when no view
     * is set.
     */
    public void getOrganizationList(String token) {
        if (organizationView == null) return;
        httpService.getOrganizationList(token, json("{}"))
                .compose(new CommonTransformerT<>())
                .subscribe(new RequestCallback<>(organizationView::onOrganizationSuccss, organizationView::onOrganizationFaile));
    }
}
