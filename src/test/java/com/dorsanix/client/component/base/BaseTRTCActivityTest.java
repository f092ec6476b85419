/*
 * Checks BaseTRTCActivity's permission gate on a minimal subclass. The storage permissions are
 * granted and camera and audio denied. checkPermission must then request only the missing two,
 * with the screen's own request code, and show their reason text. The test then feeds answers into
 * onRequestPermissionsResult and checks three cases: a partial grant refuses with a toast, an
 * empty answer does nothing, and a full grant calls onPermissionGranted exactly once.
 */
package com.dorsanix.client.component.base;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The permissions a live-video screen asks for before it starts. */
@RunWith(RobolectricTestRunner.class)
public class BaseTRTCActivityTest {

    /**
     * Counts calls to onPermissionGranted, so each answer shows whether the screen would start.
     */
    public static class Room extends BaseTRTCActivity {
        int started;

        @Override
        protected void onPermissionGranted() {
            started++;
        }
    }

    @Test
    public void missingPermissionsAreAskedWithTheirReasonAndTheAnswerStartsOrRefuses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA, RECORD_AUDIO);
        Room room = Robolectric.buildActivity(Room.class).setup().get();

        // The result is false while anything is missing, and the request it makes lists only the
        // denied permissions.
        assertFalse(room.checkPermission());
        ShadowActivity.PermissionsRequest request = shadowOf(room).getLastRequestedPermission();
        assertEquals(BaseTRTCActivity.REQ_PERMISSION_CODE, request.requestCode);
        assertArrayEquals(new String[]{CAMERA, RECORD_AUDIO}, request.requestedPermissions);
        // The reason text for the requested permissions is put into the content view while the
        // request is pending.
        assertTrue(shows(room.findViewById(android.R.id.content), "用于设备在直播时，与主播进行互动"));

        // A single denial among the answers is enough to refuse: nothing starts, a toast appears
        // and the reason text is removed.
        room.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        // Idling the main looper lets any posted UI work, such as the toast, run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, room.started);
        assertEquals(room.getString(com.dorsanix.client.component.R.string.common_please_input_roomid_and_userid), ShadowToast.getTextOfLatestToast());
        assertFalse(shows(room.findViewById(android.R.id.content), "用于设备在直播时，与主播进行互动"));

        // a request cut short answers with no permissions and no results: nothing starts
        room.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertEquals(0, room.started);

        // A fresh screen, so the earlier refusal leaves no state behind; the same request code is
        // reused because it is a constant of the class.
        room = Robolectric.buildActivity(Room.class).setup().get();
        room.checkPermission();
        room.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(1, room.started);

        // Once every permission is already held, checkPermission answers true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        assertTrue(room.checkPermission());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text contains the given string.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
