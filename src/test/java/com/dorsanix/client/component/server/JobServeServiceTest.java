package com.dorsanix.client.component.server;

import static org.junit.Assert.assertEquals;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.dorsanix.cloudoffices.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The local web server, started after the privacy consent (MyApplication.initData) through JobServeService. */
@RunWith(RobolectricTestRunner.class)
public class JobServeServiceTest {

    @Test
    public void enqueuedWorkStartsTheServerThatServesTheUnpackedWebPackages() throws Exception {
        MyApplication app = MyApplication.application;
        File page = new File(app.getFilesDir(), "App/demo/1.0/index.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html>demo</html>".getBytes(StandardCharsets.UTF_8));

        // JobIntentService keeps, per service, the job scheduler of the first app it saw in this JVM.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
        app.initData();
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(JobServeService.JOB_ID);
        assertEquals(JobServeService.class.getName(), job.getService().getClassName());
        // The system runs the job's work on its own thread.
        Robolectric.buildService(JobServeService.class).create().get().onHandleWork(new Intent());

        assertEquals("200 ok", get("/test"));
        assertEquals("200 <html>demo</html>", get("/App/demo/1.0/index.html"));
        assertEquals(404, Integer.parseInt(get("/App/demo/1.0/missing.html").substring(0, 3)));
    }

    /** Status and body of a GET to the local server, waiting up to 5 s for it to listen. */
    private static String get(String path) throws Exception {
        for (int i = 0; ; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + WebAppServer.PORT + path).openConnection();
            try {
                int code = connection.getResponseCode();
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    return code + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                if (i == 50) throw e;
                Thread.sleep(100);
            } finally {
                connection.disconnect();
            }
        }
    }
}
