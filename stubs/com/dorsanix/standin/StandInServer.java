/*
 * Stand-in for the servers the app talks to (the gateway, the log server and, through
 * PrinterStandIn, the print-plugin hosts), which can't be had, on the one HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver) that also carries the broker's stand-in. It answers from
 * its own data (users, app releases with their APK files, a custom print template), loaded from a
 * JSON file and changed by what clients do (logins open sessions, SMS codes are issued and reset
 * passwords), and records every request it gets (GET /__requests lists them) and every SMS it
 * sends (GET /__sms). GET /download/<file> serves the files beside the data file.
 * Run: main [port [data.json [socket port]]]; point the app at it with
 * -Dcloudoffices.server=http://127.0.0.1:<port>.
 */
package com.dorsanix.standin;

import com.dorsanix.client.component.http.HttpService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

public class StandInServer {
    public static final String DEFAULT_DATA = "stubs/standin/data.json";
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The port of the broker's TLS socket in the code's test environment (SocketService). */
    public static final int SOCKET_PORT = 1024;
    private static final String DOWNLOAD = "/download/";
    private static final String SHARED_SERVER = "cloudoffices.standin.httpServer";

    private final HttpServer server;
    private final JsonObject data;
    private final File dataDir;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final JsonArray smsSent = new JsonArray();
    private final Map<String, String> sessions = new HashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final Map<String, BiFunction<HttpExchange, JsonObject, JsonObject>> routes = new HashMap<>();

    private StandInServer(JsonObject data, File dataDir) throws IOException {
        this.data = data;
        this.dataDir = dataDir;
        server = sharedHttpServer();
        routes.put(HttpService.GET_NET_IP, (ex, body) -> ok(GSON.toJsonTree(ex.getRemoteAddress().getAddress().getHostAddress())));
        routes.put(HttpService.UPDATE_APP, this::newestRelease);
        routes.put(HttpService.LOGIN, this::login);
        routes.put(HttpService.FORGETPWD_SEND, this::sendResetCode);
        routes.put(HttpService.FORGET_PWD, this::resetPassword);
        routes.put("/log/sendAppErrorLog", (ex, body) -> ok(null));
        routes.put("/log/sendAppOperlogLog", (ex, body) -> ok(null));
        new StartupStandIn(data, sessions).register(routes, server, getUrl());
        replaceContext(server, "/", this::handle);
        replaceContext(server, DOWNLOAD, this::download);
        PrinterStandIn.register(server);
    }

    /**
     * The JVM's one HTTP server on 127.0.0.1, at the port of "cloudoffices.server" (a free one,
     * then set there, when the setting is missing). Every stand-in (the gateway's here, the
     * broker's BrokerStandIn) adds its paths to it; it is kept among the system properties, so
     * code loaded more than once (Robolectric sandboxes) finds the same server.
     */
    public static synchronized HttpServer sharedHttpServer() throws IOException {
        Object running = System.getProperties().get(SHARED_SERVER);
        if (running instanceof HttpServer) return (HttpServer) running;
        String url = System.getProperty("cloudoffices.server");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                url == null ? 0 : URI.create(url).getPort()), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.setProperty("cloudoffices.server", "http://127.0.0.1:" + server.getAddress().getPort());
        System.getProperties().put(SHARED_SERVER, server);
        return server;
    }

    /** Serves this path with the handler, in place of the one an earlier stand-in left on the shared server. */
    static void replaceContext(HttpServer server, String path, HttpHandler handler) {
        try {
            server.removeContext(path);
        } catch (IllegalArgumentException noneYet) {
            // first stand-in on this server
        }
        server.createContext(path, handler);
    }

    /** Answers with the file (of this content type, when one is given), or 404 when it is null. */
    static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        byte[] bytes = file != null ? Files.readAllBytes(file.toPath()) : new byte[0];
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(file != null ? 200 : 404, file != null ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The gateway's stand-in with the data of the file, on the shared server (in place of an earlier one). */
    public static StandInServer start(File dataFile) throws IOException {
        String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        return new StandInServer(JsonParser.parseString(json).getAsJsonObject(), dataFile.getAbsoluteFile().getParentFile());
    }

    /** The whole stand-in: gateway, log server, the broker's side (HTTP, STS, OSS, change files, TLS socket) and the printer plugin downloads. */
    public static void main(String[] args) throws Exception {
        System.setProperty("cloudoffices.server", "http://127.0.0.1:" + (args.length > 0 ? args[0] : "8080"));
        StandInServer server = start(new File(args.length > 1 ? args[1] : DEFAULT_DATA));
        server.addBroker(args.length > 2 ? Integer.parseInt(args[2]) : SOCKET_PORT);
        System.out.println("stand-in server at " + server.getUrl());
    }

    /** Adds the broker's side to this server: its HTTP paths (API, STS, OSS, change files) and its TLS socket on the port. */
    public void addBroker(int socketPort) throws Exception {
        BrokerStandIn broker = new BrokerStandIn();
        broker.register(server);
        new SocketStandIn(broker, socketPort);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        int status = 200;
        JsonElement answer;
        synchronized (this) {
            if ("GET".equals(exchange.getRequestMethod()) && "/__requests".equals(path)) {
                answer = GSON.toJsonTree(requests);
            } else if ("GET".equals(exchange.getRequestMethod()) && "/__sms".equals(path)) {
                answer = smsSent;
            } else {
                JsonElement sent = parse(new String(raw, StandardCharsets.UTF_8));
                JsonObject body = sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();
                if (sent.isJsonArray()) body.add("items", sent);
                JsonObject record = new JsonObject();
                record.addProperty("path", path);
                record.addProperty("token", exchange.getRequestHeaders().getFirst("ACCESS-TOKEN"));
                record.add("body", sent);
                requests.add(record);
                BiFunction<HttpExchange, JsonObject, JsonObject> route = routes.get(path);
                if (route == null) {
                    status = 404;
                    answer = error("no such endpoint: " + path);
                } else {
                    answer = route.apply(exchange, body);
                }
            }
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonPrimitive(text);
        }
    }

    static JsonObject ok(JsonElement serviceResult) {
        JsonObject answer = new JsonObject();
        answer.addProperty("opFlag", true);
        answer.add("serviceResult", serviceResult);
        return answer;
    }

    static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("opFlag", false);
        answer.addProperty("error", message);
        answer.addProperty("errorMsg", message);
        return answer;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The release of the asking app's package with the highest inner version. */
    private JsonObject newestRelease(HttpExchange exchange, JsonObject body) {
        JsonObject newest = null;
        for (JsonElement element : data.getAsJsonArray("releases")) {
            JsonObject release = element.getAsJsonObject();
            if (!String.valueOf(text(body, "packageName")).equals(text(release, "packageName"))) continue;
            if (newest == null || release.get("current_inner_version").getAsInt() > newest.get("current_inner_version").getAsInt()) {
                newest = release;
            }
        }
        if (newest == null) return error("no release of " + text(body, "packageName"));
        JsonObject release = newest.deepCopy();
        File apk = new File(dataDir, text(newest, "apk"));
        release.remove("apk");
        release.addProperty("app_file_url", getUrl() + DOWNLOAD + text(newest, "apk"));
        release.addProperty("file_size", apk.length());
        release.addProperty("file_hash_code", md5(apk));
        return ok(release);
    }

    /** GET /download/<path>: the file at that path beside the data file. */
    private void download(HttpExchange exchange) throws IOException {
        File file = new File(dataDir, exchange.getRequestURI().getPath().substring(DOWNLOAD.length()));
        boolean found = file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator);
        synchronized (this) {
            JsonObject record = new JsonObject();
            record.addProperty("path", exchange.getRequestURI().getPath());
            requests.add(record);
        }
        sendFile(exchange, found ? file : null, "application/octet-stream");
    }

    private static String md5(File file) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IllegalStateException("release file " + file, e);
        }
    }

    private JsonObject user(String userName) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (String.valueOf(userName).equals(text(element.getAsJsonObject(), "userName"))) return element.getAsJsonObject();
        }
        return null;
    }

    /** Password reset, first step: a registered phone gets a new six-digit code by SMS (kept in /__sms). */
    private JsonObject sendResetCode(HttpExchange exchange, JsonObject body) {
        String phone = text(body, "phone");
        if (user(phone) == null) return error("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(phone, code);
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", code);
        smsSent.add(sms);
        return ok(null);
    }

    /** Password reset: with the code last sent to the user's phone (used once), the new MD5 password is kept. */
    private JsonObject resetPassword(HttpExchange exchange, JsonObject body) {
        JsonObject user = user(text(body, "userName"));
        String code = text(body, "phoneCode");
        if (user == null || code == null || !code.equals(smsCodes.get(text(user, "userName")))) return error("验证码错误");
        if (!String.valueOf(text(body, "pwd")).equals(text(body, "newPwdCon"))) return error("两次输入的密码不一致");
        smsCodes.remove(text(user, "userName"));
        user.addProperty("password", text(body, "pwd"));
        JsonObject result = new JsonObject();
        result.addProperty("msg", "密码重置成功");
        return ok(result);
    }

    /** Password login: the user whose name and MD5 password match gets a new session token. */
    private JsonObject login(HttpExchange exchange, JsonObject body) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (String.valueOf(text(body, "userName")).equals(text(user, "userName"))
                    && String.valueOf(text(body, "password")).equalsIgnoreCase(text(user, "password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, text(user, "userId"));
                JsonObject result = new JsonObject();
                result.addProperty("token", token);
                result.addProperty("userId", text(user, "userId"));
                result.addProperty("msg", "登录成功");
                return ok(result);
            }
        }
        return error("用户名或密码错误");
    }
}
