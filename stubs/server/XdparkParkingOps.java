// Replacement for the xdpark operator's server (not reachable): car parks, parking records, fees.
package server;

import server.XdparkGateway.Fail;
import server.XdparkGateway.Req;
import server.XdparkState.Account;
import server.XdparkState.Rec;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.XdparkGateway.op;

/**
 * Car parks, roadside sections, hubs and schools found by position or name; nearby places of
 * each kind of the map (chargers: the charging stations); hospital parking
 * bookings on outpatient appointments; parking records of a plate or of the account's cars
 * (current stay, arrears, history), their fees from the rule and the times, details, hiding,
 * evaluation; plate queries and self-registration at a berth.
 */
final class XdparkParkingOps {
    /** Metres within which a school counts as near. */
    static final int SCHOOL_NEAR = 5000;

    private XdparkParkingOps() {
    }

    static void register() {
        op("/parkpot/getParkListAll", false, r -> parkList(r, all(r), false));
        op("/parkpot/getParkpotListByGps", false, r -> parkList(r, near(r, all(r)), true));
        op("/parkpot/getParkpotListByGps2", false, r -> parkList(r, near(r, all(r)), true));
        op("/parkpot/getMapPoiList", false, XdparkParkingOps::getMapPoiList);
        op("/parkpot/getMapPoiTypeList", false, r -> Rec.of("top_list", r.state.list("map_poi_types_top"),
                "more_list", r.state.list("map_poi_types_more")));
        op("/parkpot/getParkpotListByName", false, XdparkParkingOps::getParkpotListByName);
        op("/parkpot/getParkpotListByHub", false, XdparkParkingOps::getParkpotListByHub);
        op("/parkpot/getParkpotListBySchool", false, XdparkParkingOps::getParkpotListBySchool);
        op("/parkpot/getParklotCountByParkpotid", false, XdparkParkingOps::getParklotCount);
        op("/parkpot/getHubList", false, XdparkParkingOps::getHubList);
        op("/parkpot/getAgreementParpotListByPage", true, XdparkParkingOps::getAgreementParkpots);
        op("/parkpot/getReserveOrderListByPage", true, XdparkParkingOps::getReserveOrders);
        op("/parkpot/toCancelReserveParking", true, XdparkParkingOps::cancelReserve);
        op("/parkpot/getOutpatientOrderStatus", true, r -> outpatientStatus(r, hub(r)));
        op("/parkpot/toReserveParking", true, XdparkParkingOps::reserveParking);
        op("/parkpot/getSchoolList", true, XdparkParkingOps::getSchoolList);
        op("/business/getBusinessListByHphm", true, XdparkParkingOps::getBusinessListByHphm);
        op("/business/getBusinessListByPage", true, XdparkParkingOps::getBusinessListByPage);
        op("/business/getBusinessInfo", true, XdparkParkingOps::getBusinessInfo);
        op("/business/getParkpotBusinessInfo", true, XdparkParkingOps::getParkpotBusinessInfo);
        op("/business/getParkpotBusinessFee", true, XdparkParkingOps::getParkpotBusinessFee);
        op("/business/getParkpotBusinessFeeV2", true, XdparkParkingOps::getParkpotBusinessFee);
        op("/business/getMqParkpotBusinessFeeByRequestid", true, XdparkParkingOps::getFeeByRequestid);
        op("/business/getRoadCalculateFee", true, XdparkParkingOps::getRoadCalculateFee);
        op("/business/toHideBusiness", true, r -> {
            business(r).put("_hidden", true);
            return null;
        });
        op("/business/toSaveBusinessRegist", true, XdparkParkingOps::saveBusinessRegist);
        op("/business/getAccountEvaluate", true, XdparkParkingOps::getAccountEvaluate);
        op("/business/toSaveAccountEvaluate", true, XdparkParkingOps::saveAccountEvaluate);
        op("/business/getDissatisfiedTypeList", true, r -> Rec.of("list", r.state.list("dissatisfied_types")));
        op("/vehicle/getVehicleByHphm", true, XdparkParkingOps::getVehicleByHphm);
        op("/vehicle/getMyHphmList", true, r -> Rec.of("list", r.account().hphms));
        op("/vehicle/delMyHphmList", true, r -> {
            r.account().hphms.removeIf(h -> h.s("plate_no").equals(r.s("plate_no")) && h.s("plate_type").equals(r.s("plate_type")));
            return null;
        });
        op("/vehicle/getRepayCountByHphm", true, r -> {
            int n = 0;
            for (Rec b : r.state.businessesOf(r.s("plate_no"), r.s("plate_type"))) {
                if (!r.state.parked(b) && r.state.due(b) > 0) n++;
            }
            return Rec.of("repay_count", n);
        });
        op("/vehicle/getParkInfoByHphm", true, XdparkParkingOps::getParkInfoByHphm);
    }

    // ---- places ----

    static double lng(Req r) {
        return r.d("longitude", 0) != 0 ? r.d("longitude", 0) : r.d("longitude_local", 0);
    }

    static double lat(Req r) {
        return r.d("latitude", 0) != 0 ? r.d("latitude", 0) : r.d("latitude_local", 0);
    }

    /**
     * Metres between two points.
     */
    static int distance(double lng1, double lat1, double lng2, double lat2) {
        if ((lng1 == 0 && lat1 == 0) || (lng2 == 0 && lat2 == 0)) return 0;
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) (2 * r * Math.asin(Math.sqrt(a)));
    }

    /**
     * Car parks and roadside sections as ParkPotInfo, with free spaces of the moment.
     */
    static List<Rec> all(Req r) {
        List<Rec> list = new ArrayList<>();
        for (Rec p : r.state.list("parkpots")) list.add(parkpotInfo(r, p, false));
        for (Rec p : r.state.list("parkpoints")) list.add(parkpotInfo(r, p, true));
        return list;
    }

    static Rec parkpotInfo(Req r, Rec p, boolean roadside) {
        Rec info = new Rec();
        String id = roadside ? p.s("parkpointid") : p.s("parkpotid");
        int used = 0;
        for (Rec b : r.state.businesses) {
            if (r.state.parked(b) && id.equals(roadside ? b.s("parkpointid") : b.s("parkpotid"))) used++;
        }
        Rec rule = r.state.find("rules", "ruleid", p.s("ruleid"));
        Rec g = r.state.group(p.s("groupid"));
        info.put("parkpotid", id);
        info.put("parkpotname", roadside ? p.s("parkpoint_name") : p.s("parkpotname"));
        info.put("address", p.s("address"));
        info.put("baidulo", p.d("lng"));
        info.put("baidula", p.d("lat"));
        info.put("gcj_lo", p.d("lng"));
        info.put("gcj_la", p.d("lat"));
        info.put("parkpotclassify", roadside ? "01" : "2");
        info.put("parkpot_classify", roadside ? "01" : "2");
        info.put("parkpot_classify_name", roadside ? "路边停车" : "停车场");
        info.put("type", roadside ? "1" : "2");
        info.put("parkpottype", roadside ? "1" : "2");
        info.put("groupid", p.s("groupid"));
        info.put("groupname", g == null ? "" : g.s("groupname"));
        info.put("total_parklot_count", p.i("total"));
        info.put("free_parklot_count", Math.max(0, p.i("total") - used));
        info.put("free_time", rule == null ? 0 : rule.i("free_minutes"));
        info.put("hour_fee", rule == null ? 0 : rule.i("hour_fee"));
        info.put("rate_hour", rule == null ? 0 : rule.i("hour_fee"));
        info.put("price", rule == null ? 0 : rule.i("hour_fee") / 100.0);
        info.put("charge_rule", rule == null ? "" : rule.s("desc"));
        info.put("telephone", p.s("telephone"));
        info.put("can_vip", p.s("can_vip").isEmpty() ? "0" : p.s("can_vip"));
        info.put("is_charge", p.s("is_charge").isEmpty() ? "0" : p.s("is_charge"));
        info.put("is_aggreement", p.s("is_aggreement").isEmpty() ? "0" : p.s("is_aggreement"));
        info.put("is_share", p.s("is_share").isEmpty() ? "0" : p.s("is_share"));
        info.put("is_reserve", p.s("is_reserve").isEmpty() ? "0" : p.s("is_reserve"));
        info.put("is_hospital_reserve", p.s("is_hospital_reserve").isEmpty() ? "0" : p.s("is_hospital_reserve"));
        info.put("distance", distance(lng(r), lat(r), p.d("lng"), p.d("lat")));
        info.put("_hubs", p.get("hubids"));
        info.put("_schools", p.get("schoolids"));
        return info;
    }

    /**
     * Within distance metres of the request's position (distance -1 or 0: all), nearest first.
     */
    static List<Rec> near(Req r, List<Rec> list) {
        int max = r.i("distance", -1);
        List<Rec> out = new ArrayList<>();
        for (Rec p : list) {
            if (max <= 0 || lng(r) == 0 || p.i("distance") <= max) out.add(p);
        }
        if (r.s("parkpot_type").equals("1") || r.s("parkpot_type").equals("2")) {
            out.removeIf(p -> !p.s("type").equals(r.s("parkpot_type")));
        }
        out.sort(Comparator.comparingInt(p -> p.i("distance")));
        return out;
    }

    static Object parkList(Req r, List<Rec> list, boolean x) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : list) out.add(p.out());
        return Rec.of("total", out.size(), "list", out);
    }

    /**
     * Places of one kind (map poi type) within distance metres of the request's position (distance
     * -1 or 0: all), nearest first: chargers ("3") are the charging stations, the other kinds the
     * seed's map_pois of that type.
     */
    private static Object getMapPoiList(Req r) {
        String type = r.s("type");
        List<Rec> places = new ArrayList<>();
        if (type.equals("3")) {
            for (Rec s : r.state.list("stations")) {
                places.add(Rec.of("poi_name", s.s("station_name"), "address", s.s("station_address"), "lng", s.d("lng"), "lat", s.d("lat")));
            }
        } else {
            for (Rec p : r.state.list("map_pois")) if (p.s("type").equals(type)) places.add(p);
        }
        int max = r.i("distance", -1);
        List<Rec> list = new ArrayList<>();
        for (Rec p : places) {
            int d = distance(lng(r), lat(r), p.d("lng"), p.d("lat"));
            if (max > 0 && lng(r) != 0 && d > max) continue;
            list.add(Rec.of("poi_name", p.s("poi_name"), "type", type, "address", p.s("address"), "baidulo", p.d("lng"),
                    "baidula", p.d("lat"), "gcj_lo", p.d("lng"), "gcj_la", p.d("lat"), "distance", d));
        }
        list.sort(Comparator.comparingInt(p -> p.i("distance")));
        return Rec.of("total", list.size(), "list", list);
    }

    private static Object getParkpotListByName(Req r) {
        String name = r.s("parkpot_name").trim();
        List<Rec> list = new ArrayList<>();
        for (Rec p : all(r)) {
            if (name.isEmpty() || p.s("parkpotname").contains(name) || p.s("address").contains(name)) list.add(p.out());
        }
        return Rec.of("totalcount", list.size(), "list", list);
    }

    private static Object getParkpotListByHub(Req r) {
        String hubid = r.s("hubid");
        List<Rec> list = new ArrayList<>();
        for (Rec p : near(r, all(r))) {
            Object hubs = p.get("_hubs");
            if (hubs instanceof List && ((List<?>) hubs).stream().anyMatch(h -> XdparkGateway.str(h).equals(hubid))) list.add(p.out());
        }
        return Rec.of("total", list.size(), "list", list);
    }

    private static Object getParkpotListBySchool(Req r) {
        String schoolid = r.s("schoolid");
        List<Rec> list = new ArrayList<>();
        for (Rec p : near(r, all(r))) {
            Object schools = p.get("_schools");
            if (schools instanceof List && ((List<?>) schools).stream().anyMatch(h -> XdparkGateway.str(h).equals(schoolid))) list.add(p.out());
        }
        return Rec.of("list", list);
    }

    private static Object getParklotCount(Req r) throws Fail {
        for (Rec p : all(r)) {
            if (p.s("parkpotid").equals(r.s("parkpotid"))) {
                return Rec.of("free_parklot_count", p.i("free_parklot_count"), "total_parklot_count", p.i("total_parklot_count"));
            }
        }
        throw new Fail("停车场不存在");
    }

    private static Object getHubList(Req r) {
        String type = r.s("hub_type"), name = r.s("hub_name").trim(), tag = r.s("tag").trim();
        List<Rec> list = new ArrayList<>();
        for (Rec h : r.state.list("hubs")) {
            if (!type.isEmpty() && !h.s("hub_type").equals(type)) continue;
            if (!name.isEmpty() && !h.s("hub_name").contains(name)) continue;
            if (!tag.isEmpty() && !h.s("tag_str").contains(tag)) continue;
            Rec out = new Rec(h);
            out.put("distance", distance(lng(r), lat(r), h.d("longitude"), h.d("latitude")));
            list.add(out);
        }
        list.sort(Comparator.comparingInt(h -> h.i("distance")));
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Rec> page = r.page(list, answer, 10);
        return Rec.of("total", list.size(), "list", page);
    }

    private static Object getAgreementParkpots(Req r) {
        String name = r.s("parkpot_name").trim();
        List<Rec> list = new ArrayList<>();
        for (Rec p : r.state.list("parkpots")) {
            if (p.s("is_aggreement").equals("1") && (name.isEmpty() || p.s("parkpotname").contains(name))) {
                list.add(Rec.of("parkpotid", p.s("parkpotid"), "parkpot_name", p.s("parkpotname"), "address", p.s("address")));
            }
        }
        Rec answer = new Rec();
        answer.put("list", r.page(list, answer, 15));
        return answer;
    }

    /**
     * The account's hospital parking bookings (toReserveParking) whose day lies within start_time
     * and end_time; a booking whose day has passed is done ("2").
     */
    private static Object getReserveOrders(Req r) throws Fail {
        Account a = r.account();
        String from = XdparkVipOps.day(r.s("start_time")), to = XdparkVipOps.day(r.s("end_time"));
        String today = XdparkState.date(System.currentTimeMillis());
        List<Rec> list = new ArrayList<>();
        for (Rec o : r.state.reserves) {
            if (!o.s("_kind").equals("hub") || !o.s("_mobilenum").equals(a.mobile())) continue;
            if (!from.isEmpty() && o.s("order_date").compareTo(from) < 0) continue;
            if (!to.isEmpty() && o.s("order_date").compareTo(to) > 0) continue;
            Rec out = o.out();
            if (o.s("status").equals("1") && o.s("order_date").compareTo(today) < 0) {
                out.put("status", "2");
                out.put("is_cancel", "0");
            }
            list.add(out);
        }
        Rec answer = new Rec();
        answer.put("list", r.page(list, answer, 10));
        return answer;
    }

    private static Object cancelReserve(Req r) throws Fail {
        Account a = r.account();
        String today = XdparkState.date(System.currentTimeMillis());
        for (Rec o : r.state.reserves) {
            if (o.s("orderid").equals(r.s("orderid")) && o.s("_mobilenum").equals(a.mobile())) {
                if (!o.s("is_cancel").equals("1") || o.s("order_date").compareTo(today) < 0) throw new Fail("该预约不可取消");
                o.put("status", "3");
                o.put("is_cancel", "0");
                o.put("remark", "已取消");
                return null;
            }
        }
        throw new Fail("预约不存在");
    }

    static Rec hub(Req r) throws Fail {
        Rec hub = r.state.find("hubs", "hubid", r.s("hubid"));
        if (hub == null) throw new Fail("医院不存在");
        return hub;
    }

    static String alias(Rec hub) {
        return hub.s("outpatient_order_alias").isEmpty() ? "门诊预约" : hub.s("outpatient_order_alias");
    }

    /**
     * The hospital's outpatient appointment outpatient_no (seed outpatient_orders, its day
     * days_ahead of today): status "1" with its time while it is today or later and no parking is
     * booked on it yet, else "0" with the reason.
     */
    static Rec outpatientStatus(Req r, Rec hub) throws Fail {
        r.account();
        String no = r.need("outpatient_no", alias(hub)).toUpperCase();
        for (Rec o : r.state.list("outpatient_orders")) {
            if (!o.s("hubid").equals(hub.s("hubid")) || !o.s("outpatient_no").equalsIgnoreCase(no)) continue;
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, o.i("days_ahead"));
            String date = XdparkState.date(day.getTimeInMillis());
            if (date.compareTo(XdparkState.date(System.currentTimeMillis())) < 0) {
                return Rec.of("status", "0", "outpatient_time", date + " " + o.s("time"), "msg", "该" + alias(hub) + "已过期");
            }
            for (Rec b : r.state.reserves) {
                if (b.s("_kind").equals("hub") && b.s("_hubid").equals(hub.s("hubid")) && b.s("outpatient_no").equalsIgnoreCase(no)
                        && b.s("status").equals("1")) {
                    return Rec.of("status", "0", "outpatient_time", date + " " + o.s("time"), "msg", "该" + alias(hub) + "已预约停车");
                }
            }
            return Rec.of("status", "1", "outpatient_time", date + " " + o.s("time"), "msg", "");
        }
        return Rec.of("status", "0", "outpatient_time", "", "msg", "未查询到该" + alias(hub) + ",请核对后重新输入");
    }

    /**
     * A parking space at a hospital's car park (is_hospital_reserve) on the day of a valid
     * outpatient appointment; it is listed by getReserveOrderListByPage.
     */
    private static Object reserveParking(Req r) throws Fail {
        Account a = r.account();
        Rec hub = hub(r);
        Rec p = r.state.parkpot(r.s("parkpotid"));
        if (p == null || !p.s("is_hospital_reserve").equals("1") || !XdparkVipOps.ids(p, "hubids").contains(hub.s("hubid"))) {
            throw new Fail("该停车场不支持就医预约停车");
        }
        String plate = r.need("plate_no", "车牌号");
        Rec status = outpatientStatus(r, hub);
        if (!status.s("status").equals("1")) throw new Fail(status.s("msg"));
        String date = XdparkVipOps.day(status.s("outpatient_time"));
        if (!r.s("order_date").isEmpty() && !XdparkVipOps.day(r.s("order_date")).equals(date)) throw new Fail("预约日期与" + alias(hub) + "日期不符");
        r.state.reserves.add(0, Rec.of("orderid", r.state.serial("R"), "hub_name", hub.s("hub_name"), "parkpotid", p.s("parkpotid"),
                "parkpot_name", p.s("parkpotname"), "plate_no", plate, "plate_type", r.s("plate_type"),
                "outpatient_no", r.s("outpatient_no").trim().toUpperCase(), "create_time", XdparkState.time(System.currentTimeMillis()),
                "status", "1", "remark", "请于" + date + "就诊当日入场", "order_date", date, "outpatient_order_alias", alias(hub),
                "baidu_lo", p.d("lng"), "baidu_la", p.d("lat"), "gcj_lo", p.d("lng"), "gcj_la", p.d("lat"), "longitude", p.d("lng"),
                "latitude", p.d("lat"), "is_cancel", "1", "_kind", "hub", "_hubid", hub.s("hubid"), "_mobilenum", a.mobile()));
        return null;
    }

    /**
     * Schools (seed schools) within SCHOOL_NEAR metres of the request's position (all without
     * one), nearest first; no operation binds a school to an account, so the bound list is empty.
     */
    private static Object getSchoolList(Req r) throws Fail {
        r.account();
        List<Rec> near = new ArrayList<>();
        for (Rec s : r.state.list("schools")) {
            int d = distance(lng(r), lat(r), s.d("lng"), s.d("lat"));
            if (d > SCHOOL_NEAR) continue;
            near.add(Rec.of("schoolid", s.s("schoolid"), "school_name", s.s("school_name"), "address", s.s("address"),
                    "baidu_lo", s.d("lng"), "baidu_la", s.d("lat"), "distance", d));
        }
        near.sort(Comparator.comparingInt(s -> s.i("distance")));
        return Rec.of("is_enter", near.isEmpty() ? "0" : "1", "is_bind", "0", "school_bind_list", new ArrayList<Rec>(),
                "school_near_list", near);
    }

    // ---- parking records ----

    /**
     * The records of the account's cars, oldest first.
     */
    static List<Rec> businessesOfCars(Req r, Account a) {
        List<Rec> out = new ArrayList<>();
        for (Rec b : r.state.businesses) {
            for (Rec c : a.cars) {
                if (c.s("plate_no").equals(b.s("plate_no")) && c.s("plate_type").equals(b.s("plate_type"))) {
                    out.add(b);
                    break;
                }
            }
        }
        return out;
    }

    /**
     * The parking records of the account's cars of one kind (type "3" roadside, "4" car park),
     * newest first, without those deleted (toHideBusiness).
     */
    private static Object getBusinessListByPage(Req r) throws Fail {
        String kind = r.s("type").equals("3") ? "1" : r.s("type").equals("4") ? "2" : "";
        List<Rec> list = new ArrayList<>();
        for (Rec b : businessesOfCars(r, r.account())) {
            if (b.get("_hidden") == Boolean.TRUE || (!kind.isEmpty() && !b.s("business_type").equals(kind))) continue;
            list.add(0, b);
        }
        Rec answer = new Rec();
        List<Rec> items = new ArrayList<>();
        for (Rec b : r.page(list, answer, 10)) items.add(r.state.businessItem(b));
        answer.put("list", items);
        return answer;
    }

    static Rec business(Req r) throws Fail {
        Rec b = r.state.business(r.s("uuid"));
        if (b == null) throw new Fail("停车记录不存在");
        return b;
    }

    private static Object getBusinessListByHphm(Req r) throws Fail {
        String type = r.s("type");
        long from = XdparkState.parseDate(r.s("start_time"));
        long to = XdparkState.parseDate(r.s("end_time"));
        List<Rec> due = new ArrayList<>();
        int repayment = 0;
        // without a plate: the records of all the account's cars
        List<Rec> records = r.s("plate_no").isEmpty() ? businessesOfCars(r, r.account()) : r.state.businessesOf(r.s("plate_no"), r.s("plate_type"));
        for (Rec b : records) {
            if (r.state.parked(b) || r.state.due(b) == 0) continue;
            if (!type.isEmpty() && !b.s("business_type").equals(type)) continue;
            if (from > 0 && b.l("_start") < from) continue;
            if (to > 0 && b.l("_start") >= to + 86400000L) continue;
            due.add(b);
            repayment += r.state.due(b);
        }
        Rec answer = new Rec();
        List<Rec> page = r.page(due, answer, 100);
        Map<String, Rec> groups = new LinkedHashMap<>();
        for (Rec b : page) {
            String key = b.s("business_type").equals("1") ? b.s("groupid") : b.s("parkpotid");
            Rec g = groups.computeIfAbsent(key, k -> Rec.of("park_name", b.s("business_type").equals("1") ? b.s("group_name") : b.s("park_name"),
                    "parkpotid", b.s("parkpotid"), "is_allpay", "0", "invoice_name", "", "invoice_entityid", "", "list", new ArrayList<Rec>()));
            @SuppressWarnings("unchecked")
            List<Rec> items = (List<Rec>) g.get("list");
            items.add(r.state.businessItem(b));
        }
        answer.put("list", new ArrayList<>(groups.values()));
        answer.put("repayment_total", repayment);
        answer.put("is_hide_business", "0");
        answer.put("is_quickpay_secret", "0");
        return answer;
    }

    private static Object getBusinessInfo(Req r) throws Fail {
        Rec b = business(r);
        Rec p = r.state.parkpoint(b.s("parkpointid"));
        Rec item = r.state.businessItem(b);
        item.put("parkpoint_name", p == null ? b.s("park_name") : p.s("parkpoint_name"));
        item.put("img_list", b.containsKey("_imgs") ? b.get("_imgs") : new ArrayList<String>());
        item.put("holding_time", item.i("holding_second")); // the record's detail reads seconds
        return item;
    }

    private static Object getParkpotBusinessInfo(Req r) throws Fail {
        Rec b = business(r);
        Rec item = r.state.businessItem(b);
        item.put("parkpot_name", b.s("park_name"));
        item.put("issuggest", b.containsKey("_evaluate") ? "1" : "0");
        item.put("hasthirdpay", "0");
        item.put("holding_time", item.i("holding_second")); // the record's detail reads seconds
        return item;
    }

    /**
     * The fee of a stay as of now; preferential_time (minutes of a time coupon) is taken off the
     * stay. Also kept under a requestid for getMqParkpotBusinessFeeByRequestid.
     */
    private static Object getParkpotBusinessFee(Req r) throws Fail {
        Rec b = business(r);
        int total = r.state.total(b);
        int minutes = r.i("preferential_time", 0);
        int preferential = 0;
        if (minutes > 0) {
            int reduced = XdparkState.fee(r.state.ruleOf(b), b.l("_start"), r.state.end(b) - minutes * 60000L);
            preferential = Math.min(r.state.due(b), total - reduced);
        }
        String requestid = r.state.serial("Q");
        String outTradeNo = r.state.serial("T");
        // payment is what was paid already: the app asks payment_total - (payment + pay_preferential).
        Rec fee = Rec.of("payment", b.i("_paid"), "payment_total", total, "pay_preferential", preferential,
                "requestid", requestid, "service_type", "1", "out_trade_totalfee", total, "out_trade_no", outTradeNo,
                "out_trade_time", XdparkState.time(System.currentTimeMillis()), "end_time", XdparkState.time(r.state.end(b)),
                "result_code", "0");
        b.put("_fee_" + requestid, fee);
        b.put("_out_trade_no", outTradeNo);
        return fee;
    }

    private static Object getFeeByRequestid(Req r) throws Fail {
        for (Rec b : r.state.businesses) {
            Object fee = b.get("_fee_" + r.s("requestid"));
            if (fee != null) return fee;
        }
        throw new Fail("计费请求不存在");
    }

    private static Object getRoadCalculateFee(Req r) throws Fail {
        Rec b = business(r);
        return Rec.of("end_time", XdparkState.time(r.state.end(b)), "holding_time", (int) ((r.state.end(b) - b.l("_start")) / 60000L),
                "payment", r.state.due(b), "payment_total", r.state.total(b), "paymenttotal", r.state.total(b),
                "pay_preferential", b.i("_preferential"), "activityid", 0);
    }

    /**
     * A car reports itself at a roadside berth: a stay starts now at the section that has the berth.
     */
    private static Object saveBusinessRegist(Req r) throws Fail {
        r.account();
        String berth = r.need("parklotnum", "泊位号").toUpperCase();
        String plateNo = r.need("plate_no", "车牌号").toUpperCase();
        for (Rec b : r.state.businessesOf(plateNo, r.s("plate_type"))) {
            if (r.state.parked(b)) throw new Fail("该车辆已在停车中");
        }
        for (Rec p : r.state.list("parkpoints")) {
            Object berths = p.get("berths");
            if (berths instanceof List && ((List<?>) berths).contains(berth)) {
                for (Rec b : r.state.businesses) {
                    if (r.state.parked(b) && berth.equals(b.s("parklotnum")) && p.s("parkpointid").equals(b.s("parkpointid"))) {
                        throw new Fail("该泊位已有车辆停放");
                    }
                }
                Rec b = r.state.newBusiness(plateNo, r.s("plate_type"), "", p.s("parkpointid"), berth, System.currentTimeMillis());
                b.put("_imgs", XdparkGateway.GSON.fromJson(r.s("img_list").isEmpty() ? "[]" : r.s("img_list"), List.class));
                return null;
            }
        }
        throw new Fail("泊位号不存在");
    }

    private static Object getAccountEvaluate(Req r) throws Fail {
        Rec b = business(r);
        Object e = b.get("_evaluate");
        return e == null ? Rec.of("is_evaluate", "0", "business_type", b.s("business_type")) : e;
    }

    private static Object saveAccountEvaluate(Req r) throws Fail {
        Rec b = business(r);
        if (b.containsKey("_evaluate")) throw new Fail("该停车记录已评价");
        String dissatisfied = r.s("dissatisfied_type");
        String names = "";
        for (Rec t : r.state.list("dissatisfied_types")) {
            if (("," + dissatisfied + ",").contains("," + t.s("dissatisfied_type") + ",")) {
                names += (names.isEmpty() ? "" : ",") + t.s("dissatisfied_name");
            }
        }
        b.put("_evaluate", Rec.of("is_evaluate", "1", "business_type", r.s("business_type"), "evaluate_type", r.s("evaluate_type"),
                "dissatisfied_type", dissatisfied, "dissatisfied_name", names, "evaluate_content", r.s("evaluate_content"),
                "evaluate_time", XdparkState.time(System.currentTimeMillis())));
        return null;
    }

    // ---- plate queries ----

    private static Object getVehicleByHphm(Req r) throws Fail {
        Account a = r.account();
        String plateNo = r.need("hphm", "车牌号").toUpperCase();
        String plateType = r.s("hpzl").isEmpty() ? "02" : r.s("hpzl");
        a.hphms.removeIf(h -> h.s("plate_no").equals(plateNo) && h.s("plate_type").equals(plateType));
        a.hphms.add(0, Rec.of("plate_no", plateNo, "plate_type", plateType));
        Rec car = XdparkAccountOps.car(a, plateNo, plateType);
        return Rec.of("is_bind", car == null ? "0" : "1", "is_hide_business", car == null ? "0" : car.s("is_hide_business"));
    }

    private static Object getParkInfoByHphm(Req r) {
        Rec latest = null;
        for (Rec b : r.state.businessesOf(r.s("plate_no"), r.s("plate_type"))) {
            if (r.state.parked(b)) latest = b;
        }
        Rec v = latest == null ? Rec.of("park_state", "0") : r.state.businessItem(latest);
        v.put("plate_no", r.s("plate_no"));
        v.put("plate_type", r.s("plate_type"));
        return v;
    }
}
