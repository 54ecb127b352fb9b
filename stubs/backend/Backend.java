// Stand-in for the app's web backend (http://www.….example/api/app.php, app3.php, wap/m.php and
// the other hosts the code names). One small HTTP server on 127.0.0.1; the JVM's http.proxyHost /
// http.proxyPort settings send the app's HTTP to it, so every host name in the code stays as it
// is. Posted forms (urlencoded or multipart) are answered by Actions from the in-memory Db;
// uploaded files are kept in memory and served back at /upload/N.ext on any host; the file store's
// bucket hosts and signing URL are answered by FileStore.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Runs one loopback HttpServer whose single root handler tries each answer in turn: FileStore,
 * then the stored /upload/ files, then Outside, then Actions for paths ending in .php; any other
 * image path gets a 404, and any other path gets a small HTML page naming the host and path.
 * Before Outside and Actions are asked, the query and body are merged into one parameter map, and
 * a body value replaces a query value of the same name. Multipart file parts are saved into
 * db.files under a fresh id, and their URLs are collected per field in uploads. All requests share
 * the static server, tls and db fields, and Actions calls are serialized by locking on db. Calling
 * start again returns the running port and keeps the same Db, so a new Db is built only after
 * stop, which also clears the proxy and trust-store properties that startAsProxy set. A
 * RuntimeException during a request becomes a 500 reply carrying the exception text.
 */
public final class Backend {
    private static HttpServer server;
    private static Tls tls;
    static Db db;

    private Backend() {}

    /** Starts the server (fresh state from seed.json) and returns its port. */
    public static synchronized int start() throws IOException {
        if (server != null) return server.getAddress().getPort();
        db = new Db();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    /**
     * Starts the server and points this JVM's HTTP (http.proxyHost/Port) at it; https goes to
     * the CONNECT proxy (https.proxyHost/Port), whose certificate this JVM is made to trust.
     */
    public static synchronized int startAsProxy() throws IOException {
        int port = start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            if (tls == null) tls = new Tls(port);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(tls.port()));
            javax.net.ssl.SSLContext.setDefault(tls.client);
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(tls.client.getSocketFactory());
            System.setProperty("javax.net.ssl.trustStore", tls.trustStore.getPath()); // okhttp's own trust (the UFile SDK)
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        } catch (Exception e) {
            System.err.println("backend stand-in: no https (" + e + ")");
        }
        return port;
    }

    /** The user names of the seeded users (the IM stand-in holds an account for each, as the app's IM server would). */
    @SuppressWarnings("unchecked")
    public static List<String> seededUserNames() {
        List<String> names = new ArrayList<>();
        for (Object u : (List<Object>) ((Map<String, Object>) Json.parse(Db.readSeed())).get("user"))
            names.add(Db.str(((Map<String, Object>) u).get("username")));
        return names;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        if (tls != null) tls.close();
        tls = null;
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        if (port == 0) {
            port = start();
        } else {
            db = new Db();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", Backend::handle);
            server.start();
        }
        System.out.println("backend stand-in on 127.0.0.1:" + port + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            if (FileStore.answer(ex, db, host, path)) return;
            if (path.startsWith("/upload/")) {
                byte[] b = db.files.get(path);
                send(ex, b == null ? 404 : 200, contentType(path), b == null ? new byte[0] : b);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, List<String>> uploads = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, ct, host, params, uploads);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
            }
            String outside = Outside.answer(db, path, params, uploads);
            if (outside != null) {
                send(ex, 200, "application/json; charset=utf-8", outside.getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".php")) {
                String action = params.containsKey("action") ? params.get("action") : params.get("act");
                String answer;
                synchronized (db) {
                    answer = Actions.answer(db, action, params, uploads);
                }
                send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            } else if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                String page = "<html><head><meta charset=\"utf-8\"><title>" + host + path
                        + "</title></head><body><p>" + host + path + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
        }
        ex.close();
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".amr") || p.endsWith(".mp3")) return "audio/" + p.substring(p.lastIndexOf('.') + 1);
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    /** Parses a urlencoded form; text is treated as UTF-8. */
    private static void parseForm(String raw, Map<String, String> out) {
        if (raw == null || raw.isEmpty()) return;
        byte[] bytes = raw.getBytes(StandardCharsets.ISO_8859_1);
        String s = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        String latin = URLDecoder.decode(s, StandardCharsets.ISO_8859_1);
        return new String(latin.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** Text parts become params; file parts are stored and their address is put in the param. */
    private static void parseMultipart(byte[] body, String ct, String host, Map<String, String> params,
                                       Map<String, List<String>> uploads) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2;
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename == null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "";
                    String p = "/upload/" + db.newId() + ext;
                    db.files.put(p, data);
                    String url = "http://" + (host == null ? "127.0.0.1" : host) + p;
                    uploads.computeIfAbsent(name, k -> new ArrayList<>()).add(url);
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
