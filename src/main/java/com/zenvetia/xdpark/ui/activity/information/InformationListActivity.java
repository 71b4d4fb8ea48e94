/*
 * Hosts the news list screen: when its view is set up it adds an InfoMationFragment, created with
 * the argument "2", into the activity_main container. The activity has no view model, toolbar
 * actions or data of its own, and all list behaviour lives in the fragment.
 */
package com.zenvetia.xdpark.ui.activity.information;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityInformationListLayoutBinding;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.InfoMationFragment;

public class InformationListActivity extends AppActivity {
    public ActivityInformationListLayoutBinding binding;

    /**
     * Starts the list screen without any extras.
     */
    public static void start(BaseActivity context) {
        Intent starter = new Intent(context, InformationListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        replaceFragment(R.id.activity_main, InfoMationFragment.newInstance("2"));
    }

    @SuppressLint("ResourceType")
    public final void replaceFragment(int layoutId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(layoutId, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_list_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
