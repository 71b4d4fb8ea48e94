/*
 * Sets a six-character payment password for the logged-in user, taking the account code from
 * Constants.userInfo. The sure button requires both fields to match and be exactly 6 characters
 * before setPayPwdTask sends the password. On success, the cached Constants.userInfo is updated
 * with the new password and the screen closes.
 */
package com.cysatix.whtc.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.utils.ToastUtils;

public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private EditText setPwd;
	private EditText surePwd;
	private ImageView back;
	private Button sure;

	private TextView phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setpaypwdactivity);

		initView();
		initData();

	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		phone = (TextView) findViewById(R.id.phone);
		back = (ImageView) findViewById(R.id.back_img);
		sure = (Button) findViewById(R.id.sure);
		setPwd = (EditText) findViewById(R.id.setPwd);
		surePwd = (EditText) findViewById(R.id.surePwd);
		
	}

	private void initData() {

		title.setText("设置支付密码");
		// Shows the account code from Constants.userInfo, which must already be loaded when this
		// screen opens.
		phone.setText(Constants.userInfo.getUsercode());

		back.setOnClickListener(this);
		sure.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.sure:
			// Mismatch is checked first, then length: "12345" in both fields passes the first
			// check and fails the second.
			if (!setPwd.getText().toString().equals(surePwd.getText().toString())) {
				ToastUtils.show(mContext, "两次密码不一致");
			}else if (setPwd.getText().toString().length() != 6) {
				ToastUtils.show(mContext, "设置密码不正确");
			}else if (surePwd.getText().toString().length() != 6) {
				ToastUtils.show(mContext, "确认密码不正确");
			}else {
				new setPayPwdTask().execute();
			}
			break;
		}

	}

	class setPayPwdTask extends AsyncTask<Void, Void, BaseNetResponse> {

		@Override
		protected BaseNetResponse doInBackground(Void... arg0) {
			// Stays null if the call throws, which leads to the service-failure toast.
			BaseNetResponse response = null;
			try {
				response = new UserInfoManager().setPayPwd(setPwd.getText()
						.toString(), Constants.userInfo.getUsercode());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(final BaseNetResponse result) {
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					// finish() only schedules the close, so the toast and the EditText read below
					// still work afterwards.
					finish();
					ToastUtils.show(mContext, "设置成功");
					Constants.userInfo.setPaypwd(setPwd.getText().toString());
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
