/*
 * Main menu of the app: six image tiles, each of which opens a separate screen when tapped. One
 * tile opens WapActivity with a title and a page address passed as extras rather than a dedicated
 * activity.
 */
package com.cysatix.whtc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cysatix.whtc.R;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private ImageView nearbyParking,myWallet,personCenter,moreService,incrementService,fastPark;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainnewactivity);
		initView();
		initData();
	}

	private void initView() {
		nearbyParking = (ImageView) findViewById(R.id.nearbyParking);
		myWallet = (ImageView) findViewById(R.id.myWallet);
		personCenter = (ImageView) findViewById(R.id.personCenter);
		moreService = (ImageView) findViewById(R.id.moreService);
		incrementService = (ImageView) findViewById(R.id.incrementService);
		fastPark = (ImageView) findViewById(R.id.fastPark);
	}

	private void initData() {
		nearbyParking.setOnClickListener(this);
		myWallet.setOnClickListener(this);
		personCenter.setOnClickListener(this);
		moreService.setOnClickListener(this);
		incrementService.setOnClickListener(this);
		fastPark.setOnClickListener(this);
	}
	
	/**
	 * One listener serves all six tiles and tells them apart by view id; an unknown id does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nearbyParking:
			startActivity(new Intent(mContext, NearbyParking.class));
			break;
			
		case R.id.myWallet:
			startActivity(new Intent(mContext,MyWalletActivity.class));
			break;
			
		case R.id.personCenter:
			startActivity(new Intent(mContext,PersonCenterActivity.class));
			break;
			
		case R.id.moreService:
			startActivity(new Intent(mContext,MoreServiceActivity.class));
			break;
			
		case R.id.incrementService:
			// WapActivity gets both its title and the page to load from the "title" and "url"
			// extras.
			startActivity(new Intent(mContext,WapActivity.class).putExtra("title","增值服务").putExtra("url","http://rs.app-service.example/value.html"));
			break;
			
		case R.id.fastPark:
			startActivity(new Intent(mContext,FastParkNewActivity.class));
			break;
			
		default:
			break;
		}
	}

}
