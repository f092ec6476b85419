package com.dorsanix.cloudoffices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsanix.standin.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the app under Robolectric the way Android would: gives the device its id, starts the
 * stand-in server (once per JVM, at "cloudoffices.server"), launches the launcher activity, runs the
 * clock and the network, starts each activity the app asks for and tells what the screen shows.
 */
public final class AppHost {
    private static StandInServer server;
    private Activity current;
    private final List<Intent> handedOn = new ArrayList<>();

    /**
     * Makes sure the stand-in server runs at "cloudoffices.server" (the pom gives every test JVM a
     * free port; without it one is chosen here, before the app reads the setting).
     */
    public static synchronized void server() {
        if (server != null) return;
        try {
            server = StandInServer.start(new File(StandInServer.DEFAULT_DATA));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The whole stand-in that StandInServer.main starts: the gateway's with the broker's side and
     * its TLS socket on port 1024 (the start command's; tests bring their own broker).
     */
    public static synchronized void wholeServer() {
        server();
        try {
            server.addBroker(StandInServer.SOCKET_PORT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device as Android gives it: an ANDROID_ID (a 64-bit hex number, one per device) before
     * the app starts, which Robolectric's settings lack. Robolectric runs this plugin before it
     * creates each test's Application (META-INF/services).
     */
    public static final class Device implements TestEnvironmentLifecyclePlugin {
        private static final String ANDROID_ID = String.format("%016x", new SecureRandom().nextLong());

        @Override
        public void onSetupApplicationState() {
            Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
        }
    }

    public static String serverUrl() {
        return System.getProperty("cloudoffices.server");
    }

    /** What the server has received on this path so far (GET /__requests). */
    public static List<JsonObject> requests(String path) {
        List<JsonObject> list = new ArrayList<>();
        try (InputStream in = new URL(serverUrl() + "/__requests").openStream()) {
            for (JsonElement request : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray()) {
                if (path.equals(request.getAsJsonObject().get("path").getAsString())) list.add(request.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public Activity launch() {
        forgetFileProviderRoots();
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return current;
    }

    /**
     * FileProvider keeps the roots it resolved in a static cache, and each test's app has new
     * folders: forget the roots an earlier test's app resolved.
     */
    public static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Screens that earlier tests left open stay subscribed to the default EventBus: start a new one. */
    public static void forgetEventSubscribers() {
        try {
            java.lang.reflect.Field instance = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public void start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app for this much of its clock, as much real time passing for requests to the server. */
    public Activity run(long millis) {
        runUntil(null, millis);
        return current;
    }

    /**
     * Runs the app until it asks for a screen of this type, for at most this much of its clock:
     * the intent it asked with (the screen is not started), or null.
     */
    public Intent runUntil(Class<? extends Activity> screen, long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t <= millis; t += 50) {
            looper.idle();
            try {
                Thread.sleep(50); // the clock does not run ahead of the server's answers
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            looper.idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                handedOn.add(next);
            } else if (next != null) {
                if (screen != null && screen.getName().equals(next.getComponent().getClassName())) return next;
                start(next);
            }
        }
        return null;
    }

    /** The intents the app started that no activity of its own answers (another app's, such as the installer). */
    public List<Intent> handedOn() {
        return handedOn;
    }

    public Activity current() {
        return current;
    }

    /** The dialog on top of the screen, or null. */
    public static Dialog dialog() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) shown.add(dialog);
        }
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The activity, the visible texts of its window and of any dialog, and the last toast. */
    public String describe() {
        StringBuilder sb = new StringBuilder("screen: ").append(current.getClass().getSimpleName())
                .append(current.isFinishing() ? " (finishing)" : "").append('\n');
        texts(current.getWindow().getDecorView(), sb, "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            sb.append("dialog: ").append(dialog.getClass().getSimpleName()).append('\n');
            texts(dialog.getWindow().getDecorView(), sb, "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(indent).append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb, indent);
        }
    }
}
