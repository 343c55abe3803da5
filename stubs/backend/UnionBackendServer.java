// Stand-in for the union backend (authorize, pay, data, game and m domains), which can't be had here:
// a JDK HttpServer on 127.0.0.1 at a free port. It routes by the path's last segment and answers
// {"ret":..,"msg":..,"content":..} computed from the request's form. A request missing a field the
// route needs (the sign included) gets ret 0 and a msg naming it. Orders stay unpaid. It keeps the
// last form each path received.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class UnionBackendServer {
    private final HttpServer server;
    private final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();

    private UnionBackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static UnionBackendServer start() throws IOException {
        UnionBackendServer backend = new UnionBackendServer();
        backend.server.start();
        return backend;
    }

    /**
     * The value for the union.domain property.
     */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The last form posted to this address's path, or null.
     */
    public Map<String, String> received(String url) {
        return received.get(URI.create(url).getPath());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new TreeMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        received.put(path, form);
        JSONObject answer;
        try {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), form);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject answer(String route, Map<String, String> form) throws JSONException {
        String[] required;
        Object content;
        switch (route) {
            case "otherOpenAuthorize":
                required = new String[]{"open_id", "open_key", "flag"};
                content = new JSONObject()
                        .put("authorize_code", digest(get(form, "open_id") + ":" + get(form, "open_key")).substring(0, 16))
                        .put("union_user_account", get(form, "flag") + "_" + get(form, "open_id"));
                break;
            case "order":
                required = new String[]{"access_token", "out_trade_no", "total_charge"};
                content = new JSONObject()
                        .put("order_id", digest(get(form, "out_trade_no")).substring(0, 20))
                        .put("out_trade_no", get(form, "out_trade_no"))
                        .put("total_charge", get(form, "total_charge"))
                        .put("pay_status", 0);
                break;
            case "strategyOfApplication":
                required = new String[]{"out_trade_no", "method"};
                content = new JSONObject().put("url", "");
                break;
            case "meizuOrder":
                required = new String[]{"cp_order_id", "total_price"};
                content = paySign(form);
                break;
            case "getAdvertChannel":
                required = new String[]{"ad_id"};
                content = new JSONObject().put("channel", "ch_" + digest(get(form, "ad_id")).substring(0, 8));
                break;
            case "activeAccept":
            case "recordJunhaiParams":
                required = new String[0];
                content = "";
                break;
            case "virtualCode":
                required = new String[0];
                content = new JSONObject().put("virtual_code", digest(get(form, "sign")).substring(0, 16));
                break;
            case "userAntiCheck":
                required = new String[]{"user_id", "access_token"};
                content = new JSONObject().put("user_id", get(form, "user_id")).put("indulge", 0);
                break;
            case "getClickData":
                required = new String[]{"data", "sdk_version"};
                content = new JSONObject().put("received", get(form, "data").length());
                break;
            default:
                if (!route.endsWith("Sign")) return null;
                required = new String[0];
                content = paySign(form);
        }
        if (get(form, "sign").isEmpty()) {
            return reject("sign");
        }
        for (String field : required) {
            if (get(form, field).isEmpty()) return reject(field);
        }
        return new JSONObject().put("ret", 1).put("msg", "success").put("content", content);
    }

    private static JSONObject reject(String field) throws JSONException {
        return new JSONObject().put("ret", 0).put("msg", "缺少参数: " + field).put("content", "");
    }

    private static String get(Map<String, String> form, String key) {
        return form.getOrDefault(key, "");
    }

    /**
     * A pay sign: the digest of the sorted form, its own sign left out.
     */
    private static String paySign(Map<String, String> form) {
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (!entry.getKey().equals("sign")) {
                plain.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return digest(plain.toString());
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
