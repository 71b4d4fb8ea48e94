package com.elsavel.whtc.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cysatix.whtc.R;

/**
 * The 路边 (roadside) tab of the parking history: three sub-tabs, 欠费 (arrears, list type 1),
 * 已缴费 (paid, type 2) and 待退费 (refunds, type 3), each a TcListByDlItemFragment. Each list is
 * created the first time its tab is picked and kept afterwards.
 */
public class TcListByDlFragment extends BaseFragmentWraper implements View.OnClickListener {

    private static final int[] TABS = {R.id.tab_arrears, R.id.tab_paid, R.id.tab_refund};

    private TcListByDlItemFragment current;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tc_list_by_dl;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        for (int tab : TABS) {
            getView().findViewById(tab).setOnClickListener(this);
        }
        int type = 1;
        if (savedInstanceState != null) {
            for (int i = 0; i < TABS.length; i++) {
                TcListByDlItemFragment restored = (TcListByDlItemFragment) getChildFragmentManager()
                        .findFragmentByTag("dl_type_" + (i + 1));
                if (restored != null && !restored.isHidden()) {
                    current = restored;
                    type = i + 1;
                }
            }
        }
        switchType(type);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (v.getId() == TABS[i]) {
                switchType(i + 1);
            }
        }
    }

    /** Shows the list of the given type (1 to 3) and marks its tab as selected. */
    public void switchType(int type) {
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) getView().findViewById(TABS[i])).setSelected(i + 1 == type);
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        String tag = "dl_type_" + type;
        TcListByDlItemFragment fragment = (TcListByDlItemFragment) fragmentManager.findFragmentByTag(tag);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (current != null && current != fragment) {
            ft.hide(current);
        }
        if (fragment == null) {
            fragment = TcListByDlItemFragment.getInstance(type);
            ft.add(R.id.dl_fragment_container, fragment, tag);
        } else {
            ft.show(fragment);
        }
        current = fragment;
        ft.commitAllowingStateLoss();
    }
}
