// Stand-in for the app's backends (store, flight, hotel, group-buy, stats and download servers),
// used only by tests: one JDK HTTP server on 127.0.0.1. The app reaches it as its HTTP proxy, so
// requests arrive with absolute URIs; they are routed on the last path segment (see
// inventory/endpoints.md). Encrypted "data"/"encryptMT" parameters are opened with the app's own
// PbeCrypto and key placeholders. Users, sessions, passengers, addresses and orders live in memory;
// flights, hotels, deals, cities and regions come from stubs/server/data.json (Catalog). Every answer
// is computed from the request. Captcha and SMS codes are random and readable through getters.
// Payments answer unpaid unless a test calls setPaymentsSucceed(true).
package stubs.server;

import com.mivaro.mobile.travel.request.account.RequestKeys;
import com.mivaro.mobile.travel.utils.PbeCrypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

public class StandInServer {

    /** PBE passwords the request classes pass to PbeCrypto (method-local literals there). */
    private static final String[] PBE_PASSWORDS = {"ENCRYPTION_KEY_PLACEHOLDER", "SNMobileJiPiao",
            "PBE_PASSWORD_PLACEHOLDER_FLIGHT", "PBE_PASSWORD_PLACEHOLDER", "PBE_PASSWORD_PLACEHOLDER_TG",
            "RETRIEVE_PSW_KEY_PLACEHOLDER", "SNMTUserRegister"};
    /** Salts the app writes inline, not as constants: RetrievePasswordRequest.encrypt, RegisterRequest.keyBytes. */
    private static final String[] INLINE_SALTS = {"PWD_PHLD", "REG_PHLD"};
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static class User {
        String token, memberCardNo, custNum, internalNum, accountNo, logonId, password, name;
        BigDecimal balance;
        int payPasswordErrors;
        final List<Map<String, String>> addresses = new ArrayList<Map<String, String>>();
        final List<Map<String, String>> travellers = new ArrayList<Map<String, String>>();
    }

    static class Session {
        String id;
        User user;
        String regPhone, regPassword, resetPhone;
        boolean resetVerified;
    }

    /** An order of any kind; state is "pending", "paid", "cancelled", "refunding" or "booked". */
    static class Order {
        String id, kind, state = "pending", created, tn;
        User user;
        BigDecimal amount;
        final Map<String, Object> info = new LinkedHashMap<String, Object>();
    }

    /** One request: its last path segment, merged parameters (query, form, decrypted data) and session. */
    static class Call {
        String seg, method;
        URI uri;
        Session session;
        final Map<String, String> p = new LinkedHashMap<String, String>();

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        boolean has(String key) {
            return p.containsKey(key);
        }
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    final SecureRandom random = new SecureRandom();
    final Catalog catalog;
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private Session lastSession;
    private final Map<String, String> captchas = new HashMap<String, String>();
    private String lastCaptcha;
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private String lastSmsCode;
    private final Map<String, String> clientVersions = new HashMap<String, String>();
    private final Map<String, byte[]> downloads = new HashMap<String, byte[]>();
    private final List<Map<String, String>> statsRecords = new ArrayList<Map<String, String>>();
    private final List<String> requestLog = new ArrayList<String>();
    private boolean paymentsSucceed;
    private int seq = 1000;
    private HttpServer http;
    private ExecutorService pool;

    /** Reads the data file named by system property "standin.data", else stubs/server/data.json. */
    public StandInServer() {
        this(new File(System.getProperty("standin.data", "stubs/server/data.json")));
    }

    public StandInServer(File dataFile) {
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            catalog = new Catalog(this, data);
            JSONObject versions = data.optJSONObject("clientVersions");
            if (versions != null) {
                for (java.util.Iterator<String> it = versions.keys(); it.hasNext(); ) {
                    String name = it.next();
                    clientVersions.put(name, versions.optString(name));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file unreadable: " + dataFile.getAbsolutePath(), e);
        } catch (JSONException e) {
            throw new IllegalStateException("stand-in data file is not valid JSON: " + dataFile.getAbsolutePath(), e);
        }
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts on 127.0.0.1; port 0 takes any free port. Returns this server. */
    public synchronized StandInServer start(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true"); // captcha and pictures are drawn off-screen
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public synchronized int port() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** Base URL of this server, used for the image and page links it hands out. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---------------------------------------------------------------- test access

    /** Registers a user as SNMTUserRegister would; returns the user token (the logon's userId). */
    public synchronized String addUser(String phone, String password) {
        return createUser(phone, password).token;
    }

    /** The last SMS code sent to this phone number, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String lastSmsCode() {
        return lastSmsCode;
    }

    /** The captcha text drawn for this uuid, or null. */
    public synchronized String captchaCode(String uuid) {
        return captchas.get(uuid);
    }

    public synchronized String lastCaptchaCode() {
        return lastCaptcha;
    }

    /** Payments answer unpaid unless a test sets this to true. */
    public synchronized void setPaymentsSucceed(boolean succeed) {
        paymentsSucceed = succeed;
    }

    /** The version SNMobileGetClientVersionView reports for a client name. */
    public synchronized void setClientVersion(String clientName, String version) {
        clientVersions.put(clientName, version);
    }

    /** Body served for a download whose last path segment is fileName (e.g. an .apk). */
    public synchronized void setDownload(String fileName, byte[] body) {
        downloads.put(fileName, body);
    }

    /** Stats uploads received: segment, sysdata, typedata. */
    public synchronized List<Map<String, String>> statsRecords() {
        return new ArrayList<Map<String, String>>(statsRecords);
    }

    /** "METHOD segment" of every request served, in order. */
    public synchronized List<String> requestLog() {
        return new ArrayList<String>(requestLog);
    }

    /** Order state ("pending", "paid", "cancelled", "refunding", "booked") or null. */
    public synchronized String orderState(String orderId) {
        Order o = orders.get(orderId);
        return o == null ? null : o.state;
    }

    /** Changes a domestic flight's full fare in the data, as a fare update would; cabins are priced from it. */
    public synchronized void setFare(String fNo, int fare) {
        catalog.setFare(fNo, fare);
    }

    /** Balance of the user with this token, logon id or card number, or null. */
    public synchronized String balance(String userId) {
        User u = userById(userId);
        return u == null ? null : money(u.balance);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Call call = parse(ex);
            synchronized (this) {
                call.session = session(ex);
                requestLog.add(call.method + " " + call.seg);
                reply = route(call);
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private Call parse(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.method = ex.getRequestMethod();
        c.uri = ex.getRequestURI();
        String path = c.uri.getRawPath() == null ? "" : c.uri.getRawPath();
        c.seg = path.substring(path.lastIndexOf('/') + 1);
        readForm(c.uri.getRawQuery(), c.p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0 && (type == null || type.contains("form"))) {
            readForm(new String(body, StandardCharsets.ISO_8859_1), c.p);
        }
        for (String key : new String[] {"data", "encryptMT"}) {
            String hex = c.p.get(key);
            Map<String, String> plain = hex == null ? null : decryptParams(hex);
            if (plain != null) {
                c.p.putAll(plain);
            }
        }
        for (String key : new String[] {"address1", "firstName", "lastName"}) {
            String v = c.p.get(key);
            if (v != null && v.contains("%")) {
                c.p.put(key, urlDecode(v));
            }
        }
        return c;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void readForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(urlDecode(pair.substring(0, eq)), urlDecode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                into.put(urlDecode(pair), "");
            }
        }
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Session by JSESSIONID cookie; a request without a known cookie continues the last session. */
    private Session session(HttpExchange ex) {
        Session s = null;
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
                    s = sessions.get(kv[1]);
                }
            }
        }
        if (s == null) {
            s = lastSession;
        }
        if (s == null) {
            s = new Session();
            s.id = UUID.randomUUID().toString().replace("-", "");
            sessions.put(s.id, s);
        }
        lastSession = s;
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + s.id + "; Path=/");
        return s;
    }

    // ---------------------------------------------------------------- routing

    private Reply route(Call c) {
        String seg = c.seg;
        JSONObject r;
        switch (seg) {
            case "SNiPhoneAppLogon": r = logon(c); break;
            case "SNiPhoneAppLogoff": c.session.user = null; r = obj("errorCode", "", "errorMessage", ""); break;
            case "SNMTUserRegister": r = register(c); break;
            case "SNMTRetrievePsw": r = retrievePassword(c); break;
            case "SNmobileForgetPassword": r = forgetPassword(c); break;
            case "SNmobileResetPassword": r = resetPassword(c); break;
            case "SNmobileChangeB2CPassword": r = changePassword(c); break;
            case "SNMobileGetClientVersionView": r = version(c); break;
            case "SNiPhoneProvinceView": case "SNiPhoneCityView": case "SNiPhoneDistrictView": case "SNiPhoneTownView":
                r = catalog.regions(c); break;
            case "SNiPhoneAppAddressView": r = addressView(c); break;
            case "SNiPhoneAppAddressAdd": case "SNiPhoneAppAddressUpdate": r = addressSave(c); break;
            case "SNiPhoneAppAddressDelete": r = addressDelete(c); break;
            case "SNiPhoneAppBalanceView": r = balanceView(c, false); break;
            case "SNiPhoneAppBalanceViewNew": r = balanceView(c, true); break;
            case "payByEpp.htm": r = payByEpp(c, false); break;
            case "payByEppChannle.htm": r = payByEpp(c, true); break;
            case "payByMobileBank.htm": r = payByMobileBank(c, false); break;
            case "payByMobileChannle.htm": r = payByMobileBank(c, true); break;
            case "imageCode.htm": return captchaImage(c);
            default:
                if (seg.endsWith(".gif") || c.has("sysdata")) {
                    return stats(c);
                }
                if (seg.endsWith(".apk")) {
                    byte[] body = downloads.get(seg);
                    return body == null ? new Reply(404, "text/plain", new byte[0])
                            : new Reply(200, "application/vnd.android.package-archive", body);
                }
                if (seg.endsWith(".jpg") || seg.endsWith(".jpeg") || seg.endsWith(".png")) {
                    return new Reply(200, "image/png", picture(seg, 160, 120, 0));
                }
                if (seg.endsWith("Html.htm")) {
                    return new Reply(200, "text/html; charset=UTF-8",
                            catalog.dealPage(c).getBytes(StandardCharsets.UTF_8));
                }
                r = catalog.route(c);
                if (r == null) {
                    return new Reply(404, "text/plain", ("no stand-in for " + seg).getBytes(StandardCharsets.UTF_8));
                }
        }
        if (!r.has("errorMsg")) {
            put(r, "errorMsg", "");
        }
        return new Reply(200, "application/json; charset=UTF-8", r.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- crypto

    /** Opens a hex PBE parameter with each password/salt pair the app uses; null when none fits. */
    static Map<String, String> decryptParams(String hex) {
        byte[] cipher = PbeCrypto.hexToBytes(hex);
        if (cipher == null || cipher.length % 8 != 0) {
            return null;
        }
        for (String password : PBE_PASSWORDS) {
            for (byte[] salt : salts()) {
                String plain;
                try {
                    plain = strictUtf8(PbeCrypto.decryptBytes(cipher, password, salt));
                } catch (Exception e) {
                    continue;
                }
                if (plain != null && plain.contains("=")) {
                    return splitPlain(plain);
                }
            }
        }
        return null;
    }

    /** The app's salts: byte[] constants of RequestKeys and PbeCrypto, then the inline ones. */
    private static List<byte[]> salts() {
        List<byte[]> out = new ArrayList<byte[]>();
        for (Class<?> type : new Class<?>[] {RequestKeys.class, PbeCrypto.class}) {
            for (Field f : type.getDeclaredFields()) {
                if (f.getType() == byte[].class && Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.setAccessible(true);
                        addSalt(out, (byte[]) f.get(null));
                    } catch (Exception e) {
                        // unreadable field: not a candidate
                    }
                }
            }
        }
        for (String s : INLINE_SALTS) {
            addSalt(out, s.getBytes());
        }
        return out;
    }

    private static void addSalt(List<byte[]> out, byte[] salt) {
        if (salt == null || salt.length != 8) {
            return; // PBEWithMD5AndDES takes 8-byte salts only
        }
        for (byte[] known : out) {
            if (Arrays.equals(known, salt)) {
                return;
            }
        }
        out.add(salt);
    }

    private static String strictUtf8(byte[] bytes) {
        try {
            String s = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) < 0x20) {
                    return null;
                }
            }
            return s;
        } catch (CharacterCodingException e) {
            return null;
        }
    }

    /** "k=v&k=v" (values unescaped); the flight check's JSON values are split on their key names. */
    private static Map<String, String> splitPlain(String plain) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (plain.startsWith("goFlightInfo=")) {
            int back = plain.indexOf("&backFlightInfo=");
            out.put("goFlightInfo", plain.substring("goFlightInfo=".length(), back < 0 ? plain.length() : back));
            if (back >= 0) {
                out.put("backFlightInfo", plain.substring(back + "&backFlightInfo=".length()));
            }
            return out;
        }
        for (String pair : plain.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- users and account

    User createUser(String phone, String password) {
        User u = new User();
        int n = ++seq;
        u.token = "U" + n;
        u.memberCardNo = "60" + n;
        u.custNum = "70" + n;
        u.internalNum = "80" + n;
        u.accountNo = "90" + n;
        u.logonId = phone;
        u.password = password;
        u.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.balance = new BigDecimal(catalog.newUserBalance());
        u.addresses.add(catalog.primaryAddress(u, nextId("A")));
        users.put(u.token, u);
        return u;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    User userByLogon(String logonId) {
        for (User u : users.values()) {
            if (u.logonId.equals(logonId)) {
                return u;
            }
        }
        return null;
    }

    /** A user named by any of its ids (token, card, customer, internal number or logon id). */
    User userById(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (id.equals(u.token) || id.equals(u.memberCardNo) || id.equals(u.custNum)
                    || id.equals(u.internalNum) || id.equals(u.logonId)) {
                return u;
            }
        }
        return null;
    }

    /** The user a call names by one of the keys, else the session's user. */
    User user(Call c, String... keys) {
        for (String k : keys) {
            User u = userById(c.get(k));
            if (u != null) {
                return u;
            }
        }
        return c.session.user;
    }

    private JSONObject userJson(User u) {
        List<Object> addrs = new ArrayList<Object>();
        for (Map<String, String> a : u.addresses) {
            addrs.add(new JSONObject(a));
        }
        return obj("errorCode", "", "errorMessage", "", "userId", u.token, "custNum", u.custNum, "userLevel", "1",
                "logonId", u.logonId, "name", u.name, "nickName", u.name, "eppStatus", "1", "isBindMobile", "1",
                "phoneNo", u.logonId, "address", arr(addrs), "memberCardNo", u.memberCardNo,
                "internalNum", u.internalNum, "emailStatus", "0", "sex", "", "birthDate", "",
                "yifubaoBalance", money(u.balance), "accountNo", u.accountNo, "achive", "0", "snTeck", "0.00");
    }

    private JSONObject logon(Call c) {
        String id = c.get("logonId").trim();
        String password = c.get("logonPassword");
        if ("1".equals(c.get("flag"))) {
            try {
                password = PbeCrypto.decrypt(id, password);
            } catch (Exception e) {
                password = null;
            }
        }
        User u = userByLogon(id);
        if (u == null) {
            return obj("errorCode", "2000", "userId", "", "errorMessage", "该用户不存在");
        }
        if (password == null || !password.trim().equals(u.password)) {
            return obj("errorCode", "2020", "userId", "", "errorMessage", "密码错误");
        }
        c.session.user = u;
        return userJson(u);
    }

    private String sendSms(String phone) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(phone, code.toString());
        lastSmsCode = code.toString();
        return lastSmsCode;
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private JSONObject register(Call c) {
        Session s = c.session;
        if (c.has("cellPhoneOfValidateCode")) {
            if (s.regPhone == null) {
                return obj("errorCode", "noVerifyCode", "errorMessage", "请先获取验证码");
            }
            if (!c.get("cellPhoneOfValidateCode").trim().equals(smsCodes.get(s.regPhone))) {
                return obj("errorCode", "validateCodeInvalid", "errorMessage", "验证码错误");
            }
            if (userByLogon(s.regPhone) != null) {
                return obj("errorCode", "registered", "errorMessage", "该手机号已注册");
            }
            User u = createUser(s.regPhone, s.regPassword);
            smsCodes.remove(s.regPhone);
            s.regPhone = null;
            s.user = u;
            return userJson(u);
        }
        String action = c.get("actionType");
        if ("reSendVerifyCode".equals(action)) {
            if (s.regPhone == null) {
                return obj("isSuccess", "0", "errorMessage", "请先填写注册信息");
            }
            sendSms(s.regPhone);
            return obj("isSuccess", "1", "errorMessage", "");
        }
        if (!"sendVerifyCode".equals(action)) {
            return obj("isSuccess", "0", "errorMessage", "注册请求无法识别");
        }
        String phone = c.get("registerId").trim();
        String password = c.get("registerPassword").trim();
        String error = !isPhone(phone) ? "请输入正确的手机号码"
                : userByLogon(phone) != null ? "该手机号已注册"
                : password.length() < 6 || password.length() > 20 ? "密码长度应为6-20位"
                : !password.equals(c.get("registerPasswordVerify").trim()) ? "两次输入的密码不一致" : null;
        if (error != null) {
            return obj("isSuccess", "0", "errorMessage", error);
        }
        s.regPhone = phone;
        s.regPassword = password;
        sendSms(phone);
        return obj("isSuccess", "1", "errorMessage", "");
    }

    private static JSONObject fail(String errorCode, String errorDesc) {
        return obj("isSuccess", "0", "errorCode", errorCode, "errorDesc", errorDesc);
    }

    private JSONObject retrievePassword(Call c) {
        Session s = c.session;
        String step = c.get("step");
        if ("CHECK_CELLPHONE_IMAGECODE".equals(step)) {
            String expected = captchas.remove(c.get("uuid"));
            String phone = c.get("cellPhone").trim();
            if (expected == null || !expected.equalsIgnoreCase(c.get("imageCode").trim())) {
                return fail("imageCodeInvalid", "");
            }
            if (!isPhone(phone)) {
                return fail("cellPhoneInvalid", "");
            }
            if (userByLogon(phone) == null) {
                return fail("cellPhoneNotExist", "");
            }
            s.resetPhone = phone;
            s.resetVerified = false;
            sendSms(phone);
        } else if ("CHECK_VALIDATECODE".equals(step)) {
            if (s.resetPhone == null || !c.get("validateCode").trim().equals(smsCodes.get(s.resetPhone))) {
                return fail("validateCodeInvalid", "");
            }
            s.resetVerified = true;
        } else if ("RESET_PASSWORD".equals(step)) {
            User u = s.resetPhone == null ? null : userByLogon(s.resetPhone);
            String password = c.get("password").trim();
            if (u == null || !s.resetVerified) {
                return fail("systemErr", "");
            }
            if (password.length() < 6 || !password.equals(c.get("passwordVerify").trim())) {
                return fail("", "新密码须为6-20位且两次输入一致");
            }
            u.password = password;
            smsCodes.remove(s.resetPhone);
            s.resetPhone = null;
            s.resetVerified = false;
        } else if ("RESEND_VALIDATECODE".equals(step)) {
            if (s.resetPhone == null) {
                return fail("systemErr", "");
            }
            sendSms(s.resetPhone);
        } else {
            return fail("systemErr", "");
        }
        return obj("isSuccess", "1", "errorCode", "", "errorDesc", "");
    }

    private JSONObject forgetPassword(Call c) {
        User u = userByLogon(c.get("logonId").trim());
        if (u == null) {
            return fail("", "该用户不存在");
        }
        c.session.resetPhone = u.logonId;
        sendSms(u.logonId);
        return obj("isSuccess", "1", "errorDesc", "");
    }

    private JSONObject resetPassword(Call c) {
        User u = userByLogon(c.get("logonId").trim());
        String password = c.get("password").trim();
        if (u == null || !c.get("activeCode").trim().equals(smsCodes.get(u.logonId))) {
            return fail("", "验证码错误");
        }
        if (password.length() < 6 || !password.equals(c.get("passwordVerify").trim())) {
            return fail("", "新密码须为6-20位且两次输入一致");
        }
        u.password = password;
        smsCodes.remove(u.logonId);
        return obj("isSuccess", "1", "errorDesc", "");
    }

    private JSONObject changePassword(Call c) {
        User u = c.session.user;
        String password = c.get("password").trim();
        if (u == null || !u.password.equals(c.get("oldPassword").trim()) || password.length() < 6
                || !password.equals(c.get("passwordVerify").trim())) {
            return obj("isSuccess", "0");
        }
        u.password = password;
        return obj("isSuccess", "1");
    }

    private JSONObject version(Call c) {
        String v = clientVersions.get(c.get("clientName"));
        return obj("errorCode", "", "clientName", c.get("clientName"), "clientVersion", v == null ? "" : v);
    }

    // ---------------------------------------------------------------- addresses

    private JSONObject addressView(Call c) {
        User u = c.session.user;
        if (u == null) {
            return obj("errorCode", "0", "address", arr(Collections.emptyList()));
        }
        List<Object> list = new ArrayList<Object>();
        for (Map<String, String> a : u.addresses) {
            list.add(new JSONObject(a));
        }
        // the member's own record comes first (the order form's list leaves it out), so a list
        // holding only that one still answers "" and the screen offers to add an address
        return obj("errorCode", "", "address", arr(list));
    }

    private JSONObject addressSave(Call c) {
        boolean update = c.seg.endsWith("Update");
        User u = update ? ownerOfAddress(c.get("addressId")) : user(c, "memberId");
        String recipient = c.get("firstName").trim();
        String detail = c.get("address1").trim();
        Map<String, String> a = catalog.regionNames(c.get("state"), c.get("city"), c.get("addressField1"),
                c.get("addressField2"));
        if (u == null || a == null || recipient.isEmpty() || detail.isEmpty() || !isPhone(c.get("phone1").trim())) {
            return obj("errorCode", "0", "errorMessage", "地址信息有误");
        }
        Map<String, String> target = update ? findAddress(u, c.get("addressId")) : new LinkedHashMap<String, String>();
        if (!update) {
            target.put("addressNo", nextId("A"));
            u.addresses.add(target);
        }
        target.putAll(a);
        target.put("recipient", recipient);
        target.put("tel", c.get("phone1").trim());
        target.put("addressContent", detail);
        target.put("addressDetail", detail);
        target.put("usedByEasilyBuy", "0");
        JSONObject r = new JSONObject(target);
        put(r, "errorCode", "");
        return r;
    }

    private JSONObject addressDelete(Call c) {
        User u = ownerOfAddress(c.get("addressId"));
        Map<String, String> a = u == null ? null : findAddress(u, c.get("addressId"));
        if (a == null || u.addresses.indexOf(a) == 0) {
            return obj("errorCode", "0", "errorMessage", "地址不存在");
        }
        u.addresses.remove(a);
        return obj("errorCode", "");
    }

    private User ownerOfAddress(String addressNo) {
        for (User u : users.values()) {
            if (findAddress(u, addressNo) != null) {
                return u;
            }
        }
        return null;
    }

    private static Map<String, String> findAddress(User u, String addressNo) {
        for (Map<String, String> a : u.addresses) {
            if (a.get("addressNo").equals(addressNo)) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- balance and payment

    private JSONObject balanceView(Call c, boolean newStyle) {
        User u = user(c, "userId");
        if (u == null) {
            return newStyle ? obj("isSuccess", "0", "errorCode", "5015") : obj("errorCode", "5015", "balance", "");
        }
        if (newStyle) {
            return obj("isSuccess", "1", "errorCode", "", "eppStatus", "1",
                    "balance", new java.text.DecimalFormat("#,##0.00").format(u.balance));
        }
        return obj("errorCode", "", "balance", money(u.balance));
    }

    /** E-wallet payment: checks order, password and balance; only pays when payments succeed. */
    private JSONObject payByEpp(Call c, boolean group) {
        Order o = orders.get(c.get("orderId"));
        User u = user(c, "userId", "memberId");
        String password = group ? c.get("eppPassword") : c.get("pwd");
        if (o == null || u == null || o.user != u) {
            return group ? obj("errorCode", "300006") : obj("isSucc", "2");
        }
        if (!"pending".equals(o.state)) {
            return group ? obj("errorCode", "300008") : obj("isSucc", "2", "status", "3");
        }
        if (group && !sameAmount(c.get("payAmount"), o.amount)) {
            return obj("errorCode", "300007");
        }
        if (!u.password.equals(password)) {
            u.payPasswordErrors = Math.min(3, u.payPasswordErrors + 1);
            return group ? obj("errorCode", "300017", "passwordErrorTimes", String.valueOf(u.payPasswordErrors))
                    : obj("isSucc", "3", "passwordErrorTimes", u.payPasswordErrors);
        }
        u.payPasswordErrors = 0;
        if (!paymentsSucceed || u.balance.compareTo(o.amount) < 0) {
            return group ? obj("errorCode", "300016") : obj("isSucc", "2");
        }
        u.balance = u.balance.subtract(o.amount);
        catalog.markPaid(o);
        return group ? obj("errorCode", "0000") : obj("isSucc", "1");
    }

    private static boolean sameAmount(String sent, BigDecimal amount) {
        try {
            return new BigDecimal(sent.replace(",", "").trim()).compareTo(amount) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** UnionPay hand-off: issues a transaction number for a pending order (the plugin then answers unpaid). */
    private JSONObject payByMobileBank(Call c, boolean group) {
        Order o = orders.get(c.get("orderId"));
        if (o == null || user(c, "userId", "memberId") != o.user) {
            return obj("errorCode", group ? "5015" : "300005", "errorMsg", "订单不存在");
        }
        if (!"pending".equals(o.state)) {
            return obj("errorCode", group ? "OrderStateSucess" : "300008", "errorMsg", "订单为非待支付状态");
        }
        if (!"18003".equals(c.get("paymentType"))) {
            return obj("errorCode", "PaymentError", "errorMsg", "支付方式错误");
        }
        StringBuilder tn = new StringBuilder();
        for (int i = 0; i < 21; i++) {
            tn.append(random.nextInt(10));
        }
        o.tn = tn.toString();
        return group ? obj("errorCode", "0000", "data", obj("submitform", o.tn))
                : obj("errorCode", "0000", "submitform", o.tn);
    }

    // ---------------------------------------------------------------- stats, captcha, pictures

    private Reply stats(Call c) {
        Map<String, String> rec = new LinkedHashMap<String, String>();
        rec.put("segment", c.seg);
        rec.put("sysdata", c.get("sysdata"));
        rec.put("typedata", c.get("typedata"));
        statsRecords.add(rec);
        return new Reply(200, "text/plain; charset=UTF-8", "true".getBytes(StandardCharsets.UTF_8));
    }

    private Reply captchaImage(Call c) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        captchas.put(c.get("uuid"), code.toString());
        lastCaptcha = code.toString();
        return new Reply(200, "image/png", picture(code.toString(), 100, 40, 8));
    }

    /** A PNG with the text on a background coloured from it, crossed by the given number of random lines. */
    private byte[] picture(String text, int width, int height, int noise) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = text.hashCode();
        g.setColor(new Color(120 + (h & 0x7f), 120 + ((h >> 8) & 0x7f), 120 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, width, height);
        for (int i = 0; i < noise; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
        }
        g.setColor(Color.BLACK);
        g.setFont(new Font(noise > 0 ? Font.MONOSPACED : Font.SANS_SERIF, Font.BOLD, noise > 0 ? 24 : 14));
        g.drawString(text, 8, height / 2 + 8);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    /** A JSON object from key/value pairs; null values become "". */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    static JSONArray arr(Collection<?> items) {
        JSONArray a = new JSONArray();
        for (Object item : items) {
            a.put(item);
        }
        return a;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
