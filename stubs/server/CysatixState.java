// Replacement for the operator's com.cysatix.whtc servers: the in-memory state (accounts, sessions,
// SMS codes, plates, wallet and top-up orders, password-free settings, complaints, road sections and
// berths, parking stays, prepaid orders, arrears and consumption records) and the rules that change it.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State behind CysatixApi. Every change goes through a synchronized method, so the HTTP threads see
 * one consistent state. Besides the operations the app calls, it offers the operator-side events
 * the app has no request for (a vehicle leaving its berth, a reply to a complaint, a new app
 * version, a completed top-up payment); only tests and the operator call those.
 */
public class CysatixState {

    /** SMS codes stay valid this long. */
    static final long CODE_TTL_MS = 10 * 60 * 1000L;
    /** Stays up to this long are free. */
    static final int FREE_MINUTES = 15;

    static final String PURPOSE_LOGIN = "login";
    static final String PURPOSE_REGISTER = "0";
    static final String PURPOSE_FIND = "1";

    private static final CysatixState INSTANCE = new CysatixState();

    public static CysatixState get() {
        return INSTANCE;
    }

    // ------------------------------------------------------------------ records

    static class User {
        String userid, usercode, pwdHash, payHash = "", nickname = "", userpic = "";
        long createtime;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        String isauto = "0";
        /** Password-free limit in whole yuan; "0" means off. */
        String freeMoney = "0";
        final List<String> plates = new ArrayList<>();
    }

    static class Code {
        String code;
        long sentAt;
    }

    static class Complaint {
        String usercode, comtitle, comcontent, comsource, comtype, addtime, complainreplytext = "", replytime = "";
    }

    static class Recharge {
        String outTradeNo, usercode, mode;
        BigDecimal amount;
        long createtime;
        long paidtime;
        boolean paid;
        BigDecimal balanceAfter;
    }

    static class Section {
        String sectioncode, sectionname, seationaddress, areacode, berthtype, districttype;
        double lat, lng;
        final List<String> berths = new ArrayList<>();
    }

    /** One vehicle's stay at a berth. */
    static class Stay {
        String recordid, berthcode, plate, usercode;
        /** "0" automatic deduction, "1" prepaid, "2" pay after leaving. */
        String mode;
        long start, end;
        // prepaid order of mode "1"
        String ocode;
        long ordertime, preEnd;
        BigDecimal payable = BigDecimal.ZERO;
        int prepaidMinutes;

        boolean active() {
            return end == 0;
        }
    }

    static class Arrears {
        String arrearsorderid, recordid, plate, berthcode, usercode;
        long createtime, start, end;
        int chargeMinutes, overMinutes;
        BigDecimal price;
        boolean paid;
    }

    /** One payment shown in the completed-orders list. status: 0 prepaid, 3 renewal, 4 arrears paid, 5 automatic deduction. */
    static class Consume {
        String status, usercode, recordid;
        BigDecimal price;
        long time;
    }

    static class Version {
        String versioncode, downloadurl, ndlowestversion;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    /** session id → usercode */
    final Map<String, String> sessions = new LinkedHashMap<>();
    /** purpose + ":" + phone → code */
    final Map<String, Code> codes = new LinkedHashMap<>();
    final List<Complaint> complaints = new ArrayList<>();
    final Map<String, Recharge> recharges = new LinkedHashMap<>();
    final Map<String, Section> sections = new LinkedHashMap<>();
    /** berthcode → section */
    final Map<String, Section> berths = new LinkedHashMap<>();
    final List<Stay> stays = new ArrayList<>();
    final Map<String, Arrears> arrears = new LinkedHashMap<>();
    final List<Consume> consumes = new ArrayList<>();
    /** Password-free amounts offered (lookupKey → yuan); "0" switches it off. */
    final Map<String, String> freeAmounts = new LinkedHashMap<>();
    final Version version = new Version();

    private final SecureRandom random = new SecureRandom();
    private long seq = 1000;

    CysatixState() {
        reset();
    }

    /** Empties every account and record and sets up the operator's fixed data again. */
    public synchronized void reset() {
        users.clear();
        sessions.clear();
        codes.clear();
        complaints.clear();
        recharges.clear();
        sections.clear();
        berths.clear();
        stays.clear();
        arrears.clear();
        consumes.clear();
        freeAmounts.clear();
        freeAmounts.put("0", "0");
        freeAmounts.put("1", "20");
        freeAmounts.put("2", "50");
        freeAmounts.put("3", "100");
        version.versioncode = "1.0";
        version.ndlowestversion = "1.0";
        version.downloadurl = "http://sv.example/wh-app-inf/app/download?osType=1";
        // Road sections of the operator, each with its berths (6-digit codes).
        addSection("4201030001", "江汉路", "武汉市江汉区江汉路步行街东侧", "420103", 30.5801, 114.2898, "1", 8);
        addSection("4201030002", "中山大道", "武汉市江汉区中山大道与前进四路交汇处", "420103", 30.5762, 114.2841, "1", 6);
        addSection("4201060001", "中北路", "武汉市武昌区中北路与东亭路交汇处", "420106", 30.5649, 114.3423, "2", 10);
    }

    private void addSection(String code, String name, String address, String area, double lat, double lng,
            String districttype, int berthCount) {
        Section s = new Section();
        s.sectioncode = code;
        s.sectionname = name;
        s.seationaddress = address;
        s.areacode = area;
        s.lat = lat;
        s.lng = lng;
        s.berthtype = "1";
        s.districttype = districttype;
        int base = 100000 + (sections.size() + 1) * 100;
        for (int i = 1; i <= berthCount; i++) {
            String berth = String.valueOf(base + i);
            s.berths.add(berth);
            berths.put(berth, s);
        }
        sections.put(code, s);
    }

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    // ------------------------------------------------------------------ accounts

    static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized User user(String usercode) {
        return usercode == null ? null : users.get(usercode);
    }

    synchronized User createUser(String usercode, String pwd) {
        User u = new User();
        u.userid = nextId("");
        u.usercode = usercode;
        u.pwdHash = hash(pwd);
        u.createtime = System.currentTimeMillis();
        users.put(usercode, u);
        return u;
    }

    synchronized String newSession(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        sessions.put(sb.toString(), u.usercode);
        return sb.toString();
    }

    /** The user of a session id, or null. */
    synchronized User session(String sid) {
        return sid == null ? null : user(sessions.get(sid));
    }

    synchronized String sendCode(String purpose, String phone) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.sentAt = System.currentTimeMillis();
        codes.put(purpose + ":" + phone, c);
        return c.code;
    }

    /** Whether code is the unexpired one last sent to phone for purpose; a matching code is used up. */
    synchronized boolean useCode(String purpose, String phone, String code) {
        Code c = codes.get(purpose + ":" + phone);
        if (c == null || code == null || System.currentTimeMillis() - c.sentAt > CODE_TTL_MS
                || !c.code.equals(code)) {
            return false;
        }
        codes.remove(purpose + ":" + phone);
        return true;
    }

    /** Whether a code for purpose went to phone within its validity, without using it up. */
    synchronized boolean codeSentRecently(String purpose, String phone) {
        Code c = codes.get(purpose + ":" + phone);
        return c != null && System.currentTimeMillis() - c.sentAt <= CODE_TTL_MS;
    }

    synchronized void forgetCode(String purpose, String phone) {
        codes.remove(purpose + ":" + phone);
    }

    // ------------------------------------------------------------------ wallet

    synchronized Recharge newRecharge(User u, String mode, BigDecimal amount) {
        Recharge r = new Recharge();
        r.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId("");
        r.usercode = u.usercode;
        r.mode = mode;
        r.amount = amount.setScale(2, RoundingMode.HALF_UP);
        r.createtime = System.currentTimeMillis();
        recharges.put(r.outTradeNo, r);
        return r;
    }

    /**
     * The payment provider reports a top-up order as paid: the amount goes to the wallet. Payment
     * stand-ins never pay, so only test code calls this. Returns false for an unknown or already paid
     * order.
     */
    public synchronized boolean payRecharge(String outTradeNo) {
        Recharge r = recharges.get(outTradeNo);
        if (r == null || r.paid) {
            return false;
        }
        User u = users.get(r.usercode);
        u.balance = u.balance.add(r.amount);
        r.paid = true;
        r.paidtime = System.currentTimeMillis();
        r.balanceAfter = u.balance;
        return true;
    }

    /** The newest top-up order of a user, paid or not, or null. */
    public synchronized String lastRechargeOrder(String usercode) {
        String last = null;
        for (Recharge r : recharges.values()) {
            if (r.usercode.equals(usercode)) {
                last = r.outTradeNo;
            }
        }
        return last;
    }

    // ------------------------------------------------------------------ operator events

    /** The operator answers a user's complaint: the oldest one without reply gets the text. */
    public synchronized boolean replyComplaint(String usercode, String text) {
        for (Complaint c : complaints) {
            if (c.usercode.equals(usercode) && c.complainreplytext.isEmpty()) {
                c.complainreplytext = text;
                c.replytime = format(System.currentTimeMillis());
                return true;
            }
        }
        return false;
    }

    /** The operator publishes a new app version. */
    public synchronized void publishVersion(String versioncode, String ndlowestversion, String downloadurl) {
        version.versioncode = versioncode;
        version.ndlowestversion = ndlowestversion;
        version.downloadurl = downloadurl;
    }

    /**
     * The berth sensor reports the vehicle on berthcode leaving at time (ms). Automatic-deduction
     * stays are charged to the wallet (arrears when it falls short), pay-afterwards stays become
     * arrears, and prepaid stays become arrears for the time past the prepaid end. Returns false when
     * the berth has no vehicle.
     */
    public synchronized boolean vehicleLeaves(String berthcode, long time) {
        Stay s = activeStayAt(berthcode);
        if (s == null) {
            return false;
        }
        s.end = Math.max(time, s.start);
        int minutes = (int) ((s.end - s.start) / 60000);
        Section section = berths.get(berthcode);
        if ("1".equals(s.mode)) {
            if (s.end > s.preEnd) {
                BigDecimal fee = fee(section, s.preEnd, s.end);
                if (fee.signum() > 0) {
                    addArrears(s, fee, minutes, (int) ((s.end - s.preEnd) / 60000));
                }
            }
            return true;
        }
        BigDecimal fee = fee(section, s.start, s.end);
        if (fee.signum() == 0) {
            return true;
        }
        User u = users.get(s.usercode);
        if ("0".equals(s.mode) && u != null && u.balance.compareTo(fee) >= 0) {
            u.balance = u.balance.subtract(fee);
            addConsume("5", s.usercode, s.recordid, fee);
        } else {
            addArrears(s, fee, minutes, minutes);
        }
        return true;
    }

    private void addArrears(Stay s, BigDecimal fee, int chargeMinutes, int overMinutes) {
        Arrears a = new Arrears();
        a.arrearsorderid = nextId("A");
        a.recordid = s.recordid;
        a.plate = s.plate;
        a.berthcode = s.berthcode;
        a.usercode = s.usercode;
        a.createtime = s.end;
        a.start = s.start;
        a.end = s.end;
        a.chargeMinutes = chargeMinutes;
        a.overMinutes = overMinutes;
        a.price = fee;
        arrears.put(a.arrearsorderid, a);
    }

    void addConsume(String status, String usercode, String recordid, BigDecimal price) {
        Consume c = new Consume();
        c.status = status;
        c.usercode = usercode;
        c.recordid = recordid;
        c.price = price.setScale(2, RoundingMode.HALF_UP);
        c.time = System.currentTimeMillis();
        consumes.add(c);
    }

    synchronized Stay activeStayAt(String berthcode) {
        for (Stay s : stays) {
            if (s.active() && s.berthcode.equals(berthcode)) {
                return s;
            }
        }
        return null;
    }

    synchronized Stay activeStayOf(String plate) {
        for (Stay s : stays) {
            if (s.active() && s.plate.equals(plate)) {
                return s;
            }
        }
        return null;
    }

    synchronized Stay stay(String recordid) {
        for (Stay s : stays) {
            if (s.recordid.equals(recordid)) {
                return s;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ charging rules

    /** Charging rule of a section, in the form the app reads (times on 2001-01-01). */
    static class Rule {
        String rulesname, districttype, start, end;
        int firsthourfee, hourfee, maxfee;

        Rule(String name, String districttype, String start, String end, int first, int hour, int max) {
            this.rulesname = name;
            this.districttype = districttype;
            this.start = start;
            this.end = end;
            this.firsthourfee = first;
            this.hourfee = hour;
            this.maxfee = max;
        }
    }

    /** Daytime hours are charged, nights are free; first-class districts charge a first-hour fee. */
    static List<Rule> rules(Section s) {
        List<Rule> list = new ArrayList<>();
        if ("1".equals(s.districttype)) {
            list.add(new Rule("一类区域白天", "1", "07:00:00", "21:00:00", 4, 6, 60));
        } else {
            list.add(new Rule("二类区域白天", "2", "07:00:00", "21:00:00", 0, 3, 30));
        }
        list.add(new Rule("夜间", s.districttype, "21:00:00", "23:59:59", 0, 0, 0));
        list.add(new Rule("凌晨", s.districttype, "00:00:00", "07:00:00", 0, 0, 0));
        return list;
    }

    /**
     * Fee of a stay from start to end: each begun hour is charged by the rule its start falls in,
     * the first charged hour of a first-class day at the first-hour fee, and each day's charge is
     * capped at the rule's maximum. Up to FREE_MINUTES is free.
     */
    static BigDecimal fee(Section s, long start, long end) {
        if (s == null || end - start <= FREE_MINUTES * 60000L) {
            return BigDecimal.ZERO;
        }
        List<Rule> rules = rules(s);
        Map<String, Integer> perDayRule = new LinkedHashMap<>();
        int total = 0;
        Calendar c = Calendar.getInstance();
        for (long t = start; t < end; t += 3600000L) {
            c.setTimeInMillis(t);
            String hms = String.format("%02d:%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                    c.get(Calendar.SECOND));
            for (Rule r : rules) {
                if (hms.compareTo(r.start) >= 0 && hms.compareTo(r.end) <= 0) {
                    if (r.hourfee > 0) {
                        String key = c.get(Calendar.YEAR) + "-" + c.get(Calendar.DAY_OF_YEAR) + r.start;
                        int sofar = perDayRule.containsKey(key) ? perDayRule.get(key) : 0;
                        int hourFee = sofar == 0 && "1".equals(r.districttype) ? r.firsthourfee : r.hourfee;
                        int add = Math.min(hourFee, r.maxfee - sofar);
                        perDayRule.put(key, sofar + add);
                        total += add;
                    }
                    break;
                }
            }
        }
        return new BigDecimal(total).setScale(2);
    }

    // ------------------------------------------------------------------ helpers

    static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static long parse(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
    }

    /** Money as the app shows it: "12.50". */
    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Money without trailing zeros, for the fields the app parses as whole numbers ("6"). */
    static String plain(BigDecimal v) {
        BigDecimal s = v.stripTrailingZeros();
        return s.scale() < 0 ? s.setScale(0).toPlainString() : s.toPlainString();
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
