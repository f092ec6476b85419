/*
 * Abstract base for the library's screens. When an activity is created, it drops any saved state
 * and locks the orientation: landscape on tablets, portrait otherwise. It then resets the shared
 * timer if that timer is flagged and records its class name in a static field. It also gives
 * subclasses helpers to size a dialog-style window against the screen, show a toast, hide the soft
 * keyboard and check one runtime permission.
 */
package com.dorsanix.cloudoffices.printerlib.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dorsanix.cloudoffices.printerlib.util.DesityUtil;
import com.dorsanix.cloudoffices.printerlib.util.StateUtils;
import com.dorsanix.cloudoffices.printerlib.util.TimerUtils;

public abstract class BaseActivity extends FragmentActivity {

    //是否为离线软件
    public static boolean offline=true;

    public interface LineScan{
        /**
         * 将扫描结果返回
         * @param result
         */
        public void setResult(String result);
    }

    /**
     * Every onCreate overwrites this, so it holds the simple name of the most recently created
     * subclass, not necessarily the activity now in front.
     */
    public static String activitySimpleName;

    /**
     * Both fields point at this instance once onCreate has run and are null before that.
     */
    protected Context content;
    protected BaseActivity baseactivity;
    protected SQLiteDatabase db;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 不恢复保存的状态
        super.onCreate(savedInstanceState != null ? null : savedInstanceState);
        this.content = this;
        baseactivity = this;

        // The SENSOR variants still let the device flip within the chosen orientation, for example
        // landscape turned 180 degrees.
        if(StateUtils.isPad(this)){
            //如果是Pad则设置为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else{
            //如果不是Pad则设置为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // This check runs on every activity creation, so the shared timer restarts whenever a new
        // screen opens while its need_reset flag is set.
        if(TimerUtils.getI().need_reset){
            TimerUtils.getI().resetTimer();
        }

        // 获取类名
        activitySimpleName = this.getClass().getSimpleName();
    }

    //该方法用于弹框设置弹框的宽高
    protected void setLayout(float width, float height, boolean wrap_content) {
        // The window is width tenths of the screen width by height tenths of the shorter
        // screen side. For example, on 1920x1080 with width 6 and height 8, the window is 1152 by
        // 864.
        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

        // Width and height follow the current orientation, so on a landscape tablet the width is
        // the long side.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        //获取较短的边缩放高度
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int shorterSize = Math.min(screenWidth,screenHeight);
        // With wrap_content the height argument is ignored: only the width is scaled and the
        // window height follows its content.
        if(wrap_content) {
            getWindow().setLayout((int) (screenWidth * width / 10), WindowManager.LayoutParams.WRAP_CONTENT);
        }else{
            getWindow().setLayout((int) (screenWidth * width / 10), (int) (shorterSize * height / 10));
        }
    }



    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The content parameter shadows the content field here; the text goes straight to
     * DesityUtil.showToast.
     */
    protected void showLongToast(String content){
        DesityUtil.showToast(content);
    }

    /**
     * 关闭键盘事件
     */
    public static void closeKeyBoard(Context context,View v) {
        // With a view, its own window token is used. With null, context must be an Activity
        // because it is cast to one to reach the decor view, and any other Context throws
        // ClassCastException.
        if(v != null){
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }else{
            View view = ((Activity)context).getWindow().peekDecorView();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * 检查单个权限
     *
     * @param perm 权限名
     * @return 是否已授权
     */
    public boolean checkSinglePermission(@NonNull String perm) {
        // Before API 23, permissions are granted at install time, so true is returned without
        // asking the system.
        if (Build.VERSION.SDK_INT >= 23) {
            return (PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(this, perm));
        }
        return true;
    }
}
