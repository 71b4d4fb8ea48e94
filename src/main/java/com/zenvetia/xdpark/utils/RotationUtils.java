package com.zenvetia.xdpark.utils;

import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.model.Appad;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * A tap on an advertising banner (carousel): the tap is reported to the server (appAdNotify, type
 * "1"), then the ad's link opens by redirect_type: "3" a WeChat mini program
 * ("route=..&br=..&env=.."), "4" another app, anything else a web page.
 */
public class RotationUtils {

    public interface UpdateCarouseListener {
        /**
         * The report of the tap has been answered; msg is the server's description.
         */
        void update(String msg);
    }

    public static void RotationChartJump(AppActivity activity, Appad appad, UpdateCarouseListener listener) {
        if (activity == null || appad == null) {
            return;
        }
        RequestViewModel requestViewModel = activity.getRequestViewModel();
        if (requestViewModel != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("adid", "" + appad.getAdid());
            map.put("type", "1");
            requestViewModel.appAdNotify(map).observe(activity, new Observer<BaseDto<Object>>() {
                @Override
                public void onChanged(BaseDto<Object> dto) {
                    if (listener != null) {
                        listener.update(dto.getStatusDesc());
                    }
                }
            });
        }
        String url = appad.getRedirect_url();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        String type = appad.getRedirect_type() == null ? "" : appad.getRedirect_type();
        if (type.equals("3")) {
            String[] parts = url.split("&");
            if (parts.length >= 3) {
                activity.gotoWxLaunchMiniProgram(value(parts[0]), value(parts[1]), value(parts[2]));
            }
        } else if (type.equals("4")) {
            activity.openApp(url);
        } else {
            activity.Jump2WebBase(appad.getAd_name() == null ? "" : appad.getAd_name(), url);
        }
    }

    private static String value(String pair) {
        int index = pair.indexOf('=');
        return index < 0 ? pair : pair.substring(index + 1);
    }
}
