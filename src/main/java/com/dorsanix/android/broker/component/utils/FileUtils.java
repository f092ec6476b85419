package com.dorsanix.android.broker.component.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the CSV, zip and database copies the broker makes.
 */
public class FileUtils {

    /**
     * Copies src to dest, making dest's folder; with deleteSrc the source is removed afterwards.
     */
    public static boolean copyFile(String src, String dest, boolean deleteSrc) {
        File srcFile = new File(src);
        if (!srcFile.isFile()) {
            return false;
        }
        File destFile = new File(dest);
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return false;
        }
        return !deleteSrc || srcFile.delete();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a folder with everything in it.
     */
    public static boolean deleteDir(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * "/a/b/data.zip" gives "data".
     */
    public static String getFileName(String path) {
        String name = getFileNameWithExtensionName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * "/a/b/data.zip" gives "data.zip".
     */
    public static String getFileNameWithExtensionName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }
}
