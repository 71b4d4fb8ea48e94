// Stand-in for BannerViewPager (com.zhpan.bannerview, not served by any registry): pages of a banner in a ViewPager2, played in turn while the lifecycle is resumed.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.constants.PageStyle;
import com.zhpan.indicator.base.IIndicator;

import java.util.List;

/**
 * Configured through its chained setters, shown by {@link #create(List)}. With auto play on it
 * turns to the next page every interval (back to the first after the last) while its lifecycle is
 * resumed; the indicator follows the selected page. It has no indicator of its own.
 */
public class BannerViewPager<T> extends RelativeLayout implements LifecycleEventObserver {

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private IIndicator indicator;
    private Lifecycle lifecycle;
    private boolean autoPlay;
    private boolean resumed = true;
    private int interval = 3000;
    private int pageMargin;
    private int revealWidth;
    private int pageStyle = PageStyle.NORMAL;

    /** Scale of the pages beside the current one with MULTI_PAGE_SCALE. */
    private static final float MIN_SCALE = 0.85f;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // After the last page this stub jumps back to page 0 without animation, whereas
                // BannerViewPager, which loops by default, keeps scrolling forward smoothly onto
                // the first page.
                viewPager.setCurrentItem(next < count ? next : 0, next < count);
            }
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        if (this.lifecycle != null) {
            this.lifecycle.removeObserver(this);
        }
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Time a page stays, in milliseconds. */
    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** Visibility of the built-in indicator; this stand-in draws none, only the one given. */
    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        return this;
    }

    public BannerViewPager<T> setIndicatorView(IIndicator indicator) {
        this.indicator = indicator;
        return this;
    }

    /** Space between pages, in pixels. */
    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    /** How much of the neighbouring pages shows at each side, in pixels. */
    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    /** PageStyle.NORMAL, or PageStyle.MULTI_PAGE_SCALE to show the side pages smaller. */
    public BannerViewPager<T> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    /** Shows data, one page per item, from the first. */
    public void create(List<? extends T> data) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        adapter.setData(data);
        CompositePageTransformer transformer = new CompositePageTransformer();
        if (pageMargin > 0) {
            transformer.addTransformer(new MarginPageTransformer(pageMargin));
        }
        if (pageStyle == PageStyle.MULTI_PAGE_SCALE) {
            transformer.addTransformer((page, position) -> {
                float scale = MIN_SCALE
                        + (1 - Math.min(1f, Math.abs(position))) * (1 - MIN_SCALE);
                page.setScaleY(scale);
            });
        }
        viewPager.setPageTransformer(transformer);
        View inner = viewPager.getChildAt(0);
        if (inner instanceof RecyclerView) {
            int side = revealWidth + pageMargin;
            inner.setPadding(revealWidth > 0 ? side : 0, 0, revealWidth > 0 ? side : 0, 0);
            ((RecyclerView) inner).setClipToPadding(revealWidth <= 0);
        }
        if (viewPager.getAdapter() == adapter) {
            adapter.notifyDataSetChanged();
        } else {
            viewPager.setAdapter(adapter);
        }
        viewPager.setCurrentItem(0, false);
        updateIndicator();
        restartLoop();
    }

    public List<T> getData() {
        return adapter == null ? null : adapter.getData();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    private void updateIndicator() {
        if (indicator != null && adapter != null) {
            indicator.onPageChanged(adapter.getItemCount(), viewPager.getCurrentItem());
        }
    }

    private void restartLoop() {
        handler.removeCallbacks(turnPage);
        if (autoPlay && resumed && adapter != null && adapter.getItemCount() > 1) {
            handler.postDelayed(turnPage, interval);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            resumed = true;
            restartLoop();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            resumed = false;
            handler.removeCallbacks(turnPage);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            handler.removeCallbacks(turnPage);
            source.getLifecycle().removeObserver(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartLoop();
    }
}
