/*
 * Callback contract for download progress updates and download failure messages.
 */
package com.dorsanix.cloudoffices.utils;

public interface OnFileDownListener {
    public void onFileDowning(int status, long speed, long completionSize);
    public void onDlownloadFail(String msg);
}
