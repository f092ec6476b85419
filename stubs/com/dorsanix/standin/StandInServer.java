/*
 * Stand-in for the servers the app talks to (the gateway and the log server), which can't be
 * had: one small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver). It answers from its own
 * data (users, app releases), loaded from a JSON file and changed by what clients do (logins
 * open sessions), and records every request it gets (GET /__requests lists them).
 * Run: java ... com.dorsanix.standin.StandInServer [port] [data.json]; point the app at it with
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
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final Map<String, BiFunction<HttpExchange, JsonObject, JsonObject>> routes = new HashMap<>();

    private StandInServer(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        routes.put(HttpService.GET_NET_IP, (ex, body) -> ok(GSON.toJsonTree(ex.getRemoteAddress().getAddress().getHostAddress())));
        routes.put(HttpService.UPDATE_APP, this::newestRelease);
        routes.put(HttpService.LOGIN, this::login);
        routes.put("/log/sendAppErrorLog", (ex, body) -> ok(null));
        routes.put("/log/sendAppOperlogLog", (ex, body) -> ok(null));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port (0: a free one) with the data of the file. */
    public static StandInServer start(int port, File dataFile) throws IOException {
        String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        return new StandInServer(port, JsonParser.parseString(json).getAsJsonObject());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port, new File(args.length > 1 ? args[1] : DEFAULT_DATA));
        System.out.println("stand-in server at " + server.getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The data as it is now (changes made by clients included). */
    public synchronized JsonObject getData() {
        return data;
    }

    /** The requests received on this path, oldest first: {"path", "token", "body"}. */
    public synchronized List<JsonObject> getRequests(String path) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject request : requests) {
            if (path.equals(request.get("path").getAsString())) list.add(request);
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = readAll(exchange.getRequestBody());
        int status = 200;
        JsonElement answer;
        synchronized (this) {
            if ("GET".equals(exchange.getRequestMethod()) && "/__requests".equals(path)) {
                answer = GSON.toJsonTree(requests);
            } else {
                JsonElement sent = parse(new String(raw, StandardCharsets.UTF_8));
                JsonObject body = sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        return out.toByteArray();
    }

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonPrimitive(text);
        }
    }

    private static JsonObject ok(JsonElement serviceResult) {
        JsonObject answer = new JsonObject();
        answer.addProperty("opFlag", true);
        answer.add("serviceResult", serviceResult);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("opFlag", false);
        answer.addProperty("error", message);
        answer.addProperty("errorMsg", message);
        return answer;
    }

    private static String text(JsonObject object, String key) {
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
        return newest == null ? error("no release of " + text(body, "packageName")) : ok(newest);
    }

    /** Password login: the user whose name and MD5 password match gets a new session token. */
    private JsonObject login(HttpExchange exchange, JsonObject body) {
        JsonArray users = data.getAsJsonArray("users");
        for (JsonElement element : users) {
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
