/*
 * Shows the park appointment screen by inflating its layout, with no behaviour attached.
 */
package com.cysatix.whtc.activity;

import android.os.Bundle;

import com.cysatix.whtc.R;

//预约停车
public class ParkAppointmentActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parkappointmentactivity);
	}
}
