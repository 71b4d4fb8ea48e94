/*
 * The pages of a tabbed screen (records, tickets, complaints): one fragment per tab, titled by
 * titles. getTabView gives a tab's custom view, its title over an underline that the screen shows
 * for the selected tab.
 */
package com.zenvetia.xdpark.ui.adapter.gloableadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvetia.xdpark.R;

import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragmentList;
    public final String[] titles;
    public final Context context;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles, Context context) {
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

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_title, null);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(titles[position]);
        return view;
    }
}
