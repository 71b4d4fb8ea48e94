// Replacement for the operator's com.cysatix.whtc servers: every operation the app's net managers call
// (business calls {resultCode, resultMsg, data}, the paged lists {draw, iTotalRecords,
// iTotalDisplayRecords, aaData}, the two top-up gateways {code, msg, data}), answered from CysatixState.
package server;

import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpExchange;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import server.CysatixState.Arrears;
import server.CysatixState.Complaint;
import server.CysatixState.Consume;
import server.CysatixState.Recharge;
import server.CysatixState.Rule;
import server.CysatixState.Section;
import server.CysatixState.Stay;
import server.CysatixState.User;

/**
 * The operations of the five hosts the app names. handle() takes one HTTP request and returns the
 * reply body (always HTTP 200, as the app reads only the body), or null for a path that is not one
 * of these operations.
 *
 * Calls with a token carry "X-Token: code=..;timestamp=..;token=<sid>;signature=.."; the session id
 * must be one issued by /user/login and the code its user. The signature comes from a vendor library
 * whose algorithm is unknown, so it is not checked.
 */
public class CysatixApi {

    public static final String SV = "sv.example";
    public static final String API_SERVICE = "api.service.example";
    public static final String API = "api.example";
    public static final String SV_CITYPARKING = "sv.cityparking.example";
    public static final String PAY = "pay.cityparking.example";


    /** Paths whose reply the app parses as an object under "data" whatever the result code. */
    private static final java.util.Set<String> OBJECT_DATA = new java.util.HashSet<>(java.util.Arrays.asList(
            "/wh-app-inf/overage/detail_money", "/wh-app-inf/overage/get_no_pay_money",
            "/wh-app-inf/blc_recharge/pagination", "/wh-app-inf/consume/total"));

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PLATE = Pattern.compile("^[\\u4E00-\\u9FA5][a-zA-Z][a-zA-Z_0-9]{5}$");

    /** Merchant settings of the payment gateways (identifiers only; nothing is ever paid). */
    static final String ALIPAY_PARTNER = System.getProperty("cysatix.alipay.partner", "YOUR_ALIPAY_PARTNER");
    static final String ALIPAY_SELLER = System.getProperty("cysatix.alipay.seller", "YOUR_ALIPAY_SELLER");
    static final String WX_MCH_ID = System.getProperty("cysatix.wx.mchid", "YOUR_WECHAT_MCH_ID");
    static final String WX_KEY = System.getProperty("cysatix.wx.key", "YOUR_WECHAT_API_KEY");
    private static KeyPair alipayKey;

    private static boolean registered;

    /** Routes the paths of the five hosts to this class (called by ReplacementServer.start()). */
    static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        ReplacementServer.route(SV, "/wh-app-inf/", CysatixApi::exchange);
        ReplacementServer.route(API_SERVICE, "/wh-app-inf/", CysatixApi::exchange);
        ReplacementServer.route(API, "/app-inf/", CysatixApi::exchange);
        ReplacementServer.route(SV_CITYPARKING, "/wh-app-inf/", CysatixApi::exchange);
        ReplacementServer.route(PAY, "/wh-alipay/", CysatixApi::exchange);
        ReplacementServer.route(PAY, "/wh-wx/", CysatixApi::exchange);
    }

    private static void exchange(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        String reply = handle(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Host"),
                ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                new String(buf.toByteArray(), StandardCharsets.UTF_8), ex.getRequestHeaders().getFirst("X-Token"));
        if (reply == null) {
            ReplacementServer.send(ex, 404, "text/plain; charset=utf-8", "no such operation: " + ex.getRequestURI());
        } else {
            ReplacementServer.send(ex, 200, "application/json;charset=utf-8", reply);
        }
    }

    /** A failed business call: resultCode other than 0 and the message the app shows. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request as the HTTP core hands it over. */
    static class Req {
        String method, path, xToken;
        Map<String, String> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();

        String q(String name) {
            return query.get(name);
        }

        String b(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /**
     * Answers one request. host is the Host header without port, path the request path (no query),
     * rawQuery the undecoded query string or null, body the request body ("" for GET).
     */
    public static String handle(String method, String host, String path, String rawQuery, String body,
            String xToken) {
        Req r = new Req();
        r.method = method;
        r.path = path;
        r.xToken = xToken;
        parseQuery(rawQuery, r.query);
        if (body != null && body.trim().startsWith("{")) {
            r.body = JsonParser.parseString(body).getAsJsonObject();
        }
        String h = host == null ? "" : host.toLowerCase();
        int colon = h.indexOf(':');
        if (colon >= 0) {
            h = h.substring(0, colon);
        }
        try {
            switch (h) {
                case SV:
                    return sv(r);
                case API_SERVICE:
                    return apiService(r);
                case API:
                    return api(r);
                case SV_CITYPARKING:
                    return cityparking(r);
                case PAY:
                    return pay(r);
                default:
                    return null;
            }
        } catch (Fail f) {
            if (PAY.equals(h)) {
                return gateway(f.code, f.getMessage(), new JsonObject());
            }
            JsonObject o = fail(f.code, f.getMessage());
            // These replies are read as an object even on failure, so they carry an empty one.
            if (OBJECT_DATA.contains(path)) {
                o.add("data", new JsonObject());
            }
            return o.toString();
        }
    }

    // ================================================================== sv.example/wh-app-inf

    private static String sv(Req r) throws Fail {
        CysatixState st = CysatixState.get();
        switch (r.path) {
            case "/wh-app-inf/user/login":
                return login(r);
            case "/wh-app-inf/user/send/login_identifying_code": {
                String phone = phone(r.q("phoneNum"));
                if (st.user(phone) == null) {
                    throw new Fail(1, "该手机号未注册");
                }
                return ok(st.sendCode(CysatixState.PURPOSE_LOGIN, phone));
            }
            case "/wh-app-inf/user/register":
                return register(r);
            case "/wh-app-inf/user/send/register_identifying_code": {
                String phone = phone(r.q("phoneNum"));
                String type = r.q("type");
                if (CysatixState.PURPOSE_REGISTER.equals(type)) {
                    if (st.user(phone) != null) {
                        throw new Fail(1, "该手机号已注册");
                    }
                } else if (CysatixState.PURPOSE_FIND.equals(type)) {
                    if (st.user(phone) == null) {
                        throw new Fail(1, "该手机号未注册");
                    }
                } else {
                    throw new Fail(1, "验证码类型不正确");
                }
                return ok(st.sendCode(type, phone));
            }
            case "/wh-app-inf/user/set_pay_psw": {
                User u = self(r, r.q("phoneNum"));
                String pay = r.q("payPsw");
                if (pay == null || !pay.matches("\\d{6}")) {
                    throw new Fail(1, "支付密码为6位数字");
                }
                synchronized (st) {
                    u.payHash = CysatixState.hash(pay);
                }
                return ok(null);
            }
            case "/wh-app-inf/user/change_pay_psw": {
                User u = self(r, r.q("phoneNum"));
                String pay = r.q("newPayPsw");
                synchronized (st) {
                    if (u.payHash.isEmpty()) {
                        throw new Fail(1, "请先设置支付密码");
                    }
                    if (!u.payHash.equals(CysatixState.hash(nz(r.q("oldPayPsw"))))) {
                        throw new Fail(1, "原支付密码错误");
                    }
                    if (pay == null || !pay.matches("\\d{6}")) {
                        throw new Fail(1, "支付密码为6位数字");
                    }
                    u.payHash = CysatixState.hash(pay);
                }
                return ok(null);
            }
            case "/wh-app-inf/user/change_login_psw": {
                User u = self(r, r.q("phoneNum"));
                String pwd = r.q("newPsw");
                synchronized (st) {
                    if (!u.pwdHash.equals(CysatixState.hash(nz(r.q("olderPsw"))))) {
                        throw new Fail(1, "原密码错误");
                    }
                    loginPwd(pwd);
                    u.pwdHash = CysatixState.hash(pwd);
                }
                return ok(null);
            }
            case "/wh-app-inf/user/reset_login_psw": {
                // Reached from "forgot password", often without a session: the phone must have been
                // sent a find-password code, which the app has compared with the typed one.
                String phone = phone(r.q("phoneNum"));
                String pwd = r.q("newLoginPsw");
                synchronized (st) {
                    User u = st.user(phone);
                    if (u == null) {
                        throw new Fail(1, "该手机号未注册");
                    }
                    if (!st.codeSentRecently(CysatixState.PURPOSE_FIND, phone)) {
                        throw new Fail(1, "请先获取验证码");
                    }
                    loginPwd(pwd);
                    u.pwdHash = CysatixState.hash(pwd);
                    st.forgetCode(CysatixState.PURPOSE_FIND, phone);
                }
                return ok(null);
            }
            case "/wh-app-inf/overage/detail_money": {
                User u = self(r, r.q("userCode"));
                JsonObject d = new JsonObject();
                synchronized (st) {
                    d.addProperty("usercode", u.usercode);
                    d.addProperty("overageprice", CysatixState.money(u.balance));
                    d.addProperty("islock", "0");
                    d.addProperty("isauto", u.isauto);
                    d.addProperty("isfreesecret", "0".equals(u.freeMoney) ? "0" : "1");
                    d.addProperty("freesecretvalue", u.freeMoney);
                }
                return ok(d);
            }
            case "/wh-app-inf/blc_recharge/pagination": {
                User u = self(r, r.q("usercode"));
                List<JsonObject> rows = new ArrayList<>();
                synchronized (st) {
                    List<Recharge> list = new ArrayList<>(st.recharges.values());
                    Collections.reverse(list);
                    for (Recharge rc : list) {
                        if (!rc.usercode.equals(u.usercode) || !rc.paid) {
                            continue;
                        }
                        JsonObject o = new JsonObject();
                        o.addProperty("userCode", rc.usercode);
                        o.addProperty("rechargmode", rc.mode);
                        o.addProperty("rechargetime", CysatixState.format(rc.paidtime));
                        o.addProperty("rechargeafterprice", CysatixState.money(rc.balanceAfter));
                        o.addProperty("rechargeprice", CysatixState.money(rc.amount));
                        o.addProperty("rechargestatus", "1");
                        o.addProperty("thirdsn", rc.outTradeNo);
                        o.addProperty("isblc", "1");
                        o.addProperty("rechargcode", rc.outTradeNo);
                        rows.add(o);
                    }
                }
                return ok(page(r, rows));
            }
            case "/wh-app-inf/complain/list": {
                User u = self(r, r.q("userCode"));
                JsonArray a = new JsonArray();
                synchronized (st) {
                    for (int i = st.complaints.size() - 1; i >= 0; i--) {
                        Complaint c = st.complaints.get(i);
                        if (!c.usercode.equals(u.usercode)) {
                            continue;
                        }
                        JsonObject o = new JsonObject();
                        o.addProperty("comcontent", c.comcontent);
                        o.addProperty("addtime", c.addtime);
                        o.addProperty("complainreplytext", c.complainreplytext);
                        o.addProperty("replytime", c.replytime);
                        a.add(o);
                    }
                }
                return ok(a);
            }
            case "/wh-app-inf/overage/get_no_pay_money": {
                if (!"MEB_USER_FREESECRETVALUE".equals(r.q("lookupName"))) {
                    throw new Fail(1, "查询项不存在");
                }
                User u = self(r, r.q("userCode"));
                JsonObject d = new JsonObject();
                synchronized (st) {
                    d.addProperty("userCode", u.usercode);
                    d.addProperty("isFreePassword", "0".equals(u.freeMoney) ? "0" : "1");
                    d.addProperty("freeMoney", u.freeMoney);
                }
                return ok(d);
            }
            case "/wh-app-inf/sys_dictionary/dic_list": {
                session(r);
                if (!"MEB_OVERAGE_FREE_SECRET_VALUE".equals(r.q("lookupName"))) {
                    throw new Fail(1, "字典项不存在");
                }
                JsonArray a = new JsonArray();
                synchronized (st) {
                    for (Map.Entry<String, String> e : st.freeAmounts.entrySet()) {
                        JsonObject o = new JsonObject();
                        o.addProperty("lookupKey", e.getKey());
                        o.addProperty("lookupValue", e.getValue());
                        a.add(o);
                    }
                }
                return ok(a);
            }
            case "/wh-app-inf/overage/close_no_pay": {
                User u = self(r, r.q("userCode"));
                synchronized (st) {
                    u.freeMoney = "0";
                }
                return ok(null);
            }
            case "/wh-app-inf/overage/set_auto_charging":
            case "/wh-app-inf/overage/close_auto_charging": {
                User u = self(r, r.q("userCode"));
                synchronized (st) {
                    u.isauto = r.path.endsWith("set_auto_charging") ? "1" : "0";
                }
                return ok(null);
            }
            case "/wh-app-inf/app/version": {
                if (!"1".equals(r.q("osType"))) {
                    throw new Fail(1, "不支持的系统类型");
                }
                JsonObject d = new JsonObject();
                synchronized (st) {
                    d.addProperty("versioncode", st.version.versioncode);
                    d.addProperty("downloadurl", st.version.downloadurl);
                    d.addProperty("ndlowestversion", st.version.ndlowestversion);
                }
                return ok(d);
            }
            case "/wh-app-inf/consume/total": {
                User u = self(r, r.q("phoneNum"));
                BigDecimal total = BigDecimal.ZERO;
                JsonObject d = new JsonObject();
                synchronized (st) {
                    for (Consume c : st.consumes) {
                        if (c.usercode.equals(u.usercode)) {
                            total = total.add(c.price);
                        }
                    }
                    d.addProperty("consume", CysatixState.money(total));
                    d.addProperty("sum", CysatixState.money(u.balance));
                }
                return ok(d);
            }
            case "/wh-app-inf/traacom/orderlist":
                return completedOrders(r);
            case "/wh-app-inf/traarrears/orderrecordlist":
                return prepaidOrders(r);
            case "/wh-app-inf/traarrears/recordlist":
                return arrearsList(r);
            case "/wh-app-inf/plate/list": {
                User u = self(r, r.q("userCode"));
                JsonArray a = new JsonArray();
                synchronized (st) {
                    for (String p : u.plates) {
                        JsonObject o = new JsonObject();
                        o.addProperty("usercode", u.usercode);
                        o.addProperty("plate", p);
                        o.addProperty("platecolor", "");
                        a.add(o);
                    }
                }
                return ok(a);
            }
            case "/wh-app-inf/charge_rules/berth_price": {
                session(r);
                String berth = r.q("berthCode");
                JsonObject d = new JsonObject();
                synchronized (st) {
                    Section s = st.berths.get(berth);
                    if (s == null) {
                        throw new Fail(1, "泊位号不存在");
                    }
                    Stay stay = st.activeStayAt(berth);
                    boolean bought = stay != null && "1".equals(stay.mode);
                    d.addProperty("berthcode", berth);
                    d.addProperty("buyStatus", bought ? "1" : "0");
                    // The vehicle's arrival on the berth; a free berth is being taken now.
                    d.addProperty("inBerthTime",
                            CysatixState.format(stay != null ? stay.start : System.currentTimeMillis()));
                    d.addProperty("preEndTime", bought ? CysatixState.format(stay.preEnd) : "");
                    d.addProperty("freeTime", String.valueOf(CysatixState.FREE_MINUTES));
                    d.add("rules", rules(s, true));
                }
                return ok(d);
            }
            case "/wh-app-inf/charge_rules/berth_section_price": {
                session(r);
                JsonObject d = new JsonObject();
                synchronized (st) {
                    Section s = st.sections.get(r.q("berthSectionCode"));
                    if (s == null) {
                        throw new Fail(1, "路段不存在");
                    }
                    d.addProperty("berthcode", "");
                    d.addProperty("buyStatus", "");
                    d.addProperty("inBerthTime", "");
                    d.addProperty("preEndTime", "");
                    d.addProperty("freeTime", String.valueOf(CysatixState.FREE_MINUTES));
                    d.add("rules", rules(s, false));
                }
                return ok(d);
            }
            default:
                return null;
        }
    }

    private static String login(Req r) throws Fail {
        CysatixState st = CysatixState.get();
        String phone = phone(r.b("usercode"));
        String password = r.b("password");
        String type = r.b("type");
        synchronized (st) {
            User u = st.user(phone);
            if (u == null) {
                throw new Fail(1, "该手机号未注册");
            }
            if ("1".equals(type)) {
                if (!u.pwdHash.equals(CysatixState.hash(nz(password)))) {
                    throw new Fail(1, "密码错误");
                }
            } else if ("0".equals(type)) {
                if (!st.useCode(CysatixState.PURPOSE_LOGIN, phone, password)) {
                    throw new Fail(1, "验证码错误或已过期");
                }
            } else {
                throw new Fail(1, "登录方式不正确");
            }
            String sid = st.newSession(u);
            JsonObject d = new JsonObject();
            d.addProperty("sid", sid);
            d.addProperty("userid", u.userid);
            d.addProperty("usercode", u.usercode);
            // Only digests leave the server; the app tests paypwd for "is a payment password set".
            d.addProperty("pwd", u.pwdHash);
            d.addProperty("paypwd", u.payHash);
            d.addProperty("msgpwd", "");
            d.addProperty("username", "");
            d.addProperty("useridentitynumber", "");
            d.addProperty("sex", "");
            d.addProperty("createtime", String.valueOf(u.createtime));
            d.addProperty("userstatus", "0");
            d.addProperty("acctstatus", "0");
            d.addProperty("cancetime", "");
            d.addProperty("memo", "");
            d.addProperty("invoicerecipient", "");
            d.addProperty("isspecial", "0");
            d.addProperty("mobiletypecode", "1");
            d.addProperty("nickname", u.nickname);
            d.addProperty("msgpwdtime", "");
            d.addProperty("vaildmlength", "");
            d.addProperty("userpic", u.userpic);
            d.addProperty("regtype", "1");
            d.addProperty("accounttype", "0");
            d.addProperty("usertype", "0");
            return ok(d);
        }
    }

    private static String register(Req r) throws Fail {
        CysatixState st = CysatixState.get();
        String phone = phone(r.b("usercode"));
        String pwd = r.b("pwd");
        synchronized (st) {
            if (st.user(phone) != null) {
                throw new Fail(1, "该手机号已注册");
            }
            loginPwd(pwd);
            if (!st.useCode(CysatixState.PURPOSE_REGISTER, phone, r.b("msgpwd"))) {
                throw new Fail(1, "验证码错误或已过期");
            }
            st.createUser(phone, pwd);
        }
        return ok(null);
    }

    // ------------------------------------------------------------------ order lists

    /** Payments of the user, newest first (prepaid, renewals, arrears paid, automatic deductions). */
    private static String completedOrders(Req r) throws Fail {
        CysatixState st = CysatixState.get();
        User u = self(r, r.q("usercode"));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (st) {
            for (int i = st.consumes.size() - 1; i >= 0; i--) {
                Consume c = st.consumes.get(i);
                if (!c.usercode.equals(u.usercode)) {
                    continue;
                }
                Stay s = st.stay(c.recordid);
                JsonObject o = stayFields(st, s, u);
                o.addProperty("status", c.status);
                o.addProperty("price", CysatixState.money(c.price));
                o.addProperty("actualprice", "1".equals(s.mode) ? CysatixState.money(s.payable)
                        : CysatixState.money(c.price));
                o.addProperty("recordtime", String.valueOf(c.time));
                o.addProperty("prepaytimelength", String.valueOf(s.prepaidMinutes));
                o.addProperty("chargetimelength", String.valueOf(minutes(s)));
                o.addProperty("berthstarttime", String.valueOf(s.start));
                o.addProperty("berthendtime", s.active() ? "" : String.valueOf(s.end));
                rows.add(o);
            }
        }
        return pageReply(r, rows);
    }

    /** The user's prepaid stays still on their berth; orderstatus 1 once past the prepaid end. */
    private static String prepaidOrders(Req r) throws Fail {
        CysatixState st = CysatixState.get();
        User u = self(r, r.q("usercode"));
        List<JsonObject> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (st) {
            for (int i = st.stays.size() - 1; i >= 0; i--) {
                Stay s = st.stays.get(i);
                if (!s.active() || !"1".equals(s.mode) || !s.usercode.equals(u.usercode)) {
                    continue;
                }
                JsonObject o = stayFields(st, s, u);
                o.addProperty("status", "0");
                o.addProperty("price", CysatixState.plain(s.payable));
                o.addProperty("actualprice", CysatixState.plain(s.payable));
                o.addProperty("recordtime", String.valueOf(s.ordertime));
                o.addProperty("createtime", String.valueOf(s.ordertime));
                o.addProperty("prepaytimelength", String.valueOf(s.prepaidMinutes));
                o.addProperty("payableprice", CysatixState.plain(s.payable));
                o.addProperty("applyactualduration", String.valueOf(s.prepaidMinutes));
                o.addProperty("orderstatus", now > s.preEnd ? "1" : "0");
                o.addProperty("chargetimelength", String.valueOf(minutes(s)));
                o.addProperty("berthstarttime", CysatixState.format(s.start));
                o.addProperty("berthendtime", "");
                rows.add(o);
            }
        }
        return pageReply(r, rows);
    }

    /** Unpaid arrears of a user (usercode) or of a vehicle (plate), newest first. */
    private static String arrearsList(Req r) throws Fail {
        CysatixState st = CysatixState.get();
        User viewer = session(r);
        String usercode = r.q("usercode");
        String plate = r.q("plate");
        if (usercode == null && plate == null) {
            throw new Fail(1, "请输入手机号或车牌号");
        }
        List<JsonObject> rows = new ArrayList<>();
        synchronized (st) {
            List<Arrears> list = new ArrayList<>(st.arrears.values());
            Collections.reverse(list);
            for (Arrears a : list) {
                if (a.paid) {
                    continue;
                }
                if (usercode != null ? !usercode.equals(a.usercode) : !a.plate.equalsIgnoreCase(plate)) {
                    continue;
                }
                Stay s = st.stay(a.recordid);
                User owner = st.user(a.usercode);
                JsonObject o = stayFields(st, s, owner != null ? owner : viewer);
                o.addProperty("status", "4");
                o.addProperty("price", CysatixState.money(a.price));
                o.addProperty("actualprice", CysatixState.plain(s.payable));
                o.addProperty("recordtime", String.valueOf(a.createtime));
                o.addProperty("createtime", String.valueOf(a.createtime));
                o.addProperty("prepaytimelength", String.valueOf(s.prepaidMinutes));
                o.addProperty("payableprice", CysatixState.plain(s.payable));
                o.addProperty("applyactualduration", String.valueOf(s.prepaidMinutes));
                o.addProperty("orderstatus", "1");
                o.addProperty("chargetimelength", String.valueOf(a.chargeMinutes));
                o.addProperty("arrearprice", CysatixState.money(a.price));
                o.addProperty("lengthtime", String.valueOf(a.overMinutes));
                o.addProperty("arrearsorderid", a.arrearsorderid);
                o.addProperty("berthstarttime", CysatixState.format(a.start));
                o.addProperty("berthendtime", CysatixState.format(a.end));
                rows.add(o);
            }
        }
        return pageReply(r, rows);
    }

    private static JsonObject stayFields(CysatixState st, Stay s, User u) {
        Section section = st.berths.get(s.berthcode);
        JsonObject o = new JsonObject();
        o.addProperty("userid", u == null ? "" : u.userid);
        o.addProperty("usercode", s.usercode);
        o.addProperty("plate", s.plate);
        o.addProperty("berthcode", s.berthcode);
        o.addProperty("sectionname", section.sectionname);
        o.addProperty("seationaddress", section.seationaddress);
        o.addProperty("ocode", s.ocode == null ? "" : s.ocode);
        o.addProperty("recordid", s.recordid);
        o.addProperty("otheruserid", "");
        o.addProperty("otherusername", "");
        o.addProperty("ohterusercode", "");
        return o;
    }

    private static long minutes(Stay s) {
        long end = s.active() ? System.currentTimeMillis() : s.end;
        return (end - s.start) / 60000;
    }

    // ================================================================== api.service.example/wh-app-inf

    private static String apiService(Req r) throws Fail {
        CysatixState st = CysatixState.get();
        switch (r.path) {
            case "/wh-app-inf/user/change": {
                User u = self(r, r.b("usercode"));
                String nickname = r.b("nickname");
                if (nickname == null || nickname.trim().isEmpty()) {
                    throw new Fail(1, "昵称不能为空");
                }
                if (nickname.length() > 20) {
                    throw new Fail(1, "昵称不能超过20个字");
                }
                synchronized (st) {
                    u.nickname = nickname;
                    if (r.b("userpic") != null) {
                        u.userpic = r.b("userpic");
                    }
                }
                return ok(null);
            }
            case "/wh-app-inf/complain": {
                User u = self(r, r.b("userCode"));
                String content = r.b("comcontent");
                if (content == null || content.length() < 8 || content.length() > 200) {
                    throw new Fail(1, "建议内容长度不小于8不大于200");
                }
                Complaint c = new Complaint();
                c.usercode = u.usercode;
                c.comtitle = nz(r.b("comtitle"));
                c.comcontent = content;
                c.comsource = nz(r.b("comsource"));
                c.comtype = nz(r.b("comtype"));
                c.addtime = CysatixState.format(System.currentTimeMillis());
                synchronized (st) {
                    st.complaints.add(c);
                }
                return ok(null);
            }
            case "/wh-app-inf/overage/set_no_pay": {
                User u = self(r, r.b("userCode"));
                synchronized (st) {
                    payPassword(u, r.b("payPsw"));
                    String value = st.freeAmounts.get(nz(r.b("lookupKey")));
                    if (value == null || !value.equals(r.b("lookupValue"))) {
                        throw new Fail(1, "免密金额不存在");
                    }
                    u.freeMoney = value;
                }
                return ok(null);
            }
            case "/wh-app-inf/overage/custom_no_pay": {
                User u = self(r, r.b("userCode"));
                String free = r.b("freeMoney");
                synchronized (st) {
                    payPassword(u, r.b("payPsw"));
                    if (free == null || !free.matches("\\d{1,4}") || Integer.parseInt(free) <= 0) {
                        throw new Fail(1, "免密金额须为正整数");
                    }
                    u.freeMoney = String.valueOf(Integer.parseInt(free));
                }
                return ok(null);
            }
            default:
                return null;
        }
    }

    // ================================================================== api.example/app-inf

    private static String api(Req r) throws Fail {
        CysatixState st = CysatixState.get();
        switch (r.path) {
            case "/app-inf/plate/add": {
                User u = self(r, r.b("usercode"));
                String plate = r.b("plate");
                if (plate == null || !PLATE.matcher(plate).matches()) {
                    throw new Fail(1, "请填写正确的车牌号");
                }
                plate = plate.toUpperCase();
                synchronized (st) {
                    if (u.plates.contains(plate)) {
                        throw new Fail(1, "该车牌已绑定");
                    }
                    u.plates.add(plate);
                }
                return ok(null);
            }
            case "/app-inf/plate/delete": {
                User u = self(r, r.b("usercode"));
                synchronized (st) {
                    if (!u.plates.remove(nz(r.b("plate")).toUpperCase())) {
                        throw new Fail(1, "未绑定该车牌");
                    }
                }
                return ok(null);
            }
            case "/app-inf/payment/arrearpayment":
                return payArrears(r);
            case "/app-inf/sys_section/get_list": {
                session(r);
                double lat, lng;
                try {
                    lat = Double.parseDouble(r.b("latitude"));
                    lng = Double.parseDouble(r.b("longitude"));
                } catch (RuntimeException e) {
                    throw new Fail(1, "位置不正确");
                }
                JsonArray a = new JsonArray();
                synchronized (st) {
                    List<Section> list = new ArrayList<>(st.sections.values());
                    list.sort(Comparator.comparingDouble(s -> CysatixState.distance(lat, lng, s.lat, s.lng)));
                    for (Section s : list) {
                        // Sections within 10 km of the point.
                        if (CysatixState.distance(lat, lng, s.lat, s.lng) > 10000) {
                            continue;
                        }
                        int taken = 0;
                        for (String b : s.berths) {
                            if (st.activeStayAt(b) != null) {
                                taken++;
                            }
                        }
                        JsonObject o = new JsonObject();
                        o.addProperty("sectioncode", s.sectioncode);
                        o.addProperty("sectionname", s.sectionname);
                        o.addProperty("seationaddress", s.seationaddress);
                        o.addProperty("areacode", s.areacode);
                        o.addProperty("lat", String.valueOf(s.lat));
                        o.addProperty("lng", String.valueOf(s.lng));
                        o.addProperty("berthnum", String.valueOf(s.berths.size()));
                        o.addProperty("berthtype", s.berthtype);
                        o.addProperty("emptyberth", String.valueOf(s.berths.size() - taken));
                        Rule day = CysatixState.rules(s).get(0);
                        o.addProperty("sectionprice", String.valueOf(day.hourfee));
                        a.add(o);
                    }
                }
                return ok(a);
            }
            default:
                return null;
        }
    }

    private static String payArrears(Req r) throws Fail {
        CysatixState st = CysatixState.get();
        User u = self(r, r.b("usercode"));
        String ids = nz(r.b("arrearsorderids"));
        BigDecimal price;
        try {
            price = new BigDecimal(nz(r.b("price")));
        } catch (NumberFormatException e) {
            throw new Fail(1, "金额不正确");
        }
        synchronized (st) {
            List<Arrears> list = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (String id : ids.split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                Arrears a = st.arrears.get(id.trim());
                if (a == null || a.paid) {
                    throw new Fail(1, "欠费订单不存在或已缴清");
                }
                list.add(a);
                total = total.add(a.price);
            }
            if (list.isEmpty()) {
                throw new Fail(1, "请选择支付订单");
            }
            if (total.compareTo(price) != 0) {
                throw new Fail(1, "支付金额与欠费金额不符");
            }
            charge(u, total, r.b("paypassword"), nz(r.b("paypassword")).isEmpty() ? "1" : "0");
            for (Arrears a : list) {
                a.paid = true;
                st.addConsume("4", u.usercode, a.recordid, a.price);
            }
        }
        return ok(null);
    }

    // ================================================================== sv.cityparking.example/wh-app-inf

    private static String cityparking(Req r) throws Fail {
        CysatixState st = CysatixState.get();
        switch (r.path) {
            case "/wh-app-inf/auto/deduction":
            case "/wh-app-inf/post/pay": {
                User u = self(r, r.b("phoneNumber"));
                synchronized (st) {
                    Stay s = park(u, r.b("berthCode"), r.b("plate"), r.path.endsWith("deduction") ? "0" : "2",
                            System.currentTimeMillis());
                    return ok(s.recordid);
                }
            }
            case "/wh-app-inf/prepay/prebuy": {
                User u = self(r, r.b("phonenumber"));
                synchronized (st) {
                    BigDecimal amount = amount(r.b("actualprice"));
                    int minutes = minutesOf(r.b("applyactualduration"));
                    long start = time(r.b("startCharge"), System.currentTimeMillis());
                    long leave = time(r.b("prebuyLeaveTime"), -1);
                    if (leave <= start) {
                        throw new Fail(1, "离开时间不正确");
                    }
                    // Checks the berth and plate before anything is charged.
                    checkBerth(r.b("berthcode"), r.b("plate"));
                    charge(u, amount, r.b("payPsw"), r.b("isFreePsw"));
                    Stay s = park(u, r.b("berthcode"), r.b("plate"), "1", start);
                    s.ocode = st.nextId("O");
                    s.ordertime = System.currentTimeMillis();
                    s.preEnd = leave;
                    s.payable = amount;
                    s.prepaidMinutes = minutes;
                    st.addConsume("0", u.usercode, s.recordid, amount);
                    return ok(s.ocode);
                }
            }
            case "/wh-app-inf/prepay/renew": {
                User u = self(r, r.b("phonenumber"));
                synchronized (st) {
                    Stay s = st.stay(nz(r.b("recordId")));
                    if (s == null || !"1".equals(s.mode) || !nz(r.b("tradeOrderCode")).equals(s.ocode)
                            || !s.usercode.equals(u.usercode)) {
                        throw new Fail(1, "订单不存在");
                    }
                    if (!s.active()) {
                        throw new Fail(1, "车辆已离开泊位，不能续费");
                    }
                    BigDecimal amount = amount(r.b("actualprice"));
                    int minutes = minutesOf(r.b("applyactualduration"));
                    long leave = time(r.b("renewLeaveTime"), -1);
                    if (leave < s.preEnd) {
                        throw new Fail(1, "续费后的离开时间不正确");
                    }
                    charge(u, amount, r.b("payPsw"), r.b("isFreePsw"));
                    s.payable = s.payable.add(amount);
                    s.prepaidMinutes += minutes;
                    s.preEnd = leave;
                    st.addConsume("3", u.usercode, s.recordid, amount);
                    return ok(s.ocode);
                }
            }
            default:
                return null;
        }
    }

    private static void checkBerth(String berth, String plate) throws Fail {
        CysatixState st = CysatixState.get();
        if (berth == null || !st.berths.containsKey(berth)) {
            throw new Fail(1, "泊位号不存在");
        }
        if (plate == null || !PLATE.matcher(plate).matches()) {
            throw new Fail(1, "请填写正确的车牌号");
        }
        if (st.activeStayAt(berth) != null) {
            throw new Fail(1, "该泊位已有车辆停放");
        }
        if (st.activeStayOf(plate.toUpperCase()) != null) {
            throw new Fail(1, "该车辆已在其他泊位停放");
        }
    }

    private static Stay park(User u, String berth, String plate, String mode, long start) throws Fail {
        CysatixState st = CysatixState.get();
        checkBerth(berth, plate);
        Stay s = new Stay();
        s.recordid = st.nextId("R");
        s.berthcode = berth;
        s.plate = plate.toUpperCase();
        s.usercode = u.usercode;
        s.mode = mode;
        s.start = start;
        st.stays.add(s);
        return s;
    }

    /**
     * Takes amount from the wallet. Without a password (isFreePsw "1") the amount must be below the
     * user's password-free limit; otherwise the payment password must match.
     */
    private static void charge(User u, BigDecimal amount, String payPsw, String isFreePsw) throws Fail {
        if ("1".equals(isFreePsw)) {
            if (amount.compareTo(new BigDecimal(u.freeMoney)) >= 0) {
                throw new Fail(1, "超出免密支付金额，请输入支付密码");
            }
        } else {
            payPassword(u, payPsw);
        }
        if (u.balance.compareTo(amount) < 0) {
            throw new Fail(1, "余额不足，请去充值");
        }
        u.balance = u.balance.subtract(amount);
    }

    private static void payPassword(User u, String payPsw) throws Fail {
        if (u.payHash.isEmpty()) {
            throw new Fail(1, "请先设置支付密码");
        }
        if (!u.payHash.equals(CysatixState.hash(nz(payPsw)))) {
            throw new Fail(1, "支付密码错误");
        }
    }

    // ================================================================== pay.cityparking.example

    private static String pay(Req r) throws Fail {
        CysatixState st = CysatixState.get();
        switch (r.path) {
            case "/wh-alipay/alipay/prepay": {
                User u = self(r, r.b("userCode"));
                BigDecimal yuan = amount(r.b("totalFee"));
                if (yuan.signum() <= 0) {
                    return gateway(1, "充值金额不正确", new JsonObject());
                }
                Recharge rc = st.newRecharge(u, "0", yuan);
                Map<String, String> p = new LinkedHashMap<>();
                p.put("partner", ALIPAY_PARTNER);
                p.put("seller_id", ALIPAY_SELLER);
                p.put("out_trade_no", rc.outTradeNo);
                p.put("subject", "账户充值");
                p.put("body", "停车账户充值" + CysatixState.money(rc.amount) + "元");
                p.put("total_fee", CysatixState.money(rc.amount));
                // pay() has no case for this notify path, so a request posted to it gets null from
                // handle() and a 404 from exchange(). A live merchant server receives Alipay's
                // payment result at notify_url instead.
                p.put("notify_url", "https://pay.cityparking.example/wh-alipay/alipay/notify");
                p.put("service", "mobile.securitypay.pay");
                p.put("payment_type", "1");
                p.put("_input_charset", "utf-8");
                p.put("it_b_pay", "30m");
                p.put("show_url", "m.alipay.com");
                // Signed the way the app builds the order string: key="value" joined by &.
                StringBuilder order = new StringBuilder();
                for (Map.Entry<String, String> e : p.entrySet()) {
                    order.append(order.length() == 0 ? "" : "&").append(e.getKey()).append("=\"")
                            .append(e.getValue()).append('"');
                }
                JsonObject d = new JsonObject();
                for (Map.Entry<String, String> e : p.entrySet()) {
                    d.addProperty(e.getKey(), e.getValue());
                }
                d.addProperty("sign", rsaSign(order.toString()));
                d.addProperty("sign_type", "RSA");
                return gateway(0, "成功", d);
            }
            case "/wh-wx/wx/app/prepay": {
                User u = self(r, r.b("userCode"));
                int fen;
                try {
                    fen = Integer.parseInt(nz(r.b("totalFee")));
                } catch (NumberFormatException e) {
                    return gateway(1, "充值金额不正确", new JsonObject());
                }
                if (fen <= 0) {
                    return gateway(1, "充值金额不正确", new JsonObject());
                }
                Recharge rc = st.newRecharge(u, "1", new BigDecimal(fen).movePointLeft(2));
                TreeMap<String, String> p = new TreeMap<>();
                // The app id is a fixed placeholder and is not read from a system property, unlike
                // the merchant id and key. It goes only into the signed string and is not copied
                // into the reply.
                p.put("appid", "YOUR_WECHAT_APP_ID");
                p.put("partnerid", WX_MCH_ID);
                p.put("prepayid", "wx" + rc.outTradeNo);
                p.put("package", "Sign=WXPay");
                p.put("noncestr", CysatixState.hash(rc.outTradeNo + System.nanoTime()));
                p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder s = new StringBuilder();
                for (Map.Entry<String, String> e : p.entrySet()) {
                    s.append(e.getKey()).append('=').append(e.getValue()).append('&');
                }
                s.append("key=").append(WX_KEY);
                JsonObject d = new JsonObject();
                d.addProperty("noncestr", p.get("noncestr"));
                d.addProperty("package", p.get("package"));
                d.addProperty("partnerid", p.get("partnerid"));
                d.addProperty("prepayid", p.get("prepayid"));
                d.addProperty("timestamp", p.get("timestamp"));
                d.addProperty("sign", CysatixState.hash(s.toString()).toUpperCase());
                return gateway(0, "成功", d);
            }
            default:
                return null;
        }
    }

    private static synchronized String rsaSign(String content) {
        try {
            if (alipayKey == null) {
                // The key pair is made once, on the first signature, and lives only in this
                // process, so each run signs with a new 1024-bit key whose public half no payment
                // gateway holds. A live merchant server signs with the private key whose public
                // key it registered with Alipay.
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(1024);
                alipayKey = g.generateKeyPair();
            }
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(alipayKey.getPrivate());
            s.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ================================================================== common

    /** The session's user, or a failure when the call carries no valid token. */
    private static User session(Req r) throws Fail {
        String token = null, code = null;
        if (r.xToken != null) {
            for (String part : r.xToken.split(";")) {
                int eq = part.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String k = part.substring(0, eq).trim(), v = part.substring(eq + 1).trim();
                if (k.equals("token")) {
                    token = v;
                } else if (k.equals("code")) {
                    code = v;
                }
            }
        }
        User u = CysatixState.get().session(token);
        if (u == null || !u.usercode.equals(code)) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        return u;
    }

    /** The session's user, who must be the account the call names. */
    private static User self(Req r, String usercode) throws Fail {
        User u = session(r);
        if (!u.usercode.equals(usercode)) {
            throw new Fail(403, "无权操作该账号");
        }
        return u;
    }

    private static String phone(String phone) throws Fail {
        if (phone == null || !PHONE.matcher(phone).matches()) {
            throw new Fail(1, "输入的手机号码有误！");
        }
        return phone;
    }

    private static void loginPwd(String pwd) throws Fail {
        if (pwd == null || pwd.length() < 6 || pwd.length() > 12) {
            throw new Fail(1, "密码为6-12位");
        }
    }

    private static BigDecimal amount(String text) throws Fail {
        try {
            BigDecimal v = new BigDecimal(nz(text).trim());
            if (v.signum() < 0) {
                throw new Fail(1, "金额不正确");
            }
            return v.setScale(2, java.math.RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Fail(1, "金额不正确");
        }
    }

    private static int minutesOf(String text) throws Fail {
        try {
            int m = Integer.parseInt(nz(text));
            if (m <= 0) {
                throw new Fail(1, "购买时长不正确");
            }
            return m;
        } catch (NumberFormatException e) {
            throw new Fail(1, "购买时长不正确");
        }
    }

    private static long time(String text, long fallback) throws Fail {
        if (text == null || text.isEmpty()) {
            if (fallback < 0) {
                throw new Fail(1, "时间不正确");
            }
            return fallback;
        }
        try {
            return CysatixState.parse(text);
        } catch (java.text.ParseException e) {
            throw new Fail(1, "时间不正确");
        }
    }

    private static JsonArray rules(Section s, boolean withFirstHour) {
        JsonArray a = new JsonArray();
        for (Rule rule : CysatixState.rules(s)) {
            JsonObject o = new JsonObject();
            o.addProperty("rulesname", rule.rulesname);
            o.addProperty("districttype", rule.districttype);
            o.addProperty("hourfee", String.valueOf(rule.hourfee));
            o.addProperty("maxfee", String.valueOf(rule.maxfee));
            o.addProperty("rulesstarttime", "2001-01-01 " + rule.start);
            o.addProperty("rulesendtime", "2001-01-01 " + rule.end);
            if (withFirstHour) {
                o.addProperty("firsthourfee", String.valueOf(rule.firsthourfee));
            }
            a.add(o);
        }
        return a;
    }

    /** A paged list answered at the top level, next to resultCode and resultMsg. */
    private static String pageReply(Req r, List<JsonObject> rows) {
        JsonObject o = page(r, rows);
        o.addProperty("resultCode", 0);
        o.addProperty("resultMsg", "成功");
        return o.toString();
    }

    /** DataTables page: rows start..start+length of the list, the caller's draw echoed. */
    private static JsonObject page(Req r, List<JsonObject> rows) {
        int start = intOr(r.q("start"), 0), length = intOr(r.q("length"), rows.size());
        JsonObject o = new JsonObject();
        o.addProperty("draw", intOr(r.q("draw"), 1));
        o.addProperty("iTotalRecords", rows.size());
        o.addProperty("iTotalDisplayRecords", rows.size());
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, start); i < rows.size() && i < start + length; i++) {
            a.add(rows.get(i));
        }
        o.add("aaData", a);
        return o;
    }

    private static int intOr(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 0);
        o.addProperty("resultMsg", "成功");
        if (data instanceof JsonElement) {
            o.add("data", (JsonElement) data);
        } else if (data != null) {
            o.addProperty("data", data.toString());
        }
        return o.toString();
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        return o;
    }

    private static String gateway(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o.toString();
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
