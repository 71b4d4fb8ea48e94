// Replacement for the operator's servers of the com.elsavel.whtc screens: the in-memory state (wallet
// and top-ups, bank cards, payment password, password-free payment, bound plates, parking records,
// coupons, e-invoices, questionnaire answers) and the rules that change it.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State behind ElsavelApi. Every change goes through a synchronized method. Accounts are keyed by
 * what the app sends: the user's code (phone) for wallet, passwords and invoices, the user id for
 * cards, plates, parking records and coupons. Besides the operations the app calls, it offers the
 * operator-side events the app has no request for (a car parking at a berth or leaving it, a car
 * park record, a completed top-up payment, a new app version); only tests and the operator call
 * those.
 */
public class ElsavelState {

    static final long CODE_TTL_MS = 10 * 60 * 1000L;
    /** Roadside parking: the first minutes are free, then this much per started hour. */
    static final int FREE_MINUTES = 15;
    static final BigDecimal HOUR_PRICE = new BigDecimal("2.00");
    /** Arrears coupons stay valid this long after they are issued. */
    static final long COUPON_TTL_MS = 30L * 24 * 60 * 60 * 1000;

    private static final ElsavelState INSTANCE = new ElsavelState();
    private final SecureRandom random = new SecureRandom();

    public static ElsavelState get() {
        return INSTANCE;
    }

    // ------------------------------------------------------------------ records

    static class Wallet {
        String usercode;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        String payHash = "";
        boolean freePay;
    }

    static class Recharge {
        String code, usercode, mode;
        BigDecimal amount, after;
        long time;
        boolean paid;
    }

    static class Withdrawal {
        String code, usercode, userbankid;
        BigDecimal amount;
        long time;
    }

    static class BankCard {
        String userbankid, userid, bankcard, bankname, bankphone, createuser, banktype, memo;
        int isdefault;
    }

    static class Code {
        String code;
        long sentAt;
    }

    /** A roadside stay: "current" while the car is at the berth, then "arrears", "paid" or "refund". */
    static class Berth {
        String recordid, userid, usercode, plate, berthcode, sectionname, cityname, firmname, status;
        int platecolor, applytype, applyactualduration, prepaymoney;
        long start, end, paidAt;
        BigDecimal price = BigDecimal.ZERO.setScale(2), cardprice = BigDecimal.ZERO.setScale(2),
                arrearprice = BigDecimal.ZERO.setScale(2);
        boolean invoiced;
    }

    /** A car park stay with its payments. */
    static class Lot {
        String recordid, userid, plate, parkinglotname, companycode, paymentid;
        int platecolor;
        long intime;
        BigDecimal payfee;
        final List<LotPay> pays = new ArrayList<>();
    }

    static class LotPay {
        String alreadypayid, alreadypaycode;
        long createtime;
        BigDecimal price;
        int paytype;
    }

    static class Coupon {
        String cardcouponsrelid, userid, plate, cardcouponsname, cityname, firmname;
        int cardcouponstype;
        BigDecimal cardbalance;
        long expiretime;
    }

    static class Invoice {
        String code, usercode, type, title, taxnumber, email, ids;
        BigDecimal price;
        long createtime;
        String status = "已提交";
    }

    static class ServicePoint {
        String regionid, cantonname, networkname, address, contactnumber;
    }

    final Map<String, Wallet> wallets = new LinkedHashMap<>();
    final List<Recharge> recharges = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<BankCard> cards = new ArrayList<>();
    final Map<String, Code> codes = new LinkedHashMap<>();
    final Map<String, List<String>> plates = new LinkedHashMap<>();
    final Map<String, Integer> plateColors = new LinkedHashMap<>();
    final List<Berth> berths = new ArrayList<>();
    final List<Lot> lots = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Invoice> invoices = new ArrayList<>();
    final List<ServicePoint> servicePoints = new ArrayList<>();
    final Map<String, String> answers = new LinkedHashMap<>();
    String versioncode, versionmsg, ndlowestversion, downloadurl;
    private long seq;

    ElsavelState() {
        reset();
    }

    /** Back to the operator's starting data: no accounts, the region's service points, version 3.1.6. */
    public synchronized void reset() {
        wallets.clear();
        recharges.clear();
        withdrawals.clear();
        cards.clear();
        codes.clear();
        plates.clear();
        plateColors.clear();
        berths.clear();
        lots.clear();
        coupons.clear();
        invoices.clear();
        answers.clear();
        servicePoints.clear();
        servicePoint("001001", "江岸区", "江岸区政务服务中心", "江岸区沿江大道188号", "027-82000001");
        servicePoint("001001", "江汉区", "江汉区停车服务点", "江汉区解放大道690号", "027-85000002");
        servicePoint("001001", "武昌区", "武昌区停车服务点", "武昌区中南路99号", "027-87000003");
        versioncode = "3.1.6";
        versionmsg = "";
        ndlowestversion = "1.0.0";
        downloadurl = "http://" + ElsavelApi.HOST + "/download/whtc.apk";
        seq = 0;
    }

    private void servicePoint(String region, String canton, String name, String address, String phone) {
        ServicePoint p = new ServicePoint();
        p.regionid = region;
        p.cantonname = canton;
        p.networkname = name;
        p.address = address;
        p.contactnumber = phone;
        servicePoints.add(p);
    }

    synchronized String nextId(String prefix) {
        return prefix + System.currentTimeMillis() + String.format("%04d", ++seq % 10000);
    }

    static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    synchronized Wallet wallet(String usercode) {
        return wallets.computeIfAbsent(usercode, c -> {
            Wallet w = new Wallet();
            w.usercode = c;
            return w;
        });
    }

    /** A new 6-digit code for (purpose, user), replacing an earlier one. */
    synchronized String sendCode(String purpose, String user) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.sentAt = System.currentTimeMillis();
        codes.put(purpose + ":" + user, c);
        return c.code;
    }

    /** True once for a matching code that has not expired; the code is used up. */
    synchronized boolean useCode(String purpose, String user, String code) {
        Code c = codes.get(purpose + ":" + user);
        if (c == null || System.currentTimeMillis() - c.sentAt > CODE_TTL_MS || !c.code.equals(code)) {
            return false;
        }
        codes.remove(purpose + ":" + user);
        return true;
    }

    synchronized Recharge newRecharge(String usercode, String mode, BigDecimal amount) {
        Recharge r = new Recharge();
        r.code = nextId("CZ");
        r.usercode = usercode;
        r.mode = mode;
        r.amount = amount.setScale(2, RoundingMode.HALF_UP);
        r.after = wallet(usercode).balance;
        r.time = System.currentTimeMillis();
        recharges.add(r);
        return r;
    }

    synchronized List<BankCard> cardsOf(String userid) {
        List<BankCard> list = new ArrayList<>();
        for (BankCard c : cards) {
            if (c.userid.equals(userid)) {
                list.add(c);
            }
        }
        return list;
    }

    synchronized List<String> platesOf(String userid) {
        return plates.computeIfAbsent(userid, k -> new ArrayList<>());
    }

    /** Fee of a roadside stay: free up to FREE_MINUTES, then HOUR_PRICE per started hour. */
    static BigDecimal fee(long start, long end) {
        long minutes = Math.max(0, end - start) / 60000;
        if (minutes <= FREE_MINUTES) {
            return BigDecimal.ZERO.setScale(2);
        }
        return HOUR_PRICE.multiply(BigDecimal.valueOf((minutes + 59) / 60)).setScale(2);
    }

    // ------------------------------------------------------------------ operator-side events

    /**
     * A car of the user has parked at a berth; applytype 0 prepaid, 1 automatic deduction,
     * 2 evidence taken. Returns the record id.
     */
    public synchronized String parkAtBerth(String userid, String usercode, String plate, int platecolor,
            String berthcode, String sectionname, int applytype, long start) {
        Berth b = new Berth();
        b.recordid = nextId("BR");
        b.userid = userid;
        b.usercode = usercode;
        b.plate = plate;
        b.platecolor = platecolor;
        b.berthcode = berthcode;
        b.sectionname = sectionname;
        b.cityname = "武汉市";
        b.firmname = "城市停车";
        b.applytype = applytype;
        b.start = start;
        b.status = "current";
        berths.add(b);
        return b.recordid;
    }

    /**
     * The car has left: the fee is worked out from the stay; with automatic deduction and enough
     * balance it is paid from the wallet, otherwise it becomes arrears.
     */
    public synchronized boolean leaveBerth(String recordid, long end) {
        for (Berth b : berths) {
            if (b.recordid.equals(recordid) && "current".equals(b.status)) {
                b.end = end;
                b.price = fee(b.start, end);
                Wallet w = wallet(b.usercode);
                if (b.applytype == 1 && w.balance.compareTo(b.price) >= 0) {
                    w.balance = w.balance.subtract(b.price);
                    b.status = "paid";
                    b.paidAt = end;
                } else if (b.price.signum() == 0) {
                    b.status = "paid";
                    b.paidAt = end;
                } else {
                    b.status = "arrears";
                    b.arrearprice = b.price;
                }
                return true;
            }
        }
        return false;
    }

    /** The operator refunds a paid stay (for example a double payment); it then shows as 待退费. */
    public synchronized boolean refundBerth(String recordid) {
        for (Berth b : berths) {
            if (b.recordid.equals(recordid) && "paid".equals(b.status)) {
                b.status = "refund";
                return true;
            }
        }
        return false;
    }

    /** A car park stay of the user, paid fee in yuan at paidAt (0: not paid yet). */
    public synchronized String lotRecord(String userid, String plate, int platecolor, String lotName,
            long intime, String fee, long paidAt) {
        Lot l = new Lot();
        l.recordid = nextId("PL");
        l.userid = userid;
        l.plate = plate;
        l.platecolor = platecolor;
        l.parkinglotname = lotName;
        l.companycode = "001001";
        l.intime = intime;
        l.payfee = new BigDecimal(fee).setScale(2, RoundingMode.HALF_UP);
        l.paymentid = nextId("PM");
        if (paidAt > 0) {
            LotPay p = new LotPay();
            p.alreadypayid = nextId("AP");
            p.alreadypaycode = p.alreadypayid;
            p.createtime = paidAt;
            p.price = l.payfee;
            p.paytype = 0;
            l.pays.add(p);
        }
        lots.add(l);
        return l.recordid;
    }

    /** The payment app reported the top-up paid: the wallet is credited once. */
    public synchronized boolean payRecharge(String code) {
        for (Recharge r : recharges) {
            if (r.code.equals(code) && !r.paid) {
                Wallet w = wallet(r.usercode);
                w.balance = w.balance.add(r.amount);
                r.after = w.balance;
                r.paid = true;
                return true;
            }
        }
        return false;
    }

    /** The newest top-up order of a user, or null. */
    public synchronized String lastRecharge(String usercode) {
        for (int i = recharges.size() - 1; i >= 0; i--) {
            if (recharges.get(i).usercode.equals(usercode)) {
                return recharges.get(i).code;
            }
        }
        return null;
    }

    public synchronized String balance(String usercode) {
        return money(wallet(usercode).balance);
    }

    public synchronized void publishVersion(String versioncode, String versionmsg, String ndlowestversion) {
        this.versioncode = versioncode;
        this.versionmsg = versionmsg;
        this.ndlowestversion = ndlowestversion;
    }
}
