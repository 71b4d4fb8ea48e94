/*
 * Lists the user's unpaid parking charges with checkboxes, keeps a running total of the checked
 * amounts, and pays them from the account balance. When the view is created, the views are bound,
 * then the adapter and listeners are set up and three background tasks load the records, the
 * account balance and the limit below which no password is asked. The pay button checks those
 * loaded values in a fixed order before starting the payment task. The record list, the displayed
 * total, balance, freeMoney, arrearsorderids and pwd are fields shared between the listeners and
 * the tasks. A successful payment reruns the three loading tasks.
 */
package com.cysatix.whtc.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.activity.SetPayPwdActivity;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.manager.ParCarManger;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.net.model.NetListResponse;
import com.cysatix.whtc.net.model.ParCarModel;
import com.cysatix.whtc.utils.DateUtil;
import com.cysatix.whtc.utils.StringUtil;
import com.cysatix.whtc.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaySelfFragment extends Fragment {
    private View view;
    private ListView listView;
    private CommonAdapter<ParCarModel> adapter;
    /**
     * Same list object handed to the adapter; the tasks clear and refill it in place, and each
     * entry's check flag is the selection that the total and the pay handler read.
     */
    private List<ParCarModel> list = new ArrayList<>();
    private TextView allMoney;
    private Button sure;
    private CheckBox checkAll;
    /**
     * Stays null until getAccountTask succeeds, and the pay handler refuses to go on while it is
     * empty.
     */
    private String balance;

    /**
     * Comma-joined ids of the checked records, written by the pay handler and sent by
     * waitBackPayTask.
     */
    private String arrearsorderids;
    /**
     * While this default holds, the free-payment comparison in the pay handler is false for any
     * non-negative total, so a password is always asked until the limit loads.
     */
    private String freeMoney = "0";//剩余限额
    /**
     * Empty for payments under the free limit, otherwise the text typed into the password dialog.
     */
    private String pwd;
    private String isFree;//1 不需要支付密码 0需要

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.payselffragment, container, false);
        // initView must run first because initData uses the views it binds.
        initView();
        initData();
        return view;
    }

    private void initView() {
        allMoney = (TextView) view.findViewById(R.id.allMoney);
        listView = (ListView) view.findViewById(R.id.list);
        checkAll = (CheckBox) view.findViewById(R.id.checkAll);
        sure = (Button) view.findViewById(R.id.sure);
    }


    private void initData() {
        setAdapter();
        listView.setAdapter(adapter);
        // Select-all sets or clears every record's flag, redraws, then recomputes the total the
        // same way the per-row checkboxes do.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(true);
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // Summing BigDecimal values built from the price strings keeps decimals exact,
                // e.g. "2.5" plus "3" gives 5.5, written as "5.5".
                BigDecimal allMon = BigDecimal.ZERO;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        allMon = allMon.add(new BigDecimal(list.get(i).getArrearprice()));
                    }
                }
                allMoney.setText("" + allMon.doubleValue());
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked id is followed by a comma, e.g. ids 11 and 12 give "11,12,".
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        stringBuffer.append(list.get(i).getArrearsorderid() + ",");
                    }
                }
                // Checks run in order: balance loaded, something selected, balance sufficient, pay
                // password set, then the free limit.
                if (StringUtil.isEmpty(balance)) {
                    ToastUtils.show(getActivity(), "正在获取账户金额");
                } else if (stringBuffer.length() <= 0) {
                    ToastUtils.show(getActivity(), "请选择支付订单");
                } else {
                    if (stringBuffer.length() > 0) {
                        // Drops the trailing comma, so "11,12," becomes "11,12".
                        arrearsorderids = stringBuffer.substring(0, stringBuffer.length() - 1).toString();
                    }
                    // The amount compared is the text last written to allMoney by a checkbox
                    // listener, not a fresh sum of the list.
                    if (Double.parseDouble(allMoney.getText().toString()) > Double.parseDouble(balance)) {
                        ToastUtils.show(getActivity(), "余额不足，请去充值");
                    } else {
                        // With no pay password on the stored user, the setup screen opens and no
                        // payment is sent.
                        if (StringUtil.isEmpty(Constants.userInfo.getPaypwd())) {
                            startActivity(new Intent(getActivity(), SetPayPwdActivity.class));
                            ToastUtils.show(getActivity(), "请先设置支付密码");
                        } else {
                            // The limit must be strictly greater: limit "10" with total 5.5 pays
                            // without a password, while a total of 10.0 opens the password dialog.
                            if (Integer.parseInt(freeMoney) > Double.parseDouble(allMoney.getText().toString())) {
                                isFree = "1";
                                pwd = "";
                                new waitBackPayTask().execute();
                            } else {
                                isFree = "0";
                                // The password field takes digits only and masks what is typed.
                                final EditText editText = new EditText(getActivity());
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                Dialog dialog = new AlertDialog.Builder(getActivity(), 3).setTitle("输入支付密码").setView(editText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The payment starts only on confirm; cancelling leaves
                                        // pwd unchanged and sends nothing.
                                        pwd = editText.getText().toString();
                                        new waitBackPayTask().execute();
                                    }
                                }).setNegativeButton("取消", null).create();
                                dialog.show();
                            }
                        }
                    }
                }
            }
        });
        // The three loads run independently and may finish in any order, which is why the pay
        // handler checks that balance has arrived.
        new getBackPaySelfListTask().execute();
        new getAccountTask().execute();
        new getUserFreeAccountTask().execute();
    }

    /**
     * 显示数据（适配器）
     */
    private void setAdapter() {
        adapter = new CommonAdapter<ParCarModel>(getActivity(), list, R.layout.item_payother) {


            @Override
            public void convert(final ViewHolder holder, ParCarModel t) {
                // createtime is parsed as a long and formatted with the given pattern; a
                // non-numeric value throws here.
                holder.setText(R.id.time, DateUtil.millSecond2String("yyyy-MM-dd kk:mm", Long.parseLong(t.getCreatetime())));
                holder.setText(R.id.payNo, t.getArrearprice() + "元");
                holder.setText(R.id.parkNumber, "泊  位  号：" + t.getBerthcode());
                holder.setText(R.id.carNumber, "车  牌  号：" + t.getPlate());
                holder.setText(R.id.parkTime, "泊车时间：" + DateUtil.millSecond2String("yyyy-MM-dd kk:mm", Long.parseLong(t.getCreatetime())));
                holder.setText(R.id.payedNo, "已付金额：0元");
                // chargetimelength is divided by 60 and labelled in hours; when toPricenum returns
                // text starting with ".", such as ".5", a "0" is prefixed to show "0.5".
                if (StringUtil.toPricenum(Double.parseDouble(t.getChargetimelength()) / 60 + "").startsWith(".")) {
                    holder.setText(R.id.parkUseTime, "泊车时长：0" + StringUtil.toPricenum(Double.parseDouble(t.getChargetimelength()) / 60 + "") + "小时");
                } else {
                    holder.setText(R.id.parkUseTime, "泊车时长：" + StringUtil.toPricenum(Double.parseDouble(t.getChargetimelength()) / 60 + "") + "小时");
                }


                holder.setOnClickListener(R.id.down, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The visibility of parkTime alone decides whether all three detail rows
                        // are hidden or shown.
                        if (holder.getView(R.id.parkTime).getVisibility() == View.VISIBLE) {
                            holder.setVisible(R.id.parkTime, false);
                            holder.setVisible(R.id.payedNo, false);
                            holder.setVisible(R.id.parkUseTime, false);
                        } else {
                            holder.setVisible(R.id.parkTime, true);
                            holder.setVisible(R.id.payedNo, true);
                            holder.setVisible(R.id.parkUseTime, true);
                        }
                    }
                });
                // The checkbox is set from the model flag before its listener is attached for this
                // row.
                if (t.isCheck()) {
                    holder.setChecked(R.id.checkOne, true);
                } else {
                    holder.setChecked(R.id.checkOne, false);
                }
                ((CheckBox) holder.getView(R.id.checkOne)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The holder's position maps the row back to its list entry, then the
                            // total is recomputed over the whole list.
                            list.get(holder.getPosition()).setCheck(true);
                        } else {
                            list.get(holder.getPosition()).setCheck(false);
                        }
                        BigDecimal allMon = BigDecimal.ZERO;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isCheck()) {
                                allMon = allMon.add(new BigDecimal(list.get(i).getArrearprice()));
                            }
                        }
                        allMoney.setText("" + allMon.doubleValue());
                    }
                });
            }
        };
    }

    /**
     * 获取自己补缴的停车列表
     */
    class getBackPaySelfListTask extends AsyncTask<Void, Void, NetListResponse<ParCarModel>> {
        @Override
        protected NetListResponse<ParCarModel> doInBackground(Void... params) {
            NetListResponse<ParCarModel> response = new NetListResponse<>();
            try {
                ParCarManger parCarManger = new ParCarManger();
                // Fetches records with the fixed string arguments "1", "0" and "100".
                response = parCarManger.getBackPaySelfList(1 + "", 0 + "", "100");
            } catch (Exception e) {
                // On an exception null is returned, so the "服务获取失败" branch is shown.
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(NetListResponse<ParCarModel> response) {
            if (response != null) {
                // Replacing the contents in place keeps the list the adapter was built with; the
                // new entries carry whatever check flags the response holds.
                list.clear();
                list.addAll(response.getList());
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(getActivity(), "服务获取失败");
            }
            super.onPostExecute(response);
        }
    }

    /**
     * 获取账户信息
     */
    class getAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {
        @Override
        protected BaseNetResponse doInBackground(Void... params) {
            BaseNetResponse response = new BaseNetResponse();
            try {
                UserInfoManager userInfoManager = new UserInfoManager();
                response = userInfoManager.getAccount();
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(BaseNetResponse response) {
            if (response != null) {
                if (response.isSuccess()) {
                    UserInfo userInfo = new UserInfo();
                    // The account data comes back as a UserInfo in commobj; its overage price
                    // becomes the balance checked before paying.
                    userInfo = (UserInfo) response.getCommobj();
                    balance = userInfo.getOverageprice();
                } else {
                    ToastUtils.show(getActivity(), response.getCause());
                }

            } else {
                ToastUtils.show(getActivity(), "服务获取失败");
            }
            super.onPostExecute(response);
        }
    }

    /**
     * Loads the password-free payment limit into freeMoney, showing the server's cause or a
     * failure toast otherwise.
     */
    class getUserFreeAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {
        @Override
        protected BaseNetResponse doInBackground(Void... params) {
            BaseNetResponse response = new LoginResponse();
            try {
                UserInfoManager userInfoManager = new UserInfoManager();
                response = userInfoManager.getUserFreeAccount();
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(BaseNetResponse response) {
            if (response != null) {
                if (response.isSuccess()) {
                    UserInfo userInfo = (UserInfo) response.getCommobj();
                    // The pay handler parses this value with Integer.parseInt.
                    freeMoney = userInfo.getFreeMoney();
                } else {
                    ToastUtils.show(getActivity(), response.getCause());
                }
            } else {
                ToastUtils.show(getActivity(), "服务获取失败");
            }
            super.onPostExecute(response);
        }
    }

    /**
     * Sends the payment for the ids in arrearsorderids and, on success, refreshes the records,
     * balance and limit.
     */
    class waitBackPayTask extends AsyncTask<Void, Void, BaseNetResponse> {
        @Override
        protected BaseNetResponse doInBackground(Void... params) {
            BaseNetResponse response = new LoginResponse();
            try {
                ParCarManger parCarManger = new ParCarManger();
                // The user code is passed twice, along with the joined ids, the displayed total as
                // the amount, the password and two fixed "1" flags.
                response = parCarManger.waitBackPay(Constants.userInfo.getUsercode(), Constants.userInfo.getUsercode(), "1", arrearsorderids, allMoney.getText().toString(), pwd, "1");
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(BaseNetResponse response) {
            if (response != null) {
                if (response.isSuccess()) {
                    ToastUtils.show(getActivity(), "补缴成功");
                    // Reloading after success drops the paid records from the list and brings in
                    // the new balance and remaining limit.
                    new getBackPaySelfListTask().execute();
                    new getAccountTask().execute();
                    new getUserFreeAccountTask().execute();
                } else {
                    ToastUtils.show(getActivity(), response.getCause());
                }
            } else {
                ToastUtils.show(getActivity(), "服务获取失败");
            }
            super.onPostExecute(response);
        }
    }
}
