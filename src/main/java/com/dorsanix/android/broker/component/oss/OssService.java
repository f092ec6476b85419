/*
 * Wraps an OSS client and a bucket name to upload a local file or download an object, reporting
 * results through one of two callback interfaces. Each constructor sets only one callback, leaving
 * the other null, so every report first checks its callback for null. asyncPutFile validates the
 * key and the file, attaches an expiration time 20 minutes ahead, and hands the request to the
 * SDK. asyncGetFile reads the whole object into memory and writes it as a .zip under the app's
 * files directory. Results reach the caller only through the callbacks that the SDK invokes.
 */
package com.dorsanix.android.broker.component.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.http.OkHttpInterceptor;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.android.broker.component.utils.GsonParseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 阿里云oss上传下载文件。
 */
public class OssService {

    /**
     * OssService oss操纵接口
     */
    public OSS mOss;
    /**
     * 存储空间
     */
    private String mBucket;

    /**
     * 上传回调接口
     */
    private UploadCallBack uploadCallBack;

    /**
     * 下载回调接口
     */
    private DownloadCallBack downloadCallBack;

    /**
     * 上传回调接口
     */
    public interface UploadCallBack {
        /**
         * Receives the reason as text: an empty object key, a missing local file, or the SDK
         * exception's string form.
         */
        void onError(String msg);

        /**
         * Called once the SDK reports the put as completed.
         */
        void onSuccess();
    }

    /**
     * Callbacks for asyncGetFile; nothing is reported when its arguments are empty.
     */
    public interface DownloadCallBack {
        /**
         * @param savePath 保存的路劲。
         */
        void onSuccess(String savePath);

        /**
         * Receives the SDK exception's string, or the message of a read or write exception.
         */
        void onError(String msg);
    }

    /**
     * 初始化下载任务。
     *
     * @param oss              oss操作对象。
     * @param bucket           存储空间
     * @param downloadCallBack oss回调接口。
     */
    public OssService(OSS oss, String bucket,
                      DownloadCallBack downloadCallBack) {
        this.mOss = oss;
        this.mBucket = bucket;
        // The upload callback stays null here, so asyncPutFile on this instance runs without
        // reporting.
        this.downloadCallBack = downloadCallBack;
    }


    /**
     * 初始化上传任务。
     *
     * @param oss                  oss操作对象。
     * @param bucket               存储空间
     * @param uploadCallBack oss回调接口。
     */
    public OssService(OSS oss, String bucket,
                      UploadCallBack uploadCallBack) {
        this.mOss = oss;
        this.mBucket = bucket;
        // The download callback stays null here, so asyncGetFile on this instance runs without
        // reporting.
        this.uploadCallBack = uploadCallBack;
    }


    /**
     * 设置所操纵的存储桶
     *
     * @param bucket 存储桶
     */
    public void setBucketName(String bucket) {
        this.mBucket = bucket;
    }

    public void initOss(OSS oss) {
        // Replaces the client for later calls; a request already handed to the SDK keeps the old
        // one.
        this.mOss = oss;
    }


    public void asyncPutFile(String object, String fileFullPath) {
        // An empty key is refused before any file or network access; a null key would throw here
        // instead.
        if (object.equals("")) {
            if (uploadCallBack != null) {
                uploadCallBack.onError("object param is null");
            }
            return;
        }

        File file = new File(fileFullPath);
        if (!file.exists()) {
            if (uploadCallBack != null) {
                uploadCallBack.onError(
                        fileFullPath + " is not exists");
            }
            return;
        }
        ObjectMetadata metadata = new ObjectMetadata();
        // The expiration time is stored as object metadata on the upload.
        metadata.setExpirationTime(createExpirationTime());
        PutObjectRequest put = new PutObjectRequest(mBucket, object, fileFullPath, metadata);

        // The SDK runs the put asynchronously, so this method returns before the outcome is known.
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (uploadCallBack != null) {
                    uploadCallBack.onSuccess();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // When both exceptions are present, the service exception's text overwrites the
                // client one.
                String info = "";
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    info = clientException.toString();
                }
                if (serviceException != null) {
                    info = serviceException.toString();
                }
                // Every upload failure is also sent to the remote log at warn level, with the
                // request serialized as JSON.
                OkHttpInterceptor.sendLog("OssService.asyncPutFile onFailure()", GsonParseUtils.toJson(request), info, "OssService.asyncPutFile onFailure()", "OssService.asyncPutFile onFailure()", "warn");
                if (uploadCallBack != null) {
                    uploadCallBack.onError(info);
                }
            }
        });
    }

    /**
     * Returns now plus 20 minutes: 20 × 60 × 1000 = 1,200,000 ms.
     */
    private Date createExpirationTime() {
        int mExpirationTime = 20;
        long currentTime = System.currentTimeMillis();
        currentTime += mExpirationTime * 60 * 1000;
        return new Date(currentTime);
    }

    public void asyncGetFile(String object, String fileNameWithoutExtension) {
        // Empty arguments end the call without reaching either callback.
        if (TextUtils.isEmpty(object) || TextUtils.isEmpty(fileNameWithoutExtension)) {
            return;
        }

        GetObjectRequest get = new GetObjectRequest(mBucket, object);
        mOss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                long length = result.getContentLength();
                // The buffer is sized from the reported content length, so the whole object is
                // held in memory before writing.
                byte[] buffer = new byte[(int) length];
                int readCount = 0;
                boolean isSuccess = true;
                // read may return fewer bytes than asked, so it is called again until the reported
                // length has been read.
                while (readCount < length) {
                    try {
                        readCount += result.getObjectContent().read(buffer, readCount, (int) length - readCount);
                    } catch (Exception e) {
                        isSuccess = false;
                        OSSLog.logInfo(e.toString());
                        if (downloadCallBack != null) {
                            // A read error reports failure, skips the file write, and still closes
                            // the stream below.
                            downloadCallBack.onError(e.getMessage());
                        }
                        break;
                    }
                }
                // The stream is closed whether or not reading succeeded.
                if (result.getObjectContent() != null) {
                    try {
                        result.getObjectContent().close();
                    } catch (IOException e) {
                        LogUtil.log("OSSCompletedCallback.onSuccess error:" + e.getMessage());
                    }
                }
                if (isSuccess) {
                    FileOutputStream fout = null;
                    try {
                        // Saved as <name>.zip in a csv folder under the app's internal files
                        // directory; the path passed to onSuccess is this one.
                        String newFullPath = BrokerApplication.getApplication().getFilesDir().getAbsolutePath() + File.separator + "csv/" + fileNameWithoutExtension + ".zip";
                        fout = new FileOutputStream(newFullPath);
                        fout.write(buffer);
                        if (downloadCallBack != null) {
                            downloadCallBack.onSuccess(newFullPath);
                        }
                    } catch (Exception e) {
                        OSSLog.logInfo(e.toString());
                        if (downloadCallBack != null) {
                            downloadCallBack.onError(e.getMessage());
                        }
                    } finally {
                        if (fout != null) {
                            try {
                                // Closing in finally releases the file even when the write or the
                                // callback throws.
                                fout.close();
                            } catch (IOException e) {
                                LogUtil.log("OSSCompletedCallback.onSuccess error:" + e.getMessage());
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String info = "";
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    info = clientException.toString();
                }
                // As in the upload path, a service exception's text replaces the client one.
                if (serviceException != null) {
                    // 服务异常
                    info = serviceException.toString();
                }
                if (downloadCallBack != null) {
                    downloadCallBack.onError(info);
                }
            }
        });
    }

}
