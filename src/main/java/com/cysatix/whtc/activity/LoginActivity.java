/*
 * Handles sign-in by phone number, with either a password or an SMS code chosen by two tabs.
 * Tapping getYzm starts a per-second countdown on the shared Timer and runs getYzmTask, which
 * stores the server's code in nowYzm. Tapping login checks the input locally, puts the secret in
 * pwdOrYzm and runs loginTask. On success, loginTask copies the returned user fields into the
 * "main" preferences and opens MainActivity. Both tasks read views and fields of the activity, so
 * they rely on it still being alive when they finish.
 */
package com.cysatix.whtc.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class LoginActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Name of the preferences file that holds the logged-in user's fields.
	 */
	public static final String SHARED_MAIN = "main";
	/**
	 * Android keeps a preferences file as "<name>.xml", so this is the on-disk name of
	 * SHARED_MAIN.
	 */
	public static final String SHARED_MAIN_XML = SHARED_MAIN + ".xml";
	private EditText phone, Yzm,pwd;
	private Button getYzm, login;
	private CheckBox clause;
	private TextView toRegister,usePwd,useYzm;
	private LinearLayout YzmLayout,pwdLayout;
	/**
	 * Code returned by the last successful getYzmTask; stays empty until one succeeds, and login
	 * in code mode compares the typed code against it.
	 */
	private String nowYzm = "";
	private TimerTask task;
	/**
	 * pwdOrYzm is filled just before loginTask runs and is sent as its second argument, with type
	 * as its third.
	 */
	private String pwdOrYzm,type="1";// 1密码，0验证码
	/**
	 * Seconds left on the resend countdown; set again to 42 each time a code is requested.
	 */
	private int time = 120;
	/**
	 * One Timer serves the whole activity; after onDestroy cancels it, nothing more can be
	 * scheduled on it.
	 */
	private Timer timer = new Timer();
	private SharedPreferences mShared;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginactivity);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread so countdown ticks no longer post updates to views of a destroyed
		// activity.
		timer.cancel();
		super.onDestroy();
	}

	private void initView() {
		mShared = getSharedPreferences(SHARED_MAIN, MODE_PRIVATE);
		phone = (EditText) findViewById(R.id.phone);
		Yzm = (EditText) findViewById(R.id.Yzm);
		getYzm = (Button) findViewById(R.id.getYzm);
		login = (Button) findViewById(R.id.login);
		clause = (CheckBox) findViewById(R.id.clause);
		toRegister = (TextView) findViewById(R.id.toRegister);
		YzmLayout = (LinearLayout) findViewById(R.id.YzmLayout);
		pwdLayout = (LinearLayout) findViewById(R.id.pwdLayout);
		usePwd = (TextView) findViewById(R.id.usePwd);
		useYzm = (TextView) findViewById(R.id.useYzm);
		pwd = (EditText) findViewById(R.id.pwd);
	}

	private void initData() {
		login.setOnClickListener(this);
		getYzm.setOnClickListener(this);
		toRegister.setOnClickListener(this);
		usePwd.setOnClickListener(this);
		useYzm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getYzm:
			if (StringUtil.isEmpty(phone.getText().toString())) {
				ToastUtils.show(mContext, "手机号码不能为空");
			} else if (AppUtil.isPhoneNumberValid(phone.getText().toString()) == false) {
				ToastUtils.show(mContext, "输入的手机号码有误！");
			} else {
				// Cancels any running countdown so two tasks never decrement time at once on a
				// repeated request.
				if (task != null) {
					task.cancel();
				}
				task = new TimerTask() {
					@Override
					public void run() {
						// TimerTask.run executes on the Timer's own thread, so the button is
						// changed only through the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Example: time starts at 42, so the first tick (delay 0) shows
								// "42s…" and each later tick shows one less; when time reaches 0
								// the button is enabled again and the task cancels itself.
								if (time <= 0) {
									getYzm.setEnabled(true);
									getYzm.setText("重新获取");
									getYzm.setClickable(true);
									task.cancel();
								} else {
									getYzm.setText(time + "s后获取");
									// Making the button unclickable during the countdown keeps
									// repeated taps from sending more code requests.
									getYzm.setClickable(false);
								}
								time--;
							}
						});
					}
				};
				// The request runs in the background while the countdown starts at once, so the
				// button is locked even if the request fails.
				new getYzmTask().execute();
				// The counter is set before scheduling so the first tick, which runs with no
				// delay, already reads the new value.
				time = 42;
				timer.schedule(task, 0, 1000);
			}
			break;
			
		// The tabs only switch which input is visible; type decides which checks and which value
		// login uses.
		case R.id.usePwd:
			type="1";
			usePwd.setTextColor(Color.parseColor("#2DA6EC"));
			useYzm.setTextColor(Color.parseColor("#333333"));
			YzmLayout.setVisibility(View.GONE);
			pwdLayout.setVisibility(View.VISIBLE);
			break;
			
		case R.id.useYzm:
			type="0";
			usePwd.setTextColor(Color.parseColor("#333333"));
			useYzm.setTextColor(Color.parseColor("#2DA6EC"));
			YzmLayout.setVisibility(View.VISIBLE);
			pwdLayout.setVisibility(View.GONE);
			break;

		case R.id.login:
			if (StringUtil.isEmpty(phone.getText().toString()))
				ToastUtils.show(mContext, "手机号码不能为空");
			else if (AppUtil.isPhoneNumberValid(phone.getText().toString()) == false) {
				ToastUtils.show(mContext, "输入的手机号码有误！");
			} else {
				// In code mode the typed code must be non-empty and equal to nowYzm, so login
				// cannot pass this step before a code request has succeeded.
				if (type.equals("0")) {
					if (StringUtil.isEmpty(Yzm.getText().toString())) {
						ToastUtils.show(mContext, "验证码不能为空");
						break;
					}
					if (nowYzm.equals(Yzm.getText().toString()) == false) {
						ToastUtils.show(mContext, "输入验证码不正确");
						break;
					}
				}
				if (type.equals("1") && StringUtil.isEmpty(pwd.getText().toString())) {
					ToastUtils.show(mContext, "密码不能为空");
					break;
				}
				// The dialog stays up until loginTask.onPostExecute closes it, whether the login
				// succeeds or fails.
				showProgressDialog("正在登录...", mContext, null, false);
				// Only the field matching the active tab is sent; the hidden field's text is
				// ignored.
				if(type.equals("0")){
					pwdOrYzm = Yzm.getText().toString();
				}else{
					pwdOrYzm = pwd.getText().toString();
				}
				new loginTask().execute();
			}
			break;
			
		case R.id.toRegister:
			startActivity(new Intent(mContext, RegisterActivity.class));
			break;
		}
	}
	
	/**
	 * Asks the server to send a code to the typed phone; any exception gives a null result, shown
	 * as a service failure toast.
	 */
	class getYzmTask extends AsyncTask<Void, Void, LoginResponse> {
		@Override
		protected LoginResponse doInBackground(Void... params) {
			LoginResponse response = null;
			try {
				response = new LoginManager().getYzm(phone.getText().toString(),
						"0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(LoginResponse result) {
			if (result != null) {
				if (result.isSuccess()) {
					ToastUtils.show(mContext, "获取验证码成功");
					nowYzm = result.getCommstr1();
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
	 * Performs the login request with the phone, pwdOrYzm and type; like getYzmTask it turns
	 * exceptions into a null result.
	 */
	class loginTask extends AsyncTask<Void, Void, LoginResponse> {
		@Override
		protected LoginResponse doInBackground(Void... params) {
			LoginResponse response = null;
			try {
				response = new LoginManager().Login(phone.getText().toString(),
						pwdOrYzm, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(LoginResponse result) {
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					// Each field of the returned user info is written under its own key so other
					// screens can read the session from the preferences.
					SharedPreferences.Editor mEditor = mShared.edit();
					mEditor.putString("sid",result.getUserInfo().getSid());
					mEditor.putString("userid",result.getUserInfo().getUserid());
					mEditor.putString("usercode",result.getUserInfo().getUsercode());
					mEditor.putString("pwd",result.getUserInfo().getPwd());
					mEditor.putString("paypwd",result.getUserInfo().getPaypwd());
					mEditor.putString("msgpwd",result.getUserInfo().getMsgpwd());
					mEditor.putString("username",result.getUserInfo().getUsername());
					mEditor.putString("useridentitynumber",result.getUserInfo().getUseridentitynumber());
					mEditor.putString("sex",result.getUserInfo().getSex());
					mEditor.putString("createtime",result.getUserInfo().getCreatetime());
					mEditor.putString("userstatus",result.getUserInfo().getUserstatus());
					mEditor.putString("acctstatus",result.getUserInfo().getAcctstatus());
					mEditor.putString("cancetime",result.getUserInfo().getCancetime());
					mEditor.putString("memo",result.getUserInfo().getMemo());
					mEditor.putString("invoicerecipient",result.getUserInfo().getInvoicerecipient());
					mEditor.putString("isspecial",result.getUserInfo().getIsspecial());
					mEditor.putString("mobiletypecode",result.getUserInfo().getMobiletypecode());
					mEditor.putString("nickname",result.getUserInfo().getNickname());
					mEditor.putString("msgpwdtime",result.getUserInfo().getMsgpwdtime());
					mEditor.putString("vaildmlength",result.getUserInfo().getVaildmlength());
					mEditor.putString("userpic",result.getUserInfo().getUserpic());
					mEditor.putString("regtype",result.getUserInfo().getRegtype());
					mEditor.putString("accounttype",result.getUserInfo().getAccounttype());
					mEditor.putString("usertype",result.getUserInfo().getUsertype());
					mEditor.putBoolean(Constants.FIRST_LOGON, false);
					// commit writes synchronously, so the values are on disk before MainActivity
					// starts.
					mEditor.commit();
					startActivity(new Intent(mContext,MainActivity.class));
					// Finishing removes the login screen from the back stack, so Back from the
					// main screen does not return here.
					finish();
					ToastUtils.show(mContext, "登录成功");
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
