/*
 * Runs a small blocking HTTP/1.0 server: the constructor binds the port and starts a daemon accept
 * thread, and each accepted socket gets its own thread running handle. handle parses the request
 * line, the headers, the query string and a Content-Length body (url-encoded or multipart), then
 * calls serve and writes its Response with Connection: close. Subclasses override serve to route
 * requests; the default serves files under rootDir. Multipart file parts are written to uploadDir,
 * which starts equal to rootDir and, being protected, can be reassigned by a subclass.
 */
package cn.ixteren.service.nanohttpd;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 小型 HTTP 服务器：构造时开始监听端口，每个请求交给 serve。
 * 默认的 serve 提供 wwwroot 下的文件（相对路径以外部存储根目录为起点，"/" 为 index.html）。
 * multipart 上传的文件以原文件名存入 uploadDir：parms 中为文件名，files 中为存放路径。
 */
public class NanoHTTPD {

    private final ServerSocket serverSocket;
    private final File rootDir;
    protected File uploadDir;

    public NanoHTTPD(int port, File wwwroot) throws IOException {
        // A relative wwwroot is resolved against external storage, so "songs" becomes <external
        // storage>/songs; an absolute path is used as is.
        rootDir = wwwroot.isAbsolute() ? wwwroot : new File(Environment.getExternalStorageDirectory(), wwwroot.getPath());
        uploadDir = rootDir;
        // Binding happens here, so a busy port throws IOException to the caller before any thread
        // starts.
        serverSocket = new ServerSocket(port);
        Thread listener = new Thread(new Runnable() {
            @Override
            public void run() {
                // accept blocks until a client connects; once stop closes the socket it throws,
                // and the return ends this loop and the listener thread.
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        // One unpooled thread per connection, so a slow client doesn't hold up
                        // accepting the next one.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(socket);
                            }
                        }).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
        // Daemon so the listener thread doesn't keep the process alive on its own.
        listener.setDaemon(true);
        listener.start();
    }

    /**
     * Closing the server socket makes the pending accept fail, which ends the listener thread;
     * connections already being handled finish on their own threads.
     */
    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole reply is held in memory; status is the text after "HTTP/1.0 ", such as "200 OK",
     * and data.length becomes Content-Length.
     */
    public static class Response {
        public final String status;
        public final String mimeType;
        public final byte[] data;

        public Response(String status, String mimeType, byte[] data) {
            this.status = status;
            this.mimeType = mimeType;
            this.data = data;
        }
    }

    public Response serve(String uri, String method, Properties header, Properties parms, Properties files) {
        // uri arrives decoded and without its query; "/" maps to index.html, and "/a/b.mp3"
        // becomes rootDir/a/b.mp3.
        File file = new File(rootDir, "/".equals(uri) ? "index.html" : uri);
        // Directories, missing files and any uri containing ".." all get 404.
        if (!file.isFile() || uri.contains("..")) {
            return new Response("404 Not Found", "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = new FileInputStream(file)) {
            // The file is read fully into memory; only names ending in .html get text/html, and
            // everything else is sent as application/octet-stream.
            return new Response("200 OK", file.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", readAll(in, -1));
        } catch (IOException e) {
            return new Response("500 Internal Server Error", "text/plain", new byte[0]);
        }
    }

    private void handle(Socket socket) {
        // try-with-resources closes the streams and the socket after the reply, which matches the
        // Connection: close header.
        try (Socket s = socket; InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            // The request line has the form "GET /x?a=1 HTTP/1.1": index 0 is the method and index
            // 1 the target. With fewer than two tokens the connection closes with no reply.
            String[] request = readLine(in).split(" ");
            if (request.length < 2) {
                return;
            }
            Properties header = new Properties();
            String line;
            // Headers end at the first empty line; readLine also returns "" at end of stream, so a
            // truncated request stops here too.
            while (!(line = readLine(in)).isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    // Names are lower-cased so the content-length and content-type lookups below
                    // match any client casing; a repeated header keeps its last value.
                    header.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            Properties parms = new Properties();
            Properties files = new Properties();
            String uri = request[1];
            int query = uri.indexOf('?');
            if (query >= 0) {
                // Query parameters go into parms first, so a body field with the same name later
                // overwrites them.
                decodeForm(uri.substring(query + 1), parms);
                uri = uri.substring(0, query);
            }
            // Only the path part is percent-decoded, after the query is split off; URLDecoder also
            // turns '+' into a space.
            uri = URLDecoder.decode(uri, "UTF-8");
            // Reads exactly Content-Length bytes, or none when the header is absent; a non-numeric
            // value throws NumberFormatException, caught below as a RuntimeException.
            byte[] body = readAll(in, Integer.parseInt(header.getProperty("content-length", "0")));
            String contentType = header.getProperty("content-type", "");
            if (contentType.startsWith("multipart/form-data")) {
                // The header's boundary gets a "--" prefix because that is how it appears as a
                // separator line inside a multipart body.
                decodeMultipart(body, "--" + contentType.substring(contentType.indexOf("boundary=") + 9), parms, files);
            } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(new String(body, StandardCharsets.UTF_8), parms);
            }
            Response response = serve(uri, request[0], header, parms, files);
            // Content-Length is always sent and the connection then closes, so the client knows
            // where the body ends either way.
            out.write(("HTTP/1.0 " + response.status + "\r\nContent-Type: " + response.mimeType + "\r\nContent-Length: "
                    + response.data.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(response.data);
            out.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the body from one boundary marker to the next, writing file parts to uploadDir and
     * putting text parts into parms. It stops at the first marker not followed by both a blank
     * header line and another marker, which includes the closing marker.
     */
    private void decodeMultipart(byte[] body, String boundary, Properties parms, Properties files) throws IOException {
        byte[] marker = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, marker, 0);
        while (start >= 0) {
            // The +2 skips the CRLF after the marker; with a 10-byte marker at 0, the headers
            // start at 12.
            int headersStart = start + marker.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, marker, headersStart);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            int dataStart = headersEnd + 4;
            // next - 2 drops the CRLF that belongs to the following marker line, so part data ends
            // exactly at its last byte.
            int dataEnd = next - 2;
            // A part with a non-empty filename is a file; other parts that have a name are text
            // fields, and parts without a name are skipped.
            if (name != null && fileName != null && !fileName.isEmpty()) {
                uploadDir.mkdirs();
                // Only the last path component of the client's filename is kept, and an existing
                // file with that name is overwritten.
                File target = new File(uploadDir, new File(fileName).getName());
                try (OutputStream out = new FileOutputStream(target)) {
                    out.write(body, dataStart, dataEnd - dataStart);
                }
                // Under the form field name, parms gets the stored file name and files gets its
                // full path.
                parms.put(name, target.getName());
                files.put(name, target.getPath());
            } else if (name != null) {
                parms.put(name, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    /**
     * Finds key="value" in a part's header block when the key is preceded by a space or a
     * semicolon, so that "name" never matches inside "filename". For `form-data; name="song";
     * filename="a.mp3"`, key name gives song. Returns null when the key is absent.
     */
    private static String attribute(String headers, String key) {
        String token = " " + key + "=\"";
        int at = headers.indexOf(token);
        if (at < 0) {
            token = ";" + key + "=\"";
            at = headers.indexOf(token);
        }
        return at < 0 ? null : headers.substring(at + token.length(), headers.indexOf('"', at + token.length()));
    }

    /**
     * Plain byte-by-byte search for pattern starting at from, with a negative from treated as 0.
     * Returns -1 when the pattern is not found or is longer than the data left.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Splits on '&', then on the first '=' of each pair, and decodes both sides. Pairs without '='
     * or with an empty name are dropped, and a later duplicate name replaces an earlier one.
     */
    private static void decodeForm(String form, Properties parms) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                parms.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /**
     * Reads one byte at a time up to LF and drops CR, so it never consumes body bytes that readAll
     * reads next from the same buffered stream.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    /** length 为 -1 时读到流结束 */
    private static byte[] readAll(InputStream in, int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int total = 0;
        int n;
        // With a length, each read asks only for what is left, so nothing past the body is
        // consumed; a length of 10000 reads 8192 then 1808. End of stream stops the loop early
        // with fewer bytes.
        while ((length < 0 || total < length) && (n = in.read(buffer, 0, length < 0 ? buffer.length : Math.min(buffer.length, length - total))) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return out.toByteArray();
    }
}
