// Stand-in part: the file store the brand circle's pictures and videos go to (UCloud UFile; the app's
// UFileService uploads with the UFile SDK, cn.ucloud.ufile), answered by the same server.
// - The app's signing URL for uploads (http://www.app-host.example/ufilesdk/FileOperateSign.php):
//   the SDK posts the request to sign as JSON (method, bucket, key, content_type, content_md5,
//   date) and takes the answer text as it is: "UCloud <public key>:<signature>".
//   The signature is the SDK's own: Base64(HMAC-SHA1(private key, method\nmd5\ntype\ndate\n/bucket/key)),
//   with a private key made at start.
// - The bucket hosts (https://<bucket>.<region>.ufileos.com/<key>, the SDK's upload; the app links
//   the file at http://…/<key>): a PUT whose authorization and Content-MD5 match is kept as the
//   object /bucket/key; a GET serves it back.
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class FileStore {
    private static final Pattern BUCKET = Pattern.compile("([^.]+)\\.[^.]+\\.ufileos\\.com(:\\d+)?");
    private static final String PUBLIC_KEY = "backend-stand-in";
    private static final String PRIVATE_KEY = Long.toHexString(new SecureRandom().nextLong());

    private FileStore() {}

    /** Answers a signing URL or a bucket host and returns true; false for any other request. */
    static boolean answer(HttpExchange ex, Db db, String host, String path) throws IOException {
        if (path.equals("/ufilesdk/FileOperateSign.php")) {
            String answer;
            try {
                @SuppressWarnings("unchecked")
                Map<String, Object> p = (Map<String, Object>) Json.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                answer = sign(p);
            } catch (RuntimeException e) {
                answer = null;
            }
            if (answer == null) {
                Map<String, Object> error = new LinkedHashMap<>();
                error.put("code", 1);
                error.put("msg", "缺少参数method、bucket或key");
                answer = Json.write(error);
            }
            Backend.send(ex, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        Matcher m = BUCKET.matcher(host == null ? "" : host);
        if (!m.matches()) return false;
        String object = "/" + m.group(1) + path;
        if (!ex.getRequestMethod().equals("PUT")) {
            byte[] b = db.files.get(object);
            Backend.send(ex, b == null ? 404 : 200, Backend.contentType(path), b == null ? new byte[0] : b);
            return true;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        Headers h = ex.getRequestHeaders();
        String md5 = hex(body);
        String expected = "UCloud " + PUBLIC_KEY + ":" + signature("PUT", value(h, "Content-MD5"), value(h, "Content-Type"), value(h, "Date"), object);
        String error = !expected.equals(h.getFirst("Authorization")) ? "signature not match"
                : !value(h, "Content-MD5").isEmpty() && !md5.equalsIgnoreCase(h.getFirst("Content-MD5")) ? "content md5 not match" : null;
        if (error != null) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("RetCode", -148653);
            answer.put("ErrMsg", error);
            Backend.send(ex, 403, "application/json", Json.write(answer).getBytes(StandardCharsets.UTF_8));
            return true;
        }
        db.files.put(object, body);
        ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
        Backend.send(ex, 200, "application/json", new byte[0]);
        return true;
    }

    /** What the signing URL answers for the posted request, or null when it names no object. */
    private static String sign(Map<String, Object> p) {
        String method = Db.str(p.get("method")), bucket = Db.str(p.get("bucket")), key = Db.str(p.get("key"));
        if (method.isEmpty() || bucket.isEmpty() || key.isEmpty()) return null;
        return "UCloud " + PUBLIC_KEY + ":" + signature(method, Db.str(p.get("content_md5")), Db.str(p.get("content_type")),
                Db.str(p.get("date")), "/" + bucket + "/" + key);
    }

    private static String signature(String method, String md5, String type, String date, String resource) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(PRIVATE_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String data = method + "\n" + md5 + "\n" + type + "\n" + date + "\n" + resource;
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String value(Headers h, String name) {
        return h.getFirst(name) == null ? "" : h.getFirst(name);
    }

    private static String hex(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
