/*
 * Shows the About screen. initView sets the toolbar title, the version from Global.version, the
 * filing number and the operator line, and makes the filing and operator rows visible. setListener
 * registers only the filing number view, so RxViewClick reacts to that one tap by passing the
 * fixed lookup address to Jump2WebBase with an empty first argument.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.os.Bundle;
import android.view.View;

import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityAboutBinding;

/**
 * @Description: 关于我们
 */
public class AboutActivity extends AppActivity{
    public ActivityAboutBinding activityAboutBinding;
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }


    @Override
    public BaseViewModel initViewModel() {
        // The screen sends no requests, so no view model is created and null is handed to the base
        // class.
        return null;
    }

    @Override
    public void initView() {
        activityAboutBinding = setContentViewByDb();
        initToolbar(activityAboutBinding.toolbar, "关于我们");
        activityAboutBinding.textViewVersion.setText("当前版本: "+ Global.version);
        activityAboutBinding.llBeian.setVisibility(View.VISIBLE);
        activityAboutBinding.tvBeiAn.setText("鄂ICP备00000000号-0");
        activityAboutBinding.tvYydw.setVisibility(View.VISIBLE);
        activityAboutBinding.tvYydw.setText("运营单位 示例运营方");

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
        setRxViewClickListener(activityAboutBinding.tvBeiAn);
    }

    @Override
    public void RxViewClick(View view){
        // The base handler runs first, and the filing check below then adds the web jump.
        super.RxViewClick(view);
        if (view == activityAboutBinding.tvBeiAn) {
            //跳转到网页去
            Jump2WebBase("","https://beian.miit.gov.cn");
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
}
