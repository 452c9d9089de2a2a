/*
 * Stands in for the app's backend server: the HTTP API under v1/ that the Retrofit interfaces in
 * com.dorsalio.ddb.service call (plus the image upload, the images the data names and the APK
 * download), which can't be had here. It keeps an in-memory store seeded from /seed.json on the
 * class path and answers in the shape the app's BaseMessage reads: {"code":1001,"msg":..,"data":..}
 * (1001 = success, 1002 = refused, 1003 = not logged in). WeChat pay has no stand-in: orders stay
 * unpaid until a test calls markOrderPaid. Listens on 127.0.0.1 only.
 * Run: mvn exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.BackendServer [-Dexec.args=PORT]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import java.util.stream.Collectors;

/**
 * Serves the app's API from an in-memory store. Each request goes through serve. Image, upload and
 * APK paths are answered there directly. Any other request goes to the first route, in
 * registration order, whose verb and regex match the path. That route gets a Req built from the
 * query, form, JSON or multipart body and the token header, and its handler runs under the
 * server's lock. The result, or a Fail's code and message, is wrapped in the code/msg/data
 * envelope, and "{base}" is replaced with the request's Host. Catalogue data is read straight from
 * the parsed seed. Per-user state lives inside each user's JSON object. Orders, tokens and SMS
 * codes sit in maps. One counter, seq, numbers users, orders, coupons, addresses and uploads. The
 * synchronized test hooks take the same lock as requests.
 */
public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** EnCodeUtils.KEY: the sign of a token refresh is MD5 of "token_seconds_KEY". */
    static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    static final int OK = 1001, FAIL = 1002, NO_LOGIN = 1003;
    /** The placeholder served for every image the data names: a 16x16 grey PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mM4QyJgGNUwqmH4agAAWfdkH0+lDlAAAAAASUVORK5CYII=");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    interface Handler { Object run(Req r) throws Exception; }

    static class Route {
        String verb; Pattern path; boolean auth; Handler h;
    }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: path groups, query and form fields (merged), JSON body, uploaded files, the user. */
    static class Req {
        Matcher m; JsonObject user, json;
        Map<String, String> q = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String s(String k) { String v = q.get(k); return v == null ? "" : v.trim(); }
        int n(String k) { try { return (int) Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; } }
        double d(String k) { try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; } }
        int id(int g) { return Integer.parseInt(m.group(g)); }
        JsonObject me() { if (user == null) throw new Fail(NO_LOGIN, "请先登录"); return user; }
    }

    final MockWebServer http = new MockWebServer();
    final JsonObject seed;
    final List<Route> routes = new ArrayList<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();       // phone -> user
    final Map<String, String> tokens = new HashMap<>();                // token -> phone
    final Map<String, Long> tokenExpire = new HashMap<>();             // token -> unix seconds
    final Map<String, String> codes = new HashMap<>();                 // phone -> SMS code
    final Map<String, Long> codeExpire = new HashMap<>();              // phone -> unix seconds
    final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    int seq = 1000;

    // ---------------------------------------------------------------- test hooks

    public static BackendServer start(int port) throws Exception {
        return new BackendServer(port);
    }

    public int port() { return http.getPort(); }

    public void stop() { try { http.shutdown(); } catch (Exception e) { } }

    /** The SMS code last issued for this phone (null if none). */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** Logs the phone in as v1/login would (without a code) and returns the LoginResult data. */
    public synchronized JsonObject login(String phone) { return loginResult(account(phone)); }

    /** A copy of the user's state: points, cart, addresses, coupons, coupon_info, point_log, messages, feedback, VIP. */
    public synchronized JsonObject user(String phone) {
        JsonObject u = users.get(phone);
        return u == null ? null : u.deepCopy();
    }

    /** Copies of the user's orders (every kind), oldest first. */
    public synchronized JsonArray orders(String phone) {
        JsonArray a = new JsonArray();
        orders.values().stream().filter(o -> phone.equals(s(o, "phone"))).forEach(o -> a.add(o.deepCopy()));
        return a;
    }

    /** What WeChat's payment notice would do: the unpaid order becomes paid and takes effect. */
    public synchronized void markOrderPaid(int orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null || i(o, "status") != 0) throw new IllegalStateException("no unpaid order " + orderId);
        JsonObject u = users.get(s(o, "phone"));
        String kind = s(o, "kind");
        if (kind.equals("goods") && s(o, "type").equals("C")) {
            JsonObject card = find("cards", "goods_id", i(o, "card_id")), c = card.getAsJsonObject("coupon");
            addCoupon(u, i(card, "goods_id"), "Z", 0, s(card, "name"), s(c, "remark"), s(c, "rebate"),
                    LocalDate.now().plusDays(i(c, "days")).toString(), 0, "");
            setStatus(o, 3);
        } else if (kind.equals("goods")) {
            for (JsonElement e : o.getAsJsonArray("goods_list")) {
                JsonObject g = find("goods", "goods_id", i(e, "goods_id"));
                g.addProperty("buy_nums", i(g, "buy_nums") + i(e, "goods_num"));
            }
            setStatus(o, 1);
        } else if (kind.equals("vip")) {
            JsonObject lv = find("vip_levels", "level", i(o, "vip_level"));
            String exp = s(u, "vip_expdate");
            LocalDate from = vipStatus(u) == 1 ? LocalDate.parse(exp) : LocalDate.now();
            String until = from.plusMonths(i(lv, "months")).toString();
            u.addProperty("vip_level", i(lv, "level"));
            u.addProperty("vip_expdate", until);
            for (JsonElement e : lv.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                String itemName = i(c, "item_id") == 0 ? s(lv, "name") : s(find("items", "item_id", i(c, "item_id")), "name");
                for (int k = 0; k < i(c, "count"); k++)
                    addCoupon(u, i(lv, "level"), s(c, "type"), i(c, "item_id"), itemName, s(c, "remark"), s(c, "rebate"),
                            until, i(o, "car_price_id"), s(o, "car_price"));
            }
            setStatus(o, 1);
        } else if (kind.equals("point")) {
            addPoints(u, i(o, "point_num"), "积分充值");
            setStatus(o, 1);
        } else {
            setStatus(o, 1);
        }
        message(u, "订单" + s(o, "order_no") + "支付成功");
    }

    // ---------------------------------------------------------------- server

    BackendServer(int port) throws Exception {
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        routes();
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        });
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        http.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public static void main(String[] args) throws Exception {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("[backend] listening on http://127.0.0.1:" + b.port() + "/");
        Thread.currentThread().join();
    }

    void on(String verb, String path, boolean auth, Handler h) {
        Route r = new Route();
        r.verb = verb; r.path = Pattern.compile(path); r.auth = auth; r.h = h;
        routes.add(r);
    }

    MockResponse serve(RecordedRequest ex) {
        int status = 200, code = OK;
        byte[] out;
        String type = "application/json; charset=utf-8";
        String verb = ex.getMethod(), path = String.join("/", ex.getRequestUrl().pathSegments());
        try {
            byte[] body = ex.getBody().readByteArray();
            synchronized (this) {
                if (verb.equals("GET") && path.startsWith("img/")) {
                    out = PNG; type = "image/png";
                } else if (verb.equals("GET") && uploads.containsKey(path)) {
                    out = uploads.get(path); type = "image/jpeg";
                } else if (verb.equals("GET") && path.equals("download/" + s(obj("version"), "apk"))) {
                    // The download is a line of text, not an installable package.
                    out = ("placeholder apk " + s(obj("version"), "versionName") + "\n").getBytes(StandardCharsets.UTF_8);
                    type = "application/vnd.android.package-archive";
                } else {
                    Object data = null;
                    String msg = "ok";
                    try {
                        data = dispatch(ex, verb, path, body);
                    } catch (Fail f) {
                        code = f.code; msg = f.getMessage();
                        if (code == 404) status = 404;
                    }
                    JsonObject env = new JsonObject();
                    env.addProperty("code", code);
                    env.addProperty("msg", msg);
                    env.add("data", data == null ? null : GSON.toJsonTree(data));
                    String base = "http://" + ex.getHeader("Host") + "/";
                    out = GSON.toJson(env).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500; code = 500;
            out = ("{\"code\":1002,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[backend] " + verb + " " + ex.getPath() + " -> " + code);
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", type).setBody(new Buffer().write(out));
    }

    Object dispatch(RecordedRequest ex, String verb, String path, byte[] body) throws Exception {
        for (Route rt : routes) {
            Matcher m = rt.path.matcher(path);
            if (!rt.verb.equals(verb) || !m.matches()) continue;
            Req r = new Req();
            r.m = m;
            parseForm(ex.getRequestUrl().encodedQuery(), r.q);
            String ct = String.valueOf(ex.getHeader("Content-Type"));
            if (ct.startsWith("application/x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), r.q);
            else if (ct.startsWith("application/json") && body.length > 0) r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            else if (ct.startsWith("multipart/")) multipart(body, ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            String tk = ex.getHeader("token");
            String phone = tk == null ? null : tokens.get(tk);
            if (phone != null && tokenExpire.get(tk) > now()) r.user = users.get(phone);
            if (rt.auth) r.me();
            try {
                return rt.h.run(r);
            } catch (IllegalArgumentException | IllegalStateException | IndexOutOfBoundsException e) {
                throw new Fail(FAIL, "参数错误：" + e.getMessage());
            }
        }
        throw new Fail(404, "no route " + verb + " " + path);
    }

    static void parseForm(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq < 0) into.put(URLDecoder.decode(kv, "UTF-8"), "");
            else into.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: plain parts go to r.q, file parts to r.files (and their file name to r.q name+"_filename"). */
    static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), val = part.substring(h + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = val.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                r.files.put(name.group(1), bytes);
                r.q.put(name.group(1) + "_filename", file.group(1));
            } else {
                r.q.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- store helpers

    static int i(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    static String s(JsonObject o, String k) {
        JsonElement v = o.get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    JsonObject obj(String k) { return seed.getAsJsonObject(k); }

    JsonArray arr(String k) { return seed.getAsJsonArray(k); }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2)
            if (kv[k + 1] != null) o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    /** The named fields of src (the field names of the pojo the app reads). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    static JsonArray pickAll(List<JsonObject> src, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject e : src) a.add(pick(e, keys));
        return a;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static List<JsonObject> where(JsonArray a, Predicate<JsonObject> p) {
        return list(a).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject find(String seedKey, String idKey, int id) { return find(arr(seedKey), idKey, id); }

    static JsonObject find(JsonArray a, String idKey, int id) {
        for (JsonElement e : a) if (i(e, idKey) == id) return e.getAsJsonObject();
        throw new Fail(FAIL, "记录不存在：" + idKey + "=" + id);
    }

    static List<Integer> ids(String text) {
        List<Integer> l = new ArrayList<>();
        for (String p : text.replaceAll("[\\[\\]\\s]", "").split(","))
            if (!p.isEmpty()) l.add(Integer.parseInt(p));
        return l;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String time() { return LocalDateTime.now().format(TIME); }

    JsonObject paged(List<? extends JsonElement> all, int page, int size, String key) {
        page = Math.max(page, 1);
        JsonArray a = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) a.add(all.get(k));
        return o("page", o("page", page, "page_total", Math.max(1, (all.size() + size - 1) / size), "page_size", size), key, a);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    static BigInteger md5(String s) throws Exception {
        return new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    JsonObject account(String phone) {
        return users.computeIfAbsent(phone, p -> o("user_id", String.valueOf(seq++), "phone", p,
                "points", i(seed, "new_user_points"), "vip_level", 0, "vip_expdate", "",
                "cart", new JsonArray(), "addresses", new JsonArray(), "coupons", new JsonArray(),
                "coupon_info", new JsonObject(), "point_log", new JsonArray(), "messages", new JsonArray(), "feedback", new JsonArray()));
    }

    JsonObject loginResult(JsonObject u) {
        String token = hex(16);
        long exp = now() + i(seed, "token_days") * 86400L;
        tokens.put(token, s(u, "phone"));
        tokenExpire.put(token, exp);
        return o("user_id", s(u, "user_id"), "phone", s(u, "phone"), "vip_level", vipStatus(u) == 1 ? i(u, "vip_level") : 0,
                "vip_expdate", s(u, "vip_expdate"), "token_info", o("expire", exp, "token", token));
    }

    static int vipStatus(JsonObject u) {
        String exp = s(u, "vip_expdate");
        return !exp.isEmpty() && !LocalDate.parse(exp).isBefore(LocalDate.now()) ? 1 : 0;
    }

    static JsonObject userVip(JsonObject u) {
        return u == null ? o("vip_status", 0, "vip_level", 0, "vip_expdate", "")
                : o("vip_status", vipStatus(u), "vip_level", i(u, "vip_level"), "vip_expdate", s(u, "vip_expdate"));
    }

    void addPoints(JsonObject u, int points, String remark) {
        u.addProperty("points", i(u, "points") + points);
        u.getAsJsonArray("point_log").add(o("type", points < 0 ? "less" : "add", "point", Math.abs(points), "remark", remark, "create_date", time()));
    }

    void message(JsonObject u, String content) {
        u.getAsJsonArray("messages").add(o("type", "TZ", "content", content, "create_date", time()));
    }

    void addCoupon(JsonObject u, int classId, String type, int itemId, String itemName, String remark, String rebate,
                   String expire, int carPriceId, String carPriceRange) {
        u.getAsJsonArray("coupons").add(o("coupon_id", seq++, "class_id", classId, "car_price_range", carPriceRange,
                "type", type, "expire_date", expire, "remark", remark, "rebate", rebate, "status", 0,
                "car_price_id", carPriceId, "item_id", itemId, "item_name", itemName));
    }

    /** The user's coupons, with unused ones past their date marked expired (2). */
    static JsonArray coupons(JsonObject u) {
        JsonArray a = u.getAsJsonArray("coupons");
        for (JsonElement e : a)
            if (i(e, "status") == 0 && LocalDate.parse(s(e.getAsJsonObject(), "expire_date")).isBefore(LocalDate.now()))
                e.getAsJsonObject().addProperty("status", 2);
        return a;
    }

    JsonObject goods(int id) { return find("goods", "goods_id", id); }

    int cartNum(JsonObject u) {
        int n = 0;
        for (JsonElement e : u.getAsJsonArray("cart")) n += i(e, "goods_num");
        return n;
    }

    JsonObject defaultAddress(JsonObject u) {
        for (JsonElement e : u.getAsJsonArray("addresses"))
            if (i(e, "is_default") == 2)
                return pick(e.getAsJsonObject(), "link_name", "link_phone", "province", "province_name", "city", "city_name",
                        "area", "area_name", "address", "show_address");
        return null;
    }

    /** Lines {id, goods_id, goods_num} priced as the confirm screen and the order see them. */
    JsonObject confirm(JsonObject u, List<JsonObject> lines) {
        if (lines.isEmpty()) throw new Fail(FAIL, "请选择商品");
        JsonArray list = new JsonArray();
        int total = 0, discount = 0;
        boolean vip = vipStatus(u) == 1;
        for (JsonObject l : lines) {
            JsonObject g = goods(i(l, "goods_id"));
            if (!s(g, "type").equals("M")) throw new Fail(FAIL, "该商品不能购买");
            int num = i(l, "goods_num");
            if (num < 1) throw new Fail(FAIL, "购买数量错误");
            list.add(o("id", i(l, "id"), "goods_id", i(g, "goods_id"), "name", s(g, "name"), "head_img", s(g, "head_img"),
                    "goods_price", i(g, "price"), "goods_num", num));
            total += i(g, "price") * num;
            if (vip) discount += (i(g, "price") - i(g, "vip_price")) * num;
        }
        JsonObject ex = obj("express");
        return o("total_price", total, "discount_price", discount,
                "express_price", total >= i(ex, "free_from") ? 0 : i(ex, "fee"), "default_address", defaultAddress(u), "goods_list", list);
    }

    List<JsonObject> cartLines(JsonObject u, List<Integer> cartIds) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : cartIds) l.add(find(u.getAsJsonArray("cart"), "id", id));
        return l;
    }

    JsonObject newOrder(JsonObject u, String kind, String type, int total) {
        int id = seq++;
        JsonObject o = o("id", id, "order_no", String.valueOf(10000000 + id), "kind", kind, "type", type, "phone", s(u, "phone"),
                "status", 0, "total_price", total, "total_point", 0, "create_date", time(), "pay_type", "wechat", "order_log", new JsonArray());
        o.getAsJsonArray("order_log").add(o("status", 0, "create_date", time()));
        orders.put(id, o);
        return o;
    }

    static void setStatus(JsonObject o, int status) {
        o.addProperty("status", status);
        o.getAsJsonArray("order_log").add(o("status", status, "create_date", time()));
    }

    JsonObject order(Req r, String kind) {
        JsonObject o = orders.get(r.id(1));
        if (o == null || !s(o, "kind").equals(kind) || !s(o, "phone").equals(s(r.me(), "phone"))) throw new Fail(FAIL, "订单不存在");
        return o;
    }

    /** WXPayResult: the prepay parameters the app hands to the WeChat SDK (signed as WeChat's APP pay asks). */
    JsonObject payResult(JsonObject order) throws Exception {
        JsonObject w = obj("wechat");
        TreeMap<String, String> p = new TreeMap<>();
        p.put("appid", s(w, "appid"));
        p.put("partnerid", s(w, "partnerid"));
        // The prepayid is random rather than issued by WeChat's order API, so the WeChat SDK
        // cannot complete a real payment with these parameters.
        p.put("prepayid", "wx" + hex(14));
        p.put("noncestr", hex(16));
        p.put("timestamp", String.valueOf(now()));
        p.put("package", "Sign=WXPay");
        String plain = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&")) + "&key=" + s(w, "key");
        order.addProperty("prepayid", p.get("prepayid"));
        return o("order_no", s(order, "order_no"), "order_id", i(order, "id"), "pay_info", o("timestamp", p.get("timestamp"),
                "appid", p.get("appid"), "partnerid", p.get("partnerid"), "noncestr", p.get("noncestr"), "prepayid", p.get("prepayid"),
                "sign", String.format("%032X", md5(plain))));
    }

    /** Shops with their distance in metres from (lat, lng), nearest first; -1 when there is no fix (0,0). */
    JsonObject shops(Req r, Predicate<JsonObject> which) {
        double lat = r.d("lat"), lng = r.d("lng");
        boolean fix = lat != 0 || lng != 0;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject sh : where(arr("shops"), which)) {
            JsonObject b = pick(sh, "shop_id", "name", "show_address", "head_img", "star");
            double la = sh.get("lat").getAsDouble(), ln = sh.get("lng").getAsDouble();
            double h = Math.pow(Math.sin(Math.toRadians(la - lat) / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(la)) * Math.pow(Math.sin(Math.toRadians(ln - lng) / 2), 2);
            b.addProperty("distance", fix ? (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h))) : -1);
            l.add(b);
        }
        if (fix) l.sort(Comparator.comparingInt(b -> i(b, "distance")));
        return o("shop_list", pickAll(l, "shop_id", "name", "show_address", "head_img", "star", "distance"));
    }

    /** Unit price and coupon discount of a service: by car price range (V) or by the brand's car model (S). */
    int[] servicePrice(Req r, JsonObject item) {
        int unit;
        if (s(item, "type").equals("V")) {
            unit = i(find(item.getAsJsonArray("price_list"), "car_range_id", r.n("car_price_id")), "price");
        } else {
            if (i(find("car_models", "id", r.n("model_id")), "pid") != r.n("brand_id")) throw new Fail(FAIL, "车型与品牌不符");
            unit = i(item.getAsJsonObject("model_prices"), String.valueOf(r.n("model_id")));
            if (unit == 0) throw new Fail(FAIL, "该车型暂无报价");
        }
        int discount = 0;
        if (r.n("coupon_id") > 0) {
            JsonObject c = find(coupons(r.me()), "coupon_id", r.n("coupon_id"));
            if (i(c, "status") != 0 || !s(c, "type").equals("Y") || i(c, "item_id") != i(item, "item_id")) throw new Fail(FAIL, "优惠券不可用");
            discount = unit;
        }
        return new int[]{unit, discount};
    }

    static boolean inTab(int status, int tab) {
        switch (tab) {
            case 5: return true;
            case 1: return status == 1 || status == 2 || status == 101 || status == 102;
            case 3: return status == 3 || status == 4 || status == 5 || status == 103 || status == 104;
            default: return status == tab;
        }
    }

    List<JsonObject> myOrders(Req r, String kind) {
        String phone = s(r.me(), "phone");
        List<JsonObject> l = orders.values().stream().filter(o -> s(o, "kind").equals(kind) && s(o, "phone").equals(phone)
                && inTab(i(o, "status"), r.n("status"))).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    JsonObject address(Req r, JsonObject into) {
        JsonObject b = r.json == null ? new JsonObject() : r.json;
        if (s(b, "link_name").isEmpty() || s(b, "link_phone").isEmpty() || s(b, "address").isEmpty()) throw new Fail(FAIL, "请填写完整的地址信息");
        StringBuilder show = new StringBuilder();
        for (String k : new String[]{"province", "city", "area"}) {
            JsonObject a = find("areas", "id", Integer.parseInt(s(b, k).isEmpty() ? "0" : s(b, k)));
            into.addProperty(k, i(a, "id"));
            into.addProperty(k + "_name", s(a, "name"));
            show.append(s(a, "name")).append(' ');
        }
        for (String k : new String[]{"link_name", "link_phone", "address"}) into.addProperty(k, s(b, k));
        into.addProperty("show_address", show + s(b, "address"));
        JsonArray all = r.me().getAsJsonArray("addresses");
        if (!all.contains(into)) all.add(into);
        if (i(b, "is_default") == 2 || defaultAddress(r.me()) == null) makeDefault(all, i(into, "id"));
        else into.addProperty("is_default", 1);
        return into;
    }

    static void makeDefault(JsonArray all, int id) {
        for (JsonElement e : all) e.getAsJsonObject().addProperty("is_default", i(e, "id") == id ? 2 : 1);
    }

    // ---------------------------------------------------------------- routes

    void routes() {
        // login and token
        on("GET", "v1/code/([^/]+)", false, r -> {
            String phone = r.m.group(1);
            if (!phone.matches("1\\d{10}")) throw new Fail(FAIL, "手机号格式错误");
            // The code goes only to standard output and to lastCode for tests; no text message
            // reaches the phone.
            String code = String.format("%06d", rnd.nextInt(1000000));
            codes.put(phone, code);
            codeExpire.put(phone, now() + i(seed, "sms_expire"));
            System.out.println("[backend] SMS to " + phone + ": code " + code);
            return o("expire", i(seed, "sms_expire"));
        });
        on("GET", "v1/login/([^/]+)", false, r -> {
            String phone = r.m.group(1);
            if (codes.get(phone) == null || !codes.get(phone).equals(r.s("code")) || codeExpire.get(phone) < now())
                throw new Fail(FAIL, "验证码错误或已过期");
            codes.remove(phone);
            return loginResult(account(phone));
        });
        on("POST", "v1/token", false, r -> {
            String plain = new String(Base64.getMimeDecoder().decode(r.s("data")), StandardCharsets.UTF_8).trim();
            int cut = plain.lastIndexOf('_');
            if (cut < 0) throw new Fail(FAIL, "参数错误");
            String token = plain.substring(0, cut), phone = tokens.get(token);
            long t = Long.parseLong(plain.substring(cut + 1));
            if (phone == null || tokenExpire.get(token) < now()) throw new Fail(NO_LOGIN, "请先登录");
            // the app takes the sign's clock a moment before the data's
            if (!md5(token + "_" + t + "_" + SIGN_KEY).toString(16).equals(r.s("sign"))
                    && !md5(token + "_" + (t - 1) + "_" + SIGN_KEY).toString(16).equals(r.s("sign"))) throw new Fail(FAIL, "签名错误");
            if (Math.abs(now() - t) > 600) throw new Fail(FAIL, "请求已过期");
            return loginResult(users.get(phone)).get("token_info");
        });

        // home, mall, goods
        on("GET", "v1/home_page", false, r -> {
            JsonArray act = new JsonArray();
            for (JsonElement id : arr("home_act_goods")) {
                JsonObject g = goods(id.getAsInt());
                act.add(o("goods_name", s(g, "name"), "goods_id", i(g, "goods_id"), "head_img", s(g, "head_img"), "price", i(g, "price")));
            }
            return o("weather_city", r.s("city"), "weather_info", s(seed, "weather_info"), "banner_list", arr("home_banners"),
                    "sale_desc", s(seed, "sale_desc"), "act_goods", act, "vip_desc", s(seed, "vip_desc"), "shop_list", shops(r, x -> true).get("shop_list"));
        });
        on("GET", "v1/home", false, r -> {
            JsonObject mall = obj("mall");
            JsonArray act = new JsonArray();
            for (JsonObject a : list(mall.getAsJsonArray("act_goods"))) {
                JsonObject g = s(a, "type").equals("C") ? find("cards", "goods_id", i(a, "goods_id")) : goods(i(a, "goods_id"));
                act.add(o("type", s(a, "type"), "act_desc", s(a, "act_desc"), "goods_id", i(a, "goods_id"), "goods_name", s(g, "name"), "head_img", s(g, "head_img")));
            }
            return o("advert", mall.get("advert"), "default_keyword", s(mall, "default_keyword"), "banner_list", mall.get("banners"), "act_goods", act,
                    "item_list", pickAll(list(arr("items")), "item_id", "type", "name", "title", "head_img"),
                    "gas_card", pick(arr("gas_cards").get(0).getAsJsonObject(), "class_id", "img", "name", "point"));
        });
        on("GET", "v1/point_goods", false, r -> o("point_goods_list", paged(pickAll(where(arr("goods"), g -> s(g, "type").equals("P")),
                "goods_id", "name", "head_img", "point").asList(), r.n("page"), i(seed, "point_goods_page_size"), "goods_list")));
        on("GET", "v1/hot_search", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : arr("hot_search")) a.add(o("goods_name", e.getAsString()));
            return o("goods_list", a);
        });
        on("GET", "v1/goods_class", false, r -> o("class_list", arr("goods_classes")));
        on("GET", "v1/goods", false, r -> {
            String type = r.s("type").isEmpty() ? "M" : r.s("type"), kw = r.s("keywords").toLowerCase(), source = r.s("source");
            int cls = r.n("class_id"), min = r.n("min_price"), max = r.n("max_price");
            List<JsonObject> l = where(arr("goods"), g -> s(g, "type").equals(type) && s(g, "name").toLowerCase().contains(kw)
                    && (source.isEmpty() || g.getAsJsonArray("source").contains(GSON.toJsonTree(source)))
                    && (cls == 0 || i(g, "class_id") == cls) && (min == 0 || i(g, "price") >= min) && (max == 0 || i(g, "price") <= max));
            for (String[] sort : new String[][]{{"sales_order", "buy_nums"}, {"point_order", "point"}, {"price_order", "price"}})
                if (!r.s(sort[0]).isEmpty()) {
                    int d = r.s(sort[0]).equalsIgnoreCase("desc") ? -1 : 1;
                    l.sort((a, b) -> d * Integer.compare(i(a, sort[1]), i(b, sort[1])));
                }
            return paged(pickAll(l, "goods_id", "name", "head_img", "price", "vip_price", "point", "buy_nums").asList(), r.n("page"), i(seed, "page_size"), "goods_list");
        });
        on("GET", "v1/goods/(\\d+)", false, r -> o("cart_num", r.user == null ? 0 : cartNum(r.user),
                "goods_info", pick(goods(r.id(1)), "goods_id", "name", "description", "head_img", "turn_img", "price", "vip_price", "point")));
        on("GET", "v1/card_detail/(\\d+)", false, r -> o("detail", pick(find("cards", "goods_id", r.id(1)),
                "goods_id", "name", "description", "head_img", "price", "offline_date")));

        // cart (cart row id = goods id: one row per goods)
        on("POST", "v1/goods_cart", true, r -> {
            JsonObject g = goods(r.n("goods_id"));
            if (!s(g, "type").equals("M")) throw new Fail(FAIL, "该商品不能加入购物车");
            if (r.n("goods_num") < 1) throw new Fail(FAIL, "购买数量错误");
            JsonArray cart = r.user.getAsJsonArray("cart");
            List<JsonObject> row = where(cart, c -> i(c, "id") == i(g, "goods_id"));
            if (row.isEmpty()) cart.add(o("id", i(g, "goods_id"), "goods_id", i(g, "goods_id"), "goods_num", r.n("goods_num")));
            else row.get(0).addProperty("goods_num", i(row.get(0), "goods_num") + r.n("goods_num"));
            return o("cart_num", cartNum(r.user));
        });
        on("GET", "v1/goods_cart", true, r -> {
            JsonArray l = new JsonArray();
            for (JsonObject c : list(r.user.getAsJsonArray("cart"))) {
                JsonObject g = goods(i(c, "goods_id"));
                l.add(o("id", i(c, "id"), "goods_id", i(g, "goods_id"), "name", s(g, "name"), "head_img", s(g, "head_img"),
                        "price", i(g, "price"), "vip_price", i(g, "vip_price"), "goods_num", i(c, "goods_num"), "status", 1));
            }
            return o("vip_status", vipStatus(r.user), "list", l);
        });
        on("PUT", "v1/goods_cart", true, r -> {
            JsonObject c = find(r.user.getAsJsonArray("cart"), "id", r.n("id"));
            if (r.n("goods_num") < 1) throw new Fail(FAIL, "购买数量错误");
            c.addProperty("goods_num", r.n("goods_num"));
            return o("goods_num", r.n("goods_num"));
        });
        on("DELETE", "v1/goods_cart", true, r -> {
            List<Integer> del = ids(r.s("ids"));
            JsonArray cart = r.user.getAsJsonArray("cart");
            for (JsonObject c : list(cart)) if (del.contains(i(c, "id"))) cart.remove(c);
            return null;
        });

        // order confirmation and creation
        on("GET", "v1/buy_order/(\\d+)", true, r -> confirm(r.user, List.of(o("id", r.id(1), "goods_id", r.id(1), "goods_num", r.n("goods_num")))));
        on("GET", "v1/mall_order/([^/]+)", true, r -> confirm(r.user, cartLines(r.user, ids(r.m.group(1)))));
        on("GET", "v1/point_order/(\\d+)", true, r -> {
            JsonObject g = goods(r.id(1));
            if (!s(g, "type").equals("P")) throw new Fail(FAIL, "该商品不能积分兑换");
            int num = Math.max(1, r.n("goods_num"));
            return o("total_point", i(g, "point") * num, "user_point", i(r.user, "points"), "default_address", defaultAddress(r.user),
                    "goods_info", o("id", i(g, "goods_id"), "name", s(g, "name"), "head_img", s(g, "head_img"), "point", i(g, "point"), "buy_num", num));
        });
        on("POST", "v1/point_order", true, r -> {
            JsonObject g = goods(r.n("goods_id"));
            int num = r.n("goods_num"), total = i(g, "point") * num;
            if (!s(g, "type").equals("P") || num < 1) throw new Fail(FAIL, "该商品不能积分兑换");
            if (r.s("link_address").isEmpty()) throw new Fail(FAIL, "请选择收货地址");
            if (i(r.user, "points") < total) throw new Fail(FAIL, "积分不足");
            addPoints(r.user, -total, "兑换" + s(g, "name"));
            JsonObject o = newOrder(r.user, "goods", "P", 0);
            for (String k : new String[]{"link_name", "link_phone", "link_address"}) o.addProperty(k, r.s(k));
            o.addProperty("total_point", total);
            o.addProperty("pay_type", "point");
            o.add("goods_list", GSON.toJsonTree(List.of(o("goods_id", i(g, "goods_id"), "goods_name", s(g, "name"), "head_img", s(g, "head_img"),
                    "goods_price", 0, "goods_point", String.valueOf(i(g, "point")), "goods_num", num))));
            g.addProperty("buy_nums", i(g, "buy_nums") + num);
            setStatus(o, 1);
            return o("order_id", i(o, "id"), "order_no", Integer.parseInt(s(o, "order_no")));
        });
        on("POST", "v1/mall_order", true, r -> {
            List<Integer> cartIds = ids(r.s("cart_ids"));
            List<JsonObject> lines = cartIds.isEmpty()
                    ? List.of(o("id", r.n("goods_id"), "goods_id", r.n("goods_id"), "goods_num", r.n("goods_num"))) : cartLines(r.user, cartIds);
            JsonObject c = confirm(r.user, lines);
            if (r.s("link_address").isEmpty()) throw new Fail(FAIL, "请选择收货地址");
            int goodsPrice = i(c, "total_price");
            JsonObject o = newOrder(r.user, "goods", "M", goodsPrice + i(c, "express_price") - i(c, "discount_price"));
            for (String k : new String[]{"link_name", "link_phone", "link_address"}) o.addProperty(k, r.s(k));
            o.addProperty("goods_price", goodsPrice);
            o.addProperty("express_price", i(c, "express_price"));
            o.addProperty("discount_price", i(c, "discount_price"));
            JsonArray gl = new JsonArray();
            for (JsonObject l : list(c.getAsJsonArray("goods_list")))
                gl.add(o("goods_id", i(l, "goods_id"), "goods_name", s(l, "name"), "head_img", s(l, "head_img"),
                        "goods_price", i(l, "goods_price"), "goods_point", "0", "goods_num", i(l, "goods_num")));
            o.add("goods_list", gl);
            if (!cartIds.isEmpty()) for (JsonObject l : lines) r.user.getAsJsonArray("cart").remove(l);
            return payResult(o);
        });
        on("POST", "v1/card_order", true, r -> {
            JsonObject card = find("cards", "goods_id", r.n("goods_id"));
            if (i(card, "price") <= 0) throw new Fail(FAIL, "该卡券暂不可购买");
            JsonObject o = newOrder(r.user, "goods", "C", i(card, "price"));
            o.addProperty("card_id", i(card, "goods_id"));
            o.addProperty("goods_price", i(card, "price"));
            o.add("goods_list", GSON.toJsonTree(List.of(o("goods_id", i(card, "goods_id"), "goods_name", s(card, "name"), "head_img", s(card, "head_img"),
                    "goods_price", i(card, "price"), "goods_point", "0", "goods_num", 1))));
            return payResult(o);
        });
        on("POST", "v1/item_order", true, r -> {
            JsonObject item = find("items", "item_id", r.n("item_id")), shop = find("shops", "shop_id", r.n("shop_id"));
            if (!shop.getAsJsonArray("items").contains(item.get("item_id"))) throw new Fail(FAIL, "该门店不提供此服务");
            if (r.s("service_time").isEmpty()) throw new Fail(FAIL, "请选择服务时间");
            int num = Math.max(1, r.n("buy_num"));
            int[] p = servicePrice(r, item);
            // Only a coupon that covers the whole total may stand in for the payment.
            boolean byCoupon = r.s("pay_type").equals("coupon");
            if (byCoupon && (p[1] == 0 || p[0] * num != p[1])) throw new Fail(FAIL, "优惠券不能全额抵扣此订单");
            JsonObject o = newOrder(r.user, "item", s(item, "type"), p[0] * num - p[1]);
            boolean v = s(item, "type").equals("V");
            String carPrice = v ? s(find(item.getAsJsonArray("price_list"), "car_range_id", r.n("car_price_id")), "car_price_range") : "";
            String carModel = !v && r.n("model_id") > 0 ? s(find("car_models", "id", r.n("model_id")), "name") : "";
            for (Object[] kv : new Object[][]{{"item_id", i(item, "item_id")}, {"title", s(item, "title")}, {"name", s(item, "name")},
                    {"head_img", s(item, "head_img")}, {"item_type", s(item, "type")}, {"item_price", p[0]}, {"buy_num", num},
                    {"coupon_id", r.n("coupon_id")}, {"discount", p[1]}, {"count_price", p[0] * num - p[1]}, {"link_phone", r.s("link_phone")},
                    {"plate_number", r.s("plate_number")}, {"service_time", r.s("service_time")}, {"shop_name", s(shop, "name")},
                    {"show_address", s(shop, "show_address")}, {"car_price", carPrice}, {"car_model", carModel}})
                o.add((String) kv[0], GSON.toJsonTree(kv[1]));
            if (p[1] > 0) find(r.user.getAsJsonArray("coupons"), "coupon_id", r.n("coupon_id")).addProperty("status", 1);
            if (!byCoupon) return payResult(o);
            o.addProperty("pay_type", "coupon");
            markOrderPaid(i(o, "id"));
            return o("order_no", s(o, "order_no"), "order_id", i(o, "id"));
        });
        on("PUT", "v1/wechat_pay_goods/(\\d+)", true, r -> {
            JsonObject o = order(r, "goods");
            if (i(o, "status") != 0 || s(o, "type").equals("P")) throw new Fail(FAIL, "订单不是待付款状态");
            return payResult(o);
        });
        on("PUT", "v1/wechat_pay_item/(\\d+)", true, r -> {
            JsonObject o = order(r, "item");
            if (i(o, "status") != 0) throw new Fail(FAIL, "订单不是待付款状态");
            return payResult(o);
        });
        for (String k : new String[]{"goods", "item", "vip", "point"})
            on("GET", "v1/" + k + "_order_status/(\\d+)", true, r -> o("status", i(order(r, k), "status")));

        // points, gas cards
        on("GET", "v1/point", false, r -> o("list", arr("point_charges")));
        on("POST", "v1/point", true, r -> {
            JsonObject c = find("point_charges", "point_id", r.n("point_id"));
            JsonObject o = newOrder(r.user, "point", "I", i(c, "price"));
            o.addProperty("point_num", i(c, "point_num"));
            return payResult(o);
        });
        on("GET", "v1/point_log", true, r -> {
            List<JsonObject> l = list(r.user.getAsJsonArray("point_log"));
            Collections.reverse(l);
            JsonObject p = paged(l, r.n("page"), i(seed, "page_size"), "point_log");
            p.addProperty("user_point", i(r.user, "points"));
            return p;
        });
        on("GET", "v1/gas_card/(\\d+)", false, r -> o("desc", s(seed, "gas_desc"),
                "detaill", pick(find("gas_cards", "class_id", r.id(1)), "class_id", "name", "img", "point", "face_value")));
        on("PUT", "v1/gas_card/(\\d+)", true, r -> {
            JsonObject c = find("gas_cards", "class_id", r.id(1));
            if (i(r.user, "points") < i(c, "point")) throw new Fail(FAIL, "积分不足");
            addPoints(r.user, -i(c, "point"), "兑换" + s(c, "name"));
            // The card number is random and only printed; no text message is sent, although the
            // message stored for the user says one was.
            String no = String.valueOf(1000000000L + rnd.nextInt(900000000));
            System.out.println("[backend] SMS to " + s(r.user, "phone") + ": " + s(c, "name") + " card no " + no);
            message(r.user, "您兑换的" + s(c, "name") + "卡号" + no + "已通过短信发送");
            return null;
        });

        // VIP and coupons
        on("GET", "v1/vip", false, r -> o("user_info", userVip(r.user), "vip_notice", s(seed, "vip_notice"),
                "list", pickAll(list(arr("vip_levels")), "id", "name", "insurance_rebate", "img", "small_img", "level", "description")));
        on("GET", "v1/vip_price", false, r -> {
            JsonObject lv = find("vip_levels", "level", r.n("vip_level"));
            return o("level", i(lv, "level"), "price_notice", s(seed, "price_notice"), "price_list", lv.get("price_list"));
        });
        on("POST", "v1/vip_order", true, r -> {
            JsonObject lv = find("vip_levels", "level", r.n("vip_level"));
            JsonObject p = find(lv.getAsJsonArray("price_list"), "car_price_id", r.n("car_price_id"));
            JsonObject o = newOrder(r.user, "vip", "V", i(p, "vip_price"));
            o.addProperty("vip_level", i(lv, "level"));
            o.addProperty("car_price_id", i(p, "car_price_id"));
            o.addProperty("car_price", s(p, "car_price_range"));
            return payResult(o);
        });
        on("GET", "v1/vip_coupon/(\\d+)", true, r -> o("phone", s(r.user, "phone"), "coupon_list", pickAll(where(coupons(r.user),
                c -> r.id(1) == 0 || (s(c, "type").equals("Y") && i(c, "item_id") == r.id(1) && i(c, "status") == 0)), "coupon_id", "class_id", "car_price_range",
                "type", "expire_date", "remark", "rebate", "status", "car_price_id", "item_id", "item_name")));
        on("GET", "v1/user_vip", true, r -> {
            JsonElement info = r.user.getAsJsonObject("coupon_info").get(String.valueOf(r.n("coupon_id")));
            return info == null ? new JsonObject() : info;
        });
        on("PUT", "v1/vip", true, r -> {
            find(r.user.getAsJsonArray("coupons"), "coupon_id", r.n("coupon_id"));
            if (r.s("name").isEmpty() || r.s("id_no").isEmpty()) throw new Fail(FAIL, "请填写完整信息");
            JsonObject info = o("name", r.s("name"), "sex", r.n("sex"));
            for (String k : new String[]{"id_img_front", "id_img_back", "driver_img", "id_no", "email", "car_model"}) info.addProperty(k, r.s(k));
            r.user.getAsJsonObject("coupon_info").add(String.valueOf(r.n("coupon_id")), info);
            return null;
        });

        // my orders
        on("GET", "v1/goods_order", true, r -> {
            JsonObject p = paged(pickAll(myOrders(r, "goods"), "id", "status", "type", "total_price", "total_point", "create_date", "goods_list").asList(),
                    r.n("page"), i(seed, "page_size"), "order_list");
            p.addProperty("expire", i(seed, "order_pay_expire"));
            return p;
        });
        on("GET", "v1/item_order", true, r -> {
            JsonArray l = new JsonArray();
            for (JsonObject o : myOrders(r, "item")) {
                JsonObject b = pick(o, "order_no", "item_id", "title", "name", "head_img", "item_price", "link_phone", "shop_name",
                        "show_address", "total_price", "service_time", "status");
                b.addProperty("order_id", i(o, "id"));
                l.add(b);
            }
            JsonObject p = paged(l.asList(), r.n("page"), i(seed, "page_size"), "order_list");
            p.addProperty("expire", i(seed, "order_pay_expire"));
            return p;
        });
        on("GET", "v1/goods_order/(\\d+)", true, r -> o("order_detail", pick(order(r, "goods"), "link_name", "link_phone", "link_address",
                "goods_price", "total_point", "discount_price", "express_price", "order_no", "pay_type", "order_log")));
        on("GET", "v1/item_order/(\\d+)", true, r -> o("detail", pick(order(r, "item"), "create_date", "order_no", "item_type", "coupon_id",
                "discount", "buy_num", "count_price", "link_phone", "show_address", "item_price", "pay_type", "car_price", "car_model", "plate_number")));
        on("PUT", "v1/goods_order/(\\d+)", true, r -> {
            JsonObject o = order(r, "goods");
            int to = r.n("status"), from = i(o, "status");
            if (to == 104 && from == 0) o.addProperty("cancel_reason", r.n("reason"));
            else if (!(to == 3 && (from == 1 || from == 2))) throw new Fail(FAIL, "订单状态不允许此操作");
            setStatus(o, to);
            return null;
        });
        on("DELETE", "v1/item_order/(\\d+)", true, r -> {
            JsonObject o = order(r, "item");
            if (i(o, "status") != 0) throw new Fail(FAIL, "订单状态不允许取消");
            o.addProperty("cancel_reason", r.n("reason"));
            if (i(o, "discount") > 0) find(r.user.getAsJsonArray("coupons"), "coupon_id", i(o, "coupon_id")).addProperty("status", 0);
            setStatus(o, 104);
            return null;
        });

        // addresses and areas
        on("GET", "v1/region", true, r -> o("list", r.user.getAsJsonArray("addresses")));
        on("POST", "v1/region", true, r -> { address(r, o("id", seq++)); return null; });
        on("PUT", "v1/region/(\\d+)", true, r -> { address(r, find(r.user.getAsJsonArray("addresses"), "id", r.id(1))); return null; });
        on("DELETE", "v1/region/(\\d+)", true, r -> {
            JsonArray all = r.user.getAsJsonArray("addresses");
            all.remove(find(all, "id", r.id(1)));
            if (defaultAddress(r.user) == null && all.size() > 0) makeDefault(all, i(all.get(0), "id"));
            return null;
        });
        on("PUT", "v1/address/(\\d+)", true, r -> {
            JsonArray all = r.user.getAsJsonArray("addresses");
            makeDefault(all, i(find(all, "id", r.id(1)), "id"));
            return null;
        });
        on("GET", "v1/address", false, r -> o("list", pickAll(where(arr("areas"), a -> i(a, "pid") == r.n("pid")), "id", "name"), "pid", r.n("pid")));

        // misc
        on("GET", "v1/about_us", false, r -> obj("about_us"));
        on("POST", "v1/feed_back", true, r -> {
            if (r.s("content").isEmpty()) throw new Fail(FAIL, "请填写反馈内容");
            r.user.getAsJsonArray("feedback").add(o("phone", s(r.user, "phone"), "content", r.s("content"), "create_date", time()));
            return null;
        });
        on("GET", "v1/user_message", true, r -> {
            List<JsonObject> l = list(r.user.getAsJsonArray("messages"));
            l.addAll(list(arr("messages")));
            l.sort(Comparator.comparing((JsonObject m) -> s(m, "create_date")).reversed());
            return paged(l, r.n("page"), i(seed, "page_size"), "message_list");
        });
        on("POST", "v1/file", true, r -> {
            byte[] img = r.files.get("image");
            if (img == null || img.length == 0) throw new Fail(FAIL, "未收到图片");
            String ext = r.s("image_filename").replaceFirst("^.*?(\\.\\w+)?$", "$1");
            String path = "upload/" + (seq++) + (ext.isEmpty() ? ".jpg" : ext);
            uploads.put(path, img);
            return o("img_abs_path", "{base}" + path, "img_rel_path", "/" + path, "thumb_abs_path", "{base}" + path, "thumb_rel_path", "/" + path);
        });
        on("GET", "v1/version", false, r -> {
            JsonObject v = obj("version");
            String url = r.n("version_id") < i(v, "versionCode") ? "{base}download/" + s(v, "apk") : "";
            return o("versionInfo", o("updateType", i(v, "updateType"), "downloadUrl", url, "url", url, "versionName", s(v, "versionName"),
                    "versionCode", i(v, "versionCode"), "updateDesc", s(v, "updateDesc")));
        });

        // car services and shops
        on("GET", "v1/item", false, r -> o("item_list", pickAll(where(arr("items"), it -> r.s("type").isEmpty()
                || r.s("type").equals("ALL") || s(it, "type").equals(r.s("type"))), "item_id", "type", "name", "title", "head_img")));
        on("GET", "v1/item/(\\d+)", false, r -> o("item_detail", pick(find("items", "item_id", r.id(1)),
                "item_id", "title", "description", "head_img", "is_buy_more", "detail_img")));
        on("GET", "v1/item_price_list/(\\d+)", false, r -> o("price_list", find("items", "item_id", r.id(1)).get("price_list")));
        for (String route : new String[]{"v1/service_price/(\\d+)", "v1/item_price/(\\d+)"})
            on("GET", route, false, r -> {
                int[] p = servicePrice(r, find("items", "item_id", r.id(1)));
                return o("price", p[0] * Math.max(1, r.n("buy_num")) - p[1]);
            });
        on("GET", "v1/car_model/(\\d+)", false, r -> o("pid", r.id(1), "list", pickAll(where(arr("car_models"), c -> i(c, "pid") == r.id(1)), "id", "logo", "name")));
        on("GET", "v1/shop", false, r -> shops(r, x -> true));
        on("GET", "v1/item_shop/(\\d+)", false, r -> shops(r, sh -> sh.getAsJsonArray("items").contains(GSON.toJsonTree(r.id(1)))));
    }
}
