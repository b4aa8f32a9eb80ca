// Stands in for the app's backend server (not available): serves the UserService/H5Service paths from data.json.
package com.renrera.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renrera.support.utils.DigestUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final String DATA = "stubs/com/renrera/stubserver/data.json";
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private HttpServer server;
    private File dir;
    private JsonObject data;
    private String url;
    private int seq;

    /** Starts on 127.0.0.1 at a free port; returns the base URL. */
    public synchronized String start() throws IOException {
        reset();
        dir = Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "stubserver").toFile();
        makeApk();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        log("started at " + url);
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the data file's state. */
    public synchronized void reset() throws IOException {
        try (FileReader reader = new FileReader(DATA, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        codes.clear();
    }

    /** The last SMS code sent to a phone (or for a quick-pay order). */
    public synchronized String smsCode(String key) {
        return codes.get(key);
    }

    /** What the payment provider's notice does: the order is paid and its user's balance grows. */
    public synchronized void markPaid(String orderId) {
        JsonObject order = orders().getAsJsonObject(orderId);
        if (order == null || order.get("paid").getAsBoolean()) return;
        order.addProperty("paid", true);
        JsonObject user = user("userId", order.get("userId").getAsString());
        user.addProperty("balance", user.get("balance").getAsInt() + order.get("amount").getAsInt());
        log("order " + orderId + " paid");
    }

    private void makeApk() {
        JsonObject v = data.getAsJsonObject("version");
        File manifest = new File(dir, "AndroidManifest.xml");
        try {
            Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                    + v.get("package").getAsString() + "\" android:versionCode=\"" + v.get("verCode").getAsInt()
                    + "\" android:versionName=\"" + v.get("verName").getAsString() + "\"><application/></manifest>")
                    .getBytes(StandardCharsets.UTF_8));
            Process p = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                    "/usr/share/android-framework-res/framework-res.apk", "-F", new File(dir, "app.apk").getPath())
                    .inheritIO().start();
            p.waitFor();
        } catch (IOException | InterruptedException e) {
            log("no APK: " + e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String type = "application/json; charset=utf-8";
        byte[] out;
        int http = 200;
        synchronized (this) {
            File file = path.equals("download/app.apk") ? new File(dir, "app.apk")
                    : path.startsWith("files/") ? new File(dir, new File(path).getName()) : null;
            if (file != null) {
                type = "application/octet-stream";
                out = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                http = file.isFile() ? 200 : 404;
                String range = ex.getRequestHeaders().getFirst("Range");
                if (http == 200 && range != null && range.startsWith("bytes=")) {
                    // answers a ranged GET as a web server does (the downloader learns the length from it)
                    String[] r = range.substring(6).split("-", -1);
                    int from = Integer.parseInt(r[0]);
                    int to = r[1].isEmpty() ? out.length - 1 : Math.min(Integer.parseInt(r[1]), out.length - 1);
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + out.length);
                    out = Arrays.copyOfRange(out, from, to + 1);
                    http = 206;
                }
            } else if (path.startsWith("pay/")) {
                type = "text/html; charset=utf-8";
                JsonObject order = orders().getAsJsonObject(path.substring(4));
                out = ("<html><body><h3>订单 " + path.substring(4) + "</h3><p>" + (order == null ? "订单不存在"
                        : order.get("amount") + " 元，" + (order.get("paid").getAsBoolean() ? "已支付" : "待支付"))
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            } else {
                JsonObject res;
                if (path.equals("upload")) {
                    res = upload(ex);
                } else {
                    JsonObject in = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                    res = api(path, in == null ? new JsonObject() : in);
                }
                String status = res.get("status").getAsString();
                http = status.equals("401") || status.equals("404") ? Integer.parseInt(status) : 200;
                out = gson.toJson(res).getBytes(StandardCharsets.UTF_8);
                log(path + " -> " + status + " " + res.get("message").getAsString());
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(http, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject api(String path, JsonObject in) {
        switch (path) {
            case "logingetCode":
                return sendCode(str(in, "cellPhone"));
            case "phoneLogin":
                return login(str(in, "mobile"), str(in, "captcha"));
            case "update":
                JsonObject v = data.getAsJsonObject("version").deepCopy();
                v.addProperty("storeUrl", url + "download/app.apk");
                v.addProperty("browseUrl", url + "download/app.apk");
                return res("0", "发现新版本", v);
            case "rechargeCoin":
                return res("0", "成功", data.get("channels"));
            case "ad":
                JsonArray ads = new JsonArray();
                for (JsonElement ad : data.getAsJsonArray("ads")) {
                    if (str(ad.getAsJsonObject(), "place").equals(str(in, "place"))) ads.add(ad);
                }
                JsonObject adData = new JsonObject();
                adData.add("advertInfoList", ads);
                return res("0", "成功", adData);
        }
        JsonObject user = user("token", str(in, path.equals("registerImDz") ? "access_token" : "token"));
        if (user == null) return res("401", "请先登录", null);
        JsonObject d = new JsonObject();
        switch (path) {
            case "accountInfo":
                d.addProperty("virtualCoin", user.get("balance").getAsString());
                return res("0", "成功", d);
            case "chargeInfo":
                d.add("onlineChannels", data.get("channels"));
                d.addProperty("reserved1", user.get("balance").getAsString());
                return res("0", "成功", d);
            case "userInfo":
                d.addProperty("numberName", str(user, "username"));
                d.addProperty("niName", str(user, "username"));
                d.addProperty("mobile", str(user, "phone"));
                d.addProperty("headicon", str(user, "headicon"));
                d.addProperty("slwId", str(user, "slwId"));
                return res("0", "成功", d);
            case "bankCardInfo":
                d.add("list", user.get("bankCards"));
                return res("0", "成功", d);
            case "saveCardInfo":
                return saveCard(user, in);
            case "getVerifyCode":
                return verifyCode(user, in);
            case "easyPayFastAuth":
                return payAuth(user, in);
            case "moneyApliay":
            case "moneyApliays":
            case "alipayshouqianbaCharge":
            case "moneyEbao":
            case "jingdongCoin":
            case "ziYingZFB":
                String orderId = newOrder(user, path, in).get("id").getAsString();
                d.addProperty("url", url + "pay/" + orderId);
                d.addProperty("orderId", orderId);
                d.addProperty("body", "orderId=" + orderId);
                return res("0", "订单已创建，待支付", d);
            case "pragramPay":
            case "vStationPayModel":
                String id = str(in, path.equals("pragramPay") ? "otherPlatformId" : "orderNo");
                JsonObject o = orders().getAsJsonObject(id);
                if (o == null) return res("2", "订单不存在", null);
                return o.get("paid").getAsBoolean() ? res("300", "支付成功", null) : res("1", "订单未支付", null);
            case "vStationInformation":
                int amount = in.has("amount") ? in.get("amount").getAsInt() : 0;
                if (user.get("balance").getAsInt() < amount) return res("1", "余额不足，请先充值", null);
                user.addProperty("balance", user.get("balance").getAsInt() - amount);
                return res("0", "购买成功", null);
            case "shopInfo":
                return res("0", "成功", new JsonPrimitive(gson.toJson(user.get("shops"))));
            case "orderShare":
            case "orderShareAll":
                JsonElement share = data.getAsJsonObject("shares").get(str(in, "id"));
                return share == null ? res("1", "订单不存在", null) : res("0", "成功", share);
            case "shareSuccess":
                return res("0", "分享成功", null);
            case "registerIm":
            case "registerImDz":
                d.addProperty("hxId", "hx" + str(user, "userId"));
                d.addProperty("hxPassword", str(user, "token"));
                return res("0", "成功", d);
            case "isHaveLotto":
                return user.getAsJsonArray("licenses").contains(new JsonPrimitive(str(in, "licenseId")))
                        ? res("0", "可以发单", null) : res("1", "本店暂不销售该彩种", null);
            case "unreadAnnounceCount":
                d.addProperty("nums", str(user, "announceNums"));
                return res("0", "成功", d);
            case "dzNameTicket":
                d.addProperty("styleSwitch", 1);
                d.addProperty("shopkeeperName", str(user, "slwName"));
                return res("0", "成功", d);
        }
        return res("404", "接口不存在", null);
    }

    private JsonObject sendCode(String phone) {
        if (phone.isEmpty()) return res("1", "请输入手机号", null);
        String code = code(phone);
        if (user("phone", phone) != null || data.getAsJsonObject("multiShops").has(phone)) {
            return res("0", "验证码已发送", null);
        }
        JsonObject r = res("11", "验证码已发送", null);
        r.addProperty("secretKey", code);
        return r;
    }

    private JsonObject login(String phone, String captcha) {
        String code = codes.get(phone);
        if (code == null || !DigestUtils.bytesToHexString(DigestUtils.computeCredential(code)).equals(captcha)) {
            return res("1", "验证码错误", null);
        }
        codes.remove(phone);
        JsonElement shops = data.getAsJsonObject("multiShops").get(phone);
        if (shops != null) {
            JsonObject r = res("3", "请选择店铺", shops);
            r.addProperty("secretKey", UUID.randomUUID().toString());
            return r;
        }
        JsonObject user = user("phone", phone);
        if (user == null) return res("2", "该手机号未注册", null);
        JsonObject d = new JsonObject();
        for (String key : new String[]{"username", "userId", "slwName", "headicon", "slwId"}) {
            d.addProperty(key, str(user, key));
        }
        d.addProperty("data", str(user, "token"));
        d.addProperty("alert", false);
        d.addProperty("alertStep", false);
        return res("0", "登录成功", d);
    }

    private JsonObject saveCard(JsonObject user, JsonObject in) {
        String no = str(in, "bankCardNo");
        JsonArray cards = user.getAsJsonArray("bankCards");
        for (JsonElement c : cards) {
            if (str(c.getAsJsonObject(), "cardNo").equals(no)) return res("1", "该银行卡已绑定", null);
        }
        JsonObject card = new JsonObject();
        card.addProperty("bankName", str(in, "bankName"));
        card.addProperty("cardName", str(in, "bankCardType").equals("CREDIT") ? "信用卡" : "储蓄卡");
        card.addProperty("numberCode", no.substring(Math.max(0, no.length() - 4)));
        card.addProperty("phone", str(in, "phone"));
        card.addProperty("cardNo", no);
        cards.add(card);
        JsonObject d = new JsonObject();
        d.addProperty("bankCardId", "C" + (++seq));
        return res("0", "绑定成功", d);
    }

    private JsonObject verifyCode(JsonObject user, JsonObject in) {
        boolean bound = false;
        for (JsonElement c : user.getAsJsonArray("bankCards")) {
            bound |= str(c.getAsJsonObject(), "cardNo").equals(str(in, "buyerCardNumber"));
        }
        if (!bound) return res("1", "银行卡未绑定", null);
        JsonObject order = newOrder(user, "ysepayFast", in);
        String id = order.get("id").getAsString();
        codes.put(id, code(str(in, "buyerMobile")));
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("url", url + "pay/" + id);
        return res("0", "验证码已发送", d);
    }

    private JsonObject payAuth(JsonObject user, JsonObject in) {
        String id = str(in, "outTradeNo");
        JsonObject order = orders().getAsJsonObject(id);
        if (order == null || !str(order, "userId").equals(str(user, "userId"))) return res("1", "订单不存在", null);
        if (!str(in, "mobileVerifyCode").equals(codes.get(id))) return res("1", "验证码错误", null);
        JsonObject d = new JsonObject();
        d.addProperty("outTradeNo", id);
        d.addProperty("totalAmount", order.get("amount").getAsInt());
        d.addProperty("tradeStatus", "WAIT_BUYER_PAY");
        return res("0", "支付处理中", d);
    }

    private JsonObject newOrder(JsonObject user, String channel, JsonObject in) {
        String money = str(in, "money").isEmpty() ? str(in, "amount") : str(in, "money");
        if (money.isEmpty()) money = str(in, "accountMoney");
        JsonObject order = new JsonObject();
        order.addProperty("id", "R" + (100000 + ++seq));
        order.addProperty("userId", str(user, "userId"));
        order.addProperty("amount", money.isEmpty() ? 0 : (int) Double.parseDouble(money));
        order.addProperty("channel", channel);
        order.addProperty("paid", false);
        orders().add(order.get("id").getAsString(), order);
        log("order " + order.get("id").getAsString() + " " + channel + " " + order.get("amount") + " unpaid");
        return order;
    }

    private JsonObject upload(HttpExchange ex) throws IOException {
        Matcher token = Pattern.compile("token=([^&]*)").matcher(String.valueOf(ex.getRequestURI().getQuery()));
        if (user("token", token.find() ? token.group(1) : "") == null) return res("401", "请先登录", null);
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        int head = raw.indexOf("\r\n\r\n");
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(raw.substring(0, head));
        String file = (++seq) + "-" + (name.find() ? new File(name.group(1)).getName() : "file");
        Files.write(new File(dir, file).toPath(), raw.substring(head + 4, raw.indexOf(boundary, head)).getBytes(StandardCharsets.ISO_8859_1));
        return res("0", "上传成功", new JsonPrimitive(url + "files/" + file));
    }

    private String code(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        log("SMS to " + phone + ": 验证码 " + code);
        return code;
    }

    private JsonObject orders() {
        return data.getAsJsonObject("orders");
    }

    private JsonObject user(String key, String value) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (!value.isEmpty() && str(u.getAsJsonObject(), key).equals(value)) return u.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject res(String status, String message, JsonElement d) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        r.addProperty("secretKey", "");
        if (d != null) r.add("data", d);
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void log(String s) {
        System.out.println("[StubServer] " + s);
    }
}
