package com.dorsanix.android.broker.component;

import com.dorsanix.android.broker.component.biz.BrokerBiz;
import com.dorsanix.android.broker.component.service.SocketService;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.standin.BrokerStandIn;
import com.dorsanix.standin.SocketStandIn;
import com.dorsanix.standin.StandInServer;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * The broker's server side for a test: one HTTP server on 127.0.0.1 for the whole run (the
 * broker's URLs are fixed when UrlHelper first loads, from the "cloudoffices.server" setting that
 * MyApplication reads), a fresh BrokerStandIn on it and a fresh socket stand-in on the port
 * SocketService uses for each test, and the device of the demo node with a new database.
 */
final class BrokerServerSupport implements AutoCloseable {
    static final String ORG = "org-demo";
    static final String DEVICE = "device-demo-1";
    static final String NODE = "node-demo-1";
    static final String NODE_DB = "ndb-clinic";
    private static HttpServer server;

    final BrokerStandIn broker;
    final SocketStandIn socket;

    /** Call from @BeforeClass, before the test's Application reads the setting. */
    static synchronized void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.sharedHttpServer();
        }
    }

    BrokerServerSupport() throws Exception {
        // As the start screen does before it starts the broker again.
        BrokerBiz.getInstance().interruptInitOpt();
        broker = new BrokerStandIn();
        broker.register(server);
        socket = new SocketStandIn(broker, StandInServer.SOCKET_PORT);
        SharedPreferencesUtil.removeAll();
        BrokerApplication.getAppConfigDataBean().brokerDeviceUniqueId = DEVICE;
        BrokerTestSupport.openOrgDatabase(ORG);
    }

    @Override
    public void close() throws Exception {
        SocketService.getInstance().onDestroy();
        socket.close();
        broker.unregister(server);
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 40_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }
}
