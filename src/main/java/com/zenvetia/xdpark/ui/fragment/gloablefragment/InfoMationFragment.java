/*
 * News page (资讯), hosted by InformationListActivity with fromType "2". It loads the hot news list
 * (getHotNewsListInfo) into a HotNewsAdapter, whose video rows play through a GSYVideoHelper as on
 * InformationThemeListActivity; pull-to-refresh reloads it. A row with redirect_type "1" opens its
 * page in the web view, any other row the news detail. With fromType "2" the toolbar's back arrow
 * closes the hosting activity.
 */
package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.databinding.FragmentNewsLayoutBinding;
import com.zenvetia.xdpark.model.NewInfo;
import com.zenvetia.xdpark.net.bean.NewListInfoResponse;
import com.zenvetia.xdpark.ui.activity.information.InformationDetailActivity;
import com.zenvetia.xdpark.ui.adapter.information.HotNewsAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.StateView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯
 */
public class InfoMationFragment extends AppLayzFragment {

    /**
     * The argument key under which newInstance stores fromType and initData reads it back.
     */
    public static final String INTENT_KEY_FROMTYPE = "fromtype";

    public FragmentNewsLayoutBinding binding;
    public RequestViewModel requestViewModel;
    public HotNewsAdapter hotNewsAdapter;
    public GSYVideoHelper smallVideoHelper;
    public GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    /**
     * 1 表示在 MainActivity 中，2 表示在独立的 Activity 中
     */
    public String fromType = "1";

    /**
     * The fromType value survives recreation because it travels in the arguments and not in a
     * field.
     */
    public static InfoMationFragment newInstance(String fromType) {
        InfoMationFragment fragment = new InfoMationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_FROMTYPE, fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_layout;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the arguments or the key are missing, fromType stays "1" and no back arrow is added
        // to the toolbar.
        if (getArguments() != null) {
            fromType = getArguments().getString(INTENT_KEY_FROMTYPE, "1");
        }
    }

    @Override
    public void initView() {
        binding = (FragmentNewsLayoutBinding) setDataBind();
        binding.toolbar.title.setText("资讯");
        // When the page is hosted inside MainActivity ("1"), the toolbar gets no navigation icon.
        if ("2".equals(fromType)) {
            binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);
            binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAttachActivity().finish();
                }
            });
        }
        hotNewsAdapter = new HotNewsAdapter(getContext());
        // The same helper and builder are handed to the adapter, so every video row plays through
        // the one player set up here.
        smallVideoHelper = new GSYVideoHelper(getContext());
        gsySmallVideoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        // Options: the status bar is hidden and full screen is lockable, the video is cached while
        // it plays, the full-screen animation is off, and there is no automatic rotation or
        // orientation handling.
        gsySmallVideoHelperBuilder
                .setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setNeedOrientationUtils(false)
                .setFullHideStatusBar(true);
        smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);
        hotNewsAdapter.setSmallVideoHelper(smallVideoHelper);
        hotNewsAdapter.setGsySmallVideoHelperBuilder(gsySmallVideoHelperBuilder);
        hotNewsAdapter.setRecItemClick(new RecyclerItemCallback<NewInfo, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, NewInfo model, int tag, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Only tag 0 opens anything; other tags are ignored here. A null or empty
                // redirect_type, or any value other than "1", opens the news detail.
                if (tag == 0) {
                    if (!StringUtils.isEmpty(model.getRedirect_type()) && model.getRedirect_type().equals("1")) {
                        Jump2WebBase("", model.getRedirect_url());
                    } else {
                        InformationDetailActivity.start(getAttachActivity(), model);
                    }
                }
            }
        });
        binding.contentLayout.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        binding.contentLayout.getRecyclerView().setAdapter(hotNewsAdapter);
        binding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The playing video is released before the reload, because the rows it was
                // attached to are about to be replaced.
                smallVideoHelper.releaseVideoPlayer();
                GSYVideoManager.releaseAllVideos();
                getHotNewsListInfo();
            }

            @Override
            public void onLoadMore(int page) {
            }
        });
        // Sets up the loading, empty and error states. Retry in the error view returns to loading
        // and requests the list again.
        binding.contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        StateView emptyView = getNoDataView("没有任何资讯信息~", R.drawable.info_default);
        binding.contentLayout.emptyView(emptyView);
        binding.contentLayout.errorView(getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentLayout.showLoading();
                getHotNewsListInfo();
            }
        }));
        // The list shows the loading view until the first request, started in initFragmentData,
        // answers.
        binding.contentLayout.showLoading();
    }

    @Override
    public void initFragmentData() {
        // This is the first load. Later loads come from pull-to-refresh and from the error view's
        // retry.
        getHotNewsListInfo();
    }

    /**
     * 热门资讯
     */
    public final void getHotNewsListInfo() {
        Map<String, Object> params = new HashMap<>();
        // The same fixed parameters are sent on every call; the request has no paging keys.
        params.put("mmodule", "app");
        params.put("is_encrypt", "1");
        requestViewModel.getHotNewsListInfo(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> response) {
                // Status "0" with a non-empty list shows the content. A null or empty list shows
                // the empty view. Status "-1" shows the error view and also passes the response to
                // the host's CheckError. Any other status shows only the error view.
                if (response.getStatusCode().equals("0")) {
                    NewListInfoResponse data = (NewListInfoResponse) response.getData();
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        hotNewsAdapter.setData(data.getList());
                        // The list is put on page 1 of 1, since the whole list comes in a single
                        // request.
                        binding.contentLayout.getRecyclerView().setPage(1, 1);
                        binding.contentLayout.showContent();
                    } else {
                        binding.contentLayout.showEmpty();
                    }
                } else if (response.getStatusCode().equals("-1")) {
                    binding.contentLayout.showError();
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(response);
                    }
                } else {
                    binding.contentLayout.showError();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the fragment: it pauses here and resumes in onResume, and all videos
        // are released in onDestroy.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {

    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {

    }
}
