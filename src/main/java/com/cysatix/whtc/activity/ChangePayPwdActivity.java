/*
 * Lets the user change either the payment password or the login password from one form, with type
 * tracking which mode the radio buttons selected. Pressing sure checks the new and confirm fields
 * against that mode's length rule and against each other, then starts the matching AsyncTask,
 * which sends the user code, the new password and the old password through UserInfoManager. On
 * success the screen finishes with a toast; otherwise it shows the server's cause or a generic
 * failure message.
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

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.utils.ToastUtils;

public class ChangePayPwdActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private Button sure;
	private EditText setPwd;
	private EditText surePwd;
	private EditText oldPwd;
	private RadioButton changePayPwd;
	private RadioButton changeLoginPwd;
	private String type = "0"; //0修改支付密码  1修改登陆密码
	private TextView phoneTxt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepaypwdactivity);
		initView();
		initData();
	}

	private void initView() {
		phoneTxt = (TextView) findViewById(R.id.phoneTxt);
		back = (ImageView) findViewById(R.id.back_img);
		sure = (Button) findViewById(R.id.sure);
		changePayPwd = (RadioButton) findViewById(R.id.changePayPwd);
		changeLoginPwd = (RadioButton) findViewById(R.id.changeLoginPwd);
		setPwd = (EditText) findViewById(R.id.setPwd);
		surePwd = (EditText) findViewById(R.id.surePwd);
		oldPwd = (EditText) findViewById(R.id.oldPwd);

	}

	private void initData() {
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
		changePayPwd.setOnClickListener(this);
		changeLoginPwd.setOnClickListener(this);

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			// Payment mode needs exactly 6 characters and login mode 6 to 12 inclusive; the new
			// field is checked before the confirm field, so only the first failure is shown.
			// Example: "12345" in payment mode, or a 13-character value in login mode, stops here.
			// The old password field has no local check.
			if (type.equals("0")) {
				 if(setPwd.getText().toString().length()!=6){
					 ToastUtils.show(mContext, "设置密码不正确");
					 return;
				 }else if(surePwd.getText().toString().length()!=6){
					 ToastUtils.show(mContext, "确认密码不正确");
					 return;
				 }
			}else{
				if(setPwd.getText().toString().length()<6 || setPwd.getText().toString().length()>12){
					ToastUtils.show(mContext, "设置密码不正确");
					return;
				}else if(surePwd.getText().toString().length()<6 || surePwd.getText().toString().length()>12){
					ToastUtils.show(mContext, "确认密码不正确");
					return;
				}
			}
			// Reached only after both lengths pass, so a mismatch message means each entry was
			// valid on its own.
			if(!setPwd.getText().toString().equals(surePwd.getText().toString())){
				ToastUtils.show(mContext, "两次密码不一致");
				return;
			}
			
			if (type.equals("0")) {
				new changePayPwdTask().execute();//修改支付密码
			}else{
				new changeLoginPwdTask().execute();//修改登陆密码
			}
			
		
			break;
		case R.id.back_img:
			finish();
			break;
		// Switching modes clears all three fields, so text typed under the other mode's rules is
		// not carried over, and updates the label and hint.
		case R.id.changePayPwd:
			type = "0";
			phoneTxt.setText("原始支付密码");
			setPwd.setText("");
			surePwd.setText("");
			oldPwd.setText("");
			setPwd.setHint("请输入6位数字密码");
			break;
		case R.id.changeLoginPwd:
			type = "1";
			setPwd.setText("");
			surePwd.setText("");
			oldPwd.setText("");
			setPwd.setHint("请输入6-12位密码");
			phoneTxt.setText("原始登录密码");
			break;

		}
	}
	/**
	 * Sends the payment password change off the UI thread; the field values are read when
	 * doInBackground runs, not when the task is created.
	 */
	class changePayPwdTask extends AsyncTask<Void, Void, BaseNetResponse>{

		@Override
		protected BaseNetResponse doInBackground(Void... params) {

			// When the call throws, null is returned so the "服务获取失败" branch runs, as it does
			// when the manager returns null.
			BaseNetResponse response = new LoginResponse();
			try {
				// If Constants.userInfo is null, the resulting NullPointerException is caught like
				// any other failure.
				response = new UserInfoManager().changePayPwd(Constants.userInfo.getUsercode(), setPwd.getText().toString(), oldPwd.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(BaseNetResponse result) {
			// closeProgressDialog returns without effect when no dialog is showing.
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					finish();
					ToastUtils.show(mContext, "修改成功");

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
	 * Same flow as changePayPwdTask, calling changeLoginPwd instead.
	 */
	class changeLoginPwdTask extends AsyncTask<Void, Void, BaseNetResponse>{

		@Override
		protected BaseNetResponse doInBackground(Void... params) {

			BaseNetResponse response = new BaseNetResponse();
			try {
				response = new UserInfoManager().changeLoginPwd(Constants.userInfo.getUsercode(), setPwd.getText().toString(), oldPwd.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					finish();
					ToastUtils.show(mContext, "修改成功");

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
