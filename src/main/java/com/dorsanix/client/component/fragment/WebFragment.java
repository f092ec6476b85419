/*
 * Builds a WebView with JavaScript enabled for one side menu entry and loads that entry's page
 * into it. onCreateView reads the entry from the fragment arguments, pageUrl turns it into an
 * address using the package description stored on disk, and onDestroyView destroys the view. With
 * no arguments, no entry or no stored package, the view stays blank.
 */
package com.dorsanix.client.component.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorsanix.client.component.bean.PlistPackageBean;
import com.dorsanix.client.component.bean.ToolBarBeanMy;
import com.dorsanix.client.component.utils.FileUtils;
import com.dorsanix.client.component.utils.GsonUtils;

import java.io.File;

/**
 * One side menu page of the main screen: the web package named by the "toolBarBean" argument,
 * opened at its url_path, from its unpacked folder (filesDir/App/<package>/<version>) or, for an
 * online package, from its web address.
 */
public class WebFragment extends Fragment {
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Once a WebViewClient is set, links load inside this WebView rather than being passed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // A missing arguments bundle or a missing entry both lead to a null url below.
        ToolBarBeanMy toolBarBean = getArguments() == null ? null : getArguments().getParcelable("toolBarBean");
        String url = toolBarBean == null ? null : pageUrl(toolBarBean);
        // A null url leaves an empty WebView on screen.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** Where the entry's page is, or null when its package is not installed. */
    String pageUrl(ToolBarBeanMy toolBarBean) {
        // The stored package description is looked up by the entry's web app id; an empty result
        // means the package is not there.
        String json = FileUtils.getDatafromFile(toolBarBean.getWeb_app_id());
        PlistPackageBean pack = TextUtils.isEmpty(json) ? null : GsonUtils.getInstance().fromJson(json, PlistPackageBean.class);
        if (pack == null) return null;
        // A null url_path counts as empty, so the page is the package root.
        String path = toolBarBean.getUrl_path() == null ? "" : toolBarBean.getUrl_path();
        if (pack.isUsing_online_url()) {
            // The path is joined with no slash added, so url_path must supply its own.
            return pack.getWebapp_url() + path;
        }
        // A package with version 1.2 named demo gives App/demo/1.2, while software type "3" drops
        // the version folder and gives App/demo.
        String folder = "App/" + pack.getApp_package_name() + ("3".equals(pack.getSoftware_type()) ? "" : "/" + pack.getVersion());
        return "file://" + new File(requireContext().getFilesDir(), folder).getAbsolutePath() + "/" + path;
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView when its view goes away, before the fragment's own cleanup runs.
        if (webView != null) webView.destroy();
        super.onDestroyView();
    }
}
