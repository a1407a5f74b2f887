// Stand-in for the shop's HTTP API (every URL in com.solmera.jkkc.api.ApiUrls), which can't be had.
// It keeps its state in memory, starting from the seed file stubs/shop-seed.json, and computes each
// answer from the request and that state. SMS codes are printed on the console (the SMS gateway's
// stand-in); payments never complete here, so new orders stay unpaid.
// Run: java -cp <classes>:<fastjson jar> shopserver.ShopServer PORT [SEED_PATH]
// In-process: ShopServer s = ShopServer.start(0); s.url(); ShopServer.lastCode(mobile, type); s.stop();
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ShopServer implements HttpHandler {
    public static final String DEFAULT_SEED = "stubs/shop-seed.json";
    /** Lifetime of a new token; tests may shorten it (a negative value makes tokens born expired). */
    public static volatile long tokenTtlMillis = 30L * 24 * 3600 * 1000;
    /** Lifetime of an SMS code. */
    public static volatile long codeTtlMillis = 5L * 60 * 1000;
    private static volatile ShopServer current;

    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final Set<String> ID_ROOTS = new HashSet<>(Arrays.asList("goods", "order", "receipt", "coo"));
    private static final Set<String> ROUTES = new HashSet<>(Arrays.asList("sms/captcha", "session/code",
            "session/password", "session", "password/init", "password/set", "mobile", "my", "cooperation/id",
            "categories", "goods", "goods/*", "hotwords", "search", "comments", "coupons", "coupons/valid",
            "coupons/calc", "coupons/best", "orders", "order", "order/*", "order/*/cancel", "order/*/anew",
            "deliveries", "comment", "store", "coo/*", "stocks", "home", "alipay/appsign", "alipay/query",
            "receipt", "receipt/*", "receipt/*/default", "wxpay/app", "wxpay/query"));
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private volatile boolean verbose;
    private final SecureRandom random = new SecureRandom();
    private final byte[] payKey = new byte[32];

    private JSONObject seed;
    private String downloadPath;
    private final Map<String, JSONObject> goods = new LinkedHashMap<>();
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, JSONObject> coupons = new LinkedHashMap<>();
    private final Map<String, JSONObject> stores = new LinkedHashMap<>();
    private JSONArray comments;
    /** token -> {account id, expiry in the unit MApplication compares: milliseconds * 1000} */
    private final Map<String, String[]> tokens = new HashMap<>();
    /** mobile + "/" + purpose -> {code, expiry millis, "used" or ""} */
    private final Map<String, String[]> codes = new HashMap<>();
    /** account id -> when its mobile was confirmed with a check_mobile code (step one of a change) */
    private final Map<String, Long> mobileChecked = new HashMap<>();
    private int seq = 1000;
    private int orderSeq;

    /** A refused request: answered with the envelope {code, msg}. */
    static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Refusal(String code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    // ------------------------------------------------------------------ life cycle

    private ShopServer(int port, String seedPath) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        random.nextBytes(payKey);
        load(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one) with the default seed file. */
    public static ShopServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static ShopServer start(int port, String seedPath) throws IOException {
        ShopServer s = new ShopServer(port, seedPath);
        current = s;
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's jkkc.api.host setting, e.g. http://127.0.0.1:18080 */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (current == this) {
            current = null;
        }
    }

    /** The last SMS code the most recently started server sent to this mobile for this purpose, or null. */
    public static String lastCode(String mobile, String type) {
        ShopServer s = current;
        return s == null ? null : s.code(mobile, type);
    }

    public synchronized String code(String mobile, String type) {
        String[] c = codes.get(mobile + "/" + type);
        return c == null ? null : c[0];
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seedPath = args.length > 1 ? args[1] : DEFAULT_SEED;
        ShopServer s = start(port, seedPath);
        s.verbose = true;
        System.out.println("shop server on " + s.url() + " (seed " + seedPath + "); app setting: -Djkkc.api.host="
                + s.url());
    }

    /** Reads the seed; "$HOST" in it stands for this server's own address. */
    private void load(String text) {
        seed = JSON.parseObject(text.replace("$HOST", base), Feature.OrderedField);
        for (JSONObject g : list(seed.getJSONArray("goods"))) {
            goods.put(g.getString("id"), g);
        }
        for (JSONObject c : list(seed.getJSONArray("coupons"))) {
            coupons.put(c.getString("id"), c);
        }
        for (JSONObject s : list(seed.getJSONArray("stores"))) {
            stores.put(s.getString("id"), s);
        }
        for (JSONObject a : list(seed.getJSONArray("accounts"))) {
            accounts.put(a.getString("id"), a);
        }
        comments = seed.getJSONArray("comments");
        downloadPath = URI.create(seed.getJSONObject("version").getString("download_url")).getPath();
        for (JSONObject o : list(seed.getJSONArray("orders"))) {
            JSONObject a = accounts.get(o.getString("user_id"));
            BigDecimal total = ZERO;
            for (JSONObject line : list(o.getJSONArray("goods"))) {
                total = total.add(money(line.getString("real_price")).multiply(new BigDecimal(line.getIntValue("goods_nums"))));
            }
            putAmounts(o, total, money(o.getString("freight")), money(o.getString("discount")));
            if ("1".equals(o.getString("is_store"))) {
                fillPickup(o, a, stores.get(o.getString("coo_id")));
            } else {
                fillDelivery(o, address(a, o.getString("address_id")));
            }
            orders.put(o.getString("order_no"), o);
            orderSeq = Math.max(orderSeq, o.getIntValue("id"));
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) {
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            if (verbose) {
                System.out.println(method + " " + path + " " + p.keySet());
            }
            String page = method.equals("GET") && path.startsWith("/page/") ? page(path.substring(6)) : null;
            if (path.startsWith("/v1/")) {
                api(ex, method, path.substring(4), p);
            } else if (method.equals("GET") && path.equals("/version")) {
                JSONObject reply;
                synchronized (this) {
                    reply = envelope(() -> version(p));
                }
                send(ex, 200, "application/json;charset=utf-8", json(reply));
            } else if (method.equals("GET") && path.equals(downloadPath)) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (method.equals("GET") && path.startsWith("/img/")) {
                send(ex, 200, "image/png", PNG);
            } else if (page != null) {
                send(ex, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String path, Map<String, String> p) throws IOException {
        String[] s = path.split("/");
        final String id = s.length >= 2 && ID_ROOTS.contains(s[0]) ? s[1] : null;
        if (id != null) {
            s[1] = "*";
        }
        String route = String.join("/", s);
        JSONObject reply;
        synchronized (this) {
            reply = envelope(() -> route(method + " " + route, id, p));
        }
        if (reply != null) {
            send(ex, 200, "application/json;charset=utf-8", json(reply));
        } else if (ROUTES.contains(route)) {
            send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private interface Action {
        JSONObject run();
    }

    private static JSONObject envelope(Action a) {
        try {
            return a.run();
        } catch (Refusal r) {
            return obj("code", r.code, "msg", r.getMessage());
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) {
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        URLDecoder.decode(i < 0 ? "" : pair.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static byte[] json(JSONObject o) {
        return JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ routing: each endpoint takes the verb its caller in the app sends

    private JSONObject route(String key, String id, Map<String, String> p) {
        switch (key) {
            case "GET sms/captcha": // the login and password screens post, the mobile screens get
            case "POST sms/captcha": return sendCode(p);
            case "POST session/code": return loginByCode(p);
            case "POST session/password": return loginByPassword(p);
            case "GET session": return session(p);
            case "PUT session": return refreshToken(p);
            case "DELETE password/init": return initPassword(p);
            case "DELETE password/set": return setPassword(p);
            case "GET mobile": return checkMobile(p);
            case "PUT mobile": return changeMobile(p);
            case "GET my": return my(p);
            case "GET cooperation/id": return nearestCoo(p);
            case "GET categories": return ok(seed.getJSONArray("categories"));
            case "GET goods": return goodsPage(p, p.get("cid"), null);
            case "GET search": return goodsPage(p, null, str(p.get("keyword")).trim());
            case "GET goods/*": return goodsDetail(id, p);
            case "GET hotwords": return ok(seed.getJSONArray("hot_words"));
            case "GET comments": return goodsComments(p);
            case "GET home": return home();
            case "PUT stocks": return stocks(p);
            case "GET deliveries": return deliveries(p);
            case "GET coupons": return userCoupons(p, false);
            case "GET coupons/valid": return userCoupons(p, true);
            case "POST coupons/best": return bestCoupon(p);
            case "POST coupons/calc": return calcCoupon(p);
            case "POST order": return createOrder(p);
            case "GET orders": return orderList(p);
            case "GET order/*": return orderDetail(id, p);
            case "PUT order/*/cancel": return cancelOrder(id, p);
            case "GET order/*/anew": return reorder(id, p);
            case "POST comment": return comment(p);
            case "GET receipt": return addresses(p);
            case "POST receipt": return saveAddress(null, p);
            case "PUT receipt/*": return saveAddress(id, p); // the edit screen sends its form with delete(), which sends PUT
            case "DELETE receipt/*": return deleteAddress(id, p); // and removes an address with put(), which sends DELETE
            case "PUT receipt/*/default": return defaultAddress(id, p);
            case "GET store": return ok(seed.getJSONArray("areas"));
            case "GET coo/*": return areaStores(id);
            case "GET alipay/appsign": return alipaySign(p);
            case "GET alipay/query":
            case "GET wxpay/query": return payQuery(p);
            case "POST wxpay/app": return wxPrepay(p);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ small helpers

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONObject ok(Object data) {
        return ok(data, "成功");
    }

    private static JSONObject ok(Object data, String msg) {
        JSONObject o = obj("code", "1", "msg", msg);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    private static Refusal refuse(String code, String msg) {
        return new Refusal(code, msg);
    }

    private static void refuseIf(boolean refused, String code, String msg) {
        if (refused) {
            throw refuse(code, msg);
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        refuseIf(empty(v), "10001", "缺少参数: " + key);
        return v.trim();
    }

    private static BigDecimal money(String s) {
        try {
            return empty(s) ? ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            throw refuse("10001", "数值格式不正确: " + s);
        }
    }

    private static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int intOr(JSONObject o, String key, int dflt) {
        return o.containsKey(key) ? o.getIntValue(key) : dflt;
    }

    private static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The clock in the unit MApplication compares token_expire with: System.currentTimeMillis() * 1000. */
    private static long expiryClock(long millis) {
        return millis * 1000;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : a == null ? new JSONArray() : a) {
            l.add((JSONObject) o);
        }
        return l;
    }

    private static List<JSONObject> parseList(String text) {
        try {
            return list(JSON.parseArray(text));
        } catch (RuntimeException e) {
            throw refuse("10001", "参数格式不正确: " + text);
        }
    }

    // ------------------------------------------------------------------ accounts and tokens

    private JSONObject byMobile(String mobile) {
        for (JSONObject a : accounts.values()) {
            if (mobile.equals(a.getString("mobile"))) {
                return a;
            }
        }
        return null;
    }

    /** The account of the request's token: 16001 when none is sent, 16002 when unknown or expired. */
    private JSONObject user(Map<String, String> p) {
        String t = p.get("token");
        refuseIf(empty(t), "16001", "请先登录");
        String[] tk = tokens.get(t);
        refuseIf(tk == null, "16002", "登录已失效，请重新登录");
        refuseIf(Long.parseLong(tk[1]) < expiryClock(System.currentTimeMillis()), "16002", "登录已过期，请重新登录");
        return accounts.get(tk[0]);
    }

    /** The token's account when a valid one is sent, else null (for screens open to guests). */
    private JSONObject optUser(Map<String, String> p) {
        try {
            return empty(p.get("token")) ? null : user(p);
        } catch (Refusal r) {
            return null;
        }
    }

    private String[] issueToken(JSONObject a) {
        String[] tk = {a.getString("id"), String.valueOf(expiryClock(System.currentTimeMillis() + tokenTtlMillis))};
        String token = hex(16);
        tokens.put(token, tk);
        return new String[]{token, tk[1]};
    }

    private static JSONObject accountData(JSONObject a, String token, String expire) {
        return obj("id", a.getString("id"), "mobile", a.getString("mobile"), "username", a.getString("username"),
                "pwd", "", "is_register", empty(a.getString("password")), "status", a.getString("status"),
                "token", token, "token_expire", expire);
    }

    private static String mobileOf(Map<String, String> p) {
        String mobile = need(p, "mobile");
        refuseIf(!mobile.matches("1\\d{10}"), "12001", "手机号格式不正确");
        return mobile;
    }

    private static String passwordOf(Map<String, String> p) {
        String pw = need(p, "password");
        refuseIf(pw.length() < 6 || pw.length() > 16, "12009", "密码须为6-16位");
        return pw;
    }

    /** Makes a code for this mobile and purpose and "sends" it: the console stands in for the SMS gateway. */
    private JSONObject sendCode(Map<String, String> p) {
        String mobile = mobileOf(p), type = need(p, "type");
        JSONObject owner = byMobile(mobile);
        switch (type) {
            case "login":
                break;
            case "retrieve_password":
                refuseIf(owner == null, "12004", "该手机号未注册");
                break;
            case "reset_password":
            case "check_mobile":
                refuseIf(!mobile.equals(user(p).getString("mobile")), "12005", "手机号与当前帐号不符");
                break;
            case "reset_mobile":
                user(p);
                refuseIf(owner != null, "12006", "该手机号已被使用");
                break;
            default:
                throw refuse("10001", "验证码类型不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        long expire = System.currentTimeMillis() + codeTtlMillis;
        codes.put(mobile + "/" + type, new String[]{code, String.valueOf(expire), ""});
        System.out.println("[SMS] to " + mobile + " (" + type + "): 验证码 " + code + "，" + codeTtlMillis / 60000 + "分钟内有效");
        return ok(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(expire)), "验证码已发送");
    }

    /** Uses up the code if it matches an unused, unexpired one sent to this mobile for this purpose. */
    private boolean takeCode(String mobile, String type, String code) {
        String[] c = codes.get(mobile + "/" + type);
        if (c == null || !c[0].equals(code) || !c[2].isEmpty() || Long.parseLong(c[1]) < System.currentTimeMillis()) {
            return false;
        }
        c[2] = "used";
        return true;
    }

    /** A new mobile makes an account (is_register true until a password is set). */
    private JSONObject loginByCode(Map<String, String> p) {
        String mobile = mobileOf(p);
        refuseIf(!takeCode(mobile, "login", need(p, "code")), "12002", "验证码错误或已过期");
        JSONObject a = byMobile(mobile);
        if (a == null) {
            a = obj("id", String.valueOf(++seq), "mobile", mobile, "username", mobile, "password", "", "status", "1",
                    "coupons", new JSONArray(), "addresses", new JSONArray());
            for (JSONObject c : coupons.values()) {
                if (c.getBooleanValue("for_new")) {
                    a.getJSONArray("coupons").add(obj("coupon_id", c.getString("id"), "status", 1));
                }
            }
            accounts.put(a.getString("id"), a);
        }
        String[] tk = issueToken(a);
        return ok(accountData(a, tk[0], tk[1]), "登录成功");
    }

    private JSONObject loginByPassword(Map<String, String> p) {
        JSONObject a = byMobile(need(p, "mobile"));
        refuseIf(a == null || empty(a.getString("password")) || !a.getString("password").equals(p.get("password")),
                "12003", "手机号或密码错误");
        String[] tk = issueToken(a);
        return ok(accountData(a, tk[0], tk[1]), "登录成功");
    }

    private JSONObject session(Map<String, String> p) {
        JSONObject a = user(p);
        return ok(accountData(a, p.get("token"), tokens.get(p.get("token"))[1]));
    }

    /** A known token, expired or not, is exchanged for a new one. */
    private JSONObject refreshToken(Map<String, String> p) {
        refuseIf(empty(p.get("token")), "16001", "请先登录");
        String[] old = tokens.remove(p.get("token"));
        refuseIf(old == null, "16002", "登录已失效，请重新登录");
        String[] tk = issueToken(accounts.get(old[0]));
        return ok(obj("token", tk[0], "token_expire", tk[1]));
    }

    private JSONObject initPassword(Map<String, String> p) {
        JSONObject a = user(p);
        String pw = passwordOf(p);
        refuseIf(!empty(a.getString("password")), "12007", "密码已设置，请通过修改密码更改");
        a.put("password", pw);
        return ok(null, "密码设置成功");
    }

    /** With a token: a reset or retrieve code sent to its mobile. Without: the account of the given mobile, which got this retrieve code. */
    private JSONObject setPassword(Map<String, String> p) {
        String pw = passwordOf(p), code = need(p, "code");
        JSONObject a = optUser(p);
        if (a != null && !takeCode(a.getString("mobile"), "reset_password", code)
                && !takeCode(a.getString("mobile"), "retrieve_password", code)) {
            a = null;
        }
        if (a == null && takeCode(str(p.get("mobile")), "retrieve_password", code)) {
            a = byMobile(p.get("mobile"));
        }
        refuseIf(a == null, "12002", "验证码错误或已过期");
        a.put("password", pw);
        return ok(null, "密码修改成功");
    }

    /** Step one of a mobile change: the code sent to the current mobile. */
    private JSONObject checkMobile(Map<String, String> p) {
        JSONObject a = user(p);
        String mobile = need(p, "mobile");
        refuseIf(!mobile.equals(a.getString("mobile")), "12005", "手机号与当前帐号不符");
        refuseIf(!takeCode(mobile, "check_mobile", need(p, "code")), "12002", "验证码错误或已过期");
        mobileChecked.put(a.getString("id"), System.currentTimeMillis());
        return ok(null, "验证成功");
    }

    /** Step two, within 30 minutes of step one: the code sent to the new mobile. */
    private JSONObject changeMobile(Map<String, String> p) {
        JSONObject a = user(p);
        Long checked = mobileChecked.get(a.getString("id"));
        refuseIf(checked == null || checked < System.currentTimeMillis() - 30 * 60 * 1000, "12008", "请先验证原手机号");
        String mobile = mobileOf(p);
        refuseIf(byMobile(mobile) != null, "12006", "该手机号已被使用");
        refuseIf(!takeCode(mobile, "reset_mobile", need(p, "code")), "12002", "验证码错误或已过期");
        if (a.getString("mobile").equals(a.getString("username"))) {
            a.put("username", mobile);
        }
        a.put("mobile", mobile);
        mobileChecked.remove(a.getString("id"));
        return ok(null, "手机号修改成功");
    }

    private JSONObject my(Map<String, String> p) {
        JSONObject a = user(p);
        int usable = 0, pay = 0, receive = 0, comment = 0;
        for (JSONObject uc : list(a.getJSONArray("coupons"))) {
            usable += couponStatus(uc) == 1 ? 1 : 0;
        }
        for (JSONObject o : ordersOf(a)) {
            int st = o.getIntValue("status");
            pay += st == 1 ? 1 : 0;
            receive += st == 2 ? 1 : 0;
            comment += st == 5 && o.getIntValue("is_comment") == 0 ? 1 : 0;
        }
        return ok(obj("coupons", usable, "waitpay", pay, "waitreceipt", receive, "waitcomment", comment));
    }

    // ------------------------------------------------------------------ shop

    /** Goods that can be bought at this store: not deleted, shown, and sold there (no "coos" list: every store). */
    private static boolean onSale(JSONObject g, String coo) {
        JSONArray coos = g.getJSONArray("coos");
        return g.getIntValue("is_del") == 0 && intOr(g, "is_show", 1) != 0
                && (coos == null || empty(coo) || coos.contains(coo));
    }

    /** What this user may still buy of a goods with a per-person limit; -1 means no limit. */
    private int remaining(JSONObject g, JSONObject user) {
        int limit = intOr(g, "limit", -1), bought = 0;
        for (JSONObject o : limit < 0 || user == null ? new ArrayList<JSONObject>() : ordersOf(user)) {
            for (JSONObject line : o.getIntValue("status") == 3 || o.getIntValue("status") == 4
                    ? new ArrayList<JSONObject>() : list(o.getJSONArray("goods"))) {
                bought += g.getString("id").equals(line.getString("goods_id")) ? line.getIntValue("goods_nums") : 0;
            }
        }
        return limit < 0 ? -1 : Math.max(0, limit - bought);
    }

    private JSONObject goodsInfo(JSONObject g, JSONObject user, String coo) {
        return obj("id", g.getString("id"), "goods_id", g.getString("id"), "goods_no", g.getString("goods_no"),
                "name", g.getString("name"), "spec", g.getString("spec"), "slogan", g.getString("slogan"),
                "sell_price", g.getString("sell_price"), "market_price", g.getString("market_price"),
                "img", g.getString("img"), "stock", onSale(g, coo) ? g.getIntValue("stock") : 0,
                "limit", String.valueOf(remaining(g, user)), "sales", g.getIntValue("sales"));
    }

    /** Goods of a category or matching a keyword, for a store; sortby sales/price, "-" first for descending. */
    private JSONObject goodsPage(Map<String, String> p, String cid, String keyword) {
        String coo = p.get("coo_id"), sort = str(p.get("sortby"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : goods.values()) {
            String text = (g.getString("name") + " " + g.getString("slogan") + " " + g.getString("spec")).toLowerCase();
            if (onSale(g, coo) && (empty(cid) || cid.equals(g.getString("cid")))
                    && (keyword == null || !keyword.isEmpty() && text.contains(keyword.toLowerCase()))) {
                found.add(g);
            }
        }
        String field = sort.startsWith("-") ? sort.substring(1) : sort;
        refuseIf(!field.isEmpty() && !field.equals("sales") && !field.equals("price"), "10001", "排序方式不正确");
        if (!field.isEmpty()) {
            Comparator<JSONObject> c = field.equals("sales") ? Comparator.comparingInt(g -> g.getIntValue("sales"))
                    : Comparator.comparing(g -> money(g.getString("sell_price")));
            found.sort(sort.startsWith("-") ? c.reversed() : c);
        }
        JSONObject u = optUser(p);
        int per = 20, page = Math.max(1, toInt(str(p.get("page")), 1));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * per; i < Math.min(found.size(), page * per); i++) {
            data.add(goodsInfo(found.get(i), u, coo));
        }
        JSONObject reply = ok(data);
        reply.put("page", obj("count", found.size(), "current_page", page, "per_page", per,
                "total_page", (found.size() + per - 1) / per));
        return reply;
    }

    private JSONObject findGoods(String id) {
        JSONObject g = goods.get(str(id));
        refuseIf(g == null || g.getIntValue("is_del") != 0, "11002", "商品不存在");
        return g;
    }

    private JSONObject goodsDetail(String id, Map<String, String> p) {
        JSONObject g = findGoods(id);
        JSONObject d = goodsInfo(g, optUser(p), p.get("coo_id"));
        d.put("imgs", g.getJSONArray("imgs"));
        d.put("content", g.getString("content"));
        d.put("h5link", g.getString("h5link"));
        d.put("is_del", 0);
        d.put("is_show", intOr(g, "is_show", 1));
        d.put("status", onSale(g, p.get("coo_id")) ? 1 : 0);
        return ok(d);
    }

    /** A goods' comments, newest first, with their total. */
    private JSONObject goodsComments(Map<String, String> p) {
        String id = findGoods(need(p, "goods_id")).getString("id");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : list(comments)) {
            if (id.equals(c.getString("goods_id"))) {
                found.add(0, c);
            }
        }
        int per = 20, page = Math.max(1, toInt(str(p.get("page")), 1));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * per; i < Math.min(found.size(), page * per); i++) {
            JSONObject c = found.get(i);
            data.add(obj("user", c.getString("user"), "comment_time", c.getString("comment_time"),
                    "point", c.getString("point"), "contents", c.getString("contents")));
        }
        return ok(obj("total", found.size(), "data", data));
    }

    /** Goods ids as the home page's goods cards, from the goods' current state. */
    private JSONArray cards(JSONArray ids) {
        JSONArray out = new JSONArray();
        for (Object id : ids) {
            JSONObject g = goods.get(String.valueOf(id));
            if (g != null && g.getIntValue("is_del") == 0) {
                out.add(obj("id", g.getString("id"), "img", g.getString("img"), "name", g.getString("name"),
                        "slogan", g.getString("slogan"), "sell_price", g.getString("sell_price"), "spec", g.getString("spec")));
            }
        }
        return out;
    }

    private JSONObject home() {
        JSONObject h = seed.getJSONObject("home");
        JSONArray featured = new JSONArray(), words = seed.getJSONArray("hot_words");
        for (JSONObject f : list(h.getJSONArray("featured"))) {
            featured.add(obj("topics", f.getJSONObject("topics"), "goods", cards(f.getJSONArray("goods"))));
        }
        return ok(obj("hot_search", words.isEmpty() ? "" : words.getString(0), "carousel", h.getJSONArray("carousel"),
                "broadcast", h.getJSONArray("broadcast"), "navigation", h.getJSONArray("navigation"),
                "topics", h.getJSONArray("topics"), "featured", featured, "recommend", cards(h.getJSONArray("recommend"))));
    }

    /** A page of the seed's "pages", or a goods' h5 page (/page/goods/ID). */
    private synchronized String page(String name) {
        JSONObject g = name.startsWith("goods/") ? goods.get(name.substring(6)) : null;
        return g == null ? seed.getJSONObject("pages").getString(name) : "<html><head><meta charset=\"utf-8\"><title>"
                + g.getString("name") + "</title></head><body><h1>" + g.getString("name") + "</h1><p>"
                + g.getString("spec") + "</p><p>" + g.getString("content") + "</p></body></html>";
    }

    // ------------------------------------------------------------------ cart, delivery, coupons

    /** Splits the goods sent ([{goods_id, qty}]) into those that can be bought now and those that cannot. */
    private JSONObject stocks(Map<String, String> p) {
        JSONObject u = optUser(p);
        String coo = p.get("coo_id");
        JSONArray valid = new JSONArray(), invalid = new JSONArray();
        BigDecimal total = ZERO;
        for (JSONObject item : parseList(need(p, "goods"))) {
            String id = item.getString("goods_id");
            int qty = item.getIntValue("qty");
            JSONObject g = goods.get(str(id));
            JSONObject info = g != null ? goodsInfo(g, u, coo) : obj("id", id, "goods_id", id, "name", "商品不存在",
                    "spec", "", "sell_price", "0.00", "img", "", "stock", 0, "limit", "-1");
            info.put("qty", qty);
            int left = g == null ? 0 : remaining(g, u);
            if (g != null && onSale(g, coo) && qty > 0 && qty <= g.getIntValue("stock") && (left < 0 || qty <= left)) {
                valid.add(info);
                total = total.add(money(g.getString("sell_price")).multiply(new BigDecimal(qty)));
            } else {
                invalid.add(info);
            }
        }
        return ok(obj("valid", obj("data", valid, "goods_total_price", fmt(total)), "invalid", invalid));
    }

    private JSONObject deliveryConf(String type) {
        JSONObject d = seed.getJSONObject("deliveries").getJSONObject(str(type));
        refuseIf(d == null, "10001", "配送方式不正确");
        return d;
    }

    /** Delivery ("delivery") or pickup ("store") costs and the slots of the next days; today keeps the slots not yet begun. */
    private JSONObject deliveries(Map<String, String> p) {
        JSONObject d = deliveryConf(p.get("type"));
        JSONArray days = new JSONArray();
        Calendar cal = Calendar.getInstance();
        String nowTime = new SimpleDateFormat("HH:mm").format(cal.getTime());
        for (int i = 0; i < d.getIntValue("days"); i++, cal.add(Calendar.DAY_OF_MONTH, 1)) {
            JSONArray slots = new JSONArray();
            for (Object s : d.getJSONArray("slots")) {
                if (i > 0 || String.valueOf(s).compareTo(nowTime) > 0) {
                    slots.add(s);
                }
            }
            if (!slots.isEmpty()) {
                days.add(obj("date", new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()),
                        "week", WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1], "time", slots));
            }
        }
        return ok(obj("costs", obj("freight", d.getString("freight"), "than_free", d.getString("than_free")),
                "datetime", days));
    }

    /** Freight for a goods total: none for pickup ("1") or from the free-freight threshold on. */
    private BigDecimal freight(String isStore, BigDecimal goodsTotal) {
        JSONObject d = deliveryConf("delivery");
        return "1".equals(isStore) || goodsTotal.compareTo(money(d.getString("than_free"))) >= 0 ? ZERO
                : money(d.getString("freight"));
    }

    /** 1 usable, 2 used, 3 expired. */
    private int couponStatus(JSONObject uc) {
        int st = uc.getIntValue("status");
        return st == 1 && today().compareTo(coupons.get(uc.getString("coupon_id")).getString("end_time")) > 0 ? 3 : st;
    }

    private boolean fits(JSONObject uc, BigDecimal price) {
        JSONObject c = coupons.get(uc.getString("coupon_id"));
        return couponStatus(uc) == 1 && today().compareTo(c.getString("start_time")) >= 0
                && price.compareTo(money(c.getString("condition"))) >= 0;
    }

    private BigDecimal award(JSONObject uc) {
        return money(coupons.get(uc.getString("coupon_id")).getString("award_value"));
    }

    /** All the user's coupons, or (valid) the ones that can be used for goods_price. */
    private JSONObject userCoupons(Map<String, String> p, boolean valid) {
        JSONObject a = user(p);
        BigDecimal price = valid ? money(need(p, "goods_price")) : null;
        JSONArray out = new JSONArray();
        for (JSONObject uc : list(a.getJSONArray("coupons"))) {
            JSONObject c = coupons.get(uc.getString("coupon_id"));
            if (price == null || fits(uc, price)) {
                out.add(obj("id", c.getString("id"), "name", c.getString("name"), "award_value", c.getString("award_value"),
                        "describe", c.getString("describe"), "start_time_str", c.getString("start_time"),
                        "end_time_str", c.getString("end_time"), "status", couponStatus(uc)));
            }
        }
        return ok(out);
    }

    private JSONObject userCoupon(JSONObject a, String couponId) {
        for (JSONObject uc : list(a.getJSONArray("coupons"))) {
            if (uc.getString("coupon_id").equals(couponId)) {
                return uc;
            }
        }
        return null;
    }

    private JSONObject couponAmounts(JSONObject uc, BigDecimal price, String isStore) {
        JSONObject c = coupons.get(uc.getString("coupon_id"));
        BigDecimal f = freight(isStore, price), off = award(uc).min(price);
        return ok(obj("coupon", obj("id", c.getString("id"), "name", c.getString("name")), "freight_amount", fmt(f),
                "coupon_amount", fmt(off), "order_amount", fmt(price.add(f).subtract(off))));
    }

    private JSONObject bestCoupon(Map<String, String> p) {
        JSONObject a = user(p), best = null;
        BigDecimal price = money(need(p, "goods_price"));
        for (JSONObject uc : list(a.getJSONArray("coupons"))) {
            if (fits(uc, price) && (best == null || award(uc).compareTo(award(best)) > 0)) {
                best = uc;
            }
        }
        refuseIf(best == null, "18022", "无可用优惠券");
        return couponAmounts(best, price, p.get("is_store"));
    }

    private JSONObject calcCoupon(Map<String, String> p) {
        JSONObject a = user(p);
        BigDecimal price = money(need(p, "goods_price"));
        JSONObject uc = userCoupon(a, need(p, "coupon_id"));
        refuseIf(uc == null || !fits(uc, price), "18022", "该优惠券不满足使用条件");
        return couponAmounts(uc, price, p.get("is_store"));
    }

    // ------------------------------------------------------------------ orders

    /** The user's orders, newest first. */
    private List<JSONObject> ordersOf(JSONObject a) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (a.getString("id").equals(o.getString("user_id"))) {
                l.add(0, o);
            }
        }
        return l;
    }

    /** Status 1 unpaid, 2 paid (to receive), 3 cancelled, 4 voided, 5 done (to evaluate until commented), 6 refunded. */
    private static String statusStr(JSONObject o) {
        switch (o.getIntValue("status")) {
            case 1: return "待付款";
            case 2: return "待收货";
            case 3:
            case 4: return "已取消";
            case 5: return o.getIntValue("is_comment") == 0 ? "待评价" : "已完成";
            default: return "已退款";
        }
    }

    private static void putAmounts(JSONObject o, BigDecimal goodsTotal, BigDecimal freight, BigDecimal off) {
        o.put("real_amount", fmt(goodsTotal));
        o.put("real_freight", fmt(freight));
        o.put("payable_freight", fmt(freight));
        o.put("discounted_price", fmt(off));
        o.put("promotions", fmt(off));
        o.put("order_amount", fmt(goodsTotal.add(freight).subtract(off)));
    }

    private static void fillDelivery(JSONObject o, JSONObject addr) {
        o.put("accept_name", addr.getString("accept_name"));
        o.put("mobile", addr.getString("mobile"));
        o.put("address", addr.getString("address") + str(addr.getString("doorplate")));
    }

    private static void fillPickup(JSONObject o, JSONObject a, JSONObject store) {
        o.put("accept_name", a.getString("username"));
        o.put("mobile", a.getString("mobile"));
        o.put("address", store.getString("address"));
        o.put("coo_id", store.getString("id"));
    }

    private static void log(JSONObject o, String action) {
        if (o.getJSONArray("log") == null) {
            o.put("log", new JSONArray());
        }
        o.getJSONArray("log").add(obj("addtime", now(), "action", action));
    }

    /** Checks every goods, then takes the stock, uses the coupon and records the unpaid order; answers its number. */
    private JSONObject createOrder(Map<String, String> p) {
        JSONObject a = user(p);
        boolean pickup = "1".equals(p.get("oneself_lift"));
        String coo = empty(p.get("coo_id")) ? "1" : p.get("coo_id"), payType = need(p, "pay_type");
        refuseIf(!payType.equals("alipay") && !payType.equals("wxapppay"), "18005", "支付方式不正确");
        JSONObject addr = pickup ? null : address(a, p.get("address_id")), store = stores.get(coo);
        refuseIf(pickup && store == null, "18002", "请选择自提点");
        refuseIf(empty(p.get("accept_time")), "18003", pickup ? "请选择自提时间" : "请选择配送时间");
        List<JSONObject> items = parseList(need(p, "goods"));
        refuseIf(items.isEmpty(), "18001", "订单中没有商品");
        JSONArray lines = new JSONArray();
        BigDecimal total = ZERO;
        for (JSONObject item : items) {
            JSONObject g = goods.get(str(item.getString("goods_id")));
            int n = item.getIntValue("goods_nums");
            refuseIf(g == null || !onSale(g, coo), "18001", "商品已下架: " + (g == null ? item.getString("goods_id") : g.getString("name")));
            int left = remaining(g, a);
            refuseIf(n <= 0 || n > g.getIntValue("stock"), "18001", g.getString("name") + " 库存不足");
            refuseIf(left >= 0 && n > left, "18001", g.getString("name") + " 每人限购" + g.getIntValue("limit") + "件");
            total = total.add(money(g.getString("sell_price")).multiply(new BigDecimal(n)));
            lines.add(obj("goods_id", g.getString("id"), "goods_nums", n, "real_price", g.getString("sell_price")));
        }
        refuseIf(!empty(p.get("payable_amount")) && money(p.get("payable_amount")).compareTo(total) != 0,
                "18016", "商品价格已变动，请返回购物车重新确认");
        JSONObject uc = empty(p.get("coupon_id")) ? null : userCoupon(a, p.get("coupon_id"));
        refuseIf(!empty(p.get("coupon_id")) && (uc == null || !fits(uc, total)), "18022", "该优惠券不满足使用条件");
        for (JSONObject line : list(lines)) {
            JSONObject g = goods.get(line.getString("goods_id"));
            g.put("stock", g.getIntValue("stock") - line.getIntValue("goods_nums"));
            g.put("sales", g.getIntValue("sales") + line.getIntValue("goods_nums"));
        }
        if (uc != null) {
            uc.put("status", 2);
        }
        String no = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", ++orderSeq);
        JSONObject o = obj("order_no", no, "id", orderSeq, "user_id", a.getString("id"), "status", 1, "pay_status", 0,
                "is_comment", 0, "is_store", pickup ? "1" : "0", "pay_type", payType, "create_time", now(),
                "accept_time", p.get("accept_time"), "address_id", pickup ? "" : addr.getString("id"), "coo_id", coo,
                "coupon_id", uc == null ? "" : uc.getString("coupon_id"), "checkcode", "",
                "postscript", str(p.get("postscript")), "goods", lines);
        putAmounts(o, total, freight(pickup ? "1" : "0", total), uc == null ? ZERO : award(uc).min(total));
        if (pickup) {
            fillPickup(o, a, store);
        } else {
            fillDelivery(o, addr);
        }
        log(o, "订单已提交，等待付款");
        orders.put(no, o);
        return ok(no, "下单成功");
    }

    private JSONObject ownOrder(String no, JSONObject a) {
        JSONObject o = orders.get(str(no));
        refuseIf(o == null || !o.getString("user_id").equals(a.getString("id")), "18004", "订单不存在");
        return o;
    }

    /** status "0" all, "1" to pay, "2" to receive, "4" to evaluate. */
    private JSONObject orderList(Map<String, String> p) {
        JSONObject a = user(p);
        String filter = str(p.get("status"));
        JSONArray out = new JSONArray();
        for (JSONObject o : ordersOf(a)) {
            int st = o.getIntValue("status"), count = 0;
            if (!filter.isEmpty() && !filter.equals("0") && !(filter.equals("1") && st == 1)
                    && !(filter.equals("2") && st == 2) && !(filter.equals("4") && st == 5 && o.getIntValue("is_comment") == 0)) {
                continue;
            }
            JSONArray lines = new JSONArray();
            for (JSONObject line : list(o.getJSONArray("goods"))) {
                JSONObject g = goods.get(line.getString("goods_id"));
                lines.add(obj("id", g.getString("id"), "name", g.getString("name"), "img", g.getString("img"),
                        "goods_nums", line.getIntValue("goods_nums")));
                count += line.getIntValue("goods_nums");
            }
            out.add(obj("id", o.getIntValue("id"), "order_no", o.getString("order_no"), "create_time", o.getString("create_time"),
                    "order_amount", o.getString("order_amount"), "real_amount", o.getString("real_amount"), "status", st,
                    "status_str", statusStr(o), "pay_status", o.getIntValue("pay_status"), "is_comment", o.getIntValue("is_comment"),
                    "distribution_status", st == 2 || st == 5 ? 1 : 0, "goods_nums", count, "goods", lines));
        }
        return ok(obj("list", out));
    }

    private JSONObject orderDetail(String no, Map<String, String> p) {
        JSONObject o = ownOrder(no, user(p)), info = new JSONObject(true);
        for (String k : new String[]{"id", "order_no", "status", "pay_status", "is_comment", "is_store", "pay_type",
                "create_time", "accept_time", "accept_name", "mobile", "address", "checkcode", "postscript",
                "real_amount", "real_freight", "payable_freight", "discounted_price", "promotions", "order_amount"}) {
            info.put(k, o.get(k));
        }
        info.put("coo_id", toInt(str(o.getString("coo_id")), 0));
        info.put("status_str", statusStr(o));
        info.put("distribution_status", o.getIntValue("status") == 2 || o.getIntValue("status") == 5 ? 1 : 0);
        JSONObject store = stores.get(str(o.getString("coo_id")));
        if ("1".equals(o.getString("is_store")) && store != null) {
            info.put("coo_info", obj("id", toInt(store.getString("id"), 0), "name", store.getString("name"),
                    "phone", store.getString("phone"), "address", store.getString("address"),
                    "longitude", store.getString("longitude"), "latitude", store.getString("latitude")));
        }
        JSONArray lines = new JSONArray();
        for (JSONObject line : list(o.getJSONArray("goods"))) {
            JSONObject g = goods.get(line.getString("goods_id"));
            lines.add(obj("goods_id", g.getString("id"), "id", g.getString("id"), "img", g.getString("img"),
                    "name", g.getString("name"), "spec", g.getString("spec"), "real_price", line.getString("real_price"),
                    "goods_nums", String.valueOf(line.getIntValue("goods_nums"))));
        }
        return ok(obj("order_info", info, "goods", lines, "order_log", o.getJSONArray("log")));
    }

    /** An unpaid order is cancelled: its stock goes back, and its coupon too. */
    private JSONObject cancelOrder(String no, Map<String, String> p) {
        JSONObject a = user(p), o = ownOrder(no, a);
        refuseIf(o.getIntValue("status") != 1 || o.getIntValue("pay_status") != 0, "18006", "该订单当前状态不能取消");
        for (JSONObject line : list(o.getJSONArray("goods"))) {
            JSONObject g = goods.get(line.getString("goods_id"));
            g.put("stock", g.getIntValue("stock") + line.getIntValue("goods_nums"));
            g.put("sales", Math.max(0, g.getIntValue("sales") - line.getIntValue("goods_nums")));
        }
        JSONObject uc = empty(o.getString("coupon_id")) ? null : userCoupon(a, o.getString("coupon_id"));
        if (uc != null) {
            uc.put("status", 1);
        }
        o.put("status", 3);
        log(o, "用户取消了订单");
        return ok(null, "订单已取消");
    }

    /** The goods of an order as they are sold now, with the quantities ordered (qty). */
    private JSONObject reorder(String no, Map<String, String> p) {
        JSONObject o = orders.get(str(no)), u = optUser(p);
        refuseIf(o == null, "18004", "订单不存在");
        JSONArray out = new JSONArray();
        for (JSONObject line : list(o.getJSONArray("goods"))) {
            JSONObject g = goods.get(line.getString("goods_id"));
            if (g.getIntValue("is_del") == 0) {
                JSONObject info = goodsInfo(g, u, p.get("coo_id"));
                info.put("qty", line.getIntValue("goods_nums"));
                out.add(info);
            }
        }
        return ok(out);
    }

    /** comment = [{goods_id, point, contents}] for a done, not yet commented order of the user. */
    private JSONObject comment(Map<String, String> p) {
        JSONObject a = user(p), o = ownOrder(need(p, "order_no"), a);
        refuseIf(o.getIntValue("status") != 5 || o.getIntValue("is_comment") != 0, "18007", "该订单当前不能评价");
        List<JSONObject> items = parseList(need(p, "comment"));
        Set<String> ordered = new HashSet<>();
        for (JSONObject line : list(o.getJSONArray("goods"))) {
            ordered.add(line.getString("goods_id"));
        }
        for (JSONObject c : items) {
            double point = money(c.getString("point")).doubleValue();
            refuseIf(!ordered.contains(c.getString("goods_id")) || point < 1 || point > 5, "18008", "评价内容不正确");
        }
        for (JSONObject c : items) {
            comments.add(obj("goods_id", c.getString("goods_id"), "user", a.getString("mobile"), "comment_time", now(),
                    "point", c.getString("point"), "contents", str(c.getString("contents"))));
        }
        o.put("is_comment", 1);
        log(o, "用户已评价");
        return ok(null, "评价成功");
    }

    // ------------------------------------------------------------------ addresses and stores

    private static JSONObject address(JSONObject a, String id) {
        for (JSONObject r : list(a.getJSONArray("addresses"))) {
            if (r.getString("id").equals(id)) {
                return r;
            }
        }
        throw refuse("13001", "收货地址不存在，请重新选择");
    }

    private JSONObject addresses(Map<String, String> p) {
        JSONArray out = new JSONArray();
        for (JSONObject r : list(user(p).getJSONArray("addresses"))) {
            out.add(obj("id", r.getString("id"), "accept_name", r.getString("accept_name"), "mobile", r.getString("mobile"),
                    "address", r.getString("address"), "doorplate", r.getString("doorplate"),
                    "coordinate", r.getString("longitude") + "," + r.getString("latitude"), "is_default", r.getIntValue("is_default")));
        }
        return ok(out);
    }

    /** Adds an address (id null) or edits one; the first address becomes the default. */
    private JSONObject saveAddress(String id, Map<String, String> p) {
        JSONObject a = user(p);
        JSONObject r = id == null ? obj("id", String.valueOf(++seq), "is_default", a.getJSONArray("addresses").isEmpty() ? 1 : 0)
                : address(a, id);
        for (String k : new String[]{"accept_name", "mobile", "address"}) {
            r.put(k, need(p, k));
        }
        r.put("doorplate", str(p.get("doorplate")).trim());
        for (String k : new String[]{"longitude", "latitude"}) {
            r.put(k, money(p.get(k)).toPlainString());
        }
        if (id == null) {
            a.getJSONArray("addresses").add(r);
        }
        return ok(r.getString("id"), id == null ? "地址添加成功" : "地址修改成功");
    }

    private JSONObject deleteAddress(String id, Map<String, String> p) {
        JSONObject a = user(p), r = address(a, id);
        a.getJSONArray("addresses").remove(r);
        if (r.getIntValue("is_default") == 1 && !a.getJSONArray("addresses").isEmpty()) {
            a.getJSONArray("addresses").getJSONObject(0).put("is_default", 1);
        }
        return ok(null, "删除成功");
    }

    private JSONObject defaultAddress(String id, Map<String, String> p) {
        JSONObject a = user(p), r = address(a, id);
        for (JSONObject other : list(a.getJSONArray("addresses"))) {
            other.put("is_default", other == r ? 1 : 0);
        }
        return ok(null, "切换成功");
    }

    private JSONObject areaStores(String areaId) {
        JSONArray out = new JSONArray();
        for (JSONObject s : stores.values()) {
            if (s.getString("area_id").equals(areaId)) {
                out.add(obj("id", s.getString("id"), "name", s.getString("name"), "phone", s.getString("phone"),
                        "address", s.getString("address"), "business_hours", s.getString("business_hours")));
            }
        }
        return ok(out);
    }

    /** The id of the store nearest to "longitude,latitude" (great-circle distance). */
    private JSONObject nearestCoo(Map<String, String> p) {
        String[] c = need(p, "coordinate").split(",");
        refuseIf(c.length != 2, "10001", "坐标格式不正确");
        double lng = Math.toRadians(money(c[0]).doubleValue()), lat = Math.toRadians(money(c[1]).doubleValue());
        String best = null;
        double bestKm = Double.MAX_VALUE;
        for (JSONObject s : stores.values()) {
            double lat2 = Math.toRadians(s.getDoubleValue("latitude")), lng2 = Math.toRadians(s.getDoubleValue("longitude"));
            double h = Math.pow(Math.sin((lat2 - lat) / 2), 2) + Math.cos(lat) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng) / 2), 2);
            double km = 2 * 6371 * Math.asin(Math.sqrt(h));
            if (km < bestKm) {
                bestKm = km;
                best = s.getString("id");
            }
        }
        return ok(best);
    }

    // ------------------------------------------------------------------ payment (never completes here)

    private JSONObject tradeOrder(Map<String, String> p, boolean toPay) {
        JSONObject o = orders.get(need(p, "out_trade_no"));
        refuseIf(o == null, "18004", "订单不存在");
        refuseIf(toPay && (o.getIntValue("status") != 1 || o.getIntValue("pay_status") != 0), "18009", "该订单当前状态不能支付");
        return o;
    }

    /** The parameters joined in key order, and their HMAC-SHA256 signature with this server's own key. */
    private String[] sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(payKey, "HmacSHA256"));
            return new String[]{sb.toString(), Base64.getEncoder().encodeToString(mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8)))};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signed order string the Alipay SDK is handed, built from the order's own number and amount. */
    private JSONObject alipaySign(Map<String, String> p) {
        JSONObject o = tradeOrder(p, true);
        Map<String, String> params = new HashMap<>();
        params.put("app_id", seed.getString("alipay_app_id"));
        params.put("method", "alipay.trade.app.pay");
        params.put("charset", "utf-8");
        // Alipay checks this string only with an RSA or RSA2 signature under the merchant's key,
        // while this stub names HMAC-SHA256 and signs with payKey, which is drawn at random when
        // the server starts; only the parameters and their key order follow Alipay's app-pay
        // layout.
        params.put("sign_type", "HMAC-SHA256");
        params.put("timestamp", now());
        params.put("version", "1.0");
        params.put("biz_content", JSON.toJSONString(obj("out_trade_no", o.getString("order_no"), "total_amount",
                o.getString("order_amount"), "subject", "订单" + o.getString("order_no"), "product_code", "QUICK_MSECURITY_PAY")));
        String[] signed = sign(params);
        try {
            return ok(signed[0] + "&sign=" + URLEncoder.encode(signed[1], "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat's app-pay parameters for the order. */
    private JSONObject wxPrepay(Map<String, String> p) {
        JSONObject o = tradeOrder(p, true);
        Map<String, String> params = new HashMap<>();
        params.put("appid", seed.getString("wx_app_id"));
        params.put("partnerid", seed.getString("wx_partner_id"));
        // WeChat hands out the prepay id from its unified-order call, while here it is built from
        // the order number plus 12 random hex digits (hex(6)), and no call is made.
        params.put("prepayid", "wx" + o.getString("order_no") + hex(6));
        params.put("noncestr", hex(16));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("package", "Sign=WXPay");
        // WeChat's app-pay sign is an upper-case hex MD5 or HMAC-SHA256 digest over the key-sorted
        // fields plus the merchant's API key, while this one is Base64 HMAC-SHA256 under payKey.
        return ok(obj("appId", params.get("appid"), "partnerId", params.get("partnerid"), "prepayId", params.get("prepayid"),
                "nonceStr", params.get("noncestr"), "timeStamp", params.get("timestamp"), "packageValue", params.get("package"),
                "sign", sign(params)[1]));
    }

    /** The payment state of an order, as both query endpoints report it. */
    private JSONObject payQuery(Map<String, String> p) {
        // No route here sets pay_status to 1, so only an order seeded as paid reports 10000; every
        // other order gets 40004, Alipay's business-failure code, and this holds even when it is
        // asked through wxpay/query.
        boolean paid = tradeOrder(p, false).getIntValue("pay_status") == 1;
        return ok(obj("pay_code", paid ? "10000" : "40004", "msg", paid ? "Success" : "交易不存在",
                "status", paid ? "支付成功" : "未支付"));
    }

    // ------------------------------------------------------------------ version and download

    /** Compares dotted versions numerically ("1.10" is after "1.9"). */
    private static int compareDotted(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** "name" is a version code ("1", from the start-up check) or a version name ("1.0.0", from the Mine screen). */
    private JSONObject version(Map<String, String> p) {
        JSONObject v = seed.getJSONObject("version");
        String name = str(p.get("name")).trim();
        boolean isNew = false, force = false;
        if (name.matches("\\d{1,9}")) {
            isNew = Integer.parseInt(name) < v.getIntValue("version_code");
            force = Integer.parseInt(name) < v.getIntValue("force_below_code");
        } else if (name.matches("\\d{1,9}(\\.\\d{1,9})+")) {
            isNew = compareDotted(name, v.getString("version_name")) < 0;
            force = compareDotted(name, v.getString("force_below_name")) < 0;
        }
        return ok(obj("has_new", isNew ? 1 : 0, "is_force", isNew && force ? 1 : 0, "version_code", v.getIntValue("version_code"),
                "version_name", v.getString("version_name"), "description", v.getString("description"),
                "size", String.valueOf(apk().length), "update_time", v.getString("update_time"),
                "download_url", v.getString("download_url")));
    }

    /** The download's bytes: a stand-in for the package, of the size the seed gives. */
    private byte[] apk() {
        JSONObject v = seed.getJSONObject("version");
        byte[] text = ("jkkc " + v.getString("version_name") + " package stand-in\n").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[v.getIntValue("apk_size")];
        for (int i = 0; i < out.length; i++) {
            out[i] = text[i % text.length];
        }
        return out;
    }
}
