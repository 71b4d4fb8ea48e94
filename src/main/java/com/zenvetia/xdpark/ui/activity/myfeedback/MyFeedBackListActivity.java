/*
 * Shows the user's feedback entries as a paged list with pull-to-refresh and load-more, and lets
 * the user rate each reply as resolved or as unresolved with a reason. initView sets up the
 * adapter, the empty, error and loading views, and the refresh listener, then fetches page 1.
 * Every fetch reads the shared pagenum field, sends it with the mobile number stored by initData,
 * and its observer either replaces or appends the adapter data. Item taps, the error view's retry
 * and event code 336 all end in either getSuggestList or toEvaluateSuggest.
 */
package com.zenvetia.xdpark.ui.activity.myfeedback;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityFeedbackListBinding;
import com.zenvetia.xdpark.databinding.ItemFeedbackLayoutBinding;
import com.zenvetia.xdpark.model.SuggestInfoItem;
import com.zenvetia.xdpark.net.bean.SuggestListResponse;
import com.zenvetia.xdpark.ui.adapter.myfeedback.MyFeedbackListAdapter;
import com.zenvetia.xdpark.ui.dialog.DissatisfiedReasonDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.LoadMoreFooter;
import com.zenvetia.xdpark.widget.StateView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFeedBackListActivity extends AppActivity {
    public ActivityFeedbackListBinding activityFeedbackListBinding;
    //每页显示条目数
    public static final int PAGE_SIZE = 10;
    public final int MAX_PAGE = 10;
    /**
     * Current 1-based page. Refresh, retry and event 336 reset it to 1, and load-more sets it from
     * the recycler's page argument; the fetch observer reads it to choose append or replace and to
     * drop stale replies.
     */
    public int pagenum=1;
    public ScaleInAnimatorAdapter animationAdapter;
    public String phoneNumber;
    public RequestViewModel requestViewModel;
    public MyFeedbackListAdapter adapter;

    @Override
    public BaseViewModel initViewModel() {
        // The view model is stored as well as returned, because both request methods call through
        // this field.
        requestViewModel=getBaseViewModel(RequestViewModel.class,new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initView() {
        // The binding must exist before anything else here, since every later step reaches views
        // through it.
        activityFeedbackListBinding= setContentViewByDb();
        initToolbar(activityFeedbackListBinding.toolbar,"我的反馈");
        setTopRightButton("", R.drawable.feed_add,0);
        activityFeedbackListBinding.contentLayout.getRecyclerView().verticalLayoutManager(this);
        adapter=new MyFeedbackListAdapter(this);
        adapter.setRecItemClick(new RecyclerItemCallback<SuggestInfoItem, SimpleRecBindingViewHolder<ItemFeedbackLayoutBinding>>() {
            @Override
            public void onItemClick(int position, SuggestInfoItem model, int tag, SimpleRecBindingViewHolder<ItemFeedbackLayoutBinding> holder) {
                super.onItemClick(position, model, tag, holder);
                // The tag tells which control in the item was tapped: 1 submits a "resolved"
                // rating at once, 2 first asks for a reason, and any other tag is ignored.
                switch (tag){
                    case 1:
                        // Type "1" is sent with an empty reason, because a resolved rating carries
                        // no text.
                        toEvaluateSuggest("1","",position,model);
                        // 后台提交-解决
                        break;
                    case 2:
                        // 后台提交-不解决原因
                        showDissatisfiedDialog(position, model);
                        break;
                }
            }
        });
        // The recycler view is given the animating wrapper, but data changes still go through
        // adapter directly.
        animationAdapter = new ScaleInAnimatorAdapter(adapter, activityFeedbackListBinding.contentLayout.getRecyclerView());
        activityFeedbackListBinding.contentLayout.getRecyclerView().setAdapter(animationAdapter);
        activityFeedbackListBinding.contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1, so the observer replaces the list
                // instead of appending to it.
                pagenum=1;
                getSuggestList();
            }

            @Override
            public void onLoadMore(int page) {
                // The recycler supplies the next page number, which is stored so the request and
                // its observer use the same page.
                pagenum=page;
                getSuggestList();
            }
        });
        StateView stateView=getNoDataView("您没有任何反馈信息~",R.drawable.feed_default);
        activityFeedbackListBinding.contentLayout.emptyView(stateView);
        StateView errorView=getErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view again before refetching page 1, so the error view
                // does not stay visible while the request runs.
                activityFeedbackListBinding.contentLayout.showLoading();
                pagenum=1;
                getSuggestList();
            }
        });
        activityFeedbackListBinding.contentLayout.errorView(errorView);
        View loadingView= View.inflate(this,R.layout.view_loading,null);
        activityFeedbackListBinding.contentLayout.loadingView(loadingView);
        // The loading view covers the list until the first response picks the content, empty or
        // error state.
        activityFeedbackListBinding.contentLayout.showLoading();
        LoadMoreFooter footer=new LoadMoreFooter(this);
        activityFeedbackListBinding.contentLayout.getRecyclerView().setLoadMoreView(footer);
        // The footer serves as both the load-more view and its UI handler.
        activityFeedbackListBinding.contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);
        getSuggestList();
    }

    //评价原因弹窗
    public final void showDissatisfiedDialog(int position,SuggestInfoItem model) {
        new DissatisfiedReasonDialog.Builder(this)
                .setTitle("请告诉我们不满意的原因")
                .setCancel("取消")
                .setConfirm("确定")
                .setListener(new DissatisfiedReasonDialog.Builder.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        // Type "2" is sent with whatever text the user entered in the dialog.
                        toEvaluateSuggest("2",content,position,model);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This number is sent with both the list request and the rating request.
        phoneNumber=getUserMobile();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {
        finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Only a non-null event is dispatched here, but the base class is called in every case.
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Event 336 reloads the list from page 1 and shows the loading view first.
            case 336:
                activityFeedbackListBinding.contentLayout.showLoading();
                pagenum=1;
                getSuggestList();
                break;
        }
    }

    public final void getSuggestList(){
        // The page number is sent as a string, and the page size is a literal "10" that matches
        // PAGE_SIZE.
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("suggest_kind",1);
        map.put("pageNum",""+pagenum);
        map.put("pageSize","10");
        // The observer keeps the page this request was sent for and ignores the response if
        // pagenum has moved on to another request since.
        final int requestPage=pagenum;
        // Each call registers a new observer, tied to this activity's lifecycle, on the LiveData
        // that the view model returns.
        requestViewModel.getSuggestList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if(requestPage!=pagenum){
                    return;
                }
                if(baseDto.getStatusCode().equals("0")) {
                    SuggestListResponse suggestListResponse=(SuggestListResponse) baseDto.getData();
                    // Pages after the first are appended, while page 1 replaces all existing rows.
                    if(pagenum>1){
                        adapter.addData(suggestListResponse.getList());
                    }else {
                        adapter.setData(suggestListResponse.getList());
                    }
                    // The recycler is given the current page and the total page count from the
                    // response, so it can tell whether more pages remain.
                    activityFeedbackListBinding.contentLayout.getRecyclerView().setPage(pagenum, suggestListResponse.getPages());
                    // The empty view appears only when the adapter holds no rows after the update,
                    // for example when page 1 returns an empty list.
                    if(adapter.getItemCount()<1){
                        activityFeedbackListBinding.contentLayout.showEmpty();
                    }
                } else if(baseDto.getStatusCode().equals("-1")) {
                    activityFeedbackListBinding.contentLayout.showError();
                    CheckError(baseDto);
                } else if(baseDto.getStatusCode().equals("1")) {
                    activityFeedbackListBinding.contentLayout.showError();
                } else if(baseDto.getStatusCode().equals("-99")) {
                    activityFeedbackListBinding.contentLayout.showError();
                }
            }
        });
    }

    //提交反馈评价
    public final void toEvaluateSuggest(final String evaluate_type,final String evaluate_reason,final int position,final SuggestInfoItem suggestInfoItem){
        // The wait dialog is hidden as the first step of the observer, whatever status comes back.
        showWaitDialog("正在提交...");
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("pid",suggestInfoItem.getPid());
        map.put("evaluate_type",evaluate_type);
        map.put("evaluate_reason",evaluate_reason);
        requestViewModel.toEvaluateSuggest(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                hideWaitDialog();
                if (baseDto.getStatusCode().equals("0")){
                    showTipDialog(1,"评价成功");
                    // On success the rated item is changed in place and redrawn at its position,
                    // with no reload of the list.
                    suggestInfoItem.setEvaluate_type(evaluate_type);
                    suggestInfoItem.setEvaluate_reason(evaluate_reason);
                    if (adapter!=null)
                    adapter.updateElement(suggestInfoItem,position);
                }else if (baseDto.getStatusCode().equals("-1")){
                    CheckError(baseDto);
                }else {
                    baseDto.getStatusCode().equals("-99");
                    // Any status other than "0" or "-1" ends here with a failure toast.
                    getUiDelegate().toastShort("评价失败");
                }
            }
        });
    }
}
