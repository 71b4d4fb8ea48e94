/*
 * Lets a signed-in user ask to close their account. The cancel button opens a confirm dialog.
 * Confirming shows a wait dialog and posts the user's mobile number through
 * RequestViewModel.closeAccountInfo, and the observer acts on the returned status code. On "0"
 * local data is cleared and the user lands on LoginActivity, with this screen, SettingActivity and
 * MainActivity closed. On "-1" the same dialog helper reopens with the server's description.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityAppealcancelLayoutBinding;
import com.zenvetia.xdpark.ui.dialog.TipReminderDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 申诉注销
 */
public class AppealCancellationActivity extends AppActivity{
    public ActivityAppealcancelLayoutBinding binding;
    public RequestViewModel requestViewModel;
    @Override
    public int getLayoutId() {
        return R.layout.activity_appealcancel_layout;
    }


    @Override
    public BaseViewModel initViewModel() {
        // Kept in a field as well as returned, because closeAccountInfo uses it after the user
        // confirms.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(this.getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "账号注销");

        binding.tvAppealcancel.setText("很遗憾，武汉停车无法继续为您提供服务，感谢您一直以来的陪伴。注销账号前，我们需要对以下信息进行审核，以保证您的账号安全。");
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.butCancellation);
    }

    @Override
    public void RxViewClick(View view){
        super.RxViewClick(view);
        if (view == binding.butCancellation) {
            showDialog("提示","确定申请注销？注销成功后，您将无法使用武汉停车APP。");
        }
    }

    /**
     * One dialog serves both the confirm step and the error report. Confirm sends the request only
     * when the title is not "注销失败", so confirming a failure report sends nothing. Cancel has no
     * action.
     */
    public final void showDialog(String title,String content){
        TipReminderDialog.Builder builder = new TipReminderDialog.Builder(this);
        builder.setTitle(title).setConfirm("确定").setCancel("取消").setContent(content).setOnClickListener(new TipReminderDialog.Builder.onClickListener() {
            @Override
            public void Agree() {
                if (!title.equals("注销失败")){
                    showWaitDialog("申请注销中...");
                    closeAccountInfo();
                }
            }

            @Override
            public void DisAgree() {

            }
        });
        builder.show();
    }

    public final void closeAccountInfo(){
        Map<String, Object>  requestParam=new HashMap<>();
        // Appending an empty string makes the value a String, so a null mobile is sent as the text
        // "null" rather than as a null entry.
        requestParam.put("mobilenum", getUserMobile()+"");
        requestViewModel.closeAccountInfo(requestParam).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                // The wait dialog is closed before any status check, so it also goes away for
                // codes that match no branch below.
                hideWaitDialog();
                String status=objectBaseDto.getStatusCode();
                if (status.equals("0")) {
                        // Local data is cleared first. The observer then waits one second, starts
                        // LoginActivity, finishes this screen and asks ActivityManager to close
                        // SettingActivity and MainActivity as well.
                        exitClearData(false);//退出清除数据
                    try {
                        Thread.sleep(1000);
                        hideWaitDialog();
                        startJxActivity(LoginActivity.class,new Intent());
                        finish();
                        ActivityManager.getInstance().finishActivity(SettingActivity.class);
                        ActivityManager.getInstance().finishActivity(MainActivity.class);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }else if(status.equals("-1")){
                    // For "-1" the payload is cast to BaseResponse, and its description becomes
                    // the content of the failure dialog.
                    BaseResponse response = (BaseResponse) objectBaseDto.getData();
                    showDialog("注销失败",response.getDescription());
                }else if(status.equals("-99")){

                }
            }
        });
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
}
