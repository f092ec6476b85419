/*
 * Asks for landscape before the parent's onCreate runs, so the orientation is set before the
 * WebView is built and the page loads.
 */
package com.dorsanix.client.component.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/** WebViewCryActivity held in landscape. */
public class WebViewCryActivityForLandscape extends WebViewCryActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
