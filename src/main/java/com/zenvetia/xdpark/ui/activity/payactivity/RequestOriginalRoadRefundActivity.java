/*
 * Requests a refund of the account balance with refund_type "1", sending only the phone number and
 * an optional remark. initData caches the phone number, the shared MyUserBeanManager and its
 * current UserBean, and registers this activity as a listener. initView inflates the binding and
 * shows that cached bean, and every onResume fetches account info through LoginViewModel and hands
 * a successful result to the manager. bindData is the one place that paints the balance and tip
 * views, reached both from initView and from onUserStateChanged. The submit button posts through
 * RequestViewModel and closes the screen on status "0".
 */
package com.zenvetia.xdpark.ui.activity.payactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityRequestOriginalRoadRefundBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.viewmodel.LoginViewModel;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestOriginalRoadRefundActivity extends AppActivity implements MyUserBeanManager.UserStateChangeListener {

    public String phoneNumber;
    public RequestViewModel requestViewModel;
    public LoginViewModel loginViewModel;
    public MyUserBeanManager myUserBeanManager;
    /**
     * Last bean shown; it starts as the manager's cached bean and is replaced by each non-null
     * bean passed to bindData.
     */
    public UserBean userBean;
    public ActivityRequestOriginalRoadRefundBinding binding;
    @Nullable
    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    /**
     * 初始化ViewModel集合
     * 方便扩展多个不同实体的ViewModel共存时使用
     */
    @NonNull
    @Override
    public List<BaseViewModel> initViewModelList() {
        // Both view models are assigned to fields before being listed, so getAccountInfo and
        // toOfflineRefundBalance can call them directly.
        List<BaseViewModel> list = new ArrayList<>();
        loginViewModel = getBaseViewModel(LoginViewModel.class, new LoginViewModel(getApplication()));
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        list.add(loginViewModel);
        list.add(requestViewModel);
        return list;
    }
    public static void start(BaseActivity activity){
        Intent intent = new Intent(activity, RequestOriginalRoadRefundActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_request_original_road_refund;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void initView() {

        // binding must be assigned before bindData or setListener touch any view; bindData here
        // shows the bean cached in initData and does nothing if it is still null.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "申请退款");

        bindData(userBean);
    }
    /**
     * Account info is requested on every resume, so the balance is refreshed after returning from
     * another screen, not only on first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        //调用余额
        getAccountInfo();
    }

    @Override
    public void initFragmentData() {
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        userBean = myUserBeanManager.getInstance();
        // The registration is undone in onDestroy; between the two, manager notifications arrive
        // in onUserStateChanged.
        myUserBeanManager.addOnUserStateChangeListener(this);
    }

    public String remark;
    public final void bindData(UserBean bean) {

        if (bean == null) {
            return;
        }
        // The balance from getSys_balance is formatted by StringUtils.fen2yuan and shown with a ￥
        // prefix.
        String balance = StringUtils.fen2yuan(bean.getSys_balance());
        userBean = bean;
        binding.tvBalanceValue.setText("￥"+balance);
        // An empty or null refund-fee tip hides its view; otherwise the view is shown with that
        // text.
        if(TextUtils.isEmpty(Global.sWalletTips.getRefundFeeTip())) {
            binding.refundFeeTip.setVisibility(View.GONE);
        }else {
            binding.refundFeeTip.setText(Global.sWalletTips.getRefundFeeTip());
            binding.refundFeeTip.setVisibility(View.VISIBLE);
        }
        // The refund tip and the remark input are exclusive: with no tip text the remark title and
        // editText1 are shown and the tips block is hidden, and with tip text the reverse. A
        // non-empty getRefundTip therefore hides the remark input, and toOfflineRefundBalance then
        // sends whatever editText1 still holds.
        if(TextUtils.isEmpty(Global.sWalletTips.getRefundTip()) ){
            setRemarkViewVisibile(View.VISIBLE);
            binding.refundTipsLl.setVisibility(View.GONE);
        }else {
            setRemarkViewVisibile(View.GONE);
            binding.refundTipsLl.setVisibility(View.VISIBLE);
        }
        binding.refundTipsInfoTv.setText(Global.sWalletTips.getRefundTip());
    }

    /**
     * Shows or hides the remark label and its input together, taking a View visibility constant.
     */
    public final void setRemarkViewVisibile(int visibile) {
        binding.remarkTitlt.setVisibility(visibile);
        binding.editText1.setVisibility(visibile);
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.btRefundBalance);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // The wait dialog is shown before the request is sent; no validation runs here because
        // only the optional remark is collected.
        if (view == binding.btRefundBalance) {
            showWaitDialog("正在提交申请，请稍后...");
            toOfflineRefundBalance();
        }
    }

    @Override
    public void onUserStateChanged(UserBean bean) {
        if (bean == null) {
            return;
        }
        bindData(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myUserBeanManager.removeUserStateChangeListener(this);
    }
    public final void getAccountInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum",phoneNumber);
        // Observed with this activity as lifecycle owner. Status "0" casts the data to UserBean
        // and stores it in the manager, "-1" goes to CheckError, and "1" or any other code is
        // ignored.
        loginViewModel.getAccountInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto){
                if(dto.getStatusCode().equals("0")){
                    myUserBeanManager.storeUserInfoAndNotity((UserBean) dto.getData());
                }else if(dto.getStatusCode().equals("-1")){
                    RequestOriginalRoadRefundActivity.this.CheckError(dto);
                }else if(dto.getStatusCode().equals("1")){
                }
            }
        });
    }
    /**
     * The remark is read at submit time and trimmed, then posted with refund_type "1" and the
     * phone number.
     */
    public final void toOfflineRefundBalance() {
        remark = binding.editText1.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum",phoneNumber);
        map.put("refund_type","1");
        map.put("remark",remark);

        requestViewModel.toOfflineRefundBalance(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto){
                // On "0" a toast is shown and the activity finishes, which leads to onDestroy
                // removing the listener; "-1" goes to CheckError, and other codes, "-99" included,
                // do nothing.
                if(dto.getStatusCode().equals("0")){
                    getUiDelegate().toastLong("提交成功!");
                    finish();
                }else if(dto.getStatusCode().equals("-1")){
                    RequestOriginalRoadRefundActivity.this.CheckError(dto);
                }else if(dto.getStatusCode().equals("-99")){

                }
            }
        });
    }
}
