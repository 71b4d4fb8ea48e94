/*
 * Hosts PaySelfFragment and PayOtherFragment in one container and switches between them with the
 * paySelf and payOther radio buttons. initView reuses fragments the FragmentManager already holds
 * under the tags "paySelf" and "payOther" and creates new ones only when they are missing.
 * initData adds whichever is not yet added and opens on the paySelf page. onClick then shows one
 * and hides the other, so both stay attached and keep their state.
 */
package com.cysatix.whtc.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.cysatix.whtc.R;
import com.cysatix.whtc.fragment.PayOtherFragment;
import com.cysatix.whtc.fragment.PaySelfFragment;

public class BackPayActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private RadioButton paySelf, payOther;
	private FragmentTransaction transaction;
	private PaySelfFragment paySelfFragment;
	private PayOtherFragment payOtherFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backpayactivity);
		initView();
		initData();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back_img);
		paySelf = (RadioButton) findViewById(R.id.paySelf);
		payOther = (RadioButton) findViewById(R.id.payOther);
		// Looking up by tag matters after the activity is recreated: the FragmentManager restores
		// the earlier fragments, and adding fresh ones would stack duplicates in R.id.content.
		paySelfFragment = (PaySelfFragment) getSupportFragmentManager().findFragmentByTag("paySelf");
		if (paySelfFragment == null) {
			paySelfFragment = new PaySelfFragment();
		}
		payOtherFragment = (PayOtherFragment) getSupportFragmentManager().findFragmentByTag("payOther");
		if (payOtherFragment == null) {
			payOtherFragment = new PayOtherFragment();
		}
	}

	private void initData() {
		back.setOnClickListener(this);
		paySelf.setOnClickListener(this);
		payOther.setOnClickListener(this);
		// When both are already added, as after recreation, no transaction runs, so the restored
		// show/hide state is kept.
		if (!paySelfFragment.isAdded() || !payOtherFragment.isAdded()) {
			transaction = getSupportFragmentManager().beginTransaction();
			if (!paySelfFragment.isAdded()) {
				transaction.add(R.id.content, paySelfFragment, "paySelf");
			}
			if (!payOtherFragment.isAdded()) {
				transaction.add(R.id.content, payOtherFragment, "payOther");
			}
			transaction.show(paySelfFragment).hide(payOtherFragment);
			transaction.commit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.paySelf:
			// A FragmentTransaction can be committed only once, so each click begins a new one.
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.show(paySelfFragment).hide(payOtherFragment);
			transaction.commit();
			break;
		case R.id.payOther:
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.show(payOtherFragment).hide(paySelfFragment);
			transaction.commit();
			break;
		}
	}
}
