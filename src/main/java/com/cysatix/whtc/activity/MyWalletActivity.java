/*
 * Wallet screen: shows the account balance and a list of recharge records, both loaded from the
 * server in onResume. getAccountTask puts the returned UserInfo into userInfo and the balance
 * view, and getRechargeListTask replaces the adapter's list contents. The recharge button passes
 * the shown balance and the isauto flag from userInfo on to the recharge screen.
 */
package com.cysatix.whtc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
import com.cysatix.whtc.model.RechargeModel;
import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.NetListResponse;
import com.cysatix.whtc.utils.ToastUtils;
import com.cysatix.whtc.widget.CartListView;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private TextView title, balance;
	private CartListView listView;
	private LinearLayout recharge, associatedBankCard;
	/**
	 * The adapter keeps this same list instance, so updates must change its contents in place, not
	 * replace it.
	 */
	private List<RechargeModel> list = new ArrayList<RechargeModel>();
	private CommonAdapter<RechargeModel> adapter;
	/**
	 * Starts as an empty UserInfo so the recharge button has an object to read from before the
	 * account request returns.
	 */
	private UserInfo userInfo = new UserInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywalletactivity);
		initView();
		initData();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		balance = (TextView) findViewById(R.id.balance);
		back = (ImageView) findViewById(R.id.back_img);
		listView = (CartListView) findViewById(R.id.list);
		recharge = (LinearLayout) findViewById(R.id.recharge);
		associatedBankCard = (LinearLayout) findViewById(R.id.associatedBankCard);
	}

	private void initData() {
		setadapter();
		title.setText("我的钱包");
		back.setOnClickListener(this);
		recharge.setOnClickListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Each bill row shows the recharge code, time and amount with "元" appended.
	 */
	private void setadapter() {
		adapter = new CommonAdapter<RechargeModel>(mContext, list,
				R.layout.item_bill) {

			@Override
			public void convert(ViewHolder holder, RechargeModel t) {
				holder.setText(R.id.orderNumber, "订  单  号："
						+ t.getRechargcode());
				holder.setText(R.id.time, t.getRechargetime());
				holder.setText(R.id.payNo, t.getRechargeprice() + "元");
				holder.setText(R.id.payAddress, t.getRechargetime());
			}
		};
	}

	/**
	 * Reloading on every resume refreshes the balance and records when the user comes back, for
	 * example from the recharge screen.
	 */
	@Override
	protected void onResume() {
		new getAccountTask().execute();
		new getRechargeListTask().execute();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;

		case R.id.recharge:
			startActivity(new Intent(mContext, AccountRechargeActivity.class)
					.putExtra("balance", balance.getText().toString())
					.putExtra("isauto", userInfo.getIsauto()));
			break;
		}
	}

	/**
	 * The response starts as an empty BaseNetResponse, so an exception yields that empty object
	 * rather than null; null reaches onPostExecute only if getAccount itself returns null.
	 */
	class getAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {
		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			BaseNetResponse response = new BaseNetResponse();
			try {
				response = new UserInfoManager().getAccount();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			if (result != null) {
				if (result.isSuccess()) {
					// The account data comes back in the generic commobj field and is cast to
					// UserInfo.
					userInfo = (UserInfo) result.getCommobj();
					balance.setText(userInfo.getOverageprice());
				} else {
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Requests recharge records with arguments "1", "0" and "100"; as in getAccountTask, an
	 * exception leaves the empty response in place instead of null.
	 */
	class getRechargeListTask extends
			AsyncTask<Void, Void, NetListResponse<RechargeModel>> {
		@Override
		protected NetListResponse<RechargeModel> doInBackground(Void... params) {
			NetListResponse<RechargeModel> response = new NetListResponse<RechargeModel>();
			try {
				response = new UserInfoManager().getRechargeList("1", "0",
						"100");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(NetListResponse<RechargeModel> result) {
			if (result != null) {
				if (result.isSuccess()) {
					// Clearing and refilling the shared list, then notifying, lets the adapter
					// show the new records without being rebuilt.
					list.clear();
					list.addAll(result.getList());
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
}
