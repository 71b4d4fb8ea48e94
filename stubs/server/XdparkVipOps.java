// Replacement for the xdpark operator's server (not reachable): monthly cards, charging, shared parking.
package server;

import server.XdparkGateway.Fail;
import server.XdparkGateway.Req;
import server.XdparkState.Account;
import server.XdparkState.Rec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.XdparkGateway.op;

/**
 * Monthly cards: the products of the seed's vip_products (kind parkpot: one car park; card: the
 * joint "one card" of several car parks; cardpark: the integrated pass; roadside: a roadside area),
 * their checks, purchase orders (XdparkPayOps.order) and the cards bought, listed by kind. EV charging: stations and
 * connectors of the seed, charging orders whose energy and money grow with time at the connector's
 * power and the station's prices, stop and payment. Staggered shared parking and spot reservation.
 */
final class XdparkVipOps {
    private XdparkVipOps() {
    }

    static void register() {
        op("/vip/getParkpotVipList", true, XdparkVipOps::getParkpotVipList);
        op("/vip/getParkpotVipProductList", true, r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec p : rules(r)) {
                // a product sold by region: for the region asked
                boolean byRegion = !regions(p).isEmpty();
                if (byRegion && regions(p).stream().noneMatch(g -> g.s("regionid").equals(r.s("regionid")))) continue;
                Rec item = camel(p);
                if (byRegion) {
                    item.put("isRegion", "1");
                    item.put("regionId", r.s("regionid"));
                }
                list.add(item);
            }
            return list.isEmpty() ? Rec.of("type", "0", "reason", "该停车场暂无包月产品", "list", list) : Rec.of("type", "1", "reason", "", "list", list);
        });
        op("/vip/getRegionList", true, XdparkVipOps::getRegionList);
        op("/vip/toCheckParkpotVip", true, r -> check(r, r.s("parkpotid"), r.s("valid_startdate_str"), r.s("valid_enddate_str")));
        op("/vip/toCheckRoadsideVip", true, r -> check(r, r.s("groupid"), r.s("start_date"), r.s("end_date")));
        op("/vip/toCardCheckParkpotVip", true, r -> status(check(r, r.s("parkpotid"), r.s("valid_startdate_str"), r.s("valid_enddate_str"))));
        op("/vip/toCardCheckParkVip", true, r -> status(check(r, first(r.s("parkpotid_multi"), r.s("parkpointid_multi")),
                r.s("valid_startdate_str"), r.s("valid_enddate_str"))));
        op("/vip/toParkpotVipPrePayNew", true, r -> buy(r, r.s("parkpotid")));
        op("/vip/toCardParkpotVipPrePay", true, r -> buy(r, r.s("parkpotid")));
        op("/vip/toCardParkVipPrePay", true, r -> buy(r, first(r.s("parkpotid_multi"), r.s("parkpointid_multi"))));
        op("/vip/toRoadsideVipPrePay", true, r -> buy(r, r.s("extid").isEmpty() ? first(r.s("parkpointid_multi"), "") : r.s("extid")));
        op("/vip/getParkpotVehicleVipListByPage", true, XdparkVipOps::myVips);
        op("/vip/getCardParkpotVehicleVipListByPage", true, r -> cardsOf(r, "card", "3", "7"));
        op("/vip/getCardParkVehicleVipListByPage", true, r -> cardsOf(r, "cardpark", "2", "2"));
        op("/vip/getRoadsideVehicleVipListByPage", true, r -> {
            Rec answer = cardsOf(r, "roadside", "3", "2");
            @SuppressWarnings("unchecked")
            List<Rec> list = (List<Rec>) answer.get("list");
            for (Rec v : list) {
                // renewal reopens the roadside products of the card's first section
                Rec p = r.state.find("vip_products", "ruleid", v.s("ruleid"));
                List<String> points = p == null ? new ArrayList<>() : ids(p, "parkpointids");
                Rec point = points.isEmpty() ? null : r.state.parkpoint(points.get(0));
                if (point != null) {
                    v.put("parkpotid", point.s("parkpointid"));
                    v.put("parkpot_name", point.s("parkpoint_name"));
                    v.put("address", point.s("address"));
                }
            }
            return answer;
        });
        op("/vip/getMonthlyCarRecordDetailInfo", true, XdparkVipOps::vipDetail);
        op("/vip/getCardParkVehicleVipDetail", true, XdparkVipOps::vipDetail);
        op("/vip/getFinalParkpotVipDate", true, r -> {
            String end = "";
            for (Rec v : mine(r)) {
                if (v.get("_paid") == Boolean.TRUE && v.s("plate_no").equals(r.s("plate_no")) && v.s("extid").equals(r.s("extid"))
                        && v.s("valid_enddate").compareTo(end) > 0) end = v.s("valid_enddate");
            }
            return Rec.of("vip_enddate", end);
        });
        op("/vip/getCardParkpotList", true, r -> {
            Rec p = r.state.find("vip_products", "ruleid", r.s("ruleid"));
            List<Rec> list = new ArrayList<>();
            if (p != null) for (String id : ids(p, "parkpotids")) list.add(parkpotBrief(r, id));
            return Rec.of("list", list);
        });
        op("/vip/getCardParkpotVipProductListByPage", true, XdparkVipOps::cardProducts);
        op("/vip/getCardParkVipProductListByPage", true, XdparkVipOps::cardParkProducts);
        op("/vip/getCardParkList", true, XdparkVipOps::getCardParkList);
        op("/vip/getCardParkListByRuleid", true, r -> {
            Rec p = null;
            for (Rec x : cardParks(r)) if (x.s("ruleid").equals(r.s("ruleid"))) p = x;
            if (p == null) throw new Fail("包月产品不存在");
            List<Rec> parks = new ArrayList<>();
            for (String id : ids(p, "parkpotids")) parks.add(parkpotBrief(r, id));
            List<Rec> points = new ArrayList<>();
            for (String id : ids(p, "parkpointids")) {
                Rec point = r.state.parkpoint(id);
                points.add(point == null ? Rec.of("parkpointid", id) : Rec.of("parkpointid", id,
                        "parkpoint_name", point.s("parkpoint_name"), "address", point.s("address")));
            }
            return Rec.of("parkpot_list", parks, "parkpoint_list", points);
        });
        op("/vip/getGroupList", true, XdparkVipOps::getGroupList);
        op("/vip/getParkpointVipList", true, r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec p : r.state.list("parkpoints")) {
                if ((r.s("groupid").isEmpty() || p.s("groupid").equals(r.s("groupid")))
                        && (r.s("parkpoint_name").isEmpty() || p.s("parkpoint_name").contains(r.s("parkpoint_name")))) {
                    list.add(Rec.of("parkpointid", p.s("parkpointid"), "parkpoint_name", p.s("parkpoint_name"),
                            "parkpoint_address", p.s("address"), "parkpointtelephone", p.s("telephone"), "description", p.s("description")));
                }
            }
            return Rec.of("list", list);
        });
        op("/vip/getRoadsideVipRuleList", true, r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec p : products(r, "roadside")) {
                if (p.s("groupid").equals(r.s("groupid")) && (r.s("parkpointid").isEmpty() || ids(p, "parkpointids").contains(r.s("parkpointid")))) {
                    Rec item = camel(p);
                    item.put("ruleDetail", p.s("rule_detail"));
                    item.put("ruleImg", "");
                    item.put("extid", p.s("groupid"));
                    Rec g = r.state.group(p.s("groupid"));
                    item.put("extName", g == null ? "" : g.s("groupname"));
                    item.put("canVipDays", 90);
                    item.put("vipParklotCount", p.i("vip_parklot_count"));
                    item.put("parkpointidMulti", String.join(",", ids(p, "parkpointids")));
                    list.add(item);
                }
            }
            return Rec.of("list", list);
        });
        XdparkEvOps.register();
    }

    @SuppressWarnings("unchecked")
    static List<String> ids(Rec p, String key) {
        List<String> out = new ArrayList<>();
        Object v = p.get(key);
        if (v instanceof List) for (Object o : (List<Object>) v) out.add(XdparkGateway.str(o));
        return out;
    }

    /**
     * The monthly-card rules of the request's car park: its single-car-park products.
     */
    static List<Rec> rules(Req r) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : products(r, "parkpot")) if (ids(p, "parkpotids").contains(r.s("parkpotid"))) out.add(p);
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Rec> regions(Rec p) {
        List<Rec> out = new ArrayList<>();
        Object v = p.get("regions");
        if (v instanceof List) for (Object o : (List<Object>) v) out.add(new Rec((Map<String, Object>) o));
        return out;
    }

    /**
     * How a car park sells its cards, from its rules: the regions they are sold in (is_region "1"
     * when there are any), how many days ahead and back a card may start, and whether today.
     */
    private static Object getRegionList(Req r) throws Fail {
        List<Rec> rules = rules(r);
        if (rules.isEmpty()) throw new Fail("该停车场暂无包月产品");
        List<Rec> regions = new ArrayList<>();
        int days = 0, back = 0;
        boolean today = false;
        for (Rec p : rules) {
            days = Math.max(days, p.i("can_vip_days"));
            back = Math.max(back, p.i("can_vip_ahead_days"));
            today |= p.s("is_canvip_today").equals("1");
            for (Rec g : regions(p)) if (!regions.contains(g)) regions.add(g);
        }
        return Rec.of("is_region", regions.isEmpty() ? "0" : "1", "can_vip_days", days, "can_vip_ahead_days", back,
                "is_canvip_today", today ? "1" : "0", "list", regions);
    }

    static String first(String csv, String other) {
        String s = csv.isEmpty() ? other : csv;
        return s.split(",")[0];
    }

    static List<Rec> products(Req r, String kind) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : r.state.list("vip_products")) if (p.s("kind").equals(kind)) out.add(p);
        return out;
    }

    /**
     * The integrated passes of the request's vip_type ("6" the toll-area passes, none the others).
     */
    static List<Rec> cardParks(Req r) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : products(r, "cardpark")) if (p.s("vip_type").equals(r.s("vip_type"))) out.add(p);
        return out;
    }

    static String content(Rec p) {
        Object c = p.get("content");
        return c instanceof String ? (String) c : XdparkGateway.GSON.toJson(c);
    }

    /**
     * A product in the camel-case form of ParkpotVipProduct.
     */
    static Rec camel(Rec p) {
        return Rec.of("ruleId", p.s("ruleid"), "ruleName", p.s("rule_name"), "ruleDetial", p.s("rule_detail"), "feeType", p.s("fee_type"),
                "content", content(p), "isDayparking", p.s("is_dayparking"), "isRegion", "0", "regionId", "",
                "openTimeJson", p.s("open_time_json"), "ruleChannel", "1");
    }

    /**
     * The price of num units (unit 2 months, 1 days) of a product from its content list: the entry
     * for that count, else the one-unit price times num.
     */
    @SuppressWarnings("unchecked")
    static int price(Rec p, int num) {
        Object c = p.get("content");
        List<Object> items = c instanceof List ? (List<Object>) c : XdparkGateway.GSON.fromJson(content(p), List.class);
        double one = 0;
        for (Object o : items) {
            Rec item = new Rec((Map<String, Object>) o);
            if (item.i("month") == num) return (int) Math.round(item.d("price") * 100);
            if (item.i("month") == 1 || one == 0) one = item.d("price");
        }
        return (int) Math.round(one * 100 * num);
    }

    static Rec parkpotBrief(Req r, String id) {
        Rec p = r.state.parkpot(id);
        return p == null ? Rec.of("parkpotid", id) : Rec.of("parkpotid", id, "parkpot_name", p.s("parkpotname"), "address", p.s("address"));
    }

    private static Object getParkpotVipList(Req r) {
        String name = r.s("parkpot_name").trim();
        List<Rec> list = new ArrayList<>();
        for (Rec p : r.state.list("parkpots")) {
            if (p.s("can_vip").equals("1") && (name.isEmpty() || p.s("parkpotname").contains(name))) {
                Rec x = parkpotBrief(r, p.s("parkpotid"));
                x.put("rule_img", "");
                list.add(x);
            }
        }
        Rec answer = new Rec();
        answer.put("list", r.page(list, answer, 10));
        return answer;
    }

    static List<Rec> mine(Req r) throws Fail {
        Account a = r.account();
        List<Rec> out = new ArrayList<>();
        for (Rec v : r.state.vips) if (v.s("_mobilenum").equals(a.mobile())) out.add(v);
        return out;
    }

    /**
     * A plate may hold one card of a place at a time: status "0" (with the end of the card held)
     * when the dates overlap one, else "1".
     */
    private static Rec check(Req r, String extid, String start, String end) throws Fail {
        String plate = r.need("plate_no", "车牌号");
        if (start.isEmpty() || end.isEmpty()) throw new Fail("请选择包月时间");
        if (end.compareTo(start) < 0) throw new Fail("包月时间错误");
        for (Rec v : mine(r)) {
            if (v.get("_paid") == Boolean.TRUE && v.s("plate_no").equals(plate) && v.s("extid").equals(extid)
                    && v.s("valid_startdate").compareTo(end) <= 0 && v.s("valid_enddate").compareTo(start) >= 0) {
                return Rec.of("status", "0", "reason", "该车辆在此时间段已有包月", "lastVipTime", v.s("valid_enddate"), "isValid", "1");
            }
        }
        return Rec.of("status", "1", "reason", "", "lastVipTime", "", "isValid", "0", "vipFee", r.i("vip_fee", 0),
                "outTradeNo", r.state.serial("V"), "requestId", r.state.serial("Q"), "outTradeTime", XdparkState.time(System.currentTimeMillis()),
                "ruleChannel", "1");
    }

    private static Object status(Rec check) throws Fail {
        if (check.s("status").equals("0")) throw new Fail(110075, check.s("reason") + ",有效期至" + check.s("lastVipTime"));
        return null;
    }

    /**
     * A card bought: the record (state "0" until its order is paid) and its order.
     */
    private static Object buy(Req r, String extid) throws Fail {
        Account a = r.account();
        Rec product = r.state.find("vip_products", "ruleid", r.s("ruleid"));
        if (product == null) throw new Fail("包月产品不存在");
        String plate = r.need("plate_no", "车牌号");
        String start = r.s("valid_startdate").isEmpty() ? r.s("start_date") : r.s("valid_startdate");
        String end = r.s("valid_enddate").isEmpty() ? r.s("end_date") : r.s("valid_enddate");
        Rec check = check(r, extid, start, end);
        if (check.s("status").equals("0")) throw new Fail(110075, check.s("reason"));
        int num = Math.max(1, r.i("num", 1));
        int expected = price(product, num);
        int payment = r.i("payment", expected);
        if (payment != expected) throw new Fail("缴费金额错误,应缴" + XdparkState.yuan(expected) + "元");
        Rec place = r.state.parkpot(extid);
        Rec group = r.state.group(extid);
        String name = place != null ? place.s("parkpotname") : group != null ? group.s("groupname") : r.s("ext_name");
        String payid = String.valueOf(r.state.next());
        Rec v = Rec.of("payid", payid, "vipid", payid, "vip_cardid", payid, "plate_no", plate, "plate_type", r.s("plate_type"),
                "parkpotid", extid, "parkpot_name", name, "parkpoint_name", name, "address", place == null ? "" : place.s("address"),
                "extid", extid, "ext_name", name, "rule_name", product.s("rule_name"), "ruleid", product.s("ruleid"), "rule_img", "",
                "valid_startdate", start, "valid_enddate", end, "vip_enddate", end, "payment", payment, "vip_fee", payment, "num", num,
                "unit", r.i("unit", 2), "state", "0", "audit_state", "1", "is_renew", r.s("is_renew"), "refund_state", "0",
                "vip_refund_type", "0", "pay_time", "", "is_region", r.s("is_region").equals("1") ? "1" : "0", "regionid", r.s("regionid"),
                "is_dayparking", product.s("is_dayparking"),
                "open_time_json", product.s("open_time_json"), "vip_contacts", "", "vip_contacts_tel", "", "cancel_date", "",
                "refund_time", "", "refund_payment", 0, "_mobilenum", a.mobile(), "_paid", false, "_parkpots", ids(product, "parkpotids"));
        r.state.vips.add(0, v);
        return XdparkPayOps.order(r, a, "vip", payment, r.s("paymode"), v, null, null);
    }

    private static Object myVips(Req r) throws Fail {
        String today = XdparkState.date(System.currentTimeMillis());
        String type = r.s("type");
        List<Rec> list = new ArrayList<>();
        for (Rec v : mine(r)) {
            if (!r.s("plate_no").isEmpty() && !v.s("plate_no").equals(r.s("plate_no"))) continue;
            Rec product = r.state.find("vip_products", "ruleid", v.s("ruleid"));
            if (product != null && !product.s("kind").equals("parkpot")) continue;
            boolean paid = v.get("_paid") == Boolean.TRUE;
            boolean keep;
            if (r.params.containsKey("audit_state") && type.isEmpty()) keep = v.s("audit_state").equals("2");
            else if (type.equals("3")) keep = paid && v.s("valid_enddate").compareTo(today) < 0;
            else if (type.equals("2")) keep = paid && v.s("valid_startdate").compareTo(today) > 0;
            else keep = paid && v.s("valid_enddate").compareTo(today) >= 0;
            if (!keep) continue;
            Rec out = v.out();
            // the list's is_renew says whether a card may be renewed: those in force may
            if (type.equals("1")) out.put("is_renew", "1");
            list.add(out);
        }
        Rec answer = new Rec();
        answer.put("list", r.page(list, answer, 10));
        return answer;
    }

    /**
     * The first ten characters of a date or time (yyyy-MM-dd).
     */
    static String day(String s) {
        return s.length() > 10 ? s.substring(0, 10) : s;
    }

    /**
     * The paid cards of the account of one product kind (integrated passes: of the request's
     * vip_type) for the plate asked. type ended: those whose last day has passed, with state
     * endedState; any other type: those still running ("1") or to come ("0").
     */
    private static Rec cardsOf(Req r, String kind, String ended, String endedState) throws Fail {
        String today = XdparkState.date(System.currentTimeMillis());
        boolean wantEnded = r.s("type").equals(ended);
        List<Rec> kinds = kind.equals("cardpark") ? cardParks(r) : products(r, kind);
        List<Rec> list = new ArrayList<>();
        for (Rec v : mine(r)) {
            if (v.get("_paid") != Boolean.TRUE) continue;
            if (!r.s("plate_no").isEmpty() && !v.s("plate_no").equals(r.s("plate_no"))) continue;
            Rec product = null;
            for (Rec p : kinds) if (p.s("ruleid").equals(v.s("ruleid"))) product = p;
            if (product == null) continue;
            if (!r.s("groupid").isEmpty() && !product.s("groupid").equals(r.s("groupid"))) continue;
            boolean isEnded = day(v.s("valid_enddate")).compareTo(today) < 0;
            if (isEnded != wantEnded) continue;
            Rec out = v.out();
            out.put("state", isEnded ? endedState : day(v.s("valid_startdate")).compareTo(today) > 0 ? "0" : "1");
            out.put("paytime", v.s("pay_time"));
            out.put("is_freeze", "0");
            list.add(out);
        }
        Rec answer = new Rec();
        answer.put("list", r.page(list, answer, 10));
        return answer;
    }

    /**
     * The car parks that integrated passes of the request's vip_type cover, by name or address.
     */
    private static Object getCardParkList(Req r) {
        String name = r.s("parkpot_name").trim();
        List<String> seen = new ArrayList<>();
        List<Rec> list = new ArrayList<>();
        for (Rec product : cardParks(r)) {
            for (String id : ids(product, "parkpotids")) {
                Rec p = r.state.parkpot(id);
                if (p == null || seen.contains(id)) continue;
                seen.add(id);
                if (!name.isEmpty() && !p.s("parkpotname").contains(name) && !p.s("address").contains(name)) continue;
                list.add(Rec.of("parkpotid", id, "parkpot_name", p.s("parkpotname"), "address", p.s("address"),
                        "groupid", p.s("groupid"), "is_region", "0"));
            }
        }
        Rec answer = new Rec();
        answer.put("list", r.page(list, answer, 10));
        return answer;
    }

    private static Object vipDetail(Req r) throws Fail {
        String id = r.s("payid").isEmpty() ? r.s("vip_cardid") : r.s("payid");
        for (Rec v : mine(r)) {
            if (v.s("payid").equals(id)) {
                Rec out = v.out();
                String today = XdparkState.date(System.currentTimeMillis());
                if (v.get("_paid") == Boolean.TRUE) out.put("state", day(v.s("valid_enddate")).compareTo(today) < 0 ? "2"
                        : day(v.s("valid_startdate")).compareTo(today) > 0 ? "0" : "1");
                List<Rec> parks = new ArrayList<>();
                for (String p : ids(v, "_parkpots")) parks.add(parkpotBrief(r, p));
                out.put("parkpot_list", parks);
                out.put("parkpoint_list", new ArrayList<>());
                out.put("paytime", v.s("pay_time"));
                return out;
            }
        }
        throw new Fail("包月记录不存在");
    }

    private static Object cardProducts(Req r) {
        List<Rec> list = new ArrayList<>();
        for (Rec p : products(r, "card")) {
            List<String> parks = ids(p, "parkpotids");
            if (!r.s("parkpotid").isEmpty() && !parks.contains(r.s("parkpotid"))) continue;
            if (!r.s("parkpot_name").isEmpty() && !p.s("rule_name").contains(r.s("parkpot_name"))) continue;
            list.add(Rec.of("ruleid", p.i("ruleid"), "rule_name", p.s("rule_name"), "rule_detail", p.s("rule_detail"),
                    "fee_type", p.s("fee_type"), "canvip_days_card", 90, "content", content(p), "parkpotid", String.join(",", parks),
                    "vip_parklot_count", p.i("vip_parklot_count"), "vip_remain_count", p.i("vip_parklot_count"),
                    "is_dayparking", p.s("is_dayparking"), "open_time_json", p.s("open_time_json"), "plate_type_multi", ""));
        }
        Rec answer = new Rec();
        answer.put("list", r.page(list, answer, 10));
        answer.put("canvip_days_card", 90);
        return answer;
    }

    private static Object cardParkProducts(Req r) {
        List<Rec> list = new ArrayList<>();
        for (Rec p : cardParks(r)) {
            if (!r.s("rule_name").isEmpty() && !p.s("rule_name").contains(r.s("rule_name"))) continue;
            if (!r.s("parkpotid").isEmpty() && !ids(p, "parkpotids").contains(r.s("parkpotid"))) continue;
            list.add(Rec.of("ruleid", p.i("ruleid"), "rule_name", p.s("rule_name"), "rule_detail", p.s("rule_detail"),
                    "fee_type", p.s("fee_type"), "canvip_days_card", 90, "parkpotid_multi", String.join(",", ids(p, "parkpotids")),
                    "parkpointid_multi", String.join(",", ids(p, "parkpointids")), "content", content(p),
                    "vip_parklot_count", p.i("vip_parklot_count"), "vip_remain_count", p.i("vip_parklot_count")));
        }
        Rec answer = new Rec();
        answer.put("list", r.page(list, answer, 10));
        answer.put("vipcard_canvip_days", 90);
        return answer;
    }

    private static Object getGroupList(Req r) {
        List<Rec> list = new ArrayList<>();
        Rec mine = null;
        for (Rec g : r.state.list("groups")) {
            Rec x = Rec.of("groupid", g.s("groupid"), "groupname", g.s("groupname"));
            list.add(x);
            if (g.s("area_code").equals(r.s("area_code")) && mine == null) mine = x;
        }
        return Rec.of("groupid", mine == null ? "" : mine.s("groupid"), "groupname", mine == null ? "" : mine.s("groupname"),
                "total", list.size(), "list", list);
    }
}
