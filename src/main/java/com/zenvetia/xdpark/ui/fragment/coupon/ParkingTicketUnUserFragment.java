/*
 * Unused tickets. When opened for a payment (from, payment, the longest stay's business type and
 * car park), those values narrow the list to the tickets usable for it, in the same keys that
 * ChooseTicketActivity sends to getCouponList.
 */
package com.zenvetia.xdpark.ui.fragment.coupon;

import android.os.Bundle;

import com.zenvetia.lib_common.utils.StringUtils;

import java.util.Map;

/**
 * 停车券-未使用
 */
public class ParkingTicketUnUserFragment extends BaseParkTicketFragment {

    public String from;
    public int payment;
    public String maxparktime;
    public String maxbusinesstype;
    public String maxparkpotid;

    /**
     * Puts the payment context into the fragment arguments, which Android keeps when the fragment
     * is recreated, so initData can read the values back instead of depending on state set in the
     * constructor.
     */
    public static ParkingTicketUnUserFragment newInstance(String from, int payment, String maxparktime, String maxbusinesstype, String maxparkpotid) {
        ParkingTicketUnUserFragment fragment = new ParkingTicketUnUserFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putInt("payment", payment);
        args.putString("maxparktime", maxparktime);
        args.putString("maxbusinesstype", maxbusinesstype);
        args.putString("maxparkpotid", maxparkpotid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments the fields keep their defaults, null strings and payment 0, and
        // putFilter treats those as no filter at all.
        Bundle args = getArguments();
        if (args != null) {
            from = args.getString("from");
            payment = args.getInt("payment", 0);
            maxparktime = args.getString("maxparktime");
            maxbusinesstype = args.getString("maxbusinesstype");
            maxparkpotid = args.getString("maxparkpotid");
        }
    }

    @Override
    public void putFilter(Map<String, Object> map) {
        // Only a positive payment narrows the list, and it is sent as a string, so 15 becomes
        // "15". Zero or a negative amount adds no key.
        if (payment > 0) {
            map.put("payment", payment + "");
        }
        if (!StringUtils.isEmpty(maxbusinesstype)) {
            map.put("business_type", maxbusinesstype);
        }
        if (!StringUtils.isEmpty(maxparkpotid)) {
            // Strips every '#' and then wraps the id in exactly one pair, so "12" and "#12#" both
            // become "#12#".
            map.put("extid", "#" + maxparkpotid.replace("#", "") + "#");
        }
    }

    @Override
    public String getCouponState() {
        return "0";
    }

    @Override
    public String getEmptyMsg() {
        return "您没有未使用的停车券~";
    }
}
