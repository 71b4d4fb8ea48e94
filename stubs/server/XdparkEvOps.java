// Replacement for the xdpark operator's server (not reachable): EV charging and shared parking.
package server;

import server.XdparkGateway.Fail;
import server.XdparkGateway.Req;
import server.XdparkState.Account;
import server.XdparkState.Rec;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.XdparkGateway.op;

/**
 * Charging stations and connectors (seed "stations"; a free connector with "plugged" has a car's
 * gun in and can start, status 2), charging orders: started on a free
 * connector, energy = connector power x time, money = energy x (electricity + service price of the
 * station); stopped orders are "to be paid" until paid from the wallet. Staggered shared parking
 * (car parks with is_share) bought by day or month, and spot reservations (is_reserve).
 */
final class XdparkEvOps {
    /** How many days ahead a shared-parking package may start, and at most how many days or months it runs. */
    static final int DAY_ADVANCE_DAYS = 7, DAY_MAXNUM = 3, MONTH_ADVANCE_DAYS = 30, MONTH_MAXNUM = 1;

    private XdparkEvOps() {
    }

    static void register() {
        op("/ev/getStationListAll", false, r -> Rec.of("list", stations(r, "")));
        op("/ev/getStationListByGps", false, r -> {
            List<Rec> list = stations(r, r.s("search_type").equals("2") ? r.s("keyword").trim() : "");
            int max = r.i("distance", -1);
            if (max > 0) list.removeIf(s -> s.i("distance") > max);
            return Rec.of("list", list);
        });
        op("/ev/getConnectorInfo", true, XdparkEvOps::getConnectorInfo);
        op("/ev/toStartCharge", true, XdparkEvOps::toStartCharge);
        op("/ev/toStopCharge", true, XdparkEvOps::toStopCharge);
        op("/ev/getChargeInfo", true, r -> chargeInfo(r, charge(r)));
        op("/ev/getChargeInfo2", true, r -> chargeInfo(r, charge(r)));
        op("/ev/getChargeState", true, XdparkEvOps::getChargeState);
        op("/ev/toChargePay", true, XdparkEvOps::toChargePay);
        op("/ev/toPrepayForCharge", true, r -> {
            Rec c = charge(r);
            if (c.s("charge_status").equals("2")) throw new Fail("充电中,请先结束充电");
            if (c.get("_paid") == Boolean.TRUE) throw new Fail("该订单已支付");
            return XdparkPayOps.order(r, r.account(), "charge", payment(r, c), r.s("paymode"), c, null, XdparkPayOps.ids(r.s("couponids")));
        });
        op("/ev/getEvBusinessInfo", true, r -> evBusiness(r, charge(r)));
        op("/ev/getEvBusinessListByPage", true, r -> {
            Account a = r.account();
            List<Rec> list = new ArrayList<>();
            for (Rec c : r.state.charges) if (c.s("_mobilenum").equals(a.mobile())) list.add(evBusiness(r, c));
            Rec answer = new Rec();
            answer.put("list", r.page(list, answer, 10));
            return answer;
        });
        op("/sshare/getSshareParkpotListByPage", true, r -> shareList(r, "is_share"));
        op("/sshare/getSsharepreParkpotListByPage", true, r -> shareList(r, "is_reserve"));
        op("/sshare/getMySshareListByPage", true, XdparkEvOps::myShares);
        op("/sshare/toPrepayForSshare", true, XdparkEvOps::prepayShare);
        op("/sshare/toResevreSsharepreParkpot", true, XdparkEvOps::reserve);
        op("/sshare/getSshareCalender", true, XdparkEvOps::calendar);
        op("/sshare/getMySsharepreListByPage", true, r -> {
            Account a = r.account();
            List<Rec> list = new ArrayList<>();
            for (Rec o : r.state.reserves) {
                if (!o.s("_kind").equals("sshare") || !o.s("_mobilenum").equals(a.mobile())) continue;
                Rec out = o.out();
                out.put("valid_starttime_str", o.s("valid_starttime"));
                out.put("create_time_str", o.s("create_time"));
                list.add(out);
            }
            Rec answer = new Rec();
            answer.put("list", r.page(list, answer, 10));
            return answer;
        });
    }

    @SuppressWarnings("unchecked")
    static List<Rec> connectors(Rec station) {
        List<Rec> out = new ArrayList<>();
        Object v = station.get("connectors");
        if (v instanceof List) {
            List<Object> raw = (List<Object>) v;
            for (int i = 0; i < raw.size(); i++) {
                if (!(raw.get(i) instanceof Rec)) raw.set(i, new Rec((Map<String, Object>) raw.get(i)));
                out.add((Rec) raw.get(i));
            }
        }
        return out;
    }

    static Rec busy(Req r, Rec connector) {
        for (Rec c : r.state.charges) {
            if (c.s("connectorid").equals(connector.s("connectorid")) && c.i("charge_status") <= 2) return c;
        }
        return null;
    }

    static List<Rec> stations(Req r, String keyword) {
        List<Rec> list = new ArrayList<>();
        for (Rec s : r.state.list("stations")) {
            if (!keyword.isEmpty() && !s.s("station_name").contains(keyword) && !s.s("station_address").contains(keyword)) continue;
            int fastFree = 0, fastTotal = 0, slowFree = 0, slowTotal = 0;
            for (Rec c : connectors(s)) {
                boolean free = busy(r, c) == null;
                if (c.i("connector_type") == 1) {
                    fastTotal++;
                    if (free) fastFree++;
                } else {
                    slowTotal++;
                    if (free) slowFree++;
                }
            }
            Rec out = s.out();
            out.remove("connectors");
            out.put("baidu_lo", s.d("lng"));
            out.put("baidu_la", s.d("lat"));
            out.put("gcj_lo", s.d("lng"));
            out.put("gcj_la", s.d("lat"));
            out.put("fast_free", fastFree);
            out.put("fast_total", fastTotal);
            out.put("slow_free", slowFree);
            out.put("slow_total", slowTotal);
            out.put("freecount", fastFree + slowFree);
            out.put("totalparklotcount", fastTotal + slowTotal);
            out.put("distance", XdparkParkingOps.distance(XdparkParkingOps.lng(r), XdparkParkingOps.lat(r), s.d("lng"), s.d("lat")));
            list.add(out);
        }
        list.sort(Comparator.comparingInt(s -> s.i("distance")));
        return list;
    }

    static Rec[] connector(Req r, String id) {
        for (Rec s : r.state.list("stations")) {
            for (Rec c : connectors(s)) {
                if (c.s("connectorid").equals(id) || c.s("connector_sn").equals(id)) return new Rec[]{s, c};
            }
        }
        return null;
    }

    static Rec connectorInfo(Req r, Rec s, Rec c) {
        Rec order = busy(r, c);
        Account a = r.accountOrNull();
        return Rec.of("connectorid", c.s("connectorid"), "connector_name", c.s("connector_name"), "connector_type", c.i("connector_type"),
                "status", order == null ? (c.get("plugged") == Boolean.TRUE ? 2 : 1) : 3, "mobilenum", order == null ? "" : order.s("_mobilenum"), "uuid", order == null ? "" : order.s("uuid"),
                "optunitid", s.i("optunitid"), "park_no", c.s("park_no"), "walletname", "停车钱包", "is_optunitwallet", 0,
                "freecount", 0, "totalparklotcount", connectors(s).size(), "min_chargefee", s.i("min_chargefee"),
                "baidu_lo", s.d("lng"), "baidu_la", s.d("lat"), "gcj_lo", s.d("lng"), "gcj_la", s.d("lat"),
                "station_name", s.s("station_name"), "station_address", s.s("station_address"), "description", s.s("description"),
                "parkpotname_ev", s.s("parkpotname_ev"), "connector_sn", c.s("connector_sn"), "charging_freetime", s.i("charging_freetime"),
                "discount_flag", "0", "is_charge_yh", "0", "optunit_balance", a == null ? 0 : a.balance());
    }

    private static Object getConnectorInfo(Req r) throws Fail {
        String id = r.s("connector_sn").isEmpty() ? r.s("connectorid") : r.s("connector_sn");
        Rec[] sc = connector(r, id);
        if (sc == null) throw new Fail("充电桩不存在,请核对桩编号");
        // a list (to choose from) only for a code that names several connectors: every code here names one
        return Rec.of("num", 1, "connector_list", new ArrayList<Rec>(), "connector_detail", connectorInfo(r, sc[0], sc[1]));
    }

    private static Object toStartCharge(Req r) throws Fail {
        Account a = r.account();
        Rec[] sc = connector(r, r.need("connectorid", "充电枪"));
        if (sc == null) throw new Fail("充电桩不存在");
        for (Rec c : r.state.charges) {
            if (c.s("_mobilenum").equals(a.mobile()) && c.i("charge_status") <= 2) throw new Fail("您有正在进行的充电订单");
            if (c.s("_mobilenum").equals(a.mobile()) && c.i("charge_status") == 4 && c.get("_paid") != Boolean.TRUE) {
                throw new Fail("您有未支付的充电订单,请先支付");
            }
        }
        if (busy(r, sc[1]) != null) {
            return Rec.of("state", 1, "charge_state", 5, "reason", "该充电枪正在使用中", "uuid", "", "flag", "0");
        }
        if (a.balance() < sc[0].i("min_chargefee")) {
            return Rec.of("state", 1, "charge_state", 5, "reason", "钱包余额不足" + XdparkState.yuan(sc[0].i("min_chargefee")) + "元,请先充值",
                    "uuid", "", "flag", "0");
        }
        Rec c = Rec.of("uuid", r.state.serial("C"), "orderid", r.state.serial("O"), "connectorid", sc[1].s("connectorid"),
                "connector_sn", sc[1].s("connector_sn"), "stationid", sc[0].s("stationid"), "station_name", sc[0].s("station_name"),
                "station_address", sc[0].s("station_address"), "parklotnum", sc[1].s("park_no"), "optunitid", sc[0].i("optunitid"),
                "charge_status", 2, "duration", r.i("duration", 0), "_mobilenum", a.mobile(), "_start", System.currentTimeMillis(),
                "_stop", 0L, "_paid", false, "_station", sc[0], "_power", sc[1].d("power_kw"));
        r.state.charges.add(0, c);
        return Rec.of("state", 0, "charge_state", 2, "reason", "", "uuid", c.s("uuid"), "flag", "1");
    }

    static Rec charge(Req r) throws Fail {
        Account a = r.account();
        for (Rec c : r.state.charges) {
            if (c.s("uuid").equals(r.s("uuid")) && c.s("_mobilenum").equals(a.mobile())) {
                // A charge set for a duration (hours, as ChargingActivity counts it down) ends by itself.
                if (c.i("charge_status") == 2 && c.i("duration") > 0
                        && System.currentTimeMillis() - c.l("_start") >= c.i("duration") * 3600000L) {
                    c.put("_stop", c.l("_start") + c.i("duration") * 3600000L);
                    c.put("charge_status", 4);
                }
                return c;
            }
        }
        throw new Fail("充电订单不存在");
    }

    static double energy(Rec c) {
        long end = c.l("_stop") > 0 ? c.l("_stop") : System.currentTimeMillis();
        return Math.round(c.d("_power") * (end - c.l("_start")) / 3600000.0 * 100) / 100.0;
    }

    static int payment(Req r, Rec c) {
        Rec s = (Rec) c.get("_station");
        return (int) Math.round(energy(c) * (s.d("elec_price") + s.d("service_price")) * 100);
    }

    private static Object chargeInfo(Req r, Rec c) {
        Rec s = (Rec) c.get("_station");
        double kwh = energy(c);
        long end = c.l("_stop") > 0 ? c.l("_stop") : System.currentTimeMillis();
        int status = c.i("charge_status");
        Rec out = c.out();
        out.put("rstatus", status >= 4 ? "1" : "0");
        out.put("indentdesc", status == 2 ? "充电中" : status == 4 ? (c.get("_paid") == Boolean.TRUE ? "已支付" : "待支付") : "");
        out.put("is_charge_yh", "0");
        out.put("connector_status", status == 2 ? 3 : 1);
        out.put("electricity", kwh);
        out.put("electricity_money", Math.round(kwh * s.d("elec_price") * 100) / 100.0);
        out.put("service_money", Math.round(kwh * s.d("service_price") * 100) / 100.0);
        out.put("total_money", payment(r, c));
        out.put("payment", c.get("_paid") == Boolean.TRUE ? payment(r, c) : 0);
        out.put("pay_preferential", 0);
        out.put("sum_period", (int) ((end - c.l("_start")) / 1000));
        out.put("charging_time", end - c.l("_start")); // ms, as ChargingActivity reads it
        out.put("charging_starttime", XdparkState.time(c.l("_start")));
        out.put("charging_endtime", c.l("_stop") > 0 ? XdparkState.time(c.l("_stop")) : "");
        // State of charge, current and voltage are made up here: 20 plus the energy so far, and a
        // fixed 100 A and 380 V while charging. A charging operator's server would report what the
        // charger measures.
        out.put("soc", Math.min(100, 20 + kwh));
        out.put("currentA", status == 2 ? 100.0 : 0);
        out.put("voltageA", status == 2 ? 380.0 : 0);
        out.put("leave_business_type", status < 4 ? "" : payment(r, c) == 0 ? "21" : c.get("_paid") == Boolean.TRUE ? "24" : "25");
        XdparkState.Order o = r.state.orders.get(c.s("lsh"));
        out.put("paymode", c.get("_paid") == Boolean.TRUE ? (o == null ? "1" : o.paymode) : "");
        return out;
    }

    private static Object toStopCharge(Req r) throws Fail {
        Rec c = charge(r);
        if (c.i("charge_status") != 2) throw new Fail(22010404, "充电已结束");
        c.put("_stop", System.currentTimeMillis());
        c.put("charge_status", 4);
        return Rec.of("state", 0, "charge_state", 4, "reason", "");
    }

    private static Object getChargeState(Req r) throws Fail {
        Account a = r.account();
        for (Rec c : r.state.charges) {
            if (!c.s("_mobilenum").equals(a.mobile())) continue;
            if (c.i("charge_status") == 2) {
                return Rec.of("state", 1, "uuid", c.s("uuid"), "connectorid", c.s("connectorid"), "connector_sn", c.s("connector_sn"), "operatorid", "");
            }
            if (c.i("charge_status") == 4 && c.get("_paid") != Boolean.TRUE) {
                return Rec.of("state", 2, "uuid", c.s("uuid"), "connectorid", c.s("connectorid"), "connector_sn", c.s("connector_sn"), "operatorid", "");
            }
        }
        return Rec.of("state", 0, "uuid", "", "connectorid", "", "connector_sn", "", "operatorid", "");
    }

    /**
     * Settles a stopped charge from the wallet when it covers the fee; else the order stays to be paid.
     */
    private static Object toChargePay(Req r) throws Fail {
        Rec c = charge(r);
        if (c.i("charge_status") == 2) throw new Fail("充电中,请先结束充电");
        if (c.get("_paid") != Boolean.TRUE && payment(r, c) > 0 && r.account().balance() >= payment(r, c)) {
            XdparkPayOps.order(r, r.account(), "charge", payment(r, c), "1", c, null, null);
        }
        return chargeInfo(r, c);
    }

    private static Rec evBusiness(Req r, Rec c) {
        Rec info = (Rec) chargeInfo(r, c);
        info.put("payment_total", payment(r, c));
        XdparkState.Order o = r.state.orders.get(c.s("lsh"));
        info.put("paymode_str", c.get("_paid") == Boolean.TRUE ? XdparkState.paymodeName(o == null ? "1" : o.paymode) : "");
        return info;
    }

    // ---- shared parking ----

    private static Object shareList(Req r, String flag) {
        String key = r.s("search_key").trim();
        List<Rec> list = new ArrayList<>();
        for (Rec p : r.state.list("parkpots")) {
            if (!p.s(flag).equals("1")) continue;
            if (!r.s("parkpotid").isEmpty() && !p.s("parkpotid").equals(r.s("parkpotid"))) continue;
            if (!key.isEmpty() && !p.s("parkpotname").contains(key) && !p.s("address").contains(key)) continue;
            Rec info = XdparkParkingOps.parkpotInfo(r, p, false).out();
            info.put("parkpot_name", p.s("parkpotname"));
            info.put("baidu_lo", p.d("lng"));
            info.put("baidu_la", p.d("lat"));
            info.put("hour_rate", info.i("hour_fee"));
            info.put("share_parklotnum", p.i("share_total"));
            info.put("totalShareNum", String.valueOf(p.i("share_total")));
            info.put("freeShareNum", String.valueOf(Math.max(0, p.i("share_total") - booked(r, p))));
            info.put("open_time_json", p.s("share_open_time_json"));
            info.put("viptype_json", p.s("share_viptype_json"));
            info.put("rule_desc", p.s("share_rule_desc"));
            info.put("is_offline", "0");
            info.put("distance_local", info.i("distance"));
            list.add(info);
        }
        Rec answer = new Rec();
        answer.put("list", r.page(list, answer, 10));
        answer.put("sshare_day_advance_days", String.valueOf(DAY_ADVANCE_DAYS));
        answer.put("sshare_day_advance_maxnum", String.valueOf(DAY_MAXNUM));
        answer.put("sshare_month_advance_days", String.valueOf(MONTH_ADVANCE_DAYS));
        answer.put("sshare_month_advance_maxnum", String.valueOf(MONTH_MAXNUM));
        return answer;
    }

    /**
     * The bookings (toResevreSsharepreParkpot) of car park p still to come: booked ("1"), from today on.
     */
    private static int booked(Req r, Rec p) {
        String today = XdparkState.date(System.currentTimeMillis());
        int n = 0;
        for (Rec o : r.state.reserves) {
            if (o.s("_kind").equals("sshare") && o.s("parkpotid").equals(p.s("parkpotid")) && o.s("status").equals("1")
                    && o.s("order_date").compareTo(today) >= 0) n++;
        }
        return n;
    }

    private static Object myShares(Req r) throws Fail {
        Account a = r.account();
        String state = r.s("vip_state");
        List<Rec> list = new ArrayList<>();
        for (Rec s : r.state.sshares) {
            if (!s.s("_mobilenum").equals(a.mobile())) continue;
            if (!state.isEmpty() && !s.s("state").equals(state)) continue;
            list.add(s.out());
        }
        Rec answer = new Rec();
        answer.put("list", r.page(list, answer, 10));
        return answer;
    }

    /**
     * A shared-parking package (unit "day" or "month") at the car park's share price.
     */
    private static Object prepayShare(Req r) throws Fail {
        Account a = r.account();
        Rec p = r.state.parkpot(r.s("parkpotid"));
        if (p == null || !p.s("is_share").equals("1")) throw new Fail("该停车场暂无错峰共享车位");
        int num = Math.max(1, r.i("paynum", 1));
        boolean month = r.s("unit").equals("month");
        int amount = (month ? p.i("share_month_price") : p.i("share_day_price")) * num;
        Rec s = Rec.of("parkpotid", p.s("parkpotid"), "parkpot_name", p.s("parkpotname"), "address", p.s("address"),
                "baidu_lo", p.d("lng"), "baidu_la", p.d("lat"), "gcj_lo", p.d("lng"), "gcj_la", p.d("lat"),
                "open_time_json", p.s("share_open_time_json"), "viptype_json", p.s("share_viptype_json"),
                "vip_type", month ? "2" : "1", "plate_no", r.need("plate_no", "车牌号"), "plate_type", r.s("plate_type"),
                "valid_startdate", r.s("valid_startdate"), "valid_enddate", r.s("valid_enddate"), "day", month ? 0 : num,
                "monthly", month ? num : 0, "payment", amount, "should_pay", amount, "refund_state", "0", "refund_payment", 0,
                "state", "0", "pay_time", "", "share_parklotnum", p.i("share_total"), "_mobilenum", a.mobile());
        r.state.sshares.add(0, s);
        return XdparkPayOps.order(r, a, "sshare", amount, r.s("paymode"), s, null, null);
    }

    /**
     * The sharing calendar of a car park from today: every day open ("1"), with the places that
     * paid packages covering it leave; as far as the package type's advance days plus its longest
     * run (monthnum months of 30 days for a month package, cftype "1").
     */
    private static Object calendar(Req r) throws Fail {
        r.account();
        Rec p = r.state.parkpot(r.s("parkpotid"));
        if (p == null || !p.s("is_share").equals("1")) throw new Fail("该停车场暂无错峰共享车位");
        int days = r.s("cftype").equals("1") ? MONTH_ADVANCE_DAYS + Math.max(1, r.i("monthnum", 1)) * 30 : DAY_ADVANCE_DAYS + DAY_MAXNUM;
        Calendar day = Calendar.getInstance();
        List<Rec> list = new ArrayList<>();
        for (int i = 0; i <= days; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            String date = XdparkState.date(day.getTimeInMillis());
            int taken = 0;
            for (Rec s : r.state.sshares) {
                if (s.get("_paid") == Boolean.TRUE && s.s("parkpotid").equals(p.s("parkpotid"))
                        && XdparkVipOps.day(s.s("valid_startdate")).compareTo(date) <= 0 && XdparkVipOps.day(s.s("valid_enddate")).compareTo(date) >= 0) {
                    taken++;
                }
            }
            list.add(Rec.of("date", date, "opentype", "1", "remainnum", Math.max(0, p.i("share_total") - taken)));
        }
        return Rec.of("parkpotid", p.s("parkpotid"), "share_parklotnum", p.i("share_total"), "show_limit", list.size(),
                "start_date", list.get(0).s("date"), "end_date", list.get(list.size() - 1).s("date"), "list", list);
    }

    /**
     * A spot booked at a car park with is_reserve (one booking still to come at a time); it is
     * listed by getMySsharepreListByPage.
     */
    private static Object reserve(Req r) throws Fail {
        Account a = r.account();
        Rec p = r.state.parkpot(r.s("parkpotid"));
        if (p == null || !p.s("is_reserve").equals("1")) throw new Fail("该停车场不支持预约");
        String today = XdparkState.date(System.currentTimeMillis());
        for (Rec o : r.state.reserves) {
            if (o.s("_kind").equals("sshare") && o.s("_mobilenum").equals(a.mobile()) && o.s("status").equals("1")
                    && o.s("order_date").compareTo(today) >= 0) throw new Fail("您已有进行中的预约");
        }
        long now = System.currentTimeMillis();
        r.state.reserves.add(0, Rec.of("orderid", r.state.serial("R"), "hub_name", "", "parkpotid", p.s("parkpotid"),
                "parkpot_name", p.s("parkpotname"), "address", p.s("address"), "valid_starttime", r.s("valid_starttime"),
                "plate_no", r.need("plate_no", "车牌号"), "plate_type", r.s("plate_type"), "outpatient_no", "",
                "create_time", XdparkState.time(now), "status", "1", "remark", "预约成功,请于" + r.s("valid_starttime") + "前到达",
                "order_date", r.s("valid_date").isEmpty() ? XdparkState.date(now) : r.s("valid_date"), "outpatient_order_alias", "",
                "baidu_lo", p.d("lng"), "baidu_la", p.d("lat"), "gcj_lo", p.d("lng"), "gcj_la", p.d("lat"), "longitude", p.d("lng"),
                "latitude", p.d("lat"), "is_cancel", "1", "_kind", "sshare", "_mobilenum", a.mobile()));
        return null;
    }
}
