/*
 * Exercises two table helpers on the app database. MsgPersonUtils keeps IM messages, stamped with
 * the owner id of whoever is logged in per SpUtils at insert time. It pages them per user, newest
 * first, and updates, batch-writes and deletes them. JsProtocolExecuteResultUtils keeps one JS
 * protocol result per sn, writing on greenDAO's async session. Its test therefore polls with
 * waitFor before reading a result back, then marks results uploaded and drops those.
 */
package com.dorsanix.client.component.databases.tabutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorsanix.client.component.bean.ImLoginBean;
import com.dorsanix.client.component.databases.bean.JSProtocolExecuteResultEntity;
import com.dorsanix.client.component.databases.bean.MsgPersonalEntity;
import com.dorsanix.client.component.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The IM message and JS protocol result tables on the app's database. */
@RunWith(RobolectricTestRunner.class)
public class MessageTablesTest {

    @Test
    public void messagesAreKeptPerLoggedInOwnerAndPagedNewestFirst() {
        MsgPersonUtils messages = MsgPersonUtils.getInstance();
        // The first row belongs to "other", so the later queries made as "me" must not return it.
        logIn("other");
        assertTrue(messages.insert(message("doc", 1, "not mine", false)));
        logIn("me");
        // Inserts t = 2..6 as "me"; even t are the user's own messages, so m6 is self and m5 is
        // not.
        for (int t = 2; t <= 6; t++) {
            assertTrue(messages.insert(message("doc", t, "m" + t, t % 2 == 0)));
        }

        // The arguments are user, page size, a flag and a row id; with false and 0 it starts from
        // the newest.
        List<MsgPersonalEntity> page = messages.queryDeviceByTypeId("doc", 2, false, 0);
        assertEquals("[m6, m5]", texts(page));
        assertEquals("me", page.get(0).getOwnerId());
        assertTrue(page.get(0).getIsSelf());
        assertFalse(page.get(1).getIsSelf());
        // With true and the last row's id it continues past m5; m2 is the oldest of "me", so only
        // three of the five come back.
        page = messages.queryDeviceByTypeId("doc", 5, true, page.get(1).getId());
        assertEquals("[m4, m3, m2]", texts(page));

        // same user and message: the row is updated in place (keeping its owner); another message is added as given
        assertTrue(messages.insertByLable(message("doc", 3, "m3 edited", true)));
        MsgPersonalEntity added = message("doc", 7, "m7", true);
        added.setOwnerId("me");
        assertTrue(messages.insertByLable(added));
        assertEquals("[m7, m6, m5, m4, m3 edited, m2]", texts(messages.queryDeviceByTypeId("doc", 10, false, 0)));

        page = messages.queryDeviceByTypeId("doc", 2, false, 0);
        for (MsgPersonalEntity entity : page) entity.setText(entity.getText() + " read");
        // The rows read above, with changed texts, are written back; m5 is outside the page and
        // keeps its text.
        assertTrue(messages.insertMultDevices(page));
        assertEquals("[m7 read, m6 read, m5]", texts(messages.queryDeviceByTypeId("doc", 3, false, 0)));

        assertFalse("several rows of one user are not deleted one by one", messages.deleteDeviceEvent(message("doc", 0, null, false)));
        assertTrue(messages.insert(message("nurse", 8, "n8", false)));
        assertTrue(messages.deleteDeviceEvent(message("nurse", 0, null, false)));
        // Seven rows remain: m2 to m7 of "me" (six) plus "other"'s row, since nurse's single row
        // was deleted and this query spans owners.
        assertEquals(7, messages.queryAllDevices().size());
        assertTrue(messages.deleteAll());
        assertTrue(messages.queryAllDevices().isEmpty());
    }

    @Test
    public void protocolResultsAreSavedBySnAndDroppedOnceUploaded() {
        JsProtocolExecuteResultUtils results = JsProtocolExecuteResultUtils.getInstance();
        // Each save is asynchronous, so every read-back waits for the write to appear.
        results.save(result("a", "r1", 1));
        waitFor(() -> results.findBySn("a") != null);
        // A second save with the same sn replaces the first, including its end time of 2.
        results.save(result("a", "r2", 2));
        waitFor(() -> "r2".equals(results.findBySn("a").getResultData()));
        assertEquals(2, results.findBySn("a").getEndTime());
        results.save(result("b", "r3", 3));
        waitFor(() -> results.findBySn("b") != null);
        assertEquals(2, results.queryAllUnUploadData().size());

        // Marking "a" as uploaded takes it out of the unuploaded list, leaving only "b".
        results.updateStatusBySn("a", true);
        waitFor(() -> results.queryAllUnUploadData().size() == 1);
        assertEquals("b", results.queryAllUnUploadData().get(0).getSn());
        results.deleteAllUploadSuccessedData();
        assertNull(results.findBySn("a"));
        assertEquals("r3", results.findBySn("b").getResultData());
    }

    /**
     * The owner id stamped on inserted messages is taken from this stored login.
     */
    private static void logIn(String userId) {
        ImLoginBean.ServiceResultBean login = new ImLoginBean.ServiceResultBean();
        login.setUserId(userId);
        SpUtils.setObject("imLoginInfo", login);
    }

    private static MsgPersonalEntity message(String user, long timMessage, String text, boolean self) {
        // The id is null so the database assigns one; timMessage goes both into the message id
        // string and into a numeric field.
        return new MsgPersonalEntity(null, user, "id" + timMessage, "text", text, self, "Dr. " + user, null, timMessage, "{}", null);
    }

    private static JSProtocolExecuteResultEntity result(String sn, String data, long endTime) {
        return new JSProtocolExecuteResultEntity(null, sn, data, endTime, 0);
    }

    private static String texts(List<MsgPersonalEntity> list) {
        List<String> texts = new ArrayList<>();
        for (MsgPersonalEntity entity : list) texts.add(entity.getText());
        return texts.toString();
    }

    /** The table is written on greenDAO's async session. */
    private static void waitFor(BooleanSupplier condition) {
        // Polls up to 100 times, 20 ms apart (about 2 s), then asserts once more so that a timeout
        // fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
