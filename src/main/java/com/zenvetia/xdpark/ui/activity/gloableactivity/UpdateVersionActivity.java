/*
 * Shows the app-update screen and keeps its labels in step with the newest release information. On
 * start it fills the labels from the inherited version fields, then asks the server through
 * getTheme for the latest release and theme. It stores the theme as JSON under the MMKV key
 * THEMEJSON and copies the release fields into the inherited version fields before refreshing the
 * labels. An EventBus event with code 268 can also deliver a VersionInfoResponse that overwrites
 * the same fields and triggers a refresh. Tapping the update button calls the inherited
 * checkUpdatePermiss(0, 1).
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityUpdateVersionBinding;
import com.zenvetia.xdpark.net.bean.GetThemeResponse;
import com.zenvetia.xdpark.net.bean.VersionInfoResponse;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateVersionActivity extends AppActivity {

    public String phoneNumber;
    /**
     * Release-notes text, set only by versionCheck; the server may send line breaks as the
     * two-character sequence backslash-n.
     */
    public String file_memo;

    public ActivityUpdateVersionBinding binding;
    public RequestViewModel requestViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_version;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "版本更新");
        // The labels are filled from current values first, so the screen is not blank while the
        // request runs; versionCheck refreshes them again when the reply arrives.
        refreshVersion();
        versionCheck();
    }

    /**
     * Each label is written only when its source is non-empty, so a null or empty version or memo
     * leaves the layout's own text in place. For example, version "3.2.0" appends 3.2.0 to both
     * the headline and the "main changes" caption.
     */
    public final void refreshVersion() {
        if (!StringUtils.isEmpty(version)) {
            binding.tvVersion.setText("已有新版本：武汉停车 " + version);
            binding.tvVersionMsg.setText("武汉停车 " + version + "主要更新内容");
        }
        if (!StringUtils.isEmpty(file_memo)) {
            // Turns the literal backslash-n pairs into real newlines, so "a\\nb" from the server
            // shows as two lines.
            binding.tvUpdateContent.setText(file_memo.replace("\\n","\n"));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.tvUpdateVersion);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.tvUpdateVersion) {
            checkUpdatePermiss(0, 1);
        }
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

    /**
     * 注册EventBus
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        // A non-null event is handled here first, and the base class then still gets every event.
        if (null != eventCenter) {
            onEventComming(eventCenter);
        }
        super.onEventMainThread(eventCenter);
    }

    public void onEventComming(EventCenter eventCenter) {
        int eventCode = eventCenter.getEventCode();
        // 版本更新事件
        if (eventCode == 268) {
            LogUtils.d(TAG, "UPDATE_VERSION");
            VersionInfoResponse versionInfoResponse = (VersionInfoResponse) eventCenter.getData();
            // The payload is cast to VersionInfoResponse, and a null payload changes nothing; this
            // event carries no memo or previous version, so file_memo and perversion keep their
            // earlier values.
            if (null != versionInfoResponse) {

                version = versionInfoResponse.getVersion();
                filepath = versionInfoResponse.getUrl();
                filesize = versionInfoResponse.getFilesize();
                update_type = versionInfoResponse.getUpdate_type();

                refreshVersion();
            }
        }
    }

    /**
     * The request sends the user's mobile number, the running app version from Global.version and
     * ostype "1". The LiveData is observed with this activity as owner, so the callback only runs
     * while the screen is alive.
     */
    public final void versionCheck() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum",getUserMobile());
        map.put("current_version", Global.version);
        map.put("ostype","1");
        requestViewModel.getTheme(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {

                // Status "0" means success, and the data is then a GetThemeResponse.
                if(baseDto.getStatusCode().equals("0")) {
                    GetThemeResponse getThemeResponse = (GetThemeResponse) baseDto.getData();
                    // When has_theme is "1", the theme object is serialized and stored; otherwise
                    // an empty string replaces any stored theme, so an old theme does not survive.
                    // onThemeCallBack runs only after the key is written.
                    if(getThemeResponse.getHas_theme().equals("1")){
                        String json = JsonUtil.toJson(getThemeResponse.getTheme());
                        MMKVUtils.putString("THEMEJSON",json);
                    }else {
                        MMKVUtils.putString("THEMEJSON","");
                    }

                    onThemeCallBack();

                    version = getThemeResponse.getFile_version();
                    filepath = getThemeResponse.getFile_path();
                    filesize = getThemeResponse.getFile_size();
                    perversion = getThemeResponse.getPre_version();
                    file_memo = getThemeResponse.getFile_memo();
                    update_type = getThemeResponse.getUpdate_type();

                    refreshVersion();

                } else if (baseDto.getStatusCode().equals("-1")) {
                    BaseResponse stringBaseResponse = (BaseResponse) baseDto.getData();
                    uiDelegate.toastShort(stringBaseResponse.getDescription());
                } else if (baseDto.getStatusCode().equals("-7")) {

                } else if (baseDto.getStatusCode().equals("1")) {

                } else {

                }
            }
        });
    }
 
}
