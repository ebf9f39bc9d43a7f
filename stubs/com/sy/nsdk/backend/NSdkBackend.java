// Stand-in for the NSdk SDK's back-end server, not the real one: serves login, pay orders, the pay gateway and page, role info, real-name, announcements, update checks and APK downloads.
package com.sy.nsdk.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-process HTTP server on 127.0.0.1 answering the SDK's back-end calls.
 * Run alone: {@code java com.sy.nsdk.backend.NSdkBackend [port=18080] [appKey=test_app_key]}.
 */
public class NSdkBackend {
    public static final String DEFAULT_APP_KEY = "nsdk-demo-key";
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final int requestedPort;
    private final String appKey;
    private final AtomicLong counter = new AtomicLong();
    private final Map<String, String> sidUsers = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> roles = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> realNames = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> payOrders = new ConcurrentHashMap<>();
    private final Map<String, Update> updates = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile boolean h5Pay;
    private volatile String[] announcement;
    private volatile JSONObject lastSign;
    private HttpServer server;
    private ExecutorService executor;

    private static final class Update {
        final int versionCode;
        final String versionName, updateInfo, packageMd5, fileName;
        final int size;

        Update(int versionCode, String versionName, String updateInfo, String packageMd5, String fileName, int size) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.updateInfo = updateInfo;
            this.packageMd5 = packageMd5;
            this.fileName = fileName;
            this.size = size;
        }
    }

    public NSdkBackend(int port, String appKey) {
        this.requestedPort = port;
        this.appKey = appKey;
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    public synchronized int getPort() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // ---- test / setup hooks ----

    public void setH5Pay(boolean on) {
        h5Pay = on;
    }

    /** Both null clears the announcement. */
    public void setAnnouncement(String title, String content) {
        announcement = title == null && content == null ? null : new String[] {title, content};
    }

    /** packageMd5 null = MD5 of apk. */
    public void putUpdate(String packageName, int versionCode, String versionName, String updateInfo,
                          byte[] apk, String packageMd5) {
        byte[] bytes = apk == null ? new byte[0] : apk.clone();
        String name = packageName + "-" + versionCode + ".apk";
        files.put(name, bytes);
        updates.put(packageName, new Update(versionCode, versionName, updateInfo,
                packageMd5 != null ? packageMd5 : md5(bytes), name, bytes.length));
    }

    public JSONObject getRole(String roleId) {
        return roleId == null ? null : roles.get(roleId);
    }

    public JSONObject getRealName(String userId) {
        return userId == null ? null : realNames.get(userId);
    }

    /** The last pay order (/sign) request. */
    public JSONObject getLastSign() {
        return lastSign;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("GET".equals(method) && path.equals("/pay/page")) {
                send(ex, 200, "text/html; charset=utf-8", payPage(query(ex, "order")).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && path.startsWith("/download/")) {
                byte[] apk = files.get(path.substring("/download/".length()));
                if (apk == null) json(ex, 404, obj("msg", "not found"));
                else send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (!"POST".equals(method) || !isPostPath(path)) {
                json(ex, 404, obj("msg", "not found"));
            } else {
                JSONObject body;
                try {
                    body = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    json(ex, 400, obj("msg", "bad request"));
                    return;
                }
                json(ex, 200, post(path, body));
            }
        } catch (RuntimeException e) {
            json(ex, 500, obj("msg", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static boolean isPostPath(String p) {
        switch (p) {
            case "/login": case "/sign": case "/rest/pay/sign/gateway": case "/roleinfo":
            case "/realname": case "/announceVerify": case "/checkUpdate/check":
                return true;
            default:
                return false;
        }
    }

    private JSONObject post(String path, JSONObject j) {
        switch (path) {
            case "/login": {
                if (!signed(j, join(j, "userId", "sid", "gameId", "channel"))) return obj("code", "SYLG_001", "msg", "sign error");
                String sid = field(j, "sid");
                String user = j.has("userId") ? field(j, "userId") : "";
                if (user.isEmpty()) user = sidUsers.computeIfAbsent(sid, s -> "u" + counter.incrementAndGet());
                return obj("code", "SYLG_000", "userId", user, "sid", sid);
            }
            case "/sign": {
                lastSign = j;
                String user = j.has("userId") ? field(j, "userId") : "";
                if (user.isEmpty()) return obj("status", 1, "msg", "userId is empty", "extend", "");
                String orderId = "NS" + System.currentTimeMillis() + counter.incrementAndGet();
                JSONObject r = obj("status", h5Pay ? 115 : 0, "msg", orderId + "@" + user,
                        "extend", md5(orderId + "|" + appKey));
                return h5Pay ? put(r, "syPay", "1") : r;
            }
            case "/rest/pay/sign/gateway": {
                String order = field(j, "cpOrderId");
                String text = "appId=" + field(j, "appId") + "&cpOrderId=" + order + "&uid=" + field(j, "uid")
                        + "&price=" + field(j, "price") + "&goodsName=" + field(j, "goodsName") + "||" + appKey;
                if (!signed(j, text)) return obj("status", "SYZFQM_001", "msg", "sign error");
                payOrders.put(order, j);
                return obj("status", "SYZFQM_000", "msg",
                        getBaseUrl() + "/pay/page?order=" + URLEncoder.encode(order, StandardCharsets.UTF_8));
            }
            case "/roleinfo": {
                if (!signed(j, join(j, "appId", "channel", "userId", "roleId", "OStype", "dataType"))) {
                    return obj("status", "SYCJ_001", "msg", "sign error");
                }
                roles.put(field(j, "roleId"), j);
                return obj("status", "SYCJ_000", "msg", "ok");
            }
            case "/realname": {
                if (!signed(j, join(j, "userId", "identity", "agesection", "appId", "gameId", "ext", "channel"))) {
                    return obj("code", "SYSMRZ_002", "status", "sign error");
                }
                return realNames.putIfAbsent(field(j, "userId"), j) == null
                        ? obj("code", "SYSMRZ_000", "status", "ok") : obj("code", "SYSMRZ_001", "status", "exists");
            }
            case "/announceVerify": {
                if (!signed(j, join(j, "gameId", "channel"))) return obj("status", "SYGG_001", "msg", "sign error");
                String[] a = announcement;
                return a == null ? obj("status", "SYGG_000", "msg", "暂无公告")
                        : obj("status", "SYGG_000", "msg", "获取公告信息成功", "title", a[0], "content", a[1]);
            }
            default: { // /checkUpdate/check
                if (!signed(j, join(j, "gameId", "channelId", "subChannel", "packageName", "versionCode",
                        "versionName", "imei"))) {
                    return obj("code", "SYQG_002", "msg", "sign error");
                }
                String pkg = field(j, "packageName");
                Update u = updates.get(pkg);
                if (u == null || u.versionCode <= parseInt(field(j, "versionCode"))) return obj("code", "SYQG_001", "msg", "no update");
                return obj("code", "SYQG_000", "data", obj("versionName", u.versionName,
                        "versionCode", String.valueOf(u.versionCode), "packageName", pkg,
                        "packageSize", String.valueOf(u.size), "updateInfo", u.updateInfo,
                        "downloadUrl", getBaseUrl() + "/download/" + u.fileName, "packageMd5", u.packageMd5));
            }
        }
    }

    private String payPage(String order) {
        JSONObject p = order == null ? null : payOrders.get(order);
        String goods = p == null ? "" : field(p, "goodsName");
        String price = p == null ? "" : field(p, "price");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Pay</title></head><body>"
                + "<h3>Order " + esc(order) + "</h3><p>Goods: " + esc(goods) + "</p><p>Price: " + esc(price) + "</p>"
                + "<button id=\"back\" onclick=\"window.webview.back()\">Back</button> "
                + "<button id=\"fail\" onclick=\"window.webview.callback('201','支付失败')\">Cancel</button>"
                + "</body></html>";
    }

    // ---- shared helpers ----

    /** Field as the client's StringBuilder wrote it: "null" when missing. */
    private static String field(JSONObject j, String k) {
        try {
            return j.has(k) ? String.valueOf(j.get(k)) : "null";
        } catch (JSONException e) {
            return "null";
        }
    }

    /** Fields joined with "|", appKey last. */
    private String join(JSONObject j, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) sb.append(field(j, k)).append('|');
        return sb.append(appKey).toString();
    }

    private static boolean signed(JSONObject j, String text) {
        return j.has("sign") && md5(text).equals(field(j, "sign"));
    }

    public static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject put(JSONObject o, String k, Object v) {
        try {
            return o.put(k, v == null ? JSONObject.NULL : v);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void json(HttpExchange ex, int code, JSONObject body) throws IOException {
        send(ex, code, JSON_TYPE, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** args: [port, default 18080] [appKey, default {@value #DEFAULT_APP_KEY}]; runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String key = args.length > 1 ? args[1] : DEFAULT_APP_KEY;
        NSdkBackend backend = new NSdkBackend(port, key);
        backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println(backend.getBaseUrl());
    }
}
