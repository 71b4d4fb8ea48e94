/*
 * Builds a vertical layout of a tab row, a one-pixel divider and a content frame; the frame later
 * stacks the page content, a dim mask and a layer holding every pop-up, from bottom to top.
 * setDropDownMenu creates one equal-width tab per title and puts the pop-up with the same index
 * into that layer, hidden. Tapping a tab runs switchMenu, which shows only the matching pop-up and
 * colours only its title; the mask, closeMenu and a second tap on the same tab hide the layers
 * again.
 */
package com.zenvetia.lib_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A row of filter tabs over a content area. Tapping a tab opens its pop-up view over the content
 * (under a dim mask); tapping it again, or the mask, closes it. The content is what the layout
 * puts inside the DropDownMenu: it is moved into the container view (getContainerView).
 */
public class DropDownMenu extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF1AAD19;
    private static final int UNSELECTED_COLOR = 0xFF333333;

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    /**
     * Index into both tabMenuView and popupMenuViews, -1 while no tab is open; setDropDownMenu
     * resets it because the old tabs are removed.
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        // Calling super.addView skips the override below, which moves views into containerView
        // once it exists.
        super.addView(tabMenuView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View underline = new View(context);
        underline.setBackgroundColor(0xFFE5E5E5);
        super.addView(underline, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        super.addView(containerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The mask and the pop-up layer start hidden and stay out of the hierarchy until the first
        // setDropDownMenu call attaches them.
        maskView = new View(context);
        maskView.setBackgroundColor(0x88888888);
        maskView.setOnClickListener(v -> closeMenu());
        maskView.setVisibility(GONE);
        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setVisibility(GONE);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * Views the layout puts inside the menu become its content.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Until the constructor has assigned containerView, views go into this LinearLayout
        // itself; afterwards, such as children inflated from a layout, they go into the content
        // frame.
        if (containerView == null) {
            super.addView(child, index, params);
        } else {
            // Once attached, the mask and pop-up layer are the frame's last two children, so new
            // content is inserted before them and drawn underneath: with content, mask and layer
            // (3 children) the index is 1. Only width and height of the given params are kept.
            containerView.addView(child, containerView.getChildCount() - (maskView.getParent() == null ? 0 : 2),
                    new FrameLayout.LayoutParams(params.width, params.height));
        }
    }

    /**
     * The tabs (titles) and, at the same index, the view each one opens.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        // Tabs and pop-ups pair by index, so unequal sizes are rejected before anything is
        // cleared.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        popupMenuViews.removeAllViews();
        currentTabPosition = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
            View popup = popupViews.get(i);
            // A view may have only one parent and addView throws IllegalStateException for one
            // that still has a parent, so any other parent is dropped first.
            if (popup.getParent() instanceof ViewGroup) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            popup.setBackgroundColor(Color.WHITE);
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup);
        }
        // The mask and layer are added once; later calls reuse them, which keeps them the last two
        // children that addView counts on.
        if (maskView.getParent() == null) {
            containerView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Same as {@link #setDropDownMenu(List, List)} with the titles as an array.
     */
    public void setNewDropDownMenu(String[] tabTexts, List<View> popupViews) {
        setDropDownMenu(new ArrayList<>(Arrays.asList(tabTexts)), popupViews);
    }

    private void addTab(String text, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(UNSELECTED_COLOR);
        tab.setOnClickListener(v -> switchMenu(position));
        // Width 0 with weight 1 splits the row equally among the tabs.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void switchMenu(int position) {
        // A second tap on the open tab closes it.
        if (position == currentTabPosition) {
            closeMenu();
            return;
        }
        // Tab i and pop-up i share an index because setDropDownMenu added them in pairs.
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = position;
    }

    /**
     * The title of the open tab.
     */
    public void setTabText(String text) {
        // Ignored while no tab is open.
        if (currentTabPosition >= 0 && currentTabPosition < tabMenuView.getChildCount()) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public void closeMenu() {
        // With no tab open, only the layers are hidden again.
        if (currentTabPosition != -1 && currentTabPosition < tabMenuView.getChildCount()) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(UNSELECTED_COLOR);
        }
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTabPosition = -1;
    }

    /**
     * The content area; its first child is the content the layout put in the menu.
     */
    public ViewGroup getContainerView() {
        return containerView;
    }
}
