/*
 * Runs the broker actions that close, clear or stop it under Robolectric, and checks what each
 * leaves behind. It looks for a database handle that was closed, the organisation's database file
 * and its stored data version removed, the stored version reset, a login that returns null after
 * an interrupt, and a failed result for a name the broker does not know. Each test starts with the
 * organisation database opened in setUp.
 */
package com.dorsanix.android.broker.component;

import static com.dorsanix.android.broker.component.BrokerTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorsanix.android.broker.component.biz.BrokerBiz;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The actions that close, clear or stop the broker, and an action it does not know.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerLifecycleJobsTest {
    /**
     * Organisation id returned when the database is opened. It is needed to rebuild that
     * database's file name.
     */
    private String orgId;

    @Before
    public void setUp() {
        orgId = BrokerTestSupport.openOrgDatabase();
    }

    @Test
    public void brokerDbDestroy_closesTheDatabase() {
        // The handle is taken before the action runs, so the test can check that this same
        // instance ends up closed.
        net.sqlcipher.database.SQLiteDatabase db = DBManager.getInstance().openDatabase();
        assertTrue(call("action_broker_db_destroy").isSuccess());
        assertFalse(db.isOpen());
    }

    @Test
    public void clearCacheData_deletesTheOrganisationDatabase_andItsDataVersion() {
        // The expected file name is a prefix chosen by the environment flag, then the organisation
        // id, then the suffix.
        File file = BrokerApplication.getApplication().getDatabasePath(
                (BrokerApplication.isIsOnlineEnv() ? DBManager.ONLINE_DB_PREFIX_NAME : DBManager.TEST_DB_PREFIX_NAME) + orgId + DBManager.DB_SUFFIX);
        // The key comes from getKeyWithDbName, so the stored version is tied to the current
        // database name.
        String versionKey = SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION);
        SharedPreferencesUtil.saveLongData(versionKey, 42L);
        assertTrue(file.exists());

        assertTrue(call("action_clear_cache_data").isSuccess());
        assertFalse(file.exists());
        // A value of 0 from the default means the saved 42 no longer reads back.
        assertEquals(0L, (long) SharedPreferencesUtil.getLongData(versionKey, 0L));
    }

    @Test
    public void brokerServiceDestroy_forgetsTheDataVersion() {
        String versionKey = SharedPreferencesUtil.getKeyWithDbName(SharedPreferencesUtil.SP_LAST_DATA_VERSION);
        SharedPreferencesUtil.saveLongData(versionKey, 42L);
        assertTrue(call("action_execute_broker_service_destroy").isSuccess());
        assertEquals(0L, (long) SharedPreferencesUtil.getLongData(versionKey, 0L));
    }

    @Test
    public void initInterrupt_stopsTheStartupChainBeforeItsLogin() {
        // A node id is stored first, so the null login below follows the interrupt and not an
        // empty preference.
        SharedPreferencesUtil.saveStringData(SharedPreferencesUtil.SP_BROKER_NODEID, "node7");
        assertTrue(call("action_broker_init_interrupt").isSuccess());
        assertNull(BrokerBiz.getInstance().brokerSocketLogin());
    }

    @Test
    public void unknownAction_getsNoResult() {
        // A name no handler knows produces a failed result, not an exception.
        assertFalse(call("action_no_such_thing").isSuccess());
    }
}
