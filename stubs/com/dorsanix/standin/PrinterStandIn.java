/*
 * Stand-in for the hosts the printer library downloads its print plugin from: the plugin drive
 * (PrintConstants.COMMON_PRINTER_PLUGIN_URL, /p/drive/...) and the user system's static files
 * (PrintApplication.myinfoIPPort, /static/...). GET answers the file stored under the same path in
 * its folder, stubs/standin/printer (or the system property "standin.printer.dir");
 * anything else is 404.
 */
package com.dorsanix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;

public class PrinterStandIn {

    public static void register(HttpServer server) {
        StandInServer.replaceContext(server, "/p/drive/", PrinterStandIn::serveFile);
        StandInServer.replaceContext(server, "/static/", PrinterStandIn::serveFile);
    }

    private static void serveFile(HttpExchange exchange) throws IOException {
        File root = new File(System.getProperty("standin.printer.dir", "stubs/standin/printer")).getCanonicalFile();
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile() && file.getPath().startsWith(root.getPath() + File.separator);
        StandInServer.sendFile(exchange, found ? file : null, "application/vnd.android.package-archive");
    }
}
