/*
 * Lets a new user sign up with a phone number, an SMS code and a password, then logs them in
 * straight away. Tapping the code button validates the phone number, starts getYzmTask and runs a
 * once-a-second countdown on the button through the shared timer, task and time fields. The
 * server's code is kept in nowYzm, and the register button checks its input against that value
 * before registerTask runs. On success, registerTask chains loginTask, which writes the returned
 * user record into the "main" SharedPreferences and opens MainActivity. The background tasks read
 * the EditTexts directly, so the form's contents at run time are what get sent.
 */
package com.cysatix.whtc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.net.manager.LoginManager;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.utils.AppUtil;
import com.cysatix.whtc.utils.StringUtil;
import com.cysatix.whtc.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	public static final String SHARED_MAIN = "main";
	public static final String SHARED_MAIN_XML = "main.xml";
	private TextView title;
	private TextView have;
	private TextView agree;
	private ImageView back;
	private EditText phone;
	private EditText Yzm;
	private EditText setPwd;
	private Button register;
	private Button getYzm;
	private RelativeLayout common_head;
	private SharedPreferences mShared;
	private CheckBox clause;

	// 计时器
	private int time = 120;
	/**
	 * One Timer serves every countdown; its thread keeps running until onDestroy cancels it.
	 */
	private Timer timer = new Timer();
	private TimerTask task;
	
	/**
	 * Holds the code the server returned in getYzmTask. It stays empty until a request succeeds,
	 * so registration is refused with the empty-code toast until then.
	 */
	private String nowYzm = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registeractivity);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further ticks from touching the button after the activity is
		// gone.
		timer.cancel();
		super.onDestroy();
	}

	private void initView() {
		mShared = getSharedPreferences(SHARED_MAIN, Context.MODE_PRIVATE);
		title = (TextView) findViewById(R.id.title);
		have = (TextView) findViewById(R.id.have);
		agree = (TextView) findViewById(R.id.agree);
		back = (ImageView) findViewById(R.id.back_img);
		phone = (EditText) findViewById(R.id.phone);
		setPwd = (EditText) findViewById(R.id.setPwd);
		Yzm = (EditText) findViewById(R.id.Yzm);
		getYzm = (Button) findViewById(R.id.getYzm);
		register = (Button) findViewById(R.id.register);
		common_head = (RelativeLayout) findViewById(R.id.common_head);
		clause = (CheckBox) findViewById(R.id.clause);
	}

	private void initData() {
		title.setText("注册");
		back.setOnClickListener(this);
		getYzm.setOnClickListener(this);
		register.setOnClickListener(this);
		have.setOnClickListener(this);
		agree.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agree:
			startActivity(new Intent(mContext, WapActivity.class).putExtra(
					"title", "用户注册协议").putExtra("url",
					"http://rs.parking-host.example/protocol.html"));
			break;
		case R.id.back_img:
			finish();
			break;
		case R.id.have:
			finish();
			break;
		case R.id.getYzm:

			// The first failing check shows its toast and stops. No request or countdown starts
			// unless the number is non-empty and passes AppUtil.isPhoneNumberValid.
			if (StringUtil.isEmpty(phone.getText().toString())) {
				ToastUtils.show(mContext, "手机号码不能为空");
			} else if (!AppUtil
					.isPhoneNumberValid(phone.getText().toString())) {
				ToastUtils.show(mContext, "输入的手机号码有误！");
			} else {
				// Cancels any countdown still running so only one task decrements time. Two live
				// tasks would take two off per second.
				if (task != null) {
					task.cancel();
				}
				task = new TimerTask() {
					public void run() {
						runOnUiThread(new Runnable() { // UI thread
									@Override
									public void run() {
										// The first tick has zero delay, so with time = 42 the
										// button shows "42s" at once and time becomes 41. At 0 the
										// button is re-enabled with the retry text, and task
										// cancels itself, leaving time at -1.
										if (time <= 0) {
											getYzm.setEnabled(true);
											getYzm.setText("重新获取");
											getYzm.setClickable(true);
											task.cancel();
										} else {
											getYzm.setText(time + "s后获取");
											getYzm.setClickable(false);
										}
										time--;

									}
								});
					}
				};

				// The code request runs asynchronously. The countdown below starts at once,
				// whether or not the request later succeeds.
				new getYzmTask().execute();
				// 重置倒计时
				time = 42;
				// time is reset on the UI thread just before scheduling, so the zero-delay first
				// tick reads the fresh value. The button unlocks after about 42 one-second ticks.
				timer.schedule(task, 0, 1000);
			}

			break;
		case R.id.register:
			// Password length must be 6 to 12 inclusive, so 5 or 13 characters are rejected.
			if (StringUtil.isEmpty(phone.getText().toString())) {
				ToastUtils.show(mContext, "手机号码不能为空");
			} else if (!AppUtil
					.isPhoneNumberValid(phone.getText().toString())) {
				ToastUtils.show(mContext, "输入的手机号码有误！");
			} else if (StringUtil.isEmpty(setPwd.getText().toString())) {
				ToastUtils.show(mContext, "密码不能为空！");
			} else if (setPwd.getText().toString().length() > 12
					|| setPwd.getText().toString().length() < 6) {
				ToastUtils.show(mContext, "密码为6-12位");
			} else if (StringUtil.isEmpty(nowYzm)) {
				ToastUtils.show(mContext, "验证码不能为空！");
			} else if(!nowYzm.equals(Yzm.getText().toString())){
				ToastUtils.show(mContext, "输入验证码不正确");
			}else if (!clause.isChecked()) {
				ToastUtils.show(mContext, "请同意用户隐私条款");
			} else {
				new registerTask().execute();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Sends the phone number as both the first and the fourth argument, along with the typed code
	 * and password. Any exception turns into a null result, which shows the service-failure toast.
	 */
	class registerTask extends AsyncTask<Void, Void, LoginResponse> {

		@Override
		protected LoginResponse doInBackground(Void... arg0) {
			LoginResponse response = new LoginResponse();
			try {
				response = new LoginManager().register(phone.getText()
						.toString(), Yzm.getText().toString(), setPwd.getText()
						.toString(), phone.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}

		protected void onPostExecute(final LoginResponse result) {
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					ToastUtils.show(mContext, "注册成功");
					// Logs in right after registering, with the same phone number and password
					// still in the fields, so the user goes straight to the main screen.
					new loginTask().execute();
				} else {
					ToastUtils.show(mContext, result.getCause());
				}
			} else {/* 服务响应错误 */
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}

	}

	class loginTask extends AsyncTask<Void, Void, LoginResponse> {

		@Override
		protected LoginResponse doInBackground(Void... arg0) {
			LoginResponse response = new LoginResponse();
			try {
				response = new LoginManager().Login(phone.getText().toString(),
						setPwd.getText().toString(), "1");
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}

		protected void onPostExecute(final LoginResponse result) {
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					// Each UserInfo field is stored under a key with the same name, and
					// FIRST_LOGON is set to false. commit() writes synchronously, so the values
					// are saved before MainActivity starts.
					SharedPreferences.Editor editor = mShared.edit();
					editor.putString("sid", result.getUserInfo().getSid());
					editor.putString("userid", result.getUserInfo().getUserid());
					editor.putString("usercode", result.getUserInfo()
							.getUsercode());
					editor.putString("pwd", result.getUserInfo().getPwd());
					editor.putString("paypwd", result.getUserInfo().getPaypwd());
					editor.putString("msgpwd", result.getUserInfo().getMsgpwd());
					editor.putString("username", result.getUserInfo()
							.getUsername());
					editor.putString("useridentitynumber", result.getUserInfo()
							.getUseridentitynumber());
					editor.putString("sex", result.getUserInfo().getSex());
					editor.putString("createtime", result.getUserInfo()
							.getCreatetime());
					editor.putString("userstatus", result.getUserInfo()
							.getUserstatus());
					editor.putString("acctstatus", result.getUserInfo()
							.getAcctstatus());
					editor.putString("cancetime", result.getUserInfo()
							.getCancetime());
					editor.putString("memo", result.getUserInfo().getMemo());
					editor.putString("invoicerecipient", result.getUserInfo()
							.getInvoicerecipient());
					editor.putString("isspecial", result.getUserInfo()
							.getIsspecial());
					editor.putString("mobiletypecode", result.getUserInfo()
							.getMobiletypecode());
					editor.putString("nickname", result.getUserInfo()
							.getNickname());
					editor.putString("msgpwdtime", result.getUserInfo()
							.getMsgpwdtime());
					editor.putString("vaildmlength", result.getUserInfo()
							.getVaildmlength());
					editor.putString("userpic", result.getUserInfo()
							.getUserpic());
					editor.putString("regtype", result.getUserInfo()
							.getRegtype());
					editor.putString("accounttype", result.getUserInfo()
							.getAccounttype());
					editor.putString("usertype", result.getUserInfo()
							.getUsertype());
					editor.putBoolean(Constants.FIRST_LOGON, false);
					editor.commit();
					// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity
					// in the task, and finish() removes this screen.
					startActivity(new Intent(mContext, MainActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					finish();
				} else {
					ToastUtils.show(mContext, result.getCause());
				}
			} else {/* 服务响应错误 */
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}

	}

	class getYzmTask extends AsyncTask<Void, Void, LoginResponse> {

		@Override
		protected LoginResponse doInBackground(Void... arg0) {
			LoginResponse response = new LoginResponse();
			try {
				response = new LoginManager().getRegisterYzm(phone.getText()
						.toString(), "0");
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}

		protected void onPostExecute(final LoginResponse result) {
			if (result != null) {
				if (result.isSuccess()) {
					ToastUtils.show(mContext, "获取验证码成功");
					// Saves the server-issued code for the comparison in the register branch. A
					// failed request leaves any earlier code in place.
					nowYzm = result.getCommstr1();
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
