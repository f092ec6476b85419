/*
 * Gives file helpers for the print library: the path of the app's files directory, reading a text
 * file whole, drawing a QR code into a Bitmap, and downloading an image. Each method stands alone.
 * The QR and download helpers print the stack trace and return null on failure, while ReadFromFile
 * lets IOException reach the caller.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.blankj.utilcode.util.Utils;
import com.itextpdf.text.pdf.qrcode.ByteMatrix;
import com.itextpdf.text.pdf.qrcode.EncodeHintType;
import com.itextpdf.text.pdf.qrcode.QRCodeWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件目录、文件读取和二维码图片
 */
public class FileUtils {

    /**
     * 应用专属外部目录（targetSdk 30 起不能写外部存储根目录）；没有外部存储时用内部 files 目录
     */
    public static String getExternalFilesDirForTarget30() {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage.
        File dir = Utils.getApp().getExternalFilesDir(null);
        if (dir == null) {
            dir = Utils.getApp().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** 读出文本文件的内容，各行连在一起，去掉首尾空白 */
    public static String ReadFromFile(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            // readLine drops line breaks, so lines are joined with no separator: "a" and "b" on
            // two lines read as "ab".
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        }
        return text.toString().trim();
    }

    /** 把文本编成 width x height 的黑白二维码图片；失败时返回 null */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            ByteMatrix matrix = new QRCodeWriter().encode(content, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, with (x, y) at index y * width + x; for width
                    // 200, pixel (3, 2) is at 403. Any non-zero cell becomes black.
                    pixels[y * width + x] = matrix.get(x, y) != 0 ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 下载网络图片（在子线程调用）；失败时返回 null */
    public static Bitmap createBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 10 seconds, so a stalled connect or read fails with an IOException
            // and the method returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data that is not an image, which reaches the
                // caller the same way as a failure.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs in finally, so the connection is released after success and after failure.
                connection.disconnect();
            }
        }
    }
}
