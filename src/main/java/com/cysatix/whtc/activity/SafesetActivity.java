/*
 * Screen for the convenient-payment settings: an auto-renewal switch and the per-transaction
 * password-free amount. onCreate wires the rows and asks the server once for the auto-renewal
 * state. onResume reloads the free amount each time the screen becomes visible, including after
 * returning from NoPayMoneyActivity. Tapping the checkbox sends an open or close request, chosen
 * by the state the tap produced, and shows the server's answer as a toast.
 */
package com.cysatix.whtc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.utils.ToastUtils;

public class SafesetActivity extends BaseActivity {

	private TextView title;
	private ImageView back;
	private RelativeLayout freePasswordLayout;
	private RelativeLayout systemUpLayout;
	private RelativeLayout automaticRenewalLayout;
	private CheckBox checkAutoCharge;
	private RelativeLayout numMoneyLayout;
	private TextView numMoney;
	
	/**
	 * Set by getUserFreeAccountTask and passed to NoPayMoneyListActivity. It is null until that
	 * task finishes, "0" after a server-side failure, and unchanged when the call throws.
	 */
	private String freeMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safesetactivity);

		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back_img);
		checkAutoCharge = (CheckBox) findViewById(R.id.checkAutoCharge);
		freePasswordLayout = (RelativeLayout) findViewById(R.id.freePasswordLayout);
		systemUpLayout = (RelativeLayout) findViewById(R.id.systemUpLayout);
		automaticRenewalLayout = (RelativeLayout) findViewById(R.id.automaticRenewalLayout);

		title.setText("便捷支付");
		
		numMoney = (TextView) findViewById(R.id.numMoney);
		numMoneyLayout = (RelativeLayout) findViewById(R.id.numMoneyLayout);
		
		numMoneyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,
						NoPayMoneyListActivity.class).putExtra("freeMoney", freeMoney));
			}
		});
		
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		freePasswordLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,
						NoPayMoneyActivity.class));
			}
		});

		systemUpLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		
		checkAutoCharge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When the click listener runs, isChecked() already reflects the toggled state.
				// Unchecking therefore closes auto-renewal, and checking opens it.
				if (!checkAutoCharge.isChecked()) {
					new closeAutoChargeTask().execute();
				}else {
					new setAutoChargeTask().execute();
				}
			}
		});

		// Loaded once per creation; onResume does not repeat this query.
		new getAccountTask().execute();
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so on first open both queries are in flight
		// together.
		new getUserFreeAccountTask().execute();
		super.onResume();
	}

	// 查询账户自动续费状态
	class getAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {
		
		
		@Override
		protected BaseNetResponse doInBackground(Void... arg0) {
			BaseNetResponse response = new BaseNetResponse();
			try {
				response = new UserInfoManager().getAccount();
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}
		
		protected void onPostExecute(final BaseNetResponse result) {
			if (result != null) {
				if (result.isSuccess()) {
					// The server value "1" checks the box and any other value unchecks it.
					// setChecked does not fire the OnClickListener, so loading the state sends no
					// open or close request.
					if (((UserInfo)result.getCommobj()).getIsauto().equals("1")) {//1已开通
						checkAutoCharge.setChecked(true);
					}else {
						checkAutoCharge.setChecked(false);
					}
				} else {
					ToastUtils.show(mContext, result.getCause());
				}
			} else {/* 服务响应错误 */
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
		
	}
	
	// 查询用户免密账户
	class getUserFreeAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {
		
		
		@Override
		protected BaseNetResponse doInBackground(Void... arg0) {
			BaseNetResponse response = new LoginResponse();
			try {
				response = new UserInfoManager().getUserFreeAccount();
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}
		
		protected void onPostExecute(final BaseNetResponse result) {
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					// Stores the raw amount for the list screen; the label adds the "元/笔" suffix
					// for display.
					freeMoney = ((UserInfo)result.getCommobj()).getFreeMoney();
					numMoney.setText(((UserInfo)result.getCommobj()).getFreeMoney() + "元/笔");
				} else {
					ToastUtils.show(mContext, result.getCause());
					// Falls back to "0" so the list screen gets a value even when the query is
					// refused.
					freeMoney = "0";
				}
			} else {/* 服务响应错误 */
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
		
	}
	
	// 开启自动续费
		class setAutoChargeTask extends AsyncTask<Void, Void, BaseNetResponse> {
			
			
			@Override
			protected BaseNetResponse doInBackground(Void... arg0) {
				BaseNetResponse response = new LoginResponse();
				try {
					response = new UserInfoManager().setAutoCharge();
				} catch (Exception e) {
					e.printStackTrace();
					response = null;
				}
				return response;
			}
			
			protected void onPostExecute(final BaseNetResponse result) {
				closeProgressDialog();
				if (result != null) {
					if (result.isSuccess()) {
						ToastUtils.show(mContext, "自动续费设置成功");
					} else {
						ToastUtils.show(mContext, result.getCause());
					}
				} else {/* 服务响应错误 */
					ToastUtils.show(mContext, "服务获取失败");
				}
				super.onPostExecute(result);
			}
			
		}
		
		// 关闭自动续费
		class closeAutoChargeTask extends AsyncTask<Void, Void, BaseNetResponse> {
			
			
			@Override
			protected BaseNetResponse doInBackground(Void... arg0) {
				BaseNetResponse response = new LoginResponse();
				try {
					response = new UserInfoManager().closeAutoCharge();
				} catch (Exception e) {
					e.printStackTrace();
					response = null;
				}
				return response;
			}
			
			protected void onPostExecute(final BaseNetResponse result) {
				closeProgressDialog();
				if (result != null) {
					if (result.isSuccess()) {
						ToastUtils.show(mContext, "自动续费关闭成功");
					} else {
						ToastUtils.show(mContext, result.getCause());
					}
				} else {/* 服务响应错误 */
					ToastUtils.show(mContext, "服务获取失败");
				}
				super.onPostExecute(result);
			}
			
		}

}
