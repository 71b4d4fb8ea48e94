// Replacement for the xdpark operator's server (not reachable): its state, in memory.
package server;

import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Everything the xdpark server knows: the seed (car parks, roadside sections and their areas, fee
 * rules, monthly products, charging stations, hubs, coupons, activities, prepaid cards, news, ...)
 * read from stubs/server/xdpark-seed.json (system property stub.xdpark.seed), and what the app's
 * calls add: accounts, sessions, SMS codes, bound cars, parking records (with fees from their times
 * and the car park's rule), payment orders, wallet transactions, refunds, coupons, monthly cards,
 * charging orders, feedback, images. Money is in fen. Callers hold the instance's lock.
 */
final class XdparkState {
    private static XdparkState instance;

    static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd");

    final Random random = new SecureRandom();
    final Map<String, Object> seed;
    final Map<String, Account> accounts = new HashMap<>();
    final Map<Integer, Session> sessions = new HashMap<>();
    /** Last SMS code sent to each number. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Picture codes by verify_key. */
    final Map<String, String> verifyCodes = new HashMap<>();
    /** Parking records of every plate, oldest first. */
    final List<Rec> businesses = new ArrayList<>();
    /** Payment orders by serial (lsh). */
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Rec> vips = new ArrayList<>();
    final List<Rec> charges = new ArrayList<>();
    final List<Rec> suggests = new ArrayList<>();
    final List<Rec> reserves = new ArrayList<>();
    final List<Rec> sshares = new ArrayList<>();
    final List<Rec> uploads = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();
    /** Voice assistant answers by requestid. */
    final Map<String, Rec> chats = new HashMap<>();
    /** Plates and their bound account, the "plate_type|plate_no" key. */
    final Map<String, String> plateOwners = new HashMap<>();
    private int sequence = 1000;

    /**
     * A record: a JSON object whose keys are the app's bean fields.
     */
    static final class Rec extends LinkedHashMap<String, Object> {
        Rec() {
        }

        Rec(Map<String, ?> from) {
            super(from);
        }

        static Rec of(Object... kv) {
            Rec r = new Rec();
            for (int i = 0; i < kv.length; i += 2) {
                r.put((String) kv[i], kv[i + 1]);
            }
            return r;
        }

        String s(String k) {
            Object v = get(k);
            return v == null ? "" : XdparkGateway.str(v);
        }

        int i(String k) {
            Object v = get(k);
            if (v instanceof Number) return ((Number) v).intValue();
            return XdparkGateway.parseInt(v == null ? null : String.valueOf(v), 0);
        }

        long l(String k) {
            Object v = get(k);
            if (v instanceof Number) return ((Number) v).longValue();
            try {
                return v == null ? 0 : Long.parseLong(String.valueOf(v));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k) {
            Object v = get(k);
            if (v instanceof Number) return ((Number) v).doubleValue();
            try {
                return v == null ? 0 : Double.parseDouble(String.valueOf(v));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * A copy without the keys that start with "_" (the server's own).
         */
        Rec out() {
            Rec r = new Rec();
            for (Map.Entry<String, Object> e : entrySet()) {
                if (!e.getKey().startsWith("_")) r.put(e.getKey(), e.getValue());
            }
            return r;
        }
    }

    static final class Session {
        final int id;
        final String key;
        final String mobilenum;

        Session(int id, String key, String mobilenum) {
            this.id = id;
            this.key = key;
            this.mobilenum = mobilenum;
        }
    }

    static final class Account {
        /** UserBean fields. */
        final Rec user = new Rec();
        String password;
        final Map<String, String> switches = new HashMap<>();
        final List<Rec> cars = new ArrayList<>();
        final List<Rec> trans = new ArrayList<>();
        final List<Rec> coupons = new ArrayList<>();
        /** Coupons of shops' activities (shop_activities). */
        final List<Rec> shopCoupons = new ArrayList<>();
        final List<Rec> offlineRefunds = new ArrayList<>();
        final List<Rec> ecards = new ArrayList<>();
        final List<Rec> hphms = new ArrayList<>();
        final List<Integer> joinedActivities = new ArrayList<>();
        final List<Integer> claimedDiscounts = new ArrayList<>();
        final List<String> shopCerts = new ArrayList<>();
        Rec specialCheck;
        String menuSort = "";
        boolean creditOpened;
        /** Charging wallet (fen). */
        int evBalance;

        String mobile() {
            return user.s("mobilenum");
        }

        int balance() {
            return user.i("sys_balance");
        }

        void balance(int fen) {
            user.put("sys_balance", fen);
            user.put("sum_sys_balance", fen + user.i("sys_balance_yh") + user.i("sys_balance_ecard"));
        }
    }

    /**
     * A payment order: what it pays (kind and target), the amount, the paymode and whether it is paid.
     */
    static final class Order {
        String lsh;
        String kind;
        String mobilenum;
        int amount;
        String paymode;
        boolean paid;
        String payTime;
        Rec target;
        List<Rec> targets = new ArrayList<>();
        List<Integer> couponids = new ArrayList<>();
        int preferential;
    }

    private XdparkState(Map<String, Object> seed) {
        this.seed = seed;
        seed.keySet().forEach(this::list); // its records are the server's from the start, not copied at their first reading
        long now = System.currentTimeMillis();
        for (Rec p : list("parking")) {
            Rec b = newBusiness(p.s("plate_no"), p.s("plate_type"), p.s("parkpotid"), p.s("parkpointid"), p.s("parklotnum"),
                    now - p.l("minutes_ago") * 60000L);
            if (p.containsKey("left_minutes_ago")) {
                b.put("_leave", now - p.l("left_minutes_ago") * 60000L);
            }
        }
    }

    static synchronized XdparkState get() {
        if (instance == null) {
            String path = System.getProperty("stub.xdpark.seed", "stubs/server/xdpark-seed.json");
            try (Reader in = new FileReader(path, java.nio.charset.StandardCharsets.UTF_8)) {
                Map<String, Object> seed = XdparkGateway.GSON.fromJson(in, new TypeToken<Map<String, Object>>() {
                }.getType());
                instance = new XdparkState(seed);
                instance.images.put("placeholder.png", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path).resolveSibling("placeholder.png")));
            } catch (IOException e) {
                throw new IllegalStateException("xdpark seed " + path + ": " + e, e);
            }
        }
        return instance;
    }

    // ---- seed ----

    /**
     * A list of the seed (records are copies of the seed's objects, changes to them stay).
     */
    @SuppressWarnings("unchecked")
    List<Rec> list(String name) {
        Object v = seed.get(name);
        if (!(v instanceof List)) return new ArrayList<>();
        List<Object> raw = (List<Object>) v;
        for (int i = 0; i < raw.size(); i++) {
            if (raw.get(i) instanceof Map && !(raw.get(i) instanceof Rec)) {
                raw.set(i, new Rec((Map<String, Object>) raw.get(i)));
            }
        }
        return (List<Rec>) (List<?>) raw;
    }

    @SuppressWarnings("unchecked")
    Rec sys() {
        Object v = seed.get("sys");
        if (v instanceof Map && !(v instanceof Rec)) {
            v = new Rec((Map<String, Object>) v);
            seed.put("sys", v);
        }
        return v == null ? new Rec() : (Rec) v;
    }

    Rec find(String list, String key, String value) {
        for (Rec r : list(list)) {
            if (r.s(key).equals(value)) return r;
        }
        return null;
    }

    // ---- ids, time ----

    synchronized int next() {
        return ++sequence;
    }

    String serial(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + next();
    }

    String key16() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    static String time(long ms) {
        synchronized (TIME) {
            return ms <= 0 ? "" : TIME.format(new Date(ms));
        }
    }

    static String date(long ms) {
        synchronized (DATE) {
            return DATE.format(new Date(ms));
        }
    }

    static long parseDate(String s) {
        try {
            synchronized (DATE) {
                return DATE.parse(s.trim().substring(0, Math.min(10, s.trim().length()))).getTime();
            }
        } catch (Exception e) {
            return 0;
        }
    }

    static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    // ---- accounts ----

    Account account(String mobilenum) {
        return accounts.get(mobilenum);
    }

    Account createAccount(String mobilenum) {
        Account a = new Account();
        a.user.put("accountid", next());
        a.user.put("mobilenum", mobilenum);
        a.user.put("nickname", "用户" + mobilenum.substring(Math.max(0, mobilenum.length() - 4)));
        a.user.put("regtime", time(System.currentTimeMillis()));
        a.user.put("sex", 0);
        a.user.put("sys_balance_fixed", 0);
        a.user.put("sys_balance_unfixed", 0);
        a.user.put("sys_balance_yh", 0);
        a.user.put("sys_balance_ecard", 0);
        a.user.put("sys_balance_freeze", 0);
        a.user.put("points", 0);
        a.user.put("is_msg_push", 1);
        a.user.put("is_sms_push", 1);
        a.user.put("preferential_pay", "0");
        a.user.put("creditleave_agrstate", "0");
        a.user.put("pay_agreement_multi", "X");
        a.user.put("extra_pay_agreement_multi", "X");
        a.balance(0);
        a.switches.put("fingerprintlogin", "0");
        accounts.put(mobilenum, a);
        return a;
    }

    /**
     * The account's UserBean, with the counts of the moment.
     */
    Rec userBean(Account a) {
        Rec u = new Rec(a.user);
        int usable = 0;
        for (Rec c : a.coupons) if (couponState(c).equals("0")) usable++;
        u.put("coupon_num", usable);
        u.put("is_msg_push", "1".equals(a.switches.getOrDefault("is_msg_push", "1")) ? 1 : 0);
        u.put("is_sms_push", "1".equals(a.switches.getOrDefault("is_sms_push", "1")) ? 1 : 0);
        u.put("preferential_pay", a.switches.getOrDefault("preferential_pay", "0"));
        u.put("rights_state", rights(a).isEmpty() ? "0" : "1");
        return u;
    }

    /**
     * The rights (seed "rights") the account holds: those of the activities it took part in.
     */
    List<Rec> rights(Account a) {
        List<Rec> held = new ArrayList<>();
        for (Rec right : list("rights")) if (a.joinedActivities.contains(right.i("activityid"))) held.add(right.out());
        return held;
    }

    Session login(Account a) {
        Session s = new Session(next(), key16(), a.mobile());
        sessions.put(s.id, s);
        return s;
    }

    void logout(String mobilenum) {
        sessions.values().removeIf(s -> s.mobilenum.equals(mobilenum));
    }

    // ---- wallet ----

    Rec trans(Account a, int money, String type, String typeStr, String paymode, String detail, String lsh) {
        long now = System.currentTimeMillis();
        Rec t = Rec.of("transid", next(), "trans_date", new SimpleDateFormat("yyyyMMdd").format(new Date(now)),
                "trans_time", new SimpleDateFormat("HHmmss").format(new Date(now)), "trans_time_str", time(now),
                "trans_money", money, "trans_type", type, "trans_type_str", typeStr, "paymode", paymode,
                "paymode_str", paymodeName(paymode), "trans_detail", detail, "lsh", lsh);
        a.trans.add(0, t);
        return t;
    }

    static String paymodeName(String paymode) {
        switch (paymode == null ? "" : paymode) {
            case "1": return "余额支付";
            case "2": case "12": return "微信支付";
            case "3": case "13": return "支付宝支付";
            case "4": return "农行掌银";
            case "5": return "云闪付";
            case "6": return "充值卡";
            case "7": return "充电钱包";
            default: return "其他";
        }
    }

    // ---- car parks and fees ----

    Rec parkpot(String parkpotid) {
        return find("parkpots", "parkpotid", parkpotid);
    }

    Rec parkpoint(String parkpointid) {
        return find("parkpoints", "parkpointid", parkpointid);
    }

    Rec group(String groupid) {
        return find("groups", "groupid", groupid);
    }

    /**
     * The fee rule of a record's car park or roadside section.
     */
    Rec ruleOf(Rec business) {
        Rec place = business.s("business_type").equals("1") ? parkpoint(business.s("parkpointid")) : parkpot(business.s("parkpotid"));
        Rec rule = place == null ? null : find("rules", "ruleid", place.s("ruleid"));
        return rule == null ? Rec.of("free_minutes", 15, "hour_fee", 300, "day_cap", 3000) : rule;
    }

    /**
     * The fee of a stay from start to end by rule: nothing within the free minutes, else each
     * begun hour costs hour_fee, at most day_cap for each begun 24 hours.
     */
    static int fee(Rec rule, long start, long end) {
        long minutes = Math.max(0, (end - start) / 60000L);
        if (minutes <= rule.i("free_minutes")) return 0;
        long days = minutes / 1440;
        long rest = minutes % 1440;
        int cap = rule.i("day_cap") > 0 ? rule.i("day_cap") : Integer.MAX_VALUE;
        long restFee = Math.min(cap, ((rest + 59) / 60) * (long) rule.i("hour_fee"));
        return (int) (days * cap + restFee);
    }

    Rec newBusiness(String plateNo, String plateType, String parkpotid, String parkpointid, String parklotnum, long start) {
        Rec b = new Rec();
        b.put("uuid", serial("B"));
        b.put("plate_no", plateNo);
        b.put("plate_type", plateType.isEmpty() ? "02" : plateType);
        boolean roadside = parkpotid.isEmpty();
        b.put("business_type", roadside ? "1" : "2");
        b.put("parkpotid", parkpotid);
        b.put("parkpointid", parkpointid);
        b.put("parklotnum", parklotnum);
        Rec place = roadside ? parkpoint(parkpointid) : parkpot(parkpotid);
        b.put("park_name", place == null ? "" : roadside ? place.s("parkpoint_name") : place.s("parkpotname"));
        b.put("groupid", place == null ? "" : place.s("groupid"));
        Rec g = place == null ? null : group(place.s("groupid"));
        b.put("group_name", g == null ? "" : g.s("groupname"));
        b.put("_start", start);
        b.put("_leave", 0L);
        b.put("_paid", 0);
        b.put("_preferential", 0);
        b.put("_hidden", false);
        businesses.add(b);
        return b;
    }

    long end(Rec b) {
        return b.l("_leave") > 0 ? b.l("_leave") : System.currentTimeMillis();
    }

    int total(Rec b) {
        return fee(ruleOf(b), b.l("_start"), end(b));
    }

    /**
     * What is still owed on a record.
     */
    int due(Rec b) {
        return Math.max(0, total(b) - b.i("_paid") - b.i("_preferential"));
    }

    boolean parked(Rec b) {
        return b.l("_leave") <= 0;
    }

    List<Rec> businessesOf(String plateNo, String plateType) {
        List<Rec> r = new ArrayList<>();
        for (Rec b : businesses) {
            if (b.s("plate_no").equals(plateNo) && (plateType.isEmpty() || b.s("plate_type").equals(plateType))) r.add(b);
        }
        return r;
    }

    Rec business(String uuid) {
        for (Rec b : businesses) if (b.s("uuid").equals(uuid)) return b;
        return null;
    }

    /**
     * A record as the app's ParkRecordInfoItem / VehicleInfo fields.
     */
    Rec businessItem(Rec b) {
        long start = b.l("_start");
        long end = end(b);
        int total = total(b);
        Rec r = b.out();
        r.put("park_time_str", time(start));
        r.put("leave_time_str", parked(b) ? "" : time(end));
        r.put("payment_total", total);
        r.put("payment", b.i("_paid"));
        r.put("pay_preferential", b.i("_preferential"));
        r.put("business_state", parked(b) ? "1" : due(b) > 0 ? "2" : "3");
        r.put("leave_business_type", parked(b) ? "" : due(b) > 0 ? "21" : "23");
        r.put("park_state", parked(b) ? "1" : "0");
        r.put("service_type", "1");
        r.put("hoding_time", (int) ((end - start) / 60000L));
        r.put("hoding_second", (int) ((end - start) / 1000L));
        r.put("holding_time", (int) ((end - start) / 60000L));
        r.put("holding_second", (int) ((end - start) / 1000L));
        r.put("qfts", parked(b) || due(b) == 0 ? 0 : (int) ((System.currentTimeMillis() - end) / 86400000L));
        r.put("is_evaluate", b.containsKey("_evaluate") ? "1" : "0");
        r.put("is_show", "1");
        r.put("is_hide_business", b.get("_hidden") == Boolean.TRUE ? "1" : "0");
        // The record's kind: every stay the server records is a temporary one ("11"; the app tells
        // monthly "12" and property-right "14" stays apart).
        r.put("park_business_type", "11");
        Rec rule = ruleOf(b);
        r.put("free_time", rule.i("free_minutes"));
        r.put("hour_fee", rule.i("hour_fee"));
        Rec place = b.s("business_type").equals("1") ? parkpoint(b.s("parkpointid")) : parkpot(b.s("parkpotid"));
        r.put("is_parkpot_prepay", place != null && b.s("business_type").equals("2") ? "1" : "0");
        return r;
    }

    // ---- coupons ----

    Rec issueCoupon(Account a, Rec discount, String source) {
        long now = System.currentTimeMillis();
        int days = discount.i("days") > 0 ? discount.i("days") : 30;
        Rec c = Rec.of("couponid", next(), "amount", discount.i("discount_amount"), "exceed_amount", discount.i("full_cut_amount"),
                "act_amount", discount.i("discount_amount"), "extid", discount.s("extid"), "start_date", date(now),
                "end_date", date(now + days * 86400000L), "effect_date", date(now), "use_time", "", "title", discount.s("title"),
                "discount_info", discount.s("discount_info"), "discount_kind", discount.s("discount_kind"),
                "discount_kind_str", discount.s("discount_kind_str"), "discount_type", discount.s("discount_type"),
                "discount_source", source, "usage_mode", discount.s("usage_mode"), "ext_name", discount.s("ext_name"),
                "days", days, "enddatestr", date(now + days * 86400000L), "plate_no", "", "plate_type", "", "parkpotid", "",
                "_used", false);
        a.coupons.add(0, c);
        return c;
    }

    /**
     * "0" usable, "1" used, "2" expired.
     */
    String couponState(Rec c) {
        if (c.get("_used") == Boolean.TRUE) return "1";
        return parseDate(c.s("end_date")) + 86400000L < System.currentTimeMillis() ? "2" : "0";
    }
}
