/*
 * Stands in for the broker's cloud side, which cannot be had: the node HTTP API
 * (vdcenter/vchfb/*, yzsserver/bmr/saveBusinessMsgRecord), the STS token service, Aliyun OSS
 * (path-style PUT keeps an object, GET returns it) and the host of the change-data files.
 * Its node databases (tables, versions, DDL columns, rows), nodes and RSA key pair come from
 * stubs/standin/broker/broker.json. Change files are built from its own rows: CSV, zipped, RSA
 * encrypted with the private key (the broker decrypts with the public one). What the broker
 * reports (change infos, consume failures, backups, business records) is kept in memory and
 * answers the later calls. register(server) adds its contexts to a JDK HttpServer on 127.0.0.1.
 */
package com.dorsanix.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.univocity.parsers.csv.CsvParser;
import com.univocity.parsers.csv.CsvParserSettings;
import com.univocity.parsers.csv.CsvWriter;
import com.univocity.parsers.csv.CsvWriterSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

public class BrokerStandIn {
    public static final Path DATA_DIR = Paths.get("stubs", "standin", "broker");
    public static final String TOKEN_EXPIRED = "SERvdc0000000003";
    static final String ACCOUNT_ERROR = "SERvdc0000000008";
    static final String NOT_FOUND = "SERvdc0000000004";
    private static final String BUCKET = "resources-dorsanix";
    private static final String[] PATHS = {"/vdcenter/vchfb/", "/yzsserver/bmr/", "/oss/token", "/" + BUCKET + "/", "/broker/changes/"};

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final PrivateKey privateKey;
    private final int keyBytes;
    private final Map<String, JsonObject> nodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, Map<String, String>>>> rows = new ConcurrentHashMap<>();
    private final List<Change> changes = new CopyOnWriteArrayList<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> stsTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final List<JsonObject> reportedChanges = new CopyOnWriteArrayList<>();
    private final List<JsonObject> consumeFailures = new CopyOnWriteArrayList<>();
    private final List<JsonObject> backups = new CopyOnWriteArrayList<>();
    private final List<JsonObject> businessRecords = new CopyOnWriteArrayList<>();
    private final List<Consumer<Change>> changeListeners = new CopyOnWriteArrayList<>();
    private long lastDataVersion;

    /** One change of the node data: the rows of one table as they stood when it was made. */
    public static final class Change {
        final String id;
        final String nodeDb;
        final String table;
        final long dataVersion;
        final int changeType;
        final String sourceNode;
        final String time;
        final List<Map<String, String>> rows;

        Change(String id, String nodeDb, String table, long dataVersion, int changeType, String sourceNode, String time, List<Map<String, String>> rows) {
            this.id = id;
            this.nodeDb = nodeDb;
            this.table = table;
            this.dataVersion = dataVersion;
            this.changeType = changeType;
            this.sourceNode = sourceNode;
            this.time = time;
            this.rows = rows;
        }

        public String sourceNode() {
            return sourceNode;
        }

        public long dataVersion() {
            return dataVersion;
        }
    }

    public BrokerStandIn() throws Exception {
        this(DATA_DIR);
    }

    public BrokerStandIn(Path dataDir) throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve("broker.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(data.get("rsaPrivateKey").getAsString())));
        keyBytes = ((RSAPrivateCrtKey) privateKey).getModulus().bitLength() / 8;
        for (JsonElement node : data.getAsJsonArray("nodes")) {
            nodes.put(node.getAsJsonObject().get("id").getAsString(), node.getAsJsonObject().deepCopy());
        }
        for (JsonElement element : data.getAsJsonArray("nodeDbs")) {
            JsonObject nodeDb = element.getAsJsonObject();
            String nodeDbId = nodeDb.get("id").getAsString();
            Map<String, Map<String, Map<String, String>>> tables = new ConcurrentHashMap<>();
            rows.put(nodeDbId, tables);
            for (Map.Entry<String, JsonElement> table : nodeDb.getAsJsonObject("rows").entrySet()) {
                List<Map<String, String>> seed = new ArrayList<>();
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    seed.add(toRow(row.getAsJsonObject()));
                }
                saveRows(nodeDbId, table.getKey(), seed, null);
            }
        }
    }

    public void register(HttpServer server) {
        server.createContext(PATHS[0], this::api);
        server.createContext(PATHS[1], this::api);
        server.createContext(PATHS[2], this::sts);
        server.createContext(PATHS[3], this::oss);
        server.createContext(PATHS[4], this::changeFile);
    }

    public void unregister(HttpServer server) {
        for (String path : PATHS) {
            server.removeContext(path);
        }
    }

    // ------------------------------------------------------------------ state, for the socket and the checks

    /**
     * Writes rows into a table of a node database the way the cloud side does (newer update_time
     * wins) and records them as one change; source is the reporting node, or null for the server.
     */
    public synchronized Change saveRows(String nodeDbId, String table, List<Map<String, String>> newRows, String source) {
        Map<String, Map<String, String>> stored = rows.get(nodeDbId).computeIfAbsent(table, t -> new LinkedHashMap<>());
        String key = primaryKey(nodeDbId, table);
        for (Map<String, String> row : newRows) {
            String id = row.getOrDefault(key, "");
            Map<String, String> old = stored.get(id);
            if (old == null || String.valueOf(row.get("update_time")).compareTo(String.valueOf(old.get("update_time"))) >= 0) {
                stored.put(id, row);
            }
        }
        Change change = new Change(UUID.randomUUID().toString().replace("-", ""), nodeDbId, table, ++lastDataVersion, 1, source, now(), new ArrayList<>(newRows));
        changes.add(change);
        for (Consumer<Change> listener : changeListeners) {
            listener.accept(change);
        }
        return change;
    }

    public Map<String, String> row(String nodeDbId, String table, String id) {
        Map<String, Map<String, String>> stored = rows.get(nodeDbId).get(table);
        return stored == null ? null : stored.get(id);
    }

    public void onChange(Consumer<Change> listener) {
        changeListeners.add(listener);
    }

    /** The node a live token belongs to, or null. */
    public String nodeOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Drops the node's tokens, so its next socket message is answered with token expiry. */
    public void expireTokens(String nodeId) {
        tokens.values().removeIf(nodeId::equals);
    }

    public void nodeWentOffline(String nodeId) {
        JsonObject node = nodes.get(nodeId);
        if (node != null) {
            node.addProperty("offLineAt", System.currentTimeMillis() / 1000);
        }
    }

    public List<JsonObject> reportedChanges() {
        return reportedChanges;
    }

    public List<JsonObject> consumeFailures() {
        return consumeFailures;
    }

    public List<JsonObject> backups() {
        return backups;
    }

    public int logins(String nodeId) {
        JsonObject node = nodes.get(nodeId);
        return node == null || !node.has("logins") ? 0 : node.get("logins").getAsInt();
    }

    /** The decrypted content of an object the broker uploaded (its zip), or null. */
    public byte[] openObject(String key) throws Exception {
        byte[] stored = objects.get(key);
        return stored == null ? null : crypt(Cipher.DECRYPT_MODE, keyBytes, stored);
    }

    // ------------------------------------------------------------------ HTTP

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String op = path.substring(path.lastIndexOf('/') + 1);
        JsonElement content;
        try {
            JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            content = answer(op, body, "http://" + exchange.getRequestHeaders().getFirst("Host"));
        } catch (StandInError e) {
            reply(exchange, 200, envelope(false, e.code, e.getMessage(), null));
            return;
        } catch (Exception e) {
            reply(exchange, 500, envelope(false, "SERvdc0000000500", String.valueOf(e), null));
            return;
        }
        if (content == null) {
            reply(exchange, 404, envelope(false, NOT_FOUND, "no such operation: " + path, null));
        } else {
            reply(exchange, 200, envelope(true, "", "", content));
        }
    }

    private synchronized JsonElement answer(String op, JsonObject body, String base) throws Exception {
        switch (op) {
            case "queryNodeIdByDeviceUniqueIdAndDataOwnerOrg":
                return nodeFor(str(body, "dataOwnerOrg"), str(body, "deviceUniqueId"));
            case "queryOffLineTimeByNodeId": {
                // Seconds since the node's socket last went away (0 when it never did).
                JsonObject node = knownNode(str(body, "nodeId"));
                JsonObject result = new JsonObject();
                result.addProperty("offLineTime", node.has("offLineAt") ? Math.max(0, System.currentTimeMillis() / 1000 - node.get("offLineAt").getAsLong()) : 0);
                return result;
            }
            case "queryNodeBaseInfo":
                return baseInfo(knownNode(str(body, "nodeId")));
            case "queryNodeDbVersionList":
                return versionList(body.getAsJsonArray("items"));
            case "queryNodeDbVersion": {
                JsonObject version = version(body.getAsJsonArray("versionIds").get(0).getAsString());
                if (version == null) {
                    throw new StandInError(NOT_FOUND, "no such version");
                }
                return versionBean(version);
            }
            case "queryNodeDbDataChangeInfoTotalNumForHttp": {
                JsonObject result = new JsonObject();
                result.addProperty("totalNum", pendingChanges(body).size());
                return result;
            }
            case "queryNodeDbVersionStructureById":
                return structure(str(body, "nodeDbVersionId"));
            case "queryNodeDbDataChangeInfo":
                return changeInfo(body, base);
            case "login":
                return login(body);
            case "reportDataChangeInfo":
                return reportDataChangeInfo(body);
            case "handleReportNodeDbDataChangeDownloadConsumeFailure":
                for (JsonElement failure : body.getAsJsonArray("list")) {
                    consumeFailures.add(failure.getAsJsonObject());
                }
                return new JsonObject();
            case "reportNodeDbBackup": {
                if (!objects.containsKey(objectKey(str(body, "fileUrl")))) {
                    throw new StandInError(NOT_FOUND, "backup file not uploaded: " + str(body, "fileUrl"));
                }
                knownNode(str(body, "nodeId"));
                backups.add(body);
                return new JsonObject();
            }
            case "saveBusinessMsgRecord":
                for (JsonElement record : body.getAsJsonArray("records")) {
                    businessRecords.add(record.getAsJsonObject());
                }
                return new JsonObject();
            default:
                return null;
        }
    }

    private JsonObject nodeFor(String org, String device) throws StandInError {
        JsonObject nodeDb = nodeDbOfOrg(org);
        if (nodeDb == null) {
            throw new StandInError(NOT_FOUND, "no node database for organisation " + org);
        }
        for (JsonObject node : nodes.values()) {
            if (org.equals(str(node, "dataOwnerOrg")) && device.equals(str(node, "deviceUniqueId"))) {
                return node;
            }
        }
        JsonObject node = new JsonObject();
        node.addProperty("id", "node-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        node.addProperty("nodeNo", "N" + (nodes.size() + 1));
        node.addProperty("nodeName", "Android " + device);
        node.addProperty("dataOwnerOrg", org);
        node.addProperty("deviceUniqueId", device);
        node.addProperty("nodeCcAccount", "cc-" + device);
        node.addProperty("nodeCcPwd", UUID.randomUUID().toString());
        node.addProperty("isCenter", 0);
        node.addProperty("isDel", 0);
        node.addProperty("createTime", now());
        node.addProperty("updateTime", now());
        nodes.put(str(node, "id"), node);
        return node;
    }

    private JsonObject baseInfo(JsonObject node) {
        JsonObject info = node.deepCopy();
        info.remove("offLineAt");
        info.remove("logins");
        info.addProperty("releaseFlag", 1);
        JsonObject strategy = new JsonObject();
        strategy.addProperty("id", "strategy-" + str(node, "id"));
        strategy.addProperty("node", str(node, "id"));
        strategy.addProperty("retryNum", 3);
        info.add("strategyDTO", strategy);
        JsonObject nodeDb = nodeDbOfOrg(str(node, "dataOwnerOrg")).deepCopy();
        nodeDb.remove("versions");
        nodeDb.remove("rows");
        nodeDb.addProperty("isDel", 0);
        nodeDb.addProperty("releaseFlag", 1);
        JsonArray nodeDbs = new JsonArray();
        nodeDbs.add(nodeDb);
        info.add("nodeDbDTOS", nodeDbs);
        return info;
    }

    /** For each node database asked for, its newest version when that is newer than the given sort. */
    private JsonObject versionList(JsonArray items) {
        JsonArray newer = new JsonArray();
        for (JsonElement item : items) {
            JsonObject nodeDb = nodeDb(str(item.getAsJsonObject(), "nodeDbId"));
            if (nodeDb == null) {
                continue;
            }
            JsonObject newest = newestVersion(nodeDb);
            if (newest != null && sort(newest) > item.getAsJsonObject().get("versionSort").getAsInt()) {
                JsonObject bean = versionBean(newest);
                bean.addProperty("versionId", str(newest, "id"));
                newer.add(bean);
            }
        }
        JsonObject result = new JsonObject();
        result.add("items", newer);
        return result;
    }

    private JsonObject versionBean(JsonObject version) {
        JsonObject bean = version.deepCopy();
        bean.remove("tables");
        bean.addProperty("nodeDb", nodeDbOfVersion(str(version, "id")));
        bean.addProperty("isDel", 0);
        bean.addProperty("nodeDbVersionObj", 0);
        return bean;
    }

    private JsonObject structure(String versionId) {
        JsonArray tables = new JsonArray();
        JsonObject version = versionId == null ? null : version(versionId);
        if (version != null) {
            tables = version.getAsJsonArray("tables").deepCopy();
        }
        JsonObject result = new JsonObject();
        result.add("nodeDbStructureDataList", tables);
        return result;
    }

    /** Changes of the asked versions' node databases after lastDataVersion that came from elsewhere. */
    private List<Change> pendingChanges(JsonObject body) {
        List<String> nodeDbs = new ArrayList<>();
        for (JsonElement versionId : body.getAsJsonArray("nodeDbVersionIds")) {
            nodeDbs.add(nodeDbOfVersion(versionId.getAsString()));
        }
        long after = body.get("lastDataVersion").getAsLong();
        String nodeId = str(body, "nodeId");
        List<Change> pending = new ArrayList<>();
        for (Change change : changes) {
            if (nodeDbs.contains(change.nodeDb) && change.dataVersion > after && !String.valueOf(nodeId).equals(change.sourceNode)) {
                pending.add(change);
            }
        }
        return pending;
    }

    private JsonObject changeInfo(JsonObject body, String base) {
        List<Change> pending = pendingChanges(body);
        int limit = body.has("requestNum") ? body.get("requestNum").getAsInt() : 0;
        JsonArray downloads = new JsonArray();
        for (Change change : pending) {
            if (limit > 0 && downloads.size() >= limit) {
                break;
            }
            JsonObject download = new JsonObject();
            download.addProperty("id", change.id);
            download.addProperty("tableName", change.table);
            download.addProperty("changeDataInfoUrl", base + "/broker/changes/" + change.id + ".zip");
            download.addProperty("dataVersion", change.dataVersion);
            download.addProperty("changeType", change.changeType);
            download.addProperty("handleFlag", 0);
            download.addProperty("nodeDbVersion", str(newestVersion(nodeDb(change.nodeDb)), "id"));
            download.addProperty("createTime", change.time);
            download.addProperty("updateTime", change.time);
            download.addProperty("isDel", 0);
            download.addProperty("retryTimes", 0);
            downloads.add(download);
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalNum", pending.size());
        result.add("downloads", downloads);
        return result;
    }

    private JsonObject login(JsonObject body) throws StandInError {
        JsonObject node = nodes.get(String.valueOf(str(body, "nodeId")));
        if (node == null || !str(node, "nodeCcAccount").equals(str(body, "ccUserName")) || !str(node, "nodeCcPwd").equals(str(body, "ccPwd"))) {
            throw new StandInError(ACCOUNT_ERROR, "wrong node account or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(node, "id"));
        node.addProperty("logins", logins(str(node, "id")) + 1);
        JsonObject result = new JsonObject();
        result.addProperty("nodeId", str(node, "id"));
        result.addProperty("token", token);
        return result;
    }

    /** Reads each reported CSV back from OSS and merges its rows; the whole report fails on a missing file. */
    private JsonArray reportDataChangeInfo(JsonObject body) throws Exception {
        String nodeId = str(body, "nodeId");
        JsonObject node = knownNode(nodeId);
        String nodeDbId = str(nodeDbOfOrg(str(node, "dataOwnerOrg")), "id");
        JsonArray accepted = new JsonArray();
        List<Runnable> merges = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray("changeInfos")) {
            JsonObject info = element.getAsJsonObject();
            byte[] zip = openObject(objectKey(str(info, "changeDataInfoUrl")));
            if (zip == null) {
                throw new StandInError(NOT_FOUND, "change file not uploaded: " + str(info, "changeDataInfoUrl"));
            }
            List<Map<String, String>> csvRows = readCsv(unzipFirst(zip));
            String table = str(info, "tableName");
            merges.add(() -> saveRows(nodeDbId, table, csvRows, nodeId));
            JsonObject done = info.deepCopy();
            done.addProperty("reportFlag", 2);
            accepted.add(done);
        }
        for (int i = 0; i < merges.size(); i++) {
            merges.get(i).run();
            reportedChanges.add(body.getAsJsonArray("changeInfos").get(i).getAsJsonObject());
        }
        return accepted;
    }

    private void sts(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        JsonObject credentials = new JsonObject();
        String accessKeyId = "STS." + UUID.randomUUID().toString().replace("-", "");
        String securityToken = UUID.randomUUID().toString();
        stsTokens.put(accessKeyId, securityToken);
        credentials.addProperty("accessKeyId", accessKeyId);
        credentials.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        credentials.addProperty("securityToken", securityToken);
        credentials.addProperty("expiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(System.currentTimeMillis() + 3600_000L)));
        JsonObject content = new JsonObject();
        content.add("credentials", credentials);
        reply(exchange, 200, envelope(true, "", "", content));
    }

    /** Path-style OSS: /bucket/key. A PUT must carry credentials this stand-in's STS issued. */
    private void oss(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(PATHS[3].length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
        if ("PUT".equals(exchange.getRequestMethod())) {
            String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            // Only the access key id before the colon is used; the signature after it is never
            // verified, where real OSS recomputes it with the access key secret and rejects a
            // mismatch.
            String accessKeyId = authorization.startsWith("OSS ") && authorization.contains(":") ? authorization.substring(4, authorization.indexOf(':')) : "";
            String token = stsTokens.get(accessKeyId);
            // Only the pairing of key id and security token is checked; the expiration handed out
            // with the credentials is never enforced here, while real OSS refuses a security token
            // once it has expired.
            if (token == null || !token.equals(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
                sendXmlError(exchange, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
                return;
            }
            objects.put(key, body);
            // The ETag is the hex of the body's Arrays.hashCode, not the MD5 digest of the content
            // that real OSS returns for a simple upload.
            exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        } else if ("GET".equals(exchange.getRequestMethod()) && objects.containsKey(key)) {
            send(exchange, 200, "application/octet-stream", objects.get(key));
        } else {
            // Any other method, HEAD or DELETE of a stored key included, gets 404 NoSuchKey; real
            // OSS answers HEAD of an existing object with its metadata and DELETE with 204.
            sendXmlError(exchange, 404, "NoSuchKey", "The specified key does not exist.");
        }
    }

    /** GET /broker/changes/&lt;id&gt;.zip: the change's rows as CSV, zipped and encrypted. */
    private void changeFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATHS[4].length());
        for (Change change : changes) {
            if (name.equals(change.id + ".zip")) {
                try {
                    send(exchange, 200, "application/zip", crypt(Cipher.ENCRYPT_MODE, keyBytes - 11, zip(change.table + ".csv", csv(change))));
                } catch (Exception e) {
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such change file".getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ files

    private byte[] csv(Change change) throws IOException {
        List<String> headers = new ArrayList<>();
        for (JsonElement column : tableColumns(change.nodeDb, change.table)) {
            headers.add(str(column.getAsJsonObject(), "columnName"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CsvWriterSettings settings = new CsvWriterSettings();
        settings.getFormat().setLineSeparator("\n");
        try (OutputStreamWriter writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
            CsvWriter csv = new CsvWriter(writer, settings);
            csv.writeHeaders(headers);
            for (Map<String, String> row : change.rows) {
                Object[] values = new Object[headers.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = row.getOrDefault(headers.get(i), "");
                }
                csv.writeRow(values);
            }
            csv.close();
        }
        return out.toByteArray();
    }

    private static List<Map<String, String>> readCsv(byte[] csv) {
        CsvParserSettings settings = new CsvParserSettings();
        settings.setEmptyValue("");
        settings.setNullValue("");
        settings.getFormat().setLineSeparator("\n");
        List<String[]> lines = new CsvParser(settings).parseAll(new StringReader(new String(csv, StandardCharsets.UTF_8)));
        List<Map<String, String>> result = new ArrayList<>();
        for (int r = 1; r < lines.size(); r++) {
            Map<String, String> row = new LinkedHashMap<>();
            for (int c = 0; c < lines.get(0).length; c++) {
                row.put(lines.get(0)[c], c < lines.get(r).length ? lines.get(r)[c] : "");
            }
            result.add(row);
        }
        return result;
    }

    private static byte[] zip(String entry, byte[] content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static byte[] unzipFirst(byte[] zip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            return in.getNextEntry() == null ? new byte[0] : in.readAllBytes();
        }
    }

    /** RSA in blocks, as the broker's RSAUtil: private-key encryption out, private-key decryption in. */
    private byte[] crypt(int mode, int blockSize, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < input.length; i += blockSize) {
            out.write(cipher.doFinal(input, i, Math.min(blockSize, input.length - i)));
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ lookups

    private JsonObject knownNode(String nodeId) throws StandInError {
        JsonObject node = nodeId == null ? null : nodes.get(nodeId);
        if (node == null) {
            throw new StandInError(NOT_FOUND, "no such node " + nodeId);
        }
        return node;
    }

    private JsonObject nodeDbOfOrg(String org) {
        return nodeDbWhere("dataOwnerOrg", org);
    }

    private JsonObject nodeDb(String id) {
        return nodeDbWhere("id", id);
    }

    private JsonObject nodeDbWhere(String field, String value) {
        for (JsonElement nodeDb : data.getAsJsonArray("nodeDbs")) {
            if (nodeDb.getAsJsonObject().get(field).getAsString().equals(value)) {
                return nodeDb.getAsJsonObject();
            }
        }
        return null;
    }

    /** The node database that has this version, or null. */
    private JsonObject nodeDbWithVersion(String versionId) {
        for (JsonElement nodeDb : data.getAsJsonArray("nodeDbs")) {
            if (versionOf(nodeDb.getAsJsonObject(), versionId) != null) {
                return nodeDb.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject version(String versionId) {
        JsonObject nodeDb = nodeDbWithVersion(versionId);
        return nodeDb == null ? null : versionOf(nodeDb, versionId);
    }

    private static JsonObject versionOf(JsonObject nodeDb, String versionId) {
        for (JsonElement version : nodeDb.getAsJsonArray("versions")) {
            if (version.getAsJsonObject().get("id").getAsString().equals(versionId)) {
                return version.getAsJsonObject();
            }
        }
        return null;
    }

    private String nodeDbOfVersion(String versionId) {
        JsonObject nodeDb = nodeDbWithVersion(versionId);
        return nodeDb == null ? null : str(nodeDb, "id");
    }

    private static JsonObject newestVersion(JsonObject nodeDb) {
        JsonObject newest = null;
        for (JsonElement version : nodeDb.getAsJsonArray("versions")) {
            if (newest == null || sort(version.getAsJsonObject()) > sort(newest)) {
                newest = version.getAsJsonObject();
            }
        }
        return newest;
    }

    private JsonArray tableColumns(String nodeDbId, String table) {
        for (JsonElement tableDef : nodeDb(nodeDbId).getAsJsonArray("versions").get(0).getAsJsonObject().getAsJsonArray("tables")) {
            if (str(tableDef.getAsJsonObject(), "tableName").equals(table)) {
                return tableDef.getAsJsonObject().getAsJsonArray("columns");
            }
        }
        return new JsonArray();
    }

    private String primaryKey(String nodeDbId, String table) {
        for (JsonElement column : tableColumns(nodeDbId, table)) {
            if (column.getAsJsonObject().get("isPrimary").getAsInt() == 1) {
                return str(column.getAsJsonObject(), "columnName");
            }
        }
        return "id";
    }

    /** The OSS key of a file URL the broker reports (its path without the leading slash). */
    private static String objectKey(String url) {
        String path = url == null ? "" : URI.create(url).getPath();
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private static int sort(JsonObject version) {
        return Integer.parseInt(version.get("versionSort").getAsString());
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> toRow(JsonObject object) {
        Map<String, String> row = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> field : object.entrySet()) {
            row.put(field.getKey(), field.getValue().isJsonNull() ? "" : field.getValue().getAsString());
        }
        return row;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ------------------------------------------------------------------ replies

    static JsonObject envelope(boolean success, String errorCode, String errorMsg, JsonElement content) {
        JsonObject serviceResult = new JsonObject();
        serviceResult.addProperty("success", success);
        serviceResult.addProperty("errorCode", errorCode);
        serviceResult.addProperty("errorMsg", errorMsg);
        if (content != null) {
            serviceResult.add("data", content);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("opFlag", true);
        envelope.addProperty("errorMsg", errorMsg);
        envelope.add("serviceResult", serviceResult);
        return envelope;
    }

    private void reply(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendXmlError(HttpExchange exchange, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        send(exchange, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class StandInError extends Exception {
        final String code;

        StandInError(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
