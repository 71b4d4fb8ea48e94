/*
 * Shows a paged list of news items for one category, with inline videos that shrink to a floating
 * small window when their row scrolls off screen. initView and loadData depend on catId and title,
 * which initData reads from the launch intent. initView builds the toolbar, list, placeholder
 * skeleton and video helper, then requests page 1. loadData stores the page in pagenum and picks
 * one of two requests by category id; each observer reads pagenum to decide whether to hide the
 * skeleton and whether to replace or append rows. The scroll listener and the video callbacks
 * share firstVisible and lastVisible.
 */
package com.zenvetia.xdpark.ui.activity.information;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityInformationlistBinding;
import com.zenvetia.xdpark.model.NewInfo;
import com.zenvetia.xdpark.net.bean.NewListInfoResponse;
import com.zenvetia.xdpark.ui.adapter.information.HotNewsAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreInformation;
import com.zenvetia.xdpark.widget.StateView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class InformationThemeListActivity extends AppActivity {
    /**
     * Category id from the intent. The value "-1" makes loadData use the unpaged hot-news request;
     * any other value uses the paged category request. A null value makes loadData throw on
     * equals.
     */
    public String catId;
    public String title;
    /**
     * Page most recently passed to loadData. Observers read it when a response arrives, not when
     * its request was made.
     */
    public int pagenum;

    public static final String INTENT_KEY_IN_CATID = "catId";
    public static final String INTENT_KEY_IN_TITLE = "title";
    public ActivityInformationlistBinding binding;
    public RequestViewModel requestViewModel;
    public HotNewsAdapter hotNewsAdapter;
    public RecyclerViewSkeletonScreen skeletonScreen;
    public LoadMoreInformation loadMoreFooter;

    public GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    public GSYVideoHelper smallVideoHelper;

    /**
     * Positions of the first and last visible rows, refreshed on every scroll. Both the scroll
     * listener and onQuitSmallWidget compare the playing position against them.
     */
    public int firstVisible;
    public int lastVisible;
    /**
     * Set to true and back to false by the enter and quit fullscreen callbacks in initVideo.
     */
    public boolean isFullScreen = false;


    /**
     * Stores catId and title under the same keys that initData reads back.
     */
    public static void start(BaseActivity mActivity, String catId, String title) {
        Intent intent = new Intent(mActivity, InformationThemeListActivity.class);
        intent.putExtra(INTENT_KEY_IN_CATID, catId);
        intent.putExtra(INTENT_KEY_IN_TITLE, title);
        mActivity.startActivity(intent);
    }


    @Override
    public BaseViewModel initViewModel() {
        // Kept in requestViewModel so both request methods can reach it after this returns.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();

        // An empty or null title falls back to a fixed toolbar text.
        if (!StringUtils.isEmpty(title)) {
            initToolbar(binding.toolbar, title);
        } else {
            initToolbar(binding.toolbar, "资讯");
        }

        // Created only when absent, so a repeated initView keeps the existing adapter and its
        // rows.
        if (hotNewsAdapter == null) {
            hotNewsAdapter = new HotNewsAdapter(this);
        }

        //初始化播放器
        initVideo();
        // initVideo must run before these two setters, or the adapter would receive a null helper
        // and builder.
        hotNewsAdapter.setSmallVideoHelper(smallVideoHelper);
        hotNewsAdapter.setGsySmallVideoHelperBuilder(gsySmallVideoHelperBuilder);
        hotNewsAdapter.setRecItemClick(new RecyclerItemCallback<NewInfo, RecyclerView.ViewHolder>() {

            @Override
            public void onItemClick(int position, NewInfo model, int tag, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Only tag 0 is handled here; clicks with other tags do nothing in this callback.
                if (tag == 0) {
                    // A redirect type of exactly "1" opens redirect_url in a web page; any other
                    // value, including empty, opens the detail screen for the item.
                    if (!StringUtils.isEmpty(model.getRedirect_type()) && model.getRedirect_type().equals("1")) {
                        Jump2WebBase("", model.getRedirect_url());
                    } else {
                        InformationDetailActivity.start(InformationThemeListActivity.this, model);
                    }
                }
            }
        });
        binding.contentLayout.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animator = binding.contentLayout.getRecyclerView().getItemAnimator();
        // With change animations off, a changed row is rebound in place instead of cross-faded
        // between two views.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // These durations are set on whatever animator is attached, even when it is not a
        // SimpleItemAnimator.
        binding.contentLayout.getRecyclerView().getItemAnimator().setChangeDuration(300);
        binding.contentLayout.getRecyclerView().getItemAnimator().setMoveDuration(300);
        binding.contentLayout.getRecyclerView().setAdapter(hotNewsAdapter);
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                //释放全部video
                smallVideoHelper.getGsyVideoPlayer().release();
                // Pull-to-refresh releases the helper's player and every player in the manager
                // before loading page 1, so no video keeps playing in a row that is about to be
                // replaced.
                smallVideoHelper.releaseVideoPlayer();
                GSYVideoManager.releaseAllVideos();

                loadData(1);
            }

            @Override
            public void onLoadMore(int currentPage) {
                // The list passes its own next page number, which loadData stores in pagenum.
                loadData(currentPage);
            }
        });
        binding.contentLayout.loadingView(View.inflate(this, R.layout.view_loading, null));
        // Shown when a successful response has no rows to display.
        StateView emptyView = getNoDataView("没有任何资讯信息~", R.drawable.info_default);
        binding.contentLayout.emptyView(emptyView);
        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skeleton is shown again because the observer hides it only when pagenum is
                // 1, which loadData(1) guarantees.
                skeletonScreen.show();
                loadData(1);
            }
        });
        binding.contentLayout.errorView(errorView);

        // Shows placeholder rows for hotNewsAdapter until hide is called in a page-1 response.
        skeletonScreen = Skeleton.bind(binding.contentLayout.getRecyclerView())
                .adapter(hotNewsAdapter)
                .load(R.layout.item_information_default)
                .duration(700)
                .angle(6)
                .color(R.color.shimmer_color_for_image)
                .show();
        // Created here but attached to the list only inside the response observers.
        loadMoreFooter = new LoadMoreInformation(this);

        binding.contentLayout.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Without a layout manager there are no visible positions to compare, so the
                // scroll is ignored.
                if (linearLayoutManager == null) {
                    return;
                }
                firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                // Every check below needs a playing row, and it returns early when the playing tag
                // is not "TT21".
                if (smallVideoHelper.getPlayPosition() >= 0) {

                    //大于等于0说明有播放
                    //不是当前界面
                    if (!smallVideoHelper.getPlayTAG().equals("TT21")) {
                        return;
                    }
                    int position = smallVideoHelper.getPlayPosition();

                    // Example: playing row 3 with rows 5 to 10 visible gives 3 < 5, so the video
                    // shrinks to a 150dp square window. Scrolling back so row 3 is between the
                    // limits restores normal size.
                    if (position < firstVisible || position > lastVisible) {
                        //如果划出去了上下限
                        if (!smallVideoHelper.isSmall()) {
                            //如果不是小画面,将它小化
                            int size = CommonUtil.dip2px(getContext(), 150);
                            smallVideoHelper.showSmallVideo(new Point(size, size), false, true);
                        }
                    } else {
                        if (smallVideoHelper.isSmall()) {
                            smallVideoHelper.smallVideoToNormal();
                        }
                    }
                }
            }
        });

        // First load on screen setup; the skeleton shown above stays until this response hides it.
        loadData(1);
    }

    /**
     * pagenum is set before the request is sent because the observers read it to choose between
     * replacing and appending rows.
     */
    public final void loadData(int currentPage) {
        pagenum = currentPage;
        if (catId.equals("-1")) {
            getHotNewsListInfo();
        } else {
            getNewsList();
        }
    }

    /**
     * The callbacks registered here read firstVisible, lastVisible and hotNewsAdapter, so they
     * depend on fields that initView and the scroll listener keep up to date.
     */
    public final void initVideo() {
        smallVideoHelper = new GSYVideoHelper(this);
        //配置
        gsySmallVideoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        gsySmallVideoHelperBuilder
                .setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setNeedOrientationUtils(false)
                .setFullHideStatusBar(true)

                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);
                        // Runs when the small floating window is closed while something is
                        // playing.
                        if (smallVideoHelper.getPlayPosition() >= 0) {
                            //大于等于0说明有播放
                            int position = smallVideoHelper.getPlayPosition();
                            // If the playing row is still out of view, the player is released and
                            // the adapter is refreshed so that row is redrawn without a player.
                            if (position < firstVisible || position > lastVisible) {
                                //释放掉视频
                                smallVideoHelper.releaseVideoPlayer();
                                hotNewsAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        isFullScreen = true;
                        // Posts event code 10023, which this activity also receives because
                        // useEventBus returns true; onEventComming then acts if the current player
                        // is full screen.
                        BusFactory.getBus().post(new EventCenter(10023));
                        // The cast requires the back button's parent to use LinearLayout params;
                        // the button is moved down 10dp from the top.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) smallVideoHelper.getGsyVideoPlayer().getBackButton().getLayoutParams();
                        lp.setMargins(0, ViewUtil.dp2px(getContext(), 10), 0, 0);
                        smallVideoHelper.getGsyVideoPlayer().getBackButton().setLayoutParams(lp);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        isFullScreen = false;
                    }
                });
        smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);
        smallVideoHelper.getGsyVideoPlayer().setNeedAutoAdaptation(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback held by the shared manager while the screen is hidden.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        if (smallVideoHelper != null) {
            // After the manager resumes, the helper's inline player is released, so the list comes
            // back without an active inline video.
            smallVideoHelper.releaseVideoPlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player in the shared manager when the screen is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the values that start stored under the same keys.
        catId = getString(INTENT_KEY_IN_CATID);
        title = getString(INTENT_KEY_IN_TITLE);

    }

    /**
     * Sends no paging parameters, so one response is the whole list.
     */
    public final void getHotNewsListInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("mmodule", "app");
        params.put("is_encrypt", "1");
        requestViewModel.getHotNewsListInfo(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                // The skeleton is hidden only for page 1; refreshes and retries both go through
                // page 1.
                if (pagenum == 1) {
                    skeletonScreen.hide();
                }
                // The footer is attached on every response, so load-more UI appears only after the
                // first answer.
                binding.contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooter);
                binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooter);
                hideWaitDialog();
                // "0" takes the data path, "-1" goes to CheckError, "-99" shows the error view,
                // and any other code leaves the list unchanged.
                if (response.getStatusCode().equals("0")) {
                    NewListInfoResponse data = (NewListInfoResponse) response.getData();
                    if (data != null) {
                        if (data.getList() != null && data.getList().size() > 0) {
                            // A non-empty list replaces all rows, and passing pagenum as both
                            // current and total page gives the list no further page to load.
                            hotNewsAdapter.setData(data.getList());
                            binding.contentLayout.getRecyclerView().setPage(pagenum, pagenum);
                        } else {
                            binding.contentLayout.showEmpty();
                        }
                    } else {
                        binding.contentLayout.showEmpty();
                    }
                } else if (response.getStatusCode().equals("-1")) {
                    CheckError(response);
                } else if (response.getStatusCode().equals("-99")) {
                    binding.contentLayout.showError();
                }
            }
        });
    }

    /**
     * Requests 15 rows per page for catId, with pagenum as the page number.
     */
    public final void getNewsList() {
        Map<String, Object> params = new HashMap<>();
        params.put("catid", catId);
        params.put("is_hot", "1");
        params.put("pageNum", pagenum + "");
        params.put("pageSize", "15");
        params.put("mmodule", "app");
        requestViewModel.getNewsList(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                if (pagenum == 1) {
                    skeletonScreen.hide();
                }
                binding.contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooter);
                binding.contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooter);
                hideWaitDialog();
                if (response.getStatusCode().equals("0")) {
                    NewListInfoResponse data = (NewListInfoResponse) response.getData();
                    // An empty list shows the empty view only on page 1, so an empty later page
                    // keeps the rows already loaded.
                    if (data != null && data.getList() != null && data.getList().size() <= 0) {
                        if (pagenum == 1) {
                            binding.contentLayout.showEmpty();
                        }
                        binding.contentLayout.getRecyclerView().setPage(pagenum, pagenum);
                    } else if (data == null || data.getList() == null) {
                        binding.contentLayout.showEmpty();
                        binding.contentLayout.getRecyclerView().setPage(pagenum, pagenum);
                    } else {
                        // Later pages are appended and page 1 replaces the rows, so a refresh
                        // drops older pages.
                        if (pagenum > 1) {
                            hotNewsAdapter.addData(data.getList());
                        } else {
                            hotNewsAdapter.setData(data.getList());
                        }
                        // Example: page 2 with 9 rows gives setPage(2, 2), ending paging. Page 1
                        // with 15 rows and a total of 4 pages gives setPage(1, 4).
                        if (data.getList().size() < 15) {
                            binding.contentLayout.getRecyclerView().setPage(pagenum, pagenum);

                        } else {
                            binding.contentLayout.getRecyclerView().setPage(pagenum, data.getPages());
                        }
                    }
                } else if (response.getStatusCode().equals("-1")) {
                    CheckError(response);
                } else if (!response.getStatusCode().equals("1") && response.getStatusCode().equals("-99")) {
                    binding.contentLayout.showError();
                }
            }
        });
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
        // Null events skip the local handler but are still passed to the base class.
        if (center != null) {
            onEventComming(center);
        }
        super.onEventMainThread(center);
    }

    public void onEventComming(EventCenter center) {
        // Handles only code 10023, and acts only when the helper exists and its current player is
        // full screen.
        if (center.getEventCode() == 10023) {
            if (smallVideoHelper != null && smallVideoHelper.getGsyVideoPlayer().getCurrentPlayer().isIfCurrentIsFullscreen()) {
                smallVideoHelper.doFullBtnLogic();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_informationlist;
    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-back is turned off for this screen.
        return false;
    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void setListener() {

    }

}
