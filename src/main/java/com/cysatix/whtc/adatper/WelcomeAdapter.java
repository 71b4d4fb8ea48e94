/*
 * Shows a ready list of views as pager pages, each page's key object being its own view.
 */
package com.cysatix.whtc.adatper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over ready-made page views, one view per page.
 */
public class WelcomeAdapter extends PagerAdapter {
	private List<View> mViews = new ArrayList<View>();

	public void setData(List<View> views) {
		// The list is used as given, and notifyDataSetChanged makes the pager ask for the new
		// count.
		mViews = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Since instantiateItem returns the view itself, an identity check matches page to key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
