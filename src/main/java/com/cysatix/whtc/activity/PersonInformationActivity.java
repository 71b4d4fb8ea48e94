/*
 * Shows the logged-in user's nickname and phone from Constants.userInfo, with a back arrow and a
 * nickname row that opens EditActivity with the title "昵称". The values are read in onResume, not
 * in onCreate, so a nickname changed there shows when the user comes back.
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

/**
 * 个人信息
 * Shows the nickname and phone of the logged-in user; the nickname row opens EditActivity to
 * change it.
 */
public class PersonInformationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title, nickname, phone;
    private RelativeLayout nicknameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personinformationactivity);
        back = (ImageView) findViewById(R.id.back_img);
        title = (TextView) findViewById(R.id.title);
        nickname = (TextView) findViewById(R.id.nickname);
        phone = (TextView) findViewById(R.id.phone);
        nicknameLayout = (RelativeLayout) findViewById(R.id.nicknameLayout);
        title.setText("个人信息");
        back.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Read again on every resume, so a nickname saved in EditActivity shows on return.
        if (Constants.userInfo != null) {
            // userInfo is null after logout; then the texts are left as they were.
            nickname.setText(Constants.userInfo.getNickname());
            // The phone line shows the usercode field.
            phone.setText(Constants.userInfo.getUsercode());
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.nicknameLayout:
                startActivity(new Intent(mContext, EditActivity.class).putExtra("title", "昵称"));
                break;
        }
    }
}
