/*
 * Shows a five-column grid of fixed menu entries for one of two groups, chosen by the "fromtype"
 * extra: "1" selects the car-related list and any other value selects the payment list. start()
 * puts the value in the Intent, and initData reads it back with the same key. initView uses the
 * value for the toolbar title, builds the adapter and calls getMenuData to fill the grid. No entry
 * opens anything, and every tap shows the same tip dialog.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityCustomMenuBinding;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.ui.adapter.menuadapter.MenuRecyclerGridAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.advrecyclerview.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 自定义编辑的菜单
 */
public class CustomMenuEditActivity extends AppActivity implements OnRecyclerItemClickListener<MenuItem> {
    /**
     * Extra key shared by start() and initData. Both must use this constant for the group choice
     * to arrive.
     */
    public static final String INTENT_KEY_IN_FROMTYPE = "fromtype";
    public ActivityCustomMenuBinding binding;
    public String phoneNumber;
    public RequestViewModel requestViewModel;
    public MenuRecyclerGridAdapter mRvAdapter;
    public List<MenuItem> mFavList;
    public String fromtype;

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_menu;
    }

    /**
     * A caller passing any value other than "1", including null, gets the payment list.
     */
    public static void start(BaseActivity activity, String fromtype) {
        Intent intent = new Intent(activity, CustomMenuEditActivity.class);
        intent.putExtra(INTENT_KEY_IN_FROMTYPE, fromtype);
        activity.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(this.getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();

        // Title rule: "1" gives the car title, any other non-empty value gives the payment title,
        // and an empty or null value gives the generic menu title. In that last case getMenuData
        // still shows the payment entries.
        if(!StringUtils.isEmpty(fromtype)){
            if(fromtype.equals("1")){
                initToolbar(binding.toolbar, "车生活");
            }else {
                initToolbar(binding.toolbar, "生活缴费");
            }
        }else {
            initToolbar(binding.toolbar, "菜单");
        }

        // Five columns: the seven car entries fill one row and two cells of a second row, and the
        // four payment entries fit in one row.
        binding.rvMenu.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // The adapter is built once with whatever mFavList holds at this point. getMenuData below
        // replaces the list and pushes it to the adapter.
        if (mRvAdapter == null) {
            mRvAdapter = new MenuRecyclerGridAdapter(mFavList);
            mRvAdapter.setOnRecyclerItemClickListener(this);
        }
        binding.rvMenu.setAdapter(mRvAdapter);
        getMenuData();
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public boolean setFinishBackEnable() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        // Read with the key start() wrote. The toolbar title and the list choice both depend on
        // this value.
        fromtype = getString(INTENT_KEY_IN_FROMTYPE);

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void tbLeftOnClick() {
        this.finish();
    }

    @Override
    public void tbRightOnClick() {
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // Non-null events reach the empty onEventComming hook before the base handler. Null events
        // reach only the base handler.
        if (null != event) {
            onEventComming(event);
        }
        super.onEventMainThread(event);
    }

    public void onEventComming(EventCenter event) {
    }

    @Override
    public void onItemClick(View itemView, MenuItem item, int position, int id) {
        // The item, position and id are ignored, so every entry shows the same tip.
        showTipDialog(3, "功能规划中!");
    }

    public final void getMenuData() {
        // A fresh list is built on each call, so calling it again replaces the entries instead of
        // adding duplicates.
        mFavList = new ArrayList<>();
        // The constant is on the left, so a null fromtype falls to the payment branch instead of
        // throwing.
        if("1".equals(fromtype)){
            //车生活
            MenuItem menuItem_1 = new MenuItem("保险测算", "bxcs", 1601);
            mFavList.add(menuItem_1);

            MenuItem menuItem_2 = new MenuItem("加油优惠", "jyyh", 1602);
            mFavList.add(menuItem_2);

            MenuItem menuItem_3 = new MenuItem("修理厂", "xlc", 1603);
            mFavList.add(menuItem_3);

            MenuItem menuItem_4 = new MenuItem("洗车优惠", "xcyh", 1604);
            mFavList.add(menuItem_4);

            MenuItem menuItem_5 = new MenuItem("年检服务", "njfw", 1605);
            mFavList.add(menuItem_5);

            MenuItem menuItem_6 = new MenuItem("代驾", "dj", 1606);
            mFavList.add(menuItem_6);

            MenuItem menuItem_7 = new MenuItem("应急救援", "yjjy", 1607);
            mFavList.add(menuItem_7);
        }else {
            //生活缴费
            MenuItem menuItem_1 = new MenuItem("水", "s", 1701);
            mFavList.add(menuItem_1);

            MenuItem menuItem_2 = new MenuItem("电", "d", 1702);
            mFavList.add(menuItem_2);

            MenuItem menuItem_3 = new MenuItem("气", "q", 1703);
            mFavList.add(menuItem_3);

            MenuItem menuItem_4 = new MenuItem("手机充值", "sjcz", 1704);
            mFavList.add(menuItem_4);
        }
        // Needs binding and mRvAdapter to exist, which is why initView calls this only after
        // setting both up.
        mRvAdapter.updateRecyclerItems(binding.rvMenu, mFavList);
    }
}
