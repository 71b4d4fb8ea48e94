/*
 * Edits one profile field chosen by the "title" intent extra, which also becomes the screen title,
 * but only the nickname title has working behaviour. For a nickname, the edit box is pre-filled
 * from Constants.userInfo. Tapping the header action text shows a progress dialog and starts
 * changeUserInfoTask. That task sends the typed text through UserInfoManager on a worker thread.
 * On success it closes the screen, updates the shared user info and stores the nickname in the
 * private "main" preferences.
 */
package com.cysatix.whtc.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditActivity extends BaseActivity {
	/**
	 * Name of the preferences file opened in onCreate; a successful save writes its "nickname"
	 * key.
	 */
	public static final String SHARED_MAIN = "main";
	public static final String SHARED_MAIN_XML = "main.xml";
	private SharedPreferences mShared;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editactivity);
		// mShared must be set before any save, because changeUserInfoTask.onPostExecute writes
		// through it.
		mShared = getSharedPreferences(SHARED_MAIN, Context.MODE_PRIVATE);
		((ImageView)findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView)findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		((TextView)findViewById(R.id.detils)).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.detils)).setText("完成");
		// The extra is compared with fixed title strings. An email or remark title, any other
		// title, or no extra at all leaves the box empty, and the action text then does nothing.
		if("昵称".equals(getIntent().getStringExtra("title"))){
			((EditText)findViewById(R.id.edit)).setText(Constants.userInfo.getNickname());
		}else if("邮箱".equals(getIntent().getStringExtra("title"))){
			
		}else if("修改备注".equals(getIntent().getStringExtra("title"))){
			
		}
		((TextView)findViewById(R.id.detils)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("昵称".equals(getIntent().getStringExtra("title"))){
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("userName", ((EditText)findViewById(R.id.edit)).getText().toString());
					showProgressDialog("正在保存...", mContext, null, true);
					new changeUserInfoTask().execute();
				}else if("邮箱".equals(getIntent().getStringExtra("title"))){
					
				}else if("修改备注".equals(getIntent().getStringExtra("title"))){
					
				}
			}
		});
	}
	public boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

        Pattern p = Pattern.compile(strPattern);

        Matcher m = p.matcher(strEmail);
        return m.matches();

    }
	class changeUserInfoTask extends AsyncTask<Void, Void, BaseNetResponse> {

		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			// The call's result replaces this default. An exception yields null instead, which
			// onPostExecute reports as a service failure.
			BaseNetResponse result = new LoginResponse();
			try {
				result = new UserInfoManager().changeUserInfo(((EditText)findViewById(R.id.edit)).getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			if (result != null) {
				if(result.isSuccess()){
					finish();
					// The cached nickname comes from the edit box rather than from the response,
					// so Constants.userInfo and the preference hold exactly what was typed.
					Constants.userInfo.setNickname(((EditText)findViewById(R.id.edit)).getText().toString());
					SharedPreferences.Editor et = mShared.edit();
					et.putString("nickname", Constants.userInfo.getNickname());
					// commit writes to disk synchronously on the main thread, and its boolean
					// result is not checked.
					et.commit();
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
