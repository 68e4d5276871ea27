package com.zentero.framework.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Sends every request: a POST off the main thread, answered on the main looper. The system
 * property pay.server replaces the pay server's base URL that the code names.
 */
public class RequestManager {
    public static final String HOST = "https://pay-service.example";
    private static final Map<Context, Set<Callback>> PENDING = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        /** status is -1 when no answer came; body is then the error's text. */
        void onResponse(int status, String body);
    }

    public static String url(String url) {
        return url.replace(HOST, System.getProperty("pay.server", HOST));
    }

    public static void post(Context context, String url, String cookie, RequestParams params, Callback callback) {
        final Set<Callback> pending = PENDING.computeIfAbsent(context, c -> new HashSet<>());
        pending.add(callback);
        new Thread(() -> {
            int status = -1;
            String body;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url(url)).openConnection();
                conn.setDoOutput(true);
                conn.setRequestProperty("Cookie", cookie);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                }
                status = conn.getResponseCode();
                body = status < 400 ? new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                        : conn.getResponseMessage();
            } catch (IOException e) {
                body = e.toString();
            }
            final int s = status;
            final String b = body;
            MAIN.post(() -> {
                if (pending.remove(callback)) callback.onResponse(s, b);
            });
        }).start();
    }

    /** Drops the context's pending requests: their callbacks never run. */
    public static void cancelRequests(Context context) {
        Set<Callback> pending = PENDING.remove(context);
        if (pending != null) pending.clear();
    }
}
