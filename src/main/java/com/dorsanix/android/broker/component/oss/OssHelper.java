/*
 * Uploads a local file to OSS and blocks until the upload ends, returning an error text and the
 * object's URL. The public method either fetches fresh STS credentials from the configured token
 * endpoint and caches them as JSON in shared preferences, or reuses the cached ones. Both paths
 * reach the private overload, which builds the object key and starts the asynchronous upload. A
 * CountDownLatch of one is shared with the callbacks: token failures, upload errors and upload
 * success each count it down so the waiting caller can return. The time of the last token reply is
 * held only in a static field, so token age is judged per process.
 */
package com.dorsanix.android.broker.component.oss;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.sdk.android.oss.OSS;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.config.Constants;
import com.dorsanix.android.broker.component.http.OkHttpUtils;
import com.dorsanix.android.broker.component.http.StringCallBack;
import com.dorsanix.android.broker.component.utils.FileUtils;
import com.dorsanix.android.broker.component.utils.GsonParseUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class OssHelper {

    /**
     * Time of the latest token-endpoint reply in this process; starts at 0 and is set on any
     * successful HTTP reply, even one whose body reports failure.
     */
    private static long lastGetOssTokenTimeInMill;

    /**
     * Returns (error, URL): the error is null after a successful upload. The URL is a fixed prefix
     * plus the object key and is returned even on failure; if the token step failed, the key is
     * still empty and only the prefix comes back.
     */
    public static Pair<String, String> doOssUploadAction(String localFilePath, boolean isBackupDB) {
        // One-element arrays let the anonymous callbacks write results back into this method's
        // locals.
        final String[] errMsg = {null};
        final String[] returnOssUrls = {""};
        // Released by whichever callback ends the attempt; the await below blocks the calling
        // thread until then.
        final CountDownLatch done = new CountDownLatch(1);

        final File beUploadedFile = new File(localFilePath);
        if (isOssTokenNeedRefresh()) {
            OkHttpUtils.postJson60S(BrokerApplication.getAppConfigDataBean().OSSTokenApiUrl, new Object(), new StringCallBack() {
                @Override
                public void onSuccess(String s) {
                    lastGetOssTokenTimeInMill = System.currentTimeMillis();
                    try {
                        JSONObject allJson = new org.json.JSONObject(s);
                        // An opFlag of false is treated like a failed request: the cache is
                        // cleared and the latch released.
                        if (allJson.getBoolean("opFlag")) {
                            org.json.JSONObject credentialsJson;
                            JSONObject serviceResultJson = allJson.getJSONObject("serviceResult");
                            // Two reply layouts are accepted: credentials under data, guarded by a
                            // success flag that must be true, or credentials directly under
                            // serviceResult.
                            if (serviceResultJson.has("data")) {
                                if (!serviceResultJson.getBoolean("success")) {
                                    errMsg[0] = "GFComponent.doOssUpload onSuccess() error return";
                                    done.countDown();
                                    // Storing an empty string makes isOssTokenNeedRefresh ask for
                                    // a new token on the next call.
                                    SharedPreferencesUtil.saveStringData(SharedPreferencesUtil.SP_OSS_TOKEN, "");
                                    return;
                                }
                                credentialsJson = serviceResultJson.getJSONObject("data").getJSONObject("credentials");
                            } else {
                                credentialsJson = serviceResultJson.getJSONObject("credentials");
                            }

                            StsToken stsToken = new StsToken();
                            stsToken.setAccessKeyId(credentialsJson.getString("accessKeyId"));
                            stsToken.setAccessKeySecret(credentialsJson.getString("accessKeySecret"));
                            stsToken.setSecurityToken(credentialsJson.getString("securityToken"));

                            // Cached before the upload starts, so later calls within the validity
                            // period skip the token endpoint.
                            SharedPreferencesUtil.saveStringData(SharedPreferencesUtil.SP_OSS_TOKEN, GsonParseUtils.toJson(stsToken));
                            doOssUploadAction(stsToken, errMsg, done, beUploadedFile, localFilePath, returnOssUrls, isBackupDB);
                        } else {
                            errMsg[0] = "GFComponent.doOssUpload onSuccess() error return";
                            done.countDown();
                            SharedPreferencesUtil.saveStringData(SharedPreferencesUtil.SP_OSS_TOKEN, "");
                            return;
                        }
                    } catch (Exception e) {
                        // Any missing key or malformed JSON lands here and also clears the cached
                        // token.
                        SharedPreferencesUtil.saveStringData(SharedPreferencesUtil.SP_OSS_TOKEN, "");
                        errMsg[0] = "GFComponent.doOssUpload OssService.onError2():" + e.getMessage();
                        done.countDown();
                    }
                }

                @Override
                public void onFailure(String e) {
                    // A failed token request leaves no usable cache and ends the attempt without
                    // uploading.
                    SharedPreferencesUtil.saveStringData(SharedPreferencesUtil.SP_OSS_TOKEN, "");
                    errMsg[0] = "GFComponent.doOssUpload OssService.onFailure()";
                    done.countDown();
                }
            });
        } else {
            // Reuses the cached credentials that isOssTokenNeedRefresh just judged valid.
            StsToken stsToken = GsonParseUtils.gson.fromJson(SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_OSS_TOKEN, ""), StsToken.class);
            doOssUploadAction(stsToken, errMsg, done, beUploadedFile, localFilePath, returnOssUrls, isBackupDB);
        }
        try {
            done.await();
        } catch (Exception e) {
            // An interrupted wait replaces any earlier error with the interruption message.
            errMsg[0] = e.getMessage();
        }

        return new Pair<>(errMsg[0], "https://files.storage.example/" + returnOssUrls[0]);
    }

    /**
     * Returns false only when a cached token parses, passes isLegal, and the last fetch in this
     * process is within the validity period. Since the fetch time starts at 0, the age compared
     * before the first fetch is the whole current epoch time.
     */
    private static boolean isOssTokenNeedRefresh() {
        boolean needNewToken = true;

        String ossTokenStr = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_OSS_TOKEN, "");
        if (!TextUtils.isEmpty(ossTokenStr)) {
            StsToken ossToken = GsonParseUtils.gson.fromJson(ossTokenStr, StsToken.class);
            if (ossToken != null) {
                if (ossToken.isLegal() && System.currentTimeMillis() - lastGetOssTokenTimeInMill <= Constants.OSS.CSV_OSS_TOKEN_VALIDITY_PERIOD) {
                    needNewToken = false;
                }
            }
        }

        return needNewToken;
    }

    /**
     * Builds a client from the token, picks the object key and starts the upload; the upload
     * callbacks, not this method, release the latch.
     */
    private static void doOssUploadAction(StsToken stsToken, String[] errMsg, CountDownLatch done, File beUploadedFile, String localFilePath, String[] returnOssUrls, boolean isBackupDB) {
        OSS oss = OssClient.getInstance().getOSS(stsToken);
        OssService.UploadCallBack uploadCallBack = new OssService.UploadCallBack() {
            @Override
            public void onError(String msg) {
                errMsg[0] = "GFComponent.doOssUpload OssService.onError():" + msg;
                done.countDown();
            }

            @Override
            public void onSuccess() {
                // The local file is deleted only after a confirmed upload; on error it stays for a
                // later attempt.
                FileUtils.deleteFile(beUploadedFile.getAbsolutePath());
                done.countDown();
            }

        };
        // Every upload goes to the same fixed bucket.
        OssService ossService = new OssService(oss, "resources-dorsanix", uploadCallBack);
        String fileName = FileUtils.getFileNameWithExtensionName(localFilePath);
        // The environment folder depends on whether SERVICE_URL contains "test"; backups also get
        // a folder per data-owner org. Example: a test URL, isBackupDB true, org id 42 and file
        // a.db give vd/db-backup/test/42/a.db.
        if (BrokerApplication.getAppConfigDataBean().SERVICE_URL.contains("test")) {
            if (!isBackupDB) {
                returnOssUrls[0] = "vd/change-info-data/test/" + fileName;
            } else {
                returnOssUrls[0] = "vd/db-backup/test/" + BrokerApplication.getAppConfigDataBean().dataOwnerOrgId + "/" + fileName;
            }
        } else {
            if (!isBackupDB) {
                returnOssUrls[0] = "vd/change-info-data/prod/" + fileName;
            } else {
                returnOssUrls[0] = "vd/db-backup/prod/" + BrokerApplication.getAppConfigDataBean().dataOwnerOrgId + "/" + fileName;
            }
        }
        // The key is written to returnOssUrls before the upload starts, so the caller gets it
        // whether or not the upload succeeds.
        ossService.asyncPutFile(returnOssUrls[0], beUploadedFile.getAbsolutePath());
    }

}
