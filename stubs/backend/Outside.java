// Stand-in part: three outside services the app calls besides its own backend, answered by the same
// server (reached through the same proxy settings).
// - The Face++ card OCR (https://api-cn.faceplusplus.com/cardpp/v1/ocridcard, ocrvehiclelicense,
//   ocrdriverlicense; the photo posted as image_file). Reading a photo is not rebuilt: the card
//   found has the fields a setting gives, "key=value;key=value" in facepp.idcard.front,
//   facepp.idcard.back, facepp.vehiclelicense or facepp.driverlicense (plus type 1 and its side).
//   An ID-card photo is read as the back when it comes right after a front found on another photo,
//   else as the front. With no setting no card is found: {"cards":[]}.
// - The apix bank-card lookup (http://e.apix.cn/apixcredit/bankcardinfo/bankcardinfo?cardno=):
//   bank, card kind and card name by the number's leading digits, from bins.txt beside seed.json;
//   an unknown number gets code 1 and msg.
// - The Baidu music song lookup (http://tingapi.ting.baidu.com/v1/restserver/ting?method=
//   baidu.ting.song.play&songid=; the assistant's W2 songs carry the song id as playurl): the song
//   record of that id ("song" in seed.json), its file's link as bitrate.show_link; an unknown id
//   gets error_code 1 and error_message.
package backend;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Outside {
    private static Db readBy;
    private static byte[] front; // the photo a front was last found on, until a back is read

    private Outside() {}

    /** The answer for a path of these services, or null for any other path. */
    static synchronized String answer(Db db, String path, Map<String, String> params, Map<String, List<String>> uploads) {
        if (path.startsWith("/cardpp/v1/ocr")) return ocr(db, path.substring(14), uploads.get("image_file"));
        if (path.equals("/apixcredit/bankcardinfo/bankcardinfo")) return bankCard(params.get("cardno"));
        if (path.equals("/v1/restserver/ting") && "baidu.ting.song.play".equals(params.get("method"))) return song(db, params.get("songid"));
        return null;
    }

    private static String ocr(Db db, String kind, List<String> photos) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (photos == null) {
            answer.put("error_message", "MISSING_ARGUMENTS: image_file");
            return Json.write(answer);
        }
        String side = "front";
        if (kind.equals("idcard")) {
            if (readBy != db) front = null;
            readBy = db;
            byte[] photo = db.files.get(URI.create(photos.get(0)).getPath());
            if (front != null && !Arrays.equals(front, photo)) side = "back";
            kind += "." + side;
            front = side.equals("front") && System.getProperty("facepp." + kind) != null ? photo : null;
        }
        String setting = System.getProperty("facepp." + kind);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("type", 1);
        card.put("side", side);
        for (String pair : setting == null ? new String[0] : setting.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) card.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        answer.put("cards", setting == null ? List.of() : List.of(card));
        return Json.write(answer);
    }

    private static String bankCard(String number) {
        String[] best = null;
        for (String line : number != null && number.matches("\\d{15,19}") ? bins().split("\n") : new String[0]) {
            String[] f = line.split("\t");
            if (f.length < 7 || line.startsWith("#")) continue;
            if (number.startsWith(f[0]) && (best == null || f[0].length() > best[0].length())) best = f;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (best == null) {
            answer.put("code", 1);
            answer.put("msg", "查询不到该银行卡信息");
            return Json.write(answer);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        String[] keys = {"cardprefixnum", "bankname", "cardtype", "cardname", "banknum", "servicephone", "bankurl"};
        for (int i = 0; i < keys.length; i++) data.put(keys[i], best[i]);
        answer.put("code", 0);
        answer.put("msg", "查询成功");
        answer.put("data", data);
        return Json.write(answer);
    }

    private static String bins() {
        try {
            File f = new File("stubs/backend/bins.txt");
            if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            try (InputStream in = Outside.class.getResourceAsStream("/backend/bins.txt")) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("bins.txt not found");
    }

    private static String song(Db db, String id) {
        Map<String, Object> s = db.byId("song", id);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (s == null) {
            answer.put("error_code", 1);
            answer.put("error_message", "歌曲不存在");
            return Json.write(answer);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("song_id", Db.str(s.get("id")));
        info.put("title", s.get("title"));
        info.put("author", s.get("author"));
        Map<String, Object> bitrate = new LinkedHashMap<>();
        bitrate.put("show_link", s.get("file"));
        bitrate.put("file_link", s.get("file"));
        answer.put("songinfo", info);
        answer.put("bitrate", bitrate);
        return Json.write(answer);
    }
}
