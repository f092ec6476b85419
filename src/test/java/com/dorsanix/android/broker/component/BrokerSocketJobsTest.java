package com.dorsanix.android.broker.component;

import static com.dorsanix.android.broker.component.BrokerServerSupport.NODE;
import static com.dorsanix.android.broker.component.BrokerServerSupport.NODE_DB;
import static com.dorsanix.android.broker.component.BrokerServerSupport.await;
import static com.dorsanix.android.broker.component.BrokerTestSupport.call;
import static com.dorsanix.android.broker.component.BrokerTestSupport.queryOne;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.dorsanix.android.broker.component.biz.BrokerBiz;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the broker does on the server's socket commands, and when the network comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerSocketJobsTest {
    private BrokerServerSupport server;

    @BeforeClass
    public static void startServer() throws Exception {
        BrokerServerSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        server = new BrokerServerSupport();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** Init, then wait until the socket has named its node with a PING. */
    private void initAndConnect() throws InterruptedException {
        CCResult result = call("action_broker_init");
        assertTrue(result.getErrorMessage(), result.isSuccess());
        await("the PING", () -> server.socket.received().stream().anyMatch(m -> "PING".equals(m.get("commandType").getAsString())));
    }

    @Test
    public void downloadDataChangeInfo_pullsTheServersNewChanges() throws Exception {
        initAndConnect();
        Map<String, String> row = new HashMap<>();
        row.put("id", "reg-3");
        row.put("name", "Cy Wu");
        row.put("status", "1");
        row.put("update_time", "2026-03-04 11:00:00");

        server.broker.saveRows(NODE_DB, "registration", Collections.singletonList(row), null);

        await("the new row", () -> "Cy Wu".equals(queryOne("SELECT name FROM registration WHERE id = 'reg-3'")));
    }

    @Test
    public void handleException_tokenExpired_logsInAgain() throws Exception {
        initAndConnect();
        String oldToken = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_TOKEN, "");

        server.socket.expireToken(NODE);

        await("the second login", () -> server.broker.logins(NODE) == 2);
        await("the new token", () -> NODE.equals(server.broker.nodeOfToken(SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_TOKEN, ""))));
        assertNull(server.broker.nodeOfToken(oldToken));
    }

    @Test
    public void nodeDbBackupCommand_backsUpTheDatabase() throws Exception {
        initAndConnect();
        await("the start-up backup", () -> server.broker.backups().size() == 1);
        Thread.sleep(300);

        assertEquals(1, server.socket.push("NODE_DB_BACKUP_COMMAND", ""));

        await("the commanded backup", () -> server.broker.backups().size() == 2);
    }

    @Test
    public void comingOnline_startsTheSocketAndTheSync() throws Exception {
        List<Object[]> synchronizing = Collections.synchronizedList(new ArrayList<>());
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return "GFComponent";
            }

            @Override
            public boolean onCall(CC cc) {
                // The socket is opened before the sync starts, so before its login.
                long end = System.currentTimeMillis() + 2000;
                while (server.socket.connections() == 0 && System.currentTimeMillis() < end) {
                    Thread.yield();
                }
                synchronizing.add(new Object[]{cc.getParamItem("isSynchronizing"), cc.getParamItem("result"), server.socket.connections()});
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return false;
            }
        });
        assertTrue(call("action_execute_broker_service_destroy").isSuccess());
        BrokerBiz.getInstance().registerNetworkChangeReceiver();

        BrokerApplication.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        await("the end of the sync", () -> synchronizing.size() == 2);
        assertEquals(true, synchronizing.get(0)[0]);
        assertEquals(1, synchronizing.get(0)[2]);
        assertEquals(false, synchronizing.get(1)[0]);
        assertNull(synchronizing.get(1)[1]);
        assertEquals("Ann Lee", queryOne("SELECT name FROM registration WHERE id = 'reg-1'"));
    }
}
