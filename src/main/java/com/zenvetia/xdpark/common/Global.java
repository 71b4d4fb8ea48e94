/*
 * Process-wide values live in public static fields with no methods or locking: the session and
 * device identity, the last known location and the region settings. Each field keeps its default
 * until some other code assigns it, so anything that reads it earlier sees that default. The
 * switch settings start as "0". Settings that hold numbers are still kept as text.
 */
package com.zenvetia.xdpark.common;

import com.baidu.mapapi.model.LatLng;
import com.zenvetia.xdpark.net.bean.WalletTips;

/**
 * Process-wide state: the session, the device, the last location and the region settings that the
 * home index returns (most of them are also kept in MMKV under the same name and read back from
 * there where they are used). The switches are "1" on and "0" off.
 */
public class Global {

    /* ----------------------------- 会话 ----------------------------- */

    //版本号 (versionName)
    public static String version = "";
    //是否登录
    public static boolean logined = false;
    //会话id, -1 without a session
    public static int sessionid = -1;
    //会话秘钥
    public static String key = "YOUR_DEFAULT_KEY";
    //服务器时间
    public static String servertime = "";
    //个推 clientid
    public static String clientId = "";
    //设备号 (UTDID)
    public static String imei = "";
    /**
     * Starts empty, like the other device identity strings.
     */
    public static String imsi = "";
    //被推荐人注册状态
    public static String referral_state = "";
    //推荐人奖励到账失败的原因
    public static String referral_errorinfo = "";
    //拒绝了存储权限
    public static boolean hasRefuseWRPermission = false;

    /* ----------------------------- 定位 ----------------------------- */

    public static LatLng mLocation;
    /**
     * Text of the last known location; empty until one is stored, while mLocation stays null until
     * then.
     */
    public static String mLocAddress = "";
    //当前行政区
    public static String mLocDistrict = Constants.DEFAULT_CITY;

    /* ----------------------------- 区域设置 ----------------------------- */

    public static int Is_Charge = 0;
    /**
     * The region settings held as int start at 0 and empty text, not at the "0" text of the
     * switches below.
     */
    public static int Is_Optunitwallet = 0;
    public static int Optunitid = 0;
    public static String Optunit_name = "";
    public static String Roadside_vip = "0";
    public static String app_evaluate = "0";
    /**
     * A number kept as text: a reader that needs it as a number must parse it, e.g. "17.0" gives
     * 17.0.
     */
    public static String app_map_showlevel = "17.0";
    public static String balance_refund = "0";
    public static String offline_refund = "0";
    public static String credit_flag = "0";
    public static String credit_level = "";
    public static String credit_need_auth = "0";
    public static String czrz_state = "0";
    public static String czrz_msg_state = "0";
    public static String vehicle_bind_is_czrz = "0";
    public static String mobilenum_encryption_app = "0";
    public static String module_chat = "0";
    public static String module_discount = "0";
    public static String module_ev = "0";
    public static String module_his = "0";
    public static String module_recharge_ecard = "0";
    public static String module_roadside = "0";
    public static String park_vipcard = "0";
    public static String parkpot_vip = "0";
    public static String parkpot_vipcard = "0";
    public static String parkpot_vipcard_offline = "0";
    public static String shop_discount = "0";
    public static String roadside_prepay = "0";
    public static String pay_ccbmm = "0";
    public static String pay_creditleave = "0";
    public static String pay_ebank = "0";
    public static String pay_wxdk = "0";
    public static String pay_wxzff = "0";
    public static String pay_ysfmm = "0";
    public static String pay_zfbdk = "0";
    public static String pay_zfbmm = "0";
    public static String extra_pay_ysfzf = "0";
    public static String extra_module_disable_czapp = "0";
    public static String extra_roadside_group_vip = "0";
    public static String extra_czapp_plate_type_26 = "0";
    public static String extra_zfbxcx_lanunch_zfbtczs_plugin = "0";
    public static String extra_assistant_recommend_park_around_destination = "0";
    public static String sys_assistant_recommend_distance_to_destination = "0";
    public static String sys_assistant_recommend_park_distance_to_destination = "0";
    public static String sys_assistant_recommend_tigger_distance = "0";
    public static String sys_business_duration_display_mode = "0";
    public static String sys_free_period_after_pay = "0";
    /**
     * Unlike the switches around it, this starts as an empty string, not "0".
     */
    public static String sys_hide_parking_business_limit_time = "";
    public static String sys_parkpot_canvip_unbind_vehicle = "0";
    /**
     * Another count held as text; "100" has to be parsed before it can be used as a number.
     */
    public static String sys_unpay_display_count_per_page = "100";
    public static String sys_app_msg_push = "0";
    /**
     * Empty until assigned, so a reader must handle a blank address.
     */
    public static String sys_h5_rshare_parklot_url = "";
    //支付方式 (JSON list of AppPayInfo)
    public static String sys_app_pay_text_json = "";
    //钱包提示
    public static WalletTips sWalletTips = new WalletTips();
}
