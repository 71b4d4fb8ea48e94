/*
 * Holds system parameters as raw Strings, one per setting, covering pay channels, module switches,
 * map display values and login options. Nothing here turns a value into a boolean or number, so
 * callers compare the text themselves. A field that was never set stays null, so call equals on
 * the literal rather than on the field to avoid a NullPointerException. Unlike the other beans
 * here it does not implement Serializable, so writing an instance through Java serialization
 * throws NotSerializableException.
 */
package com.zenvetia.xdpark.net.bean;

public class SysParametersResponse {

    /**
     * The getters return each field as is with no fallback, so each of them returns null for a
     * parameter that was never set.
     */
    private String local_palte_no;
    private String vehicle_certification;
    /**
     * Three pay channel values, for business, recharge and vip, each kept separately and never
     * defaulted from one another.
     */
    private String pay_channel_business;
    private String pay_channel_recharge;
    private String pay_channel_vip;
    /**
     * The roadside and parkpot vip values are stored independently of each other.
     */
    private String roadside_vip;
    private String parkpot_vip;
    /**
     * The discount, ev and roadside module values; module_chat, module_recharge_ecard and
     * module_his further down take the same raw-String form.
     */
    private String module_discount;
    private String module_ev;
    private String module_roadside;
    /**
     * pay_wxzff, pay_zfbmm, pay_ccbmm, pay_creditleave and pay_ebank are independent Strings with
     * no link to the pay channel fields above.
     */
    private String pay_wxzff;
    private String pay_zfbmm;
    private String pay_ccbmm;
    private String pay_creditleave;
    private String pay_ebank;
    private String shop_discount;
    /**
     * czrz_state and czrz_msg_state are separate fields, and setting one leaves the other
     * untouched.
     */
    private String czrz_state;
    private String czrz_msg_state;
    /**
     * Stored as text like the rest; this class applies no masking or encryption and keeps exactly
     * the value it is given.
     */
    private String mobilenum_encryption_app;
    private String app_evaluate;
    /**
     * parkpot_vipcard_offline and parkpot_vipcard are two separate values, and no precedence
     * between them is defined here.
     */
    private String parkpot_vipcard_offline;
    private String parkpot_vipcard;
    private String module_chat;
    private String balance_refund;
    private String module_recharge_ecard;
    /**
     * Map display settings are kept as Strings even where they may hold numbers, so a caller
     * needing a number must parse the text and handle a null or non-numeric value.
     */
    private String app_map_showmode;
    private String app_map_showlevel;
    private String module_his;
    /**
     * pay_wxdk and pay_zfbdk are stored apart from the earlier pay fields and are not derived from
     * them.
     */
    private String pay_wxdk;
    private String pay_zfbdk;
    /**
     * A login option stored as raw text like every other parameter.
     */
    private String login_sms_add_verify_code;

    public String getLocal_palte_no() {
        return local_palte_no;
    }

    public void setLocal_palte_no(String local_palte_no) {
        this.local_palte_no = local_palte_no;
    }

    public String getVehicle_certification() {
        return vehicle_certification;
    }

    public void setVehicle_certification(String vehicle_certification) {
        this.vehicle_certification = vehicle_certification;
    }

    public String getPay_channel_business() {
        return pay_channel_business;
    }

    public void setPay_channel_business(String pay_channel_business) {
        this.pay_channel_business = pay_channel_business;
    }

    public String getPay_channel_recharge() {
        return pay_channel_recharge;
    }

    public void setPay_channel_recharge(String pay_channel_recharge) {
        this.pay_channel_recharge = pay_channel_recharge;
    }

    public String getPay_channel_vip() {
        return pay_channel_vip;
    }

    public void setPay_channel_vip(String pay_channel_vip) {
        this.pay_channel_vip = pay_channel_vip;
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

    public String getPay_zfbmm() {
        return pay_zfbmm;
    }

    public void setPay_zfbmm(String pay_zfbmm) {
        this.pay_zfbmm = pay_zfbmm;
    }

    public String getPay_ccbmm() {
        return pay_ccbmm;
    }

    public void setPay_ccbmm(String pay_ccbmm) {
        this.pay_ccbmm = pay_ccbmm;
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

    public String getModule_recharge_ecard() {
        return module_recharge_ecard;
    }

    public void setModule_recharge_ecard(String module_recharge_ecard) {
        this.module_recharge_ecard = module_recharge_ecard;
    }
    public String getApp_map_showmode() {
        return app_map_showmode;
    }

    public void setApp_map_showmode(String app_map_showmode) {
        this.app_map_showmode = app_map_showmode;
    }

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

    public String getLogin_sms_add_verify_code() {
        return login_sms_add_verify_code;
    }

    public void setLogin_sms_add_verify_code(String login_sms_add_verify_code) {
        this.login_sms_add_verify_code = login_sms_add_verify_code;
    }
}
