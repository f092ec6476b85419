package com.dorsanix.cloudoffices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (not part of the test suite): starts the whole stand-in server (the broker's
 * side and its socket on port 1024 with it, so it runs on its own), launches the app
 * from its launcher in Robolectric and prints the screen it reaches.
 * mvn -q test -Dtest=StartApp [-Dstart.millis=3000]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startServer() {
        AppHost.wholeServer();
    }

    @Test
    public void start() {
        AppHost host = new AppHost();
        host.launch();
        host.run(Long.getLong("start.millis", 3000));
        System.out.println("stand-in server: " + AppHost.serverUrl());
        System.out.print(host.describe());
    }
}
