/*
 * Runs every service request the same way: post queues the work on a shared thread pool, request
 * sends the params as a UTF-8 url-encoded POST and returns the raw bytes, and parse checks the
 * code envelope and converts data. The result, or any exception thrown along the way, is posted to
 * the main looper. The listener's onSuccess or onError therefore runs on the UI thread exactly
 * once per call.
 */
package cn.ixteren.service.util;

import android.os.Handler;
import android.os.Looper;

import cn.ixteren.imp.ICommonListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 所有服务共用的请求：在后台线程以表单 POST 请求，应答 {"code":1,"msg":"","data":...} 在主线程回调。
 * data 为对象时转成 type，为数组时转成 type 的列表，为数字时为 Long。
 */
public class RequestUtil {

    /**
     * A cached pool starts a thread for each concurrent request and reuses idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(final String url, final Map<String, ?> params, final Class<?> type, final ICommonListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    // Network, JSON and conversion failures, and a code other than 1, are all
                    // caught here and delivered through onError.
                    result = parse(new JSONObject(new String(request(url, params), StandardCharsets.UTF_8)), type);
                } catch (Exception e) {
                    result = e;
                }
                // result is assigned in two branches, so a final copy is needed for the inner
                // Runnable.
                final Object answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer instanceof Exception) {
                            listener.onError((Exception) answer);
                        } else {
                            listener.onSuccess(answer);
                        }
                    }
                });
            }
        });
    }

    private static Object parse(JSONObject json, Class<?> type) throws Exception {
        // A missing code reads as 0 and counts as failure; msg becomes the exception message, or
        // empty when absent.
        if (json.optInt("code") != 1) {
            throw new Exception(json.optString("msg"));
        }
        // A missing data key and JSON null both yield null, which then reaches onSuccess.
        Object data = json.isNull("data") ? null : json.get("data");
        if (data instanceof JSONArray) {
            return JsonUtil.fromJsonArray((JSONArray) data, type);
        } else if (data instanceof JSONObject) {
            return JsonUtil.fromJson((JSONObject) data, type);
        } else if (data instanceof Number) {
            // Every number becomes a Long, so 3.7 becomes 3; strings and booleans are returned
            // unchanged.
            return ((Number) data).longValue();
        }
        return data;
    }

    /**
     * Joins the params as key=value pairs with '&', using String.valueOf for each value, so
     * {tab=1} becomes "tab=1" and a null value is sent as "null".
     */
    static byte[] request(String url, Map<String, ?> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 10 s to connect and 15 s per read; a timeout throws and reaches the listener as onError.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for HTTP error statuses, so a 4xx or 5xx reply goes to onError
        // without its body being parsed.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } finally {
            // Runs whether the read succeeds or fails, so the connection is always released.
            conn.disconnect();
        }
    }
}
