/*
 * Runs a full-screen, three-page introduction: a ViewPager shows three images, and a row of three
 * dots marks the current page. onCreate must build the adapter before the pages, because initView
 * hands the page list to it. It must also set the content view before the dots, because initDots
 * looks up their container in that layout. Tapping the last image opens LoginActivity and closes
 * this screen.
 */
package com.cysatix.whtc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cysatix.whtc.R;
import com.cysatix.whtc.adatper.WelcomeAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
    private Context mContext;
    private List<ImageView> mDotViews;
    private WelcomeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and the fullscreen flag are applied before any content view is set,
        // which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mContext = this;
        initData();
        initView();
        initDots();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        setContentView(R.layout.homepageactivity);

        ViewPager viewPaper = (ViewPager) findViewById(R.id.vp_start_welcome);
        LayoutInflater inflater = getLayoutInflater();
        List<View> list = new ArrayList<>();

        ImageView image;
        // Each page needs its own inflated view, since one view cannot be added to the pager more
        // than once.
        image = (ImageView) inflater.inflate(R.layout.welcome_item, null);
        image.setBackgroundResource(R.drawable.homepage_one);
        list.add(image);

        image = (ImageView) inflater.inflate(R.layout.welcome_item, null);
        image.setBackgroundResource(R.drawable.homepage_two);
        list.add(image);

        image = (ImageView) inflater.inflate(R.layout.welcome_item, null);
        image.setBackgroundResource(R.drawable.homepage_three);
        list.add(image);


        // At this point image holds the third view, so only the last page reacts to taps.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mAdapter.setData(list);

        viewPaper.setAdapter(mAdapter);
        viewPaper.setOnPageChangeListener(listener);
    }

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Marks the dot at the selected index orange and the others white; selecting page 2
            // leaves dots 0 and 1 white and dot 2 orange. Page and dot indices line up because
            // both are built in the same order, three of each.
            for (int j = 0; j < mDotViews.size(); j++) {
                if (j == i) {
                    mDotViews.get(j).setImageResource(R.drawable.orangepoint);
                } else {
                    mDotViews.get(j).setImageResource(R.drawable.whitepoint);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private void initDots() {
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dots);
        mDotViews = new ArrayList<>();

        // The count of three must match the three pages added in initView, or a selected page
        // could have no dot to mark.
        for (int i = 0; i < 3; i++) {
            ImageView image = new ImageView(mContext);
            image.setPadding(8, 0, 8, 0);
            if (i == 0) {
                image.setImageResource(R.drawable.orangepoint);
            } else {
                image.setImageResource(R.drawable.whitepoint);
            }
            mDotViews.add(image);
            dotLayout.addView(image);
        }
    }

    private void initData() {
        mAdapter = new WelcomeAdapter();
    }
}
