/*
 * Lets the user top up the account balance through Alipay or WeChat Pay. The user picks or types
 * an amount and taps a payment method; confirming starts rechargeTask (Alipay, mode "0") or
 * WeiXinPayTask (WeChat, mode "1"), each of which asks the server for an order through
 * RechargeManager. For Alipay, the server's fields are built into an order string by getOrderInfo,
 * the server's signature is appended, and PayTask.pay runs on a worker thread whose result
 * mHandler reports on the main thread. For WeChat, the server's PayModel fills a PayReq that the
 * IWXAPI from initView sends.
 */
package com.cysatix.whtc.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cysatix.whtc.R;
import com.cysatix.whtc.model.PayModel;
import com.cysatix.whtc.net.manager.RechargeManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.utils.AppUtil;
import com.cysatix.whtc.utils.PayResult;
import com.cysatix.whtc.utils.SignUtils;
import com.cysatix.whtc.utils.StringUtil;
import com.cysatix.whtc.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 账户充值界面
 * 
 */
public class AccountRechargeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it refers to the live instance created last.
	 */
	public static AccountRechargeActivity accountRechargeActivity;
	public static final String RSA_PUBLIC = "";
	// 合作商户ID。partner_id=“...”
	public static String PARTNER = "";
	// 卖家的支付宝账号seller_id=“...”
	public static String SELLER = "";
	// 商户（RSA）私钥pay_private_key=“...”
	public static String RSA_PRIVATE = "";
	/**
	 * Message codes for mHandler; SDK_PAY_FLAG carries the raw Alipay result string from the
	 * payment thread.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	// 微信第三方类库接口
	private IWXAPI api;// 统一接口
	private TextView title, fifty, oneHundred, twoHundred, fiveHundred, balance;// 标题，充值金额，余额
	private ImageView back, paygoodOn, wechatOn;// 返回键，选中图标
	private EditText setRechargeNo;// 充值金额
	private RelativeLayout paygoodLayout, wechatLayout, bankLayout;// 支付宝，微信，银行支付
	private Button sure;// 确定
	// 支付宝回调接口参数
	private String notify_url;
	/**
	 * Like the static PARTNER and SELLER, these Alipay order fields stay unset until a successful
	 * rechargeTask response fills them, and getOrderInfo reads them, so it is only called after
	 * that.
	 */
	private String payment_type;
	private String it_b_pay;
	private String service;
	private String put_charset;
	private String show_url;
	private String signtype;
	/**
	 * "0" for Alipay, "1" for WeChat; set in onClick just before a task starts and sent to the
	 * server by both tasks.
	 */
	private String rechargmode;// 支付方式
	/**
	 * Replaced by the server's object in WeiXinPayTask; the initial empty instance is not read.
	 */
	private PayModel weiXinPay = new PayModel();// 微信支付参数类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountrechargeactivity);
		accountRechargeActivity = this;
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (accountRechargeActivity == this) {
			accountRechargeActivity = null;
		}
		super.onDestroy();
	}

	private void initView() {
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("YOUR_WECHAT_APP_ID");
		title = (TextView) findViewById(R.id.title);
		fifty = (TextView) findViewById(R.id.fifty);
		oneHundred = (TextView) findViewById(R.id.oneHundred);
		twoHundred = (TextView) findViewById(R.id.twoHundred);
		fiveHundred = (TextView) findViewById(R.id.fiveHundred);
		balance = (TextView) findViewById(R.id.balance);
		back = (ImageView) findViewById(R.id.back_img);
		setRechargeNo = (EditText) findViewById(R.id.setRechargeNo);
		paygoodLayout = (RelativeLayout) findViewById(R.id.paygoodLayout);
		wechatLayout = (RelativeLayout) findViewById(R.id.wechatLayout);
		bankLayout = (RelativeLayout) findViewById(R.id.bankLayout);
		sure = (Button) findViewById(R.id.sure);
		paygoodOn = (ImageView) findViewById(R.id.paygoodOn);
		wechatOn = (ImageView) findViewById(R.id.wechatOn);
	}

	private void initData() {
		title.setText("账户充值");
		// When the balance extra is missing or empty, 0元 is shown; otherwise the passed text is
		// shown as is with 元 appended, e.g. "12.5" becomes "12.5元".
		if (StringUtil.isEmpty(getIntent().getStringExtra("balance"))) {
			balance.setText("0元");
		} else {
			balance.setText(getIntent().getStringExtra("balance") + "元");
		}
		AppUtil.setPricePoint(setRechargeNo);
		sure.setOnClickListener(this);
		back.setOnClickListener(this);
		paygoodLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		fifty.setOnClickListener(this);
		oneHundred.setOnClickListener(this);
		twoHundred.setOnClickListener(this);
		fiveHundred.setOnClickListener(this);
	}

	/**
	 * The Handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and may show Toasts and finish the activity even though the payment
	 * thread posts to it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the raw string from PayTask.pay; its status picks the branch
				// below, and only success closes the screen.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();//

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtils.show(mContext, "充值成功");
					AccountRechargeActivity.this.finish();
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(AccountRechargeActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就判断为支付失败
						Toast.makeText(AccountRechargeActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(AccountRechargeActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The preset amount views only fill the amount field; the user can still edit the value
		// before confirming.
		case R.id.fifty:
			setRechargeNo.setText("50");
			break;
		case R.id.oneHundred:
			setRechargeNo.setText("100");
			break;
		case R.id.twoHundred:
			setRechargeNo.setText("200");
			break;
		case R.id.fiveHundred:
			setRechargeNo.setText("500");
			break;
		// The chosen method is recorded only by the visibility of the two check marks, and the
		// confirm branch reads that visibility rather than a separate field.
		case R.id.paygoodLayout:
			paygoodOn.setVisibility(View.VISIBLE);
			wechatOn.setVisibility(View.INVISIBLE);
			break;
		case R.id.wechatLayout:
			paygoodOn.setVisibility(View.INVISIBLE);
			wechatOn.setVisibility(View.VISIBLE);
			break;
		case R.id.sure:
			// Checks run in order: empty amount first, then no method chosen. The amount is not
			// parsed here; it is sent to the server as trimmed text.
			if (StringUtil.isEmpty(setRechargeNo.getText().toString())) {
				ToastUtils.show(mContext, "请输入充值金额");
			} else {
				if (paygoodOn.getVisibility() != View.VISIBLE
						&& wechatOn.getVisibility() != View.VISIBLE) {
					ToastUtils.show(mContext, "请选择支付方式");
				} else {
					// Both ifs are tested, but each method click makes one mark visible and the
					// other invisible, so once a method has been tapped only one task starts.
					if (paygoodOn.getVisibility() == View.VISIBLE) {
						rechargmode = "0";
						// The dialog is closed in each task's onPostExecute, whatever the outcome.
						this.showProgressDialog("生成订单...", mContext, null, true);
						new rechargeTask().execute();
					}
					if (wechatOn.getVisibility() == View.VISIBLE) {
						rechargmode = "1";
						this.showProgressDialog("生成订单...", mContext, null, true);
						new WeiXinPayTask().execute();
					}
				}
			}

			break;
		case R.id.back_img:
			finish();
			break;
		}
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price,
			String orderId) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

		// 接口名称
		orderInfo += "&service=" + "\"" + service + "\"";

		// 支付类型
		orderInfo += "&payment_type=" + "\"" + payment_type + "\"";

		// 参数编码
		orderInfo += "&_input_charset=" + "\"" + put_charset + "\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=" + "\"" + it_b_pay + "\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&show_url=" + "\"" + show_url + "\"";

		// Builds key="value" pairs joined by & in a fixed order, e.g.
		// partner="P"&seller_id="S"&out_trade_no="123"&…; values are quoted as given, and a null
		// field is written as the text null by string concatenation.
		return orderInfo;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Same quoted pair format as getOrderInfo, always naming RSA.
		return "sign_type=" + "\"" + "RSA" + "\"";
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号
	 * 
	 */
	public String getOutTradeNo() {
		// Example: the date pattern gives 10 digits of month, day, hour, minute and second, e.g.
		// "0312142530"; appending nextInt() such as 123456789 gives "0312142530123456789", and the
		// substring keeps the first 15 characters, "031214253012345".
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * 充值
	 * */
	class rechargeTask extends AsyncTask<Void, Void, BaseNetResponse> {
		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			// If recharge throws, null is returned. onPostExecute then shows the service failure
			// message.
			BaseNetResponse response = new LoginResponse();
			try {
				RechargeManager manager = new RechargeManager();
				// The returned response replaces the initial LoginResponse; the mode and the
				// trimmed amount text are what the server receives.
				response = manager.recharge(rechargmode, setRechargeNo
						.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			// Closed before any branch, so the dialog from onClick goes away on success, on a
			// failed response and on null alike.
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					// Values from the server response: commstr2 is the partner, commstr3 the
					// seller and commstr5 the notify URL. PARTNER and SELLER are static, so they
					// stay set for later instances of this screen.
					PARTNER = result.getCommstr2();
					SELLER = result.getCommstr3();
					notify_url = result.getCommstr5();
					service = result.getService();
					payment_type = result.getPayment_type();
					put_charset = result.getPut_charset();
					it_b_pay = result.getIt_b_pay();
					show_url = result.getShow_url();
					// onClick starts this task only after setting mode "0", so the Alipay branch
					// is the one reached from there.
					if (rechargmode.equals("0")) {
						// 支付宝
						// 检查是否配置了partner等信息
						if (TextUtils.isEmpty(PARTNER)
								|| TextUtils.isEmpty(SELLER)) {
							// With no partner or seller, the payment is not started; the dialog's
							// button closes the screen, and the return skips super.onPostExecute.
							new AlertDialog.Builder(mContext)
									.setTitle("警告")
									.setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialoginterface,
														int i) {
													AccountRechargeActivity.this
															.finish();
												}
											}).show();
							return;
						}
						// Subject, body, price and order number come from commstr6, commstr7,
						// commstr8 and commstr1, in that argument order.
						String orderInfo = getOrderInfo(result.getCommstr6(),
								result.getCommstr7(), result.getCommstr8(),
								result.getCommstr1());

						// 完整的符合支付宝参数规范的订单信息，签名由服务器返回
						final String payInfo = orderInfo + "&sign=" + "\""
								+ result.getCommstr4() + "\"&sign_type="
								+ "\"" + result.getCommstr9() + "\"";

						// PayTask.pay blocks until the Alipay flow ends, so it runs on its own
						// thread; its result string goes back to the main thread through mHandler
						// as SDK_PAY_FLAG.
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// 构造PayTask 对象
								PayTask alipay = new PayTask(
										AccountRechargeActivity.this);
								// 调用支付接口，获取支付结果
								String result = alipay.pay(payInfo, true);

								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};

						// 必须异步调用
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					}

				} else {
					// On a failed response the server's cause text is shown and the screen stays
					// open so the user can retry.
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 充值微信
	 * */
	class WeiXinPayTask extends AsyncTask<Void, Void, BaseNetResponse> {
		@Override
		protected BaseNetResponse doInBackground(Void... arg0) {
			// If wxRecharge throws, onPostExecute receives null.
			BaseNetResponse response = new BaseNetResponse();
			try {
				// wxRecharge gets the same mode and amount text as recharge; on success its
				// response is expected to hold a PayModel in commobj.
				RechargeManager manager = new RechargeManager();
				// 微信支付调起参数
				response = manager.wxRecharge(rechargmode, setRechargeNo
						.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}

			return response;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			// A null result shows the service failure message, as in rechargeTask.
			if (result != null) {
				if (result.isSuccess()) {
					// The cast assumes commobj is a PayModel; any other type throws
					// ClassCastException here on the main thread.
					weiXinPay = (PayModel) result.getCommobj();
					Toast.makeText(mContext, "获取订单中...", Toast.LENGTH_SHORT)
							.show();
					// Every signed PayReq field is copied unchanged from the server's PayModel,
					// including sign, so nothing in the request is computed on the device except
					// appId and extData.
					PayReq req = new PayReq();
					req.appId = "YOUR_WECHAT_APP_ID";
					req.partnerId = weiXinPay.getPartnerid();
					req.prepayId = weiXinPay.getPrepayid();
					req.nonceStr = weiXinPay.getNoncestr();
					req.timeStamp = weiXinPay.getTimestamp();
					req.packageValue = weiXinPay.getPackages();
					req.sign = weiXinPay.getSign();
					req.extData = "app data"; // optional
					Toast.makeText(mContext, "正常调起支付", Toast.LENGTH_SHORT).show();
					// 应用已在initView中通过registerApp注册到微信
					api.sendReq(req);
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
