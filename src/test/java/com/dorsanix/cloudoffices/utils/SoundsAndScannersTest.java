/*
 * Robolectric tests that drive the app's sound player, pay-type lookup, key-event scan gun, T2
 * mini scanner broadcasts and Rx timer helper through their public calls. Outcomes are read from
 * media-player shadows, collected callback lists and view visibility. Time comes from fakes: event
 * timestamps for the scan gun, the main looper's clock through runFor, and a TestScheduler put in
 * through a global Rx hook. The class shares global state: the Rx hook, which resetRx clears after
 * each test, and the scan gun's static key interval.
 */
package com.dorsanix.cloudoffices.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import com.dorsanix.cloudoffices.MyApplication;
import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.activity.MainScreenActivity;
import com.dorsanix.cloudoffices.sunmiComm.RxTimerUtil;
import com.dorsanix.cloudoffices.utils.scan.ScanGun;
import com.dorsanix.cloudoffices.utils.scan.T2MiniScan;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The counter's sounds, pay types, scanners and timers, as the app's screens use them. */
@RunWith(RobolectricTestRunner.class)
public class SoundsAndScannersTest {

    /**
     * The timer test swaps the computation scheduler through a process-wide hook, so resetting
     * after each test keeps later tests in the same JVM on real schedulers.
     */
    @After
    public void resetRx() {
        RxJavaHooks.reset();
    }

    /**
     * Advances the main looper's fake clock by the given time and runs everything due by then;
     * runFor(0) only runs work already queued, such as delivered broadcasts.
     */
    private static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void soundsPlayFromRawResourcesOneAtATime() throws Exception {
        // Every source reports a 1000 ms duration and no preparation delay, so runFor(1000) later
        // carries a started sound to completion.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Shadows are kept in creation order, so index 0, 1 and 2 line up with the raw array
        // below.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        MediaPlayerUtil sounds = MediaPlayerUtil.getInstance();
        // getInstance builds all three players up front, before any sound is played.
        assertEquals(3, players.size());
        int[] raw = {R.raw.charge_success_audio, R.raw.tips_prescription_status_audio, R.raw.register};
        for (int i = 0; i < raw.length; i++) {
            assertEquals(raw[i], players.get(i).getSourceResId());
            // Reading the first four bytes checks that each packaged resource really is a RIFF
            // file, not just that the id resolves.
            try (InputStream sound = MyApplication.application.getResources().openRawResource(raw[i])) {
                byte[] head = new byte[4];
                assertEquals(4, sound.read(head));
                assertArrayEquals("a wave file", "RIFF".getBytes(), head);
            }
        }

        sounds.playChargeSuccessAudio();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        sounds.playRegisterAudio();
        // Player 2 stays PREPARED, so it was prepared at creation and the request was ignored
        // because player 0 was still playing.
        assertEquals("dropped while another plays", ShadowMediaPlayer.State.PREPARED, players.get(2).getState());
        // 1000 ms matches the provider's duration, so player 0 completes and the next request can
        // start.
        runFor(1000);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(0).getState());
        sounds.playTipsPrescriptionStatusAudio();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

        sounds.destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        sounds.playTipsPrescriptionStatusAudio();
        // After destroy, only the requested sound is loaded again: one new player, four in all.
        assertEquals("loaded again after destroy", 4, players.size());
        assertEquals(R.raw.tips_prescription_status_audio, players.get(3).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(3).getState());
    }

    @Test
    public void payCodesMapToTheirTextAndIcon() {
        // The last code, which is unknown, falls back to the cash text and icon.
        String[] codes = {"XJ", "YBK", "WX", "ZFB", "YHK", "QT", "??"};
        int[] texts = {R.string.paytype_cash, R.string.paytype_medicare, R.string.paytype_vx, R.string.paytype_alipay,
                R.string.paytype_bank, R.string.paytype_other, R.string.paytype_cash};
        int[] icons = {R.drawable.paytype_cash, R.drawable.paytype_medicare, R.drawable.paytype_vx, R.drawable.paytype_alipay,
                R.drawable.paytype_bank, R.drawable.paytype_other, R.drawable.paytype_cash};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], MyApplication.application.getString(texts[i]), PayUtils.getTextByPayType(codes[i]));
            assertEquals(codes[i], icons[i], PayUtils.getIconByPayType(codes[i]));
        }
    }

    /**
     * The non-short-circuit | always delivers the key-up event as well, even when key-down already
     * finished a code; the result is true if either event did.
     */
    private static boolean type(ScanGun gun, long time, int keyCode) {
        return gun.analysisKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0))
                | gun.analysisKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_UP, keyCode, 0));
    }

    @Test
    public void scanGunAndT2MiniScannerHandCodesToTheMainScreen() {
        // the scan gun as the main screen sets it up: keys at most 250 ms apart, Enter ends a code
        ScanGun.setMaxKeysInterval(250);
        List<String> scanned = new ArrayList<>();
        ScanGun gun = new ScanGun(scanned::add);
        // The scan gun judges gaps only by these event timestamps, so no real time needs to pass.
        long t = SystemClock.uptimeMillis();
        type(gun, t, KeyEvent.KEYCODE_7); // a key pressed by hand, then a pause: not part of the code
        // The 1000 ms gap exceeds the 250 ms limit, so the earlier 7 is dropped and the code
        // starts again at 6.
        type(gun, t += 1000, KeyEvent.KEYCODE_6);
        type(gun, t += 20, KeyEvent.KEYCODE_9);
        // With meta state 0, KEYCODE_A gives a lowercase a, hence "69a".
        type(gun, t += 20, KeyEvent.KEYCODE_A);
        assertTrue(type(gun, t += 20, KeyEvent.KEYCODE_ENTER));
        // The time is not advanced here; an Enter with an empty buffer returns false and adds
        // nothing to the list.
        assertFalse("Enter alone is no code", type(gun, t + 20, KeyEvent.KEYCODE_ENTER));
        assertEquals(List.of("69a"), scanned);

        // the T2 mini's scanner on the main screen's surface view
        MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).create().start().get();
        SurfaceView surface = activity.findViewById(R.id.surface_view);
        List<String> read = new ArrayList<>();
        T2MiniScan scan = new T2MiniScan();
        // The callback records each code and returns false.
        scan.initScanCode(activity, surface, code -> !read.add(code));
        assertEquals(View.VISIBLE, surface.getVisibility());
        // The code travels in the "data" extra, and runFor(0) delivers the broadcast.
        activity.sendBroadcast(new Intent(T2MiniScan.ACTION_DATA_CODE_RECEIVED).putExtra("data", "6901234567892"));
        runFor(0);
        // After onDestroy, the scanner no longer passes broadcasts on, and the surface view is
        // hidden.
        scan.onDestroy();
        activity.sendBroadcast(new Intent(T2MiniScan.ACTION_DATA_CODE_RECEIVED).putExtra("data", "after stop"));
        runFor(0);
        assertEquals(List.of("6901234567892"), read);
        assertEquals(View.GONE, surface.getVisibility());
    }

    @Test
    public void rxTimerCallsBackOnceAndIntervalUntilCancelledOrReplaced() {
        TestScheduler clock = new TestScheduler();
        // RxTimerUtil's timers run on the computation scheduler, so from here on they fire only
        // when the test calls advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        List<String> calls = new ArrayList<>();

        // One shot at 500 ms with value 0: 499 ms delivers nothing, and the last millisecond
        // delivers it.
        RxTimerUtil.timer(500, n -> calls.add("timer " + n));
        clock.advanceTimeBy(499, TimeUnit.MILLISECONDS);
        runFor(0);
        assertEquals(List.of(), calls);
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        runFor(0);
        assertEquals(List.of("timer 0"), calls);

        RxTimerUtil.interval(1000, n -> calls.add("tick " + n));
        // Over 3000 ms the interval fires at 1000, 2000 and 3000 ms, giving ticks 0 to 2; after
        // cancel, a further 3000 ms add nothing.
        clock.advanceTimeBy(3000, TimeUnit.MILLISECONDS);
        runFor(0);
        RxTimerUtil.cancel();
        clock.advanceTimeBy(3000, TimeUnit.MILLISECONDS);
        runFor(0);
        assertEquals(List.of("timer 0", "tick 0", "tick 1", "tick 2"), calls);

        calls.clear();
        RxTimerUtil.interval(1000, n -> calls.add("tick " + n));
        // RxTimerUtil holds one timer at a time, so this call drops the tick interval before it
        // ever fires.
        RxTimerUtil.interval(1000, n -> calls.add("tock " + n));
        clock.advanceTimeBy(1000, TimeUnit.MILLISECONDS);
        runFor(0);
        RxTimerUtil.cancel();
        clock.advanceTimeBy(3000, TimeUnit.MILLISECONDS);
        runFor(0);
        assertEquals("a second interval replaces the first", List.of("tock 0"), calls);
    }
}
