/*
 * Fills and opens a full-width bottom sheet describing one parking lot from a ParkPotInfo record.
 * The constructor inflates the layout, binds every view through initView and wires the close
 * button, so all view fields are set before onShow can run. Each onShow call rewrites the badges,
 * occupancy icon, address, intro, distance and buttons from the given record, then shows the sheet
 * at the bottom of the screen and dims the activity window. Dismissing the sheet, by the close
 * icon or an outside touch, restores the window alpha. Taps on navigate and reserve are passed to
 * the registered CheckClickListener along with the record being shown.
 */
package com.zenvetia.xdpark.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.UtilsString;
import com.zenvetia.lib_common.widget.MyScrollView;
import com.zenvetia.lib_common.widget.flowlayout.FlowLayout;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.utils.maputils.MapUtils;

/**
 * The view fields are filled by initView from the inflated layout. info holds the record from the
 * latest onShow call.
 */
public class PopupHospitalParkBottomWindow extends PopupWindow {

    public Activity mActivity;
    public ImageView ivClose;
    public RelativeLayout llTitle;
    public MyScrollView scCommon;
    public TextView tvHospitalName;
    public TextView tvParkType;
    public TextView tvRoadMonthly;
    public TextView tvAutopay;
    public TextView tvSharepark;
    public TextView tvChagreType;
    public TextView tvParkpottag;
    public FlowLayout llTag;
    public ImageView ivPlaygroundSitStatus;
    public TextView tvPlaygroundCwzt;
    public TextView tvPlaygroundSitStatus;
    public TextView tvPlaygroundFreecount;
    public TextView tvTotal;
    public TextView tvTotalCount;
    public LinearLayout linearPlaygroundPosition;
    public RelativeLayout relativePlaygroundPosition;
    public TextView tvPlaygroundType;
    public TextView tvPlaygroundDesc;
    public LinearLayout llPlaygroundDesc;
    public TextView tvHospitalIntro;
    public LinearLayout llBottom;
    public TextView tvLaunchNavi;
    public TextView tvOrderpark;
    public ParkPotInfo info;
    public CheckClickListener checkClickListener;
    private ColorStateList defaultCwztColors;

    /**
     * The Activity is kept only to change its window alpha and dim flag and to read colour
     * resources. The Context inflates the layout.
     */
    public PopupHospitalParkBottomWindow(Activity mActivity, Context context) {
        super(context);
        this.mActivity = mActivity;
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Only the last soft input mode set takes effect, so the sheet uses adjust-resize.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // A background drawable is set together with setOutsideTouchable so that touches outside
        // the sheet dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.pop_hospitalparklist_layout, null);
        // Measures the content before it is shown, with no size limit in either direction.
        rootView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        this.setContentView(rootView);
        // initView must run before setListener, because setListener reads ivClose.
        initView(rootView);
        // Undoes the 0.7 dimming that onShow applies, on every kind of dismissal.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                controllerAlpha(1f);
            }
        });
        setListener();
    }

    /**
     * The close icon only dismisses, and the dismiss listener then restores the window alpha.
     */
    public final void setListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public CheckClickListener getCheckClickListener() {
        return checkClickListener;
    }

    public void setCheckClickListener(CheckClickListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    /**
     * Every badge visibility is set explicitly on each call, so a reused sheet shows nothing left
     * over from an earlier record. If info is null, no view is touched: the sheet still opens and
     * dims, showing whatever an earlier call left.
     */
    public void onShow(View view, final ParkPotInfo info) {
        this.info = info;
        if (info != null) {
            tvHospitalName.setText(StringUtils.getStrByEmpty(info.getParkpotname()));

            // The type tag appears only when a classify name is present. When the name is empty, a
            // text is derived from the classify code if there is one, but the tag stays hidden.
            if (TextUtils.isEmpty(info.getParkpotclassifyname())) {
                if (info.getParkpotclassify() != null) {
                    tvParkType.setText(UtilsString.getParkpotclassify(info.getParkpotclassify()));
                }
                tvParkType.setVisibility(View.GONE);
            } else {
                tvParkType.setText(info.getParkpotclassifyname());
                tvParkType.setVisibility(View.VISIBLE);
            }


            // The auto-pay tag shows only for is_agreement "1". Null, empty or any other value
            // hides it.
            if (StringUtils.isEmpty(info.getIs_agreement())) {
                tvAutopay.setVisibility(View.GONE);
            } else {
                if (info.getIs_agreement().equals("1")) {
                    tvAutopay.setVisibility(View.VISIBLE);
                } else {
                    tvAutopay.setVisibility(View.GONE);
                }
            }

            // The shared-parking tag shows only for is_share "2".
            if (StringUtils.isEmpty(info.getIs_share())) {
                // 没有共享停车数据
                tvSharepark.setVisibility(View.GONE);
            } else {
                if (info.getIs_share().equals("2")) {
                    tvSharepark.setVisibility(View.VISIBLE);
                } else {
                    tvSharepark.setVisibility(View.GONE);
                }
            }

            // Classify code "01" reads the "roadside_vip" flag from MMKV, with default "0", and
            // caches it in Global.Roadside_vip. Any other code reads "parkpot_vip" into
            // Global.parkpot_vip instead. The monthly badge shows only when that flag is "1" and
            // can_vip is "1", and its text depends on which branch ran.
            if (info.getParkpotclassify() != null && info.getParkpotclassify().equals("01")) {
                Global.Roadside_vip = MMKVUtils.getString("roadside_vip", "0");
                if (Global.Roadside_vip.equals("1")) {
                    if (!StringUtils.isEmpty(info.getCan_vip())) {
                        if (info.getCan_vip().equals("1")) {
                            tvRoadMonthly.setText("路内包月");
                            tvRoadMonthly.setVisibility(View.VISIBLE);
                        } else {
                            tvRoadMonthly.setVisibility(View.GONE);
                        }
                    } else {
                        tvRoadMonthly.setVisibility(View.GONE);
                    }
                } else {
                    tvRoadMonthly.setVisibility(View.GONE);
                }
            } else {
                Global.parkpot_vip = MMKVUtils.getString("parkpot_vip", "0");
                if (Global.parkpot_vip.equals("1")) {
                    if (!StringUtils.isEmpty(info.getCan_vip())) {
                        if (info.getCan_vip().equals("1")) {
                            tvRoadMonthly.setText("停车场包月");
                            tvRoadMonthly.setVisibility(View.VISIBLE);
                        } else {
                            tvRoadMonthly.setVisibility(View.GONE);
                        }
                    } else {
                        tvRoadMonthly.setVisibility(View.GONE);
                    }
                } else {
                    tvRoadMonthly.setVisibility(View.GONE);
                }
            }

            // A total slot count of zero shows the no-data icon and text and hides all the count
            // views, so the occupancy thresholds below are never reached.
            if (info.getTotalparklotcount() == 0) {
                ivPlaygroundSitStatus.setVisibility(View.VISIBLE);
                ivPlaygroundSitStatus.setImageResource(R.drawable.park_wu);
                tvPlaygroundCwzt.setText("车位暂无数据");
                tvPlaygroundCwzt.setTextColor(defaultCwztColors);
                tvPlaygroundSitStatus.setVisibility(View.GONE);
                tvPlaygroundFreecount.setVisibility(View.GONE);
                tvTotal.setVisibility(View.GONE);
                tvTotalCount.setVisibility(View.GONE);
            } else {
                // p is compared against percentage bands. For example, p = 80 falls in the 70–90
                // band and selects the "few left" icon and colour cfea744. A value below 0 or
                // above 100 matches no band, so the icon and status text keep what they were last
                // set to.
                float p = MapUtils.getParkedCount(info);

                ivPlaygroundSitStatus.setVisibility(View.VISIBLE);
                tvPlaygroundSitStatus.setVisibility(View.GONE);
                tvPlaygroundFreecount.setVisibility(View.GONE);
                // The free count is written even though its view was just hidden.
                tvPlaygroundFreecount.setText(info.getFreecount() + "");

                if (p >= 0 && p <= 70) {
                    ivPlaygroundSitStatus.setImageResource(R.drawable.yc_icon_chongzu);
                    tvPlaygroundCwzt.setText("余位充足");
                    tvPlaygroundCwzt.setTextColor(mActivity.getResources().getColor(R.color.bootom_text_green_color));
                } else if (p > 70 && p <= 90) {
                    ivPlaygroundSitStatus.setImageResource(R.drawable.yc_icon_shaoliang);
                    tvPlaygroundCwzt.setText("余位少量");
                    tvPlaygroundCwzt.setTextColor(mActivity.getResources().getColor(R.color.cfea744));
                } else if (p > 90 && p <= 100) {
                    ivPlaygroundSitStatus.setImageResource(R.drawable.yc_icon_jingzhang);
                    tvPlaygroundCwzt.setText("余位紧张");
                    tvPlaygroundCwzt.setTextColor(mActivity.getResources().getColor(R.color.bootom_text_red_color));
                }

                // The total labels are shown only in this non-zero branch. Their number is written
                // further down for both branches.
                tvTotal.setVisibility(View.VISIBLE);
                tvTotalCount.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(info.getParkpot_tag())) {
                tvParkpottag.setVisibility(View.GONE);
            } else {
                tvParkpottag.setVisibility(View.VISIBLE);
                tvParkpottag.setText(info.getParkpot_tag());
            }

            tvTotalCount.setText(info.getTotalparklotcount() + "");
            // A null or empty address falls back to a fixed placeholder text.
            tvPlaygroundDesc.setText((info.getAddress() != null && !info.getAddress().equals("")) ? info.getAddress() : "暂无地址");

            tvHospitalIntro.setText("简介：" + StringUtils.getStrByEmpty(info.getDescription()));

            // Distance is computed only when both Baidu coordinates are non-empty and no distance
            // is cached yet (a value of 0). The rounded result is stored back into info, so later
            // shows of the same record skip this step. For example, 1234.6 from DistanceUtil
            // becomes 1235. Non-numeric coordinate strings make Double.valueOf throw.
            if (!StringUtils.isEmpty(info.baidu_la) && !StringUtils.isEmpty(info.baidu_lo) && info.getDistance_local() == 0) {
                LatLng rounteLatLng = new LatLng(Double.valueOf(info.baidu_la), Double.valueOf(info.baidu_lo));
                double jl = DistanceUtil.getDistance(Global.mLocation, rounteLatLng);
                info.setDistance_local(Integer.parseInt(Math.round(jl) + ""));
            }
            tvLaunchNavi.setText("距我" + StringUtils.getDistance(info.getDistance_local()));
            // The listener captures the info passed to this call, not the field, so each tap
            // reports the record the sheet was filled with. Taps do nothing while no listener is
            // set.
            tvLaunchNavi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkClickListener != null) {
                        checkClickListener.onNaviClick(info);
                    }
                }
            });

            // The reserve button shows only when is_hospital_reserve is exactly "1". Its click
            // handler is attached either way.
            if (!StringUtils.isEmpty(info.getIs_hospital_reserve())) {
                if ("1".equals(info.getIs_hospital_reserve())) {
                    tvOrderpark.setVisibility(View.VISIBLE);
                } else {
                    tvOrderpark.setVisibility(View.GONE);
                }
            } else {
                tvOrderpark.setVisibility(View.GONE);
            }

            tvOrderpark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkClickListener != null) {
                        checkClickListener.onOrderParkClick(info);
                    }
                }
            });

        }

        // The animation style has to be set before showAtLocation so that it applies to this
        // showing.
        this.setAnimationStyle(R.style.PopupwindowProduct);
        // Gravity BOTTOM with zero offsets pins the sheet to the bottom edge of the anchor view's
        // window.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
        controllerAlpha(0.7f);
    }

    /**
     * Both callbacks receive the ParkPotInfo the sheet was showing when the tap happened.
     */
    public interface CheckClickListener {
        void onNaviClick(ParkPotInfo info);
        void onOrderParkClick(ParkPotInfo info);
    }

    /**
     * 设置背景透明度
     */
    public void controllerAlpha(float al) {
        // Values below 1 add FLAG_DIM_BEHIND, and exactly 1f clears it. The exact float comparison
        // holds because callers pass the literals 1f and 0.7f.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = al;
        if (al == 1f) {
            mActivity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
    }


    /**
     * Binds the views of pop_hospitalparklist_layout. Several bound fields are never written by
     * the shown methods.
     */
    public final void initView(View rootView) {
        ivClose = (ImageView) rootView.findViewById(R.id.iv_Close);
        llTitle = (RelativeLayout) rootView.findViewById(R.id.ll_title);
        scCommon = (MyScrollView) rootView.findViewById(R.id.sc_Common);
        tvHospitalName = (TextView) rootView.findViewById(R.id.tv_hospital_name);
        tvParkType = (TextView) rootView.findViewById(R.id.tv_park_type);
        tvRoadMonthly = (TextView) rootView.findViewById(R.id.tv_road_monthly);
        tvAutopay = (TextView) rootView.findViewById(R.id.tv_autopay);
        tvSharepark = (TextView) rootView.findViewById(R.id.tv_sharepark);
        tvChagreType = (TextView) rootView.findViewById(R.id.tv_ChagreType);
        tvParkpottag = (TextView) rootView.findViewById(R.id.tv_parkpottag);
        llTag = (FlowLayout) rootView.findViewById(R.id.ll_Tag);
        ivPlaygroundSitStatus = (ImageView) rootView.findViewById(R.id.iv_playground_sit_status);
        tvPlaygroundCwzt = (TextView) rootView.findViewById(R.id.tv_playground_cwzt);
        defaultCwztColors = tvPlaygroundCwzt.getTextColors();
        tvPlaygroundSitStatus = (TextView) rootView.findViewById(R.id.tv_playground_sit_status);
        tvPlaygroundFreecount = (TextView) rootView.findViewById(R.id.tv_playground_freecount);
        tvTotal = (TextView) rootView.findViewById(R.id.tv_total);
        tvTotalCount = (TextView) rootView.findViewById(R.id.tv_totalCount);
        linearPlaygroundPosition = (LinearLayout) rootView.findViewById(R.id.linear_playground_position);
        relativePlaygroundPosition = (RelativeLayout) rootView.findViewById(R.id.relative_playground_position);
        tvPlaygroundType = (TextView) rootView.findViewById(R.id.tv_playground_type);
        tvPlaygroundDesc = (TextView) rootView.findViewById(R.id.tv_playground_desc);
        llPlaygroundDesc = (LinearLayout) rootView.findViewById(R.id.ll_playground_desc);
        tvHospitalIntro = (TextView) rootView.findViewById(R.id.tv_hospital_intro);
        tvLaunchNavi = (TextView) rootView.findViewById(R.id.tv_launch_navi);
        tvOrderpark = (TextView) rootView.findViewById(R.id.tv_orderpark);
        llBottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
    }

}
