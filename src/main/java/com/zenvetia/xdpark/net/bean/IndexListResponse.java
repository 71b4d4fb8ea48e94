/*
 * Gathers the home-screen reply into one flat bean: a notice list, a CarouselInfo list, a total
 * count, and a long run of switch and setting values that feature code reads through the getters.
 * There is no logic beyond storing and returning values, so each switch is a raw string or int
 * whose meaning the caller decides. The carousel list is reachable through two getter and setter
 * pairs that share one field. A few fields are declared after their accessors, which Java permits
 * because methods may use fields declared anywhere in the class.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.CarouselInfo;

import java.io.Serializable;
import java.util.List;

public class IndexListResponse implements Serializable {

    /**
     * Generic fields such as type, context and url are stored exactly as set; nothing here
     * validates, trims or defaults them.
     */
    private String type;
    /**
     * Declared as int, so an unset count reads 0 rather than null, and a reader cannot tell a
     * missing count from a real zero.
     */
    private int totalcount;
    private String context;
    private String app_evaluate;
    /**
     * Null until setNotice runs; an absent list and an empty list are different states that
     * callers must both handle.
     */
    private List<String> notice;
    /**
     * Backs both getList/setList and getCarousel_list/setCarousel_list, so a write through either
     * pair is seen by reads through the other.
     */
    private List<CarouselInfo> carousel_list;

    private String url;
    private String roadside_vip;//路边停车会员
    private String parkpot_vip;//免密代扣
    private String module_discount;
    private String module_ev;
    private String module_roadside;
    private String pay_wxzff;//微信支付类型
    private String pay_zfbmm;//支付宝免密支付
    /**
     * Like most payment switches here this is a string; its accessors sit between the pay_zfbmm
     * getter and setter further down.
     */
    private String pay_ccbmm;
    /**
     * Switches from here on are strings, so a check written as "1".equals(value) stays false when
     * the value is null, while value.equals("1") would throw a NullPointerException.
     */
    private String pay_creditleave;
    private String pay_ebank;
    private String shop_discount;
    /**
     * Plain text flag; nothing in this class ties it to vehicle_bind_is_czrz or the czrz state
     * fields, so readers must combine them.
     */
    private String vehicle_certification;
    private String parkpot_vipcard_offline;//包期月卡支付
    private String parkpot_vipcard;
    private String module_chat;
    private String park_vipcard; //待免密扣款月卡是否显示
    private String roadside_prepay;//是否显示路边购买会员
    private String vehicle_bind_is_czrz;//车辆增加是否车主认证
    private String balance_refund;
    private String mobilenum_encryption_app;//app端是否打开手机号加密功能
    private String module_recharge_ecard;//e卡充值模块
    private String pay_wxdk;//微信代扣
    private String pay_zfbdk;//支付宝代扣
    private String app_map_showlevel;//地图定位图层显示等级
    private String module_his;
    private String credit_flag;//信用租开关
    private String credit_level;//信用等级门槛
    private String credit_need_auth;//信用租走第三方认证
    private String optunit_name;
    private String offline_refund;//线下退款开关,1开启
    /**
     * Unlike the other switches this is an int, so an unset value reads 0, not null, and it is
     * compared as a number.
     */
    private int is_charge;//是否储值状态
    /**
     * The plate value and its companion flag are separate fields; nothing here keeps the two
     * consistent with each other.
     */
    private String local_palte_no;
    private String is_local_palte_no;
    /**
     * Unlike the snake_case fields around them these two use camelCase; both are still strings, so
     * counts need parsing before any arithmetic.
     */
    private String hotInfoNum;
    private String hotAcNum;
    /**
     * The distance settings and the park-around flag are strings; any code comparing distances
     * must parse them first, and a blank or non-numeric value would fail that parse.
     */
    private String sys_assistant_recommend_distance_to_destination;
    private String sys_assistant_recommend_park_distance_to_destination;
    private String sys_assistant_recommend_tigger_distance;
    private String extra_assistant_recommend_park_around_destination;
    private String sys_business_duration_display_mode;
    private String extra_pay_ysfzf;
    /**
     * A page size kept as text; it must become a number before it can serve as a count.
     */
    private String sys_unpay_display_count_per_page;
    private String extra_zfbxcx_lanunch_zfbtczs_plugin;
    private String sys_hide_parking_business_limit_time;
    /**
     * Holds JSON as one unparsed string; readers decode it themselves, and null means no text was
     * set.
     */
    private String sys_app_pay_text_json;
    private String extra_module_disable_czapp;
    private String sys_parkpot_canvip_unbind_vehicle;
    private String extra_czapp_plate_type_26;
    /**
     * A URL kept as a plain string; nothing here checks its form.
     */
    private String sys_h5_rshare_parklot_url;

    /**
     * Reads sys_app_msg_push, whose declaration comes just below these accessors; the order has no
     * effect on behaviour.
     */
    public String getSys_app_msg_push() {
        return sys_app_msg_push;
    }

    public void setSys_app_msg_push(String sys_app_msg_push) {
        this.sys_app_msg_push = sys_app_msg_push;
    }

    /**
     * Declared after its own accessors; like the other switches it stays null until set.
     */
    private String sys_app_msg_push;
    private String czrz_state;
    private String czrz_msg_state;
    private String sys_free_period_after_pay;
    private String sys_app_banlance_tips_config;
    private String extra_roadside_group_vip;
    private String extra_pay_ysfmm;

    public String getSys_free_period_after_pay() {
        return sys_free_period_after_pay;
    }

    public void setSys_free_period_after_pay(String sys_free_period_after_pay) {
        this.sys_free_period_after_pay = sys_free_period_after_pay;
    }

    public String getSys_app_banlance_tips_config() {
        return sys_app_banlance_tips_config;
    }

    public void setSys_app_banlance_tips_config(String sys_app_banlance_tips_config) {
        this.sys_app_banlance_tips_config = sys_app_banlance_tips_config;
    }

    public String getExtra_roadside_group_vip() {
        return extra_roadside_group_vip;
    }

    public void setExtra_roadside_group_vip(String extra_roadside_group_vip) {
        this.extra_roadside_group_vip = extra_roadside_group_vip;
    }

    public String getExtra_pay_ysfmm() {
        return extra_pay_ysfmm;
    }

    public void setExtra_pay_ysfmm(String extra_pay_ysfmm) {
        this.extra_pay_ysfmm = extra_pay_ysfmm;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes alter this object's
     * notices.
     */
    public List<String> getNotice() {
        return notice;
    }

    /**
     * Keeps the caller's list reference as given; later changes to that list show through
     * getNotice.
     */
    public void setNotice(List<String> notice) {
        this.notice = notice;
    }

    /**
     * Alias of getCarousel_list over the same field; both names return the identical list object.
     */
    public List<CarouselInfo> getList() {
        return carousel_list;
    }

    /**
     * Overwrites the same field as setCarousel_list, so whichever setter runs last decides what
     * both getters return.
     */
    public void setList(List<CarouselInfo> carousel_list) {
        this.carousel_list = carousel_list;
    }

    public List<CarouselInfo> getCarousel_list() {
        return carousel_list;
    }

    /**
     * Shares storage with setList; passing null clears the carousel for both getters.
     */
    public void setCarousel_list(List<CarouselInfo> carousel_list) {
        this.carousel_list = carousel_list;
    }

    public String getHotAcNum() {
        return hotAcNum;
    }

    public void setHotAcNum(String hotAcNum) {
        this.hotAcNum = hotAcNum;
    }

    public String getHotInfoNum() {
        return hotInfoNum;
    }

    public void setHotInfoNum(String hotInfoNum) {
        this.hotInfoNum = hotInfoNum;
    }

    public String getIs_local_palte_no() {
        return is_local_palte_no;
    }

    public void setIs_local_palte_no(String is_local_palte_no) {
        this.is_local_palte_no = is_local_palte_no;
    }

    public String getLocal_palte_no() {
        return local_palte_no;
    }

    public void setLocal_palte_no(String local_palte_no) {
        this.local_palte_no = local_palte_no;
    }

    /**
     * Returns the primitive, so callers get 0 when the value was never set.
     */
    public int getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(int is_charge) {
        this.is_charge = is_charge;
    }

    /**
     * These accessors come before the optunitid declaration; as an int it reads 0 when unset,
     * which callers cannot tell from a real value of 0.
     */
    public int getOptunitid() {
        return optunitid;
    }

    public void setOptunitid(int optunitid) {
        this.optunitid = optunitid;
    }

    private int optunitid;

    public String getOptunit_name() {
        return optunit_name;
    }

    public void setOptunit_name(String optunit_name) {
        this.optunit_name = optunit_name;
    }

    /**
     * The is_pop accessors likewise precede the field, which stays null until setIs_pop runs.
     */
    public String getIs_pop() {
        return is_pop;
    }

    public void setIs_pop(String is_pop) {
        this.is_pop = is_pop;
    }

    private String is_pop;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public String getRoadside_vip() {
        return roadside_vip;
    }

    public void setRoadside_vip(String roadside_vip) {
        this.roadside_vip = roadside_vip;
    }

    public String getParkpot_vip() {
        return parkpot_vip;
    }

    public void setParkpot_vip(String parkpot_vip) {
        this.parkpot_vip = parkpot_vip;
    }

    public String getModule_discount() {
        return module_discount;
    }

    public void setModule_discount(String module_discount) {
        this.module_discount = module_discount;
    }

    public String getModule_ev() {
        return module_ev;
    }

    public void setModule_ev(String module_ev) {
        this.module_ev = module_ev;
    }

    public String getModule_roadside() {
        return module_roadside;
    }

    public void setModule_roadside(String module_roadside) {
        this.module_roadside = module_roadside;
    }

    public String getPay_wxzff() {
        return pay_wxzff;
    }

    public void setPay_wxzff(String pay_wxzff) {
        this.pay_wxzff = pay_wxzff;
    }

    /**
     * The pay_zfbmm getter and setter are split by the pay_ccbmm pair; each pair still reads and
     * writes only its own field.
     */
    public String getPay_zfbmm() {
        return pay_zfbmm;
    }

    public String getPay_ccbmm() {
        return pay_ccbmm;
    }

    public void setPay_ccbmm(String pay_ccbmm) {
        this.pay_ccbmm = pay_ccbmm;
    }

    public void setPay_zfbmm(String pay_zfbmm) {
        this.pay_zfbmm = pay_zfbmm;
    }

    public String getPay_creditleave() {
        return pay_creditleave;
    }

    public void setPay_creditleave(String pay_creditleave) {
        this.pay_creditleave = pay_creditleave;
    }

    public String getPay_ebank() {
        return pay_ebank;
    }

    public void setPay_ebank(String pay_ebank) {
        this.pay_ebank = pay_ebank;
    }

    public String getShop_discount() {
        return shop_discount;
    }

    public void setShop_discount(String shop_discount) {
        this.shop_discount = shop_discount;
    }

    public String getVehicle_certification() {
        return vehicle_certification;
    }

    public void setVehicle_certification(String vehicle_certification) {
        this.vehicle_certification = vehicle_certification;
    }

    public String getApp_evaluate() {
        return app_evaluate;
    }

    public void setApp_evaluate(String app_evaluate) {
        this.app_evaluate = app_evaluate;
    }

    public String getParkpot_vipcard_offline() {
        return parkpot_vipcard_offline;
    }

    public void setParkpot_vipcard_offline(String parkpot_vipcard_offline) {
        this.parkpot_vipcard_offline = parkpot_vipcard_offline;
    }

    public String getParkpot_vipcard() {
        return parkpot_vipcard;
    }

    public void setParkpot_vipcard(String parkpot_vipcard) {
        this.parkpot_vipcard = parkpot_vipcard;
    }

    public String getModule_chat() {
        return module_chat;
    }

    public void setModule_chat(String module_chat) {
        this.module_chat = module_chat;
    }

    public String getBalance_refund() {
        return balance_refund;
    }

    public void setBalance_refund(String balance_refund) {
        this.balance_refund = balance_refund;
    }

    public String getCzrz_state() {
        return czrz_state;
    }

    public void setCzrz_state(String czrz_state) {
        this.czrz_state = czrz_state;
    }

    public String getCzrz_msg_state() {
        return czrz_msg_state;
    }

    public void setCzrz_msg_state(String czrz_msg_state) {
        this.czrz_msg_state = czrz_msg_state;
    }

    public String getMobilenum_encryption_app() {
        return mobilenum_encryption_app;
    }

    public void setMobilenum_encryption_app(String mobilenum_encryption_app) {
        this.mobilenum_encryption_app = mobilenum_encryption_app;
    }

    public String getModule_recharge_ecard() {
        return module_recharge_ecard;
    }

    public void setModule_recharge_ecard(String module_recharge_ecard) {
        this.module_recharge_ecard = module_recharge_ecard;
    }

    public String getPay_wxdk() {
        return pay_wxdk;
    }

    public void setPay_wxdk(String pay_wxdk) {
        this.pay_wxdk = pay_wxdk;
    }

    public String getPay_zfbdk() {
        return pay_zfbdk;
    }

    public void setPay_zfbdk(String pay_zfbdk) {
        this.pay_zfbdk = pay_zfbdk;
    }

    /**
     * Returned as text; a display level must be parsed before a map can use it.
     */
    public String getApp_map_showlevel() {
        return app_map_showlevel;
    }

    public void setApp_map_showlevel(String app_map_showlevel) {
        this.app_map_showlevel = app_map_showlevel;
    }

    public String getModule_his() {
        return module_his;
    }

    public void setModule_his(String module_his) {
        this.module_his = module_his;
    }

    public String getCredit_flag() {
        return credit_flag;
    }

    public void setCredit_flag(String credit_flag) {
        this.credit_flag = credit_flag;
    }

    public String getCredit_level() {
        return credit_level;
    }

    public void setCredit_level(String credit_level) {
        this.credit_level = credit_level;
    }

    public String getCredit_need_auth() {
        return credit_need_auth;
    }

    public void setCredit_need_auth(String credit_need_auth) {
        this.credit_need_auth = credit_need_auth;
    }

    public String getRoadside_prepay() {
        return roadside_prepay;
    }

    public void setRoadside_prepay(String roadside_prepay) {
        this.roadside_prepay = roadside_prepay;
    }

    public String getOffline_refund() {
        return offline_refund;
    }

    public void setOffline_refund(String offline_refund) {
        this.offline_refund = offline_refund;
    }

    public String getPark_vipcard() {
        return park_vipcard;
    }

    public void setPark_vipcard(String park_vipcard) {
        this.park_vipcard = park_vipcard;
    }

    public String getVehicle_bind_is_czrz() {
        return vehicle_bind_is_czrz;
    }

    public void setVehicle_bind_is_czrz(String vehicle_bind_is_czrz) {
        this.vehicle_bind_is_czrz = vehicle_bind_is_czrz;
    }

    public String getExtra_assistant_recommend_park_around_destination() {
        return extra_assistant_recommend_park_around_destination;
    }

    public void setExtra_assistant_recommend_park_around_destination(String extra_assistant_recommend_park_around_destination) {
        this.extra_assistant_recommend_park_around_destination = extra_assistant_recommend_park_around_destination;
    }

    public String getSys_assistant_recommend_distance_to_destination() {
        return sys_assistant_recommend_distance_to_destination;
    }

    public void setSys_assistant_recommend_distance_to_destination(String sys_assistant_recommend_distance_to_destination) {
        this.sys_assistant_recommend_distance_to_destination = sys_assistant_recommend_distance_to_destination;
    }

    public String getSys_assistant_recommend_park_distance_to_destination() {
        return sys_assistant_recommend_park_distance_to_destination;
    }

    public void setSys_assistant_recommend_park_distance_to_destination(String sys_assistant_recommend_park_distance_to_destination) {
        this.sys_assistant_recommend_park_distance_to_destination = sys_assistant_recommend_park_distance_to_destination;
    }

    public String getSys_assistant_recommend_tigger_distance() {
        return sys_assistant_recommend_tigger_distance;
    }

    public void setSys_assistant_recommend_tigger_distance(String sys_assistant_recommend_tigger_distance) {
        this.sys_assistant_recommend_tigger_distance = sys_assistant_recommend_tigger_distance;
    }

    public String getExtra_pay_ysfzf() {
        return extra_pay_ysfzf;
    }

    public void setExtra_pay_ysfzf(String extra_pay_ysfzf) {
        this.extra_pay_ysfzf = extra_pay_ysfzf;
    }

    /**
     * An opaque string; this class defines no set of allowed modes, so unknown values pass through
     * untouched.
     */
    public String getSys_business_duration_display_mode() {
        return sys_business_duration_display_mode;
    }

    public void setSys_business_duration_display_mode(String sys_business_duration_display_mode) {
        this.sys_business_duration_display_mode = sys_business_duration_display_mode;
    }

    public String getSys_unpay_display_count_per_page() {
        return sys_unpay_display_count_per_page;
    }

    public void setSys_unpay_display_count_per_page(String sys_unpay_display_count_per_page) {
        this.sys_unpay_display_count_per_page = sys_unpay_display_count_per_page;
    }

    public String getExtra_zfbxcx_lanunch_zfbtczs_plugin() {
        return extra_zfbxcx_lanunch_zfbtczs_plugin;
    }

    public void setExtra_zfbxcx_lanunch_zfbtczs_plugin(String extra_zfbxcx_lanunch_zfbtczs_plugin) {
        this.extra_zfbxcx_lanunch_zfbtczs_plugin = extra_zfbxcx_lanunch_zfbtczs_plugin;
    }

    /**
     * Kept as text with no unit or format enforced here; readers decide how to interpret it.
     */
    public String getSys_hide_parking_business_limit_time() {
        return sys_hide_parking_business_limit_time;
    }

    public void setSys_hide_parking_business_limit_time(String sys_hide_parking_business_limit_time) {
        this.sys_hide_parking_business_limit_time = sys_hide_parking_business_limit_time;
    }

    /**
     * Returns the raw JSON text unchanged, so each reader decodes it separately.
     */
    public String getSys_app_pay_text_json() {
        return sys_app_pay_text_json;
    }

    public void setSys_app_pay_text_json(String sys_app_pay_text_json) {
        this.sys_app_pay_text_json = sys_app_pay_text_json;
    }

    public String getExtra_module_disable_czapp() {
        return extra_module_disable_czapp;
    }

    public void setExtra_module_disable_czapp(String extra_module_disable_czapp) {
        this.extra_module_disable_czapp = extra_module_disable_czapp;
    }

    public String getSys_parkpot_canvip_unbind_vehicle() {
        return sys_parkpot_canvip_unbind_vehicle;
    }

    public void setSys_parkpot_canvip_unbind_vehicle(String sys_parkpot_canvip_unbind_vehicle) {
        this.sys_parkpot_canvip_unbind_vehicle = sys_parkpot_canvip_unbind_vehicle;
    }

    public String getExtra_czapp_plate_type_26() {
        return extra_czapp_plate_type_26;
    }

    public void setExtra_czapp_plate_type_26(String extra_czapp_plate_type_26) {
        this.extra_czapp_plate_type_26 = extra_czapp_plate_type_26;
    }

    /**
     * Like every accessor in this class, it returns or replaces the field with no checks.
     */
    public String getSys_h5_rshare_parklot_url() {
        return sys_h5_rshare_parklot_url;
    }

    public void setSys_h5_rshare_parklot_url(String sys_h5_rshare_parklot_url) {
        this.sys_h5_rshare_parklot_url = sys_h5_rshare_parklot_url;
    }
}
