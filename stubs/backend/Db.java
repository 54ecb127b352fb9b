// Stand-in part: the in-memory state of the backend stand-in (the app's web backend at
// http://www.….example/api/app.php and the other hosts the code names). Seeded from
// stubs/backend/seed.json; every answer is built from these records.
package backend;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Db {
    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** Uploaded and seeded files by path ("/upload/N.ext"), and the file store's objects ("/bucket/key", FileStore). */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private long nextId = 100000;

    @SuppressWarnings("unchecked")
    Db() {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(readSeed());
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object o : (List<Object>) e.getValue()) rows.add(new LinkedHashMap<>((Map<String, Object>) o));
            tables.put(e.getKey(), rows);
        }
        // the images the seed's records name as …/upload/NAME lie in upload/ beside seed.json
        String p = System.getProperty("backend.seed");
        File[] up = new File(p != null ? new File(p).getAbsoluteFile().getParent() : "stubs/backend", "upload").listFiles();
        try {
            for (File f : up == null ? new File[0] : up) files.put("/upload/" + f.getName(), Files.readAllBytes(f.toPath()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String readSeed() {
        try {
            String p = System.getProperty("backend.seed");
            File f = p != null ? new File(p) : new File("stubs/backend/seed.json");
            if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            try (InputStream in = Db.class.getResourceAsStream("/backend/seed.json")) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("seed.json not found (set -Dbackend.seed=PATH)");
    }

    synchronized long newId() { return ++nextId; }

    static long now() { return System.currentTimeMillis() / 1000; }

    List<Map<String, Object>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    Map<String, Object> byId(String table, Object id) {
        String s = str(id);
        if (s.isEmpty()) return null;
        for (Map<String, Object> r : rows(table)) if (s.equals(str(r.get("id")))) return r;
        return null;
    }

    Map<String, Object> user(Object id) { return byId("user", id); }

    Map<String, Object> userByName(String name) {
        for (Map<String, Object> u : rows("user"))
            if (name != null && (name.equals(str(u.get("username"))) || name.equals(str(u.get("mobile"))))) return u;
        return null;
    }

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && ((Double) o) == Math.floor((Double) o)) return String.valueOf(((Double) o).longValue());
        return o.toString();
    }

    /** An epoch-seconds time as the text the screens show, in China time. */
    static String time(Object epoch, String pattern) {
        if (!str(epoch).matches("\\d+")) return str(epoch); // already text
        return java.time.LocalDateTime.ofEpochSecond((long) num(epoch), 0, java.time.ZoneOffset.ofHours(8))
                .format(java.time.format.DateTimeFormatter.ofPattern(pattern));
    }

    /** A day as the screens show it (yyyy-MM-dd), from epoch seconds or a picked "y-M-d". */
    static String day(Object t) {
        if (str(t).matches("\\d+")) return time(t, "yyyy-MM-dd");
        try {
            return java.time.LocalDate.parse(str(t), java.time.format.DateTimeFormatter.ofPattern("y-M-d")).toString();
        } catch (java.time.DateTimeException e) {
            return str(t);
        }
    }

    /** Years of experience from a form wheel's text (应届, 不限, 3年, 9年及以上), as the screens read them. */
    static String years(Object t) {
        String d = str(t).replaceAll("\\D", "");
        return d.isEmpty() ? "0" : d;
    }

    static double num(Object o) {
        try { return Double.parseDouble(str(o).trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** True when record id {@code id} in a parent-linked table is {@code want} or lies under it. */
    boolean under(String table, Object id, String want) {
        String cur = str(id);
        for (int guard = 0; guard < 10 && !cur.isEmpty() && !cur.equals("0"); guard++) {
            if (cur.equals(want)) return true;
            Map<String, Object> r = byId(table, cur);
            if (r == null) return false;
            if (want.equals(str(r.get("typeid")))) return true; // a kind known to the screens by another id
            cur = str(r.get("parentid"));
        }
        return false;
    }

    /** The top-level category (module / site) of a category. */
    Map<String, Object> site(Object catid) {
        Map<String, Object> c = byId("cate", catid);
        for (int guard = 0; c != null && guard < 10; guard++) {
            Map<String, Object> p = byId("cate", c.get("parentid"));
            if (p == null) return c;
            c = p;
        }
        return null;
    }

    String areaName(Object areaid) {
        Map<String, Object> a = byId("area", areaid);
        return a == null ? "" : str(a.get("name"));
    }

    /** The most local area whose name the address holds ("北京市东城区东长安街1号": 东城区), null when none. */
    Object areaIn(Object address) {
        Map<String, Object> best = null;
        for (Map<String, Object> a : rows("area"))
            if (!str(a.get("name")).isEmpty() && str(address).contains(str(a.get("name"))) && (best == null || num(a.get("level")) > num(best.get("level")))) best = a;
        return best == null ? null : best.get("id");
    }

    /** The province and city of an area, as the area menus show a picked city ("广东深圳"). */
    String cityName(Object areaid) {
        Map<String, Object> a = byId("area", areaid);
        while (a != null && num(a.get("level")) > 2) a = byId("area", a.get("parentid"));
        if (a == null) return "";
        Map<String, Object> p = byId("area", a.get("parentid"));
        return (p == null ? "" : str(p.get("name"))) + str(a.get("name"));
    }

    static void put(Map<String, Object> m, String k, Object v) {
        if (v != null && (m.get(k) == null || str(m.get(k)).isEmpty())) m.put(k, v);
    }

    /** Copies a user's public fields into {@code out}, each key prefixed with {@code p}. */
    void joinUser(Map<String, Object> out, Object userid, String p) {
        Map<String, Object> u = user(userid);
        if (u == null) return;
        put(out, p + "username", u.get("username"));
        put(out, p + "truename", u.get("truename"));
        put(out, p + "nicheng", u.get("nicheng"));
        put(out, p + "company", u.get("company"));
        put(out, p + "thumb", u.get("thumb"));
        put(out, p + "mobile", u.get("mobile"));
        put(out, p + "vcompany", u.get("vcompany"));
        put(out, p + "isstore", u.get("isstore"));
    }

    /** A user's verification flags: 0/1 here; the login and profile parsers read them as booleans. */
    static final String[] FLAGS = {"vemail", "vcompany", "vshidi", "vgongshang", "vmobile", "vtruename", "vbank", "vtrade"};

    /** A user view with the verification flags as booleans (login, getuser, getcompany). */
    Map<String, Object> flagged(Map<String, Object> user) {
        Map<String, Object> o = view("user", user);
        for (String f : FLAGS) o.put(f, "1".equals(str(user.get(f))));
        return o;
    }

    /** A record as the app reads it: own fields plus the names of what it refers to. */
    Map<String, Object> view(String table, Map<String, Object> r) {
        Map<String, Object> o = new LinkedHashMap<>(r);
        if (table.equals("user")) {
            o.remove("password");
            o.remove("payword");
            put(o, "userid", r.get("id"));
            put(o, "surplus", r.get("money"));
            put(o, "isPer", "1".equals(str(r.get("type"))) ? 1 : 0);
            put(o, "iscompany", str(r.get("company")).isEmpty() ? 0 : 1);
            put(o, "isgs", o.get("iscompany")); // a company seller: the merchant lists open its company page (BusinessDetails)
            put(o, "area", areaName(r.get("areaid")));
            put(o, "img", r.get("thumb"));
            put(o, "dbnicheng", r.get("nicheng"));
            put(o, "mthumb", r.get("thumb"));
            put(o, "name", r.get("truename"));
            put(o, "title", r.get("company"));
            put(o, "use", r.get("money"));
            put(o, "size", ""); // 规模: none given
            put(o, "xq", ""); // 兴趣爱好 and 个性签名 of a companion profile: none given
            put(o, "qianming", "");
            put(o, "ismobile", "1".equals(str(r.get("vmobile"))) ? 1 : 0);
            if ("1".equals(str(r.get("vmobile")))) put(o, "valmobile", r.get("mobile"));
            o.put("isjineng", 0); // 1 once the user has a skill on record (技能服务 then opens the list; profiles show the badge)
            for (Map<String, Object> s : rows("auth")) if ("skill".equals(s.get("type")) && str(s.get("userid")).equals(str(r.get("id")))) o.put("isjineng", 1);
            o.put("bandcard", rows("bank").stream().filter(b -> str(b.get("userid")).equals(str(r.get("id")))).count()); // 我的银行卡: the cards bound
            Map<String, Object> auth = new LinkedHashMap<>();
            for (String f : FLAGS) auth.put(f, "1".equals(str(r.get(f))));
            o.put("auth", auth);
            return o;
        }
        if (table.equals("area") || table.equals("cate")) {
            String k = table.equals("area") ? "area" : "type";
            put(o, k + "id", r.get("id"));
            put(o, k + "name", r.get("name"));
            if (table.equals("cate")) {
                Map<String, Object> s = site(r.get("id"));
                if (s != null) {
                    put(o, "topparentid", s.get("id"));
                    put(o, "toppcatname", s.get("name"));
                    put(o, "moduleid", s.getOrDefault("moduleid", s.get("id"))); // the module the screens list it under
                    put(o, "moduleidname", s.get("name"));
                }
                put(o, "catid", r.get("id"));
                put(o, "catname", r.get("name"));
            }
            return o;
        }
        put(o, "itemid", r.get("id"));
        Object uid = table.equals("order") ? null : r.get("userid"); // an order's sides are its buyer and seller (an edit posts the poster's userid)
        if (uid != null) {
            Map<String, Object> u = user(uid);
            if (u != null) {
                joinUser(o, uid, "");
                put(o, "seller", u.get("username"));
                put(o, "maijiauser", u.get("username"));
                put(o, "businessid", uid);
                put(o, "userthumb", u.get("thumb"));
                put(o, "thumb1", u.get("thumb"));
                put(o, "uthumb", u.get("thumb"));
                put(o, "lever", u.get("lever"));
                put(o, "lianxiren", u.get("truename"));
                put(o, "tel", u.get("mobile"));
            }
        }
        Object cid = r.get("catid");
        if (cid != null && table.matches("need|goods|brand|sub|resume|quan")) {
            Map<String, Object> c = byId("cate", cid);
            if (c != null) {
                put(o, "catname", c.get("name"));
                put(o, "cat", c.get("name"));
                put(o, "typename", c.get("name"));
            }
            Map<String, Object> s = site(cid);
            if (s != null) {
                put(o, "siteid", s.get("id"));
                put(o, "moduleid", s.get("id"));
                put(o, "moduleidname", s.get("name"));
                put(o, "ali", s.get("ali"));
            }
            put(o, "typeid", cid);
        }
        if (r.get("areaid") != null) {
            Object at = table.equals("need") && areaName(r.get("areaid")).isEmpty() ? areaIn(r.get("address")) : r.get("areaid"); // posted with no known area (0): the one its address names
            put(o, "area", areaName(at));
            put(o, "areaname", areaName(at));
        }
        put(o, "time", r.get("addtime"));
        Object ph = r.get("photos");
        if (ph instanceof List && !((List<?>) ph).isEmpty()) {
            put(o, "imgurl", ((List<?>) ph).get(0));
            put(o, "thumb", ((List<?>) ph).get(0));
            o.put("hasimg", 1);
        }
        switch (table) {
            case "fav": {
                // what was kept: a store (posted as moduleid 2; the 店铺 tab asks for site 0), goods
                // (site 25) or a listing, with its title, price and picture
                boolean store = "2".equals(str(r.get("moduleid")));
                if (store) put(o, "siteid", "0");
                o.put("id", r.get("itemid")); // the screens open what was kept by its own id
                String kept = store ? "store" : "25".equals(str(r.get("siteid"))) ? "goods" : byId("resume", r.get("itemid")) != null ? "resume" : "need"; // ResumeDetails keeps a resume under site 9
                Map<String, Object> it = byId(kept, r.get("itemid"));
                if (it != null) {
                    put(o, "title", it.get("title"));
                    put(o, "price", it.get("price"));
                    put(o, "infothumb", it.get(store ? "logo" : "thumb"));
                }
                if (it != null && !store && !"25".equals(str(r.get("siteid")))) { // a listing: its own site and kind, by which the 信息 tab opens it
                    Map<String, Object> v = view(kept, it);
                    if (v.get("siteid") != null) o.put("siteid", v.get("siteid"));
                    put(o, "housetype", v.get("housetype"));
                    put(o, "catname", v.get("catname")); // the row's second line
                    String site = str(v.get("siteid"));
                    if (site.equals("5")) o.put("grouptype", str(it.getOrDefault("gtype", 2))); // the group buy's type: 2 团购 (paid in full), 1 预购, 3 定制
                    if (site.equals("6")) o.put("traveltype", "4".equals(str(v.get("ali"))) ? "0" : "5".equals(str(v.get("ali"))) ? "2" : "1"); // ticket, travel, hotel as its ali tells
                    if (site.equals("9")) o.put("jobtype", kept.equals("resume") ? "0" : "1");
                    if (site.equals("9") && kept.equals("need")) { // a kept job as 收藏总数 lists it: its employer, salary, deadline (0: none) and the day it was kept
                        o.put("company", v.get("company"));
                        o.put("thumb", v.get("thumb"));
                        put(o, "salary", v.get("price"));
                        put(o, "totime", it.get("totime") == null ? "0" : it.get("totime"));
                        o.put("time", time(r.get("addtime"), "yyyy-MM-dd"));
                    }
                    if (site.equals("75")) o.put("cartype", "3"); // a carpool
                }
                break;
            }
            case "comment": {
                o.put("time", time(r.get("addtime"), "yyyy-MM-dd HH:mm")); // the rating lists show it as sent
                // the goods of the rated order, as the rating lists show them
                if (!(r.get("product") instanceof List)) o.put("product", products(r));
                put(o, "seller_comment", r.get("content")); // 我的评论 reads the words and time under these names
                put(o, "seller_ctime", o.get("time"));
                break;
            }
            case "refund": {
                // the after-sales state as one flag: refunding 256 / returning 4096, refunded 512,
                // return agreed 8192, goods sent back 16384, refused or withdrawn 32768
                int state = (int) num(r.get("status"));
                int[] flag = {0, "th".equals(str(r.get("dz"))) ? 4096 : 256, 512, 8192, 16384, 32768, 32768};
                put(o, "status2", state >= 1 && state <= 6 ? flag[state] : 0);
                if (state >= 1 && state <= 6) o.put("status", new String[] {"等待卖家处理", "退款成功", "退货待发货", "退货待收货", "退款失败", "取消退款"}[state - 1]); // as the screens name the steps
                if (str(r.get("expound")).matches("[1-5]")) o.put("expound", "未收到货 协商一致 质量问题 七天无理由 其他".split(" ")[(int) num(r.get("expound")) - 1]); // the type as the refund form names it
                String fee = "0"; // the freight of the refunded order
                for (Map<String, Object> x : rows("order"))
                    if (str(x.get("ordernum")).equals(str(r.get("tradeno"))) && x.get("shipfee") != null) fee = str(x.get("shipfee"));
                put(o, "excost", fee);
                if (!(r.get("product") instanceof List)) o.put("product", products(r)); // the refund lists read its goods
                put(o, "applytiming", r.get("applytime")); // the details weigh a complaint by these seconds
                put(o, "nowtime", now());
                if (r.get("applytime") != null) o.put("applytime", time(r.get("applytime"), "yyyy-MM-dd HH:mm")); // shown as sent
                break;
            }
            case "complain": { // a complaint between users: its type and time as the details show them, its conversation
                if (r.get("touserid") == null) break; // feedback and requests stay as stored
                o.put("time", time(r.get("addtime"), "yyyy-MM-dd HH:mm"));
                if (str(r.get("type")).matches("[12]")) o.put("type", "1".equals(str(r.get("type"))) ? "卖家拒绝处理退款" : "卖家拒绝处理售后退货"); // as AddComplaint's type dialog names them
                List<Object> talk = new ArrayList<>();
                for (Object f : r.get("feedback") instanceof List ? (List<?>) r.get("feedback") : new ArrayList<>()) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> e = new LinkedHashMap<>((Map<String, Object>) f);
                    e.put("time", time(e.get("addtime"), "yyyy-MM-dd HH:mm"));
                    Map<String, Object> u = user(e.get("userid"));
                    if (u != null) e.put("username", u.get("username"));
                    String who = str(e.get("userid"));
                    e.put("tousu", who.equals(str(r.get("userid"))) ? "complainant" : who.equals(str(r.get("touserid"))) ? "respondent" : "cservice");
                    talk.add(e);
                }
                o.put("feedback", talk);
                break;
            }
            case "money": { // a wallet entry as the fund lists read it: dated text, expenses signed, a kind
                java.time.LocalDateTime t = java.time.LocalDateTime.ofEpochSecond((long) num(r.get("addtime")), 0, java.time.ZoneOffset.ofHours(8));
                o.put("time", t.toString().replace('T', ' ').substring(0, 16));
                put(o, "date", t.toLocalDate().toString());
                put(o, "second", t.toLocalTime().toString().substring(0, 5));
                if ("1".equals(str(r.get("type")))) o.put("price", "-" + str(r.get("price")));
                String title = str(r.get("title"));
                put(o, "toptitle", title.contains("转账") ? "站内转账" : title.startsWith("提现") ? "提现"
                        : title.contains("充值") ? "充值" : str(r.get("ordernum")).isEmpty() ? "其他" : "商品");
                put(o, "condition", title.contains("退款") ? "退款成功" : title.startsWith("提现") ? "提现成功" : "交易成功"); // the details' 交易状态
                put(o, "creattime", o.get("time"));
                put(o, "payno", str(r.get("ordernum")).isEmpty() ? "P" + str(r.get("id")) : r.get("ordernum")); // the details' 交易编号
                for (Map<String, Object> x : rows("order")) // a trade's other party, by whom 查看与此…的交易记录 lists the entries
                    if (!str(r.get("ordernum")).isEmpty() && str(x.get("ordernum")).equals(str(r.get("ordernum")))) {
                        Map<String, Object> other = user(x.get(str(x.get("buyerid")).equals(str(r.get("userid"))) ? "sellerid" : "buyerid"));
                        if (other != null) put(o, "opposite", other.get("username"));
                    }
                break;
            }
            case "address": {
                o.put("area", str(r.get("areaid"))); // the app keeps an address's area as its area id
                put(o, "listorder", str(r.get("moren")));
                put(o, "attr", str(r.get("address1")) + " " + str(r.get("address2")));
                break;
            }
            case "post": {
                // the feed reads a post's pictures as one JSON array text, absent when none (addquanpost posts them
                // as thumb, "|"-joined), and its video likewise (posted as vedio, one address)
                Object pics = r.get("photos") != null || str(r.get("thumb")).isEmpty() ? r.get("photos") : List.of(str(r.get("thumb")).split("\\|"));
                if (pics instanceof List && !((List<?>) pics).isEmpty()) o.put("thumb", Json.write(pics));
                else o.remove("thumb");
                if (!str(r.get("vedio")).isEmpty()) o.put("vedio", Json.write(List.of(r.get("vedio"))));
                o.put("time", time(r.get("addtime"), "yyyy-MM-dd HH:mm")); // the feed shows it as sent
                put(o, "postid", r.get("id"));
                o.put("posttime", o.get("time")); // the details (发布于 …) show it as the feed does
                put(o, "like", 0);
                put(o, "opinionnum", 0);
                break;
            }
            case "opinion": // a comment under a post's details shows its time as sent
                o.put("time", time(r.get("addtime"), "yyyy-MM-dd HH:mm"));
                break;
            case "quote": {
                Map<String, Object> need = byId("need", r.get("needid"));
                if (need != null) {
                    Map<String, Object> nv = view("need", need); // the request as its screens show it (a ticket's title is its kind and route)
                    put(o, "title", nv.get("title"));
                    put(o, "goodsname", nv.get("title"));
                    if (num(o.get("siteid")) <= 0) o.put("siteid", nv.get("siteid")); // the hotel and ticket quote forms post no site (0)
                    if (under("cate", need.get("catid"), "1294")) put(o, "type", "3"); // my quote list opens a hotel quote (3) or a ticket quote (2) as such
                    else if (need.get("stime") != null) put(o, "type", "2");
                    put(o, "buyerid", need.get("userid"));
                    put(o, "baddr", need.get("address"));
                    put(o, "btime", need.get("addtime"));
                    joinUser(o, need.get("userid"), "b");
                    put(o, "bname", o.get("busername"));
                    put(o, "buyer", o.get("busername"));
                    put(o, "btel", o.get("bmobile"));
                    put(o, "sellertype", str(o.get("bcompany")).isEmpty() ? "0" : "1"); // which b-name the details show
                }
                if (r.get("needid") != null) o.put("itemid", r.get("needid"));
                put(o, "sellerid", r.get("userid"));
                // the quote's state as my quote list reads it: 1 adopted, 4 another one adopted
                boolean other = false;
                for (Map<String, Object> q : rows("quote"))
                    other |= q != r && str(q.get("needid")).equals(str(r.get("needid"))) && "1".equals(str(q.get("iscaina")));
                put(o, "state", "1".equals(str(r.get("iscaina"))) ? 1 : other ? 4 : 0);
                int deals = 0; // the orders the buyer placed with this seller: 与您合作 N 次 in the quote list and details
                for (Map<String, Object> x : rows("order"))
                    if (need != null && str(x.get("buyerid")).equals(str(need.get("userid"))) && str(x.get("sellerid")).equals(str(r.get("userid")))) deals++;
                put(o, "cooperatenum", deals);
                put(o, "cooperatetimes", deals);
                put(o, "photos", new ArrayList<Object>()); // the quote details read an array, empty when none
                put(o, "nowtime", now());
                put(o, "totime", need == null || need.get("totime") == null ? "0" : need.get("totime")); // the inquiry's deadline, 0 none
                put(o, "youxiaotime", r.get("deadtime") != null ? r.get("deadtime")
                        : (long) num(r.get("addtime")) + 86400L * (long) num(r.get("days")));
                put(o, "quoteprice", r.get("price"));
                put(o, "otherprice", 0); // other costs left empty are none
                o.put("addtime", time(r.get("addtime"), "yyyy-MM-dd HH:mm")); // the quote details show it as sent
                o.put("updatetime", time(r.get("updatetime") != null ? r.get("updatetime") : r.get("addtime"), "yyyy-MM-dd HH:mm")); // its refresh time (quoteupdate), as sent
                put(o, "count", r.get("num"));
                break;
            }
            case "order": {
                joinUser(o, r.get("buyerid"), "b");
                joinUser(o, r.get("sellerid"), "s");
                boolean byId = "store".equals(str(r.get("ordertype")));
                put(o, "buyer", byId ? r.get("buyerid") : o.get("busername"));
                put(o, "seller", byId ? r.get("sellerid") : o.get("susername"));
                put(o, "buyername", !str(r.get("truename")).isEmpty() ? r.get("truename") : !str(r.get("name")).isEmpty() ? r.get("name") : o.get("btruename")); // the receiver the order form posted (QueRenOrder as truename), else the buyer
                Map<String, Object> st = storeOf(r.get("sellerid"));
                if (st != null) put(o, "sstore", st.get("title"));
                Map<String, Object> bu = user(r.get("buyerid"));
                if (bu != null) put(o, "groupid", "2".equals(str(bu.get("type"))) ? 6 : 5); // company / person
                put(o, "buymobile", !str(r.get("mobile")).isEmpty() ? r.get("mobile") : !str(r.get("tel")).isEmpty() ? r.get("tel") : o.get("bmobile"));
                put(o, "scompany", o.get("scompany"));
                put(o, "mcompany", o.get("bcompany"));
                put(o, "sthumb", o.get("sthumb"));
                put(o, "mthumb", o.get("bthumb"));
                put(o, "odernum", r.get("ordernum"));
                put(o, "tradeno", r.get("ordernum"));
                put(o, "trade_no", r.get("ordernum"));
                put(o, "orderid", r.get("id"));
                put(o, "cost", r.get("price"));
                put(o, "totalprice", r.get("price"));
                put(o, "buytime", r.get("addtime"));
                for (String k : new String[] {"buytime", "paytime", "sendtime", "receipttime", "updatetime", "commenttime"}) // the details show them as sent
                    if (o.get(k) != null && str(o.get(k)).matches("\\d+")) o.put(k, time(o.get(k), "yyyy-MM-dd HH:mm"));
                put(o, "goodscost", str(num(r.get("price")) - num(r.get("shipfee"))).replaceAll("\\.0$", ""));
                // the screens read the state as one flag: unpaid 1, paid 2, shipped 4, received 8,
                // closed 64, refunding 256, refunded 512 (status 1..7 here)
                int[] flag = {0, 1, 2, 4, 8, 64, 256, 512};
                int state = (int) num(r.get("status"));
                put(o, "status2", state >= 1 && state <= 7 ? flag[state] : state);
                // the order parsers read status as text, which the details show as the 交易状态 (no order parser reads it as a number)
                if (state >= 1 && state <= 7) o.put("status", "等待买家付款 买家已付款 已发货 已收货 交易关闭 买家申请退款 已退款".split(" ")[state - 1]);
                put(o, "shouhuo", o.get("status")); // the details and the tracking screens tell a shipped, received or refunded order by these words
                put(o, "totalquantity", r.get("num"));
                put(o, "otherprice", r.get("shipfee") == null ? "0" : r.get("shipfee")); // the order lists' freight
                put(o, "shipfee", "0"); // the store order lists read the freight as shipfee: none is 0
                put(o, "state", "1"); // an ordinary order: no service negotiation (0/2/3)
                put(o, "module", r.get("siteid") == null ? "0" : r.get("siteid")); // the order details tell a pre-sale group order (17) by it
                put(o, "expressstyle", 0); // not shipped yet: no way of delivery (sendgoods stores the one chosen)
                if (str(r.get("ivtype")).matches("[12]")) o.put("ivtype", "1".equals(str(r.get("ivtype"))) ? "纸质类型" : "电子发票"); // the invoice as its screen names the dialog's picks
                if (str(r.get("ivtitle")).matches("[12]")) o.put("ivtitle", "1".equals(str(r.get("ivtitle"))) ? "单位" : "个人");
                if (!(r.get("product") instanceof List)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("title", r.get("title"));
                    item.put("quantity", r.get("num"));
                    item.put("price", r.get("price"));
                    item.put("thumb", r.get("thumb"));
                    List<Object> items = new ArrayList<>();
                    items.add(item);
                    o.put("product", items);
                }
                break;
            }
            case "apply": {
                Map<String, Object> rs = byId("resume", r.get("resumeid"));
                if (rs != null) {
                    rs = view("resume", rs); // its fields under the names the resume lists read (miaoshu …)
                    o.put("truename", rs.get("truename")); // the applicant by the resume's name, not the account's
                    for (String k : new String[] {"truename", "sex", "age", "education", "experience", "thumb", "miaoshu"}) put(o, k, rs.get(k));
                    if (rs.get("sex") != null) put(o, "gender", "1".equals(str(rs.get("sex"))) ? "男" : "女"); // sex is the form's code (1 男, 2 女); the received list shows gender as sent
                    put(o, "name", rs.get("truename"));
                    put(o, "area", areaName(rs.get("areaid")));
                    put(o, "qzyx", str(rs.get("category")).isEmpty() ? rs.get("fuli") : rs.get("category")); // 求职意向: the resume's wanted kind (期望职位)
                    if (rs.get("liangdian") instanceof List) put(o, "ld", ((List<?>) rs.get("liangdian")).get(0)); // its 亮点 tags, comma-joined as the form posted them
                }
                Map<String, Object> job = byId("need", r.get("jobid"));
                if (job != null) {
                    put(o, "touserid", job.get("userid")); // an application goes to the job's employer
                    put(o, "title", job.get("title"));
                    put(o, "job", job.get("title"));
                    put(o, "zhiwei", job.get("title"));
                    put(o, "price", job.get("price"));
                    put(o, "ajobid", job.get("id"));
                    Map<String, Object> c = byId("cate", job.get("catid"));
                    put(o, "jobcatname", c == null ? null : c.get("name"));
                    put(o, "catname", c == null ? null : c.get("name"));
                    Map<String, Object> boss = user(job.get("userid"));
                    if (boss != null) put(o, "company", boss.get("company"));
                }
                put(o, "applyid", r.get("id"));
                put(o, "imformid", r.get("id"));
                o.put("updatetime", time(r.get("updatetime") != null ? r.get("updatetime") : r.get("addtime"), "yyyy-MM-dd")); // the hiring lists show the last step's day
                break;
            }
            case "favresume": { // 人才库: the collected resume, not the collector
                Map<String, Object> cv = byId("resume", r.get("resumeid"));
                if (cv != null) {
                    Map<String, Object> v = view("resume", cv);
                    for (String k : new String[] {"truename", "title", "age", "education", "experience", "thumb"}) o.put(k, v.get(k));
                    o.put("area", v.get("areaname"));
                    o.put("gender", "1".equals(str(cv.get("sex"))) ? "男" : "女");
                }
                o.put("time", time(r.get("addtime"), "yyyy-MM-dd"));
                break;
            }
            case "shipfee": { // the other-area rows come posted as "areaname:area:metrics:charge:addmetrics:addcharge|…", the lists read an array
                if (!(r.get("except") instanceof String)) break;
                List<Object> except = new ArrayList<>();
                String[] keys = {"areaname", "area", "metrics", "charge", "addmetrics", "addcharge"};
                for (String row : str(r.get("except")).isEmpty() ? new String[0] : str(r.get("except")).split("\\|")) {
                    String[] v = row.split(":", -1);
                    Map<String, Object> x = new LinkedHashMap<>();
                    for (int i = 0; i < keys.length && i < v.length; i++) x.put(keys[i], v[i]);
                    except.add(x);
                }
                o.put("except", except);
                break;
            }
            case "goods": {
                Map<String, Object> st = storeOf(r.get("userid"));
                if (st != null) {
                    put(o, "storeid", st.get("id"));
                    put(o, "store", st.get("title"));
                }
                put(o, "stock", r.get("totalstock"));
                Map<String, Object> sc = null;
                for (Map<String, Object> x : rows("storecate")) if (str(x.get("id")).equals(str(r.get("cid")))) sc = x;
                put(o, "storecatname", sc == null ? "未分类" : sc.get("catname"));
                List<Object> skus = new ArrayList<>();
                for (Map<String, Object> x : rows("sku")) if (str(x.get("goodsid")).equals(str(r.get("id")))) skus.add(x);
                put(o, "sku", skus);
                Object low = null; // the goods form gives the price in the attributes only: the lowest one
                for (Object x : skus) {
                    Object pr = ((Map<?, ?>) x).get("price");
                    if (!str(pr).isEmpty() && (low == null || num(pr) < num(low))) low = pr;
                }
                put(o, "price", low);
                if (r.get("totalstock") == null && !skus.isEmpty()) { // goods published with attributes: the stock of their specs
                    long stock = 0;
                    for (Object x : skus) stock += (long) num(((Map<?, ?>) x).get("stock"));
                    o.put("totalstock", stock);
                    o.put("stock", stock);
                }
                put(o, "goodsid", r.get("id"));
                put(o, "totalsales", 0); // new goods have sold none
                put(o, "monthsales", 0);
                for (Map<String, Object> x : rows("cuxiao")) if (str(x.get("goodsid")).equals(str(r.get("id")))) put(o, "cuxiaotype", cuxiaotype(x));
                if (str(r.get("addtime")).matches("\\d+")) o.put("addtime", time(r.get("addtime"), "yyyy-MM-dd HH:mm")); // the goods lists show its date part
                put(o, "shelf", "1".equals(str(r.get("status"))) ? "down" : "show"); // status 1: taken down
                put(o, "rednum", "0");
                put(o, "redamount", "0");
                put(o, "intend", r.get("sendtime")); // the delivery days the goods form posts
                Map<String, Object> fee = shipfeeOf(r);
                if (fee != null) {
                    put(o, "delivery", fee.get("id"));
                    put(o, "deliveryname", fee.get("name"));
                    for (String k : new String[] {"metrics", "charge", "addmetrics", "addcharge"}) put(o, k, fee.get(k));
                }
                break;
            }
            case "fxgoods": { // add_fenxiao posts only the goods and store: the lists show its goods (title, price, picture, kind) and the stores reselling it
                Map<String, Object> g = byId("goods", r.get("goodsid"));
                if (g != null) {
                    for (String k : new String[] {"title", "thumb", "catid"}) put(o, k, g.get(k));
                    put(o, "price", view("goods", g).get("price"));
                }
                put(o, "hot", count("daixiao", "goodsid", r.get("goodsid")));
                break;
            }
            case "daixiao": { // a store's reselling: the goods (title, price, picture) at their commission, by dxid
                put(o, "dxid", r.get("id"));
                Map<String, Object> g = byId("goods", r.get("goodsid"));
                if (g != null) {
                    for (String k : new String[] {"title", "thumb"}) put(o, k, g.get(k));
                    put(o, "price", view("goods", g).get("price"));
                }
                for (Map<String, Object> x : rows("fxgoods")) if (str(x.get("goodsid")).equals(str(r.get("goodsid")))) put(o, "commission", x.get("commission"));
                put(o, "commission", 0);
                break;
            }
            case "promo": { // a platform activity (活动报名): its kind by name, the stores' entries, its sign-up and running days
                Map<String, Object> kind = byId("cate", r.get("catid"));
                if (kind != null) put(o, "catname", kind.get("name"));
                put(o, "count", String.valueOf(count("promoentry", "promoid", r.get("id"))));
                put(o, "entrytime", "报名时间: " + time(r.get("entrybegin"), "yyyy-MM-dd") + " 至 " + time(r.get("entryend"), "yyyy-MM-dd"));
                put(o, "promotiontime", "活动时间: " + time(r.get("begin"), "yyyy-MM-dd") + " 至 " + time(r.get("end"), "yyyy-MM-dd"));
                break;
            }
            case "cuxiao": { // add_cuxiao posts each kind (type) under its form's names; the form reads them back as these
                String t = str(r.get("type"));
                if (t.equals("1")) { // 限时折扣: fromtime, totime, the discounted price, the purchase limit
                    put(o, "begin", r.get("fromtime"));
                    put(o, "end", r.get("totime"));
                    o.put("discount", r.get("price"));
                    put(o, "xzjianshu", r.get("num"));
                } else if (t.equals("2")) { // 满件优惠: price (the number of pieces), subprice, manjian, manbaoyou, areaid (ids joined by 、)
                    put(o, "manbaojian", r.get("manjian"));
                    put(o, "jian", r.get("subprice"));
                    put(o, "feibaoyou", r.get("areaid"));
                } else if (t.equals("3")) { // 多件折: num pieces at discount
                    put(o, "jianshu", r.get("num"));
                }
                put(o, "cuxiaotype", cuxiaotype(r));
                break;
            }
            case "resume": { // ResumePubOrEdit posts these; 我的简历 and the details read them under the second names
                String[][] as = {{"title", "miaoshu"}, {"truename", "name"}, {"born", "birthday"}, {"tel", "phonenum"}, {"content", "selfassessment"},
                        {"school", "byxx"}, {"experience", "workexperience"}, {"minprice", "minsalary"}, {"maxprice", "maxsalary"},
                        {"worklong", "zaizhitime"}, {"company", "gsmc"}, {"companyname", "zymc"}, {"certificate", "gongzuonr"}}; // 工作时长, 公司名称, 职位名称, 工作内容
                String exp = str(r.get("experience")); // the form posts its wheel's text (应届, 4年, 9年及以上); the screens read the years
                if (!exp.matches("\\d*")) {
                    o.put("experience", years(exp));
                    o.put("workexperience", o.get("experience"));
                }
                for (String[] a : as) put(o, a[1], r.get(a[0]));
                if (r.get("minprice") != null) put(o, "salary", str(r.get("minprice")) + "-" + str(r.get("maxprice"))); // 期望薪资 from the form's 最低/最高
                put(o, "price", o.get("salary")); // the resume lists read it as price
                if (!str(r.get("spot")).isEmpty()) put(o, "liangdian", List.of(str(r.get("spot")))); // 亮点: an array, its first entry the form's comma-joined tags
                Object work = r.get(r.get("workareaid") == null ? "areaid" : "workareaid"); // the form reads back the work area's id and name
                o.put("area", str(work));
                o.put("areaname", areaName(work));
                put(o, "address", o.get("areaname")); // talent search's 工作地点
                put(o, "jiguan", r.get("areaid"));
                if (str(r.get("education")).matches("[0-7]")) o.put("education", "不限 初中 高中 中专 大专 本科 硕士 博士".split(" ")[(int) num(r.get("education"))]); // posted as the form's code
                put(o, "edu", o.get("education"));
                Map<String, Object> kind = byId("cate", r.get("catid")), top = kind == null ? null : byId("cate", kind.get("parentid"));
                put(o, "category", o.get("catname")); // the form's 期望职位
                if (top != null) { // the form's 目标行业: the kind's parent
                    put(o, "topcatid", top.get("id"));
                    put(o, "topcategory", top.get("name"));
                }
                break;
            }
            case "sub": // 我的订阅 names the trade and counts its leads
                put(o, "type", o.get("catname"));
                put(o, "num", String.valueOf(leads(r).size()));
                break;
            case "entrust": // the delivery lists show the order time as sent
                if (r.get("ordertime") != null) o.put("ordertime", time(r.get("ordertime"), "yyyy-MM-dd HH:mm"));
                break;
            case "message": // the message lists and the chat show its time as sent
                o.put("time", time(r.get("addtime"), "yyyy-MM-dd HH:mm"));
                break;
            case "friend": // the friend list reads the friend's user id as user (as the company and search lists do)
                put(o, "user", r.get("userid"));
                break;
            case "brandurl": // 定制管理 shows the time as sent
                o.put("time", time(r.get("addtime"), "yyyy-MM-dd HH:mm"));
                break;
            case "storecate":
                put(o, "cid", r.get("id"));
                put(o, "gnum", String.valueOf(count("goods", "cid", r.get("id"))));
                break;
            case "quan": {
                // a circle is named by its brand word; its featured goods (as linked last: updatequaninfo goodsid) and the owner's store
                put(o, "aikey", r.get("name"));
                Map<String, Object> g = byId("goods", r.get("goodsid"));
                if (g != null) {
                    o.put("goodsname", g.get("title"));
                    o.put("goodsprice", view("goods", g).get("price"));
                    o.put("goodsthumb", g.get("thumb"));
                }
                Map<String, Object> st = storeOf(r.get("userid"));
                if (st != null) put(o, "shopid", st.get("id"));
                break;
            }
            case "coupon": {
                // add_coupon posts price/minprice/amount and the end as "y-M-d H:m" text
                put(o, "coupon", r.get("price"));
                if ("1".equals(str(r.get("condition")))) put(o, "value", r.get("minprice"));
                put(o, "couponnum", "YH" + str(r.get("id")));
                try {
                    if (r.get("totime") != null)
                        o.put("time", new java.text.SimpleDateFormat("yyyy-M-d H:m").parse(str(r.get("totime"))).getTime() / 1000);
                } catch (java.text.ParseException e) {
                    // keeps the add time
                }
                Map<String, Object> st = byId("store", r.get("storeid"));
                if (st != null) put(o, "store", st.get("title"));
                put(o, "status", 0);
                break;
            }
            case "need": {
                put(o, "tag", r.get("degree")); // second-hand lists show the posted degree as the tag
                put(o, "amount", r.get("num")); // the purchase lists' 数量, as the request form posts it (num, unit)
                put(o, "pack", r.get("unit"));
                put(o, "areaidid", r.get("areaid")); // the edit forms read the area back by this id
                if (str(r.get("areaid")).matches("\\d+")) put(o, "areanameid", r.get("areaid")); // the service edit form, by this one
                put(o, "paynum", "0"); // quoting on it costs nothing unless the record says so
                if ("5".equals(str(o.get("siteid")))) put(o, "price4", r.get("price")); // a group buy's price, which 更多详情's 购买 orders at
                if ("75".equals(str(o.get("siteid")))) { // a carpool
                    put(o, "mennum", r.get("num")); // its seats as posted
                    o.put("typeid", "1".equals(str(r.get("iscar"))) ? 1 : 2); // its kind as its details and edit form read it: 1 a driver's offer (约拼车), 2 a passenger's request
                    // its start as text (the edit form posts the day as date and the hour as time): the member page shows time, the details and edit form read time1
                    String when = r.get("date") != null ? str(r.get("date")).trim() + " " + str(r.get("time")) : time(r.get("time"), "yyyy-MM-dd HH:mm");
                    o.put("time", when);
                    o.put("time1", when);
                    put(o, "Szcity", r.get("toareaid")); // the edit form's destination, by its id
                }
                if ("12".equals(str(o.get("siteid")))) { // freight: the day picked (posted as time) is the lists' 起运时间 and the details' 期限
                    String day = day(r.get("time") != null ? r.get("time") : r.get("totime") != null ? r.get("totime") : r.get("addtime"));
                    put(o, "adddate", day);
                    o.put("totime", day);
                    put(o, "introduce", r.get("distancetype")); // the details' 运输方式
                    if (str(r.get("type")).matches("\\d*")) o.put("type", r.get("modulename") != null ? r.get("modulename") : o.get("moduleidname")); // the form posts its 货主/车主 pick (1, 2) as type; the seller line reads the kind word (物流) there, as the seeded one carries it
                }
                if ("7".equals(str(o.get("siteid")))) { // a house by its kind (the forms' modulename, stored as type), as the house lists open it: 出租 1, 出售 2, 求租 3, 短租 4, 求购 5
                    int k = java.util.Arrays.asList("出租", "出售", "求租", "短租", "求购").indexOf(str(r.get("type")));
                    if (k >= 0) put(o, "housetype", String.valueOf(k + 1));
                    for (String f : new String[] {"community", "housearea", "floor", "totalfloor"}) put(o, f, ""); // the details' 小区, 面积, 楼层 a form never posts (short rent: none of them) are empty, not null
                }
                if (under("cate", r.get("catid"), "1294")) { // a hotel request: HotelPublish posts its 入住天数 as days; the details read day
                    if (str(r.get("days")).matches("\\d+")) put(o, "day", r.get("days"));
                }
                if (under("cate", r.get("catid"), "1294") || r.get("stime") != null) { // a hotel or ticket request's seller line and quote forms read type as the requester's kind (个人 names him by truename)
                    Map<String, Object> u = user(r.get("userid"));
                    o.put("type", u != null && "1".equals(str(u.get("type"))) ? "个人" : "公司");
                }
                if (r.get("time") == null && r.get("gotime") != null) o.put("time", r.get("gotime")); // a hotel request's check-in day
                if ("23858".equals(str(o.get("siteid")))) o.put("addtime", time(r.get("addtime"), "yyyy-MM-dd")); // partner screens show it as sent
                if (r.get("stime") != null) { // a ticket request: its cities by name, its title (its kind and route), its day and weekday, its return day
                    put(o, "ccity", areaName(r.get("areaid")));
                    put(o, "mcity", areaName(r.get("toareaid")));
                    put(o, "title", str(o.get("catname")) + " " + str(o.get("ccity")) + "-" + str(o.get("mcity")));
                    o.put("time", r.get("stime"));
                    put(o, "mtime", r.get("etime"));
                    try {
                        put(o, "weekend", "日一二三四五六".charAt(java.time.LocalDate.parse(str(r.get("stime")), java.time.format.DateTimeFormatter.ofPattern("y-M-d")).getDayOfWeek().getValue() % 7) + "");
                    } catch (java.time.DateTimeException e) {
                        // no weekday for a day the form did not give
                    }
                }
                if ("9".equals(str(r.get("siteid"))) || "9".equals(str(r.get("moduleid")))) { // a job as the job parsers read it
                    put(o, "zhiweiid", r.get("id"));
                    put(o, "edu", r.get("education")); // JobPublish posts education, worklong, minprice/maxprice, content
                    if (str(r.get("education")).matches("[0-7]")) o.put("edu", "学历不限 初中 高中 中专 大专 本科 硕士 博士".split(" ")[(int) num(r.get("education"))]); // posted as the form's code
                    o.put("education", o.get("edu")); // 在招职位 reads it by this name
                    if (r.get("worklong") != null) o.put("experience", years(r.get("worklong"))); // the form posts its wheel's text
                    put(o, "exprience", "0".equals(str(o.get("experience"))) ? "" : o.get("experience")); // 在招职位's years (none: 经验不限)
                    put(o, "jobid", r.get("id")); // the job menus (getjobtitle) filter by it
                    if (str(r.get("addtime")).matches("\\d+")) o.put("addtime", time(r.get("addtime"), "yyyy-MM-dd HH:mm")); // 招聘管理 reads it as sent (刷新: once a day)
                    put(o, "minsalary", r.get("minprice"));
                    put(o, "maxsalary", r.get("maxprice"));
                    put(o, "price", r.get("minprice") == null ? "0" : str(r.get("minprice")) + "-" + str(r.get("maxprice")));
                    put(o, "require", r.get("remark"));
                    Map<String, Object> kind = byId("cate", r.get("catid")), top = site(r.get("catid")); // the edit form's kind parent and 职位类型
                    if (kind != null) put(o, "parentid", kind.get("parentid"));
                    if (top != null) {
                        put(o, "topparentid", top.get("id"));
                        put(o, "toppcatname", top.get("name"));
                    }
                    Map<String, Object> at = byId("area", r.get("areaid"));
                    if (at != null) put(o, "workplace", cityName(at.get("id")) + (num(at.get("level")) > 2 ? str(at.get("name")) : "")); // the form's 招聘区域, as its area menu shows it
                }
                // a driver's carpool tells whether the driver passed the driver check (auth type "driver")
                if ("1".equals(str(r.get("iscar")))) {
                    boolean ok = false;
                    for (Map<String, Object> x : rows("auth")) ok |= str(x.get("userid")).equals(str(r.get("userid"))) && "driver".equals(str(x.get("type"))) && "3".equals(str(x.get("status")));
                    put(o, "validate", ok ? "车主已认证" : "车主未认证");
                }
                break;
            }
            case "cart": {
                // a cart line as the cart parser reads it: its goods, sku and the seller's store
                Map<String, Object> g = byId("goods", r.get("goodsid"));
                Map<String, Object> sk = byId("sku", r.get("skuid"));
                if (g != null) {
                    Map<String, Object> st = storeOf(g.get("userid"));
                    if (st != null) {
                        o.put("storeid", st.get("id"));
                        o.put("store", st.get("title"));
                    }
                    o.put("sellerid", g.get("userid"));
                    Map<String, Object> seller = user(g.get("userid"));
                    if (seller != null) o.put("susername", seller.get("username"));
                    o.put("goods", g.get("title"));
                    put(o, "thumb", g.get("thumb"));
                    o.put("price", sk != null ? sk.get("price") : g.get("price"));
                    o.put("stock", sk != null ? sk.get("stock") : g.get("totalstock"));
                }
                if (sk != null) o.put("sku", sk.get("title"));
                o.put("rednum", g == null || g.get("rednum") == null ? "0" : g.get("rednum"));
                o.put("redamount", g == null || g.get("redamount") == null ? "0" : g.get("redamount"));
                Map<String, Object> fee = g == null ? null : shipfeeOf(g);
                if (fee != null) {
                    o.put("delivery", fee.get("id"));
                    for (String k : new String[] {"metrics", "charge", "addmetrics", "addcharge", "except"}) o.put(k, fee.get(k));
                }
                break;
            }
            case "store":
                put(o, "storeid", r.get("id"));
                put(o, "cateid", r.get("catid")); // the store's kind, posted as catid
                put(o, "gnum", count("goods", "userid", r.get("userid")));
                int down = 0;
                for (Map<String, Object> g : rows("goods"))
                    if (str(g.get("userid")).equals(str(r.get("userid"))) && "1".equals(str(g.get("status")))) down++;
                put(o, "snum", count("goods", "userid", r.get("userid")) - down);
                put(o, "dnum", down);
                Map<String, Object> owner = user(r.get("userid"));
                put(o, "rank", owner == null ? 0 : owner.get("lever"));
                put(o, "companystatus", companyStatus(r.get("userid")));
                break;
            default:
        }
        return o;
    }

    /** The promotion add_cuxiao set (type 1 限时折扣, 2 满件, 3 多件折) as the goods lists label it: 1 满包邮, 2 满包减, 3 限时促, 4 多件折. */
    static String cuxiaotype(Map<String, Object> c) {
        String t = str(c.get("type"));
        return t.equals("1") ? "3" : t.equals("3") ? "4" : "1".equals(str(c.get("manjian"))) ? "2" : "1";
    }

    /** A merchant's company verification as the store screens read it: the state of the latest application (2 审核中, 3 认证), 0 none. */
    int companyStatus(Object userid) {
        Map<String, Object> last = null;
        for (Map<String, Object> x : rows("auth"))
            if (str(x.get("userid")).equals(str(userid)) && str(x.get("type")).matches("company|percompany|2")) last = x;
        return last == null ? 0 : (int) num(last.get("status"));
    }

    /** The other users' requests a subscription matches: under its trade and area, with its keyword. */
    List<Object> leads(Map<String, Object> sub) {
        List<Object> hits = new ArrayList<>();
        for (Map<String, Object> n : rows("need")) {
            Map<String, Object> v = view("need", n);
            if (str(v.get("userid")).equals(str(sub.get("userid")))) continue;
            if (num(sub.get("catid")) > 0 && !under("cate", v.get("catid"), str(sub.get("catid")))) continue;
            if (num(sub.get("areaid")) > 0 && !under("area", v.get("areaid"), str(sub.get("areaid")))) continue;
            String kw = str(sub.get("keyword"));
            if (!kw.isEmpty() && !(str(v.get("title")) + str(v.get("keyword"))).contains(kw)) continue;
            hits.add(v);
        }
        return hits;
    }

    /** The goods of the order a record names by tradeno; else one item with the record's title. */
    List<Object> products(Map<String, Object> r) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> x : rows("order"))
            if (str(x.get("ordernum")).equals(str(r.get("tradeno"))) && x.get("product") instanceof List)
                items.addAll((List<?>) x.get("product"));
        if (items.isEmpty()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", r.get("title"));
            items.add(item);
        }
        return items;
    }

    /** The freight template of goods: its own (the goods forms post it as areaid), else the seller's default one. */
    Map<String, Object> shipfeeOf(Map<String, Object> goods) {
        Map<String, Object> fee = byId("shipfee", goods.get(goods.get("deliveryid") != null ? "deliveryid" : "areaid"));
        for (Map<String, Object> x : rows("shipfee"))
            if (fee == null && str(x.get("userid")).equals(str(goods.get("userid"))) && "1".equals(str(x.get("moren")))) fee = x;
        return fee == null ? null : view("shipfee", fee); // as the template lists read it (other-area rows as an array)
    }

    Map<String, Object> storeOf(Object userid) {
        for (Map<String, Object> s : rows("store")) if (str(s.get("userid")).equals(str(userid))) return s;
        return null;
    }

    int count(String table, String field, Object value) {
        int n = 0;
        for (Map<String, Object> r : rows(table)) if (str(r.get(field)).equals(str(value))) n++;
        return n;
    }
}
