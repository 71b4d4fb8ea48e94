/*
 * The activity banner block of the home and payment pages (home_banner_layout): a full-width
 * view whose binding the page fills with its banner adapter and indicator.
 */
package com.zenvetia.xdpark.widget.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvetia.xdpark.databinding.HomeBannerLayoutBinding;

public class HomeBannerView extends LinearLayout {

    public final HomeBannerLayoutBinding binding;

    public HomeBannerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding = HomeBannerLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public HomeBannerLayoutBinding getBinding() {
        return binding;
    }
}
