/*
 * Resolves a Uri to a file system path. For a null or file scheme it returns the Uri's own path.
 * For a content scheme it queries the media DATA column, and if that yields nothing it falls back
 * to querying every column and reading the files DATA column. Any other scheme returns an empty
 * string, and a null context returns null.
 */
package com.dorsanix.cloudoffices.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtil {

    public static String getRealPathFromUri(Context context, Uri uri){
        if(context == null){
            return null;
        }
        String filePath = "";
        String scheme = uri.getScheme();
        if (scheme == null)
            filePath =  uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

            String[] proj = {MediaStore.Images.Media.DATA};
            // Returns a null cursor or no row for some providers, and in that case filePath stays
            // empty and the fallback below runs.
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (null != cursor) {
                try {
                    if (cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException if the provider
                        // has no DATA column, and that exception is not caught here.
                        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        filePath = cursor.getString(index);
                    }
                } finally {
                    // Closing in finally means the cursor is released even when reading the column
                    // throws.
                    cursor.close();
                }
            }
            if(android.text.TextUtils.isEmpty(filePath)){
                filePath = UriUtil.getFilePathForNonMediaUri(context,uri);
            }
        }
        return filePath;
    }

    private static String getFilePathForNonMediaUri(Context context,Uri uri) {
        String filePath = "";
        // Passing a null projection asks for all columns, then the files DATA column is read from
        // the first row. The result is an empty string if there is no cursor or no row.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                    filePath = cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        }
        return filePath;
    }
}
