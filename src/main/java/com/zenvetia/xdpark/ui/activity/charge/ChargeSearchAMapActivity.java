/*
 * Charging-station search opened from the AMap charging home (ChargeHomeAMapActivity). It is the
 * same screen as ChargeSearchActivity (keyword suggestions, search history, stations and places
 * around the user) and returns the chosen place the same way; only the result reaches the AMap
 * home through this class's OnResultListener.
 */
package com.zenvetia.xdpark.ui.activity.charge;

import android.app.Activity;
import android.content.Intent;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;

/**
 * 充电站搜索（高德地图首页）
 */
public class ChargeSearchAMapActivity extends ChargeSearchActivity {

    /**
     * RESULT_OK calls onSucceed with the keyword, the chosen place and the source page, -2 calls
     * nothing, anything else onCancel.
     */
    public static void start(BaseActivity activity, String city, String from, OnResultListener mListener) {
        Intent intent = new Intent(activity, ChargeSearchAMapActivity.class);
        intent.putExtra(INTENT_KEY_IN_ARG_CITY, city);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (mListener == null || resultCode == -2) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                String keyword = "";
                String fromtype = "";
                SearchPoiCustomInfo poiinfo = null;
                if (data != null) {
                    keyword = data.getStringExtra(INTENT_KEY_OUT_KEYWORD);
                    poiinfo = data.getParcelableExtra(INTENT_KEY_OUT_POI);
                    fromtype = data.getStringExtra(INTENT_KEY_OUT_FROMTYPE);
                }
                mListener.onSucceed(keyword, poiinfo, fromtype);
            } else {
                mListener.onCancel();
            }
        });
    }

    /**
     * 结果回调监听接口类
     */
    public interface OnResultListener {
        void onSucceed(String keyword, SearchPoiCustomInfo item, String from);

        void onError(String msg);

        default void onCancel() {
        }
    }
}
