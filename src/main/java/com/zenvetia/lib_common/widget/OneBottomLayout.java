package com.zenvetia.lib_common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom navigation bar: one tab (icon over title, with a message count badge) per item of a
 * menu resource. Selecting a tab selects its icon and title (the selected state) and, once
 * attached, shows the ViewPager page of the same index; the OnItemSelectedListener hears of each
 * selection (also one made before it was set) and can refuse it by returning true.
 */
public class OneBottomLayout extends LinearLayout {

    /**
     * A tab was selected; returning true keeps the current tab.
     */
    public interface OnItemSelectedListener {
        boolean onItemSelected(Item item, int position);
    }

    /**
     * A tab: the menu item's id, title and icon.
     */
    public static class Item {
        private final int id;
        private final CharSequence title;

        Item(int id, CharSequence title) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<TextView> badgeViews = new ArrayList<>();
    private ColorStateList itemColorStateList;
    private OnItemSelectedListener listener;
    private ViewPager viewPager;
    private int selected = -1;

    public OneBottomLayout(Context context) {
        this(context, null);
    }

    public OneBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * The tabs, from a menu resource (the order of the items is the order of the pages).
     */
    public void setMenu(int menuRes) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new android.view.MenuInflater(getContext()).inflate(menuRes, menu);
        removeAllViews();
        items.clear();
        tabViews.clear();
        titleViews.clear();
        badgeViews.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            final int position = i;
            items.add(new Item(menuItem.getItemId(), menuItem.getTitle()));

            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(menuItem.getIcon());
            content.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(menuItem.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            if (itemColorStateList != null) {
                title.setTextColor(itemColorStateList);
            }
            content.addView(title);
            tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(16));
            badge.setPadding(dp(3), 0, dp(3), 0);
            GradientDrawable red = new GradientDrawable();
            red.setColor(Color.RED);
            red.setCornerRadius(dp(8));
            badge.setBackground(red);
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            badgeParams.leftMargin = dp(20);
            badgeParams.topMargin = dp(2);
            tab.addView(badge, badgeParams);

            tab.setOnClickListener(v -> select(position, true));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tab);
            titleViews.add(title);
            badgeViews.add(badge);
        }
        int keep = selected;
        selected = -1;
        if (keep >= 0 && keep < tabViews.size()) {
            markSelected(keep);
        }
    }

    /**
     * The title colours (a colour selector resource; the selected tab uses its selected colour).
     */
    public void setItemColorStateList(int colorStateListRes) {
        itemColorStateList = ContextCompat.getColorStateList(getContext(), colorStateListRes);
        for (TextView title : titleViews) {
            title.setTextColor(itemColorStateList);
        }
    }

    /**
     * The listener also hears of the tab selected before it was set.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        if (listener != null && selected >= 0) {
            listener.onItemSelected(items.get(selected), selected);
        }
    }

    /**
     * Shows fragments as the pages of viewPager, one per tab; swiping selects the tab too. The pages
     * next to the first are built with it, the others when another tab is first selected (the map
     * tab reads the region's settings, which the home saves once they come); built pages stay.
     */
    public void attachViewPager(FragmentManager fragmentManager, ViewPager viewPager, final List<Fragment> fragments) {
        this.viewPager = viewPager;
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selected) {
                    select(position, true);
                }
            }
        });
        if (selected > 0) {
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(selected, false);
        }
    }

    /**
     * Selects tab position and shows page pageIndex.
     */
    public void setSelected(int position, int pageIndex) {
        if (select(position, false) && viewPager != null && pageIndex != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(pageIndex, false);
        }
    }

    /**
     * The message count badge of tab position (0 hides it).
     */
    public void setMsgCount(int position, int count) {
        if (position < 0 || position >= badgeViews.size()) return;
        TextView badge = badgeViews.get(position);
        if (count <= 0) {
            badge.setVisibility(GONE);
        } else {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(VISIBLE);
        }
    }

    private boolean select(int position, boolean movePager) {
        if (position < 0 || position >= items.size()) return false;
        if (listener != null && listener.onItemSelected(items.get(position), position)) {
            return false;
        }
        markSelected(position);
        if (viewPager != null && position > 0) {
            viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        }
        if (movePager && viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, false);
        }
        return true;
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
        }
        selected = position;
    }
}
