package com.zenvetia.xdpark.common;

import android.content.Context;
import android.os.Environment;

import com.zenvetia.xdpark.app.XdParkApp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the app: the pages of the web server, the local folders, the service phone and the
 * switches that select the map and the home layout.
 * WEBBASE_PATH1 and INFORMATION_URL are replaced by VariantTypeActivity when the server
 * environment changes; the other pages keep the release web server.
 */
public class Constants {

    /* ----------------------------- 开关 ----------------------------- */

    /**
     * true: Baidu map (MapFragment and the Baidu screens); false: AMap.
     */
    public static final boolean IS_BAIDUMAP = true;
    /**
     * true: every marker stays visible when a park is clicked; false: only the clicked and the
     * recommended park.
     */
    public static final boolean IS_MARKVISIBLE = false;
    /**
     * Shows the share icon on the My tab.
     */
    public static final boolean IS_SHARE = true;
    /**
     * Home layout: 1 banner in the panel and the vehicle cards in the content list, else swapped.
     */
    public static final int HOMETYPE = 1;
    /**
     * The screen that started a WeChat app payment, set before the payment is sent (1 parking fee,
     * 2 prepay, 3 recharge, 6 monthly card, 7 roadside monthly card, 8 shared parking, 9 one card,
     * 10 integration, 11 charging), so the payment result goes back to it.
     */
    public static int WXPAY_TYPE = 0;
    /**
     * Seconds between two update checks of UpdateService.
     */
    public static final int CHECK_UPDATE_INTERVAL = 60 * 60;

    /* ----------------------------- 本地 ----------------------------- */

    /**
     * District shown until a location result arrives; it is one of Dictionary.AREA_NAMES_STR.
     */
    public static final String DEFAULT_CITY = "江岸区";
    /**
     * Plate prefix of the local city; the home index answer replaces it (local_palte_no).
     */
    public static String START_CARNUM = "鄂A";
    /**
     * 停车服务电话
     */
    public static final String PHONENUM = "027-12345678";
    /**
     * Plate type code to its name (GA 24.7).
     */
    public static final Map<String, String> CarType = new HashMap<>();

    static {
        CarType.put("01", "大型汽车");
        CarType.put("02", "小型汽车");
        CarType.put("03", "使馆汽车");
        CarType.put("04", "领馆汽车");
        CarType.put("05", "境外汽车");
        CarType.put("06", "外籍汽车");
        CarType.put("07", "普通摩托车");
        CarType.put("08", "轻便摩托车");
        CarType.put("15", "挂车");
        CarType.put("16", "教练汽车");
        CarType.put("23", "警用汽车");
        CarType.put("26", "香港入出境车");
        CarType.put("27", "澳门入出境车");
        CarType.put("51", "大型新能源汽车");
        CarType.put("52", "小型新能源汽车");
    }

    /* ----------------------------- 网页 ----------------------------- */

    /**
     * Web server of the H5 pages.
     */
    public static String WEBBASE_PATH1 = "https://web-release.example/xdipp-web-zx";
    /**
     * News detail; the mobile number follows.
     */
    public static String INFORMATION_URL = WEBBASE_PATH1 + "/#/pages/app/detail?mobilenum=";

    public static final String WEB_RELEASE = "https://web-release.example/xdipp-web-zx";
    //使用规则与停车服务协议
    public static final String DEFAULT_PROTOCOL = WEB_RELEASE + "/#/pages/agreement/protocol";
    //隐私政策
    public static final String DEFAULT_PRIVACY = WEB_RELEASE + "/#/pages/agreement/privacy";
    //帮助中心; "?&rtrt=<random>" follows
    public static final String DEFAULT_HELP = WEB_RELEASE + "/#/pages/help/index";
    //信息积分
    public static final String DEFAULT_XXJF = WEB_RELEASE + "/#/pages/app/integral";
    //无感支付协议
    public static final String DEFAULT_AUTOPAY = WEB_RELEASE + "/#/pages/agreement/autopay";
    //共享停车用户协议
    public static final String DEFAULT_CFTCXY = WEB_RELEASE + "/#/pages/agreement/share";
    //订购须知
    public static final String DEFAULT_GOUKAXZ = WEB_RELEASE + "/#/pages/agreement/order";
    //包月服务协议
    public static final String DEFAULT_JBBYPRIVACY_JB = WEB_RELEASE + "/#/pages/agreement/monthly";
    //包月必知
    public static final String DEFAULT_JBBYPRIVACY_JBPIC = WEB_RELEASE + "/#/pages/agreement/monthlyNotice";
    //车场简介; the parkpot id follows
    public static final String DEFAULT_PARKPOTJJ = WEB_RELEASE + "/#/pages/park/intro?parkpotid=";
    //信用分规则与协议
    public static final String DEFAULT_XYFGZXY = WEB_RELEASE + "/#/pages/agreement/creditRule";
    //信用分用户授权协议
    public static final String DEFAULT_XYFSQXY = WEB_RELEASE + "/#/pages/agreement/creditAuth";
    //路内包月
    public static final String ROADMONTHLY_URL = WEB_RELEASE + "/#/pages/agreement/roadMonthly";
    //月卡购买须知
    public static final String ROADMONTHLYPAY_URL = WEB_RELEASE + "/#/pages/agreement/roadMonthlyPay";
    //电子发票; "?token=<mobile>&..." follows
    public static final String INVOICE_URL = WEB_RELEASE + "/invoice/index.html";
    //充值活动; "activityid=..&mobilenum=.." follows
    public static final String RECHARGE_URL = WEB_RELEASE + "/#/pages/activity/recharge?";
    //充值说明
    public static final String RECHARGE_URL2 = WEB_RELEASE + "/#/pages/agreement/recharge";
    //推荐有礼; the mobile number follows
    public static final String REFERRAL_URL = WEB_RELEASE + "/#/pages/activity/referral?mobilenum=";
    //在线客服; "from=1&utoken=..&secretKey=.." follows
    public static final String CHATAPP_ADDRESS = WEB_RELEASE + "/chat/index.html?";
    //分享下载页
    public static final String SHARE_DOWNLOAD_URL2 = WEB_RELEASE + "/download/index.html";

    /* ----------------------------- 目录 ----------------------------- */

    /**
     * Root folder of the app's files: XdPark in the app's external files folder.
     */
    public static final String ROOT_PATH = rootPath();
    //照片
    public static final String PHOTO_PATH = ROOT_PATH + "/photo";
    //头像拍照
    public static final String PHOTONAME = PHOTO_PATH + "/head.jpg";
    //头像裁剪
    public static final String CROPPHOTO_DIR = PHOTO_PATH + "/crop";
    //车辆认证照片
    public static final String PHOTOCARVERIFY_SECOND = PHOTO_PATH + "/carverify_second.jpg";
    //自动登记
    public static final String AUTOREGIST_DIR = ROOT_PATH + "/autoregist";
    //残疾车辆认证
    public static final String DISABLEDCAR_DIR = ROOT_PATH + "/disabledcar";
    //意见反馈
    public static final String FEEDBACK_DIR = ROOT_PATH + "/feedback";
    //在线客服
    public static final String CHAT_DIR = ROOT_PATH + "/chat";
    //升级安装包
    public static final String UPDATE_PATH = ROOT_PATH + "/update";
    //崩溃日志
    public static final String CRASH_PATH = ROOT_PATH + "/crash";

    private static String rootPath() {
        File base = null;
        Context context = XdParkApp.getInstance();
        if (context != null) {
            base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            base = Environment.getExternalStorageDirectory();
        }
        return new File(base, XdParkApp.APP_FOLDER_NAME).getAbsolutePath();
    }
}
