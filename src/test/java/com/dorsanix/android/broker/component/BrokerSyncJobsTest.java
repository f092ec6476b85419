/*
 * Runs the broker's sync with its server against local test servers set up by BrokerServerSupport.
 * The HTTP side starts once per class, and a new server support object per test supplies fresh
 * server state and a socket endpoint, then stops the socket service on close. Each test drives the
 * broker through call or its biz object, then uses await to poll both the server's recorded
 * requests and the local database until background work shows up. Tests cover start-up import and
 * login, change and failure reports, backups with retry, socket commands and reconnects, token
 * expiry, and the sync started when the network comes back. Progress events from start-up are
 * collected through EventBus.
 */
package com.dorsanix.android.broker.component;

import static com.dorsanix.android.broker.component.BrokerServerSupport.NODE;
import static com.dorsanix.android.broker.component.BrokerServerSupport.NODE_DB;
import static com.dorsanix.android.broker.component.BrokerServerSupport.await;
import static com.dorsanix.android.broker.component.BrokerTestSupport.call;
import static com.dorsanix.android.broker.component.BrokerTestSupport.queryOne;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.event.BrokerInitProgressEvent;
import com.dorsanix.android.broker.component.service.SocketService;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

/**
 * The broker's sync with its server, against the stand-ins: the start-up chain, the report
 * tasks, the database backup, the server's socket commands and the network coming back.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerSyncJobsTest {
    /**
     * Created fresh in setUp and closed in tearDown, so each test gets new server state and a new
     * socket endpoint.
     */
    private BrokerServerSupport server;
    /**
     * Synchronized because events may be posted from broker threads while the test thread reads
     * the list.
     */
    private final List<BrokerInitProgressEvent> progress = Collections.synchronizedList(new ArrayList<>());

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per class, before the application reads the server setting, so the broker's
        // fixed URLs point at this server.
        BrokerServerSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        server = new BrokerServerSupport();
        // Registered after the new server support object exists, so onProgress collects only this
        // test's events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unsubscribing before close keeps events posted during shutdown out of the list.
        EventBus.getDefault().unregister(this);
        server.close();
    }

    @Subscribe
    public void onProgress(BrokerInitProgressEvent event) {
        // No thread mode is given, so EventBus calls this on the thread that posts the event.
        progress.add(event);
    }

    @Test
    public void brokerInit_buildsTheDatabaseFromTheServer_logsIn_andConnectsTheSocket() throws Exception {
        // A row the device changed later than the server's copy stays as it is.
        DBManager.getInstance().openDatabase().execSQL("CREATE TABLE registration (id TEXT PRIMARY KEY, name TEXT, status INTEGER, update_time TEXT)");
        // update_time is later than the server's copy of reg-2, so the import must keep the local
        // name.
        DBManager.getInstance().openDatabase().execSQL("INSERT INTO registration VALUES (?, ?, ?, ?)", new Object[]{"reg-2", "Bo (local)", 5, "2026-02-01 00:00:00"});
        // The socket's daily cleanup drops business records reported more than 30 days ago.
        DBManager.getInstance().openDatabase().execSQL("INSERT INTO business_msg_record (id, flag, update_time) VALUES (?, ?, ?)", new Object[]{"old", 1, "2020-01-01 00:00:00"});

        // The whole start-up chain runs inside this call: node lookup, database download and
        // import, and login.
        CCResult result = call("action_broker_init");

        assertTrue(result.getErrorMessage(), result.isSuccess());
        // The node id stored during start-up must be the demo node.
        assertEquals(NODE, SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, ""));
        assertEquals("Ann Lee", queryOne("SELECT name FROM registration WHERE id = 'reg-1'"));
        assertEquals("Bo (local)", queryOne("SELECT name FROM registration WHERE id = 'reg-2'"));
        assertEquals("reg-1", queryOne("SELECT registration_id FROM prescription WHERE id = 'pre-1'"));
        assertEquals("ver-clinic-1", queryOne("SELECT id FROM vd_broker_node_db_version WHERE is_current_version = 1"));

        // The two files are consumed side by side, so their events may arrive in either order.
        BrokerInitProgressEvent last = progress.stream().filter(e -> "100.00".equals(e.getConsumePercent())).findFirst().get();
        // The event at 100.00 must count both files and carry an offline time.
        assertEquals(2, last.getCsvCount());
        assertNotNull(last.getAppOffLineTime());

        // The token the login stored must map to the node on the server side.
        String token = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_TOKEN, "");
        assertEquals(NODE, server.broker.nodeOfToken(token));
        // A PING carrying that same token shows the socket connected with the fresh login.
        await("the socket's PING", () -> server.socket.received().stream()
                .anyMatch(m -> "PING".equals(m.get("commandType").getAsString()) && token.equals(m.get("token").getAsString())));
        assertEquals("0", queryOne("SELECT COUNT(*) FROM business_msg_record"));
    }

    @Test
    public void brokerInit_returnsTheServersError() {
        // An organisation the server holds no node database for, so start-up must fail.
        BrokerApplication.getAppConfigDataBean().dataOwnerOrgId = "org-unknown";

        CCResult result = call("action_broker_init");

        assertFalse(result.isSuccess());
        // The server's error text is passed back in the failed result.
        assertTrue(result.getErrorMessage(), result.getErrorMessage().contains("no node database for organisation org-unknown"));
    }

    @Test
    public void executeSql_changeIsUploadedToOssAndReported() throws Exception {
        // Start-up first, so a node, a token and an imported reg-1 exist before the change.
        assertTrue(call("action_broker_init").isSuccess());
        String update = "{\"id\":\"upd\",\"sqlType\":2,\"syncTable\":\"registration\",\"updateTime\":\"2026-03-01 10:00:00\","
                + "\"sqlTemplate\":\"update registration set name = #{name}, update_time = #{t} where id = #{id}\","
                + "\"paramList\":[{\"id\":\"reg-1\",\"name\":\"Ann Li\",\"t\":\"2026-03-01 10:00:00\"}]}";
        assertTrue(call("action_execute_sql", "sqlModelList", "[" + update + "]").isSuccess());

        // The upload and the report run in the background, hence the polling.
        await("the change report", () -> !server.broker.reportedChanges().isEmpty());
        JsonObject reported = server.broker.reportedChanges().get(0);
        assertEquals("registration", reported.get("tableName").getAsString());
        // The URL path without its leading slash is the object key, and the uploaded change file
        // must be stored under it.
        assertNotNull(server.broker.openObject(URI.create(reported.get("changeDataInfoUrl").getAsString()).getPath().substring(1)));
        // The server applied the reported change to its own copy of reg-1.
        assertEquals("Ann Li", server.broker.row(NODE_DB, "registration", "reg-1").get("name"));
        // report_flag must reach 2 once the report has gone through.
        await("the change marked reported", () -> "2".equals(queryOne("SELECT report_flag FROM vd_broker_node_db_data_change_info")));
    }

    @Test
    public void failedConsume_isReportedAsConsumeFailure() throws Exception {
        // A row with no id. LinkedHashMap keeps the column order as written.
        Map<String, String> noKey = new LinkedHashMap<>();
        noKey.put("name", "row without id");
        noKey.put("update_time", "2026-03-02 08:00:00");
        // Saved before start-up, so the bad version is part of what start-up imports, and its
        // dataVersion is kept to match the failure report.
        long badVersion = server.broker.saveRows(NODE_DB, "registration", Collections.singletonList(noKey), null).dataVersion();

        assertTrue(call("action_broker_init").isSuccess());

        await("the consume failure report", () -> !server.broker.consumeFailures().isEmpty());
        JsonObject failure = server.broker.consumeFailures().get(0);
        assertEquals("registration", failure.get("tableName").getAsString());
        assertEquals(badVersion, failure.get("dataVersion").getAsLong());
        // The failed version does not undo reg-1, which was imported before it.
        assertEquals("Ann Lee", queryOne("SELECT name FROM registration WHERE id = 'reg-1'"));
    }

    @Test
    public void backup_uploadsTheEncryptedDatabase_andRetriesAMissedUpload() throws Exception {
        // The real endpoint is kept for later, and port 1 on the loopback address refuses the
        // upload.
        String ossEndpoint = BrokerApplication.getAppConfigDataBean().OSS_ENDPOINT;
        BrokerApplication.getAppConfigDataBean().OSS_ENDPOINT = "http://127.0.0.1:1";
        assertTrue(call("action_broker_init").isSuccess());
        // The failed upload leaves a record with an empty oss_file_path.
        await("the backup that could not be uploaded", () -> "1".equals(queryOne("SELECT COUNT(*) FROM backup_database_record WHERE oss_file_path = ''")));
        // The server saw no backup during the failed attempt.
        assertTrue(server.broker.backups().isEmpty());

        // The endpoint is restored before any retry.
        BrokerApplication.getAppConfigDataBean().OSS_ENDPOINT = ossEndpoint;
        // A request made while the failed backup is still finishing is dropped, so ask until one runs.
        await("both backups reported", () -> {
            if (server.broker.backups().isEmpty()) {
                // Asked again only while the server has none, because a request made while the
                // failed backup is finishing can be dropped.
                BrokerBiz.getInstance().startBackupBrokerDB(false);
            }
            return server.broker.backups().size() == 2;
        });
        // Every backup record must end with report_type 1.
        await("both records marked reported", () -> "0".equals(queryOne("SELECT COUNT(*) FROM backup_database_record WHERE report_type <> 1")));
        for (JsonObject backup : server.broker.backups()) {
            assertEquals(NODE, backup.get("nodeId").getAsString());
            // Each reported fileUrl must resolve to a stored object, found the same way as in the
            // change-report test.
            byte[] zip = server.broker.openObject(URI.create(backup.get("fileUrl").getAsString()).getPath().substring(1));
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
                // The archive's first entry must be a .db file.
                assertTrue(in.getNextEntry().getName().endsWith(".db"));
                byte[] head = new byte[15];
                assertEquals(15, in.readNBytes(head, 0, 15));
                // readNBytes reads until 15 bytes or the end of the stream. The bytes must be the
                // standard SQLite file header text.
                assertEquals("SQLite format 3", new String(head, "US-ASCII"));
            }
        }
    }

    @Test
    public void fixedProblemsWhileAppBeKilled_restartsTheSocketAndTheReports() throws Exception {
        assertTrue(call("action_broker_init").isSuccess());
        // Wait for the first socket before tearing the service down.
        await("the first connection", () -> server.socket.connections() == 1);
        // Stops the socket service, which leaves the broker as it would be after the app was
        // killed.
        SocketService.getInstance().onDestroy();
        String insert = "{\"id\":\"add\",\"sqlType\":1,\"syncTable\":\"prescription\",\"updateTime\":\"2026-03-03 09:00:00\","
                + "\"sqlTemplate\":\"insert into prescription (id, registration_id, status, update_time) values (#{id}, #{r}, 1, #{t})\","
                + "\"paramList\":[{\"id\":\"pre-9\",\"r\":\"reg-2\",\"t\":\"2026-03-03 09:00:00\"}]}";
        // The change is made while no socket is open, so its report is still pending.
        assertTrue(call("action_execute_sql", "sqlModelList", "[" + insert + "]").isSuccess());

        // This action must bring back both the socket and the pending reports.
        assertTrue(call("action_fixed_broker_problems_while_app_be_killed").isSuccess());

        // The connection count reaching 2 shows a new socket was opened.
        await("a new connection", () -> server.socket.connections() == 2);
        // The row reaches the server only through the change report.
        await("the change report", () -> server.broker.row(NODE_DB, "prescription", "pre-9") != null);
    }

    /** Init, then wait until the socket has named its node with a PING. */
    private void initAndConnect() throws InterruptedException {
        CCResult result = call("action_broker_init");
        assertTrue(result.getErrorMessage(), result.isSuccess());
        // Any PING will do here, whatever its token.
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

        // Saved only after the socket is connected, so the row can reach the device only by a pull
        // after start-up.
        long version = server.broker.saveRows(NODE_DB, "registration", Collections.singletonList(row), null).dataVersion();

        await("the new row", () -> "Cy Wu".equals(queryOne("SELECT name FROM registration WHERE id = 'reg-3'")));
        // The pull ends by storing the version it reached; the next test's start-up must not meet it.
        String versionKey = SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION);
        // The pull is finished once the stored last version equals the version the server
        // returned.
        await("the pull's end", () -> SharedPreferencesUtil.getLongData(versionKey, 0L) == version);
        // Extra margin after the version is stored, before tearDown closes the server.
        Thread.sleep(200);
    }

    @Test
    public void handleException_tokenExpired_logsInAgain() throws Exception {
        initAndConnect();
        String oldToken = SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_TOKEN, "");

        // Expires the node's token from the socket side.
        server.socket.expireToken(NODE);

        // Two logins, the one at start-up and the one after expiry.
        await("the second login", () -> server.broker.logins(NODE) == 2);
        await("the new token", () -> NODE.equals(server.broker.nodeOfToken(SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_TOKEN, ""))));
        // The old token no longer maps to any node on the server.
        assertNull(server.broker.nodeOfToken(oldToken));
    }

    @Test
    public void nodeDbBackupCommand_backsUpTheDatabase() throws Exception {
        initAndConnect();
        // The backup taken at start-up comes first.
        await("the start-up backup", () -> server.broker.backups().size() == 1);
        // The pause lets the start-up backup finish, because a request made while a backup is
        // finishing can be dropped.
        Thread.sleep(300);

        // The command is pushed over the socket, and push must report 1.
        assertEquals(1, server.socket.push("NODE_DB_BACKUP_COMMAND", ""));

        await("the commanded backup", () -> server.broker.backups().size() == 2);
    }

    @Test
    public void comingOnline_startsTheSocketAndTheSync() throws Exception {
        // Each GFComponent call is recorded as isSynchronizing, result, and the socket connection
        // count at that moment.
        List<Object[]> synchronizing = Collections.synchronizedList(new ArrayList<>());
        // Registers a component named GFComponent to receive the broker's calls during the sync.
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return "GFComponent";
            }

            @Override
            public boolean onCall(CC cc) {
                // The socket is opened before the sync starts, so before its login.
                long end = System.currentTimeMillis() + 2000;
                // Busy-waits up to 2 seconds for a socket connection, so the count recorded below
                // is read after the socket opens.
                while (server.socket.connections() == 0 && System.currentTimeMillis() < end) {
                    Thread.yield();
                }
                synchronizing.add(new Object[]{cc.getParamItem("isSynchronizing"), cc.getParamItem("result"), server.socket.connections()});
                // Sends a success result for the call before returning false.
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return false;
            }
        });
        // Stops the broker service first, so the broadcast below has to start the socket and the
        // sync from nothing.
        assertTrue(call("action_execute_broker_service_destroy").isSuccess());
        // The receiver is registered after the destroy, so the broadcast reaches it.
        BrokerBiz.getInstance().registerNetworkChangeReceiver();

        BrokerApplication.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper makes Robolectric deliver the broadcast now.
        shadowOf(Looper.getMainLooper()).idle();

        await("the end of the sync", () -> synchronizing.size() == 2);
        // The first call is the start, with isSynchronizing true and one socket already connected.
        assertEquals(true, synchronizing.get(0)[0]);
        assertEquals(1, synchronizing.get(0)[2]);
        // The second call is the end, with isSynchronizing false and a null result.
        assertEquals(false, synchronizing.get(1)[0]);
        assertNull(synchronizing.get(1)[1]);
        // The sync left the server's registration data in the database.
        assertEquals("Ann Lee", queryOne("SELECT name FROM registration WHERE id = 'reg-1'"));
    }
}
