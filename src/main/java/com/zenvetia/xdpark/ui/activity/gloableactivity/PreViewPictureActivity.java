/*
 * Shows a swipeable, full-screen gallery of images from a list of paths, starting at a given
 * position. showPictures puts the list and the index into the launch Intent. initView reads them
 * back, hands the list to SamplePagerAdapter, jumps to the index and keeps a "current/total" label
 * in step with page changes. Each page is a zoomable PhotoView that Glide loads from a URL or a
 * local file, and tapping a page closes the activity.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.databinding.ActivityPreviewPictureBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreViewPictureActivity extends AppActivity {
    public ActivityPreviewPictureBinding activityPreviewPictureBinding;
    public List<String> picturePaths;

    /**
     * A null or empty list never starts the activity; a toast is shown instead, so an opened
     * preview always has at least one page. The index is zero-based, like ViewPager positions.
     */
    public static void showPictures(Context context, ArrayList<String> picturePath, int index) {
        if (picturePath == null || picturePath.size() == 0) {
            Toast.makeText(context, "需要显示的图片为空.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, PreViewPictureActivity.class);
        intent.putStringArrayListExtra("urls", picturePath);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_picture;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initView() {
        activityPreviewPictureBinding = setContentViewByDb();

        picturePaths = getStringArrayList("urls");

        // Falls back to 1 when no "index" extra is present; showPictures always supplies one.
        int currentIndex = getIntent().getIntExtra("index", 1);

        activityPreviewPictureBinding.previewViewpager.setAdapter(new SamplePagerAdapter(this, picturePaths));
        // Selecting a page only works once the adapter is set, so this call must follow
        // setAdapter.
        activityPreviewPictureBinding.previewViewpager.setCurrentItem(currentIndex);

        // Positions are zero-based, so the label adds one: index 0 with three paths reads "1/3".
        // The listener below fires only on later page changes, so the first text is set here.
        activityPreviewPictureBinding.previewCurrectIndex.setText(currentIndex + 1 + "/" + picturePaths.size());
        activityPreviewPictureBinding.previewViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same formula as the first label, so swiping to position 2 of 3 shows
                // "3/3".
                activityPreviewPictureBinding.previewCurrectIndex.setText(position + 1 + "/" + picturePaths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Pages are built on demand from imagePaths. Each page's view is also the key object that
     * ViewPager tracks, and isViewFromObject and destroyItem rely on that.
     */
    public static class SamplePagerAdapter extends PagerAdapter {

        public Context context;
        public List<String> imagePaths;

        public SamplePagerAdapter(Context context, List<String> imagePaths) {
            this.imagePaths = imagePaths;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return null == imagePaths ? 0 : imagePaths.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.enable();
            String imagePath = imagePaths.get(position);
            if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                // Glide is bound to the application context, so the load follows the app's
                // lifecycle, not this activity's.
                Glide.with(XdParkApp.getContext()).load(imagePath).into(photoView);
            } else {
                Glide.with(XdParkApp.getContext()).load(new File(imagePath)).into(photoView);
            }
            container.addView(photoView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Layout params exist only after addView, hence the order. The height is three
            // quarters of the screen width in integer math: a 1080-pixel-wide screen gives
            // 1080×810.
            if (photoView.getLayoutParams() != null) {
                photoView.getLayoutParams().width = ScreenUtils.getScreenWidth(context);
                photoView.getLayoutParams().height = ScreenUtils.getScreenWidth(context) * 3 / 4;
            }
            // The cast needs the adapter to be built with a PreViewPictureActivity as its context;
            // with any other context, a tap throws ClassCastException.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PreViewPictureActivity) context).finish();
                }
            });
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so pages that scroll out of range do
            // not pile up in the container.
            container.removeView((View) object);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

}
