/*
 * Queues a label print job on the shared thread pool against a bound IWoyouService: centred lcName
 * and cName, a QR code of the code string, left-aligned footer lines from PrintConstants, then
 * line feeds and a raw command from feedPaperCutPartial. Devices where StateUtils.isSunMiT() is
 * true get the service's own QR command, and others get a QR bitmap generated by FileUtils and
 * resized by changeBitmapSize. printText returns before anything prints, and any exception in the
 * job is only printed to the log.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.qrcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.util.FileUtils;
import com.dorsanix.cloudoffices.printerlib.util.StateUtils;
import com.dorsanix.cloudoffices.printerlib.util.ThreadPoolManager;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class PrinterUtilsCode {
    /**
     * First byte of the raw command that feedPaperCutPartial builds.
     */
    private static final byte GS = 29;

     /**
      * The service and callback are captured by the task, so they must stay usable until a worker
      * thread runs it; the caller gets no result or error back.
      */
     public static void printText(IWoyouService woyouService, ICallback callback,String code, String cName, String lcName) {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    woyouService.setAlignment(1, callback);
                    woyouService.setFontSize(24f, callback);
                    String prFont = "";
                    woyouService.printTextWithFont(lcName+"\n", prFont, 50F, callback);
                    woyouService.lineWrap(1, callback);
                    woyouService.printTextWithFont(cName+"\n", prFont, 40F, callback);
                    woyouService.lineWrap(2, callback);

                    if(StateUtils.isSunMiT()){
                        woyouService.printQRCode(code,5,6, callback);
                    }else{
                        // 其他机型打印二维码图片
                        Bitmap bitmap = FileUtils.createQRCodeBitmap(code, 384,384);
                        Bitmap newBitmap = PrinterUtilsCode.changeBitmapSize(bitmap);
                        woyouService.printBitmap(newBitmap, null);
                    }
                    // Alignment goes back to left before the footer, and one line feed separates
                    // the footer from the QR code.
                    woyouService.setAlignment(0, callback);
                    woyouService.lineWrap(1, callback);
                    woyouService.printTextWithFont("　　　"+PrintConstants.CODE_TITLE, "", 28F, callback);//3个中文全角空格
                    woyouService.printTextWithFont("　　　"+PrintConstants.CODE_CONTENT_1, "", 25F, callback);
                    woyouService.printTextWithFont("　　　"+PrintConstants.CODE_CONTENT_2, "", 25F, callback);
                    woyouService.printTextWithFont("　　　"+PrintConstants.CODE_CONTENT_3, "", 25F, callback);
                    woyouService.printTextWithFont("　　　"+PrintConstants.CODE_CONTENT_4, "", 25F, callback);

                    woyouService.lineWrap(2, callback);
                    // The raw bytes are sent after two line feeds and end the job.
                    woyouService.sendRAWData(feedPaperCutPartial(), callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 缩放
     */
    private static Bitmap changeBitmapSize(Bitmap bitmap) {
        // Stretches the bitmap to exactly 384 by 384 by scaling each axis on its own, so the
        // aspect ratio is not kept: a 200 by 100 input gets factors 1.92 and 3.84 and becomes 384
        // by 384. The sizes before and after are logged at error level.
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        Log.e("width", "width:" + imageWidth);
        Log.e("height", "height:" + imageHeight);
        float newWidth = 384;// new一个384大小的打印目标
        //需要变化的宽度倍数
        float scaleWidth = newWidth / imageWidth;
        //高度的倍数
        float scaleHeight = newWidth / imageHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        //生成新的目标大小的bitmap
        Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, matrix, true);
        int newbitmapWidth = newbitmap.getWidth();
        int newbitmapHeight = newbitmap.getHeight();
        //查看图片的大小
        Log.e("newWidth", "newWidth" + newbitmapWidth);
        Log.e("newHeight", "newHeight" + newbitmapHeight);
        return newbitmap;
    }

    /**
     * Builds a new four-byte array on each call, starting with GS, which sendRAWData passes on
     * unchanged.
     */
    private static byte[] feedPaperCutPartial() {
        byte[] result = new byte[4];
        result[0] = GS;
        result[1] = 86;
        result[2] = 66;
        result[3] = 0;
        return result;
    }


}
