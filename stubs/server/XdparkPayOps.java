// Replacement for the xdpark operator's server (not reachable): payments, wallet, refunds, coupons.
package server;

import com.google.gson.reflect.TypeToken;

import server.XdparkGateway.Fail;
import server.XdparkGateway.Req;
import server.XdparkState.Account;
import server.XdparkState.Order;
import server.XdparkState.Rec;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.XdparkGateway.op;

/**
 * Payment orders (parking fees, one or several records, wallet top-up; the monthly card, charging
 * and shared-parking orders of the other files come through order()), their state, the wallet and
 * its bill, refunds, prepaid cards, activities and coupons, shops' coupon activities and their
 * coupons. Paymode "1" (the wallet) pays at once when the balance covers it; any other paymode goes
 * through a pay SDK and the order stays unpaid here (only test code marks it paid, through
 * payOrder).
 */
final class XdparkPayOps {
    /** The operator's Alipay app and the address Alipay tells of payments. */
    static final String ALIPAY_APP_ID = System.getProperty("xdpark.alipay.appid", "YOUR_ALIPAY_APP_ID");
    static final String ALIPAY_NOTIFY = "https://api.xdpark.example/xdipp-service-api/pay/alipayNotify";
    /** What an order pays for, by its kind. */
    static final Map<String, String> SUBJECTS = Map.of("recharge", "钱包充值", "business", "停车缴费", "vip", "包月缴费",
            "charge", "充电缴费", "sshare", "错峰停车");
    private static KeyPair alipayKey;

    private XdparkPayOps() {
    }

    static void register() {
        op("/pay/toPrePay", true, XdparkPayOps::toPrePay);
        op("/pay/toPrePayMore", true, XdparkPayOps::toPrePayMore);
        op("/pay/getPrePayForDiscount", true, r -> {
            List<Rec> records = businesses(r, "list");
            records.removeIf(b -> b == null);
            return Rec.of("totalfee_discount", r.i("total_fee", 0) - payModeCut(r, records, r.i("total_fee", 0)));
        });
        op("/pay/getPayStatue", true, r -> {
            Order o = r.state.orders.get(r.s("lsh"));
            if (o == null) throw new Fail("订单不存在");
            return Rec.of("is_pay", o.paid ? "1" : "0");
        });
        op("/pay/toRecharge", true, XdparkPayOps::toRecharge);
        op("/pay/toAutoPayForParkpot", true, XdparkPayOps::toAutoPayForParkpot);
        op("/pay/balanceRefund", true, XdparkPayOps::balanceRefund);
        op("/pay/isSupportOnlineRefund", true, XdparkPayOps::isSupportOnlineRefund);
        op("/pay/toOfflineRefundBalance", true, XdparkPayOps::offlineRefund);
        op("/pay/getAccountRefundOfflineListByPage", true, r -> {
            Rec answer = new Rec();
            answer.put("list", r.page(r.account().offlineRefunds, answer, 10));
            return answer;
        });
        op("/pay/getTransList", true, r -> {
            Rec answer = new Rec();
            answer.put("list", r.page(r.account().trans, answer, 10));
            return answer;
        });
        op("/pay/getActivityNow", false, XdparkPayOps::getActivityNow);
        op("/pay/getActivityInfo", true, XdparkPayOps::getActivityInfo);
        op("/pay/exchangeEcard", true, XdparkPayOps::exchangeEcard);
        op("/pay/getEcardListByPage", true, r -> {
            Rec answer = new Rec();
            answer.put("list", r.page(r.account().ecards, answer, 10));
            return answer;
        });
        op("/discount/getCouponList", true, XdparkPayOps::getCouponList);
        op("/discount/getBestDiscountByBusiness", true, XdparkPayOps::getBestDiscount);
        op("/discount/getAppDiscountListByPage", true, XdparkPayOps::getAppDiscountList);
        op("/discount/toExchangeDiscount", true, XdparkPayOps::exchangeDiscount);
        op("/discount/toExchangeActivityDiscount", true, XdparkPayOps::exchangeActivityDiscount);
        op("/discount/toExchangeRedeemCoupon", true, XdparkPayOps::exchangeRedeemCoupon);
        op("/discount/getShopDiscountActivityListByPage", true, XdparkPayOps::getShopActivities);
        op("/discount/getShopCouponListByPage", true, r -> {
            Account a = r.account();
            String state = r.s("coupon_state");
            List<Rec> list = new ArrayList<>();
            for (Rec c : a.shopCoupons) {
                Rec out = c.out();
                out.put("coupon_state", r.state.couponState(c));
                if (state.isEmpty() || out.s("coupon_state").equals(state)) list.add(out);
            }
            Rec answer = new Rec();
            answer.put("list", r.page(list, answer, 10));
            return answer;
        });
    }

    // ---- orders ----

    /**
     * A new order of amount fen for the account, paid at once from the wallet with paymode "1".
     * The answer is the app's PayResponse (the SDK fields stand for an order that the pay SDK
     * would open).
     */
    static Rec order(Req r, Account a, String kind, int amount, String paymode, Rec target, List<Rec> targets, List<Integer> couponids)
            throws Fail {
        return order(r, a, kind, amount, paymode, target, targets, couponids, 0);
    }

    /**
     * An order whose coupons (couponids) take preferential fen off the records it pays.
     */
    static Rec order(Req r, Account a, String kind, int amount, String paymode, Rec target, List<Rec> targets, List<Integer> couponids,
                     int preferential) throws Fail {
        if (amount < 0) throw new Fail("支付金额错误");
        if (paymode.isEmpty()) throw new Fail("请选择支付方式");
        Order o = new Order();
        o.lsh = r.state.serial("L");
        o.kind = kind;
        o.mobilenum = a.mobile();
        o.amount = amount;
        o.paymode = paymode;
        o.target = target;
        o.preferential = preferential;
        if (targets != null) o.targets = targets;
        if (couponids != null) o.couponids = couponids;
        if (paymode.equals("1")) {
            if (a.balance() < amount) throw new Fail("钱包余额不足,请充值");
            r.state.orders.put(o.lsh, o);
            complete(r.state, o);
        } else {
            r.state.orders.put(o.lsh, o);
        }
        String nonce = r.state.key16();
        boolean alipay = paymode.equals("3") || paymode.equals("13");
        // For WeChat Pay the stub leaves partnerId, sign and privateKey empty and builds prepayid
        // from its own serial. A real WeChat app payment needs a prepay id issued by WeChat Pay
        // and a signature over these fields, so the SDK could not open this order as it would one
        // from the operator's server.
        return Rec.of("lsh", o.lsh, "appId", ALIPAY_APP_ID, "partnerId", "", "prepayid", "wx" + o.lsh, "noncestr", nonce,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "", "privateKey", "",
                "notifyUrl", ALIPAY_NOTIFY, "body", alipay ? alipayOrder(o) : "", "token", o.lsh, "tn", o.lsh, "is_pay", o.paid ? "1" : "0");
    }

    /**
     * The order string of an Alipay app payment (alipay.trade.app.pay) of o, which the app hands to
     * the pay SDK as it is: the parameters URL-encoded, then the RSA2 signature of the sorted plain
     * parameters under the operator's key.
     */
    static synchronized String alipayOrder(Order o) {
        String biz = XdparkGateway.GSON.toJson(Rec.of("out_trade_no", o.lsh, "total_amount", XdparkState.yuan(o.amount),
                "subject", SUBJECTS.getOrDefault(o.kind, "支付"), "product_code", "QUICK_MSECURITY_PAY", "timeout_express", "30m"));
        Map<String, String> p = new TreeMap<>(Map.of("app_id", ALIPAY_APP_ID, "biz_content", biz, "charset", "utf-8",
                "method", "alipay.trade.app.pay", "notify_url", ALIPAY_NOTIFY, "sign_type", "RSA2", "version", "1.0",
                "timestamp", XdparkState.time(System.currentTimeMillis())));
        StringBuilder plain = new StringBuilder(), order = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            order.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        try {
            // The signature uses an RSA key pair that this stub generates on first use and keeps
            // only in memory, not the operator's app private key whose public half is registered
            // with Alipay, so Alipay would not accept this order string as a real payment the way
            // it accepts one signed by the operator's server.
            if (alipayKey == null) alipayKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            Signature sign = Signature.getInstance("SHA256withRSA");
            sign.initSign(alipayKey.getPrivate());
            sign.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            return order + "sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(sign.sign()), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Marks an order paid through its pay SDK (test code only) and applies it.
     */
    static synchronized void payOrder(String lsh) {
        XdparkState state = XdparkState.get();
        synchronized (state) {
            Order o = state.orders.get(lsh);
            if (o != null && !o.paid) complete(state, o);
        }
    }

    /**
     * The effect of a paid order.
     */
    static void complete(XdparkState s, Order o) {
        Account a = s.account(o.mobilenum);
        o.paid = true;
        o.payTime = XdparkState.time(System.currentTimeMillis());
        if (a == null) return;
        if (o.paymode.equals("1")) a.balance(a.balance() - o.amount);
        for (Rec c : a.coupons) {
            if (o.couponids.contains(c.i("couponid"))) {
                c.put("_used", true);
                c.put("use_time", o.payTime);
            }
        }
        switch (o.kind) {
            case "recharge": {
                int gift = o.target == null ? 0 : o.target.i("gift_amount");
                a.balance(a.balance() + o.amount + gift);
                s.trans(a, o.amount + gift, "1", "钱包充值", o.paymode, "钱包充值" + XdparkState.yuan(o.amount) + "元"
                        + (gift > 0 ? ",赠送" + XdparkState.yuan(gift) + "元" : ""), o.lsh);
                return;
            }
            case "business": {
                List<Rec> records = new ArrayList<>(o.targets);
                if (o.target != null) records.add(o.target);
                int left = o.amount + o.preferential;
                int preferential = o.preferential;
                for (Rec b : records) {
                    int due = s.due(b);
                    int pref = Math.min(preferential, due);
                    preferential -= pref;
                    int pay = Math.min(left - pref, due - pref);
                    b.put("_preferential", b.i("_preferential") + pref);
                    b.put("_paid", b.i("_paid") + Math.max(0, pay));
                    b.put("_pay_time", o.payTime);
                    left -= pref + Math.max(0, pay);
                }
                s.trans(a, -o.amount, "2", "停车缴费", o.paymode, "停车费" + XdparkState.yuan(o.amount) + "元", o.lsh);
                return;
            }
            default: {
                if (o.target != null) {
                    o.target.put("_paid", true);
                    o.target.put("pay_time", o.payTime);
                    o.target.put("lsh", o.lsh);
                    if (o.target.containsKey("state") && o.target.s("state").equals("0")) o.target.put("state", "1");
                }
                String what = SUBJECTS.getOrDefault(o.kind, "支付");
                s.trans(a, -o.amount, "2", what, o.paymode, what + XdparkState.yuan(o.amount) + "元", o.lsh);
            }
        }
    }

    static List<Integer> ids(String csv) {
        List<Integer> ids = new ArrayList<>();
        for (String p : csv.split(",")) {
            int id = XdparkGateway.parseInt(p, 0);
            if (id > 0) ids.add(id);
        }
        return ids;
    }

    /**
     * The amount of the coupons given (all must be usable).
     */
    static int couponAmount(Account a, XdparkState s, List<Integer> ids, int payment) throws Fail {
        int sum = 0;
        for (int id : ids) {
            Rec c = null;
            for (Rec x : a.coupons) if (x.i("couponid") == id) c = x;
            if (c == null || !s.couponState(c).equals("0")) throw new Fail("优惠券不可用");
            if (c.i("exceed_amount") > payment) throw new Fail("未达到优惠券使用金额");
            sum += c.i("amount");
        }
        return sum;
    }

    // ---- parking fees ----

    private static Object toPrePay(Req r) throws Fail {
        Account a = r.account();
        Rec b = XdparkParkingOps.business(r);
        int due = r.state.due(b);
        if (due <= 0) throw new Fail("该停车记录无需缴费");
        List<Integer> coupons = ids(r.s("couponids"));
        int payment = Math.min(due, r.i("payment", due));
        int preferential = Math.min(due - payment, couponAmount(a, r.state, coupons, due) + Math.max(0, r.i("pay_preferential", 0)));
        if (payment < 0 || payment + preferential < due) throw new Fail("缴费金额与应缴金额不符");
        return order(r, a, "business", payment, r.s("paymode"), null, List.of(b), coupons, preferential);
    }

    /** The parking records that the request's JSON list key names by uuid, null for an unknown one. */
    private static List<Rec> businesses(Req r, String key) {
        List<Map<String, Object>> items = XdparkGateway.GSON.fromJson(r.s(key).isEmpty() ? "[]" : r.s(key),
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        List<Rec> records = new ArrayList<>();
        for (Map<String, Object> item : items) records.add(r.state.business(XdparkGateway.str(item.get("uuid"))));
        return records;
    }

    private static Object toPrePayMore(Req r) throws Fail {
        Account a = r.account();
        List<Rec> records = new ArrayList<>();
        int due = 0;
        for (Rec b : businesses(r, "list")) {
            if (b == null) throw new Fail("停车记录不存在");
            if (r.state.due(b) > 0) {
                records.add(b);
                due += r.state.due(b);
            }
        }
        if (records.isEmpty()) throw new Fail("没有需要缴费的记录");
        List<Integer> coupons = ids(r.s("couponids"));
        int total = Math.min(due, r.i("total_fee", due));
        int preferential = Math.min(due - total, couponAmount(a, r.state, coupons, due) + Math.max(0, r.i("paypreferential_total", 0)));
        if (total < 0 || total + preferential < due) throw new Fail("缴费金额与应缴金额不符");
        int cut = coupons.isEmpty() ? payModeCut(r, records, total) : 0;
        return order(r, a, "business", total - cut, r.s("paymode"), null, records, coupons, preferential + cut);
    }

    /**
     * What the activity running today for the request's paymode takes off fee fen, the fee of
     * records: an activity with pay_paymode, for records of pay_business_type ("1" roadside), whose
     * pay_rate is the percentage of the fee paid; 0 without one.
     */
    static int payModeCut(Req r, List<Rec> records, int fee) {
        String today = XdparkState.date(System.currentTimeMillis());
        for (Rec act : r.state.list("activities")) {
            if (!r.s("paymode").isEmpty() && act.s("pay_paymode").equals(r.s("paymode")) && !records.isEmpty()
                    && records.stream().allMatch(b -> b.s("business_type").equals(act.s("pay_business_type")))
                    && act.s("start_date").compareTo(today) <= 0 && act.s("end_date").compareTo(today) >= 0) {
                return Math.max(0, fee - fee * act.i("pay_rate") / 100);
            }
        }
        return 0;
    }

    /**
     * Voice payment of a car park stay from the wallet.
     */
    private static Object toAutoPayForParkpot(Req r) throws Fail {
        Account a = r.account();
        Rec b = XdparkParkingOps.business(r);
        int due = r.state.due(b);
        if (due <= 0) return Rec.of("pay_status", "1");
        if (a.balance() < due) return Rec.of("pay_status", "0");
        order(r, a, "business", due, "1", null, List.of(b), null);
        return Rec.of("pay_status", "1");
    }

    // ---- wallet ----

    private static Object toRecharge(Req r) throws Fail {
        Account a = r.account();
        int amount = r.i("total_fee", 0);
        if (amount <= 0) throw new Fail("充值金额错误");
        if (r.s("paymode").equals("1")) throw new Fail("请选择充值方式");
        Rec gift = null;
        int activityid = r.i("activityid", 0);
        for (Rec act : r.state.list("activities")) {
            if (act.i("activityid") == activityid || (activityid == 0 && act.s("activity_type").equals("8"))) {
                for (Rec item : items(act)) {
                    if (amount >= item.i("amount_min") && (gift == null || item.i("amount_min") > gift.i("amount_min"))) gift = item;
                }
            }
        }
        return order(r, a, "recharge", amount, r.s("paymode"), gift, null, null);
    }

    @SuppressWarnings("unchecked")
    static List<Rec> items(Rec activity) {
        List<Rec> out = new ArrayList<>();
        Object v = activity.get("recharge_items");
        if (v instanceof List) for (Object o : (List<Object>) v) out.add(o instanceof Rec ? (Rec) o : new Rec((Map<String, Object>) o));
        return out;
    }

    private static Object balanceRefund(Req r) throws Fail {
        Account a = r.account();
        int balance = a.balance();
        if (balance <= 0) return Rec.of("state", "0", "msg", "钱包余额为0,无需退款");
        a.balance(0);
        r.state.trans(a, -balance, "3", "余额退款", "1", "余额原路退回" + XdparkState.yuan(balance) + "元", r.state.serial("R"));
        return Rec.of("state", "1", "msg", "退款申请成功," + XdparkState.yuan(balance) + "元将原路退回");
    }

    /**
     * "1" while the pay apps can take the whole balance back the way it came: it is no more than
     * the account's paid top-ups through them less what was refunded since (a balance that also
     * holds prepaid-card money or top-up gifts goes to a bank card).
     */
    private static Object isSupportOnlineRefund(Req r) throws Fail {
        Account a = r.account();
        int online = 0;
        for (Order o : r.state.orders.values()) {
            if (o.paid && o.kind.equals("recharge") && o.mobilenum.equals(a.mobile())) online += o.amount;
        }
        for (Rec t : a.trans) if (t.s("trans_type").equals("3")) online += t.i("trans_money");
        return Rec.of("is_refund_online", a.balance() > 0 && a.balance() <= online ? "1" : "0");
    }

    private static Object offlineRefund(Req r) throws Fail {
        Account a = r.account();
        int balance = a.balance();
        if (balance <= 0) throw new Fail("钱包余额为0,无需退款");
        String type = r.s("refund_type");
        if (type.equals("0")) {
            r.need("user_name", "姓名");
            r.need("bank_no", "银行卡号");
            r.need("bank_name", "银行名称");
        }
        long now = System.currentTimeMillis();
        a.offlineRefunds.add(0, Rec.of("name", r.s("user_name"), "bank_name", r.s("bank_name"), "bank_no", r.s("bank_no"),
                "open_bank_name", r.s("open_bank_name"), "open_bank_code", r.s("open_bank_code"), "refund_fee", balance,
                "refund_fee_actual", balance, "create_time", XdparkState.time(now), "audit_state", "0", "audit_time", "",
                "audit_reason", "", "refund_type", type.isEmpty() ? "0" : type, "remark", r.s("remark")));
        a.balance(0);
        a.user.put("sys_balance_freeze", a.user.i("sys_balance_freeze") + balance);
        r.state.trans(a, -balance, "3", "余额退款", "1", "退款申请(审核中)" + XdparkState.yuan(balance) + "元", r.state.serial("R"));
        return null;
    }

    private static Object exchangeEcard(Req r) throws Fail {
        Account a = r.account();
        String no = r.need("ecard_no", "卡号"), pwd = r.need("ecard_pwd", "密码");
        Rec card = r.state.find("ecards", "ecard_no", no);
        if (card == null || !card.s("ecard_pwd").equals(pwd)) throw new Fail("卡号或密码错误");
        if (card.containsKey("_used")) throw new Fail("该充值卡已使用");
        if (XdparkState.parseDate(card.s("end_date")) + 86400000L < System.currentTimeMillis()) throw new Fail("该充值卡已过期");
        long now = System.currentTimeMillis();
        card.put("_used", a.mobile());
        a.balance(a.balance() + card.i("amount"));
        a.user.put("sys_balance_ecard", a.user.i("sys_balance_ecard"));
        a.ecards.add(0, Rec.of("ecard_no", no, "ecard_batch_no", card.s("ecard_batch_no"), "amount", card.i("amount"),
                "end_date", card.s("end_date"), "use_time", XdparkState.time(now), "use_time_str", XdparkState.time(now)));
        r.state.trans(a, card.i("amount"), "1", "充值卡充值", "6", "充值卡" + no, r.state.serial("E"));
        return null;
    }

    // ---- activities ----

    private static Object getActivityNow(Req r) throws Fail {
        Account a = r.accountOrNull();
        String type = r.s("activity_type");
        for (Rec act : r.state.list("activities")) {
            if (type.isEmpty() || act.s("activity_type").equals(type)) return activity(a, act);
        }
        return Rec.of("activityid", 0, "error_msg", "暂无活动");
    }

    /** is_join "1": the logged-in user may still take part (the app then offers it); "0" once joined. */
    static Rec activity(Account a, Rec act) {
        Rec out = act.out();
        out.remove("recharge_items");
        out.remove("discountids");
        out.put("is_join", a != null && !a.joinedActivities.contains(act.i("activityid")) ? "1" : "0");
        return out;
    }

    private static Object getActivityInfo(Req r) throws Fail {
        Account a = r.account();
        Rec act = r.state.find("activities", "activityid", r.s("activityid"));
        if (act == null) throw new Fail("活动不存在");
        Rec out = new Rec(activity(a, act));
        List<Rec> amounts = new ArrayList<>();
        for (Rec item : items(act)) {
            Rec x = new Rec(item);
            x.put("is_join", out.s("is_join"));
            amounts.add(x);
        }
        out.put("headimg", act.s("head_img"));
        out.put("list", discounts(r, act));
        out.put("activity_recharge_list", amounts);
        return out;
    }

    static List<Rec> discounts(Req r, Rec act) {
        List<Rec> list = new ArrayList<>();
        Object ids = act.get("discountids");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Rec d = r.state.find("discounts", "discountid", XdparkGateway.str(id));
                if (d != null) list.add(d);
            }
        }
        return list;
    }

    // ---- coupons ----

    private static Object getCouponList(Req r) throws Fail {
        Account a = r.account();
        String state = r.s("coupon_state");
        int payment = r.i("payment", -1);
        List<Rec> list = new ArrayList<>();
        for (Rec c : a.coupons) {
            String st = r.state.couponState(c);
            if (!state.isEmpty() && !st.equals(state)) continue;
            if (!r.s("usage_mode").isEmpty() && !c.s("usage_mode").equals(r.s("usage_mode"))) continue;
            Rec out = c.out();
            out.put("coupon_state", st);
            out.put("sfqCanuse", st.equals("0") && (payment < 0 || c.i("exceed_amount") <= payment));
            list.add(out);
        }
        Rec answer = new Rec();
        answer.put("list", r.page(list, answer, 10));
        return answer;
    }

    private static Object getBestDiscount(Req r) throws Fail {
        Account a = r.account();
        int due = 0;
        String uuid = "";
        for (Rec b : businesses(r, "business_list")) {
            if (b != null) {
                due += r.state.due(b);
                uuid = b.s("uuid");
            }
        }
        Rec best = null;
        int usable = 0;
        for (Rec c : a.coupons) {
            if (!r.state.couponState(c).equals("0") || c.i("exceed_amount") > due) continue;
            usable++;
            if (best == null || c.i("amount") > best.i("amount")) best = c;
        }
        if (best == null) return Rec.of("amount", 0, "couponid", 0, "total", 0, "uuid", uuid, "description_list", new ArrayList<>());
        int amount = Math.min(due, best.i("amount"));
        return Rec.of("amount", amount, "couponid", best.i("couponid"), "extid", best.s("extid"), "uuid", uuid,
                "discount_type", best.s("discount_type"), "count_amount", usable, "total", usable,
                "description_list", List.of(Rec.of("text", best.s("title") + "抵扣" + XdparkState.yuan(amount) + "元", "paymode", "")));
    }

    private static Object getAppDiscountList(Req r) throws Fail {
        Account a = r.account();
        List<Rec> list = new ArrayList<>();
        for (Rec d : r.state.list("discounts")) {
            if (!d.s("in_center").equals("1")) continue;
            Rec out = d.out();
            out.put("discountstate", a.claimedDiscounts.contains(d.i("discountid")) ? "1" : "0");
            list.add(out);
        }
        Rec answer = new Rec();
        answer.put("list", r.page(list, answer, 10));
        return answer;
    }

    private static Object exchangeDiscount(Req r) throws Fail {
        Account a = r.account();
        Rec d = r.state.find("discounts", "discountid", r.s("discountid"));
        if (d == null || !d.s("in_center").equals("1")) throw new Fail("优惠券不存在");
        if (a.claimedDiscounts.contains(d.i("discountid"))) throw new Fail("您已领取过该优惠券");
        a.claimedDiscounts.add(d.i("discountid"));
        r.state.issueCoupon(a, d, "领券中心");
        return null;
    }

    private static Object exchangeActivityDiscount(Req r) throws Fail {
        Account a = r.account();
        Rec act = r.state.find("activities", "activityid", r.s("activityid"));
        Rec shop = act == null ? r.state.find("shop_activities", "activityid", r.s("activityid")) : null;
        if (shop != null) return claimShopCoupon(r, a, shop);
        if (act == null) throw new Fail("活动不存在");
        if (a.joinedActivities.contains(act.i("activityid"))) throw new Fail("您已参加过该活动");
        a.joinedActivities.add(act.i("activityid"));
        for (Rec d : discounts(r, act)) r.state.issueCoupon(a, d, act.s("activity_name"));
        return null;
    }

    // ---- shop coupons ----

    /**
     * The coupons a shop activity has handed out to anyone: all (day null) or on that day.
     */
    static int shopIssued(XdparkState s, Rec activity, String day) {
        int n = 0;
        for (Account a : s.accounts.values()) {
            for (Rec c : a.shopCoupons) {
                if (c.i("_activityid") == activity.i("activityid") && (day == null || c.s("_day").equals(day))) n++;
            }
        }
        return n;
    }

    /**
     * A shop activity as ShopDiscountInfo: coupons left in all and today (-1 without a limit,
     * total_count / day_count of the seed) and whether the account has claimed one today.
     */
    static Rec shopActivity(XdparkState s, Account a, Rec activity) {
        String today = XdparkState.date(System.currentTimeMillis());
        Rec out = activity.out();
        int total = activity.i("total_count"), day = activity.i("day_count");
        out.put("remain_count", total < 0 ? -1 : Math.max(0, total - shopIssued(s, activity, null)));
        out.put("day_remain_count", day < 0 ? -1 : Math.max(0, day - shopIssued(s, activity, today)));
        boolean joined = false;
        for (Rec c : a.shopCoupons) joined |= c.i("_activityid") == activity.i("activityid") && c.s("_day").equals(today);
        out.put("day_is_join", joined ? "Y" : "N");
        return out;
    }

    /**
     * The shop activities running today.
     */
    private static Object getShopActivities(Req r) throws Fail {
        Account a = r.account();
        String today = XdparkState.date(System.currentTimeMillis());
        List<Rec> list = new ArrayList<>();
        for (Rec act : r.state.list("shop_activities")) {
            if (act.s("start_date").compareTo(today) <= 0 && act.s("end_date").compareTo(today) >= 0) list.add(shopActivity(r.state, a, act));
        }
        Rec answer = new Rec();
        answer.put("list", r.page(list, answer, 10));
        return answer;
    }

    /**
     * One coupon of a running shop activity, once a day per account, while coupons are left.
     */
    private static Object claimShopCoupon(Req r, Account a, Rec activity) throws Fail {
        long now = System.currentTimeMillis();
        String today = XdparkState.date(now);
        if (activity.s("start_date").compareTo(today) > 0 || activity.s("end_date").compareTo(today) < 0) throw new Fail("活动未开始或已结束");
        Rec info = shopActivity(r.state, a, activity);
        if (info.s("day_is_join").equals("Y")) throw new Fail("您今日已领取过该商户券");
        if (info.i("remain_count") == 0) throw new Fail("商户券已领完");
        if (info.i("day_remain_count") == 0) throw new Fail("今日商户券已领完");
        int days = activity.i("days") > 0 ? activity.i("days") : 30;
        String end = XdparkState.date(now + days * 86400000L);
        a.shopCoupons.add(0, Rec.of("shop_coupon_code", r.state.serial("S"), "discount_source", "商户券",
                "coupon_info", activity.s("activity_info"), "title", activity.s("title"), "shop_name", activity.s("shop_name"),
                "start_date", today, "end_date", end, "effect_date", "", "use_time", "", "verify_time", "",
                "full_cut_amount", activity.i("full_cut_amount"), "discount_amount", activity.i("discount_amount"),
                "_activityid", activity.i("activityid"), "_day", today, "_used", false));
        return null;
    }

    private static Object exchangeRedeemCoupon(Req r) throws Fail {
        Account a = r.account();
        Rec code = r.state.find("redeem_codes", "ecode_key", r.need("ecode_key", "兑换码"));
        if (code == null) throw new Fail("兑换码无效");
        if (code.containsKey("_used")) throw new Fail("兑换码已使用");
        Rec d = r.state.find("discounts", "discountid", code.s("discountid"));
        if (d == null) throw new Fail("兑换码无效");
        code.put("_used", a.mobile());
        r.state.issueCoupon(a, d, "扫码兑换");
        return null;
    }
}
