package com.tencent.cos;

import com.tencent.cos.model.COSRequest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for the Tencent COS upload client: sends the file to the backend replacement's store
 * (the endpoint given), which keeps it and answers with its URL. Blocking; call it off the main thread.
 */
public class COSClient {

    public interface ProgressListener {
        void onProgress(COSRequest request, long sent, long total);
    }

    private final String endpoint;

    public COSClient(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Returns the stored file's URL and throws on failure, unlike the COS SDK, whose putObject
     * answers with a result object.
     */
    public String putObject(COSRequest request, ProgressListener listener) throws IOException {
        File file = new File(request.getLocalPath());
        HttpURLConnection conn = (HttpURLConnection) new URL(endpoint + "?name="
                + URLEncoder.encode(System.currentTimeMillis() + "_" + file.getName(), "UTF-8")).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(file.length());
        long sent = 0;
        try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                sent += n;
                listener.onProgress(request, sent, file.length());
            }
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                answer.write(buffer, 0, n);
            }
        } finally {
            conn.disconnect();
        }
        try {
            return new JSONObject(new String(answer.toByteArray(), StandardCharsets.UTF_8)).getString("data");
        } catch (Exception e) {
            throw new IOException("upload refused", e);
        }
    }
}
