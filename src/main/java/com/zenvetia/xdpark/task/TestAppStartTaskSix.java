/*
 * Restores stored region settings into static Global fields, on a worker thread after
 * TestAppStartTaskTwo, with needWait true. Each stored key has the same name as its Global field.
 * The two int settings use getInt with the current value as default; every String setting goes
 * through read. Each fallback is the field's current value, so a setting never stored keeps what
 * Global already holds.
 */
package com.zenvetia.xdpark.task;

import android.text.TextUtils;

import com.aice.appstartfaster.task.AppStartTask;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the region settings that HomeFragment.storeRegionSetting kept in MMKV back into Global, so
 * they hold the last server values from the start, before the home index answers again.
 */
public class TestAppStartTaskSix extends AppStartTask {

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        try {
            // For ints, a missing key keeps the current Global value, but a stored 0 does replace
            // it.
            Global.Is_Charge = MMKVUtils.getInt("is_charge", Global.Is_Charge);
            Global.Optunitid = MMKVUtils.getInt("optunitid", Global.Optunitid);
            // From here every String field goes through read. For example, a stored "1" replaces
            // the field, while a missing key or a stored "" keeps the old value, so this task can
            // never set a field to empty.
            Global.Optunit_name = read("optunit_name", Global.Optunit_name);
            Global.Roadside_vip = read("roadside_vip", Global.Roadside_vip);
            Global.parkpot_vip = read("parkpot_vip", Global.parkpot_vip);
            Global.module_discount = read("module_discount", Global.module_discount);
            Global.module_ev = read("module_ev", Global.module_ev);
            Global.module_roadside = read("module_roadside", Global.module_roadside);
            Global.pay_wxzff = read("pay_wxzff", Global.pay_wxzff);
            Global.pay_zfbmm = read("pay_zfbmm", Global.pay_zfbmm);
            Global.pay_creditleave = read("pay_creditleave", Global.pay_creditleave);
            Global.pay_ebank = read("pay_ebank", Global.pay_ebank);
            Global.shop_discount = read("shop_discount", Global.shop_discount);
            Global.app_evaluate = read("app_evaluate", Global.app_evaluate);
            Global.parkpot_vipcard_offline = read("parkpot_vipcard_offline", Global.parkpot_vipcard_offline);
            Global.parkpot_vipcard = read("parkpot_vipcard", Global.parkpot_vipcard);
            Global.module_chat = read("module_chat", Global.module_chat);
            Global.balance_refund = read("balance_refund", Global.balance_refund);
            Global.czrz_state = read("czrz_state", Global.czrz_state);
            Global.czrz_msg_state = read("czrz_msg_state", Global.czrz_msg_state);
            Global.mobilenum_encryption_app = read("mobilenum_encryption_app", Global.mobilenum_encryption_app);
            Global.module_recharge_ecard = read("module_recharge_ecard", Global.module_recharge_ecard);
            Global.app_map_showlevel = read("app_map_showlevel", Global.app_map_showlevel);
            Global.module_his = read("module_his", Global.module_his);
            Global.pay_ccbmm = read("pay_ccbmm", Global.pay_ccbmm);
            Global.pay_wxdk = read("pay_wxdk", Global.pay_wxdk);
            Global.pay_zfbdk = read("pay_zfbdk", Global.pay_zfbdk);
            Global.credit_flag = read("credit_flag", Global.credit_flag);
            Global.credit_level = read("credit_level", Global.credit_level);
            Global.credit_need_auth = read("credit_need_auth", Global.credit_need_auth);
            Global.roadside_prepay = read("roadside_prepay", Global.roadside_prepay);
            Global.offline_refund = read("offline_refund", Global.offline_refund);
            Global.park_vipcard = read("park_vipcard", Global.park_vipcard);
            Global.vehicle_bind_is_czrz = read("vehicle_bind_is_czrz", Global.vehicle_bind_is_czrz);
            // Long keys are used as they stand; a misspelt key would just miss the stored value
            // and leave the field unchanged.
            Global.extra_assistant_recommend_park_around_destination = read("extra_assistant_recommend_park_around_destination", Global.extra_assistant_recommend_park_around_destination);
            Global.sys_assistant_recommend_distance_to_destination = read("sys_assistant_recommend_distance_to_destination", Global.sys_assistant_recommend_distance_to_destination);
            Global.sys_assistant_recommend_park_distance_to_destination = read("sys_assistant_recommend_park_distance_to_destination", Global.sys_assistant_recommend_park_distance_to_destination);
            Global.sys_assistant_recommend_tigger_distance = read("sys_assistant_recommend_tigger_distance", Global.sys_assistant_recommend_tigger_distance);
            Global.extra_pay_ysfzf = read("extra_pay_ysfzf", Global.extra_pay_ysfzf);
            Global.sys_business_duration_display_mode = read("sys_business_duration_display_mode", Global.sys_business_duration_display_mode);
            Global.sys_unpay_display_count_per_page = read("sys_unpay_display_count_per_page", Global.sys_unpay_display_count_per_page);
            Global.extra_zfbxcx_lanunch_zfbtczs_plugin = read("extra_zfbxcx_lanunch_zfbtczs_plugin", Global.extra_zfbxcx_lanunch_zfbtczs_plugin);
            Global.pay_ysfmm = read("pay_ysfmm", Global.pay_ysfmm);
            Global.sys_hide_parking_business_limit_time = read("sys_hide_parking_business_limit_time", Global.sys_hide_parking_business_limit_time);
            Global.sys_app_pay_text_json = read("sys_app_pay_text_json", Global.sys_app_pay_text_json);
            Global.extra_module_disable_czapp = read("extra_module_disable_czapp", Global.extra_module_disable_czapp);
            Global.extra_roadside_group_vip = read("extra_roadside_group_vip", Global.extra_roadside_group_vip);
            Global.sys_parkpot_canvip_unbind_vehicle = read("sys_parkpot_canvip_unbind_vehicle", Global.sys_parkpot_canvip_unbind_vehicle);
            Global.extra_czapp_plate_type_26 = read("extra_czapp_plate_type_26", Global.extra_czapp_plate_type_26);
            Global.sys_h5_rshare_parklot_url = read("sys_h5_rshare_parklot_url", Global.sys_h5_rshare_parklot_url);
            Global.sys_app_msg_push = read("sys_app_msg_push", Global.sys_app_msg_push);
        } catch (Exception e) {
            // All assignments share one try. If one read throws, the fields before it keep their
            // restored values and the rest keep their in-memory values; the error is logged and
            // start-up goes on.
            LogUtils.e("Task:", "region settings: " + e.getMessage());
        }
        LogUtils.i("Task:", "TestAppStartTaskSix执行耗时: " + (System.currentTimeMillis() - start));
    }

    /**
     * The stored value, or the current one when nothing (or "") is stored.
     */
    private static String read(String key, String current) {
        // The "" default merges a missing key with an empty one. TextUtils.isEmpty also counts a
        // null result as empty, so that falls back to current too.
        String value = MMKVUtils.getString(key, "");
        return TextUtils.isEmpty(value) ? current : value;
    }

    @Override
    public List<Class<? extends AppStartTask>> getDependsTaskList() {
        List<Class<? extends AppStartTask>> taskList = new ArrayList<>();
        // Runs after TestAppStartTaskTwo, like the other tasks here.
        taskList.add(TestAppStartTaskTwo.class);
        return taskList;
    }

    @Override
    public boolean isRunOnMainThread() {
        return false;
    }

    @Override
    public boolean needWait() {
        // true: the starter is asked to wait for this task, so Global should hold the stored
        // settings before the first screen reads it.
        return true;
    }
}
