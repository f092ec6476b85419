/*
 * Builds Alibaba OSS SDK clients from temporary STS credentials, behind a lazily created shared
 * instance. Each call to getOSS makes a new client that reads the endpoint from the app
 * configuration, uses fixed timeout, concurrency and retry settings, and turns on SDK logging.
 */
package com.dorsanix.android.broker.component.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.dorsanix.android.broker.component.BrokerApplication;

public class OssClient {

    private static OssClient ossClient;

    public static synchronized OssClient getInstance() {
        if (ossClient == null) {
            ossClient = new OssClient();
        }
        return ossClient;
    }

    /**
     * Returns a new client on every call rather than caching one, so each upload uses exactly the
     * token passed in; synchronized on the shared instance, so concurrent callers build clients
     * one at a time.
     */
    public synchronized OSS getOSS(StsToken stsToken) {
        OSS oss;
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsToken.getAccessKeyId(),
                stsToken.getAccessKeySecret(), stsToken.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // The endpoint is read from the app configuration at each call, so a changed OSS_ENDPOINT
        // applies to the next client built.
        oss = new OSSClient(BrokerApplication.getApplication(), BrokerApplication.getAppConfigDataBean().OSS_ENDPOINT, credentialProvider, conf);
        OSSLog.enableLog();//输出LOG
        return oss;
    }
}
