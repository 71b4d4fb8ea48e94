// Replacement for the xdpark operator's server (not reachable): accounts, sessions, cars, settings.
package server;

import server.XdparkGateway.Fail;
import server.XdparkGateway.Req;
import server.XdparkState.Account;
import server.XdparkState.Rec;
import server.XdparkState.Session;

import java.util.ArrayList;
import java.util.List;

import static server.XdparkGateway.op;

/**
 * Account operations: SMS codes, login by code, password or fingerprint, registration, passwords,
 * settings, account info and closing; the cars of an account; credit and rights.
 */
final class XdparkAccountOps {
    private XdparkAccountOps() {
    }

    static void register() {
        op("/account/getPin", false, XdparkAccountOps::getPin);
        op("/vehicle/getPinByCz", false, XdparkAccountOps::getPin);
        op("/account/Login", false, XdparkAccountOps::login);
        op("/account/registeredAccount", false, XdparkAccountOps::registeredAccount);
        op("/account/setPassword", false, XdparkAccountOps::setPassword);
        op("/account/getAccountInfo", true, r -> r.state.userBean(r.account()));
        op("/account/saveAccountInfo", true, XdparkAccountOps::saveAccountInfo);
        op("/account/logout", false, r -> {
            if (r.session != null) r.state.sessions.remove(r.session.id);
            return null;
        });
        op("/account/getLoginWayByPhone", false, XdparkAccountOps::getLoginWayByPhone);
        op("/account/settingSwitch", true, XdparkAccountOps::settingSwitch);
        op("/account/closeAccountInfo", true, XdparkAccountOps::closeAccount);
        op("/account/saveAccountXylc", true, r -> {
            r.account().user.put("creditleave_agrstate", r.s("creditleave_agrstate"));
            return null;
        });
        op("/account/getAccountRightList", true, r -> Rec.of("list", r.state.rights(r.account())));
        op("/account/getAccountCredit", true, XdparkAccountOps::getAccountCredit);
        op("/account/toCheckOpenAccountCredit", true, r -> r.account().creditOpened
                ? Rec.of("is_permit", "0", "msg", "信用分已开通")
                : Rec.of("is_permit", "1", "msg", "可以开通信用分"));
        op("/account/toInitAccountCredit", true, r -> {
            Account a = r.account();
            if (a.creditOpened) throw new Fail("信用分已开通");
            a.creditOpened = true;
            return null;
        });
        op("/vehicle/getVehicleList", true, XdparkAccountOps::getVehicleList);
        op("/vehicle/bindVehicle", true, XdparkAccountOps::bindVehicle);
        op("/vehicle/unBindVehicle", true, XdparkAccountOps::unBindVehicle);
        op("/vehicle/settingAutoPaySwitch", true, r -> carSwitch(r, "is_auto_pay"));
        op("/vehicle/toSetHideBusinessSwitch", true, r -> carSwitch(r, "is_hide_business"));
        op("/vehicle/toSetMsgPushSwitch", true, r -> carSwitch(r, "is_msg_push"));
        op("/vehicle/authenticationVehicleByLicense", true, r -> {
            r.need("img_path", "行驶证照片");
            return authenticate(r);
        });
        op("/vehicle/authenticationVehicleByHand", true, r -> {
            r.need("owner_name", "车辆所有人");
            if (r.need("idcard_no", "身份证号").length() != 18) throw new Fail("身份证号格式错误");
            if (r.need("vin", "车辆识别代号").length() < 6) throw new Fail("车辆识别代号格式错误");
            return authenticate(r);
        });
        op("/vehicle/toApplySpecialVehicleCheck", true, XdparkAccountOps::applySpecialCheck);
        op("/vehicle/getSpecialVehicleCheckInfo", true, r -> {
            Rec c = r.account().specialCheck;
            return c == null ? Rec.of("apply_state", 0) : c;
        });
    }

    private static Object getPin(Req r) throws Fail {
        String mobile = r.need("mobilenum", "手机号");
        String type = r.s("type");
        Account a = r.state.account(mobile);
        if (r.name.endsWith("getPinByCz")) {
            r.account();
        } else if (type.equals("3") && a != null) {
            throw new Fail("该手机号已注册");
        } else if ((type.equals("4") || type.equals("6")) && a == null) {
            throw new Fail("该手机号未注册");
        }
        int length = r.i("pinlength", 6);
        String code = r.state.digits(length == 4 ? 4 : 6);
        r.state.smsCodes.put(mobile, code);
        // The code only goes to standard output on this machine; an operator's server would send
        // it to the phone by SMS.
        System.out.println("[xdpark sms] " + mobile + ": 验证码 " + code);
        return null;
    }

    private static void checkPin(Req r, String mobile) throws Fail {
        String pin = r.s("pin").trim();
        if (pin.isEmpty()) throw new Fail("请输入验证码");
        if (!pin.equals(r.state.smsCodes.get(mobile))) throw new Fail("验证码错误");
        r.state.smsCodes.remove(mobile);
    }

    private static Object login(Req r) throws Fail {
        String mobile = r.need("mobilenum", "手机号");
        Account a = r.state.account(mobile);
        switch (r.s("login_type")) {
            case "2":
                if (a == null || a.password == null) throw new Fail("账号未设置登录密码");
                if (!a.password.equals(r.s("account_pwd"))) throw new Fail("账号或密码错误");
                break;
            case "3":
                if (a == null || !"1".equals(a.switches.get("fingerprintlogin"))) throw new Fail("未开启指纹登录");
                break;
            default:
                checkPin(r, mobile);
                if (a == null) a = r.state.createAccount(mobile);
        }
        a.switches.put("clientid", r.s("clientid"));
        a.switches.put("phone_brand", r.s("phone_brand"));
        r.state.logout(mobile);
        Session s = r.state.login(a);
        return Rec.of("session_key", s.key, "session_id", s.id, "server_time", XdparkState.time(System.currentTimeMillis()),
                "canvirtual", "0", "referral_state", "", "referral_errorinfo", "");
    }

    private static Object registeredAccount(Req r) throws Fail {
        String mobile = r.need("mobilenum", "手机号");
        if (r.state.account(mobile) != null) throw new Fail("该手机号已注册");
        String pwd = r.need("account_pwd", "密码");
        checkPin(r, mobile);
        Account a = r.state.createAccount(mobile);
        a.password = pwd;
        Session s = r.state.login(a);
        return Rec.of("session_key", s.key, "session_id", s.id, "server_time", XdparkState.time(System.currentTimeMillis()));
    }

    /**
     * type "1" set the first password, "2" forgotten (SMS code), "3" change (SMS code).
     */
    private static Object setPassword(Req r) throws Fail {
        String type = r.s("type");
        String pwd = r.need("pwd", "密码");
        Account a;
        if (type.equals("2")) {
            a = r.state.account(r.need("mobilenum", "手机号"));
            if (a == null) throw new Fail("该手机号未注册");
            checkPin(r, a.mobile());
        } else {
            a = r.account();
            if (type.equals("3")) checkPin(r, a.mobile());
            else if (a.password != null) throw new Fail("已设置登录密码");
        }
        a.password = pwd;
        return null;
    }

    private static Object saveAccountInfo(Req r) throws Fail {
        Account a = r.account();
        for (String k : new String[]{"nickname", "birthday", "head_simg_path", "head_mimg_path"}) {
            if (r.params.containsKey(k)) a.user.put(k, r.s(k));
        }
        if (r.params.containsKey("sex")) a.user.put("sex", r.i("sex", 0));
        return r.state.userBean(a);
    }

    private static Object getLoginWayByPhone(Req r) {
        Account a = r.state.account(r.s("mobilenum"));
        boolean finger = a != null && "1".equals(a.switches.get("fingerprintlogin"))
                && r.s("equipmentid").equals(a.switches.getOrDefault("equipmentid", r.s("equipmentid")));
        return Rec.of("login_pwd", a != null && a.password != null ? "1" : "0", "login_fingerprint", finger ? "1" : "0",
                "login_brushface", "0");
    }

    private static Object settingSwitch(Req r) throws Fail {
        Account a = r.account();
        for (String k : new String[]{"fingerprintlogin", "is_msg_push", "is_sms_push", "preferential_pay", "equipmentid", "key"}) {
            if (r.params.containsKey(k)) a.switches.put(k, r.s(k));
        }
        // The login manager names the fingerprint switch login_fingerprint.
        if (r.params.containsKey("login_fingerprint")) a.switches.put("fingerprintlogin", r.s("login_fingerprint"));
        return null;
    }

    private static Object closeAccount(Req r) throws Fail {
        Account a = r.account();
        if (a.balance() > 0) throw new Fail("账户余额未退还,请先申请余额退款");
        for (Rec car : a.cars) r.state.plateOwners.remove(car.s("plate_type") + "|" + car.s("plate_no"));
        r.state.accounts.remove(a.mobile());
        r.state.logout(a.mobile());
        return null;
    }

    private static Object getAccountCredit(Req r) throws Fail {
        Account a = r.account();
        int paidLate = 0;
        for (Rec car : a.cars) {
            for (Rec b : r.state.businessesOf(car.s("plate_no"), car.s("plate_type"))) {
                if (!r.state.parked(b) && r.state.due(b) > 0) paidLate++;
            }
        }
        int score = a.creditOpened ? Math.max(350, 700 - paidLate * 50) : 0;
        return Rec.of("accountid", a.user.i("accountid"), "realname_state", a.creditOpened ? "1" : "0",
                "credit_score", score, "score_update_time", XdparkState.time(System.currentTimeMillis()),
                "allow_creditleave", score >= 600 ? "1" : "0", "can_creditleave", score >= 600 ? "1" : "0",
                "cantleave_info", score >= 600 ? "" : paidLate > 0 ? "存在欠费记录" : "未开通信用分",
                "open_flag", a.creditOpened ? "1" : "0", "credit_level", score >= 650 ? "A" : score >= 600 ? "B" : "C");
    }

    // ---- cars ----

    static Rec car(Account a, String plateNo, String plateType) {
        for (Rec c : a.cars) {
            if (c.s("plate_no").equals(plateNo) && (plateType.isEmpty() || c.s("plate_type").equals(plateType))) return c;
        }
        return null;
    }

    private static Object getVehicleList(Req r) throws Fail {
        Account a = r.account();
        List<Rec> list = new ArrayList<>();
        int unpayPark = 0, unpayRoad = 0;
        for (Rec car : a.cars) {
            Rec current = null;
            int repay = 0;
            for (Rec b : r.state.businessesOf(car.s("plate_no"), car.s("plate_type"))) {
                if (r.state.parked(b)) current = b;
                else if (r.state.due(b) > 0) {
                    repay++;
                    if (b.s("business_type").equals("1")) unpayRoad++;
                    else unpayPark++;
                }
            }
            Rec v = current == null ? new Rec() : r.state.businessItem(current);
            v.putAll(car.out());
            if (current == null) {
                v.put("park_state", "0");
                v.put("business_type", "");
            }
            v.put("repay_count", repay);
            list.add(v);
        }
        return Rec.of("total", list.size(), "list", list, "unpay_num_parkpot", unpayPark, "unpay_num_roadside", unpayRoad,
                "repaycount_warn", unpayPark + unpayRoad > 0 ? 1 : 0);
    }

    private static Object bindVehicle(Req r) throws Fail {
        Account a = r.account();
        String plateNo = r.need("plate_no", "车牌号").toUpperCase();
        String plateType = r.s("plate_type").isEmpty() ? "02" : r.s("plate_type");
        if (car(a, plateNo, plateType) != null) throw new Fail("该车辆已绑定");
        // The code is optional: AddCarActivity keeps its code field hidden and sends an empty pin.
        if (!r.s("pin").trim().isEmpty()) checkPin(r, a.mobile());
        String owner = r.state.plateOwners.get(plateType + "|" + plateNo);
        if (owner != null && !owner.equals(a.mobile())) throw new Fail(110069, "该车辆已被他人绑定");
        if (a.cars.size() >= 5) throw new Fail("最多可绑定5辆车");
        a.cars.add(Rec.of("plate_no", plateNo, "plate_type", plateType, "is_auto_pay", "0", "is_hide_business", "0",
                "is_msg_push", "1", "authenticated_state", "0", "agr_state", "0", "last_pay_time", ""));
        r.state.plateOwners.put(plateType + "|" + plateNo, a.mobile());
        return null;
    }

    private static Object unBindVehicle(Req r) throws Fail {
        Account a = r.account();
        Rec c = car(a, r.s("plate_no"), r.s("plate_type"));
        if (c == null) throw new Fail("未绑定该车辆");
        a.cars.remove(c);
        r.state.plateOwners.remove(c.s("plate_type") + "|" + c.s("plate_no"));
        return null;
    }

    private static Object carSwitch(Req r, String key) throws Fail {
        Rec c = car(r.account(), r.s("plate_no"), r.s("plate_type"));
        if (c == null) throw new Fail("未绑定该车辆");
        c.put(key, r.s(key).equals("1") ? "1" : "0");
        return null;
    }

    /**
     * Certification of a plate by licence photo or by the licence's owner, ID number and VIN typed
     * in (check_type "2" a car being bound, "1" an appeal against another account's binding): the
     * plate moves to this account, authenticated.
     */
    private static Object authenticate(Req r) throws Fail {
        Account a = r.account();
        String plateNo = r.need("plate_no", "车牌号").toUpperCase();
        String plateType = r.s("plate_type").isEmpty() ? "02" : r.s("plate_type");
        String owner = r.state.plateOwners.get(plateType + "|" + plateNo);
        if (owner != null && !owner.equals(a.mobile())) {
            Account other = r.state.account(owner);
            if (other != null) other.cars.remove(car(other, plateNo, plateType));
        }
        Rec c = car(a, plateNo, plateType);
        if (c == null) {
            c = Rec.of("plate_no", plateNo, "plate_type", plateType, "is_auto_pay", "0", "is_hide_business", "0",
                    "is_msg_push", "1", "agr_state", "0", "last_pay_time", "");
            a.cars.add(c);
        }
        c.put("authenticated_state", "1");
        r.state.plateOwners.put(plateType + "|" + plateNo, a.mobile());
        return null;
    }

    private static Object applySpecialCheck(Req r) throws Fail {
        Account a = r.account();
        Rec c = Rec.of("apply_state", 1, "pid", r.state.next(), "check_status", "0", "check_reason", "");
        for (String k : new String[]{"plate_no", "plate_type", "special_card_no", "idcard_no", "start_time", "end_time",
                "special_card_img_path", "vehicle_img_path", "idcard_img_path", "driver_img_path", "driver_no"}) {
            c.put(k, r.s(k));
        }
        if (car(a, r.s("plate_no"), r.s("plate_type")) == null) throw new Fail("请先绑定该车辆");
        r.need("special_card_no", "残疾证号");
        a.specialCheck = c;
        return null;
    }
}
