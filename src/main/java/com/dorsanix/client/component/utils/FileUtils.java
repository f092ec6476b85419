package com.dorsanix.client.component.utils;

import android.content.Context;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.bean.PlistPackageBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Files of the web packages: the JSON record of each installed package (filesDir/Json/<software_id>),
 * MD5 of downloads, asset copies and removal of superseded versions.
 */
public class FileUtils {

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Lower-case hex MD5 of the file, or null when it cannot be read. */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) digest.update(buffer, 0, len);
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static File jsonFile(String softwareId) {
        return new File(DorsanixCloudApplication.getApplicationsContext().getFilesDir(), "Json/" + softwareId);
    }

    /** Records the package as installed, under its software id. */
    public static void saveDataToFile(PlistPackageBean bean, String json) {
        File file = jsonFile(bean.getSoftware_id());
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The recorded JSON of the package with this software id, or null. */
    public static String getDatafromFile(String softwareId) {
        File file = jsonFile(softwareId);
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) read += in.read(data, read, data.length - read);
            return new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Removes the unpacked versions of this package other than its current one. */
    public static void deleteOldFile(Context context, PlistPackageBean bean) {
        File[] versions = new File(context.getFilesDir(), "App/" + bean.getApp_package_name()).listFiles();
        if (versions == null || "3".equals(bean.getSoftware_type())) return;
        for (File version : versions) {
            if (version.isDirectory() && !version.getName().equals(bean.getVersion())) deleteFile(version);
        }
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteFile(child);
        file.delete();
    }

    /** Copies the asset folder (recursively) into the destination folder. */
    public static void copyFilesFassets(Context context, String assetPath, String destPath) throws IOException {
        String[] names = context.getAssets().list(assetPath);
        if (names != null && names.length > 0) {
            new File(destPath).mkdirs();
            for (String name : names) {
                copyFilesFassets(context, assetPath + "/" + name, destPath + "/" + name);
            }
            return;
        }
        try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        }
    }
}
