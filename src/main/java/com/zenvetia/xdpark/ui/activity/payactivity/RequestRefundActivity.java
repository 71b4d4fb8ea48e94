/*
 * Requests a balance refund to a bank card, sent with refund_type "0" plus the holder's name, bank
 * name, opening bank, bank code, card number and remark. The lifecycle follows
 * RequestOriginalRoadRefundActivity: initData caches the phone number, MyUserBeanManager and its
 * UserBean and registers as a listener. initView shows the cached balance, and each onResume
 * refreshes account info through LoginViewModel. On submit, checkValue must pass first, because it
 * is what fills the userName, bank_name, open_bank_name, bank_no and open_bank_code fields that
 * toOfflineRefundBalance then puts into the request.
 */
package com.zenvetia.xdpark.ui.activity.payactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.example.library.BankCardListener;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.databinding.ActivityRequestRefundBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.viewmodel.LoginViewModel;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestRefundActivity extends AppActivity implements MyUserBeanManager.UserStateChangeListener {
    public String phoneNumber;
    public RequestViewModel requestViewModel;
    public LoginViewModel loginViewModel;
    public MyUserBeanManager myUserBeanManager;
    public UserBean userBean;
    public ActivityRequestRefundBinding binding;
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
        // Both view models are assigned to fields before being listed, so the request methods
        // below can use them directly.
        List<BaseViewModel> list = new ArrayList<>();
        loginViewModel = getBaseViewModel(LoginViewModel.class, new LoginViewModel(getApplication()));
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        list.add(loginViewModel);
        list.add(requestViewModel);
        return list;
    }
    public static void start(BaseActivity activity){
        Intent intent = new Intent(activity, RequestRefundActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_request_refund;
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

        // binding must be assigned before bindData or setListener touch any view; bindData then
        // shows the bean cached in initData, or nothing if it is null.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "申请退款");

        bindData(userBean);
    }
    /**
     * The balance is refreshed on every resume, not only on first display.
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
        // The listener stays registered until onDestroy removes it; notifications in between reach
        // onUserStateChanged and then bindData.
        myUserBeanManager.addOnUserStateChangeListener(this);
    }

    /**
     * These fields are filled only by checkValue, and a check that fails partway leaves the
     * earlier ones updated. toOfflineRefundBalance reads them without checking again, so it must
     * only run after checkValue returns true.
     */
    public String userName,bank_name,open_bank_name,bank_no,open_bank_code,remark;
    public final void bindData(UserBean bean) {

        if (bean == null) {
            return;
        }
        // The balance is shown as ￥ plus StringUtils.fen2yuan of getSys_balance. Unlike
        // RequestOriginalRoadRefundActivity, no tip text is loaded here, and tvTip is only marked
        // selected.
        String balance = StringUtils.fen2yuan(bean.getSys_balance());
        userBean = bean;
        binding.tvBalanceValue.setText("￥"+balance);
        binding.tvTip.setSelected(true);

    }
    /**
     * 设置监听事件
     */
    @Override
    public void setListener() {
        setRxViewClickListener(binding.btRefundBalance);
        // The bank card listener's failure and success callbacks are empty, so card recognition
        // affects neither validation nor the request.
        binding .editBankcardnum.setBankCardListener(new BankCardListener() {
            @Override
            public void failure() {
            }

            @Override
            public void success(String cardType) {
            }
        });

    }

    /**
     * Checks the fields in form order and stops at the first failure, showing a type-3 tip dialog
     * that names that field. It returns true only when all five fields are non-empty and the card
     * number length fits.
     */
    public final boolean checkValue() {
        userName = binding.editUsername.getText().toString().trim();
        if(StringUtils.isEmpty(userName)){
            showTipDialog(3,"请输入真实姓名!");
            return false;
        }
        bank_name = binding .editBankname.getText().toString().trim();
        if(StringUtils.isEmpty(bank_name)){
            showTipDialog(3,"请输入银行名称!");
            return false;
        }
        open_bank_name = binding .editDepositbank.getText().toString().trim();
        if(StringUtils.isEmpty(open_bank_name)){
            showTipDialog(3,"请输入开户银行!");
            return false;
        }
        // Spaces are removed before the length test. For example, "1234 5678 9012 3456" becomes 16
        // digits and passes the 13 to 19 range, while 12 or 20 digits are rejected.
        bank_no = binding.editBankcardnum.getText().toString().trim().replace(" ","");
        if(StringUtils.isEmpty(bank_no)){
            showTipDialog(3,"请输入银行卡号!");
            return false;
        }else {
            if(bank_no.length()<13||bank_no.length()>19){
                showTipDialog(3,"请输入正确的银行卡号!");
                return false;
            }

        }

        // The bank code is only checked for being non-empty; no format or length rule is applied.
        open_bank_code =  binding .editBankcode.getText().toString().trim();
        if(StringUtils.isEmpty(open_bank_code)){
            showTipDialog(3,"请输入开户银行行号!");
            return false;
        }

        return true;
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.btRefundBalance) {
            // A failed check returns before the wait dialog appears, so the dialog only shows when
            // a request is actually sent.
            if(!checkValue()){
                return;
            }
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

    /**
     * Removing the listener here keeps later manager notifications from reaching this activity's
     * views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        myUserBeanManager.removeUserStateChangeListener(this);
    }
    public final void getAccountInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum",phoneNumber);
        // Status "0" casts the data to UserBean and stores it in the manager, "-1" goes to
        // CheckError, and "1" or any other code is ignored.
        loginViewModel.getAccountInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto){
                if(dto.getStatusCode().equals("0")){
                    myUserBeanManager.storeUserInfoAndNotity((UserBean) dto.getData());
                }else if(dto.getStatusCode().equals("-1")){
                    RequestRefundActivity.this.CheckError(dto);
                }else if(dto.getStatusCode().equals("1")){
                }
            }
        });
    }
    /**
     * The remark is read here, not in checkValue, and may be empty. The bank values come from the
     * fields set by the last successful checkValue.
     */
    public final void toOfflineRefundBalance() {
        remark = binding.editText1.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum",phoneNumber);
        map.put("user_name",userName);
        map.put("refund_type","0");
        map.put("bank_name",bank_name);
        map.put("open_bank_name",open_bank_name);
        map.put("open_bank_code",open_bank_code);
        map.put("bank_no",bank_no);
        map.put("remark",remark);

        requestViewModel.toOfflineRefundBalance(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto){
                // On "0" a toast is shown and the screen finishes; "-1" goes to CheckError, and
                // "-99" or any other code leaves the screen as it is.
                if(dto.getStatusCode().equals("0")){
                    getUiDelegate().toastLong("提交成功!");
                    finish();
                }else if(dto.getStatusCode().equals("-1")){
                    RequestRefundActivity.this.CheckError(dto);
                }else if(dto.getStatusCode().equals("-99")){

                }
            }
        });
    }
}
