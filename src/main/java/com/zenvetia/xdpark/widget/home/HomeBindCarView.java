/*
 * The vehicle cards block of the home page (home_bindcar_layout): a full-width view whose
 * binding the page fills with the cards of the user's cars.
 */
package com.zenvetia.xdpark.widget.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvetia.xdpark.databinding.HomeBindcarLayoutBinding;

public class HomeBindCarView extends LinearLayout {

    public final HomeBindcarLayoutBinding binding;

    public HomeBindCarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding = HomeBindcarLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public HomeBindcarLayoutBinding getBinding() {
        return binding;
    }
}
