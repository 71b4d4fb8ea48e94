/*
 * Shows the details of one parking order, from either a parking lot or a roadside berth. The
 * launcher passes a source type and a record id through the Intent. initData stores these with the
 * user's mobile number, and initView then builds the photo banner and, for type "1" or "2",
 * requests the matching detail through RequestViewModel. Each request's observer casts the
 * returned data and passes it to initDetailInfo, which fills the text views and, for roadside
 * records, loads photo URLs into the shared imgList behind the banner. initView needs history_from
 * and uuid to be set by initData first.
 */
package com.zenvetia.xdpark.ui.activity.parkrecord;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.internal.ViewUtils;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityParkrecordDetailBinding;
import com.zenvetia.xdpark.net.bean.BaseDetailResponse;
import com.zenvetia.xdpark.net.bean.RecordParkpotDetailResponse;
import com.zenvetia.xdpark.net.bean.RecordRoadDetailResponse;
import com.zenvetia.xdpark.ui.activity.gloableactivity.PreViewPictureActivity;
import com.zenvetia.xdpark.ui.adapter.parkrecord.DetailBannerActivitiesAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ParkRecordDetailActivity extends AppActivity {
    public ActivityParkrecordDetailBinding binding;
    public RequestViewModel requestViewModel;

    /**
     * The type travels as a String, and initView compares it against "1" and "2", not against
     * ints.
     */
    public static final String INTENT_KEY_IN_FROMTYPE = "type";//1代表停车场，2代表路边
    public static final String INTENT_KEY_IN_UUID = "uuid";

    /**
     * The empty default matches neither "1" nor "2", so initView makes no request when this is
     * never set.
     */
    public String history_from = "";
    public String phoneNumber;
    public String uuid = "";
    public int type = 0;
    public RecordParkpotDetailResponse recordParkpotDetailResponse;
    public DetailBannerActivitiesAdapter detailBannerActivitiesAdapter;
    /**
     * The same list is given to the banner and to the picture preview, so a clicked banner index
     * points at the matching URL.
     */
    public final ArrayList<String> imgList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_parkrecord_detail;
    }


    /**
     * type should be "1" or "2" as text, and uid is the record id. Both are read back in initData
     * by these keys.
     */
    public static void start(BaseActivity activity, String type, String uid) {
        Intent starter = new Intent(activity, ParkRecordDetailActivity.class);
        starter.putExtra(INTENT_KEY_IN_FROMTYPE, type);
        starter.putExtra(INTENT_KEY_IN_UUID, uid);
        activity.startActivity(starter);
    }

    @Override
    public BaseViewModel initViewModel() {
        // Keeps a typed reference so the two detail requests can call RequestViewModel methods
        // directly.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "订单详情");
        initAdapter();
        // Parking-lot orders hide the berth-code row and roadside orders show it. Each branch
        // opens a wait dialog before its request.
        if (history_from.equals("1")) {
            binding.llBerthCode.setVisibility(View.GONE);
            showWaitDialog("正在获取订单详细明细，请稍侯...");
            getParkpotBusinessInfo();
        } else if (history_from.equals("2")) {
            binding.llBerthCode.setVisibility(View.VISIBLE);
            showWaitDialog("正在获取订单详细明细，请稍侯...");
            getBusinessInfo();
        }
    }


    /**
     * The null check means the adapter and its click listener are created only once, even if this
     * runs again. The banner is bound to the activity lifecycle, autoplays every 2000 ms with its
     * indicator hidden, and starts on the still-empty imgList.
     */
    public final void initAdapter() {
        if (null == detailBannerActivitiesAdapter) {

            detailBannerActivitiesAdapter = new DetailBannerActivitiesAdapter(this, ViewUtils.dpToPx(this, 5));
            detailBannerActivitiesAdapter.setWidgetClick(new DetailBannerActivitiesAdapter.WidgetClick() {
                @Override
                public void onItemClick(int index, String activitiesBean, BaseViewHolder<String> holder) {

                    // index is the banner position, which equals the URL's position in imgList.
                    PreViewPictureActivity.showPictures(ParkRecordDetailActivity.this, imgList, index);
                }
            });
        }
        binding.indicatorAct.setIndicatorDrawable(R.drawable.bannerview_indicator_dot_normal, R.drawable.bannerview_indicator_dot_enable);
        binding.indicatorAct.setIndicatorGap(10);
        binding.bvActivities.setLifecycleRegistry(getLifecycle())
                .setAdapter(detailBannerActivitiesAdapter)
                .setAutoPlay(true)
                .setInterval(2000)
                .setIndicatorVisibility(View.GONE)
                .setIndicatorView(binding.indicatorAct)
                .create(imgList);
    }

    /**
     * Null strings become "". Money values are formatted with StringUtils.fen2yuan plus a 元
     * suffix. Only the station-name label and field depend on the runtime subtype.
     */
    public void initDetailInfo(BaseDetailResponse baseDetailResponse) {
        binding.tvHphm.setText(baseDetailResponse.getHphm() != null ? baseDetailResponse.getHphm() : "");
        if (baseDetailResponse instanceof RecordParkpotDetailResponse) {
            binding.tvParkpotName.setText("停车场");
            binding.tvSecondParkpot.setText(((RecordParkpotDetailResponse) baseDetailResponse).getParkpotname() != null ? ((RecordParkpotDetailResponse) baseDetailResponse).getParkpotname() : "");
        } else if (baseDetailResponse instanceof RecordRoadDetailResponse) {
            binding.tvParkpotName.setText("停车点");
            binding.tvSecondParkpot.setText(((RecordRoadDetailResponse) baseDetailResponse).getParkpoint_name() != null ? ((RecordRoadDetailResponse) baseDetailResponse).getParkpoint_name() : "");
        }

        binding.tvSecondParkintime.setText(baseDetailResponse.getParktimestr() != null ? baseDetailResponse.getParktimestr() : "");

        binding.tvSecondParkouttime.setText(baseDetailResponse.getLeavetimestr() != null ? baseDetailResponse.getLeavetimestr() : "");

        binding.tvPaymenttotal.setText(StringUtils.fen2yuan(baseDetailResponse.getPaymenttotal()) + "元");

        // A discount of zero or below is shown as the fixed text "0.00元" instead of being
        // formatted.
        if (baseDetailResponse.getPaypreferential() > 0) {
            binding.tvPaypreferential.setText(StringUtils.fen2yuan(baseDetailResponse.getPaypreferential()) + "元");
        } else {
            binding.tvPaypreferential.setText("0.00元");
        }
        binding.tvPaymentValue.setText(StringUtils.fen2yuan(baseDetailResponse.getPayment()) + "元");

        // With no payment-mode text the row is hidden, and the label still gets a default text.
        if (baseDetailResponse.getPaymodestr() != null && !baseDetailResponse.getPaymodestr().isEmpty()) {
            binding.llPaymode.setVisibility(View.VISIBLE);
            binding.tvPaymode.setText(baseDetailResponse.getPaymodestr());
        } else {
            binding.llPaymode.setVisibility(View.GONE);
            binding.tvPaymode.setText("第三方支付");
        }

        binding.tvLeavefs.setText(baseDetailResponse.getLeavebusinesstypestr() != null ? baseDetailResponse.getLeavebusinesstypestr() : "");
        // Both times are parsed at minute precision and their millisecond difference is divided by
        // 1000 to give seconds. For example, 10:00 to 11:30 gives 5,400,000 ms, or 5400 s, which
        // goes to getHoldingTimeSecond. A zero result shows "0分". If either time string is empty,
        // the server's parktimes value is parsed as an int instead. Any failure, such as a bad
        // format or a non-numeric value, shows "--".
        try {
            if (!StringUtils.isEmpty(baseDetailResponse.getParktimestr()) && !StringUtils.isEmpty(baseDetailResponse.getLeavetimestr())) {
                Long lt = DateUtils.stringToLong(baseDetailResponse.getLeavetimestr(), "yyyy-MM-dd HH:mm");
                Long pt = DateUtils.stringToLong(baseDetailResponse.getParktimestr(), "yyyy-MM-dd HH:mm");
                int parking_time = (int) ((lt - pt) / 1000);
                if (parking_time == 0) {
                    binding.tvParkTime.setText("0分");
                } else {
                    binding.tvParkTime.setText(DateUtils.getHoldingTimeSecond(parking_time));
                }
            } else {
                binding.tvParkTime.setText(DateUtils.getHoldingTimeSecond(Integer.parseInt(baseDetailResponse.getParktimes())));
            }
        } catch (Exception e) {
            Log.w("ParkRecordDetail", "Unable to compute park time", e);
            binding.tvParkTime.setText("--");
        }

        // The cast needs type "2" to have been routed through getBusinessInfo, so the object here
        // is a RecordRoadDetailResponse.
        if (history_from.equals("2")) {
            binding.tvBerthCode.setText(((RecordRoadDetailResponse) baseDetailResponse).getParklotnum());
            if ((((RecordRoadDetailResponse) baseDetailResponse).getImg_list() != null) &&
                    (((RecordRoadDetailResponse) baseDetailResponse).getImg_list().size() > 0)) {

                // URLs are appended to the list the preview also uses, then the banner is
                // recreated so it shows the new pages.
                for (String url : ((RecordRoadDetailResponse) baseDetailResponse).getImg_list()) {
                     imgList.add(url);
                 }
                binding.bvActivities.create(imgList);
            }
        }
    }


    @Override
    public void initFragmentData() {

    }

    @Override
    public void initData(Bundle bundle) {
        // These three values go into the request maps built by the two fetch methods.
        phoneNumber = getUserMobile();
        history_from = getString(INTENT_KEY_IN_FROMTYPE);
        uuid = getString(INTENT_KEY_IN_UUID);

    }

    @Override
    public void setListener() {

    }

    /**
     * Swipe-back is turned off for this screen.
     */
    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }


    /**
     * Sends the mobile number and record uuid. The observer lives for this activity's lifecycle.
     * Status "0" with non-null data fills the page, "-1" goes to CheckError, and "-99" and any
     * other code leave the page as it is.
     */
    public final void getParkpotBusinessInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("uuid", uuid);
        requestViewModel.getParkpotBusinessInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> result) {
                if (result.getStatusCode().equals("0")) {
                    RecordParkpotDetailResponse recordParkpotDetailResponse = (RecordParkpotDetailResponse) result.getData();
                    if (recordParkpotDetailResponse != null) {
                        initDetailInfo(recordParkpotDetailResponse);
                    }
                } else if (result.getStatusCode().equals("-1")) {
                    CheckError(result);
                } else if (result.getStatusCode().equals("-99")) {

                }
            }
        });
    }

    /**
     * The roadside counterpart of getParkpotBusinessInfo. It uses the same map keys and status
     * handling but casts the data to RecordRoadDetailResponse.
     */
    public final void getBusinessInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("uuid", uuid);
        requestViewModel.getBusinessInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> result) {
                if (result.getStatusCode().equals("0")) {
                    RecordRoadDetailResponse recordRoadDetailResponse = (RecordRoadDetailResponse) result.getData();
                    if (recordRoadDetailResponse != null) {
                        initDetailInfo(recordRoadDetailResponse);
                    }
                } else if (result.getStatusCode().equals("-1")) {
                    CheckError(result);
                } else if (result.getStatusCode().equals("-99")) {

                }
            }
        });
    }

}
