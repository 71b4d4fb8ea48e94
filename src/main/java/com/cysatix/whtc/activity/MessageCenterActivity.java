/*
 * Shows two message lists as fragments in one container and switches between them with two radio
 * buttons. Fragments are looked up by tag first, so after the activity is recreated the ones the
 * fragment manager restored are reused instead of adding duplicates. Switching is done with show
 * and hide rather than replace, so both fragments stay added and keep their state.
 */
package com.cysatix.whtc.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.cysatix.whtc.R;
import com.cysatix.whtc.fragment.MessagePushFragment;
import com.cysatix.whtc.fragment.SysMessageFragment;

public class MessageCenterActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back;
	private RadioButton messagePush, sysBack;
	private MessagePushFragment messagePushFragment;
	private SysMessageFragment sysMessageFragment;
	private FragmentTransaction transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagecenteractivity);
		initView();
		initData();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back_img);
		messagePush = (RadioButton) findViewById(R.id.messagePush);
		sysBack = (RadioButton) findViewById(R.id.sysBack);
		// Looking up by the same tags used when adding lets a recreated activity reuse restored
		// fragments; only missing ones are newly created.
		messagePushFragment = (MessagePushFragment) getSupportFragmentManager()
				.findFragmentByTag("messagePush");
		if (messagePushFragment == null)
			messagePushFragment = new MessagePushFragment();
		sysMessageFragment = (SysMessageFragment) getSupportFragmentManager()
				.findFragmentByTag("sysMessage");
		if (sysMessageFragment == null)
			sysMessageFragment = new SysMessageFragment();
	}

	/**
	 * The transaction runs only when at least one fragment is not yet added, and each add is
	 * guarded on its own so a fragment is never added twice.
	 */
	private void initData() {
		back.setOnClickListener(this);
		messagePush.setOnClickListener(this);
		sysBack.setOnClickListener(this);
		// Restored fragments keep the tab that was shown; only new ones get the first tab.
		if (!messagePushFragment.isAdded() || !sysMessageFragment.isAdded()) {
			transaction = getSupportFragmentManager().beginTransaction();
			if (!messagePushFragment.isAdded())
				transaction.add(R.id.fragment, messagePushFragment, "messagePush");
			if (!sysMessageFragment.isAdded())
				transaction.add(R.id.fragment, sysMessageFragment, "sysMessage");
			transaction.show(sysMessageFragment).hide(messagePushFragment);
			transaction.commit();
		}
	}

	/**
	 * Each tab tap commits a fresh show/hide transaction on the two fragments; the transaction
	 * field just holds the latest one.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;

		case R.id.messagePush:
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.show(sysMessageFragment).hide(messagePushFragment);
			transaction.commit();
			break;

		case R.id.sysBack:
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.show(messagePushFragment).hide(sysMessageFragment);
			transaction.commit();
			break;

		}
	}

}
