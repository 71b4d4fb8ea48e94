/*
 * Shows a paged vertical list of parking-lot records, built on the shared record-history base
 * fragment with list type "4", and routes each row's button taps to detail, delete, evaluation and
 * payment actions. getAdapter builds one adapter on first use, and its click callback dispatches
 * on the tag of the tapped element. A detail tap first asks the request view model for business
 * info, then either opens the detail screen or shows a notice. A delete tap goes through a
 * confirmation dialog to toHideBusiness. The "fromtype" argument, read in initView, decides
 * whether page 1 loads when the fragment becomes visible ("1") or when its data is initialised
 * ("2").
 */
package com.zenvetia.xdpark.ui.fragment.parkrecord;

import android.os.Bundle;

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
import com.zenvetia.xdpark.ui.adapter.parkrecord.ParkRecordHistoryAdapter2;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkRecordForParkLotHistroyFragment extends BaseParkRecordHistroyFragment{
    /**
     * Starts as "1", but initView replaces it with the argument value, which is null when the
     * bundle lacks the key; every reader checks emptiness before comparing.
     */
    public String fromType = "1";
    public static final String INTENT_KEY_FROMTYPE = "fromtype";
    public String uuid;
    public int type;
    @Override
    public String getType() {
        // Sent to the base fragment and passed into the adapter, so both see the same list type
        // "4".
        return "4";
    }

    @Override
    public boolean isLoadMore() {
        return true;
    }


    public ParkRecordHistoryAdapter2 adapter;
    @Override
    public SimpleRecAdapter getAdapter() {
        // Built once and then reused, so the click callback is registered only on the first call.
        if(adapter == null){
            adapter = new ParkRecordHistoryAdapter2(getContext(),getType(),getActivity());
            adapter.setRecItemClick(new RecyclerItemCallback<ParkRecordInfoItem, SimpleRecBindingViewHolder<ItemParkingHistoryBinding>>() {
                @Override
                public void onItemClick(int position, ParkRecordInfoItem model, int tag, SimpleRecBindingViewHolder<ItemParkingHistoryBinding> holder) {
                    super.onItemClick(position, model, tag, holder);
                    LogUtils.i("当前的选择","regioncode："+regioncode+" hphm："+hphm);
                    // The tag names which element in the row was tapped; tags with no case are
                    // ignored.
                    switch (tag){
                        // The uuid goes into the field and is also passed on; the wait dialog is
                        // shown before the request so progress is visible while
                        // getParkpotBusinessInfo runs.
                        case 0:{
                            //点击的是查看详细
                            uuid = model.getUuid();
                            showWaitDialog("正在获取记录详情...");
                            getParkpotBusinessInfo(uuid);
                        }
                        break;
                        case 1:{
                            //点击的是删除
                            showParkRecordDeleteDialog(model);
                        }
                        break;
                        // Keeps the tapped record and its uuid in the parkRecordInfoItem and uuid
                        // fields and shows a wait dialog.
                        case 2:{
                            //点击的是申诉
                            showWaitDialog("查询是否申诉,请稍候...");
                            uuid = model.getUuid();
                            parkRecordInfoItem = model;
                        }
                        break;
                        // The evaluation screens get "2" as their last argument here, while the
                        // general history list passes "1".
                        case 4:{
                            //点击的是评价
                            EvaluateActivity.start(getAttachActivity(),null,model,"2");
                        }
                        break;
                        // Payment ignores the tapped model and calls the base class's
                        // getBusinessList.
                        case 3:{
                            //点击的是缴费

                            getBusinessList();

                        }
                        break;
                        case 5:{
                            //点击的是查看评价详情
                            MyEvaluateActivity.start(getAttachActivity(),null,model,"2");
                        }
                        break;
                    }

                }
            });
        }
        return adapter;
    }

    /**
     * Assigned only by the appeal branch of the click callback.
     */
    public ParkRecordInfoItem parkRecordInfoItem;

    /**
     * 删除对话框
     */
    public final void showParkRecordDeleteDialog(ParkRecordInfoItem model) {

        // Only onConfirm is overridden, so the cancel button starts no request.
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
     * Asks the server to hide the record. It sends the phone number, type "2" and the record uuid
     * to toHideBusiness, then observes the returned LiveData for the result.
     */
    public final void deleteParkRecord(ParkRecordInfoItem model) {
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("mobilenum", phoneNumber);
        paraMap.put("type", "2");
        paraMap.put("uuid", model.getUuid());
        getRequestViewModel().toHideBusiness(paraMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // Status "0" shows a success tip and posts event 276 on the bus for other
                // subscribers. "-1" is handed to the host's CheckError only when the host is an
                // AppActivity. "-99" and every other code do nothing.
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


    /**
     * Fetches business info for one record before its detail is shown; the detail screen is opened
     * with this parameter, not the uuid field.
     */
    public final void getParkpotBusinessInfo(String uuid){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("mobilenum", phoneNumber);
        paraMap.put("uuid", uuid);
        getRequestViewModel().getParkpotBusinessInfo(paraMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    RecordParkpotDetailResponse baseDetailResponse = (RecordParkpotDetailResponse) baseDto.getData();
                    if(baseDetailResponse!=null){
                        // When hasthirdpay is "1", a notice is shown instead of the record. A null
                        // or any other value opens the detail screen with "1". A null data object
                        // does nothing.
                        if (baseDetailResponse.getHasthirdpay()!=null && baseDetailResponse.getHasthirdpay().equals("1")){
                            showMQTip();
                        }else{
                            ParkRecordDetailActivity.start(getAttachActivity(),"1",uuid);
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")){
                    if(getActivity() instanceof AppActivity){
                        ((AppActivity)getActivity()).CheckError(baseDto);
                    }
                } else if(baseDto.getStatusCode().equals("-99")){

                }
            }
        });
    }

    /**
     * A notice with one button; both listener methods are empty, so closing it triggers nothing
     * more.
     */
    public final void showMQTip(){
        new TitlePermissionDialog.Builder(getAttachActivity())
                .setTitleIcon(R.drawable.public_tips)
                .setMessageType(getString(R.string.mqrecord))
                .setSignalOk("知道了")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    /**
                     * 点击取消
                     */
                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }

                    /**
                     * 点击确定
                     */
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                }).show();
    }




    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(getContext());
    }

    @Override
    public void onSelectAll() {

    }

    @Override
    public void onPay() {

    }

    @Override
    public void onShowSelect() {

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void onDeniedCallback(List<String> deniedList, boolean isAll) {

    }

    @Override
    public void onGrantedCallback(List<String> grantedList, boolean isAll) {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs only while a host activity is attached, since ImmersionBar styles the host window.
        // On each visibility it sets dark status-bar text, and with fromType "1" it reloads page 1
        // every time the page is shown.
        if(isVisibleToUser){
            if(getActivity()!=null){
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.white)
                        .init();
                if(!StringUtils.isEmpty(fromType)){
                    if(fromType.equals("1")){
                        loadData(1);
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Needs arguments to be set, as newInstance does; with the plain constructor
        // getArguments() returns null and this line throws.
        fromType = getArguments().getString(INTENT_KEY_FROMTYPE);
    }

    @Override
    public BaseViewModel initViewModel() {
        return super.initViewModel();
    }

    @Override
    public void initFragmentData() {
        super.initFragmentData();
        // Casts the host to MainActivity, so this fragment must live inside MainActivity. Tab
        // index 0 gets light status-bar text, and any other index gets dark text.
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
        // With fromType "2", page 1 loads once here at data initialisation instead of on
        // visibility; other values load nothing from this method.
        if(!StringUtils.isEmpty(fromType)){
            if(fromType.equals("2")){
                loadData(1);
            }
        }
    }

    /**
     * Stores fromtype under INTENT_KEY_FROMTYPE so initView can read it back.
     */
    public static ParkRecordForParkLotHistroyFragment newInstance(String fromtype) {
        ParkRecordForParkLotHistroyFragment fragment = new ParkRecordForParkLotHistroyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_FROMTYPE,fromtype);
        fragment.setArguments(bundle);
        return fragment;
    }


}
