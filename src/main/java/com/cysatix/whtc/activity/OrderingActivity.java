/*
 * Shows the details of a parking order passed in the intent as a ParCarModel: creation time,
 * address, prepaid duration and amount, plate, berth and entry time. Tapping the status view opens
 * OrderRenewActivity with the same model. That view is hidden for status "1". The static activity
 * field is set on creation and cleared on destruction.
 */
package com.cysatix.whtc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.net.model.ParCarModel;
import com.cysatix.whtc.utils.DateUtil;
import com.cysatix.whtc.utils.StringUtil;

public class OrderingActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back;
	private TextView title;
	private TextView time;
	private TextView parkAddress;
	private TextView parkTime;
	private TextView parkMoney;
	private TextView parkNumber;
	private TextView carNumber;
	private TextView status;
	private TextView berthstarttime;
	private ParCarModel parCarModel = new ParCarModel();
	/**
	 * Holds the most recently created instance until it is destroyed. OrderRenewActivity uses it to close this screen
	 * after a successful renewal.
	 */
	public static OrderingActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderingactivity);
		activity = this;
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points here, since a newer instance may already have replaced
		// it.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		parkAddress = (TextView) findViewById(R.id.parkAddress);
		parkTime = (TextView) findViewById(R.id.parkTime);
		parkMoney = (TextView) findViewById(R.id.parkMoney);
		parkNumber = (TextView) findViewById(R.id.parkNumber);
		carNumber = (TextView) findViewById(R.id.carNumber);
		status = (TextView) findViewById(R.id.status);
		berthstarttime = (TextView) findViewById(R.id.berthstarttime);
		back = (ImageView) findViewById(R.id.back_img);
	}

	private void initData() {
		title.setText("详情");
		back.setOnClickListener(this);
		status.setOnClickListener(this);
		parCarModel = (ParCarModel) getIntent().getSerializableExtra(
				"parCarModel");
		// Status "1" hides the renew entry, so no renewal can start from this screen.
		if (parCarModel.getOrderstatus().equals("1")) {
			status.setVisibility(View.GONE);
		}
		// createtime is parsed as a millisecond count before formatting.
		time.setText(DateUtil.millSecond2String("yyyy-MM-dd kk:mm",
				Long.parseLong(parCarModel.getCreatetime())));
		parkAddress.setText(parCarModel.getSeationaddress()
				+ parCarModel.getSectionname());
		if (StringUtil.isNotEmpty(parCarModel.getApplyactualduration())) {
			// Prepaid minutes are shown as hours with a fraction, so "90" displays 1.5.
			parkTime.setText("预付时长："
					+ (Double.parseDouble(parCarModel.getApplyactualduration()) / 60)
					+ "小时");
		} else {
			parkTime.setText("预付时长：" + "0小时");
		}
		if (StringUtil.isNotEmpty(parCarModel.getPayableprice())) {
			parkMoney.setText("预付金额：" + parCarModel.getPayableprice() + "元");
		} else {
			parkMoney.setText("预付金额：" + "0元");
		}
		carNumber.setText("车  牌  号：" + parCarModel.getPlate());
		parkNumber.setText("泊  位  号：" + parCarModel.getBerthcode());
		berthstarttime.setText("驶入时间：" + parCarModel.getBerthstarttime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.status:
			Bundle bundle = new Bundle();
			bundle.putSerializable("parCarModel", parCarModel);
			startActivity(new Intent(mContext, OrderRenewActivity.class)
					.putExtras(bundle));
			break;
		default:
			break;
		}
	}
}
