/*
 * Shows the general parking-record history as a paged vertical list with list type "3", reusing
 * the same base fragment and adapter class as the parking-lot list. getAdapter builds the adapter
 * on first use and dispatches row taps by tag. Detail, evaluation and payment taps go straight to
 * their screens, while a delete tap goes through a confirmation dialog to a server-side hide
 * request. The first page loads only the first time initFragmentData runs, guarded by isFirstShow.
 */
package com.zenvetia.xdpark.ui.fragment.parkrecord;

import androidx.lifecycle.Observer;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ItemParkingHistoryBinding;
import com.zenvetia.xdpark.model.ParkRecordInfoItem;
import com.zenvetia.xdpark.ui.activity.evaluate.EvaluateActivity;
import com.zenvetia.xdpark.ui.activity.evaluate.MyEvaluateActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.parkrecord.ParkRecordDetailActivity;
import com.zenvetia.xdpark.ui.adapter.parkrecord.ParkRecordHistoryAdapter2;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkRecordHistoryFragment extends BaseParkRecordHistroyFragment {

    @Override
    public String getType() {
        // Passed to the base fragment and to the adapter; "3" keeps this list apart from the
        // parking-lot list's "4".
        return "3";
    }

    @Override
    public boolean isLoadMore() {
        return true;
    }


    public ParkRecordHistoryAdapter2 adapter;
    @Override
    public SimpleRecAdapter getAdapter() {
        // Created once, so the click callback is attached a single time.
        if(adapter == null){
            adapter = new ParkRecordHistoryAdapter2(getContext(),getType(),getActivity());
            adapter.setRecItemClick(new RecyclerItemCallback<ParkRecordInfoItem, SimpleRecBindingViewHolder<ItemParkingHistoryBinding>>() {
                @Override
                public void onItemClick(int position, ParkRecordInfoItem model, int tag, SimpleRecBindingViewHolder<ItemParkingHistoryBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    // There is no case for tag 2, so that tap does nothing in this list.
                    switch (tag){
                        // Opens the detail screen directly with "2" and the record uuid, with no
                        // business-info check first.
                        case 0:{
                            //点击的是查看详细
                            ParkRecordDetailActivity.start(getAttachActivity(),"2",model.getUuid());
                        }
                        break;
                        case 1:{
                            //点击的是删除
                            showParkRecordDeleteDialog(model);
                        }
                        break;
                        case 3:{
                            //点击的是缴费
                            getBusinessList();
                        }
                        break;
                        // The evaluation screens receive "1" here, where the parking-lot list
                        // passes "2".
                        case 4:{
                            //点击的是评价
                            EvaluateActivity.start(getAttachActivity(),null,model,"1");
                        }
                        break;
                        case 5:{
                            //点击的是查看评价详情
                            MyEvaluateActivity.start(getAttachActivity(),null,model,"1");
                        }
                        break;
                    }

                }
            });
        }
        return adapter;
    }

    /**
     * 删除对话框
     */
    public final void showParkRecordDeleteDialog(ParkRecordInfoItem model) {

        // Only onConfirm is overridden, so cancelling starts no request.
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
     * Same hide request as the parking-lot list, but with type "1". The uuid selects the record,
     * and the phone number is sent with it.
     */
    public final void deleteParkRecord(ParkRecordInfoItem model) {
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("mobilenum", phoneNumber);
        paraMap.put("type", "1");
        paraMap.put("uuid", model.getUuid());
        getRequestViewModel().toHideBusiness(paraMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // "0" shows a success tip and posts event 276 on the bus. "-1" goes to CheckError
                // only when the host is an AppActivity. "-99" and any other code do nothing.
                if (baseDto.getStatusCode().equals("0")) {
                    showTipDialog(1,"删除成功!");
                    BusFactory.getBus().post(new EventCenter<Object>(276));
                } else if (baseDto.getStatusCode().equals("-1")){
                    if(getActivity() instanceof AppActivity){
                        ((AppActivity)getActivity()).CheckError(baseDto);
                    }
                } else if(baseDto.getStatusCode().equals("-99")){

                }
            }
        });
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(getContext());
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public BaseViewModel initViewModel() {
        return super.initViewModel();
    }

    /**
     * False until the first initFragmentData call and never reset here, so later calls on the same
     * instance do not reload.
     */
    public boolean isFirstShow;
    @Override
    public void initFragmentData() {
        super.initFragmentData();
        // The host must be MainActivity or the cast throws; tab index 0 gets light status-bar
        // text, and other indexes get dark text.
        if(((MainActivity)getActivity()).getCurrentindex()==0){
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.white)
                    .init();
        }else{
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.white)
                    .init();
        }
        if(isFirstShow == false){
            loadData(1);
            isFirstShow = true;
        }
    }

    /**
     * Takes no arguments, unlike the parking-lot list, because loading here does not depend on a
     * fromtype value.
     */
    public static ParkRecordHistoryFragment newInstance() {
        return new ParkRecordHistoryFragment();
    }

    @Override
    public void onDeniedCallback(List<String> deniedList, boolean isAll) {

    }

    @Override
    public void onGrantedCallback(List<String> grantedList, boolean isAll) {

    }

    @Override
    public void onPay() {

    }

    @Override
    public void onSelectAll() {

    }

    @Override
    public void onShowSelect() {

    }

    @Override
    public void refreshData() {

    }

    /**
     * Empty and does not call super, so becoming visible neither reloads this list nor restyles
     * the status bar.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
