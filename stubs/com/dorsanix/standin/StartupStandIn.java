/*
 * Stand-in for the gateway's start-up and main screen endpoints, which can't be had: worker ids
 * (assigned in turn, one per device name), the server clock, module rights, message settings,
 * each user's organisations and staff record (the current organisation changes when the client
 * switches), the web packages of the organisation (zip files under stubs/standin/webapps, served
 * at /webapps/<file> with their MD5), toolbar menus, organisation info, IM credentials, and the
 * devices, SNs and installed package versions clients report. Data: the "staff", "messageSettings",
 * "webApps", "toolbar", "clockOffsetMillis" and "acceleratedLink" keys of data.json.
 */
package com.dorsanix.standin;

import com.dorsanix.client.component.http.HttpService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Adds the gateway's start-up routes to the route map that StandInServer dispatches on, and swaps
 * in its own /webapps/ handler on the shared HTTP server. The routes that need a user go through
 * staffAnswer, which looks up the ACCESS-TOKEN header in the session map that StandInServer's
 * login fills, and refuses the request when the token is unknown. Each user's current organisation
 * is taken from their staff record on first use and replaced by changeOrganisation; later staff
 * records and web-package lists read it from there. Worker ids, devices, SNs and reported packages
 * are kept only in this object's maps and lists.
 */
class StartupStandIn {
    static final String WEBAPPS = "/webapps/";
    private static final File WEBAPP_DIR = new File("stubs/standin/webapps");

    private final JsonObject data;
    private final Map<String, String> sessions;
    private final Map<String, String> workerIds = new HashMap<>();
    private final Map<String, String> currentOrganisations = new HashMap<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final List<String> sns = new ArrayList<>();
    private final Map<String, JsonArray> installedPackages = new HashMap<>();

    StartupStandIn(JsonObject data, Map<String, String> sessions) {
        this.data = data;
        this.sessions = sessions;
    }

    void register(Map<String, BiFunction<HttpExchange, JsonObject, JsonObject>> routes, HttpServer server, String url) {
        routes.put("/lid/lid/assignWorkerId", (ex, body) -> assignWorkerId(body));
        routes.put(HttpService.QUERY_SERVER_UNIX_TIMESTAMP, (ex, body) -> StandInServer.ok(new JsonPrimitive(
                System.currentTimeMillis() + (data.has("clockOffsetMillis") ? data.get("clockOffsetMillis").getAsLong() : 0))));
        routes.put(HttpService.QUERY_THIRD_MODULE_PURVIEW, (ex, body) -> staffAnswer(ex, staff -> staff.get("modules")));
        routes.put(HttpService.QUERY_APP_MESSAGE_TYPE_SETTING_AND_CHANNEL, (ex, body) -> staffAnswer(ex, staff -> data.get("messageSettings")));
        routes.put("/yzsserver/clhi/queryStaffOrganize", (ex, body) -> organisations(ex));
        routes.put("/yzsserver/clhi/queryCurrentLoginHumanInfoByToken", (ex, body) -> staffAnswer(ex, staff -> dataOf(staffRecord(ex, staff))));
        routes.put("/yzsserver/clhi/changeStaffOrganize", this::changeOrganisation);
        routes.put(HttpService.UPDATE_ZIP_SETTING, (ex, body) -> staffAnswer(ex, staff -> webApps(ex, url)));
        routes.put(HttpService.UPDATE_PACKAGE_INFO, (ex, body) -> staffAnswer(ex, staff -> installed(ex, body)));
        routes.put(HttpService.QUERY_TOOL_BAR, (ex, body) -> staffAnswer(ex, staff -> toolbar(url)));
        routes.put(HttpService.GET_ORGANIZATION_LIST, (ex, body) -> staffAnswer(ex, staff -> staffRecord(ex, staff)));
        routes.put(HttpService.IM_LOGIN, (ex, body) -> staffAnswer(ex, staff -> staff.get("im")));
        routes.put(HttpService.SAVE_CLIENT_DEVICES, (ex, body) -> staffAnswer(ex, staff -> {
            devices.add(body);
            return new JsonPrimitive(devices.size());
        }));
        routes.put(HttpService.REPORT_SUN_MI_SN, (ex, body) -> {
            sns.add(StandInServer.text(body, "sn"));
            return StandInServer.ok(new JsonPrimitive(sns.size()));
        });
        routes.put(HttpService.GET_ACCELERATED_LINK, (ex, body) -> staffAnswer(ex, staff -> data.get("acceleratedLink")));
        StandInServer.replaceContext(server, WEBAPPS, this::download);
    }

    private JsonObject assignWorkerId(JsonObject body) {
        String name = StandInServer.text(body, "name");
        if (name == null || name.isEmpty()) return StandInServer.error("name is required");
        String workerId = workerIds.computeIfAbsent(name, n -> String.format("W%012d", workerIds.size() + 1));
        JsonObject result = new JsonObject();
        result.addProperty("data", workerId);
        return StandInServer.ok(result);
    }

    private interface StaffAnswer {
        JsonElement of(JsonObject staff);
    }

    /** The answer for the staff record of the session's user; a refusal without a session. */
    private JsonObject staffAnswer(HttpExchange exchange, StaffAnswer answer) {
        String user = sessions.get(exchange.getRequestHeaders().getFirst("ACCESS-TOKEN"));
        if (user == null) return StandInServer.error("not logged in");
        JsonObject staff = data.getAsJsonObject("staff").getAsJsonObject(user);
        return StandInServer.ok(answer.of(staff == null ? new JsonObject() : staff));
    }

    private String currentOrganisation(HttpExchange exchange, JsonObject staff) {
        String user = sessions.get(exchange.getRequestHeaders().getFirst("ACCESS-TOKEN"));
        return currentOrganisations.computeIfAbsent(user, u -> StandInServer.text(staff, "currentOrganisation"));
    }

    private JsonObject staffRecord(HttpExchange exchange, JsonObject staff) {
        JsonObject record = new JsonObject();
        record.addProperty("caid", StandInServer.text(staff, "caid"));
        record.addProperty("id", StandInServer.text(staff, "id"));
        record.addProperty("staffCaOrganizeId", currentOrganisation(exchange, staff));
        return record;
    }

    private static JsonObject dataOf(JsonElement element) {
        JsonObject result = new JsonObject();
        result.add("data", element);
        return result;
    }

    private JsonObject organisations(HttpExchange exchange) {
        JsonObject answer = staffAnswer(exchange, staff -> dataOf(staff.has("organisations") ? staff.get("organisations") : new JsonArray()));
        if (answer.getAsJsonObject("serviceResult") != null
                && answer.getAsJsonObject("serviceResult").getAsJsonArray("data").size() == 0) {
            answer.addProperty("errorMsg", "该账号未加入任何机构");
        }
        return answer;
    }

    /** Makes one of the user's organisations the current one. */
    private JsonObject changeOrganisation(HttpExchange exchange, JsonObject body) {
        return staffAnswer(exchange, staff -> {
            String wanted = StandInServer.text(body, "caOrganizeId");
            for (JsonElement organisation : staff.has("organisations") ? staff.getAsJsonArray("organisations") : new JsonArray()) {
                if (organisation.getAsJsonObject().get("caOrganizeId").getAsString().equals(wanted)) {
                    currentOrganisations.put(sessions.get(exchange.getRequestHeaders().getFirst("ACCESS-TOKEN")), wanted);
                    return staffRecord(exchange, staff);
                }
            }
            return null;
        });
    }

    /** The web packages of the current organisation, each with the URL and MD5 of its zip. */
    private JsonObject webApps(HttpExchange exchange, String url) {
        JsonObject staff = data.getAsJsonObject("staff").getAsJsonObject(sessions.get(exchange.getRequestHeaders().getFirst("ACCESS-TOKEN")));
        JsonArray packages = new JsonArray();
        JsonElement stored = data.getAsJsonObject("webApps").get(currentOrganisation(exchange, staff));
        for (JsonElement element : stored == null ? new JsonArray() : stored.getAsJsonArray()) {
            JsonObject pack = element.getAsJsonObject().deepCopy();
            String file = StandInServer.text(pack, "zip");
            pack.remove("zip");
            if (file != null) {
                pack.addProperty("zip_path", url + WEBAPPS + file);
                pack.addProperty("file_hash_code", md5(new File(WEBAPP_DIR, file)));
            }
            packages.add(pack);
        }
        JsonObject result = new JsonObject();
        result.add("webApps", packages);
        return result;
    }

    /** The menus, their icons (files beside the web packages) as URLs. */
    private JsonObject toolbar(String url) {
        JsonObject toolbar = data.getAsJsonObject("toolbar").deepCopy();
        for (JsonElement form : toolbar.getAsJsonArray("forms")) {
            JsonObject bar = form.getAsJsonObject().getAsJsonObject("bottombar");
            for (String icon : new String[]{"icon", "icon_hover"}) {
                if (bar != null && bar.has(icon)) bar.addProperty(icon, url + WEBAPPS + bar.get(icon).getAsString());
            }
        }
        return toolbar;
    }

    /** Keeps the package versions the client reports as installed (a JSON list). */
    private JsonElement installed(HttpExchange exchange, JsonObject body) {
        JsonArray reported = body.has("items") ? body.getAsJsonArray("items") : new JsonArray();
        installedPackages.computeIfAbsent(exchange.getRequestHeaders().getFirst("ACCESS-TOKEN"), t -> new JsonArray()).addAll(reported);
        return new JsonPrimitive(reported.size());
    }

    private static String md5(File file) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        File file = new File(WEBAPP_DIR, exchange.getRequestURI().getPath().substring(WEBAPPS.length()));
        boolean found = file.isFile() && file.getParentFile().equals(WEBAPP_DIR);
        StandInServer.sendFile(exchange, found ? file : null, null);
    }
}
