/*
 * Drives GFComponent's data-sync action through CC, the way the app registers the client
 * component, and checks what reaches the screens. The test registers itself on the default
 * EventBus and sends a sync start and then a failed end. It checks that each call succeeds and
 * that each is re-published as one DataSynchronizingEvent, in order.
 */
package com.dorsanix.client.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.billy.cc.core.component.CC;
import com.dorsanix.client.component.bean.event.DataSynchronizingEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The broker's data sync reports, as the app registers the client component (MyApplication). */
@RunWith(RobolectricTestRunner.class)
public class GFComponentTest {
    /**
     * Filled in delivery order by the subscriber method below, and read only after unregistering.
     */
    private final List<DataSynchronizingEvent> heard = new ArrayList<>();

    @Subscribe
    public void onDataSynchronizing(DataSynchronizingEvent event) {
        heard.add(event);
    }

    @Test
    public void syncStartAndEndReachTheScreensAsEvents() {
        // Registration has to come before the calls, or the events would have no subscriber to
        // reach.
        EventBus.getDefault().register(this);
        try {
            assertTrue(CC.obtainBuilder("GFComponent").setActionName("action_broker_data_synchronizing")
                    .addParam("isSynchronizing", true).build().call().isSuccess());
            assertTrue(CC.obtainBuilder("GFComponent").setActionName("action_broker_data_synchronizing")
                    .addParam("isSynchronizing", false).addParam("result", "sync failed").build().call().isSuccess());
        } finally {
            // Being in finally keeps this instance off the shared default bus even when an
            // assertion above fails.
            EventBus.getDefault().unregister(this);
        }
        // Two calls give two events: first the start (true), then the end (false) carrying the
        // "result" parameter.
        assertEquals(2, heard.size());
        assertTrue(heard.get(0).isSynchronizing());
        assertFalse(heard.get(1).isSynchronizing());
        assertEquals("sync failed", heard.get(1).getResult());
    }
}
