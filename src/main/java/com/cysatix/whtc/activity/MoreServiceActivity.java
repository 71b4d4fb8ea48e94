/*
 * Lists further services, each as a row that starts another screen when tapped. One row opens the
 * message center, one opens the back-pay screen, and three open WapActivity with a fixed title and
 * page. The questionnaire page address is built at tap time from the current user's code and
 * session id.
 */
package com.cysatix.whtc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;

public class MoreServiceActivity extends BaseActivity {
	private ImageView back;
	private RelativeLayout messageLayout, arrearsLayout, questionnaireLayout,
			invoiceLayout, backPayLayout;
	private TextView unreadNo, title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreserviceactivity);
		messageLayout = (RelativeLayout) findViewById(R.id.messageLayout);
		arrearsLayout = (RelativeLayout) findViewById(R.id.arrearsLayout);
		questionnaireLayout = (RelativeLayout) findViewById(R.id.questionnaireLayout);
		invoiceLayout = (RelativeLayout) findViewById(R.id.invoiceLayout);
		backPayLayout = (RelativeLayout) findViewById(R.id.backPayLayout);
		// unreadNo is looked up but not given any value or listener in this activity.
		unreadNo = (TextView) findViewById(R.id.unreadNo);
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back_img);
		
		title.setText("更多服务");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		messageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,MessageCenterActivity.class));
			}
		});
		arrearsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,BackPayActivity.class));
			}
		});
		questionnaireLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Constants.userInfo is read when the row is tapped, so it must already hold the
				// logged-in user or this line fails.
				String sUrl= "https://rs.app-service.example/question.html?usercode="+Constants.userInfo.getUsercode()+"&token="+Constants.userInfo.getSid();
				startActivity(new Intent(mContext,WapActivity.class).putExtra("title","问卷调查").putExtra("url",sUrl));
			}
		});
		invoiceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,WapActivity.class).putExtra("title","发票申领").putExtra("url","http://rs.app-service.example/receipt.html"));
			}
		});
		backPayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,WapActivity.class).putExtra("title","退费提现").putExtra("url","http://rs.app-service.example/closed.html"));
			}
		});
	}
}
