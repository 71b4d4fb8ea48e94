/*
 * Lets the user switch which backend the app talks to: dev, test, local, release or release-test.
 * Tapping the local option first opens a dialog that saves an IP, port and path, and then takes
 * the same logout route as the other options. If the user is logged in, logout waits for the
 * server: only status "0" clears data, opens login, closes the settings and main screens, applies
 * the choice and finishes. Otherwise the choice is applied at once. clickResult sets
 * RetrofitUrlManager's global domain, saves the choice under "VariantType" and rebuilds the web
 * base constants.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityVarianttypeLayoutBinding;
import com.zenvetia.xdpark.net.Api;
import com.zenvetia.xdpark.ui.dialog.IpPortCustomeDialog;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.retrofiturlmanager.onUrlChangeListener;

import okhttp3.HttpUrl;

public class VariantTypeActivity extends AppActivity {
    public ActivityVarianttypeLayoutBinding binding;
    /**
     * The same instance is registered in setListener and removed in onDestroy, so unregistering
     * can match the one that was registered.
     */
    public ChangeListener mListener;
    /**
     * Read in initData and sent as "mobilenum" in the logout request.
     */
    public String phoneNumber;
    public RequestViewModel requestViewModel;
    /**
     * Set by logout to the view id of the option that was chosen.
     */
    public int cur_viewid ;
    @Override
    public void initView() {
        binding = setContentViewByDb();
    }

    @Override
    public void initData(Bundle bundle) {
        phoneNumber = getUserMobile();
    }

    @Override
    public void setListener() {
        mListener = new ChangeListener();
        // Registers with the app-wide RetrofitUrlManager singleton, so domain changes made
        // anywhere reach this listener while the screen exists.
        RetrofitUrlManager.getInstance().registerUrlChangeListener(mListener);
        // All five environment options are routed to RxViewClick.
        setRxViewClickListener(binding.tvDev,binding.tvTest,binding.tvLocal,binding.tvRelease,binding.tvReleaseTest);
    }

    @Override
    public void initFragmentData() {
        
    }

    @Override
    public List<BaseViewModel> initViewModelList() {
        return null;
    }

    @Override
    public BaseViewModel initViewModel() {
        // Fills requestViewModel, which logout needs for its server call, so this must run before
        // any option can be clicked.
        requestViewModel = getBaseViewModel(RequestViewModel.class,new RequestViewModel(getApplication()));
        return requestViewModel;
    }
    @Override
    public void tbLeftOnClick() {

    }
    /**
     * Only logs; it does not change how a domain switch happens.
     */
    public class ChangeListener implements onUrlChangeListener {

        private ChangeListener() {
        }

        @Override
        public void onUrlChangeBefore(HttpUrl oldUrl, String domainName) {
            LogUtils.e("VariantTypeActivity", String.format("The oldUrl is <%s>, ready fetch <%s> from DomainNameHub",
                    oldUrl.toString(), domainName));

        }

        @Override
        public void onUrlChanged(HttpUrl oldUrl, HttpUrl newUrl) {
            LogUtils.e(TAG, "The newUrl is { " + oldUrl.toString() + " }");
        }

    }
    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // Local needs the IP and port before clickResult can build its URL, so it goes through the
        // dialog and the dialog calls logout.
        if(v==binding.tvLocal){
            showIpPortCustomDialog();
        }
        else {
            logout(v.getId());
        }
    }
    //退出登录
    public final void logout(int view_id) {
        cur_viewid=view_id;
        // Refreshes the in-memory flag from the persisted value and falls back to false when none
        // is stored.
        Global.logined = MMKVUtils.getBoolean("logined",false);
        if(Global.logined)//说明已经登录成功了
        {
            Map<String,Object> map = new HashMap<>();
            // Uses the device's UTDID when no imei has been stored yet, so the request always
            // carries an "imei" value.
            if(Global.imei == null || Global.imei.isEmpty()) {
               Global.imei = UTDevice.getUtdid(this);
            }
            map.put("imei",Global.imei);
            // The imsi key is sent only when a value exists.
            if(!StringUtils.isEmpty(Global.imsi))
            {
                //imsi 设备id存入
                map.put("imsi",Global.imsi);
            }
            map.put("mobilenum",phoneNumber);
            // Observing with this activity as the lifecycle owner ties the callback to the
            // screen's lifecycle.
            requestViewModel.logout(map).observe(VariantTypeActivity.this,new Observer<BaseDto<Object>>() {
                @Override
                public void onChanged(BaseDto<Object> dataDTOBaseDto) {
                    // The order matters: old data is cleared and login is opened before the new
                    // domain is set, and finish comes last.
                    if (dataDTOBaseDto.getStatusCode().equals("0")) {
                        //数据清除
                        exitClearData(false);
                        startJxActivity(LoginActivity.class,new Intent());
                        ActivityManager.getInstance().finishActivity(SettingActivity.class);
                        ActivityManager.getInstance().finishActivity(MainActivity.class);
                        clickResult(view_id);
                        finish();
                    }
                    else if(dataDTOBaseDto.getStatusCode().equals("-1"))
                    {
                        // For "-1" the response goes to CheckError. For "1" or any other code
                        // nothing happens, so the screen stays open and the environment is not
                        // switched.
                        CheckError(dataDTOBaseDto);
                    }
                    else if(dataDTOBaseDto.getStatusCode().equals("1"))
                    {

                    }

                }
            });
            // Stops the logged-out path below from also applying the choice before the server
            // answers.
            return;
        }
        // With no session to end, the choice is applied and the screen closes straight away.
        clickResult(view_id);
        finish();
    }
    public final void showIpPortCustomDialog(){
        IpPortCustomeDialog.Builder builder = new IpPortCustomeDialog.Builder(this).setTitle("请设置ip和port值")
        .setConfirm(getString(R.string.common_confirm)).setCancel(getString(R.string.common_cancel))
        .setListener(new IpPortCustomeDialog.Builder.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog, String ip, String port,String api) {
               // These are saved before logout runs so that clickResult reads the new values when
               // it builds the local URL.
               MMKVUtils.putString("local_ip",ip);
                MMKVUtils.putString("local_port",port);
                MMKVUtils.putString("local_api",api);
                logout(binding.tvLocal.getId());
            }
            @Override
            public void onCancel(BaseDialog dialog) {

            }
        });
        builder.show();
    }
    public void clickResult(int viewId) {
        // Each case sets the domain, the persisted "VariantType" name and the web base path.
        // Local, dev and test use the test web host; release and releaseTest use the release web
        // host.
        switch (viewId){
            case R.id.tv_local: {
                String url = String.format("http://%s:%s/%s/",MMKVUtils.getString("local_ip",""),MMKVUtils.getString("local_port",""),MMKVUtils.getString("local_api","fxmww2"));
                HttpUrl globalDomain = RetrofitUrlManager.getInstance().getGlobalDomain();
                // setGlobalDomain is skipped when the current global domain's text already equals
                // the target URL.
                if(globalDomain==null || !globalDomain.toString().equals(url)){
                   RetrofitUrlManager.getInstance().setGlobalDomain(url);
                }
                MMKVUtils.putString("VariantType","local");
                Constants.WEBBASE_PATH1 ="https://web-test.example/xdipp-web-zx";
                // Rebuilt from the new base so the detail link follows the environment. Callers
                // append the mobile number after "mobilenum=".
                Constants.INFORMATION_URL = Constants.WEBBASE_PATH1+"/#/pages/app/detail?mobilenum=";
                break;
            }
            case R.id.tv_dev: {
                HttpUrl globalDomain = RetrofitUrlManager.getInstance().getGlobalDomain();
                if(globalDomain==null || !globalDomain.toString().equals(Api.APP_DEV_DOMAIN)){
                    RetrofitUrlManager.getInstance().setGlobalDomain(Api.APP_DEV_DOMAIN);
                }
                MMKVUtils.putString("VariantType","dev");
                Constants.WEBBASE_PATH1 ="https://web-test.example/xdipp-web-zx";
                Constants.INFORMATION_URL = Constants.WEBBASE_PATH1+"/#/pages/app/detail?mobilenum=";
                break;
            }
            case R.id.tv_test: {
                HttpUrl globalDomain = RetrofitUrlManager.getInstance().getGlobalDomain();
                if(globalDomain==null || !globalDomain.toString().equals(Api.APP_TEST_DOMAIN)){
                    RetrofitUrlManager.getInstance().setGlobalDomain(Api.APP_TEST_DOMAIN);
                }
                MMKVUtils.putString("VariantType","test");
                Constants.WEBBASE_PATH1 ="https://web-test.example/xdipp-web-zx";
                Constants.INFORMATION_URL = Constants.WEBBASE_PATH1+"/#/pages/app/detail?mobilenum=";
                break;
            }
            case R.id.tv_release: {
                HttpUrl globalDomain = RetrofitUrlManager.getInstance().getGlobalDomain();
                if(globalDomain==null || !globalDomain.toString().equals(Api.APP_RELEASE_DOMAIN)){
                    RetrofitUrlManager.getInstance().setGlobalDomain(Api.APP_RELEASE_DOMAIN);
                }
                MMKVUtils.putString("VariantType","release");
                Constants.WEBBASE_PATH1 ="https://web-release.example/xdipp-web-zx";
                Constants.INFORMATION_URL = Constants.WEBBASE_PATH1+"/#/pages/app/detail?mobilenum=";
                break;
            }
            case R.id.tv_releaseTest: {
                HttpUrl globalDomain = RetrofitUrlManager.getInstance().getGlobalDomain();
                if(globalDomain==null || !globalDomain.toString().equals(Api.APP_RELEASETEST_DOMAIN)){
                    RetrofitUrlManager.getInstance().setGlobalDomain(Api.APP_RELEASETEST_DOMAIN);
                }
                MMKVUtils.putString("VariantType","releaseTest");
                Constants.WEBBASE_PATH1 ="https://web-release.example/xdipp-web-zx";
                Constants.INFORMATION_URL = Constants.WEBBASE_PATH1+"/#/pages/app/detail?mobilenum=";
                break;
            }
            default:
                // An unknown view id leaves the domain, the stored variant and the constants
                // unchanged.
                break;
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the singleton would keep a reference to this listener and its activity
        // after the screen is destroyed.
        RetrofitUrlManager.getInstance().unregisterUrlChangeListener(mListener);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_varianttype_layout;
    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-back is turned off, so the screen is left through the option buttons or normal
        // back navigation.
        return false;
    }
}
