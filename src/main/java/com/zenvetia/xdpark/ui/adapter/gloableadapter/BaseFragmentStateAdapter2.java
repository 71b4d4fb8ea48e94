/*
 * The pages of the history record pager: one fragment per tab, titled by titles; pages out of
 * sight give up their state.
 */
package com.zenvetia.xdpark.ui.adapter.gloableadapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseFragmentStateAdapter2 extends FragmentStatePagerAdapter {

    public final List<Fragment> fragmentList;
    public final String[] titles;
    public final Context context;

    public BaseFragmentStateAdapter2(FragmentManager fm, List<Fragment> fragmentList, String[] titles, Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
        this.titles = titles;
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
