/*
 * Resets either the login password or the pay password after phone verification by SMS code. The
 * radio buttons set type ("1" login, "0" pay) and clear every input. The code button validates the
 * phone and starts a 60-second countdown on the shared Timer. It also runs getYzmTask, which
 * stores the server's code in nowYzm. The confirm button checks the phone, the code against
 * nowYzm, and the password lengths. It then runs setPayPwdTask or findPayPwdTask, each of which
 * reports by toast and closes the screen on success.
 */
package com.cysatix.whtc.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.net.manager.LoginManager;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.utils.AppUtil;
import com.cysatix.whtc.utils.StringUtil;
import com.cysatix.whtc.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FindPayPwdActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private RadioButton findPayPwd;
	private RadioButton findLoginPwd;
	private TextView getYzm;
	private EditText putPhone;
	private EditText putYzm;
	private EditText putNewPwd;
	private EditText sureNewPwd;
	private Button sure;
	/**
	 * Current countdown task; a new one replaces it on each code request.
	 */
	private TimerTask task;
	/**
	 * Seconds left in the countdown. It is set to 60 before each schedule and decremented on the
	 * UI thread by each tick.
	 */
	private int time;
	private String type = "1"; // 1忘记登录密码 0支付密码
	/**
	 * Stays empty until getYzmTask succeeds. An empty entered code is rejected first, so
	 * confirming cannot pass the code check before a code has arrived.
	 */
	private String nowYzm = "";
	private Timer timer = new Timer();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpaypwdactivity);
		initView();
		initData();
	}
	@Override
	protected void onDestroy() {
		// Cancelling the Timer drops any pending countdown ticks, so none post view updates after
		// the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}
	private void initView(){
		back = (ImageView)findViewById(R.id.back_img);
		sure = (Button)findViewById(R.id.sure);
		getYzm = (TextView)findViewById(R.id.getYzm);
		putPhone = (EditText)findViewById(R.id.putPhone);
		putYzm = (EditText)findViewById(R.id.putYzm);
		putNewPwd = (EditText)findViewById(R.id.putNewPwd);
		sureNewPwd = (EditText)findViewById(R.id.sureNewPwd);
		findPayPwd = (RadioButton)findViewById(R.id.findPayPwd);
		findLoginPwd = (RadioButton)findViewById(R.id.findLoginPwd);
	}
	private void initData(){
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
		getYzm.setOnClickListener(this);
		findPayPwd.setOnClickListener(this);
		findLoginPwd.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.findPayPwd:
			// Clearing the fields means the phone, code and passwords must be entered again after
			// switching mode, while nowYzm keeps the last received code.
			type = "0";
			putPhone.setText("");
			putYzm.setText("");
			putNewPwd.setText("");
			sureNewPwd.setText("");
			break;
		case R.id.findLoginPwd:
			type = "1";
			putPhone.setText("");
			putYzm.setText("");
			putNewPwd.setText("");
			sureNewPwd.setText("");
			break;
		case R.id.sure:
			// Checks run in order and stop at the first failure, each with its own toast, so no
			// request starts until all of them pass.
			if(StringUtil.isEmpty(putPhone.getText().toString())){
				ToastUtils.show(mContext, "手机号码不能为空");
				return;
			}
			if(!AppUtil.isPhoneNumberValid(putPhone.getText().toString())){
				ToastUtils.show(mContext, "输入的手机号码有误！");
				return;
			}
			if(StringUtil.isEmpty(putYzm.getText().toString())){
				ToastUtils.show(mContext, "验证码不能为空");
				return;
			}

			if(!nowYzm.equals(putYzm.getText().toString())){
				ToastUtils.show(mContext, "输入验证码不正确");
				return;
			}
			// A pay password must be exactly 6 characters, and a login password 6 to 12. For
			// example, lengths 5 and 13 fail, while 6 and 12 pass in login mode.
			if(type.equals("0")){
				if(putNewPwd.getText().toString().length()!=6){
					ToastUtils.show(mContext, "设置密码不正确");
					return;
				}
				if(sureNewPwd.getText().toString().length()!=6){
					ToastUtils.show(mContext, "确认密码不正确");
					return;
				}
			}else{
				if(putNewPwd.getText().toString().length()<6||putNewPwd.getText().toString().length()>12){
					ToastUtils.show(mContext, "设置密码不正确");
					return;
				}
				if(sureNewPwd.getText().toString().length()<6||sureNewPwd.getText().toString().length()>12){
					ToastUtils.show(mContext, "确认密码不正确");
					return;
				}
			}
			// Equality is checked only after both lengths pass, so a length error is reported
			// before a mismatch.
			if(!putNewPwd.getText().toString().equals(sureNewPwd.getText().toString())){
				ToastUtils.show(mContext, "两次密码不一致");
				return;
			}
			if(type.equals("0")){
				new setPayPwdTask().execute();
			}else{
				new findPayPwdTask().execute();
			}
			break;
		case R.id.getYzm:
			if(StringUtil.isEmpty(putPhone.getText().toString())){
				ToastUtils.show(mContext, "手机号码不能为空");
				return;
			}
			if(!AppUtil.isPhoneNumberValid(putPhone.getText().toString())){
				ToastUtils.show(mContext, "输入的手机号码有误！");
				return;
			}
			// Cancelling the old task before creating a new one keeps repeated taps from running
			// two countdowns that both decrement time.
			if(task != null){
				task.cancel();
			}
			task = new TimerTask() {

				@Override
				public void run() {
					// TimerTask.run executes on the Timer's own thread, so the button changes are
					// posted to the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// Ticks come every 1000 ms starting at 0 ms. With time = 60, ticks 0
							// to 59 show "60s" down to "1s", and the tick at 60 s sees 0,
							// re-enables the button and cancels itself.
							if (time <= 0) {
								getYzm.setEnabled(true);
								getYzm.setText("重新获取");
								getYzm.setClickable(true);
								task.cancel();
							} else {
								getYzm.setText(time + "s");
								getYzm.setEnabled(false);
								getYzm.setClickable(false);
							}
							time--;
						}
					});

				}
			};
			// The value is reset before scheduling, so every countdown starts again from 60.
			time = 60;
			timer.schedule(task, 0, 1000);

			// The request runs alongside the countdown, so the button stays disabled for the full
			// 60 s even if the request fails.
			new getYzmTask().execute();
			break;

		default:
			break;
		}
	}
	class getYzmTask extends AsyncTask<Void, Void, LoginResponse> {

		@Override
		protected LoginResponse doInBackground(Void... params) {
			LoginResponse result = null;
			try {
				// "1" is passed as the second argument in both modes.
				result = new LoginManager().getRegisterYzm(putPhone
						.getText().toString(), "1");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(LoginResponse result) {

			if (result != null) {
				if (result.isSuccess()) {
					ToastUtils.show(mContext, "获取验证码成功");
					// The code is kept for the confirm check and also written into the code field,
					// so it usually needs no typing.
					nowYzm = result.getCommstr1();
					putYzm.setText(result.getCommstr1());
				} else {
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}

	}
	class setPayPwdTask extends AsyncTask<Void, Void, BaseNetResponse> {

		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			BaseNetResponse result = null;
			try {
				// setPayPwd takes the new password first and the phone second; findLoginPwd below
				// takes them in the opposite order.
				result = new UserInfoManager().setPayPwd(putNewPwd.getText().toString(), putPhone.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			if (result != null) {
				if(result.isSuccess()){
					finish();
					ToastUtils.show(mContext, "修改成功");
				}else{
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}

	}
	class findPayPwdTask extends AsyncTask<Void, Void, BaseNetResponse> {

		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			BaseNetResponse result = null;
			try {
				result = new UserInfoManager().findLoginPwd(putPhone.getText().toString(), putNewPwd.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			if (result != null) {
				if(result.isSuccess()){
					finish();
					ToastUtils.show(mContext, "修改成功");
				}else{
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}

	}
}
