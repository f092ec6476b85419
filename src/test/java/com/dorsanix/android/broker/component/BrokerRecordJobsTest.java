/*
 * Drives the broker's record and status actions through call under Robolectric and then reads the
 * organisation database directly to check the effect. It covers a business message written from
 * JSON, a JS protocol entry inserted and then updated by its sn, prescription and registration
 * lookups, whether business tables exist, and a count of changes ready to report. setUp only opens
 * the database. Tests that need the business tables create them themselves, and isBrokerDbExists
 * depends on that, because it expects no tables at first.
 */
package com.dorsanix.android.broker.component;

import static com.dorsanix.android.broker.component.BrokerTestSupport.call;
import static com.dorsanix.android.broker.component.BrokerTestSupport.queryOne;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.billy.cc.core.component.CCResult;
import com.dorsanix.android.broker.component.database.manage.DBManager;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The record and status actions: business messages, JS protocol cache, prescription and
 * registration status, pending uploads, and whether the organisation's database holds data.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerRecordJobsTest {

    @Before
    public void setUp() {
        BrokerTestSupport.openOrgDatabase();
    }

    @Test
    public void saveBusinessMessageRecord_storesTheRecord() {
        // The JSON keys match business_msg_record's columns. The row is looked up by
        // business_data_id, flag and ca_organize_id together, so all three must have been stored.
        CCResult result = call("action_save_business_message_record", "sqlJsonStr",
                "{\"msg\":\"paid\",\"business_msg_record_type\":\"order\",\"business_data_id\":\"o1\",\"remark\":\"r\",\"ca_organize_id\":\"c1\",\"flag\":0}");
        assertTrue(result.isSuccess());
        assertEquals("paid", queryOne("SELECT msg FROM business_msg_record WHERE business_data_id = 'o1' AND flag = 0 AND ca_organize_id = 'c1'"));

        // A body that is not JSON makes the action fail rather than throw.
        assertFalse(call("action_save_business_message_record", "sqlJsonStr", "not json").isSuccess());
    }

    @Test
    public void cacheJsProtocol_insertsThenUpdatesBySn() {
        // The first call, with isUpdate false, inserts the row keyed by sn. The second call, with
        // isUpdate true, sends only the fields that change for the same sn.
        CCResult added = call("action_cache_js_protocol", "isUpdate", false, "jsProtocolJsonStr",
                "{\"sn\":\"s1\",\"command\":\"print\",\"executeData\":\"{}\",\"startTime\":100,\"uploadFlag\":0}");
        assertTrue(added.isSuccess());
        CCResult updated = call("action_cache_js_protocol", "isUpdate", true, "jsProtocolJsonStr",
                "{\"sn\":\"s1\",\"resultData\":\"done\",\"endTime\":200,\"uploadFlag\":1}");
        assertTrue(updated.isSuccess());
        // The joined string proves a merge: command and startTime (print, 100) survive from the
        // insert, while resultData, endTime and uploadFlag (done, 200, 1) come from the update.
        assertEquals("print|done|100|200|1", queryOne(
                "SELECT command || '|' || resultData || '|' || startTime || '|' || endTime || '|' || uploadFlag FROM js_protocol_execute_result_table WHERE sn = 's1'"));
    }

    @Test
    public void prescriptionAndRegisterStatus_comeFromTheBusinessTables() {
        BrokerTestSupport.createBusinessTables();
        net.sqlcipher.database.SQLiteDatabase db = DBManager.getInstance().openDatabase();
        // Status 4 is written straight into the table, so the action's returned status can only
        // have come from this row.
        db.execSQL("INSERT INTO prescription (id, status) VALUES (?, ?)", new Object[]{"p1", 4});
        db.execSQL("INSERT INTO registration (id, name) VALUES (?, ?)", new Object[]{"g1", "Ann"});

        assertEquals(4, (int) call("action_get_prescription_status", "prescriptionId", "p1").getDataItem("status"));
        // An id with no row gives status 0, not a failure.
        assertEquals(0, (int) call("action_get_prescription_status", "prescriptionId", "nope").getDataItem("status"));
        assertTrue(call("action_get_register_status", "registerId", "g1").getDataItem("isTheRegisterInDB"));
        assertFalse(call("action_get_register_status", "registerId", "g2").getDataItem("isTheRegisterInDB"));
    }

    @Test
    public void isBrokerDbExists_onlyOnceBusinessTablesArePresent() {
        // The database is open here but has no business tables yet, so dbExists is false.
        assertFalse(call("action_is_broker_db_exists").getDataItem("dbExists"));
        BrokerTestSupport.createBusinessTables();
        assertTrue(call("action_is_broker_db_exists").getDataItem("dbExists"));
    }

    @Test
    public void brokerUnuploadData_countsChangesReadyForReport() throws Exception {
        // The stored node id is expected back in the result as nodeId.
        SharedPreferencesUtil.saveStringData(SharedPreferencesUtil.SP_BROKER_NODEID, "node7");
        net.sqlcipher.database.SQLiteDatabase db = DBManager.getInstance().openDatabase();
        // c1 has report_flag 0 and a change_data_info path. c2 has the path but report_flag 1, and
        // c3 has only a zip_file_path. A count of 1 means c1 is the only row that counts as ready.
        db.execSQL("INSERT INTO vd_broker_node_db_data_change_info (id, table_name, change_data_info, report_flag) VALUES (?, ?, ?, ?)",
                new Object[]{"c1", "registration", "vd/change-info-data/test/a.zip", 0});
        db.execSQL("INSERT INTO vd_broker_node_db_data_change_info (id, table_name, change_data_info, report_flag) VALUES (?, ?, ?, ?)",
                new Object[]{"c2", "registration", "vd/change-info-data/test/b.zip", 1});
        db.execSQL("INSERT INTO vd_broker_node_db_data_change_info (id, table_name, zip_file_path, report_flag) VALUES (?, ?, ?, ?)",
                new Object[]{"c3", "registration", "/tmp/c.zip", 0});

        // The action returns its result as a JSON string, which is parsed here.
        JSONObject result = new JSONObject((String) call("action_get_broker_unupload_data").getDataItem("result"));
        assertEquals(1, result.getInt("count"));
        assertEquals("node7", result.getString("nodeId"));
    }
}
