/*
 * Collects a complaint or suggestion as free text and submits it through UserInfoManager on a
 * background task. The text must be 8 to 200 characters long; on success the user sees a
 * confirmation and the screen closes, otherwise the server's cause or a generic failure message is
 * shown.
 */
package com.cysatix.whtc.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.utils.ToastUtils;

public class ComplaintsSuggestionsActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private Button sure;
	private TextView title;
	private EditText content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comlaintssuggestionsactivity);
		initView();
		initData();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back_img);
		content = (EditText) findViewById(R.id.content);
		sure = (Button) findViewById(R.id.sure);

	}

	private void initData() {
		title.setText("投诉建议");
		back.setOnClickListener(this);
		sure.setOnClickListener(this);

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			// Both bounds are inclusive: 7 characters is rejected, 8 and 200 are accepted, 201 is
			// rejected. The length counts UTF-16 chars, so a character outside the Basic
			// Multilingual Plane counts as two.
			if(content.getText().toString().length()<8 || content.getText().toString().length()>200){
				ToastUtils.show(mContext, "建议内容长度不小于8不大于200");
				return;
			}
			new complaintsSuggestionsTask().execute();
			break;
		case R.id.back_img:
			finish();
			break;

		}
	}
	class complaintsSuggestionsTask extends AsyncTask<Void, Void, BaseNetResponse>{

		@Override
		protected BaseNetResponse doInBackground(Void... params) {

			// Null is returned when the call throws, so the null branch in onPostExecute
			// also covers a failed call.
			BaseNetResponse response = null;
			try {
				// Only the second argument carries the user's text; the other three are passed as
				// empty strings.
				response = new UserInfoManager().complaintsSuggestions("", content.getText().toString(), "", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(BaseNetResponse result) {
			// This task shows no progress dialog, so unlike the password tasks nothing is closed
			// here.
			if (result != null) {
				if (result.isSuccess()) {
					ToastUtils.show(mContext, "提交成功");
					finish();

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
