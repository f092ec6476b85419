/*
 * Drives OnlineStatusManager with the evdeno inspector and URL tester against a local JDK
 * HttpServer, and records what the listener and ServiceInfoComponent receive. Setup gives the
 * telephony shadow a device id and serves two paths. /test echoes the request's header imei back
 * inside a content object, and /empty answers with null content. Setup also registers a CC
 * component that keeps each json parameter it is given. Each test initialises the manager,
 * registers a listener that appends online or offline, adds test URLs and starts a check, then
 * polls with waitFor. After each test the manager is paused and the server stopped.
 */
package com.dorsanix.cloudoffices.printerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.dorsanix.cloudoffices.printerlib.online.evdeno.ZhiYiOnlineStatusInspector;
import com.dorsanix.cloudoffices.printerlib.online.evdeno.ZhiYiUrlToServerTester;
import com.dorsanix.cloudoffices.printerlib.online.listener.OnlineStatusListener;
import com.dorsanix.cloudoffices.printerlib.online.manager.OnlineStatusManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The online-status inspector tests its URLs against a server answering (the "detail"
 * protocol): a closed port reports offline, a server that answers reports online and its address
 * is handed to ServiceInfoComponent.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineStatusTest {
    /**
     * Copy-on-write lists let the listener and the component append while waitFor reads the lists
     * from the test thread.
     */
    private final List<String> status = new CopyOnWriteArrayList<>();
    private final List<String> serviceInfo = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** Answers a "detail" request with the device the request named, as its servers answer. */
    @Before
    public void serverAnsweringTheDetailProtocol() throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("860000000000001");
        // Port 0 lets the system pick a free port, which tests read back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/test", exchange -> {
            // The body is expected to be a form field named detail holding URL-encoded JSON. The
            // prefix is cut off by its length, not matched.
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject detail = JsonParser.parseString(URLDecoder.decode(form.substring("detail=".length()), "UTF-8")).getAsJsonObject();
            JsonObject content = new JsonObject();
            // The answer copies the imei from the request header, so the later imei assertion
            // proves that the device id set above went out in the request.
            content.add("imei", detail.getAsJsonObject("header").get("imei"));
            JsonObject body = new JsonObject();
            // Code 0000 with a content object is what the second test counts as online. /empty
            // sends the same code with null content and must count as offline.
            body.addProperty("code", "0000");
            body.addProperty("synCode", "");
            body.add("content", content);
            JsonObject answer = new JsonObject();
            answer.add("header", new JsonObject());
            answer.add("body", body);
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.createContext("/empty", exchange -> {
            byte[] bytes = "{\"header\":{},\"body\":{\"code\":\"0000\",\"synCode\":\"\",\"content\":null}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Registered under the name ServiceInfoComponent, this object receives the manager's calls
        // to that component. Each call's json parameter is kept, and success is sent straight
        // back.
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return "ServiceInfoComponent";
            }

            @Override
            public boolean onCall(CC cc) {
                serviceInfo.add(cc.getParamItem("json"));
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                // Returning false tells CC that the result was already sent synchronously above.
                return false;
            }
        });
    }

    @After
    public void stopServer() {
        // The manager is a static instance, so it is paused here rather than left checking into
        // the next test.
        OnlineStatusManager.instance().pause();
        server.stop(0);
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s, idling the main looper each round so results
     * posted to it are delivered. It fails if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private OnlineStatusManager watchedManager() {
        // init runs in every test. The status and serviceInfo lists are per test, because JUnit
        // creates a new instance of the class for each test.
        OnlineStatusManager.init(RuntimeEnvironment.getApplication(), new ZhiYiOnlineStatusInspector(), new ZhiYiUrlToServerTester());
        OnlineStatusManager manager = OnlineStatusManager.instance();
        manager.register(new OnlineStatusListener() {
            @Override
            public void onOnline() {
                status.add("online");
            }

            @Override
            public void onOffline() {
                status.add("offline");
            }
        });
        return manager;
    }

    @Test
    public void anAnswerWithoutContentIsOffline() throws Exception {
        OnlineStatusManager manager = watchedManager();
        manager.addTestUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/empty");
        manager.start();
        waitFor(() -> status.contains("offline"));
        // A content-less answer must send nothing to ServiceInfoComponent.
        assertEquals(List.of(), serviceInfo);
    }

    @Test
    public void closedPortIsOfflineAndAnsweringServerIsOnline() throws Exception {
        int closedPort;
        // A socket opened on port 0 and then closed yields a port that nothing listens on, so
        // connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String closed = "http://127.0.0.1:" + closedPort + "/test";
        String answering = "http://127.0.0.1:" + server.getAddress().getPort() + "/test";
        OnlineStatusManager manager = watchedManager();

        manager.addTestUrl(closed);
        manager.start();
        waitFor(() -> status.contains("offline"));
        assertFalse(manager.currentOnlineStatus());

        // The closed URL is removed before the answering one is added, so the recheck sees only
        // the server that answers.
        manager.removeTestUrl(closed);
        manager.addTestUrl(answering);
        // checkOnlineStatus runs a new check on the already started manager.
        manager.checkOnlineStatus();
        waitFor(() -> status.contains("online"));

        assertTrue(manager.currentOnlineStatus());
        // Exactly one callback for each state, in order: offline from the first check, then online
        // from the recheck.
        assertEquals("[offline, online]", status.toString());
        JsonObject info = JsonParser.parseString(serviceInfo.get(0)).getAsJsonObject();
        // The reported main domain is the tested URL cut down to scheme, host, port and a trailing
        // slash, without the /test path.
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/", info.get("mainDomain").getAsString());
        assertEquals("860000000000001", info.get("imei").getAsString());
    }
}
