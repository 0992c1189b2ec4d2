/*
 * Stand-in for the app's API server (qkhl_api/index.php), which can't be reached from here.
 * It serves only what the app calls: kxwapi/Sign/doSign, kxwapi/Version/update and
 * Phone/Contact/index, computing each answer from the request and its own in-memory state.
 *
 * Run: java stubs/ApiServer.java PORT APP_ID=VERSION_ID.VERSION_MINI ...
 *   e.g. java stubs/ApiServer.java 8080 0=3.2  (app 0's latest version is id 3, mini 2)
 * Point the app at it with the prefs "server" and "update_server" = "127.0.0.1:PORT".
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    private static final String BASE = "/qkhl_api/index.php/";
    /** app_id -> latest {version_id, version_mini} */
    private static final Map<String, int[]> latest = new HashMap<>();
    /** uid -> epoch seconds at which that user's next sign-in opens */
    private static final Map<String, Long> signedUntil = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        for (int i = 1; i < args.length; i++) {
            String[] app = args[i].split("=");
            String[] version = app[1].split("\\.");
            latest.put(app[0], new int[] {Integer.parseInt(version[0]), Integer.parseInt(version[1])});
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("ApiServer listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> f = form("POST".equals(ex.getRequestMethod())
                ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : ex.getRequestURI().getRawQuery());
        if (path.equals(BASE + "kxwapi/Sign/doSign")) {
            send(ex, 200, "application/json", doSign(f));
        } else if (path.equals(BASE + "kxwapi/Version/update")) {
            send(ex, 200, "application/json", update(f, "http://" + ex.getRequestHeaders().getFirst("Host")));
        } else if (path.equals(BASE + "Phone/Contact/index")) {
            send(ex, 200, "text/html", "<html><head><title>联系我们</title></head><body><h1>联系我们</h1>"
                    + "<p>您的电话: " + f.getOrDefault("telephone", "") + "</p></body></html>");
        } else {
            send(ex, 404, "text/plain", "not found: " + path);
        }
    }

    private static String doSign(Map<String, String> f) {
        String uid = f.getOrDefault("uid", "").trim();
        if (uid.isEmpty()) {
            return json("102", "用户id不能为空", null);
        }
        long now = System.currentTimeMillis() / 1000;
        Long until = signedUntil.get(uid);
        if (until != null && now < until) {
            return json("203", "今天已经签到过了", null);
        }
        long next = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        signedUntil.put(uid, next);
        return json("201", "签到成功", "{\"lasttime\":" + next + "}");
    }

    private static String update(Map<String, String> f, String self) {
        int[] newest = latest.get(f.getOrDefault("app_id", ""));
        String id = f.getOrDefault("version_id", "");
        String mini = f.getOrDefault("version_mini", "");
        if (newest == null || !id.matches("\\d+") || !mini.matches("\\d+")) {
            return json("101", "未知的应用或版本", null);
        }
        int major = Integer.parseInt(id);
        int minor = Integer.parseInt(mini);
        if (major > newest[0] || major == newest[0] && minor >= newest[1]) {
            return json("205", "已是最新版本", "{\"type\":\"0\"}");
        }
        // type 2: the version_id is behind, 1: only the version_mini
        String type = major < newest[0] ? "2" : "1";
        String apk = self + "/apk/" + f.get("app_id") + "-" + newest[0] + "." + newest[1] + ".apk";
        return json("202", "发现新版本" + newest[0] + "." + newest[1], "{\"type\":\"" + type + "\",\"apk_url\":\"" + apk + "\"}");
    }

    private static String json(String code, String message, String data) {
        return "{\"code\":\"" + code + "\",\"message\":\"" + message + "\",\"data\":" + (data == null ? "{}" : data) + "}";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        if (body == null) {
            return f;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
