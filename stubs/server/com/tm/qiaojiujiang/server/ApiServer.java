/*
 * Stand-in for the app's backend: the API server the app calls under its fixed host names cannot be had, so this
 * small working replacement answers the same paths on 127.0.0.1 (the app is pointed at it with the JVM property
 * api.base). State lives in memory; fixed reference data comes from /seed.json. This file holds the HTTP plumbing
 * (parsing, envelope, router), the state, the shared helpers, the accessors for tests and main(); the endpoints are
 * in AccountApi, OrderApi and MoneyApi.
 */
package com.tm.qiaojiujiang.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ApiServer {

    static final String RELOGIN = "请重新登录";

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject seed;
    final Random random = new Random();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    // ---- state (in memory) ----
    final Map<Long, Model.Member> members = new LinkedHashMap<>();
    final Map<String, Model.Member> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();      // mobile + "#" + type -> code
    final Map<String, String> lastSmsCode = new HashMap<>();   // mobile -> last code sent
    final Map<Long, Model.Order> orders = new LinkedHashMap<>();
    final List<Model.Coupon> coupons = new ArrayList<>();
    final List<Model.Message> messages = new ArrayList<>();
    final List<Model.Payment> payments = new ArrayList<>();
    final List<Model.Record> records = new ArrayList<>();
    final List<Model.Punch> punches = new ArrayList<>();
    final List<Model.Feedback> feedbacks = new ArrayList<>();
    final Map<String, Model.Upload> uploads = new LinkedHashMap<>();
    final Map<String, Integer> hits = new HashMap<>();          // path -> requests received
    long nextMemberId = 10001, nextOrderId = 1, nextMessageId = 1, nextCouponId = 1, nextUploadId = 1, nextTradeNo = 1;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: its parameters from the query string and the body, and its uploaded files. */
    static final class Req {
        final String method, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Model.Upload> files = new ArrayList<>();
        String msg = "操作成功";
        String range;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String p(String key) {
            return params.get(key);
        }

        boolean has(String key) {
            String v = params.get(key);
            return v != null && !v.trim().isEmpty();
        }

        String need(String key, String error) {
            if (!has(key)) throw fail(error);
            return params.get(key).trim();
        }

        int i(String key, int def) {
            if (!has(key)) return def;
            try {
                return (int) Double.parseDouble(params.get(key).trim());
            } catch (NumberFormatException e) {
                throw fail("参数" + key + "格式不正确");
            }
        }

        long l(String key, String error) {
            String v = need(key, error);
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw fail(error);
            }
        }

        double d(String key, String error) {
            String v = need(key, error);
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw fail(error);
            }
        }
    }

    /** A refusal: HTTP status, error_code and msg of the envelope. */
    static final class ApiError extends RuntimeException {
        final int status, code;

        ApiError(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    /** A body that is not the JSON envelope (HTML pages, files). */
    static final class Raw {
        final String type;
        final byte[] body;
        String contentRange;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static ApiError fail(String msg) {
        return new ApiError(200, 1, msg);
    }

    static ApiError fail(String msg, int code) {
        return new ApiError(200, code, msg);
    }

    public ApiServer() {
        InputStream in = ApiServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json not found on the class path");
        seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            String file = b.get("file").getAsString();
            uploads.put(file, new Model.Upload("img", file, "image/png", png(Color.decode(b.get("color").getAsString())), 0));
        }
        new AccountApi(this).register();
        new OrderApi(this).register();
        new MoneyApi(this).register();
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    // ---- lifecycle and accessors ----

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /** The last SMS code sent to this mobile (any type), or null. */
    public synchronized String smsCode(String mobile) {
        return lastSmsCode.get(mobile);
    }

    /** Back office: the platform prices an order waiting for its quote (status 0 -> 1). */
    public synchronized void quote(long orderId, double amount) {
        Model.Order o = orders.get(orderId);
        if (o == null || o.deleted || o.status != 0) throw new IllegalStateException("order " + orderId + " is not waiting for a quote");
        o.amount = r2(amount);
        o.make_price_at = now();
        priceShares(o);
        setStatus(o, 1);
        notify(members.get(o.customer_member_id), o, "订单已报价", "您的订单" + o.order_number + "已报价" + money(o.amount) + "元，请尽快付款。");
    }

    /** Back office: the review of a master's real-name authentication (status 3 -> 2 passed, 4 refused). */
    public synchronized void reviewAuth(String mobile, boolean pass) {
        Model.Member m = byMobile(mobile);
        if (m == null || m.status != 3) throw new IllegalStateException(mobile + " has no authentication waiting for review");
        m.status = pass ? 2 : 4;
        message(m, 0, pass ? "实名认证已通过" : "实名认证未通过", pass ? "您的实名认证已通过审核，可以抢单了。" : "您的实名认证未通过审核，请重新提交。");
    }

    /** Back office: the decision on a refund waiting for review (status 16 -> 17 refunded, or back). */
    public synchronized void reviewRefund(long orderId, boolean pass) {
        Model.Order o = orders.get(orderId);
        if (o == null || o.status != 16) throw new IllegalStateException("order " + orderId + " has no refund waiting for review");
        OrderApi.finishRefund(this, o, pass);
    }

    /** Back office: platform staff credit a member's balance by hand (a compensation), kept in the transaction record. */
    public synchronized void credit(String mobile, double amount) {
        Model.Member m = byMobile(mobile);
        if (m == null || amount <= 0) throw new IllegalStateException("cannot credit " + amount + " to " + mobile);
        m.balance = r2(m.balance + amount);
        record(m, "平台补偿", amount, null, "credit");
    }

    /** Back office: publishes app version number, name and text, forced ("YES") or not, for checkVersion. */
    public synchronized void publishVersion(int number, String name, String text, boolean force) {
        version().addProperty("version_number", number);
        version().addProperty("version_name", name);
        version().addProperty("text", text);
        version().addProperty("is_qzgx", force ? "YES" : "NO");
    }

    /** The push id kept for this member, or null. */
    public synchronized String pushId(String mobile) {
        Model.Member m = byMobile(mobile);
        return m == null ? null : m.push_id;
    }

    /** Back office: the amount of the latest payment waiting for Alipay or WeChat. */
    public synchronized double lastPaymentAmount() {
        return payments.get(payments.size() - 1).amount;
    }

    /** How many requests reached this path. */
    public synchronized int requestCount(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** The statuses an order went through, oldest first (-1 = cancelled). */
    public synchronized List<Integer> statusHistory(long orderId) {
        Model.Order o = orders.get(orderId);
        return o == null ? Collections.<Integer>emptyList() : new ArrayList<>(o.history);
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in server listening on " + s.baseUrl());
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            Req r = parse(ex);
            Object result;
            synchronized (this) {
                hits.merge(r.path, 1, Integer::sum);
                result = dispatch(r);
            }
            if (result instanceof Raw) {
                type = ((Raw) result).type;
                out = ((Raw) result).body;
                if (((Raw) result).contentRange != null) {
                    status = 206;
                    ex.getResponseHeaders().set("Content-Range", ((Raw) result).contentRange);
                }
            } else {
                out = envelope(true, r.msg, 0, result);
            }
        } catch (ApiError e) {
            status = e.status;
            out = envelope(false, e.getMessage(), e.code, null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = envelope(false, "服务器错误: " + e, 500, null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Req r) throws Exception {
        if (r.path.startsWith("/uploads/")) {
            Model.Upload u = uploads.get(r.path.substring("/uploads/".length()));
            if (u == null) throw new ApiError(404, 404, "文件不存在");
            return new Raw(u.contentType, u.data);
        }
        if (r.path.equals("/download/" + version().get("file").getAsString())) return range(r, updatePackage());
        Handler h = routes.get(r.path);
        if (h == null) throw new ApiError(404, 404, "接口不存在: " + r.path);
        return h.handle(r);
    }

    private byte[] envelope(boolean success, String msg, int code, Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("success", success);
        env.addProperty("msg", msg);
        env.addProperty("error_code", code);
        env.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return gson.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        r.range = ex.getRequestHeaders().getFirst("Range");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && ct != null) {
            String lower = ct.toLowerCase(Locale.ROOT);
            if (lower.startsWith("multipart/form-data")) parseMultipart(body, headerParam(ct, "boundary"), r);
            else if (lower.startsWith("application/x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** multipart/form-data: each part's headers, its name, and a filename for file parts. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd >= 0 && headerEnd + 4 <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String disposition = null, partType = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) disposition = line;
                    else if (lower.startsWith("content-type:")) partType = line.substring(13).trim();
                }
                String name = disposition == null ? null : headerParam(disposition, "name");
                String filename = disposition == null ? null : headerParam(disposition, "filename");
                byte[] data = Arrays.copyOfRange(body, headerEnd + 4, end);
                if (filename != null) r.files.add(new Model.Upload(name, filename, partType, data, 0));
                else if (name != null) r.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    /** The value of key=value (or key="value") among the ;-separated parts of a header. */
    private static String headerParam(String header, String key) {
        for (String part : header.split(";")) {
            String t = part.trim();
            int eq = t.indexOf('=');
            if (eq > 0 && t.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = t.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- shared helpers ----

    /** The member behind the token, or HTTP 401 "请重新登录". */
    Model.Member me(Req r) {
        Model.Member m = r.has("token") ? tokens.get(r.p("token").trim()) : null;
        if (m == null) throw new ApiError(401, 401, RELOGIN);
        return m;
    }

    Model.Member customer(Req r) {
        Model.Member m = me(r);
        if (m.type != 1) throw fail("请使用客户账号操作");
        return m;
    }

    Model.Member master(Req r) {
        Model.Member m = me(r);
        if (m.type != 2) throw fail("请使用师傅账号操作");
        return m;
    }

    Model.Member byMobile(String mobile) {
        for (Model.Member m : members.values()) if (m.mobile.equals(mobile)) return m;
        return null;
    }

    /** Checks and uses up the SMS code last sent to this mobile for this type. */
    void checkSms(String mobile, String type, String code) {
        String key = mobile + "#" + type;
        if (code == null || !code.equals(smsCodes.get(key))) throw fail("验证码错误");
        smsCodes.remove(key);
    }

    /** Pay password check: error_code 5 when none is set yet. */
    void checkPayPassword(Model.Member m, String given) {
        if (m.pay_password == null) throw fail("请先设置支付密码", 5);
        if (!m.pay_password.equals(given)) throw fail("支付密码错误");
    }

    String config(String key) {
        return seed.getAsJsonObject("config").get(key).getAsString();
    }

    double configNumber(String key) {
        return Double.parseDouble(config(key));
    }

    JsonObject version() {
        return seed.getAsJsonObject("version");
    }

    String fileUrl(String name) {
        return baseUrl() + "/uploads/" + name;
    }

    void setStatus(Model.Order o, int status) {
        o.prev_status = o.status;
        o.status = status;
        o.status_str = statusStr(status);
        o.update_at = now();
        o.history.add(status);
    }

    static String statusStr(int status) {
        switch (status) {
            case 0: return "待报价";
            case 1: return "待付款";
            case 15: return "待接单";
            case 2: return "进行中";
            case 3: return "待用户验收";
            case 4: return "已完成";
            case 16: return "退款中";
            case 17: return "已退款";
            default: return "已取消";
        }
    }

    /** Master's share after the platform's cut (config master_ratio). */
    void priceShares(Model.Order o) {
        o.master_income = r2(o.amount * configNumber("master_ratio"));
        o.platform_income = money(o.amount - o.master_income);
    }

    void message(Model.Member m, long orderId, String title, String content) {
        Model.Message msg = new Model.Message();
        msg.id = nextMessageId++;
        msg.type = orderId > 0 ? 1 : 0;
        msg.order_id = orderId;
        msg.title = title;
        msg.content = content;
        msg.create_at = now();
        msg.member_id = m.id;
        messages.add(msg);
    }

    void notify(Model.Member m, Model.Order o, String title, String content) {
        if (m != null) message(m, o.id, title, content);
    }

    /** A money movement in the member's transaction record (value signed: + in, - out). */
    void record(Model.Member m, String title, double value, String orderNumber, String kind) {
        Model.Record rec = new Model.Record();
        rec.title = title;
        rec.amount = (value >= 0 ? "+" : "-") + money(Math.abs(value));
        rec.create_at = now();
        rec.order_number = orderNumber == null ? "" : orderNumber;
        rec.member_id = m.id;
        rec.value = value;
        rec.kind = kind;
        rec.millis = System.currentTimeMillis();
        records.add(rec);
    }

    /** Page of a list: page (from 1) and page_size (default 10). */
    static <T> List<T> page(Req r, List<T> all) {
        int page = Math.max(1, r.i("page", 1));
        int size = Math.max(1, r.i("page_size", 10));
        int from = (int) Math.min((long) (page - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Wraps a list the way the app's *Entity classes read it: {"data":[...]} */
    JsonObject wrap(List<?> list) {
        JsonObject o = new JsonObject();
        o.add("data", gson.toJsonTree(list));
        return o;
    }

    /** A JSON array of strings sent as a parameter (e.g. ["http://...","http://..."]); empty when absent. */
    List<String> stringList(Req r, String key) {
        List<String> list = new ArrayList<>();
        if (!r.has(key)) return list;
        try {
            for (JsonElement e : new JsonParser().parse(r.p(key)).getAsJsonArray()) list.add(e.getAsString());
        } catch (RuntimeException e) {
            throw fail("参数" + key + "格式不正确");
        }
        return list;
    }

    List<Long> idList(Req r, String key) {
        List<Long> ids = new ArrayList<>();
        for (String s : stringList(r, key)) {
            try {
                ids.add(Long.parseLong(s));
            } catch (NumberFormatException e) {
                throw fail("参数" + key + "格式不正确");
            }
        }
        return ids;
    }

    /** The config entries (labels / carrying_tools) with these ids, as {id,title}. */
    JsonArray configItems(String list, List<Long> ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonObject("config").getAsJsonArray(list)) {
            if (ids.contains(e.getAsJsonObject().get("id").getAsLong())) out.add(e.getAsJsonObject().deepCopy());
        }
        return out;
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static int secs() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static byte[] png(Color color) {
        BufferedImage img = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 750, 300);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bos);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }

    /** The part of a file asked for with "Range: bytes=from-[to]" (answered 206, as downloaders expect), else all of it. */
    private static Raw range(Req r, Raw whole) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(r.range == null ? "" : r.range.trim());
        if (!m.matches()) return whole;
        int length = whole.body.length, from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? length - 1 : (int) Math.min(length - 1, Long.parseLong(m.group(2)));
        if (from > to) throw new ApiError(416, 416, "请求范围无效");
        Raw part = new Raw(whole.type, Arrays.copyOfRange(whole.body, from, to + 1));
        part.contentRange = "bytes " + from + "-" + to + "/" + length;
        return part;
    }

    /** The update package named by checkVersion: a class-path file of that name, else a package describing the version. */
    private Raw updatePackage() throws IOException {
        String file = version().get("file").getAsString();
        InputStream in = ApiServer.class.getResourceAsStream("/" + file);
        if (in != null) return new Raw("application/vnd.android.package-archive", readAll(in));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
            ZipEntry entry = new ZipEntry("version.json");
            entry.setTime(0); // the same bytes for each request of the same version, ranges included
            zip.putNextEntry(entry);
            zip.write(gson.toJson(version()).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Raw("application/vnd.android.package-archive", bos.toByteArray());
    }
}
