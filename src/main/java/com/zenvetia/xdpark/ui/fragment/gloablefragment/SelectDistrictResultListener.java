/*
 * Receives the district chosen in SelectDistrictActivity and applies it to the HomeFragment given
 * at construction, then reloads that fragment's city, vehicles and activity windows.
 */
package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvetia.xdpark.ui.activity.gloableactivity.SelectDistrictActivity;

public class SelectDistrictResultListener implements SelectDistrictActivity.OnResultListener {
    public final HomeFragment homeFragment;

    public SelectDistrictResultListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public void onSucceed(Bundle data) {
        // Null data or an empty district changes nothing. bySelect is reset to 0; selectDistrict
        // keeps the district only when is_select is "1" and is cleared otherwise, while
        // refreshCity always gets the new district with the fragment's stored coordinates.
        if (data != null) {
            String district = data.getString("district");
            if (!TextUtils.isEmpty(district)) {
                homeFragment.bySelect = 0;
                String is_select = data.getString("is_select");
                if (is_select.equals("1")) {
                    homeFragment.selectDistrict = district;
                } else {
                    homeFragment.selectDistrict = "";
                }
                homeFragment.refreshCity(district, homeFragment.latitude, homeFragment.longitude);
                homeFragment.getVehicleList();
                homeFragment.getActivityWindowList();
            }
        }
    }

    @Override
    public void onError(String error) {
    }
}
