/*
 * Loads three kinds of order lists from ParCarManger into one shared list and shows them in one
 * ListView, with the current tab selected by type. Choosing a tab sets type, empties the list and
 * starts that tab's background task, whose onPostExecute refills the list on the UI thread and
 * notifies the adapter. The adapter reads type each time it binds a row, so the same rows render
 * differently per tab. A separate task fills two summary labels once at startup. Tapping a row
 * opens a detail screen chosen by type, and refresh re-runs the current tab's task.
 */
package com.cysatix.whtc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
import com.cysatix.whtc.net.manager.ParCarManger;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.net.model.NetListResponse;
import com.cysatix.whtc.net.model.ParCarModel;
import com.cysatix.whtc.utils.DateUtil;
import com.cysatix.whtc.utils.StringUtil;
import com.cysatix.whtc.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParkCarOrderActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back;
    private ListView listView;
    private RadioButton complete,waitRenew,waitBackPay;
    private TextView historyPay,account;
    private LinearLayout bottom;
    /**
     * Built once in setadapter around the list field below, so every update must go through that
     * same list instance.
     */
    private CommonAdapter<ParCarModel> adapter;
    private String type = "0";//"0":待续费；"1":待补缴；"2":已完成
    /**
     * Shared by the adapter and all three list tasks; it is cleared and refilled in place, never
     * replaced, because the adapter holds this exact instance.
     */
    private List<ParCarModel> list = new ArrayList<ParCarModel>();
    /**
     * Set in onCreate to the most recently created instance and cleared in onDestroy.
     */
    public static ParkCarOrderActivity activity ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parkcarorderactivity);
        activity = this;
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points here, so destroying an older instance does not
        // wipe out a newer one that set it in its own onCreate.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back_img);
        complete = (RadioButton) findViewById(R.id.complete);
        waitRenew = (RadioButton) findViewById(R.id.waitRenew);
        waitBackPay = (RadioButton) findViewById(R.id.waitBackPay);
        listView = (ListView) findViewById(R.id.list);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        historyPay = (TextView) findViewById(R.id.historyPay);
        account = (TextView) findViewById(R.id.account);
        // Both requests start before initData builds the adapter; this works because onPostExecute
        // runs on the UI thread only after onCreate has returned, by which time adapter is set.
        // type starts as "0", so the waitRenew list is fetched first.
        new getWaitRenewListTask().execute();
        new getPayAllTask().execute();
    }



    private void initData() {
        setadapter();
        complete.setOnClickListener(this);
        waitRenew.setOnClickListener(this);
        waitBackPay.setOnClickListener(this);
        back.setOnClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // type is read at tap time, so the screen opened matches the tab being shown, and
                // position indexes list directly because list backs the adapter. ParCarModel must
                // be Serializable or the cast throws; any other type value opens nothing.
                if(type.equals("0")){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parCarModel" , (Serializable) list.get(position));
                    startActivity(new Intent(mContext,OrderingActivity.class).putExtras(bundle));
                }else if(type.equals("1")){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parCarModel" , (Serializable) list.get(position));
                    startActivity(new Intent(mContext,OrderingThreeActivity.class).putExtras(bundle));
                }else if(type.equals("2")){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parCarModel" , (Serializable) list.get(position));
                    startActivity(new Intent(mContext,OvertimeContinuedPayActivity.class).putExtras(bundle));
                }
            }
        });
    }



    //待续费
    class getWaitRenewListTask extends AsyncTask<Void, Void, NetListResponse<ParCarModel>> {
        @Override
        protected NetListResponse<ParCarModel> doInBackground(Void... arg0) {
            // If the request throws, null is returned and onPostExecute shows the failure toast.
            NetListResponse<ParCarModel> netListResponse = new NetListResponse<ParCarModel>();
            try {
                ParCarManger mangaer = new ParCarManger();
                // All three list tasks pass the same three arguments and differ only in which
                // ParCarManger method they call.
                netListResponse = mangaer.getWaitRenewList("1", "0" ,"100");
            } catch (Exception e) {
                e.printStackTrace();
                netListResponse = null;
            }
            return netListResponse;

        }

        protected void onPostExecute(NetListResponse<ParCarModel> result) {
            if (null != result) {
                list.clear();
                // A response whose list is null leaves the list empty rather than failing.
                if(null != result.getList()){
                    list.addAll(result.getList());
                }
                adapter.notifyDataSetChanged();
            } else {
                // On failure the list is not touched; after a tab switch it is already empty
                // because onClick cleared it.
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }

    }
    //待补缴
    class getWaitBackPayListTask extends AsyncTask<Void, Void, NetListResponse<ParCarModel>> {
        @Override
        protected NetListResponse<ParCarModel> doInBackground(Void... arg0) {
            // Same flow as getWaitRenewListTask: any exception becomes null and ends in the
            // failure toast.
            NetListResponse<ParCarModel> netListResponse = new NetListResponse<ParCarModel>();
            try {
                ParCarManger mangaer = new ParCarManger();
                netListResponse = mangaer.getWaitBackPayList("1", "0" ,"100");
            } catch (Exception e) {
                e.printStackTrace();
                netListResponse = null;
            }
            return netListResponse;

        }

        protected void onPostExecute(NetListResponse<ParCarModel> result) {
            if (null != result) {
                list.clear();
                if(null != result.getList()){
                    list.addAll(result.getList());
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }

    }

    //已完成
    class getRechargeListTask extends AsyncTask<Void, Void, NetListResponse<ParCarModel>> {
        /**
         * Loads the rows shown while type is "2", the complete tab.
         */
        @Override
        protected NetListResponse<ParCarModel> doInBackground(Void... arg0) {
            NetListResponse<ParCarModel> netListResponse = new NetListResponse<ParCarModel>();
            try {
                ParCarManger mangaer = new ParCarManger();
                netListResponse = mangaer.getCompletedOrderList("1", "0" ,"100");
            } catch (Exception e) {
                e.printStackTrace();
                netListResponse = null;
            }
            return netListResponse;

        }

        protected void onPostExecute(NetListResponse<ParCarModel> result) {
            if (null != result) {
                list.clear();
                if(null != result.getList()){
                    list.addAll(result.getList());
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }

    }
    //订单列表适配器，按当前类型显示
    private void setadapter() {
        // convert uses type at bind time, not the type in force when the data arrived, which is
        // why onClick empties the list before switching type.
        adapter = new CommonAdapter<ParCarModel>(mContext, list, R.layout.item_parkorder) {
            @Override
            public void convert(ViewHolder helper, ParCarModel item) {
                // Rows of the complete tab take their time from recordtime; the other tabs use
                // createtime.
                if(type.equals("2")){
                    if(StringUtil.isNotEmpty(item.getRecordtime())){
                        // The text must parse as a long or the row throws. In the "HH" pattern
                        // hours run 0–23, so midnight shows as 00.
                        helper.setText(R.id.time, DateUtil.millSecond2String("yyyy-MM-dd HH:mm",Long.parseLong(item.getRecordtime())));
                    }
                    if(StringUtil.isNotEmpty(item.getPrepaytimelength())){
                        // The value is divided by 60 as a double and concatenated, so "90" shows
                        // 1.5 and "120" shows 2.0.
                        helper.setText(R.id.parkTime, "泊车计费时长："+Double.parseDouble(item.getPrepaytimelength())/60+"小时");
                    }else {
                        helper.setText(R.id.parkTime, "泊车计费时长：0小时");
                    }
                    // status picks both the label and the price field: "0" and "1" show
                    // actualprice, "2" to "5" and any other value show price. getStatus must not
                    // return null here, since equals is called on it.
                    if(item.getStatus().equals("1")){
                        helper.setText(R.id.status,"正常清单");
                        helper.setText(R.id.parkMoney, "付费金额：" + item.getActualprice() + "元");
                    }else if(item.getStatus().equals("2")){
                        helper.setText(R.id.status,"退费清单");
                        // Drops the first character of price, so "-5.00" shows as "5.00"; price
                        // must have at least one character.
                        helper.setText(R.id.parkMoney, "退费金额：" + item.getPrice().substring(1,item.getPrice().length()) + "元");
                    }else if(item.getStatus().equals("3")){
                        helper.setText(R.id.status,"续费清单");
                        helper.setText(R.id.parkMoney, "续费金额：" + item.getPrice() + "元");
                    }else if(item.getStatus().equals("0")){
                        helper.setText(R.id.status,"正常清单");
                        helper.setText(R.id.parkMoney, "预付金额：" + item.getActualprice() + "元");
                    }else if(item.getStatus().equals("4")){
                        helper.setText(R.id.status,"超时清单");
                        helper.setText(R.id.parkMoney, "补缴金额：" + item.getPrice() + "元");
                    }else if(item.getStatus().equals("5")){
                        helper.setText(R.id.status,"超时清单");
                        helper.setText(R.id.parkMoney, "扣费金额：" + item.getPrice() + "元");
                    }else {
                        helper.setText(R.id.status,"超时清单");
                        helper.setText(R.id.parkMoney, "付费金额：" + item.getPrice() + "元");
                    }
                }else if(type.equals("0")){
                    if(StringUtil.isNotEmpty(item.getCreatetime())){
                        helper.setText(R.id.time, DateUtil.millSecond2String("yyyy-MM-dd HH:mm",Long.parseLong(item.getCreatetime())));
                    }
                    if(StringUtil.isNotEmpty(item.getApplyactualduration())){
                        helper.setText(R.id.parkTime, "预付时长："+ Double.parseDouble(item.getApplyactualduration())/60+"小时");
                    }else {
                        helper.setText(R.id.parkTime, "付费时长：0小时");
                    }
                    helper.setText(R.id.parkMoney, "预付金额：" + item.getPayableprice() + "元");
                    // When orderstatus is empty the status text is not set at all; "0" gets one
                    // label and every other value the other.
                    if(StringUtil.isNotEmpty(item.getOrderstatus())){
                        if(item.getOrderstatus().equals("0")){
                            helper.setText(R.id.status,"进行中");
                        }else {
                            helper.setText(R.id.status,"已超时");
                        }
                    }
                }else if(type.equals("1")){
                    if(StringUtil.isNotEmpty(item.getCreatetime())){
                        helper.setText(R.id.time, DateUtil.millSecond2String("yyyy-MM-dd HH:mm",Long.parseLong(item.getCreatetime())));
                    }
                    if(StringUtil.isNotEmpty(item.getApplyactualduration())){
                        helper.setText(R.id.parkTime, "付费时长："+Double.parseDouble(item.getApplyactualduration())/60 + "小时");
                    }else {
                        helper.setText(R.id.parkTime, "付费时长：0小时");
                    }
                    // Rows of the waitBackPay tab show arrearprice and blank the status field
                    // explicitly.
                    helper.setText(R.id.parkMoney, "需补缴金额：" + item.getArrearprice() + "元");
                    helper.setText(R.id.status, "");
                }
                // The address is set for every type, including a type none of the branches above
                // match.
                helper.setText(R.id.park,item.getSeationaddress());
            }

        };
    }

    @Override
    public void onClick(View view) {
        // Each tab case sets type, then clears and notifies before fetching so rows from the
        // previous tab are never bound under the new type's rules.
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.waitRenew:
                type = "0";
                list.clear();
                adapter.notifyDataSetChanged();
                new getWaitRenewListTask().execute();
                bottom.setVisibility(View.GONE);
                break;
            case R.id.waitBackPay:
                type = "1";
                list.clear();
                adapter.notifyDataSetChanged();
                new getWaitBackPayListTask().execute();
                bottom.setVisibility(View.GONE);
                break;
            case R.id.complete:
                type = "2";
                list.clear();
                adapter.notifyDataSetChanged();
                new getRechargeListTask().execute();
                // The bottom panel is shown only on the complete tab and hidden on the other two.
                bottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs once from initView; on success commstr1 goes to historyPay and commstr2 to account,
     * otherwise the response's cause is shown as a toast.
     */
    class getPayAllTask extends AsyncTask<Void, Void, BaseNetResponse> {

        @Override
        protected BaseNetResponse doInBackground(Void... params) {
            // If getPayAll throws, null is returned and onPostExecute shows the failure toast.
            BaseNetResponse response = new LoginResponse();
            try {
                UserInfoManager manager = new UserInfoManager();
                response = manager.getPayAll();
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(BaseNetResponse result) {
            closeProgressDialog();
            if (null != result) {
                if (result.isSuccess()) {
                    historyPay.setText(result.getCommstr1());
                    account.setText(result.getCommstr2());
                }else {
                    ToastUtils.show(mContext, result.getCause());
                }
            } else {
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Re-fetches the current tab without clearing first, so the old rows stay visible until the
     * response replaces them; an unrecognised type does nothing.
     */
    public void refresh(){
        if(type.equals("0")){
            new getWaitRenewListTask().execute();
        }else if(type.equals("1")){
            new getWaitBackPayListTask().execute();
        }else if(type.equals("2")){
            new getRechargeListTask().execute();
        }
    }
}
