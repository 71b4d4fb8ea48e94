/*
 * Lists the notices kept in the local database for the current session and phone number, and marks
 * each one as read. initView clears the launcher badge, builds the list with its empty, error and
 * loading views, then loads once. Refresh, load-more and the error view's retry set pagenum and
 * call getNoticeList. getNoticeList reads the whole stored list on every call, whatever page was
 * asked for, passes it to the adapter and derives the page count from its size.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.os.Bundle;
import android.view.View;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.MessageInfoItem;
import com.zenvetia.xdpark.databinding.ActivityNoticeBinding;
import com.zenvetia.xdpark.databinding.ItemNoticeListBinding;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.NoticeAdapter;
import com.zenvetia.xdpark.widget.LoadMoreFooter;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NoticeActivity extends AppActivity{
    public ActivityNoticeBinding activityNoticeBinding;
    //数据适配器
    public NoticeAdapter adapter;
    //动画适配器
    public ScaleInAnimatorAdapter animationAdapter;

    public List<MessageInfoItem> noticeMsgList = new ArrayList<>();

    /**
     * Starts at 10 and is replaced in getNoticeList by the count derived from the stored list;
     * pagenum holds the page the list last requested.
     */
    public int MAX_PAGE = 10;
    public static final int PAGE_SIZE = 10;
    public int pagenum = 1;

    public String phoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public BaseViewModel initViewModel() {
        // Returns no view model: notices come only from the local database, and nothing here makes
        // a network request.
        return null;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initView() {
        activityNoticeBinding = setContentViewByDb();
        initToolbar(activityNoticeBinding.toolbar,"通知消息");
        //清除角标消息
        ShortcutBadger.removeCount(getApplicationContext());

        activityNoticeBinding.contentLayout.getRecyclerView().verticalLayoutManager(getContext());
        adapter = new NoticeAdapter(getContext());
        // The callback only defers to the default handling, so tapping a notice triggers nothing
        // of its own here.
        adapter.setRecItemClick(new RecyclerItemCallback<MessageInfoItem, SimpleRecBindingViewHolder<ItemNoticeListBinding>>() {
            @Override
            public void onItemClick(int position, MessageInfoItem model, int tag, SimpleRecBindingViewHolder<ItemNoticeListBinding> holder) {
                super.onItemClick(position, model, tag, holder);
            }
        });
        // The list shows the animating wrapper, while data is still supplied through
        // adapter.setData.
        animationAdapter = new ScaleInAnimatorAdapter(adapter, activityNoticeBinding.contentLayout.getRecyclerView());
        activityNoticeBinding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        activityNoticeBinding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pagenum = 1;
                getNoticeList();
            }

            @Override
            public void onLoadMore(int page) {
                pagenum = page;
                getNoticeList();
            }
        });
        StateView noDataView = getNoDataView("您没有通知消息~",R.drawable.new_default);
        activityNoticeBinding.contentLayout.emptyView(noDataView);
        // error view
        StateView errorView = getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityNoticeBinding.contentLayout.showLoading();
                pagenum = 1;
                getNoticeList();
            }
        });
        activityNoticeBinding.contentLayout.errorView(errorView);
        //loading
        View loadingView = View.inflate(getContext(), R.layout.view_loading, null);
        activityNoticeBinding.contentLayout.loadingView(loadingView);
        activityNoticeBinding.contentLayout.showLoading();

        LoadMoreFooter mLoadMoreFooter = new LoadMoreFooter(this);
        activityNoticeBinding.contentLayout.getRecyclerView().setLoadMoreView(mLoadMoreFooter);
        activityNoticeBinding.contentLayout.getRecyclerView().setLoadMoreUIHandler(mLoadMoreFooter);

        getNoticeList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Used with Global.sessionid to select which stored messages getNoticeList shows.
        phoneNumber = getUserMobile();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    public final void getNoticeList(){
        noticeMsgList.clear();
        //查询消息列表
        noticeMsgList = XdParkDbHelper.Message.getMessageList(getContext(), Global.sessionid,phoneNumber);
        // The database result may be null or empty. In that case the adapter is not updated and
        // keeps any items it already shows.
        if (noticeMsgList != null && noticeMsgList.size() > 0) {
            for (MessageInfoItem item:noticeMsgList){
                // One event with code 306 is posted per marked message, so listeners receive as
                // many events as there are notices.
                XdParkDbHelper.Message.updateIsReadMessage(getContext(),item,1);
                BusFactory.getBus().post(new EventCenter<>(306));
            }
            adapter.setData(noticeMsgList);
            // Ceiling of count / PAGE_SIZE. For example, 25 messages give 24 / 10 + 1 = 3 pages, 10
            // give 1 and 11 give 2.
            MAX_PAGE = (noticeMsgList.size() - 1) / PAGE_SIZE + 1;
            // The list gets the requested page and the derived last page.
            activityNoticeBinding.contentLayout.getRecyclerView().setPage(pagenum, MAX_PAGE);
        }
        // The empty view appears only when the adapter holds no items at all.
        if (adapter.getItemCount() < 1) {
            activityNoticeBinding.contentLayout.showEmpty();
        }
    }
}
