/*
 * Shows the account management screen, whose rows open the screens for setting, changing and
 * recovering the payment password, and whose exit button logs the user out. onCreate inflates the
 * layout, then initView looks up the views and the "main" preferences, then initData sets the
 * title and registers this activity as the single click listener. onClick dispatches by view id.
 */
package com.cysatix.whtc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;

/**
 * 账户管理界面
 * 
 */
public class AccountManagementActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String SHARED_MAIN = "main";
	/**
	 * Name of the file the "main" preferences are stored in, derived from SHARED_MAIN so the two
	 * cannot drift apart.
	 */
	public static final String SHARED_MAIN_XML = SHARED_MAIN + ".xml";
	private TextView title;// 标题
	private ImageView back;// 返回
	private RelativeLayout setPwdLayout, modifyPwdLayout, findPwdLayout;// 设置支付密码，修改密码，找回密码
	private Button out;// 退出
	private SharedPreferences mShared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accoutmanagementactivity);
		initView();
		initData();
	}

	private void initView() {
		mShared = getSharedPreferences(SHARED_MAIN, Context.MODE_PRIVATE);
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back_img);
		setPwdLayout = (RelativeLayout) findViewById(R.id.setPwdLayout);
		modifyPwdLayout = (RelativeLayout) findViewById(R.id.modifyPwdLayout);
		findPwdLayout = (RelativeLayout) findViewById(R.id.findPwdLayout);
		out = (Button) findViewById(R.id.out);
	}

	private void initData() {
		title.setText("账户管理");
		back.setOnClickListener(this);
		setPwdLayout.setOnClickListener(this);
		modifyPwdLayout.setOnClickListener(this);
		findPwdLayout.setOnClickListener(this);
		out.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setPwdLayout:
			startActivity((new Intent(mContext, SetPayPwdActivity.class)));
			break;
		case R.id.modifyPwdLayout:
			startActivity((new Intent(mContext, ChangePayPwdActivity.class)));
			break;
		case R.id.findPwdLayout:
			startActivity((new Intent(mContext, FindPayPwdActivity.class)));
			break;
		// Logout starts LoginActivity with NEW_TASK and CLEAR_TASK, so the whole back stack is
		// dropped and Back cannot return to logged-in screens; then the in-memory user and every
		// stored preference in "main" are wiped.
		case R.id.out://退出
			startActivity(new Intent(mContext, LoginActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK));
			Constants.userInfo = null;
			SharedPreferences.Editor editor = mShared.edit();
			editor.clear();
			editor.commit();
			// Written after clear() so that FIRST survives the wipe as false instead of being
			// removed with everything else.
			mShared.edit().putBoolean(Constants.FIRST, false).commit();
			finish();
			break;
		case R.id.back_img:
			finish();
			break;
		}
	}
}
