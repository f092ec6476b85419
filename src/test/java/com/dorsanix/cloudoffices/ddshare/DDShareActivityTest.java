/*
 * Checks how the app's share-SDK callback activity reports each answer. Each case goes through
 * answer, which fills an intent with the SDK's extras, resolves the activity by its class name
 * from the manifest, starts it with Robolectric and returns the latest toast after the main looper
 * is idle. The activity has to be exported and must finish itself after handling an answer; the
 * toast text depends on the answer type and its error code.
 */
package com.dorsanix.cloudoffices.ddshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.android.dingtalk.share.ddsharemodule.DDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** DingTalk's answers to a sign-in or a share, delivered to the app's callback activity. */
@RunWith(RobolectricTestRunner.class)
public class DDShareActivityTest {

    @Test
    public void answersAreToldAsToasts() throws Exception {
        // SendAuth.TYPE with code 0 carries the auth code, -2 is a cancel and -1 appends the error
        // string; type 1 is a share answer, for which -3 appends its error.
        assertEquals("授权成功，授权码为:c0de", answer(SendAuth.TYPE, 0, null, "c0de"));
        assertEquals("授权取消", answer(SendAuth.TYPE, -2, null, null));
        assertEquals("授权异常denied", answer(SendAuth.TYPE, -1, "denied", null));
        assertEquals("分享成功", answer(1, 0, null, null));
        assertEquals("分享取消", answer(1, -2, null, null));
        assertEquals("分享失败: no network", answer(1, -3, "no network", null));
    }

    /** Starts the callback activity the way DingTalk addresses it and returns the toast it shows. */
    private static String answer(int type, int code, String error, String authCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Addressed by a class name string rather than a class literal, so the check goes through
        // the manifest declaration, the same way another app reaches it.
        Intent intent = new Intent().setClassName(app, app.getPackageName() + ".ddshare.DDShareActivity")
                .putExtra(DDShareApi.EXTRA_TYPE, type).putExtra(DDShareApi.EXTRA_ERR_CODE, code)
                .putExtra(DDShareApi.EXTRA_ERR_STR, error).putExtra(DDShareApi.EXTRA_AUTH_CODE, authCode);
        ActivityInfo declared = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // Another app can only start an activity that is exported.
        assertTrue(declared.exported);
        Activity activity = Robolectric.buildActivity(Class.forName(declared.name).asSubclass(Activity.class), intent).setup().get();
        // The activity finishes within setup, so it shows no screen of its own.
        assertTrue(activity.isFinishing());
        // The toast is posted to the main looper; idling shows it before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
