/*
 * Stand-in for the app's own server, which can't be had here, and for the weather and
 * reverse-geocoding services it calls. One small HTTP program doing the work of every endpoint the
 * app uses: accounts with salted, hashed passwords; profiles, goals and the band's data by uid;
 * log and avatar uploads; band feature tables, firmware and app version answers from its own
 * tables below; weather and place names from the coordinates sent. State is kept in memory.
 * Run it with: java -cp <test classpath> standin.ZeronerServer [port]
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class ZeronerServer {
    /** Band model → the setting types its feature table lists. */
    static final Map<String, int[]> FEATURES = new LinkedHashMap<>();
    /** Newest app version code per platform and the firmware on offer. */
    static final int LATEST_APP_VERSION = 2;
    static final String FIRMWARE_VERSION = "1.3.0";
    static final byte[] FIRMWARE_IMAGE = "ZERONER-FIRMWARE-1.3.0".getBytes(StandardCharsets.US_ASCII);
    /** Places the geocoder knows: name, country name, country code, latitude, longitude. */
    static final Object[][] PLACES = {
            {"Berlin", "Germany", "DE", 52.52, 13.405}, {"Shenzhen", "China", "CN", 22.543, 114.058},
            {"London", "United Kingdom", "GB", 51.507, -0.128}, {"New York", "United States", "US", 40.713, -74.006},
            {"Sydney", "Australia", "AU", -33.869, 151.209}, {"Sao Paulo", "Brazil", "BR", -23.551, -46.633},
    };

    static {
        FEATURES.put("I6HR", new int[]{0, 1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 12, 13, 14, 15, 17, 18, 19, 20, 21});
        FEATURES.put("I6", new int[]{0, 1, 2, 3, 4, 5, 6, 9, 12, 14, 17, 18, 19, 20});
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUid = new AtomicLong(100001);
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> profiles = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> goals = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> data = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Every mail and text message the server sent: address → text. */
    public final Map<String, String> outbox = new ConcurrentHashMap<>();
    private final String base;
    private HttpServer server;

    public ZeronerServer(String base) {
        this.base = base;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new ZeronerServer("http://localhost:" + port + "/").start(port);
    }

    public ZeronerServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        // Each exchange on its own thread, so a client that stalls in its body holds up no other.
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "zeroner-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- plumbing

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private JsonObject ret(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        return o;
    }

    /** The file part of a multipart body. */
    private static byte[] filePart(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void setPassword(JsonObject account, String password) {
        String salt = Long.toHexString(random.nextLong());
        account.addProperty("salt", salt);
        account.addProperty("hash", hash(salt, password));
    }

    private static boolean checkPassword(JsonObject account, String password) {
        return password != null && hash(account.get("salt").getAsString(), password).equals(account.get("hash").getAsString());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---------------------------------------------------------------- routes

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        byte[] body = read(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (path.equals("weather")) {
            q.putAll(query(new String(body, StandardCharsets.UTF_8)));
        }
        if (path.startsWith("fileservice/icon/") || path.startsWith("firmware/")) {
            byte[] file = files.get(path);
            send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            return;
        }
        JsonElement json = body.length > 0 && contentType != null && contentType.startsWith("application/json")
                ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)) : null;
        Object reply;
        synchronized (this) {
            reply = route(path, q, json, body, contentType);
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(String path, Map<String, String> q, JsonElement json, byte[] body, String contentType) {
        switch (path) {
            case "user/register": return register(json.getAsJsonObject());
            case "user/exist/email": return ret(accounts.containsKey(q.get("email")) ? 50004 : 0);
            case "user/login": return login(json.getAsJsonObject());
            case "user/temporarypwd": return temporaryPassword(q.get("email"));
            case "user/getbackpwd": return resetByCode(json.getAsJsonObject());
            case "user/changepwd": return changePassword(json.getAsJsonObject());
            case "user/info": return userInfo(Long.parseLong(q.get("uid")));
            case "user/update": return updateProfile(json.getAsJsonObject());
            case "userservice/user/account/update": return updateCountry(json.getAsJsonObject());
            case "fileservice/upload_icon": return uploadIcon(q.get("uid"), filePart(body, contentType));
            case "upload_applog": return uploadLog(q, filePart(body, contentType));
            case "user/goal/update": return updateGoal(json.getAsJsonObject());
            case "user/goal": return goal(Long.parseLong(q.get("uid")));
            case "device/downloadSetting": return deviceSettings(q.get("model"));
            case "deviceservice/device/downloadUpgrade": return firmware();
            case "deviceservice/device/uploadUpgrade": return ret(0);
            case "deviceservice/device/fwupdate": return ret(0);
            case "deviceservice/device/checkAppVersion": return appVersion(Integer.parseInt(q.get("app_version")));
            case "weather": return weather(q);
            case "maps/api/geocode/json": return geocode(q.get("latlng"));
            case "bugly": return ret(0);
        }
        if (path.startsWith("sport/") && path.endsWith("/upload")) {
            return upload(path.split("/")[1], Long.parseLong(q.get("uid")), json.getAsJsonArray());
        }
        if (path.startsWith("sport/") && path.endsWith("/download")) {
            return download(path.split("/")[1], Long.parseLong(q.get("uid")), q.get("st"));
        }
        return null;
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject register(JsonObject send) {
        String email = str(send, "email");
        String phone = str(send, "phone");
        if (accounts.containsKey(email) || (!phone.isEmpty() && accounts.containsKey(phone))) return ret(50004);
        if (!phone.isEmpty() && !phone.matches("\\+?\\d{6,15}")) return ret(50002);
        JsonObject account = new JsonObject();
        long uid = nextUid.getAndIncrement();
        account.addProperty("uid", uid);
        account.addProperty("email", email);
        account.addProperty("phone", phone);
        account.addProperty("country", str(send, "country"));
        setPassword(account, str(send, "password"));
        accounts.put(email, account);
        if (!phone.isEmpty()) accounts.put(phone, account);
        JsonObject reply = ret(0);
        reply.addProperty("uid", uid);
        return reply;
    }

    private JsonObject login(JsonObject send) {
        if (send.get("type").getAsInt() != 2) return ret(50001);
        JsonObject account = accounts.get(str(send, "account"));
        if (account == null) return ret(50012);
        if (!checkPassword(account, str(send, "password"))) return ret(50003);
        JsonObject reply = ret(0);
        reply.addProperty("uid", account.get("uid").getAsLong());
        return reply;
    }

    /** Mails (or texts, for a phone account) a new temporary password, which is also the reset code. */
    private JsonObject temporaryPassword(String address) {
        JsonObject account = accounts.get(address);
        if (account == null) return ret(50012);
        String temporary = String.format("%06d", random.nextInt(1000000));
        setPassword(account, temporary);
        account.addProperty("code", temporary);
        outbox.put(address, temporary);
        return ret(0);
    }

    private JsonObject resetByCode(JsonObject send) {
        JsonObject account = accounts.get(str(send, "account"));
        if (account == null) return ret(50012);
        if (!account.has("code") || !account.get("code").getAsString().equals(str(send, "code"))) return ret(50003);
        account.remove("code");
        setPassword(account, str(send, "password"));
        return ret(0);
    }

    private JsonObject changePassword(JsonObject send) {
        JsonObject account = accounts.get(str(send, "account"));
        if (account == null) return ret(50012);
        if (!checkPassword(account, str(send, "old_password"))) return ret(50003);
        setPassword(account, str(send, "new_password"));
        return ret(0);
    }

    private JsonObject userInfo(long uid) {
        JsonObject profile = profiles.get(uid);
        if (profile == null) return ret(10404);
        JsonObject reply = ret(0);
        reply.add("data", profile);
        return reply;
    }

    private JsonObject updateProfile(JsonObject send) {
        profiles.put(send.get("uid").getAsLong(), send);
        return ret(0);
    }

    private JsonObject updateCountry(JsonObject send) {
        for (JsonObject account : accounts.values()) {
            if (account.get("uid").getAsLong() == send.get("uid").getAsLong()) {
                account.addProperty("country", str(send, "country"));
                return ret(0);
            }
        }
        return ret(50012);
    }

    /** The country stored for uid, "" when none. */
    public String country(long uid) {
        for (JsonObject account : accounts.values()) {
            if (account.get("uid").getAsLong() == uid) return str(account, "country");
        }
        return "";
    }

    private JsonObject uploadIcon(String uid, byte[] image) {
        String name = "fileservice/icon/" + uid + ".jpg";
        files.put(name, image);
        JsonObject reply = ret(0);
        reply.addProperty("url", base + name);
        return reply;
    }

    private JsonObject uploadLog(Map<String, String> q, byte[] file) {
        files.put("applog/" + q.get("uid") + "/" + q.get("type") + "/" + q.get("date"), file);
        return ret(0);
    }

    /** The log files received: uid/type/date → content. */
    public Map<String, byte[]> logs() {
        Map<String, byte[]> logs = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            if (e.getKey().startsWith("applog/")) logs.put(e.getKey().substring(7), e.getValue());
        }
        return logs;
    }

    private JsonObject updateGoal(JsonObject send) {
        goals.put(send.get("uid").getAsLong(), send);
        return ret(0);
    }

    private JsonObject goal(long uid) {
        JsonObject goal = goals.get(uid);
        if (goal == null) return ret(10404);
        JsonObject reply = ret(0);
        reply.add("target_weight", goal.get("target_weight"));
        reply.add("target_step", goal.get("target_step"));
        return reply;
    }

    // ---------------------------------------------------------------- data

    /** The key that makes a row of a kind unique for its user. */
    private static String key(String kind, JsonObject row) {
        switch (kind) {
            case "walking":
            case "weight":
                return str(row, "date");
            case "sports":
                return str(row, "start_uxtime");
            case "heartrateHours":
                return str(row, "year") + "-" + str(row, "month") + "-" + str(row, "day") + "h" + str(row, "hour");
            default:
                return str(row, "year") + "-" + str(row, "month") + "-" + str(row, "day") + "m" + str(row, "start_time");
        }
    }

    /** yyyyMMdd of a row. */
    private static String day(String kind, JsonObject row) {
        if (row.has("date")) return str(row, "date");
        return String.format("%04d%02d%02d", row.get("year").getAsInt(), row.get("month").getAsInt(), row.get("day").getAsInt());
    }

    private JsonObject upload(String kind, long uid, JsonArray rows) {
        Map<String, JsonObject> stored = data.computeIfAbsent(kind + "/" + uid, k -> new ConcurrentHashMap<>());
        for (JsonElement row : rows) {
            stored.put(key(kind, row.getAsJsonObject()), row.getAsJsonObject());
        }
        return ret(0);
    }

    /** Rows of the month that st (yyyyMMdd) falls in. */
    private JsonObject download(String kind, long uid, String st) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : data.getOrDefault(kind + "/" + uid, new ConcurrentHashMap<>()).values()) {
            if (day(kind, row).substring(0, 6).equals(st.substring(0, 6))) rows.add(row);
        }
        JsonObject reply = ret(0);
        reply.add("data", gson.toJsonTree(rows));
        return reply;
    }

    // ---------------------------------------------------------------- band and app

    private JsonObject deviceSettings(String model) {
        int[] types = FEATURES.get(model);
        if (types == null) return ret(10404);
        JsonArray setting = new JsonArray();
        for (int type : types) {
            JsonObject bean = new JsonObject();
            bean.addProperty("type", type);
            setting.add(bean);
        }
        JsonObject dataBean = new JsonObject();
        dataBean.add("setting", setting);
        JsonObject reply = ret(0);
        reply.add("data", dataBean);
        return reply;
    }

    private JsonObject firmware() {
        files.put("firmware/" + FIRMWARE_VERSION + ".bin", FIRMWARE_IMAGE);
        JsonObject firmware = new JsonObject();
        firmware.addProperty("model", "I6HR");
        firmware.addProperty("version", FIRMWARE_VERSION);
        firmware.addProperty("download_link", base + "firmware/" + FIRMWARE_VERSION + ".bin");
        firmware.addProperty("description", "Steadier heart-rate readings");
        JsonObject reply = ret(0);
        reply.add("data", firmware);
        return reply;
    }

    /** status 1: a newer version is out. */
    private JsonObject appVersion(int versionCode) {
        JsonObject status = new JsonObject();
        status.addProperty("status", versionCode < LATEST_APP_VERSION ? 1 : 0);
        JsonObject reply = ret(0);
        reply.add("data", status);
        return reply;
    }

    private static Object[] nearest(double lat, double lng) {
        Object[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object[] place : PLACES) {
            double d = Math.hypot((Double) place[3] - lat, (Double) place[4] - lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return bestDistance <= 2 ? best : null;
    }

    private JsonObject geocode(String latlng) {
        // Only the latlng parameter is read, so a request without an API key still gets an answer
        // here, unlike the public reverse-geocoding service whose reply shape this copies, which
        // refuses such requests. The place comes only from the six entries of PLACES, and nearest
        // accepts one only within 2 degrees, so any coordinate farther from them gets ZERO_RESULTS
        // even where the public service would return an address. A found place yields at most one
        // result with just a locality and a country component, where the public service usually
        // returns several results and more components.
        String[] parts = latlng.split(",");
        Object[] place = nearest(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
        JsonArray results = new JsonArray();
        if (place != null) {
            JsonArray components = new JsonArray();
            components.add(component((String) place[0], (String) place[0], "locality"));
            components.add(component((String) place[1], (String) place[2], "country"));
            JsonObject result = new JsonObject();
            result.addProperty("formatted_address", place[0] + ", " + place[1]);
            result.add("address_components", components);
            results.add(result);
        }
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        reply.addProperty("status", place == null ? "ZERO_RESULTS" : "OK");
        return reply;
    }

    private static JsonObject component(String longName, String shortName, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("long_name", longName);
        c.addProperty("short_name", shortName);
        JsonArray types = new JsonArray();
        types.add(type);
        c.add("types", types);
        return c;
    }

    /**
     * The request must carry key = MD5(timestamp). rc.c 0 with a condition from the latitude
     * (colder and snowier away from the equator, the hour deciding between sun and cloud), 10
     * when no place is known at the coordinates, 1 for a bad request.
     */
    private JsonObject weather(Map<String, String> q) {
        JsonObject rc = new JsonObject();
        JsonObject reply = new JsonObject();
        reply.add("rc", rc);
        if (!md5(q.get("timestamp")).equals(q.get("key")) || q.get("city") == null || q.get("city").isEmpty()) {
            rc.addProperty("c", 1);
            return reply;
        }
        double lat = Double.parseDouble(q.get("lat"));
        if (nearest(lat, Double.parseDouble(q.get("lon"))) == null) {
            rc.addProperty("c", 10);
            return reply;
        }
        double temperature = 30 - Math.abs(lat) * 0.5;
        long hour = Long.parseLong(q.get("timestamp")) / 3600 % 24;
        String condition = temperature < 2 ? "Snow" : Math.abs(lat) > 45 ? "Rain" : hour % 2 == 0 ? "Sunny" : "Cloudy";
        JsonObject c = new JsonObject();
        c.addProperty("temperature", temperature);
        c.addProperty("condition", condition);
        rc.addProperty("c", 0);
        reply.add("condition", c);
        return reply;
    }
}
