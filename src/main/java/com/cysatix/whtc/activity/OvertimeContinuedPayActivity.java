/*
 * Shows read-only details of a parking record passed in the intent as a serialized ParCarModel.
 * initData fills the labels. The status code "0"–"5" picks the caption and source of the amount,
 * and whether a second amount line shows renewal or back-payment. Tapping back is the only action
 * and closes the screen.
 */
package com.cysatix.whtc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.net.model.ParCarModel;
import com.cysatix.whtc.utils.DateUtil;
import com.cysatix.whtc.utils.StringUtil;

public class OvertimeContinuedPayActivity extends BaseActivity implements View.OnClickListener{

	private TextView title,time,parkAddress,parkTime,parkMoney,parkNumber,carNumber,
	overcontiueTime,overcontiueMoney,berthstarttime,berthendtime;
	private ImageView back;
	
	/**
	 * This instance is replaced in initData by the intent extra.
	 */
	private ParCarModel parCarModel = new ParCarModel();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overtimecontinuedpayactivity);
		initView();
		initData();
	}
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		parkAddress = (TextView) findViewById(R.id.parkAddress);
		parkTime = (TextView) findViewById(R.id.parkTime);
		parkMoney = (TextView) findViewById(R.id.parkMoney);
		parkNumber = (TextView) findViewById(R.id.parkNumber);
		carNumber = (TextView) findViewById(R.id.carNumber);
		overcontiueTime = (TextView) findViewById(R.id.overcontiueTime);//超出时长
		overcontiueMoney = (TextView) findViewById(R.id.overcontiueMoney);//续/补
		berthstarttime = (TextView) findViewById(R.id.berthstarttime);//驶入时间
		berthendtime = (TextView) findViewById(R.id.berthendtime);//驶出时间
		back = (ImageView) findViewById(R.id.back_img);
	}
	
	private void initData() {
		title.setText("详情");
		back.setOnClickListener(this);
		parCarModel = (ParCarModel) getIntent().getSerializableExtra("parCarModel");
		// Unlike the entry and exit times, recordtime has no emptiness check, so it must be a
		// numeric millisecond string.
		time.setText(DateUtil.millSecond2String("yyyy-MM-dd kk:mm", Long.parseLong(parCarModel.getRecordtime())));
		parkAddress.setText(parCarModel.getSeationaddress());
		if(StringUtil.isNotEmpty(parCarModel.getPrepaytimelength())) {
			parkTime.setText("泊车计费时长："+Double.parseDouble(parCarModel.getPrepaytimelength())/60+"小时");
		} else {
			parkTime.setText("泊车计费时长："+"0"+"小时");
		}
		// status is read only when actualprice is non-empty, and in that case it must be non-null.
		String status = parCarModel.getStatus();
		if(StringUtil.isNotEmpty(parCarModel.getActualprice())) {
			// Statuses 0, 3 and 4 show actualprice; statuses 1, 2 and 5 show price. Any other
			// status leaves parkMoney unchanged.
			if(status.equals("0")) {
				parkMoney.setText("预付金额："+parCarModel.getActualprice()+"元");
				overcontiueMoney.setText("");
			} else if(status.equals("1")) {
				parkMoney.setText("付费金额："+parCarModel.getPrice()+"元");
				overcontiueMoney.setText("");
			} else if(status.equals("2")) {
				// Drops the first character of price, so a value of "-5" is shown as 5元.
				parkMoney.setText("退费金额："+parCarModel.getPrice().substring(1, parCarModel.getPrice().length())+"元");
				overcontiueMoney.setText("");
			} else if(status.equals("3")) {
				parkMoney.setText("预付金额："+parCarModel.getActualprice()+"元");
				// Only statuses 3 and 4 make the second amount line visible and fill it. The other
				// statuses clear its text.
				overcontiueMoney.setVisibility(View.VISIBLE);
				if(StringUtil.isNotEmpty(parCarModel.getPrice())) {
					overcontiueMoney.setText("续费金额："+parCarModel.getPrice()+"元");
				} else {
					overcontiueMoney.setText("续费金额："+"0"+"元");
				}
			}else if(status.equals("4")) {
				parkMoney.setText("预付金额："+parCarModel.getActualprice()+"元");
				overcontiueMoney.setVisibility(View.VISIBLE);
				if(StringUtil.isNotEmpty(parCarModel.getPrice())) {
					overcontiueMoney.setText("补缴金额："+parCarModel.getPrice()+"元");
				} else {
					overcontiueMoney.setText("补缴金额："+"0"+"元");
				}
			}else if(status.equals("5")) {
				parkMoney.setText("自动扣费金额："+parCarModel.getPrice()+"元");
				overcontiueMoney.setText("");
			}
		} else {
			// With no actualprice the status is ignored and the second amount line keeps its
			// layout state.
			parkMoney.setText("预付金额："+"0"+"元");
		}
		carNumber.setText("车  牌  号："+parCarModel.getPlate());
		parkNumber.setText("泊  位  号："+parCarModel.getBerthcode());
		if(StringUtil.isNotEmpty(parCarModel.getLengthtime())) {
			// Divided by 60 as in the duration above, so "30" shows 0.5小时.
			overcontiueTime.setText("超出时长："+Double.parseDouble(parCarModel.getLengthtime())/60+"小时");
		} else {
			overcontiueTime.setText("超出时长："+"0"+"小时");
		}
		
		// Entry and exit times are millisecond strings; when a time is empty, the label keeps its
		// layout text.
		if(StringUtil.isNotEmpty(parCarModel.getBerthstarttime())) {
			berthstarttime.setText("驶入时间："+DateUtil.millSecond2String("yyyy-MM-dd kk:mm", Long.parseLong(parCarModel.getBerthstarttime())));
		}
		if(StringUtil.isNotEmpty(parCarModel.getBerthendtime())) {
			berthendtime.setText("驶出时间："+DateUtil.millSecond2String("yyyy-MM-dd kk:mm", Long.parseLong(parCarModel.getBerthendtime())));
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		}
	}
}
