/*
 * Shows the user's avatar, nickname and user code above a menu of rows, each of which opens
 * another screen through onClick. The avatar is drawn as a circle by CircleBitmapDisplayer and
 * cached in memory and on disk using the options built in initView. onResume reads the shared
 * Constants.userInfo every time the screen comes to the front, so changes made to it while another
 * screen was open appear on return. When userInfo is null the header is left unfilled.
 */
package com.cysatix.whtc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.utils.StringUtil;
import com.cysatix.whtc.widget.CircleBitmapDisplayer;

public class PersonCenterActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout personInfo,account,plate,listing,safeset,complain;
    private ImageView back,headIcon;
    private TextView title,name,phone;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personcenteractivity);
        initView();
        initData();

    }

    private void initView() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .delayBeforeLoading(100)
                .build();
        title = (TextView) findViewById(R.id.title);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        back = (ImageView) findViewById(R.id.back_img);
        headIcon = (ImageView) findViewById(R.id.headIcon);
        personInfo = (LinearLayout) findViewById(R.id.personInfo);
        account = (LinearLayout) findViewById(R.id.account);
        plate = (LinearLayout) findViewById(R.id.plate);
        listing = (LinearLayout) findViewById(R.id.listing);
        safeset = (LinearLayout) findViewById(R.id.safeset);
        complain = (LinearLayout) findViewById(R.id.complain);
    }

    private void initData() {
        back.setOnClickListener(this);
        personInfo.setOnClickListener(this);
        account.setOnClickListener(this);
        plate.setOnClickListener(this);
        listing.setOnClickListener(this);
        safeset.setOnClickListener(this);
        complain.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        if(Constants.userInfo != null){
            // The avatar is requested only when userpic is non-empty; otherwise headIcon keeps
            // whatever image it already shows. The file name is appended to a fixed download
            // address to form the URL.
            if(StringUtil.isNotEmpty(Constants.userInfo.getUserpic())){
                // Passing false tells the wrapper not to use the view's measured size when sizing
                // the image.
                ImageAware imageAware = new ImageViewAware(headIcon, false);
                imageLoader.displayImage("http://files.citylot.example/file-server/download.do?file="+Constants.userInfo.getUserpic(), imageAware, options);
            }
            name.setText(Constants.userInfo.getNickname());
            phone.setText(Constants.userInfo.getUsercode());
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.plate:
                startActivity(new Intent(mContext,CarBindActiviy.class));
                break;
            case R.id.account:
                startActivity(new Intent(mContext,AccountManagementActivity.class));
                break;
            case R.id.personInfo:
                startActivity(new Intent(mContext,PersonInformationActivity.class));
                break;
            case R.id.listing:
                // The listing row opens ParkCarOrderActivity, which starts on the waitRenew tab.
                startActivity(new Intent(mContext,ParkCarOrderActivity.class));
                break;
            case R.id.safeset:
                // The safeset row opens NoPayMoneyListActivity.
                startActivity(new Intent(mContext,NoPayMoneyListActivity.class));
                break;
            case R.id.complain:
                startActivity(new Intent(mContext,ComplaintsSuggestionsActivity.class));
                break;



        }
    }
}
