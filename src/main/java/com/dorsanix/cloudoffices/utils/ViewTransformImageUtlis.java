/*
 * Renders views into bitmaps and writes them as WEBP files in the SunmiDCIM folder under
 * FileUtils.getExternalFilesDirForTarget30(), returning the path. viewGroupTransformImage lays the
 * view out at a fixed 1024 by 600 and reads its drawing cache. viewTransformImage draws into a new
 * bitmap of the given size without laying the view out. Files are named with the caller's name or
 * the current time in milliseconds. The save methods do not create the folder; clearSunmiDCIM
 * empties it and then creates it.
 */
package com.dorsanix.cloudoffices.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorsanix.cloudoffices.printerlib.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ViewTransformImageUtlis {
    /**
     * Holds the File of the latest save, and every call to either saveBitmapFile overwrites it.
     */
    static File file;

    public static String viewGroupTransformImage(View view, String fileName) {
        return saveBitmapFile(getViewBitmap(view), fileName);
    }

    public static String viewGroupTransformImage(View view) {
        return saveBitmapFile(getViewBitmap(view));
    }

    public static String viewTransformImage(View view, int width, int height) {
        return saveBitmapFile(convertViewToBitmap(view, width, height));
    }

    public static Bitmap convertViewToBitmap(View view, int screenWidth, int screenHeight) {
        // The view is drawn at its existing layout, so it must already be measured and laid out.
        // Anything outside screenWidth by screenHeight is clipped.
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static String saveBitmapFile(Bitmap bitmap) {
        long timeMillis = System.currentTimeMillis();
        // Names the file by time, so a timestamp of 1234 gives SunmiDCIM/1234.webp. Two saves in
        // the same millisecond write to the same file.
        file = new File(FileUtils.getExternalFilesDirForTarget30() + "/SunmiDCIM/" + timeMillis + ".webp");//将要保存图片的路径
        try {
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                // Writes WEBP at quality 100, and try-with-resources closes the stream even when
                // compress throws.
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, bos);
                bos.flush();
            }
        } catch (Exception e) {

        } finally {
            // Because the return sits in finally, the path comes back even when writing failed,
            // and any exception thrown in the try is discarded.
            return FileUtils.getExternalFilesDirForTarget30() + "/SunmiDCIM/" + timeMillis + ".webp";
        }

    }

    public static String saveBitmapFile(Bitmap bitmap, String name) {
        // The caller's name is used exactly as given, so it must include any extension, and an
        // existing file with that name is overwritten.
        file = new File(FileUtils.getExternalFilesDirForTarget30() + "/SunmiDCIM/" + name);//将要保存图片的路径
        try {
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, bos);
                bos.flush();
            }
        } catch (Exception e) {

        } finally {
            return FileUtils.getExternalFilesDirForTarget30() + "/SunmiDCIM/" + name;
        }

    }

    public static void clearSunmiDCIM(){
        try {
            File file = new File(FileUtils.getExternalFilesDirForTarget30()+"/SunmiDCIM/");
            if(file.isDirectory()){
                // Deletes only direct entries. A subfolder that is not empty fails delete, and
                // that failure is ignored.
                for (File item : file.listFiles()
                ) {
                    item.delete();
                }
            }
            // Recreates the folder after emptying it, or creates it when it was missing, which is
            // when isDirectory returned false.
            file.mkdirs();
        }catch (Exception e){}

    }

    /**
     * Used to convert view to a bitmap
     *
     * @param v view
     * @return Converted Bitmap object
     */
    public static Bitmap getViewBitmap(View v) {
        // UNSPECIFIED specs let the view report its wanted size. The layout below then ignores
        // that measurement and uses the fixed 1024 by 600.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);
        int mMeasuredWidth = 1024;
        int mMeasuredHeight = 600;
        v.layout(0, 0, mMeasuredWidth, mMeasuredHeight);
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

}
