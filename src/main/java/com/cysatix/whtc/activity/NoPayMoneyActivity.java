/*
 * Shows the user's password-free payment amount per transaction and opens a list screen that
 * receives the current amount. Each onResume starts getUserFreeAccountTask, so the amount is
 * fetched again whenever the screen returns to the foreground, including after the list screen
 * closes. The task's result sets freeMoney, which the layout click passes on as the "freeMoney"
 * extra.
 */
package com.cysatix.whtc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.utils.ToastUtils;

/**
 * 免密支付金额
 *
 */

public class NoPayMoneyActivity extends BaseActivity{


    private TextView title , numMoney ;
    private RelativeLayout numMoneyLayout ;
    private ImageView back ;

    /**
     * Null until the first fetch completes; set to "0" when the server reports failure and left
     * unchanged when no response comes back at all.
     */
    private String freeMoney ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nopaymoneyactivity);
        title = (TextView) findViewById(R.id.title);
        numMoney = (TextView) findViewById(R.id.numMoney);
        back = (ImageView) findViewById(R.id.back_img);
        numMoneyLayout = (RelativeLayout) findViewById(R.id.numMoneyLayout);

        title.setText("便捷支付");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        numMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before the first fetch completes passes null as the extra.
                startActivity(new Intent(mContext,NoPayMoneyListActivity.class)
                        .putExtra("freeMoney",freeMoney));
            }
        });
    }


    @Override
    protected void onResume() {

        new getUserFreeAccountTask().execute() ;

        super.onResume();
    }

    class getUserFreeAccountTask extends AsyncTask<Void,Void,BaseNetResponse>{
        @Override
        protected BaseNetResponse doInBackground(Void... params) {
            // If the request throws, null is returned, so the null branch below handles it
            // like a null result from the manager.
            BaseNetResponse response = null;
            try {
                // A null from the manager takes the same "service failed" branch as an exception
                // does.
                response = new UserInfoManager().getUserFreeAccount();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(BaseNetResponse result) {
            closeProgressDialog();
            if (result != null){
                if (result.isSuccess()){
                    // Casts commobj to UserInfo on success; a server amount of "50" shows as
                    // "50元/笔".
                    freeMoney = ((UserInfo)result.getCommobj()).getFreeMoney() ;
                    numMoney.setText( ((UserInfo)result.getCommobj()).getFreeMoney() + "元/笔");
                }else {
                    ToastUtils.show(mContext,result.getCause());

                    // On failure the next screen receives "0" while the label keeps whatever text
                    // it already had.
                    freeMoney = "0" ;
                }
            }else{
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }
    }

}
