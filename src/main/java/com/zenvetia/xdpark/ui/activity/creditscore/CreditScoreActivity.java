/*
 * Shows the user's credit score screen. On start it fetches the score; if the account has not
 * opened the service, it either sends the user to an authorization agreement page or checks
 * eligibility, opens the service and fetches again. Pull-to-refresh and an event with code 380
 * also re-run the fetch, and the event sets isSqSuccess so the next bind of an opened account
 * shows the authorization-success dialog. Every request sends phoneNumber, which initData reads
 * from getUserMobile, and the response observers close the wait dialog shown before the chain
 * starts.
 */
package com.zenvetia.xdpark.ui.activity.creditscore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityCreditScoreLayoutBinding;
import com.zenvetia.xdpark.net.bean.GetAccountCreditResponse;
import com.zenvetia.xdpark.net.bean.ToCheckOpenAccountCreditResponse;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的信用分
 */
public class CreditScoreActivity extends AppActivity {
    public RequestViewModel requestViewModel;
    public ActivityCreditScoreLayoutBinding binding;
    public String phoneNumber;
    /**
     * Only event 380 sets this to true. While it is true, every bind of an opened account,
     * including one from pull-to-refresh, shows the success dialog.
     */
    public boolean isSqSuccess;

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_score_layout;
    }

    @Override
    public BaseViewModel initViewModel() {
        // The view model is kept for all three requests.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, CreditScoreActivity.class));
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.white).init();
        ImmersionBar.setStatusBarView(this, binding.vZhanweiFu);

        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.x_green, R.color.x_yellow, R.color.colorPrimary);
        // A refresh fetches without the wait dialog. The spinner is stopped in the fetch observer
        // whatever the status code is.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAccountCredit();
            }
        });
        // The dialog shown here is closed by the fetch observer, or later in the chain by the
        // eligibility or init observers.
        showWaitDialog("正在获取信用分，请稍候...");
        getAccountCredit();
    }

    /**
     * 授权成功对话框
     */
    public final void showSqSuccessDialog(int creditScore) {
        // The confirm listener is empty, so the dialog only reports the initial score.
        new TitlePermissionDialog.Builder(this)
                .setTitle("授权成功")
                .setCanceledOnTouchOutside(false)
                .setMessageTypeByCenter("您的初始信用分为")
                .setCreditTxt(creditScore + "")
                .setSignalOk("我知道了")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                    }
                })
                .show();
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.rlXyfBack,binding.ivXyfBack,binding.llXygz,binding.ivCreditArrow,binding.tvLook);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // The back row and its icon close the screen. The rules row, its arrow and the look link
        // all open the same rules and agreement page.
        if(view==binding.rlXyfBack||view==binding.ivXyfBack){
            finish();
        }else if(view==binding.llXygz||
                view==binding.ivCreditArrow||
                view==binding.tvLook){
            Jump2WebBase("规则与协议",Constants.DEFAULT_XYFGZXY);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // A null event skips local handling but is still passed to the superclass.
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    /**
     * 接收Event数据
     * @param eventCenter EventCenter
     */
    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()){
            // Code 380 marks authorization as done and refetches behind a wait dialog, so the bind
            // that follows shows the success dialog.
            case 380:
                isSqSuccess=true;
                showWaitDialog("正在获取信用分，请稍候...");
                getAccountCredit();
                break;
        }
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

    /**
     * 绑定数据
     */
    public final void bindCreditScoreData(GetAccountCreditResponse data) {
        if(data==null){return;}
        // An open_flag of "0" takes the not-opened path. The stored credit_need_auth, defaulting
        // to "0", is copied into Global. A value of "1" opens the authorization agreement page
        // with the "credit" extra, and any other value runs the eligibility check.
        if(data.getOpen_flag().equals("0")){
            Global.credit_need_auth=MMKVUtils.getString("credit_need_auth","0");
            if(Global.credit_need_auth.equals("1")){
                Jump2WebBase("信用分用户授权协议",Constants.DEFAULT_XYFSQXY,"credit");
            }else{
                toCheckOpenAccountCredit();
            }
        }else{
            // The progress value is the score times ten, capped at 1000.0. For example, a score of
            // 65 gives 650.0, and a score of 100 or more gives 1000.0.
            binding.cProgress.setValue(data.getCredit_score()>=100?1000.0F:(data.getCredit_score()*10));
            binding.tvFen.setText(data.getCredit_score()+"");
            // A null or empty update time leaves the time label unchanged. Otherwise the stored
            // pattern is reformatted to year.month.day and the time of day is dropped.
            if(!StringUtils.isEmpty(data.getScore_update_time())){
                String formatTime=DateUtils.convertFormat(data.getScore_update_time(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd");
                binding.tvTime.setText("评估于"+formatTime);
            }
            binding.tvDescribe.setText("信用"+data.getCredit_level());
            if(isSqSuccess){
                showSqSuccessDialog(data.getCredit_score());
            }
        }
    }

    /**
     * 获取信用分信息
     */
    public final void getAccountCredit() {
        Map<String, Object> param = new HashMap<>();
        param.put("mobilenum", phoneNumber);
        requestViewModel.getAccountCredit(param).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // The spinner and the wait dialog are cleared before the status check, so they
                // close on success, error and unknown codes alike.
                binding.swipeRefresh.setRefreshing(false);
                hideWaitDialog();
                // Status "0" binds the data and ignores a null payload. Status "-1" goes to
                // CheckError. Status "-99" and any other code do nothing more.
                if (baseDto.getStatusCode().equals("0")) {
                    GetAccountCreditResponse data = (GetAccountCreditResponse) baseDto.getData();
                    if (data != null) {
                        bindCreditScoreData(data);
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * 判断是否可开通信用分
     */
    public final void toCheckOpenAccountCredit() {
        Map<String, Object> param = new HashMap<>();
        param.put("mobilenum", phoneNumber);
        requestViewModel.toCheckOpenAccountCredit(param).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // On a permitted result the wait dialog stays open because the chain continues
                // into toInitAccountCredit. A refusal closes the dialog and shows the server's
                // message in a tip dialog.
                if (baseDto.getStatusCode().equals("0")) {
                    ToCheckOpenAccountCreditResponse data = (ToCheckOpenAccountCreditResponse) baseDto.getData();
                    if (data != null) {
                        if(data.getIs_permit().equals("1")){
                            toInitAccountCredit();
                        }else{
                            hideWaitDialog();
                            showTipDialog(3,data.getMsg());
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    // Every non-success branch closes the wait dialog here, because the fetch
                    // observer that showed it has already returned.
                    hideWaitDialog();
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                    hideWaitDialog();
                } else {
                    hideWaitDialog();
                }
            }
        });
    }

    /**
     * 初始化信用分服务信息
     */
    public final void toInitAccountCredit() {
        Map<String, Object> param = new HashMap<>();
        param.put("mobilenum", phoneNumber);
        requestViewModel.toInitAccountCredit(param).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // The wait dialog is closed first. On success the score is fetched again without a
                // new dialog, so the freshly opened service is bound through bindCreditScoreData.
                hideWaitDialog();
                if (baseDto.getStatusCode().equals("0")) {
                    getAccountCredit();
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {

                }
            }
        });
    }

}
