package com.dorsanix.client.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Small helpers of the screens: hours between times, APK install, device SN, permission explanation. */
public class Utils {
    private static WeakReference<View> permissionMsgView;

    /** Whole hours from one epoch-millisecond time to another. */
    public static long differHours(long from, long to) {
        return (to - from) / 3_600_000L;
    }

    /** An intent that installs the APK at this path, shared through the app's FileProvider. */
    public static Intent getInstallApkIntent(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /** The device serial number, or the Android id where the system hides it. */
    @SuppressWarnings("deprecation")
    public static String getSN(Context context) {
        String sn = Build.SERIAL;
        return sn == null || sn.isEmpty() || Build.UNKNOWN.equals(sn) ? SystemUtil.getAndroidDeviceId(context) : sn;
    }

    /** Shows why a permission is asked, as a banner over the top of the activity, until hidePermissionMsgView. */
    public static void showPermissionMsgView(Activity activity, String title, String msg, View.OnClickListener onClick) {
        hidePermissionMsgView();
        TextView view = new TextView(activity);
        view.setText(title + "\n" + msg);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC333333);
        view.setPadding(32, 24, 32, 24);
        view.setOnClickListener(onClick);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        permissionMsgView = new WeakReference<>(view);
    }

    public static void hidePermissionMsgView() {
        View view = permissionMsgView == null ? null : permissionMsgView.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        permissionMsgView = null;
    }

    /** The JSON arguments of an operation log entry: what was done, on what, where. */
    public static String setReportDataApp(String operation, String name, List<String> locations) {
        Map<String, Object> data = new HashMap<>();
        data.put("operation", operation);
        data.put("name", name);
        data.put("locations", locations);
        return GsonUtils.getInstance().toJson(data);
    }

    /** Now moved by this many days, as the number yyyyMMddHHmmss. */
    public static String getDate(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(calendar.getTime());
    }
}
