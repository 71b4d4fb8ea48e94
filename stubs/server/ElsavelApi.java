// Replacement for the operator's server of the com.elsavel.whtc screens: every operation of their
// Retrofit interface (support.app.base.parking.ParkingApi) and app/version, answered from ElsavelState
// in the envelope {resultCode, resultMsg, data} (paged lists with draw, iTotalRecords,
// iTotalDisplayRecords, aaData).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import server.ElsavelState.BankCard;
import server.ElsavelState.Berth;
import server.ElsavelState.Coupon;
import server.ElsavelState.Invoice;
import server.ElsavelState.Lot;
import server.ElsavelState.LotPay;
import server.ElsavelState.Recharge;
import server.ElsavelState.ServicePoint;
import server.ElsavelState.Wallet;
import server.ElsavelState.Withdrawal;

/**
 * The operations of the elsavel screens, on HOST under /wh-app-inf/ (the app's string
 * server_release). Objects come as JSON bodies, single values as query parameters. The app sends
 * no session, so a call is for the user id or code it names; an empty one is refused.
 */
public class ElsavelApi {

    public static final String HOST = "app.operator.example";
    static final String ROOT = "/wh-app-inf/";

    private static final Pattern PLATE = Pattern.compile("^[\\u4E00-\\u9FA5][A-Z][A-Z0-9]{5}$");
    private static final Pattern NEW_ENERGY_PLATE = Pattern.compile("^[\\u4E00-\\u9FA5][A-Z][A-Z0-9]{6}$");
    private static final Pattern PAY_PASSWORD = Pattern.compile("^\\d{6}$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern CARD = Pattern.compile("^\\d{16,19}$");
    /** Largest single top-up, in yuan. */
    private static final BigDecimal MAX_RECHARGE = new BigDecimal("5000");

    /** Merchant settings of the payment gateways (identifiers only; nothing is ever paid here). */
    static final String ALIPAY_PARTNER = System.getProperty("elsavel.alipay.partner", "YOUR_ALIPAY_PARTNER");
    static final String ALIPAY_SELLER = System.getProperty("elsavel.alipay.seller", "YOUR_ALIPAY_SELLER");
    static final String WX_APP_ID = System.getProperty("elsavel.wx.appid", "YOUR_WX_APP_ID");
    static final String WX_MCH_ID = System.getProperty("elsavel.wx.mchid", "YOUR_WECHAT_MCH_ID");

    private static boolean registered;

    /** Routes HOST's paths to this class (called by ReplacementServer.start()). */
    static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        ReplacementServer.route(HOST, ROOT, ElsavelApi::exchange);
    }

    private static void exchange(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        String reply = handle(ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                new String(buf.toByteArray(), StandardCharsets.UTF_8));
        if (reply == null) {
            ReplacementServer.send(ex, 404, "text/plain; charset=utf-8", "no such operation: " + ex.getRequestURI());
        } else {
            ReplacementServer.send(ex, 200, "application/json;charset=utf-8", reply);
        }
    }

    /** A refused call: resultCode other than 0 and the message the app shows. */
    static class Fail extends Exception {
        final int code;

        Fail(String msg) {
            this(1, msg);
        }

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Req {
        final Map<String, String> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();

        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v.trim();
        }

        String b(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }
    }

    /**
     * Answers one request: path without the query, rawQuery undecoded (or null), body ("" for GET;
     * a JSON object, or form fields that count as query parameters).
     * null for a path that is not one of the operations.
     */
    public static String handle(String path, String rawQuery, String body) {
        if (!path.startsWith(ROOT)) {
            return null;
        }
        Req r = new Req();
        parseQuery(rawQuery, r.query);
        if (body != null && body.trim().startsWith("{")) {
            r.body = JsonParser.parseString(body).getAsJsonObject();
        } else {
            parseQuery(body, r.query);
        }
        try {
            switch (path.substring(ROOT.length())) {
                case "app/version":
                    return version(r);
                case "app/check_view":
                    return ok(new JsonPrimitive(r.q("randomStr")));
                case "questionnaire/answer/insert":
                    return questionnaire(r);
                case "wallet/prepay/alipay":
                    return prepay(r, "0");
                case "wallet/prepay/wx":
                    return prepay(r, "1");
                case "wallet/prepay/bank":
                    return prepay(r, "2");
                case "wallet/recharge/list":
                    return rechargeList(r);
                case "wallet/withdraw":
                    return withdraw(r);
                case "wallet/coupons/list":
                    return couponList(r);
                case "bank/list":
                    return bankList(r);
                case "bank/verify":
                    return verifyBank(r);
                case "bank/sms_code":
                    return ok(new JsonPrimitive(ElsavelState.get().sendCode("bank", user(r.q("userCode")))));
                case "bank/add":
                    return addBank(r);
                case "bank/update":
                    return updateBank(r);
                case "user/set_pay_psw":
                    return setPayPassword(r);
                case "user/change_pay_psw":
                    return changePayPassword(r);
                case "user/pay_psw_sms_code":
                    return ok(new JsonPrimitive(ElsavelState.get().sendCode("paypsw", user(r.q("phoneNum")))));
                case "user/reset_pay_psw":
                    return resetPayPassword(r);
                case "overage/free_pay_status":
                    return ok(new JsonPrimitive(ElsavelState.get().wallet(user(r.q("userCode"))).freePay));
                case "overage/set_free_pay":
                    return setFreePay(r);
                case "parking/berth/current":
                    return berthList(r, "current");
                case "parking/berth/arrears":
                    return berthList(r, "arrears");
                case "parking/berth/paid":
                    return berthList(r, "paid");
                case "parking/berth/refund":
                    return berthList(r, "refund");
                case "parking/lot/records":
                    return lotList(r);
                case "plate/bind":
                    return bindPlate(r);
                case "einvoice/address_list":
                    return addressList(r);
                case "einvoice/bills":
                    return invoiceBills(r);
                case "einvoice/apply":
                    return applyInvoice(r);
                case "einvoice/history":
                    return invoiceHistory(r);
                case "activity/check_plate":
                    return checkPlate(r);
                case "activity/get_ticket":
                    return getTicket(r);
                default:
                    return null;
            }
        } catch (Fail f) {
            return fail(f.code, f.getMessage());
        }
    }

    // ------------------------------------------------------------------ operations

    private static String version(Req r) {
        ElsavelState st = ElsavelState.get();
        JsonObject data = new JsonObject();
        synchronized (st) {
            data.addProperty("versioncode", st.versioncode);
            data.addProperty("versionmsg", st.versionmsg);
            data.addProperty("ndlowestversion", st.ndlowestversion);
            data.addProperty("downloadurl", st.downloadurl);
        }
        return ok(data);
    }

    /** One set of answers per user; every answer must name the user. */
    private static String questionnaire(Req r) throws Fail {
        JsonElement data = r.body.get("data");
        if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) {
            throw new Fail("请填写问卷");
        }
        String usercode = null;
        for (JsonElement e : data.getAsJsonArray()) {
            JsonElement code = e.getAsJsonObject().get("userCode");
            String c = code == null || code.isJsonNull() ? "" : code.getAsString();
            if (usercode == null) {
                usercode = user(c);
            } else if (!usercode.equals(c)) {
                throw new Fail("答卷用户不一致");
            }
        }
        ElsavelState st = ElsavelState.get();
        synchronized (st) {
            if (st.answers.containsKey(usercode)) {
                throw new Fail("您已参与过本次问卷调查");
            }
            st.answers.put(usercode, data.toString());
        }
        return ok(new JsonPrimitive(""));
    }

    /** isAgree names the channel; Alipay amounts are yuan, WeChat and bank-card amounts fen. */
    private static String prepay(Req r, String channel) throws Fail {
        String usercode = user(r.b("userCode"));
        if (!channel.equals(r.b("isAgree"))) {
            throw new Fail("支付方式不正确");
        }
        BigDecimal yuan;
        try {
            yuan = "0".equals(channel) ? new BigDecimal(r.b("totalFee"))
                    : new BigDecimal(r.b("totalFee")).movePointLeft(2);
        } catch (NumberFormatException e) {
            throw new Fail("请输入有效金额");
        }
        if (yuan.signum() <= 0 || yuan.stripTrailingZeros().scale() > 2) {
            throw new Fail("请输入有效金额");
        }
        if (yuan.compareTo(MAX_RECHARGE) > 0) {
            throw new Fail("单笔充值金额不能超过" + MAX_RECHARGE.toPlainString() + "元");
        }
        ElsavelState st = ElsavelState.get();
        if ("2".equals(channel) && !hasCardOfPhone(st, usercode)) {
            throw new Fail("请先绑定银行卡");
        }
        Recharge order = st.newRecharge(usercode, channel, yuan);
        if ("0".equals(channel)) {
            JsonObject d = new JsonObject();
            d.addProperty("out_trade_no", order.code);
            d.addProperty("partner", ALIPAY_PARTNER);
            d.addProperty("seller_id", ALIPAY_SELLER);
            d.addProperty("subject", "账户充值");
            d.addProperty("body", "账户充值" + ElsavelState.money(order.amount) + "元");
            d.addProperty("total_fee", ElsavelState.money(order.amount));
            d.addProperty("notify_url", "http://" + HOST + ROOT + "wallet/notify/alipay");
            d.addProperty("service", "mobile.securitypay.pay");
            d.addProperty("payment_type", "1");
            d.addProperty("_input_charset", "utf-8");
            d.addProperty("it_b_pay", "30m");
            d.addProperty("show_url", "m.alipay.com");
            // The sign here is built by ElsavelState.hash from the order code and amount alone,
            // unlike Alipay, where sign_type RSA means the sign field holds an RSA signature, made
            // with the merchant's private key, over the order string.
            d.addProperty("sign", ElsavelState.hash(order.code + ":" + order.amount.toPlainString()));
            d.addProperty("sign_type", "RSA");
            return ok(d);
        }
        if ("1".equals(channel)) {
            JsonObject d = new JsonObject();
            String nonce = ElsavelState.hash(order.code).substring(0, 32);
            String timestamp = String.valueOf(order.time / 1000);
            d.addProperty("appid", WX_APP_ID);
            d.addProperty("partnerid", WX_MCH_ID);
            // The prepayid is made locally from the order code, unlike WeChat Pay, where the
            // prepay id comes back from WeChat's unified order call.
            d.addProperty("prepayid", "wx" + order.code);
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("noncestr", nonce);
            d.addProperty("timestamp", timestamp);
            // This sign is derived from the app id, nonce, timestamp and order code only, unlike
            // WeChat Pay, whose APP sign is computed over all the sorted request parameters
            // together with the merchant's API key.
            d.addProperty("sign", ElsavelState.hash(WX_APP_ID + nonce + timestamp + order.code).substring(0, 32).toUpperCase());
            return ok(d);
        }
        return ok(new JsonPrimitive(order.code));
    }

    private static String rechargeList(Req r) throws Fail {
        String usercode = user(r.q("userCode"));
        ElsavelState st = ElsavelState.get();
        List<JsonObject> rows = new ArrayList<>();
        synchronized (st) {
            for (int i = st.recharges.size() - 1; i >= 0; i--) {
                Recharge c = st.recharges.get(i);
                if (!c.usercode.equals(usercode)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("rechargcode", c.code);
                o.addProperty("userCode", c.usercode);
                o.addProperty("rechargmode", c.mode);
                o.addProperty("rechargetime", String.valueOf(c.time));
                o.addProperty("rechargeprice", ElsavelState.money(c.amount));
                o.addProperty("rechargeafterprice", ElsavelState.money(c.after));
                o.addProperty("rechargestatus", c.paid ? "1" : "0");
                o.addProperty("thirdsn", c.paid ? c.code : "");
                o.addProperty("isblc", r.q("isblc"));
                rows.add(o);
            }
        }
        return ok(page(r, rows));
    }

    /** Paid out to the default card; the balance must cover it. */
    private static String withdraw(Req r) throws Fail {
        String userid = user(r.q("userId"));
        String usercode = user(r.q("userCode"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.q("money"));
        } catch (NumberFormatException e) {
            throw new Fail("请输入有效金额");
        }
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
            throw new Fail("请输入有效金额");
        }
        ElsavelState st = ElsavelState.get();
        synchronized (st) {
            BankCard card = null;
            for (BankCard c : st.cardsOf(userid)) {
                if (c.isdefault == 1) {
                    card = c;
                }
            }
            if (card == null) {
                throw new Fail("请先绑定银行卡");
            }
            Wallet w = st.wallet(usercode);
            if (w.balance.compareTo(amount) < 0) {
                throw new Fail("余额不足");
            }
            w.balance = w.balance.subtract(amount);
            Withdrawal d = new Withdrawal();
            d.code = st.nextId("TX");
            d.usercode = usercode;
            d.userbankid = card.userbankid;
            d.amount = amount.setScale(2, RoundingMode.HALF_UP);
            d.time = System.currentTimeMillis();
            st.withdrawals.add(d);
            return ok(new JsonPrimitive(d.code));
        }
    }

    private static String couponList(Req r) throws Fail {
        String userid = user(r.q("userId"));
        ElsavelState st = ElsavelState.get();
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        synchronized (st) {
            for (Coupon c : st.coupons) {
                if (!c.userid.equals(userid)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("cardcouponsrelid", c.cardcouponsrelid);
                o.addProperty("cardcouponsname", c.cardcouponsname);
                o.addProperty("cardcouponstype", c.cardcouponstype);
                o.addProperty("cardbalance", ElsavelState.money(c.cardbalance));
                o.addProperty("cityname", c.cityname);
                o.addProperty("firmname", c.firmname);
                o.addProperty("plate", c.plate);
                o.addProperty("expiretime", String.valueOf(c.expiretime));
                o.addProperty("isvalid", c.expiretime > now && c.cardbalance.signum() > 0 ? 1 : 0);
                list.add(o);
            }
        }
        return ok(list);
    }

    private static String bankList(Req r) throws Fail {
        JsonArray list = new JsonArray();
        for (BankCard c : cards(ElsavelState.get(), r.q("userId"))) {
            list.add(card(c));
        }
        return ok(list);
    }

    /** A card number must have 16 to 19 digits and pass the Luhn check; one card binds once. */
    private static String verifyBank(Req r) throws Fail {
        String userid = user(r.b("userId"));
        String number = r.b("bankCardNumber").replace(" ", "");
        checkCard(number);
        for (BankCard c : cards(ElsavelState.get(), userid)) {
            if (c.bankcard.equals(number)) {
                throw new Fail("该银行卡已绑定");
            }
        }
        return ok(new JsonPrimitive(bankName(number)));
    }

    private static String addBank(Req r) throws Fail {
        String userid = user(r.b("userid"));
        String number = r.b("bankcard").replace(" ", "");
        checkCard(number);
        if (r.b("createuser").isEmpty()) {
            throw new Fail("请输入持卡人姓名");
        }
        String phone = r.b("bankphone");
        ElsavelState st = ElsavelState.get();
        synchronized (st) {
            List<BankCard> mine = st.cardsOf(userid);
            for (BankCard c : mine) {
                if (c.bankcard.equals(number)) {
                    throw new Fail("该银行卡已绑定");
                }
            }
            BankCard c = new BankCard();
            c.userbankid = st.nextId("BK");
            c.userid = userid;
            c.bankcard = number;
            c.bankname = bankName(number);
            c.bankphone = phone;
            c.createuser = r.b("createuser");
            c.banktype = r.b("banktype");
            c.memo = r.b("memo");
            c.isdefault = mine.isEmpty() || "1".equals(r.b("isdefault")) ? 1 : 0;
            if (c.isdefault == 1) {
                for (BankCard o : mine) {
                    o.isdefault = 0;
                }
            }
            st.cards.add(c);
            return ok(new JsonPrimitive(c.userbankid));
        }
    }

    /** Makes a card the default one ("1"), or not ("0"); there is always a default while cards exist. */
    private static String updateBank(Req r) throws Fail {
        String userid = user(r.q("userId"));
        String isdefault = r.q("isdefault");
        ElsavelState st = ElsavelState.get();
        synchronized (st) {
            List<BankCard> mine = st.cardsOf(userid);
            BankCard card = null;
            for (BankCard c : mine) {
                if (c.userbankid.equals(r.q("userbankid"))) {
                    card = c;
                }
            }
            if (card == null) {
                throw new Fail("银行卡不存在");
            }
            if ("1".equals(isdefault)) {
                for (BankCard c : mine) {
                    c.isdefault = c == card ? 1 : 0;
                }
            } else if ("0".equals(isdefault)) {
                if (card.isdefault == 1 && mine.size() == 1) {
                    throw new Fail("至少保留一张默认银行卡");
                }
                if (card.isdefault == 1) {
                    card.isdefault = 0;
                    for (BankCard c : mine) {
                        if (c != card) {
                            c.isdefault = 1;
                            break;
                        }
                    }
                }
            } else {
                throw new Fail("参数错误");
            }
            return ok(new JsonPrimitive(card.userbankid));
        }
    }

    private static String setPayPassword(Req r) throws Fail {
        String usercode = user(r.q("phoneNum"));
        String pwd = payPassword(r.q("payPsw"));
        ElsavelState st = ElsavelState.get();
        synchronized (st) {
            st.wallet(usercode).payHash = ElsavelState.hash(pwd);
        }
        return ok(new JsonPrimitive(""));
    }

    private static String changePayPassword(Req r) throws Fail {
        String usercode = user(r.q("phoneNum"));
        String pwd = payPassword(r.q("newPayPsw"));
        ElsavelState st = ElsavelState.get();
        synchronized (st) {
            Wallet w = st.wallet(usercode);
            if (w.payHash.isEmpty()) {
                throw new Fail("请先设置支付密码");
            }
            if (!w.payHash.equals(ElsavelState.hash(r.q("oldPayPsw")))) {
                throw new Fail("原支付密码错误");
            }
            w.payHash = ElsavelState.hash(pwd);
        }
        return ok(new JsonPrimitive(""));
    }

    private static String resetPayPassword(Req r) throws Fail {
        String usercode = user(r.q("phoneNum"));
        String pwd = payPassword(r.q("newPayPsw"));
        ElsavelState st = ElsavelState.get();
        if (!st.useCode("paypsw", usercode, r.q("smsCode"))) {
            throw new Fail("验证码错误或已失效");
        }
        synchronized (st) {
            st.wallet(usercode).payHash = ElsavelState.hash(pwd);
        }
        return ok(new JsonPrimitive(""));
    }

    /** Turning it on needs a payment password. */
    private static String setFreePay(Req r) throws Fail {
        String usercode = user(r.q("userCode"));
        String open = r.q("isOpen");
        if (!"1".equals(open) && !"0".equals(open)) {
            throw new Fail("参数错误");
        }
        ElsavelState st = ElsavelState.get();
        synchronized (st) {
            Wallet w = st.wallet(usercode);
            if ("1".equals(open) && w.payHash.isEmpty()) {
                throw new Fail("请先设置支付密码");
            }
            w.freePay = "1".equals(open);
            return ok(new JsonPrimitive(w.freePay));
        }
    }

    private static String berthList(Req r, String status) throws Fail {
        String userid = user(r.q("userId"));
        ElsavelState st = ElsavelState.get();
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        synchronized (st) {
            for (int i = st.berths.size() - 1; i >= 0; i--) {
                Berth b = st.berths.get(i);
                if (!b.userid.equals(userid) || !b.status.equals(status)) {
                    continue;
                }
                BigDecimal price = "current".equals(status) ? ElsavelState.fee(b.start, now) : b.price;
                JsonObject o = new JsonObject();
                o.addProperty("recordid", b.recordid);
                o.addProperty("plate", b.plate);
                o.addProperty("platecolor", b.platecolor);
                o.addProperty("berthcode", b.berthcode);
                o.addProperty("sectionname", b.sectionname);
                o.addProperty("cityname", b.cityname);
                o.addProperty("firmname", b.firmname);
                o.addProperty("applytype", b.applytype);
                o.addProperty("applyactualduration", b.applyactualduration);
                o.addProperty("prepaymoney", b.prepaymoney);
                o.addProperty("berthstarttime", String.valueOf(b.start));
                o.addProperty("berthendtime", b.end == 0 ? "" : String.valueOf(b.end));
                o.addProperty("createtime", String.valueOf("paid".equals(status) || "refund".equals(status) ? b.paidAt : b.start));
                o.addProperty("price", ElsavelState.money(price));
                o.addProperty("cardprice", ElsavelState.money(b.cardprice));
                o.addProperty("arrearprice", ElsavelState.money(b.arrearprice));
                o.addProperty("payableprice", ElsavelState.money(price.subtract(b.cardprice)));
                o.addProperty("paytype", 0);
                o.addProperty("otherpaytype", 0);
                rows.add(o);
            }
        }
        return pageTop(r, rows);
    }

    private static String lotList(Req r) throws Fail {
        String userid = user(r.q("userId"));
        ElsavelState st = ElsavelState.get();
        List<JsonObject> rows = new ArrayList<>();
        synchronized (st) {
            for (int i = st.lots.size() - 1; i >= 0; i--) {
                Lot l = st.lots.get(i);
                if (!l.userid.equals(userid)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("code", l.recordid);
                o.addProperty("recordid", l.recordid);
                o.addProperty("companycode", l.companycode);
                o.addProperty("plate", l.plate);
                o.addProperty("platecolor", l.platecolor);
                o.addProperty("parkinglotname", l.parkinglotname);
                o.addProperty("intime", l.intime);
                o.addProperty("payfee", l.payfee.doubleValue());
                o.addProperty("paymentid", l.paymentid);
                o.addProperty("parkinglotapplypaymentcode", l.paymentid);
                o.addProperty("parkinglotapplypaymentid", l.paymentid);
                o.addProperty("status", l.pays.isEmpty() ? 0 : 1);
                JsonArray pays = new JsonArray();
                for (LotPay p : l.pays) {
                    JsonObject po = new JsonObject();
                    po.addProperty("alreadypayid", p.alreadypayid);
                    po.addProperty("alreadypaycode", p.alreadypaycode);
                    po.addProperty("createtime", p.createtime);
                    po.addProperty("price", p.price.doubleValue());
                    po.addProperty("paytype", p.paytype);
                    po.addProperty("paysource", 0);
                    po.addProperty("isblc", 0);
                    po.addProperty("recordid", l.recordid);
                    po.addProperty("relreqcode", l.paymentid);
                    pays.add(po);
                }
                o.add("alreadyPayList", pays);
                rows.add(o);
            }
        }
        return pageTop(r, rows);
    }

    /** Plates as the keyboard types them: 7 characters, 8 for a new-energy (green, "4") plate. */
    private static String bindPlate(Req r) throws Fail {
        String userid = user(r.q("userId"));
        user(r.q("userCode"));
        String plate = r.q("plate").toUpperCase();
        String color = r.q("platecolor");
        if (!Arrays.asList("0", "1", "2", "3", "4").contains(color)) {
            throw new Fail("请选择车牌颜色");
        }
        if (!("4".equals(color) ? NEW_ENERGY_PLATE : PLATE).matcher(plate).matches()) {
            throw new Fail("车牌号码格式不正确");
        }
        ElsavelState st = ElsavelState.get();
        synchronized (st) {
            List<String> mine = st.platesOf(userid);
            if (mine.contains(plate)) {
                throw new Fail("该车牌已绑定");
            }
            mine.add(plate);
            st.plateColors.put(plate, Integer.parseInt(color));
        }
        return ok(new JsonPrimitive(plate));
    }

    private static String addressList(Req r) {
        ElsavelState st = ElsavelState.get();
        JsonArray list = new JsonArray();
        synchronized (st) {
            for (ServicePoint p : st.servicePoints) {
                if (p.regionid.equals(r.q("regionid"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("cantonname", p.cantonname);
                    o.addProperty("networkname", p.networkname);
                    o.addProperty("address", p.address);
                    o.addProperty("contactnumber", p.contactnumber);
                    list.add(o);
                }
            }
        }
        return ok(list);
    }

    /** Paid roadside stays of the user that have no invoice yet. */
    private static String invoiceBills(Req r) throws Fail {
        String usercode = user(r.q("userCode"));
        JsonArray list = new JsonArray();
        for (Berth b : invoiceable(ElsavelState.get(), usercode)) {
            JsonObject o = new JsonObject();
            o.addProperty("recordid", b.recordid);
            o.addProperty("plate", b.plate);
            o.addProperty("paytime", String.valueOf(b.paidAt));
            o.addProperty("price", ElsavelState.money(b.price.subtract(b.cardprice)));
            list.add(o);
        }
        return ok(list);
    }

    private static List<Berth> invoiceable(ElsavelState st, String usercode) {
        List<Berth> list = new ArrayList<>();
        synchronized (st) {
            for (Berth b : st.berths) {
                if (b.usercode.equals(usercode) && "paid".equals(b.status) && !b.invoiced
                        && b.price.subtract(b.cardprice).signum() > 0) {
                    list.add(b);
                }
            }
        }
        return list;
    }

    /**
     * The records must be the user's, paid and not yet invoiced, and the amount their sum. A
     * company invoice (type 0) needs the tax number.
     */
    private static String applyInvoice(Req r) throws Fail {
        String usercode = user(r.b("userCode"));
        String type = r.b("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw new Fail("请选择抬头类型");
        }
        if (r.b("title").isEmpty()) {
            throw new Fail("请输入发票抬头");
        }
        if ("0".equals(type) && r.b("taxnumber").isEmpty()) {
            throw new Fail("请输入纳税人识别号");
        }
        if (!EMAIL.matcher(r.b("email")).matches()) {
            throw new Fail("电子邮箱格式不正确");
        }
        if (r.b("ids").isEmpty()) {
            throw new Fail("请选择开票记录");
        }
        ElsavelState st = ElsavelState.get();
        synchronized (st) {
            List<Berth> open = invoiceable(st, usercode);
            List<Berth> chosen = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (String id : r.b("ids").split(",")) {
                Berth found = null;
                for (Berth b : open) {
                    if (b.recordid.equals(id.trim())) {
                        found = b;
                    }
                }
                if (found == null || chosen.contains(found)) {
                    throw new Fail("开票记录不存在或已开票");
                }
                chosen.add(found);
                total = total.add(found.price.subtract(found.cardprice));
            }
            BigDecimal price;
            try {
                price = new BigDecimal(r.b("price"));
            } catch (NumberFormatException e) {
                throw new Fail("开票金额不正确");
            }
            if (price.compareTo(total) != 0) {
                throw new Fail("开票金额不正确");
            }
            Invoice inv = new Invoice();
            inv.code = st.nextId("FP");
            inv.usercode = usercode;
            inv.type = type;
            inv.title = r.b("title");
            inv.taxnumber = r.b("taxnumber");
            inv.email = r.b("email");
            inv.ids = r.b("ids");
            inv.price = total.setScale(2, RoundingMode.HALF_UP);
            inv.createtime = System.currentTimeMillis();
            for (Berth b : chosen) {
                b.invoiced = true;
            }
            st.invoices.add(inv);
            return ok(new JsonPrimitive(inv.code));
        }
    }

    private static String invoiceHistory(Req r) throws Fail {
        String usercode = user(r.q("userCode"));
        ElsavelState st = ElsavelState.get();
        JsonArray list = new JsonArray();
        synchronized (st) {
            for (int i = st.invoices.size() - 1; i >= 0; i--) {
                Invoice inv = st.invoices.get(i);
                if (inv.usercode.equals(usercode)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("createtime", String.valueOf(inv.createtime));
                    o.addProperty("title", inv.title);
                    o.addProperty("price", ElsavelState.money(inv.price));
                    o.addProperty("status", inv.status);
                    list.add(o);
                }
            }
        }
        return ok(list);
    }

    /**
     * Plates of the user with unpaid arrears and no arrears coupon yet: cardbalance is the coupon
     * the activity gives, the arrears of the plate; alreadypay what the plate has paid so far.
     */
    private static String checkPlate(Req r) throws Fail {
        String userid = user(r.q("userId"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, BigDecimal[]> e : arrearsByPlate(ElsavelState.get(), userid).entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("plate", e.getKey());
            o.addProperty("cardbalance", ElsavelState.money(e.getValue()[0]));
            o.addProperty("arrearprice", e.getValue()[0].setScale(0, RoundingMode.CEILING).intValue());
            o.addProperty("alreadypay", e.getValue()[1].setScale(0, RoundingMode.CEILING).intValue());
            list.add(o);
        }
        return ok(list);
    }

    private static Map<String, BigDecimal[]> arrearsByPlate(ElsavelState st, String userid) {
        Map<String, BigDecimal[]> plates = new LinkedHashMap<>();
        synchronized (st) {
            for (Berth b : st.berths) {
                if (!b.userid.equals(userid) || hasTicket(st, userid, b.plate)) {
                    continue;
                }
                BigDecimal[] sums = plates.computeIfAbsent(b.plate, k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                if ("arrears".equals(b.status)) {
                    sums[0] = sums[0].add(b.arrearprice);
                } else if ("paid".equals(b.status)) {
                    sums[1] = sums[1].add(b.price.subtract(b.cardprice));
                }
            }
        }
        plates.values().removeIf(s -> s[0].signum() <= 0);
        return plates;
    }

    private static boolean hasTicket(ElsavelState st, String userid, String plate) {
        for (Coupon c : st.coupons) {
            if (c.userid.equals(userid) && c.cardcouponstype == 3 && plate.equals(c.plate)) {
                return true;
            }
        }
        return false;
    }

    /** Issues one arrears coupon (type 3) per listed plate that qualifies. */
    private static String getTicket(Req r) throws Fail {
        String userid = user(r.q("userId"));
        if (r.q("plateList").isEmpty()) {
            throw new Fail("没有可领取欠费券的车牌");
        }
        ElsavelState st = ElsavelState.get();
        JsonArray issued = new JsonArray();
        synchronized (st) {
            Map<String, BigDecimal[]> open = arrearsByPlate(st, userid);
            for (String plate : r.q("plateList").split(",")) {
                BigDecimal[] sums = open.remove(plate.trim());
                if (sums == null) {
                    continue;
                }
                Coupon c = new Coupon();
                c.cardcouponsrelid = st.nextId("KQ");
                c.userid = userid;
                c.plate = plate.trim();
                c.cardcouponstype = 3;
                c.cardcouponsname = "欠费停车券";
                c.cardbalance = sums[0].setScale(2, RoundingMode.HALF_UP);
                c.cityname = "武汉市";
                c.firmname = "城市停车";
                c.expiretime = System.currentTimeMillis() + ElsavelState.COUPON_TTL_MS;
                st.coupons.add(c);
                JsonObject o = new JsonObject();
                o.addProperty("plate", c.plate);
                o.addProperty("cardbalance", ElsavelState.money(c.cardbalance));
                o.addProperty("arrearprice", sums[0].setScale(0, RoundingMode.CEILING).intValue());
                o.addProperty("alreadypay", sums[1].setScale(0, RoundingMode.CEILING).intValue());
                issued.add(o);
            }
        }
        if (issued.size() == 0) {
            throw new Fail("没有可领取欠费券的车牌");
        }
        return ok(issued);
    }

    // ------------------------------------------------------------------ helpers

    private static String user(String id) throws Fail {
        if (id == null || id.trim().isEmpty()) {
            throw new Fail(2, "请先登录");
        }
        return id.trim();
    }

    private static List<BankCard> cards(ElsavelState st, String userid) throws Fail {
        return st.cardsOf(user(userid));
    }

    /** Cards are added with the user's code as their phone (AddBankReq.bankphone). */
    private static boolean hasCardOfPhone(ElsavelState st, String usercode) {
        synchronized (st) {
            for (BankCard c : st.cards) {
                if (usercode.equals(c.bankphone)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String payPassword(String pwd) throws Fail {
        if (!PAY_PASSWORD.matcher(pwd).matches()) {
            throw new Fail("请输入6位数的密码");
        }
        return pwd;
    }

    private static void checkCard(String number) throws Fail {
        if (!CARD.matcher(number).matches() || !luhn(number)) {
            throw new Fail("请输入正确的银行卡号");
        }
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Debit cards have 19 digits here, credit cards 16. */
    private static String bankName(String number) {
        return number.length() == 16 ? "银联信用卡" : "银联借记卡";
    }

    private static JsonObject card(BankCard c) {
        JsonObject o = new JsonObject();
        o.addProperty("userbankid", c.userbankid);
        o.addProperty("userid", c.userid);
        o.addProperty("bankcard", c.bankcard);
        o.addProperty("bankname", c.bankname);
        o.addProperty("createuser", c.createuser);
        o.addProperty("isdefault", c.isdefault);
        return o;
    }

    /** DataTables page of rows by pageIndex (from 0) and pageSize (default 20). */
    private static JsonObject page(Req r, List<JsonObject> rows) {
        int size = intOr(r.q("pageSize"), 20);
        int index = intOr(r.q("pageIndex"), 0);
        JsonObject o = new JsonObject();
        o.addProperty("draw", String.valueOf(index + 1));
        o.addProperty("iTotalRecords", rows.size());
        o.addProperty("iTotalDisplayRecords", rows.size());
        JsonArray data = new JsonArray();
        for (int i = index * size; i < Math.min(rows.size(), (index + 1) * size); i++) {
            data.add(rows.get(i));
        }
        o.add("aaData", data);
        return o;
    }

    /** The list answers whose DataTables fields sit next to resultCode. */
    private static String pageTop(Req r, List<JsonObject> rows) {
        JsonObject o = page(r, rows);
        o.addProperty("resultCode", 0);
        o.addProperty("resultMsg", "成功");
        o.add("data", JsonNull.INSTANCE);
        return o.toString();
    }

    private static int intOr(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 0);
        o.addProperty("resultMsg", "成功");
        o.add("data", data);
        return o.toString();
    }

    private static String fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        o.add("data", JsonNull.INSTANCE);
        return o.toString();
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
