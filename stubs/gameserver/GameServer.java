/*
 * Stand-in for the game's server, which checks for updates, verifies players and makes orders: a
 * small HTTP server on this machine, started in-process by the example and the tests. It answers
 * each POST (update, login, order; form-encoded) from what it is sent, in JSON with status "0" for
 * success.
 */
package gameserver;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class GameServer {
    /** The server's own ids at Huawei pay. */
    private static final String APPLICATION_ID = "10086001";
    private static final String MERCHANT_ID = "890086000001";
    private static final String SERVICE_CATALOG = "X6";

    /** Versions below this must update first; 0 unless set. */
    public volatile long minVersion;
    private final HttpServer server;
    private final Map<String, Long> firstLogin = new ConcurrentHashMap<String, Long>();
    private final Map<String, Integer> orders = new ConcurrentHashMap<String, Integer>();
    private final AtomicLong orderCount = new AtomicLong();
    /** The form of the last order made; null before any. */
    public volatile Map<String, String> lastOrder;

    /** Starts on the port of the url in the app's SDK settings file. */
    public static GameServer start(Context context) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = context.getAssets().open("csmaster_config.properties")) {
            settings.load(in);
        }
        return new GameServer(new URL(settings.getProperty("url")).getPort());
    }

    private GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                }
            }
            String path = exchange.getRequestURI().getPath();
            byte[] reply;
            try {
                reply = answer(path.substring(path.lastIndexOf('/') + 1), form).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject answer(String action, Map<String, String> form) throws JSONException {
        JSONObject reply = new JSONObject().put("status", "0");
        String username = form.get("username");
        switch (action) {
            case "update":
                return reply.put("force", Long.parseLong(form.get("versionCode")) < minVersion);
            case "login":
                String playerId = form.get("playerId");
                if (isEmpty(playerId) || isEmpty(form.get("playerSSign"))) {
                    return new JSONObject().put("status", "1").put("msg", "no Huawei player");
                }
                username = form.get("channel") + "_" + playerId;
                long now = System.currentTimeMillis();
                Long first = firstLogin.putIfAbsent(username, now);
                return reply.put("token", UUID.randomUUID().toString()).put("username", username).put("money", 0)
                        .put("timestamp", String.valueOf(now / 1000)).put("pay_times", orders.getOrDefault(username, 0))
                        .put("register", first == null)
                        .put("register_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(first == null ? now : first)));
            case "order":
                if (isEmpty(username) || !(Double.parseDouble(form.getOrDefault("amount", "0")) > 0)) {
                    return new JSONObject().put("status", "2").put("msg", "no amount or no user");
                }
                String orderId = System.currentTimeMillis() + "" + orderCount.incrementAndGet();
                orders.merge(username, 1, Integer::sum);
                lastOrder = form;
                Map<String, String> ext = new TreeMap<String, String>();
                ext.put("productName", form.getOrDefault("product_name", ""));
                ext.put("productDesc", form.getOrDefault("product_name_no_count", ""));
                ext.put("url", form.getOrDefault("developer_url", ""));
                ext.put("amount", form.get("amount"));
                ext.put("applicationID", APPLICATION_ID);
                ext.put("requestId", orderId);
                ext.put("merchantId", MERCHANT_ID);
                ext.put("merchantName", form.getOrDefault("app_name", ""));
                ext.put("extReserved", form.getOrDefault("extra_data", ""));
                ext.put("sdkChannel", form.getOrDefault("channel", ""));
                ext.put("serviceCatalog", SERVICE_CATALOG);
                ext.put("sign", digest(ext));
                return reply.put("order_id", orderId).put("ext", new JSONObject(ext).toString());
            default:
                return new JSONObject().put("status", "404").put("msg", "no such action: " + action);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** SHA-256, in hex, of key=value pairs joined by &, in key order. */
    private static String digest(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
