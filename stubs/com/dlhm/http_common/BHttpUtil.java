// Stand-in for the union SDK's HTTP client (module http_common): called members only.
// A form POST on a background thread, signed with the app key; the callback runs on the main looper.
package com.dlhm.http_common;

import android.os.Handler;
import android.os.Looper;

import com.dlhm.http_common.callback.BHttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class BHttpUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String appSignKey = "";

    public static void setAppSignKey(String key) {
        appSignKey = key == null ? "" : key;
    }

    /**
     * needSign adds the form's sign; showError belongs to the real client's UI and is not used here.
     */
    public static void post(String url, Map<String, Object> params, boolean needSign, boolean showError,
                            BHttpCallback callback) {
        send(url, params, needSign, callback);
    }

    /**
     * The same form POST as post; the two differ only in the backend they serve.
     */
    public static void postLumen(String url, Map<String, Object> params, boolean needSign, boolean showError,
                                 BHttpCallback callback) {
        send(url, params, needSign, callback);
    }

    private static void send(final String url, Map<String, Object> params, boolean needSign,
                             final BHttpCallback callback) {
        final Map<String, String> form = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        if (needSign) {
            form.put("sign", sign(form, appSignKey));
        }
        new Thread(() -> {
            Runnable answer;
            try {
                String body = request(url, form);
                answer = () -> callback.onResponse(body);
            } catch (IOException e) {
                int code = e instanceof HttpStatusException ? ((HttpStatusException) e).status : -1;
                answer = () -> callback.onFailure(code, e);
            }
            MAIN.post(answer);
        }).start();
    }

    private static String request(String url, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new HttpStatusException(status, url);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    /**
     * md5 of the sorted "key=value&" pairs followed by the app key.
     */
    private static String sign(Map<String, String> sortedForm, String key) {
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedForm.entrySet()) {
            plain.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        plain.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status, String url) {
            super("HTTP " + status + " from " + url);
            this.status = status;
        }
    }
}
