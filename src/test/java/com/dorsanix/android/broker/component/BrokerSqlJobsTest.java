/*
 * Sends the SQL actions that web pages call, in the JSON shapes they use, and checks the outcome
 * against the database. execute_sql takes a list of models, each with an id, a type, a template
 * with #{name} placeholders and a list of parameter rows, and returns a JSON object keyed by model
 * id. Writes also leave rows in vd_broker_node_db_data_change_info pointing at a change file.
 * Other tests cover literal statements that must not drop, delete or alter, the three query shapes
 * (one object, a list, a page with a total) and malformed input. Every test starts with the
 * organisation database and its business tables.
 */
package com.dorsanix.android.broker.component;

import static com.dorsanix.android.broker.component.BrokerTestSupport.call;
import static com.dorsanix.android.broker.component.BrokerTestSupport.queryOne;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.billy.cc.core.component.CCResult;
import com.dorsanix.android.broker.component.database.manage.DBManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

/**
 * The SQL actions the web pages call through BrokerComponent.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerSqlJobsTest {

    @Before
    public void setUp() {
        BrokerTestSupport.openOrgDatabase();
        BrokerTestSupport.createBusinessTables();
    }

    /**
     * Builds one model as JSON with syncTable fixed to registration. The template is spliced in
     * unescaped, so it must not contain a double quote, and params must already be a JSON array.
     */
    private static String sqlModel(String id, int sqlType, String template, String updateTime, String params) {
        return "{\"id\":\"" + id + "\",\"sqlType\":" + sqlType + ",\"sqlTemplate\":\"" + template
                + "\",\"syncTable\":\"registration\",\"updateTime\":\"" + updateTime + "\",\"paramList\":" + params + "}";
    }

    @Test
    public void executeSql_bindsParameters_andRecordsEncryptedChangeFile() throws Exception {
        // One insert model with two parameter rows. O'Brien checks that a single quote in a value
        // survives binding.
        String insert = sqlModel("add", 1,
                "insert into registration (id, name, status, update_time) values (#{id}, #{name}, #{status}, #{t})",
                "2026-01-01 10:00:00",
                "[{\"id\":\"r1\",\"name\":\"Ann\",\"status\":1,\"t\":\"2026-01-01 10:00:00\"},"
                        + "{\"id\":\"r2\",\"name\":\"O'Brien\",\"status\":2,\"t\":\"2026-01-01 10:00:00\"}]");
        CCResult added = call("action_execute_sql", "sqlModelList", "[" + insert + "]");
        assertTrue(added.isSuccess());
        // The result is keyed by model id. For this two-row insert the value under "add" is 1, not
        // the number of rows.
        assertEquals(1, new JSONObject((String) added.getDataItem("result")).getInt("add"));

        String update = sqlModel("upd", 2, "update registration set name = #{name}, update_time = #{t} where id = #{id}",
                "2026-01-02 09:00:00", "[{\"id\":\"r2\",\"name\":\"Bo\",\"t\":\"2026-01-02 09:00:00\"}]");
        // #{ids} is bound to a JSON array, which the template uses inside IN (...), so both ids
        // are matched. Type 5 returns rows rather than a count.
        String query = sqlModel("q", 5, "select id, name from registration where id in (#{ids}) order by id",
                "2026-01-02 09:00:00", "[{\"ids\":[\"r1\",\"r2\"]}]");
        CCResult changed = call("action_execute_sql", "sqlModelList", "[" + update + "," + query + "]");
        JSONObject result = new JSONObject((String) changed.getDataItem("result"));
        assertEquals(1, result.getInt("upd"));
        JSONArray rows = result.getJSONArray("q");
        // Both rows come back in id order, and the second carries the updated name, so the update
        // ran before the query in the same batch.
        assertEquals(2, rows.length());
        assertEquals("Ann", rows.getJSONObject(0).getString("name"));
        assertEquals("Bo", rows.getJSONObject(1).getString("name"));

        // Each writing call leaves one change row, so after one insert call and one update call
        // the count is 2.
        assertEquals("2", queryOne("SELECT COUNT(*) FROM vd_broker_node_db_data_change_info WHERE table_name = 'registration' AND change_type IN (1, 2)"));
        // The update's change record must point to a file on disk.
        String zip = queryOne("SELECT zip_file_path FROM vd_broker_node_db_data_change_info WHERE change_type = 2");
        assertNotNull(zip);
        File file = new File(zip);
        assertTrue(file.length() > 0);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(2, in.read(head));
        }
        // An ordinary zip archive starts with the bytes P and K. Different leading bytes show the
        // stored change file cannot be read as a plain zip.
        assertFalse("the zip is encrypted", head[0] == 'P' && head[1] == 'K');
    }

    @Test
    public void executeSql_insertsRowsWrittenWithoutSpaceBeforeTheirValues_andReadsWideIntegersWhole() throws Exception {
        // The template has values( with no space before the parenthesis, and both rows must still
        // be inserted.
        String insert = sqlModel("add", 1,
                "insert into registration (id, name, status, update_time) values(#{id}, #{name}, #{status}, #{t})",
                "2026-01-05 08:00:00",
                "[{\"id\":\"v1\",\"name\":\"Al\",\"status\":1,\"t\":\"2026-01-05 08:00:00\"},"
                        + "{\"id\":\"v2\",\"name\":\"Bea\",\"status\":1,\"t\":\"2026-01-05 08:00:00\"}]");
        assertTrue(call("action_execute_sql", "sqlModelList", "[" + insert + "]").isSuccess());
        assertEquals("2", queryOne("SELECT COUNT(*) FROM registration WHERE id IN ('v1','v2')"));
        // The value is written directly and is far above Integer.MAX_VALUE (2147483647). Reading
        // it back as an int would lose the high bits, so the long comparison below checks it is
        // read whole.
        DBManager.getInstance().openDatabase().execSQL("UPDATE registration SET status = 4102444800000 WHERE id = 'v1'");

        String query = sqlModel("q", 5, "select status from registration where id = #{id}", "2026-01-05 08:00:00", "[{\"id\":\"v1\"}]");
        JSONObject result = new JSONObject((String) call("action_execute_sql", "sqlModelList", "[" + query + "]").getDataItem("result"));
        assertEquals(4102444800000L, result.getJSONArray("q").getJSONObject(0).getLong("status"));
    }

    @Test
    public void executeModifiedSql_runsAndRecordsChange_butRefusesDangerousSql() {
        // This action takes literal statements in sqls, with no placeholders. The insert must run
        // and leave one change record.
        String ok = "[{\"sqlType\":1,\"updateTime\":\"2026-01-03 08:00:00\",\"syncTable\":\"registration\",\"sqls\":["
                + "\"insert into registration (id, name, status, update_time) values ('r9', 'Cy', 1, '2026-01-03 08:00:00')\"]}]";
        assertTrue(call("action_execute_modified_sql", "sqlJsonStr", ok).isSuccess());
        assertEquals("Cy", queryOne("SELECT name FROM registration WHERE id = 'r9'"));
        assertEquals("1", queryOne("SELECT COUNT(*) FROM vd_broker_node_db_data_change_info WHERE table_name = 'registration'"));

        // Each of drop, delete and alter must be refused, with the statement used as the assertion
        // message.
        for (String verb : new String[]{"drop table registration", "delete from registration", "alter table registration add x"}) {
            String bad = "[{\"sqlType\":3,\"updateTime\":\"2026-01-03 08:00:00\",\"syncTable\":\"registration\",\"sqls\":[\"" + verb + "\"]}]";
            assertFalse(verb, call("action_execute_modified_sql", "sqlJsonStr", bad).isSuccess());
        }
        // The count is still 1 and r9 is still there, so none of the refused statements touched
        // the table.
        assertEquals("1", queryOne("SELECT COUNT(*) FROM registration"));
    }

    @Test
    public void executeQuerySql_single_list_andPage() throws Exception {
        // Three rows, r1..r3, with status 1..3, inserted directly and not through the action.
        net.sqlcipher.database.SQLiteDatabase db = com.dorsanix.android.broker.component.database.manage.DBManager.getInstance().openDatabase();
        for (int i = 1; i <= 3; i++) {
            db.execSQL("INSERT INTO registration (id, name, status) VALUES (?, ?, ?)", new Object[]{"r" + i, "n" + i, i});
        }
        // querySingleModel returns one row as a JSON object, with status read back as a number.
        CCResult single = call("action_execute_query_sql", "sqlJsonStr",
                "{\"queryType\":\"querySingleModel\",\"sql\":\"select name, status from registration where id = 'r2'\"}");
        JSONObject row = new JSONObject((String) single.getDataItem("result"));
        assertEquals("n2", row.getString("name"));
        assertEquals(2, row.getInt("status"));

        // queryModels returns every row as a JSON array.
        CCResult list = call("action_execute_query_sql", "sqlJsonStr",
                "{\"queryType\":\"queryModels\",\"sql\":\"select id from registration order by id\"}");
        assertEquals(3, new JSONArray((String) list.getDataItem("result")).length());

        // queryPageModel runs sql for the rows and totalSql for the total. With limit 2 offset 2
        // over three rows only r3 remains, while the total stays 3.
        CCResult page = call("action_execute_query_sql", "sqlJsonStr",
                "{\"queryType\":\"queryPageModel\",\"sql\":\"select id from registration order by id limit 2 offset 2\","
                        + "\"totalSql\":\"select count(*) from registration\"}");
        JSONObject pageJson = new JSONObject((String) page.getDataItem("result"));
        assertEquals(3, pageJson.getInt("total"));
        assertEquals("r3", pageJson.getJSONArray("rows").getJSONObject(0).getString("id"));
    }

    @Test
    public void executeSql_batchMixingPlainAndParameterisedStatements() throws Exception {
        // A model with no paramList runs its template as written.
        String plain = "{\"id\":\"plain\",\"sqlType\":1,\"syncTable\":\"registration\",\"updateTime\":\"2026-01-04 08:00:00\","
                + "\"sqlTemplate\":\"insert into registration (id, name, update_time) values ('p0', 'Zed', '2026-01-04 08:00:00')\"}";
        String rows = sqlModel("rows", 1, "INSERT INTO registration (id, name, update_time) VALUES (#{id}, #{name}, #{t})",
                "2026-01-04 08:00:00", "[{\"id\":\"p1\",\"name\":\"Al\",\"t\":\"2026-01-04 08:00:00\"},"
                        + "{\"id\":\"p2\",\"name\":\"Bea\",\"t\":\"2026-01-04 08:00:00\"}]");
        CCResult result = call("action_execute_sql", "sqlModelList", "[" + plain + "," + rows + "]");
        JSONObject counts = new JSONObject((String) result.getDataItem("result"));
        // Both models report 1, the plain one and the one with two rows alike.
        assertEquals(1, counts.getInt("plain"));
        assertEquals(1, counts.getInt("rows"));
        // group_concat over rows ordered by id (p0, p1, p2) gives Zed,Al,Bea, so all three inserts
        // from the mixed batch landed.
        assertEquals("Zed,Al,Bea", queryOne("SELECT group_concat(name) FROM (SELECT name FROM registration ORDER BY id)"));
    }

    @Test
    public void badSqlJson_isAnError() {
        // A model list that is not valid JSON makes the call fail.
        assertFalse(call("action_execute_sql", "sqlModelList", "{not json").isSuccess());
    }
}
