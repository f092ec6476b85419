/*
 * Builds or wraps an OkHttpClientManager. The int constructor creates an OkHttpClient whose
 * connection pool keeps at most the given number of idle connections alive for five minutes. It
 * then attaches a UniqueCallManagerImpl, the domain and the shared RequestFactoryImpl to the
 * manager. The no-arg constructor uses one idle connection, and the third constructor takes a
 * ready-made manager.
 */
package com.dorsanix.cloudoffices.printerlib.http.evdeno;

import com.dorsanix.cloudoffices.printerlib.http.manager.OkHttpClientManager;
import com.dorsanix.cloudoffices.printerlib.http.manager.UniqueCallManagerImpl;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class LoadFilePreform {
    private OkHttpClientManager clientManager;

    public LoadFilePreform(int maxIdleConnections) {
        OkHttpClient httpClient = new OkHttpClient.Builder().connectionPool(new ConnectionPool(maxIdleConnections, 5, TimeUnit.MINUTES)).build();
        OkHttpClientManager.Builder builder=new OkHttpClientManager.Builder();
        builder.setCallManager(new UniqueCallManagerImpl()).setDomain("").setRequestFactory(RequestFactoryImpl.instance()).setOkHttpClient(httpClient);
        clientManager=builder.build();
    }

    public LoadFilePreform() {
            this(1);
    }
    public LoadFilePreform(OkHttpClientManager clientManager) {
        this.clientManager = clientManager;
    }
    public OkHttpClientManager getClientManager() {
        return clientManager;
    }

}
