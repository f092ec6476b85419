package com.dorsanix.client.component.server;

import android.content.Context;
import android.util.Log;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

/** The local web server (AndServer on 127.0.0.1:PORT) that serves the unpacked web packages to the pages. */
public class WebAppServer {
    public static final int PORT = 8088;
    private static WebAppServer instance;
    private final Context context;
    private Server server;

    private WebAppServer(Context context) {
        this.context = context;
    }

    /** The one server; a null context means the application's. */
    public static synchronized WebAppServer getInstance(Context context) {
        if (instance == null) {
            instance = new WebAppServer(context != null ? context.getApplicationContext() : DorsanixCloudApplication.getApplicationsContext());
        }
        return instance;
    }

    /** Starts the server unless it runs already. */
    public synchronized void initServer() {
        if (server != null && server.isRunning()) return;
        try {
            server = AndServer.webServer(context)
                    .inetAddress(InetAddress.getByName("127.0.0.1"))
                    .port(PORT)
                    .timeout(10, TimeUnit.SECONDS)
                    .build();
            server.startup();
        } catch (UnknownHostException e) {
            Log.e("WebAppServer", "cannot bind: " + e.getMessage());
        }
    }
}
