/*
 * Lets the user buy extra whole hours for a parking order and pay for them. The order arrives in
 * the intent as a ParCarModel. On creation three background tasks load the berth's price rules and
 * entry time, the account balance and the free amount, and store them in fields that the click
 * handler reads. The plus and minus buttons change the hour count, then recompute endTime and the
 * displayed price from the loaded rules. Confirming checks the balance and the payment password,
 * then submits straight away when the free amount covers the price, or asks for the password
 * first.
 */
package com.cysatix.whtc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.cysatix.whtc.model.ParkRulesModel;
import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.manager.ParCarManger;
import com.cysatix.whtc.net.manager.RechargeManager;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.net.model.NetListResponse;
import com.cysatix.whtc.net.model.ParCarModel;
import com.cysatix.whtc.utils.DateUtil;
import com.cysatix.whtc.utils.ParkDateUtils;
import com.cysatix.whtc.utils.StringUtil;
import com.cysatix.whtc.utils.ToastUtils;
import com.cysatix.whtc.widget.PartFeeService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderRenewActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back;
	private Button plus;
	private Button reduce;
	private Button sure;
	private TextView title;
	private TextView carNumber;
	private TextView parkNumber;
	private TextView buyTimes;
	private TextView payMoney;
	/**
	 * endTime holds the computed leave time as text and is sent with the renewal; it stays empty
	 * until the price rules have loaded.
	 */
	private String startTime;
	private String endTime;
	/**
	 * Extra hours to buy on top of the prepaid duration; the minus button keeps it at 1 or more.
	 */
	private int hours = 1;
	/**
	 * Free amount from getUserFreeAccountTask, as text; it stays "0" until that task succeeds.
	 */
	private String freeMoney = "0";
	/**
	 * Account balance as text; it stays null until getAccountTask succeeds, and the confirm button
	 * checks for that.
	 */
	private String balance;
	private String pwd;
	/**
	 * Sent with the renewal: "1" when the free amount pays and no password is asked, "0" when the
	 * password dialog is used.
	 */
	private String isFree;
	private List<ParkRulesModel> parkRulesModels = new ArrayList<ParkRulesModel>();

	private ParCarModel parCarModel = new ParCarModel();
	private String berthCode;
	/**
	 * Entry time in "yyyy-MM-dd HH:mm:ss" form, filled by getBerthPriceListTask; every fee and
	 * end-time calculation parses it.
	 */
	private String inBerthTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderrenewactivity);
		initView();
		initData();
	}

	private void initView() {
		// The model must be in the intent under "parCarModel", because initData reads it straight
		// away.
		parCarModel = (ParCarModel) getIntent().getSerializableExtra(
				"parCarModel");
		title = (TextView) findViewById(R.id.title);
		carNumber = (TextView) findViewById(R.id.carNumber);
		parkNumber = (TextView) findViewById(R.id.parkNumber);
		buyTimes = (TextView) findViewById(R.id.buyTimes);
		payMoney = (TextView) findViewById(R.id.payMoney);
		back = (ImageView) findViewById(R.id.back_img);
		plus = (Button) findViewById(R.id.plus);
		reduce = (Button) findViewById(R.id.reduce);
		sure = (Button) findViewById(R.id.sure);
	}

	private void initData() {
		title.setText("详情");
		back.setOnClickListener(this);
		plus.setOnClickListener(this);
		reduce.setOnClickListener(this);
		sure.setOnClickListener(this);
		berthCode = parCarModel.getBerthcode();
		carNumber.setText(parCarModel.getPlate());
		parkNumber.setText("泊位号：" + parCarModel.getBerthcode());
		// The three tasks finish in no fixed order, so the confirm handler checks balance and
		// endTime before using them.
		new getBerthPriceListTask().execute();
		new getAccountTask().execute();
		new getUserFreeAccountTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.reduce:
			// Never goes below one hour. This branch can only run after plus has succeeded, so
			// inBerthTime is already set.
			if (hours > 1) {
				hours = hours - 1;
				buyTimes.setText("" + hours);
				Date startTime = ParkDateUtils.fromStringToFormatDate(
						inBerthTime, "yyyy-MM-dd HH:mm:ss");
				// End = entry time + bought hours + prepaid minutes turned into whole hours by
				// integer division. For example, 90 prepaid minutes with hours at 2 give entry + 3
				// hours.
				Date endTime = ParkDateUtils.DateAddHour(startTime, hours
						+ (int) Double.parseDouble(parCarModel
								.getApplyactualduration()) / 60);
				this.endTime = ParkDateUtils.fromDateToFormatString(
						PartFeeService.getLeaveTime(endTime, parkRulesModels),
						"yyyy-MM-dd HH:mm:ss");
				// The displayed price is the fee for the whole stay under the loaded rules, minus
				// what the order has already paid.
				payMoney.setText(""
						+ (PartFeeService.getPartFeeByTime(berthCode,
								startTime, endTime, parkRulesModels,
								parCarModel.getPayableprice()) - Integer
								.parseInt(parCarModel.getPayableprice())));
			}
			break;
		case R.id.plus:
			// Ignored until the price task has supplied the entry time.
			if (StringUtil.isNotEmpty(inBerthTime)) {
				Date startTime = ParkDateUtils.fromStringToFormatDate(
						inBerthTime, "yyyy-MM-dd HH:mm:ss");
				// only allow extending up to the end of the current day
				Date addTime = new Date(
						startTime.getTime()
								+ (long) (((hours + 1) * 60 + Double
										.parseDouble(parCarModel
												.getApplyactualduration())) * 60 * 1000));
				// The check uses exact prepaid minutes. With entry at 20:00, 120 prepaid minutes
				// and hours at 1, it tests 20:00 + (2*60 + 120) minutes = 24:00, which is past
				// 23:59:59, so the increment is refused.
				if (addTime
						.compareTo(ParkDateUtils.fromStringToFormatDate(DateUtil
								.getDate() + " 23:59:59",
								"yyyy-MM-dd HH:mm:ss")) <= 0) {
					hours = hours + 1;
					buyTimes.setText("" + hours);
					Date endTime = ParkDateUtils.DateAddHour(startTime, hours
							+ (int) Double.parseDouble(parCarModel
									.getApplyactualduration()) / 60);
					this.endTime = ParkDateUtils.fromDateToFormatString(
							PartFeeService.getLeaveTime(endTime,
									parkRulesModels), "yyyy-MM-dd HH:mm:ss");
					payMoney.setText(""
							+ (PartFeeService.getPartFeeByTime(berthCode,
									startTime, endTime, parkRulesModels,
									parCarModel.getPayableprice()) - Integer
									.parseInt(parCarModel.getPayableprice())));
				}
			}
			break;
		case R.id.sure:
			// Also blocks confirming until endTime exists; the next check compares the displayed
			// price, not a recomputed one, with the balance.
			if (StringUtil.isEmpty(balance) || StringUtil.isEmpty(endTime)) {
				ToastUtils.show(mContext, "正在获取账户金额");
			} else if (Double.parseDouble(payMoney.getText().toString()) > Double
					.parseDouble(balance)) {
				ToastUtils.show(mContext, "余额不足，请去充值");
			} else if (StringUtil.isEmpty(Constants.userInfo.getPaypwd())) {
				// With no payment password on the user, no payment is attempted; the user is sent
				// to set one first.
				startActivity(new Intent(mContext, SetPayPwdActivity.class));
				ToastUtils.show(mContext, "请先设置支付密码");
			} else {
				// The free amount must strictly exceed the price; an equal amount still goes
				// through the password prompt.
				if (Integer.parseInt(freeMoney) > Double.parseDouble(payMoney
						.getText().toString())) {
					isFree = "1";
					pwd = "";
					new renewBerthcodeTask().execute();
				} else {
					isFree = "0";
					final EditText editText = new EditText(mContext);
					editText.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					Dialog dialog = new AlertDialog.Builder(mContext,
							AlertDialog.THEME_HOLO_LIGHT)
							.setTitle("输入支付密码")
							.setView(editText)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// pwd is read by renewBerthcodeTask in the background,
											// so it is set before execute.
											pwd = editText.getText().toString();
											new renewBerthcodeTask().execute();
										}
									}).setNegativeButton("取消", null).create();
					dialog.show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the price rules for the berth, then derives the entry time, the default one-hour end
	 * time and the first displayed price.
	 */
	class getBerthPriceListTask extends
			AsyncTask<Void, Void, NetListResponse<ParkRulesModel>> {

		@Override
		protected NetListResponse<ParkRulesModel> doInBackground(Void... params) {
			// If the request throws, null is returned and reported as a failure.
			NetListResponse<ParkRulesModel> result = new NetListResponse<ParkRulesModel>();
			try {
				result = new ParCarManger()
						.getBerthPriceList(berthCode, "0");
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(NetListResponse<ParkRulesModel> result) {
			if (null != result) {
				if (result.isSuccess()) {
					// The entry time comes from the response's commobj, not from the intent's
					// model.
					inBerthTime = ((ParCarModel) result.getCommobj())
							.getInBerthTime();
					// Cleared first so that a repeated load does not duplicate the rules used by
					// every fee calculation.
					parkRulesModels.clear();
					parkRulesModels.addAll(result.getList());
					Date startTime = ParkDateUtils.fromStringToFormatDate(
							inBerthTime, "yyyy-MM-dd HH:mm:ss");
					// The initial end follows the plus/minus formula with hours at its starting
					// value of 1.
					Date endTime = ParkDateUtils
							.DateAddHour(startTime, ((int) Double
									.parseDouble(parCarModel
											.getApplyactualduration()) / 60) + 1);
					OrderRenewActivity.this.endTime = ParkDateUtils
							.fromDateToFormatString(PartFeeService
									.getLeaveTime(endTime, parkRulesModels),
									"yyyy-MM-dd HH:mm:ss");
					payMoney.setText(""
							+ (PartFeeService.getPartFeeByTime(berthCode,
									startTime, endTime, parkRulesModels,
									parCarModel.getPayableprice()) - Integer
									.parseInt(parCarModel.getPayableprice())));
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
	 * Loads the balance used by the confirm checks. A failure leaves balance empty, so confirming
	 * keeps showing the waiting message.
	 */
	class getAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {

		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			BaseNetResponse result = new BaseNetResponse();
			try {
				result = new UserInfoManager().getAccount();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			if (null != result) {
				if (result.isSuccess()) {
					UserInfo activeUser = new UserInfo();
					activeUser = (UserInfo) result.getCommobj();
					balance = activeUser.getOverageprice();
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
	 * Loads the free amount that decides whether the password can be skipped. A failure leaves
	 * freeMoney at "0".
	 */
	class getUserFreeAccountTask extends
			AsyncTask<Void, Void, BaseNetResponse> {

		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			BaseNetResponse result = new LoginResponse();
			try {
				result = new UserInfoManager().getUserFreeAccount();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			if (null != result) {
				if (result.isSuccess()) {
					UserInfo userInfo = (UserInfo) result.getCommobj();
					// Kept as text; the confirm handler parses it with Integer.parseInt.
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

	/**
	 * Submits the renewal. On success it closes this screen and the order detail screen and asks
	 * ParkCarOrderActivity's instance to refresh.
	 */
	class renewBerthcodeTask extends AsyncTask<Void, Void, BaseNetResponse> {
		private String money;
		private String times;
		private String end;

		@Override
		protected void onPreExecute() {
			// Stays disabled until onPostExecute, so repeated taps cannot submit twice.
			sure.setEnabled(false);
			// Price, hours and end time are captured on the UI thread before doInBackground, which
			// must not touch views.
			money = payMoney.getText().toString();
			times = buyTimes.getText().toString();
			end = endTime;
		}

		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			BaseNetResponse result = new LoginResponse();
			try {
				// Duration is sent in minutes, so 3 hours becomes "180". The displayed price is
				// passed in two argument positions.
				result = new RechargeManager().renewBerthcode(pwd,
						parCarModel.getOcode(), parCarModel.getRecordid(),
						money, (Integer.parseInt(times) * 60) + "",
						money, end, inBerthTime,
						"0",isFree);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			sure.setEnabled(true);
			if (null != result) {
				if (result.isSuccess()) {
					ToastUtils.show(mContext, "购买成功");
					finish();
					// These static references are null when those screens are not alive, hence the
					// checks.
					if (OrderingActivity.activity != null) {
						OrderingActivity.activity.finish();
					}
					if (ParkCarOrderActivity.activity != null) {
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
