/*
 * Static helpers push files and JSON commands through MyApplication.mDSKernel to the package named
 * by DSKernel.getDSDPackageName(), and draw text or bitmaps through an IWoyouService binder.
 * sendImage transfers a file and, once it arrives, passes the returned package ID to showImage, so
 * the display command refers to that file. initSunMiService binds the service and hands the binder
 * to a callback. The T2Mini methods then take that binder and do nothing when it is null. Apart
 * from sendImage's success path, send results are only logged or ignored.
 */
package com.dorsanix.cloudoffices.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dorsanix.cloudoffices.MyApplication;
import com.dorsanix.cloudoffices.printerlib.util.FileUtils;
import com.dorsanix.cloudoffices.sunmiComm.bean.DataModel;
import com.dorsanix.cloudoffices.sunmiComm.bean.UPacketFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sunmi.ds.DSKernel;
import sunmi.ds.callback.ISendCallback;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class SunmiUtils {


    /**
     * 发送文件
     *
     * @param path
     */
    public static void sendImage(String path, WeakReference<ImageResultListener> listenerWeakReference) {
        MyApplication.mDSKernel.sendFile(DSKernel.getDSDPackageName(), path, new ISendCallback() {
            @Override
            public void onSendSuccess(long packageID) {
                // The display command is sent before the listener is notified. The listener is
                // skipped when the weak reference is null or its target has been collected.
                SunmiUtils.showImage(packageID);
                if(listenerWeakReference != null && listenerWeakReference.get() != null){
                    listenerWeakReference.get().onSuccess(packageID);
                }
            }

            @Override
            public void onSendProcess(long packageID, long curSize) {

            }

            @Override
            public void onSendFail(int errorCode, String s) {
                // On failure the error code and message are only logged, and the listener is never
                // called.
                Log.e("sunmidev", "SunmiUtils.sendImage() onSendFail:" + errorCode + "-->s:" + s);
            }
        });
    }


    public static void showImage(long packageID) {
        // Builds the command with UPacketFactory from DataModel.SHOW_IMG_WELCOME and "def".
        // Passing packageID links the command to the file sent earlier, and the empty callbacks
        // mean the outcome is not reported.
        String command = UPacketFactory.createJson(DataModel.SHOW_IMG_WELCOME, "def");
        MyApplication.mDSKernel.sendCMD(DSKernel.getDSDPackageName(), command, packageID, new ISendCallback() {
            @Override
            public void onSendSuccess(long packageID) {
            }

            @Override
            public void onSendProcess(long packageID, long curSize) {

            }

            @Override
            public void onSendFail(int errorCode, String s) {

            }
        });
    }

    /**
     * 清除图片缓存
     */
    public static void clearSubCacheSize() {
        try {
            // The command is a JSON object whose dataModel is CLEAN_FILES and whose data is the
            // HCService folder under FileUtils.getExternalFilesDirForTarget30(). It is sent with
            // package ID -1, and its result is ignored.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dataModel", "CLEAN_FILES");
            jsonObject.put("data", FileUtils.getExternalFilesDirForTarget30() + "/HCService/");
            MyApplication.mDSKernel.sendCMD(DSKernel.getDSDPackageName(), jsonObject.toString(), -1, new ISendCallback() {
                @Override
                public void onSendSuccess(long packageID) {

                }

                @Override
                public void onSendProcess(long packageID, long curSize) {

                }

                @Override
                public void onSendFail(int errorCode, String s) {

                }
            });
        } catch (JSONException e) {
            // Only put can throw JSONException here, and the exception is printed rather than
            // passed on.
            e.printStackTrace();
        }
    }

    /**
     * 显示文字
     *
     * @param woyouService
     * @param text
     */
    public static void showTextT2Mini(IWoyouService woyouService, String text) {
        // A null binder skips the call silently, and a RemoteException from the service is only
        // printed.
        if (woyouService != null) {
            try {
                woyouService.sendLCDString(text, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 显示图片
     *
     * @param woyouService
     * @param bitmap
     */
    public static void showImageT2Mini(IWoyouService woyouService, Bitmap bitmap) {
        // Uses the same null and RemoteException handling as showTextT2Mini, but sends a bitmap
        // instead of text.
        if (woyouService != null) {
            try {
                woyouService.sendLCDBitmap(bitmap, null);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called once for each connection, with the binder already converted to IWoyouService.
     */
    public interface ConnectCallBack {
        void success(IWoyouService woyouService);
    }

    public static ServiceConnection initSunMiService(Context context, ConnectCallBack connectCallBack) {
        // A one-element array lets the anonymous ServiceConnection store the binder while the
        // captured variable stays effectively final.
        final IWoyouService[] woyouService = new IWoyouService[1];

        ServiceConnection ret = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                woyouService[0] = IWoyouService.Stub.asInterface(service);
                if (connectCallBack != null) {
                    connectCallBack.success(woyouService[0]);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clears the stored binder but does not notify the callback, so a caller still
                // holds whatever binder it received earlier.
                woyouService[0] = null;
            }
        };

        // The explicit package and action select the service. BIND_AUTO_CREATE starts it if it is
        // not running, and the returned connection is what the caller later passes to
        // unbindService.
        Intent servicesIntent = new Intent();
        servicesIntent.setPackage("woyou.aidlservice.jiuiv5");
        servicesIntent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        context.bindService(servicesIntent, ret, Context.BIND_AUTO_CREATE);
        return ret;

    }

    /**
     * Receives the package ID of a file that sendImage transferred successfully.
     */
    public interface ImageResultListener {
        void onSuccess(long packageID);
    }
}
