// Stand-in part: https for the backend stand-in (the few https://www.….example/api/app.php
// addresses the code names, and the outside hosts in HOSTS). A CONNECT proxy on 127.0.0.1 ends TLS
// with a self-signed certificate made at the first start (JDK keytool) and passes the plain HTTP on
// to the Backend server; startAsProxy makes this JVM trust that certificate (also as its
// javax.net.ssl.trustStore) and send https through the proxy.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

final class Tls {
    /** The https hosts the code names; the certificate covers them (and *.example). */
    private static final String[] HOSTS = {"www.shop-api.example", "www.shop-host.example", "www.shop.example",
            "www.houseapp.example", "www.api-server.example", "www.order-api.example", "www.shop-service.example",
            "api-cn.faceplusplus.com", "ysfile.cn-bj.ufileos.com"};
    private static final char[] PASS = "changeit".toCharArray();

    private final ServerSocket listener;
    private final SSLContext server;
    final SSLContext client;
    /** The certificate alone as a trust store file, for clients that build their own trust (javax.net.ssl.trustStore). */
    final File trustStore;

    /** The key and certificate, made once a JVM: a client that keeps the trust it built (okhttp) goes on trusting them. */
    private static File ks;

    Tls(int httpPort) throws Exception {
        if (ks == null) ks = keytool();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            keys.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS);
        server = SSLContext.getInstance("TLS");
        server.init(kmf.getKeyManagers(), null, null);
        Certificate cert = keys.getCertificate("backend");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("backend", cert);
        trustStore = new File(ks.getPath() + ".trust");
        trustStore.deleteOnExit();
        try (OutputStream file = new java.io.FileOutputStream(trustStore)) {
            trust.store(file, PASS);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);

        listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> accept(httpPort), "backend-tls");
        t.setDaemon(true);
        t.start();
    }

    private static File keytool() throws Exception {
        File ks = File.createTempFile("backend", ".p12");
        ks.delete();
        ks.deleteOnExit();
        StringBuilder san = new StringBuilder("SAN=dns:*.example,dns:localhost,ip:127.0.0.1");
        for (String h : HOSTS) san.append(",dns:").append(h);
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "backend",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=backend stand-in",
                "-ext", san.toString(), "-keystore", ks.getPath(), "-storetype", "PKCS12",
                "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IOException("keytool: " + new String(out, StandardCharsets.UTF_8));
        return ks;
    }

    int port() { return listener.getLocalPort(); }

    void close() {
        try {
            listener.close();
        } catch (IOException ignored) {
        }
    }

    private void accept(int httpPort) {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                Thread t = new Thread(() -> tunnel(s, httpPort), "backend-tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers CONNECT, ends TLS, and pipes the plain bytes to the HTTP server. */
    private void tunnel(Socket s, int httpPort) {
        try {
            InputStream in = s.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int state = 0;
            while (state < 4) {
                int b = in.read();
                if (b < 0) { s.close(); return; }
                head.write(b);
                state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
            }
            String line = head.toString(StandardCharsets.ISO_8859_1.name()).split("\r\n")[0];
            if (!line.startsWith("CONNECT ")) {
                s.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                s.close();
                return;
            }
            s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            s.getOutputStream().flush();
            SSLSocket tls = (SSLSocket) server.getSocketFactory().createSocket(s, null, s.getPort(), true);
            tls.setUseClientMode(false);
            tls.startHandshake();
            Socket plain = new Socket("127.0.0.1", httpPort);
            pipe(plain.getInputStream(), tls.getOutputStream(), tls, plain);
            pipe(tls.getInputStream(), plain.getOutputStream(), plain, tls);
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void pipe(InputStream from, OutputStream to, Socket a, Socket b) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                for (int n; (n = from.read(buf)) > 0; ) {
                    to.write(buf, 0, n);
                    to.flush();
                }
            } catch (IOException ignored) {
            } finally {
                try {
                    a.close();
                    b.close();
                } catch (IOException ignored) {
                }
            }
        }, "backend-pipe");
        t.setDaemon(true);
        t.start();
    }
}
