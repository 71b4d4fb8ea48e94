/*
 * Shows an arrears order passed in the intent as a serialized ParCarModel and lets the user pay
 * the amount still owed. On start it fills the labels from the model and runs two background
 * requests: one stores the account balance in balance, the other stores the password-free limit in
 * freeMoney. The confirm button reads both fields. It waits while balance is empty, refuses when
 * the arrear exceeds the balance, and sends the user to set a payment password if none exists.
 * Otherwise it pays at once when the free limit exceeds the arrear, or asks for the password in a
 * dialog first. On success the payment task closes the screen and refreshes ParkCarOrderActivity
 * if it is open.
 */
package com.cysatix.whtc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.manager.ParCarManger;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.net.model.ParCarModel;
import com.cysatix.whtc.utils.DateUtil;
import com.cysatix.whtc.utils.StringUtil;
import com.cysatix.whtc.utils.ToastUtils;

//预付费订单
public class OrderingThreeActivity extends BaseActivity implements View.OnClickListener{

	private TextView title,time,parkAddress,parkTime,parkMoney,parkNumber,carNumber,
	needBackMoneyNo,lengthTime,berthstarttime,berthendtime;
	private ImageView back;
	private Button sure;
	/**
	 * This empty instance is replaced in initData by the "parCarModel" intent extra, which
	 * initData then dereferences, so the extra must be present.
	 */
	private ParCarModel parCarModel = new ParCarModel();
	/**
	 * balance stays null until getAccountTask succeeds, and onClick treats an empty balance as
	 * still loading. pwd must be set before waitBackPayTask starts, because its background thread
	 * reads it.
	 */
	private String balance,pwd,isFree;
	/**
	 * Kept as "0" if the free-limit request fails or has not returned yet. Since 0 is never
	 * greater than a non-negative arrear, the password dialog is then always shown.
	 */
	private String freeMoney="0";//免密额度
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderingthreeactivity);
		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}
	
	
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		parkAddress = (TextView) findViewById(R.id.parkAddress);
		parkTime = (TextView) findViewById(R.id.parkTime);
		parkMoney = (TextView) findViewById(R.id.parkMoney);
		parkNumber = (TextView) findViewById(R.id.parkNumber);
		carNumber = (TextView) findViewById(R.id.carNumber);
		needBackMoneyNo = (TextView) findViewById(R.id.needBackMoneyNo);//待补缴金额
		lengthTime = (TextView) findViewById(R.id.lengthTime);//超出时长
		berthstarttime = (TextView) findViewById(R.id.berthstarttime);//驶入时间
		berthendtime= (TextView) findViewById(R.id.berthendtime);//驶出时间
		back = (ImageView) findViewById(R.id.back_img);
		sure = (Button) findViewById(R.id.sure);
	}
	
	private void initData() {
		title.setText("详情");
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
		parCarModel = (ParCarModel) getIntent().getSerializableExtra("parCarModel");
		if(StringUtil.isNotEmpty(parCarModel.getCreatetime())) {
			// createtime holds epoch milliseconds; the "kk" pattern prints hours as 1–24, so
			// midnight shows as 24.
			time.setText(DateUtil.millSecond2String("yyyy-MM-dd kk:mm", Long.parseLong(parCarModel.getCreatetime())));
		}
		parkAddress.setText(parCarModel.getSeationaddress());
		if(StringUtil.isNotEmpty(parCarModel.getApplyactualduration())) {
			// The duration is divided by 60 for hours and printed as a double, so "90" shows 1.5小时
			// and "60" shows 1.0小时.
			parkTime.setText("预付时长："+Double.parseDouble(parCarModel.getApplyactualduration())/60+"小时");
		} else {
			parkTime.setText("预付时长："+"0"+"小时");
		}
		if(StringUtil.isNotEmpty(parCarModel.getPayableprice())) {
			parkMoney.setText("预付金额："+parCarModel.getPayableprice()+"元");
		} else {
			parkMoney.setText("预付金额："+"0"+"元");
		}
		carNumber.setText("车  牌  号："+parCarModel.getPlate());
		parkNumber.setText("泊  位  号："+parCarModel.getBerthcode());
		if(StringUtil.isNotEmpty(parCarModel.getArrearprice())) {
			// The same arrearprice string is checked against the balance in onClick and sent as
			// the payment amount.
			needBackMoneyNo.setText(parCarModel.getArrearprice()+"元");
		} else {
			needBackMoneyNo.setText("0元");
		}
		if(StringUtil.isNotEmpty(parCarModel.getLengthtime())) {
			lengthTime.setText("超出时长："+Double.parseDouble(parCarModel.getLengthtime())/60+"小时");
		} else {
			lengthTime.setText("超出时长："+"0小时");
		}
		berthstarttime.setText("驶入时间："+parCarModel.getBerthstarttime());
		berthendtime.setText("驶出时间："+parCarModel.getBerthendtime());
		// The two requests run independently and may finish in either order, so a tap before the
		// free limit arrives uses the default "0".
		new getAccountTask().execute();
		new getUserFreeAccountTask().execute();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.sure:
			// Until the account request succeeds, tapping only shows a loading toast.
			if(StringUtil.isEmpty(balance)) {
				ToastUtils.show(mContext, "正在获取账户金额");
			}else {
				// A missing arrear counts as 0, which always passes the balance check.
				double arrear = StringUtil.isNotEmpty(parCarModel.getArrearprice())
						? Double.parseDouble(parCarModel.getArrearprice()) : 0;
				// Compared as doubles: an arrear of 12.5 against a balance of 10 shows the
				// insufficient-balance toast and stops.
				if(arrear>Double.parseDouble(balance)) {
					 ToastUtils.show(mContext, "余额不足，请去充值");
				} else {
					// Constants.userInfo is a shared global and must be non-null here, so the user
					// is expected to be logged in.
					if(StringUtil.isEmpty(Constants.userInfo.getPaypwd())) {
						startActivity(new Intent(mContext, SetPayPwdActivity.class));
						ToastUtils.show(mContext, "请先设置支付密码");
					} else {
						// For example, a free limit of "50" and an arrear of 30.5 gives 50 > 30.5,
						// so payment goes through with no password; a limit of "20" opens the
						// dialog instead.
						if(Integer.parseInt(freeMoney)>arrear) {//免密情况
							isFree = "1";
							// Clearing pwd stops a password typed earlier from being sent on the
							// password-free path.
							pwd = "";
							new waitBackPayTask().execute();
						} else {
							isFree = "0";
							final EditText editText = new EditText(mContext);
							//设置EditText的显示方式为Password模式
							editText.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
							// Payment starts only from the positive button; the negative button
							// just dismisses the dialog.
							AlertDialog dialog = new AlertDialog.Builder(mContext, 3)
							.setTitle("输入支付密码").setView(editText)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//按下确定键后的事件
								pwd = editText.getText().toString();
								new waitBackPayTask().execute();
								}
							}).setNegativeButton("取消",null).create();
							dialog.show();
						}
					}
				}
			}
			break;
		case R.id.back_img:
			finish();
			break;
		}
		
		
	}
	
	
	class getAccountTask extends AsyncTask<Void, Void, BaseNetResponse>{

		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			// On an exception null is returned, which the null branch below reports.
			BaseNetResponse baseResponse = new BaseNetResponse();
			try {
				baseResponse = new UserInfoManager().getAccount();
			} catch (Exception e) {
				e.printStackTrace();
				baseResponse = null;
			}
			return baseResponse;
		}
		
		@Override
		protected void onPostExecute(BaseNetResponse result) {
			if (result != null) {
				if (result.isSuccess()) {
					UserInfo userInfo = new UserInfo();
					// On success commobj carries a UserInfo, and its overageprice becomes the
					// balance string checked in onClick.
					userInfo = (UserInfo) result.getCommobj();
					balance = userInfo.getOverageprice();
				} else {
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
	
	//查询账户免密金额
		class getUserFreeAccountTask extends AsyncTask<Void, Void, BaseNetResponse>{

			@Override
			protected BaseNetResponse doInBackground(Void... params) {
				// This placeholder is always overwritten, either by the request result or by null
				// on an exception.
				BaseNetResponse BaseNetResponse = new LoginResponse();
				try {
					BaseNetResponse = new UserInfoManager().getUserFreeAccount();
				} catch (Exception e) {
					e.printStackTrace();
					BaseNetResponse = null;
				}
				return BaseNetResponse;
			}
			
			@Override
			protected void onPostExecute(BaseNetResponse result) {
				closeProgressDialog();
				if (result != null) {
					if (result.isSuccess()) {
						UserInfo userInfo = (UserInfo) result.getCommobj();
						// The stored limit is later parsed with Integer.parseInt in onClick.
						freeMoney = userInfo.getFreeMoney();
					} else {
						ToastUtils.show(mContext, result.getCause());
					}
				} else {
					ToastUtils.show(mContext, "服务获取失败");
				}
				super.onPostExecute(result);
			}
		}
		
		
		class waitBackPayTask extends AsyncTask<Void, Void, BaseNetResponse>{

			@Override
			protected BaseNetResponse doInBackground(Void... params) {
				BaseNetResponse BaseNetResponse = new LoginResponse();
				try {
					// Sends the user code, the arrear order id, the arrear amount and pwd, which
					// is empty on the password-free path.
					BaseNetResponse = new ParCarManger().waitBackPay(
							Constants.userInfo.getUsercode(),
							Constants.userInfo.getUsercode(), "1", 
							parCarModel.getArrearsorderid(), parCarModel.getArrearprice(), pwd,"1");
				} catch (Exception e) {
					e.printStackTrace();
					BaseNetResponse = null;
				}
				return BaseNetResponse;
			}
			
			@Override
			protected void onPostExecute(BaseNetResponse result) {
				closeProgressDialog();
				if (result != null) {
					if (result.isSuccess()) {
						ToastUtils.show(mContext, "补缴成功");
						// The screen closes first, then the order list held in
						// ParkCarOrderActivity's static field reloads, if that activity still
						// exists.
						finish();
						if(ParkCarOrderActivity.activity != null) {
							ParkCarOrderActivity.activity.refresh();
						}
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
