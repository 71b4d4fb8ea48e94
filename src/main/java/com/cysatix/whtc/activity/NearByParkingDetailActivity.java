/*
 * Shows the details of one parking section, passed in the launching intent as a serialized
 * ParCarModel, and loads that section's pricing rules in the background. onCreate runs initView,
 * which reads the model and binds the views, and then initData, which builds the adapter, wires
 * the back, route and navigation buttons, fills the labels and starts
 * getBerthParagraphPriceListTask. The task fetches the rules by section code and, on success,
 * refills parCarModels in place so the adapter, which reads that same list, redraws. The string
 * extras lat, lng, endlat, endlng and loadLength are shown or passed on unchanged.
 */
package com.cysatix.whtc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
import com.cysatix.whtc.model.ParkRulesModel;
import com.cysatix.whtc.net.manager.ParCarManger;
import com.cysatix.whtc.net.model.NetListResponse;
import com.cysatix.whtc.net.model.ParCarModel;
import com.cysatix.whtc.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近车位详情
 *
 */

public class NearByParkingDetailActivity extends BaseActivity {

    private TextView                  title, addressName, loadLength, routePlan , all , now , navi ;
    private ImageView                 back;
    private ListView                  list ;//计费规则

    /**
     * The empty instance is replaced in initView by the "parCarModel" extra, so every later read
     * sees whatever the caller put there.
     */
    private ParCarModel parCarInfo = new ParCarModel() ;
    /**
     * The adapter reads this same list, so it must be changed in place with clear and addAll
     * rather than reassigned, or the adapter would keep showing the old list.
     */
    private List<ParkRulesModel> parCarModels = new ArrayList<>() ;
    private CommonAdapter<ParkRulesModel> adapter ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearbyparkingdetailactivity);
        // Order matters: initData dereferences the views and parCarInfo that initView assigns.
        initView();
        initData();
    }

    private void initView() {
        parCarInfo = (ParCarModel) getIntent().getSerializableExtra("parCarModel");

        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back_img);
        addressName = (TextView) findViewById(R.id.addressName);
        loadLength = (TextView) findViewById(R.id.loadLength);//路径长度
        routePlan = (TextView) findViewById(R.id.routePlan);
        all = (TextView) findViewById(R.id.all);
        now = (TextView) findViewById(R.id.now);
        navi = (TextView) findViewById(R.id.navi);
        back = (ImageView) findViewById(R.id.back_img);
        list = (ListView)findViewById(R.id.list) ;
    }

    private void initData() {
        // Must run before list.setAdapter below so that call receives a built adapter rather than
        // null.
        setAdapter() ;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish() ;
            }
        });

        //路线规划
        routePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and then asks the instance held in NearbyParking's static
                // field to plan the route; that field is read at click time.
                finish();
                NearbyParking.nearbyParking.searchRoute();
            }
        });

        //开始导航
        navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the four coordinate strings this screen received into the navigation
                // screen's intent under the same keys.
                startActivity(new Intent(mContext,GPSNaviActivity.class)
                        .putExtra("endlat",getIntent().getStringExtra("endlat"))
                        .putExtra("endlng",getIntent().getStringExtra("endlng"))
                        .putExtra("lat",getIntent().getStringExtra("lat"))
                        .putExtra("lng",getIntent().getStringExtra("lng")));
            }
        });
        //赋值
        title.setText(parCarInfo.getSectionname());
        addressName.setText(parCarInfo.getSectionname());//车位名称
        // A three-character free count such as "120" shrinks both count labels to size 14 so they
        // fit; any other length keeps the layout's size.
        if (parCarInfo.getEmptyberth().length() == 3){
            all.setTextSize(14);
            now.setTextSize(14);
        }
        all.setText(parCarInfo.getBerthnum());//总车位数
        now.setText(parCarInfo.getEmptyberth() + "/");//空余车位

        loadLength.setText(getIntent().getStringExtra("loadLength") + "km");

        list.setAdapter(adapter);
        new getBerthParagraphPriceListTask().execute() ;

    }

    private void setAdapter() {
        adapter = new CommonAdapter<ParkRulesModel>(mContext,parCarModels,R.layout.item_nearbyparking) {
            @Override
            public void convert(ViewHolder holder, ParkRulesModel t) {
                // Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" timestamp are "HH:mm", so a rule
                // from 08:00 to 20:00 shows as "08:00-20:00"; a string shorter than 16 characters
                // makes substring throw.
                holder.setText(R.id.time, t.getRulesstarttime().substring(11,16) + "-" + t.getRulesendtime().substring(11,16));
                holder.setText(R.id.oneHourPrice,t.getHourfee() + "元/小时");
                holder.setText(R.id.maxPrice,t.getMaxfee() + "元封顶");
            }
        };
    }


    /**
     * Runs the network call off the main thread and applies its result to the list on the main
     * thread.
     */
    class getBerthParagraphPriceListTask extends AsyncTask<Void,Void,NetListResponse<ParkRulesModel>> {
        @Override
        protected NetListResponse<ParkRulesModel> doInBackground(Void... params) {
            // An exception leaves this empty response in place, so onPostExecute gets a non-null
            // object and takes one of the isSuccess branches rather than the "service failed"
            // toast.
            NetListResponse<ParkRulesModel> response = new NetListResponse<>();
            try {
                response = new ParCarManger().getBerthParagraphPriceList(parCarInfo.getSectioncode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(NetListResponse<ParkRulesModel> result) {
            if (result != null){
                if (result.isSuccess()){
                    parCarModels.clear();
                    parCarModels.addAll(result.getList());
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtils.show(mContext,result.getCause());
                }
            }else{
                // Reached only when the manager itself returns null.
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }
    }


}
