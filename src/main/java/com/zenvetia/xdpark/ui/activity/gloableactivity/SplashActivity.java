/*
 * Start-up carousel: fetches the "start" image list, shows one pager page and one indicator dot
 * per image, and offers an open button that leads to the login screen. A successful non-empty
 * response refills carouselInfos, then initbannerView copies the image URLs into pics, builds the
 * pages and calls initDots. Swiping and dot taps both go through setCurDot, which moves the
 * highlight and shows the open button only on the last page. If the request fails or the list is
 * empty, no pages or dots are built.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivitySplashBinding;
import com.zenvetia.xdpark.model.CarouselInfo;
import com.zenvetia.xdpark.net.bean.CarouselListResponse;
import com.zenvetia.xdpark.ui.adapter.SplashViewPagerAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/********************************************************************************************************** 
* 类名SplashActivity:作用描述:展示APP启动后的轮播图片,滑到最后一页后可进入登录页
**************************************************************************************************************/
public class SplashActivity extends AppActivity implements ViewPager.OnPageChangeListener {

    // <editor-fold defaultstate="collapsed" desc="变量">

    public ActivitySplashBinding activitySplashBinding;
    /**
     * Pager pages in the same order as pics, so page index, dot index and pics index always match.
     */
    public List<View> views;
    /**
     * Indicator dots indexed like the pages; null until initDots runs, which onClick checks before
     * looking for a tapped dot.
     */
    public ImageView[] dots;
    /**
     * Index of the highlighted dot; setCurDot uses it to reset the old dot and to ignore repeats.
     */
    public int currentIndex;
    /**
     * Assigned once per dot in initDots, so it ends up holding the last dot.
     */
    public ImageView selectedImage;
    public SplashViewPagerAdapter vpAdapter;
    //  轮播
    public RequestViewModel requestViewModel;
    /**
     * Cleared and refilled on each successful response; the source for pics.
     */
    public final List<CarouselInfo> carouselInfos = new ArrayList<>();
    public final List<String> pics = new ArrayList<>();

    // </editor-fold>

    @Override
    public BaseViewModel initViewModel() {
        // The only view model; the carousel request goes through it.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        activitySplashBinding = setContentViewByDb();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getCarouselList();
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {
        // Routes the open button's clicks to onClick; the dots are added to the same handler in
        // initDots.
        setOnClickListener(activitySplashBinding.btnOpen);
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    // <editor-fold defaultstate="collapsed" desc="网络请求">

    public final void getCarouselList() {
        Map<String, Object> map = new HashMap<>();
        // The "start" module selects the start-up carousel list.
        map.put("mmodule", "start");
        requestViewModel.getCarouselList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> detailInfoDto) {
                if (detailInfoDto.getStatusCode().equals("0")) {
                    CarouselListResponse carouselListResponse = (CarouselListResponse) detailInfoDto.getData();
                    // Only a non-null response with a non-empty list replaces the items and builds
                    // the pager.
                    if (null != carouselListResponse && !StringUtils.isEmpty(carouselListResponse.getList()) && carouselListResponse.getList().size() > 0) {
                        carouselInfos.clear();
                        carouselInfos.addAll(carouselListResponse.getList());
                        initbannerView();
                    }
                } else if (detailInfoDto.getStatusCode().equals("-1")) {

                } else if (detailInfoDto.getStatusCode().equals("1")) {
                }
            }
        });
    }

    // </editor-fold>

    public final void initbannerView() {
        // Every item contributes an entry, even with a null or empty image, so pics.size() equals
        // the item count.
        pics.clear();
        for (CarouselInfo item : carouselInfos) {
            String pic = item.getImg();
            pics.add(pic);
        }

        ImageView imageView;
        views = new ArrayList<>();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        views.clear();
        for (int i = 0; i < pics.size(); i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            String picUrl = pics.get(i);
            // Blank URLs leave the ImageView empty but it is still added, keeping pages aligned
            // with dots.
            if (null != picUrl && !picUrl.isEmpty()) {
                ILFactory.getLoader().loadNet(imageView, picUrl,
                        ILoader.Options.defaultOptions()
                                .scaleType(ImageView.ScaleType.FIT_CENTER));
            }
            views.add(imageView);
        }
        vpAdapter = new SplashViewPagerAdapter(views);
        activitySplashBinding.viewPager.setAdapter(vpAdapter);
        // Page selections reach onPageSelected, which drives the dot highlight.
        activitySplashBinding.viewPager.setOnPageChangeListener(this);
        initDots();
    }

    public final void initDots() {
        // With no images the open button is shown at once, since no last page will ever be
        // selected.
        if (null == pics || pics.size() == 0) {
            activitySplashBinding.btnOpen.setVisibility(View.VISIBLE);
            return;
        }
        // With one image the first page is also the last; setCurDot would never show the button
        // because that page is already current.
        if (pics.size() == 1) {
            activitySplashBinding.btnOpen.setVisibility(View.VISIBLE);
        }
        dots = new ImageView[pics.size()];

        // 创建指示圆点
        for (int i = 0; i < pics.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.setMargins(ViewUtil.dp2px(this, 5), 0, ViewUtil.dp2px(this, 5), 0);
            imageView.setLayoutParams(mParams);
            imageView.setClickable(true);
            // The dots are added to ll here and read back by index below, which assumes they are
            // ll's first children.
            activitySplashBinding.ll.addView(imageView);
        }

        try {
            for (int i = 0; i < pics.size(); i++) {
                dots[i] = (ImageView) activitySplashBinding.ll.getChildAt(i);
                dots[i].setBackgroundResource(R.drawable.banner_indicator_blue_dot_normal);
                setOnClickListener(selectedImage = dots[i]);
                // The tag holds the dot's index, which onClick reads to jump to that page.
                dots[i].setTag(i);
            }
        } catch (Exception e) {
            uiDelegate.toastShort(e.getMessage());
        }
        // Dot 0 is highlighted to match the pager's first page.
        currentIndex = 0;
        dots[currentIndex].setBackgroundResource(R.drawable.banner_indicator_blue_dot_enable);
    }

    // 切换到指定页
    public final void setCurView(int position) {
        // Out-of-range positions are ignored, so a bad tag cannot move the pager.
        if (position < 0 || position >= pics.size()) {
            return;
        }
        activitySplashBinding.viewPager.setCurrentItem(position);
    }

    public final void setCurDot(int positon) {
        if (StringUtils.isEmpty(pics)) {
            activitySplashBinding.btnOpen.setVisibility(View.VISIBLE);
            return;
        }
        // Out-of-range or already-current positions return early; when a dot tap and the resulting
        // onPageSelected both call this method, the second call does nothing.
        if (positon < 0 || positon > pics.size() - 1 || currentIndex == positon) {
            return;
        }
        // E.g. with 3 images, position 2 shows the button and positions 0 or 1 hide it; INVISIBLE
        // keeps its space in the layout.
        if (positon == pics.size() - 1) {
            activitySplashBinding.btnOpen.setVisibility(View.VISIBLE);
        } else {
            activitySplashBinding.btnOpen.setVisibility(View.INVISIBLE);
        }

        // Safe to set both dots because the early return guarantees positon differs from
        // currentIndex.
        dots[positon].setBackgroundResource(R.drawable.banner_indicator_blue_dot_enable);
        dots[currentIndex].setBackgroundResource(R.drawable.banner_indicator_blue_dot_normal);

        currentIndex = positon;
    }

    @Override
    public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurDot(position);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Finishing the splash after starting login keeps Back from returning to the carousel.
        if (v == activitySplashBinding.btnOpen) {
            startJxActivity(LoginActivity.class, new Intent());
            finish();
        } else if (null != dots) {
            // 点击任一圆点跳到对应页
            for (ImageView dot : dots) {
                if (dot != null && v == dot) {
                    // The tag was set to the dot's index in initDots, so the cast to Integer
                    // matches.
                    int position = (Integer) v.getTag();
                    setCurView(position);
                    setCurDot(position);
                    break;
                }
            }
        }
    }
}
