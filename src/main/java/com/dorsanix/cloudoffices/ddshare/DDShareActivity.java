package com.dorsanix.cloudoffices.ddshare;

import android.app.Activity;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApi;
import com.dorsanix.client.component.share.DDShareListener;

/** DingTalk's callback screen (<package>.ddshare.DDShareActivity): hands DingTalk's answer to DDShareListener and closes. */
public class DDShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DDShareApi.handleIntent(getIntent(), new DDShareListener());
        finish();
    }
}
