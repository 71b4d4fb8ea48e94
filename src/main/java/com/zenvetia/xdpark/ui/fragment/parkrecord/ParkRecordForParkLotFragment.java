/*
 * Lists the user's parking-lot records in a vertical recycler view and handles the actions on each
 * row. newInstance stores a fromType in the arguments, and initView reads it back to decide when
 * the first page loads: "1" loads whenever the fragment becomes visible, while "2" loads once in
 * initFragmentData. Row clicks go through the lazily built adapter, which routes by tag to a
 * detail lookup, a delete confirmation or the evaluate screens. The detail lookup either opens
 * ParkRecordDetailActivity or shows a notice. A successful delete posts event 276 on the bus.
 */
package com.zenvetia.xdpark.ui.fragment.parkrecord;

import android.os.Bundle;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ItemParkingHistoryBinding;
import com.zenvetia.xdpark.model.ParkRecordInfoItem;
import com.zenvetia.xdpark.net.bean.RecordParkpotDetailResponse;
import com.zenvetia.xdpark.ui.activity.evaluate.EvaluateActivity;
import com.zenvetia.xdpark.ui.activity.evaluate.MyEvaluateActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.parkrecord.ParkRecordDetailActivity;
import com.zenvetia.xdpark.ui.adapter.parkrecord.ParkRecordHistoryAdapter;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 停车记录->停车场记录
 */
public class ParkRecordForParkLotFragment extends BaseParkRecordFragment  {

    /**
     * Created once by getAdapter and reused afterwards.
     */
    public ParkRecordHistoryAdapter adapter;
    /**
     * Holds the uuid of the row last clicked with tag 0 or 2.
     */
    public String uuid;
    public int type;
    public ParkRecordInfoItem parkRecordInfoItem;

    /**
     * The default "1" is overwritten in initView by the value from the arguments.
     */
    public String fromType = "1";   //fromType，1表示fragment在activity,2表示fragment在fragment

    @Override
    public SimpleRecAdapter getAdapter() {
        // Built lazily, so the click callback is attached only once; getType() passes "4" to the
        // adapter.
        if (adapter == null) {
            adapter = new ParkRecordHistoryAdapter(getContext(), getType(), getActivity());
            adapter.setRecItemClick(new RecyclerItemCallback<ParkRecordInfoItem, SimpleRecBindingViewHolder<ItemParkingHistoryBinding>>() {
                @Override
                public void onItemClick(int position, ParkRecordInfoItem model, int tag, SimpleRecBindingViewHolder<ItemParkingHistoryBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    LogUtils.i("当前的选择","regioncode："+regioncode+" hphm："+hphm);
                    // Routes by tag: 0 fetches details for the row's uuid behind a wait dialog, 1
                    // asks for confirmation before deleting, and 3 and 4 open EvaluateActivity and
                    // MyEvaluateActivity with the row and "2".
                    switch (tag) {
                        case 0:
                            uuid = model.getUuid();
                            showWaitDialog("正在获取记录详情...");
                            getParkpotBusinessInfo(uuid);
                            break;
                        case 1:
                            showParkRecordDeleteDialog(model);
                            break;
                        case 2:
                            showWaitDialog("查询是否申诉,请稍候...");
                            uuid = model.getUuid();
                            parkRecordInfoItem = model;
                            break;
                        case 3:
                            EvaluateActivity.start(getAttachActivity(), null, model, "2");
                            break;
                        case 4:
                            MyEvaluateActivity.start(getAttachActivity(), null, model, "2");
                            break;
                    }
                }
            });
        }
        return adapter;
    }

    /**
     * Deletion starts only on confirm; cancelling the dialog sends no request.
     */
    public final void showParkRecordDeleteDialog(ParkRecordInfoItem model){
        new TitlePermissionDialog.Builder(getAttachActivity())
                .setTitleIcon(R.drawable.public_dele)
                .setCancel("取消")
                .setConfirm("立即删除")
                .setMessageTypeByCenter(getString(R.string.str_delete))
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        showWaitDialog("正在删除，请稍候...");
                        deleteParkRecord(model);
                    }
                }).show();
    }

    /**
     * 删除记录
     */
    public final void deleteParkRecord(ParkRecordInfoItem model) {
        // The request carries phoneNumber, type "2" and the row's uuid.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobilenum", phoneNumber);
        paramsMap.put("type", "2");
        paramsMap.put("uuid", model.getUuid());
        getRequestViewModel().toHideBusiness(paramsMap)
                .observe(this, runInfoResponseBean -> {
                    // On status "0", a success tip is shown and event 276 is posted for
                    // subscribers; this method does not reload the list itself.
                    if (runInfoResponseBean.getStatusCode().equals("0")) {
                        showTipDialog(1, "删除成功!");
                        BusFactory.getBus().post(new EventCenter<String>(276));
                    } else if (runInfoResponseBean.getStatusCode().equals("-1")) {
                        // Status "-1" goes to CheckError only when the host is an AppActivity.
                        if (getActivity() instanceof AppActivity) {
                            ((AppActivity) getActivity()).CheckError(runInfoResponseBean);
                        }
                    } else if (runInfoResponseBean.getStatusCode().equals("-99")) {
                    }
                });
    }

    /**
     * 获取停车场缴费详情信息
     */
    public final void getParkpotBusinessInfo(String uuid) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobilenum", phoneNumber);
        paramsMap.put("uuid", uuid);
        getRequestViewModel().getParkpotBusinessInfo(paramsMap)
                .observe(this, runInfoResponseBean -> {
                    if (runInfoResponseBean.getStatusCode().equals("0")) {
                        RecordParkpotDetailResponse response = (RecordParkpotDetailResponse) runInfoResponseBean.getData();
                        // Null data opens nothing. A hasthirdpay of "1" shows the notice instead
                        // of the details; null or any other value opens ParkRecordDetailActivity
                        // with "1" and the uuid.
                        if (response != null) {
                            if (response.getHasthirdpay() != null && response.getHasthirdpay().equals("1")) {
                                showMQTip();
                            } else {
                                ParkRecordDetailActivity.start(getAttachActivity(), "1", uuid);
                            }
                        }
                    } else if (runInfoResponseBean.getStatusCode().equals("-1")) {
                        if (getActivity() instanceof AppActivity) {
                            ((AppActivity) getActivity()).CheckError(runInfoResponseBean);
                        }
                    } else if (runInfoResponseBean.getStatusCode().equals("-99")) {
                    }
                });
    }

    /**
     * 第三方缴费记录提示弹框
     */
    public final void showMQTip(){
        // A single-button notice whose callbacks both do nothing, so it only informs the user.
        new TitlePermissionDialog.Builder(getAttachActivity())
                .setTitleIcon(R.drawable.public_tips)
                .setMessageType(getString(R.string.mqrecord))
                .setSignalOk("知道了")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }

    @Override
    public void setLayoutManager(XRecyclerView xRecyclerView) {
        xRecyclerView.verticalLayoutManager(getContext());
    }

    @Override
    public boolean isLoadMore() {
        // Returning true enables paging beyond the first page.
        return true;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * 设置状态栏
     *
     * @param isVisibleToUser the new user visible hint
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only when fromType is "1" does this reload page 1, each time the fragment turns visible
        // with an attached activity; a null fromType skips the load.
        if (isVisibleToUser && getActivity() != null) {
            ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
            if (!StringUtils.isEmpty(fromType)) {
                if (fromType.equals("1")) {
                    loadData(1);
                }
            }

        }
    }

    @Override
    public BaseViewModel initViewModel() {
        return super.initViewModel();
    }

    @Override
    public void initFragmentData() {
        super.initFragmentData();
        // The cast requires the host activity to be MainActivity. Index 0 gets light status-bar
        // text, and every other index gets dark text.
        if (((MainActivity) getActivity()).getCurrentindex() == 0) {
            ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.white).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        }
        // A fromType of "2", which ParkRecordForHistoryFragment3 passes, loads page 1 here once
        // instead of on every visibility change.
        if (!StringUtils.isEmpty(fromType)) {
            if (fromType.equals("2")) {
                loadData(1);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Arguments must already be set, as newInstance does; a missing key yields null, which
        // disables both load paths.
        fromType = getArguments().getString(INTENT_KEY_FROMTYPE);
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * The key shared by newInstance and initView.
     */
    public static final String INTENT_KEY_FROMTYPE = "fromtype";

    @Override
    public void onSelectAll() {

    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean isAllGranted) {

    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean isNeverAskAgain) {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onPay() {

    }

    @Override
    public void onShowSelect() {

    }

    public static ParkRecordForParkLotFragment newInstance(String fromType) {
        ParkRecordForParkLotFragment fragment = new ParkRecordForParkLotFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_FROMTYPE, fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getType() {
        // Handed to the adapter constructor in getAdapter.
        return "4";
    }
}
