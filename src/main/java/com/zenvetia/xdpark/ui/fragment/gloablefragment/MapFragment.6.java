package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.MobileUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.UtilsString;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.lib_common.widget.flowlayout.FlowLayout;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ItemGridTfsdBinding;
import com.zenvetia.xdpark.databinding.TagParkdetailTvBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.TfsdItem;
import com.zenvetia.xdpark.ui.activity.roadmonthly.RoadMonthlyHomeActivity;
import com.zenvetia.xdpark.ui.adapter.map.GridParkBzAdapter;
import com.zenvetia.xdpark.ui.adapter.map.GridTfSdItemAdapter;
import com.zenvetia.xdpark.utils.StaticUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MapFragment extends AppLayzFragment implements MyLocationManager.LocationListener,
        BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMyLocationClickListener {
    public int selectType;
    public ScrollLayout scrollLayout;
    public RelativeLayout rlPlaygroundPosition;
    // 底部停车场详情
    public TextView tvPlaygroundName;
    public TextView tvPlaygroundCwzt;
    public TextView tvPlaygroundSitStatus;
    public TextView tvPlaygroundFreecount;
    public TextView tvTotalCount;
    public TextView tvLaunchNavi;
    public TextView tvChagreType;
    public TextView tvStationInfo;
    public TextView tvPlaygroundDesc, tvChargeFy;
    public ImageView ivParkingType;
    public LinearLayout llParkInfo;
    public LinearLayout linearPlaygroundPosition;
    public RelativeLayout rlChargeInfo;
    public FlowLayout linearTag;
    public LinearLayout llLaunchNavi;
    public TextView tvParkType, tvGxhInfo;
    public TextView tvTotal;
    public TextView tvParkpotTag;
    public ImageView ivPlaygroundSitStatus;
    public TextView tvChargeNum;
    public List<ParkPotInfo> selTypeParkPotInfoList, poiKeyWordList;
    public ImageView ivShareStatus;
    public TextView tvParkSfbz;
    public LinearLayout llParkinfoParent;
    public TextView tvChargeTotalCount;
    public TextView tvChargeFreeCount;

    public LinearLayout llMapPhone;
    public TextView tvMapPhone;
    public ImageView ivMapPhone;

    public RecyclerView rvParkBz;
    public GridParkBzAdapter gridParkBzAdapter;
    public ScrollView scNeiBuScroll;

    public RecyclerView rvTfsd;
    public TextView tvChargeCount;
    public GridTfSdItemAdapter gridTfSdItemAdapter;
    public TextView tvTfsdname;
    public LinearLayout llTimeRc;
    public LinearLayout llShare;
    public TextView tvshareParkpotCount;
    public TextView tvSharepark, tvAutopay;
    public TextView tvRoadmonthly;
    public ImageView ivRoadmonthly;
    public final List<String> mVals;
    public final ArrayList<TfsdItem> tfsdItems;
    public LinearLayout llKcCount;
    public TextView tvKcCount;
    public LinearLayout llMcCount;
    public TextView tvMcCount;
    public LinearLayout llKcMc;

    /**
     * Fills the park-spot detail panel from a ParkPotInfo record: visibility toggles,
     * charge and share status, navigation, time slots and phone actions.
     */
    public final void bindParkPotInfo(ParkPotInfo parkPotInfo) {
        // A null record returns at once, so the panel keeps showing whatever the previous call
        // bound.
        if (parkPotInfo == null) return;
        tvPlaygroundName.setText(parkPotInfo.getParkpotname());
        // Any record with a non-empty poi_name takes this branch whatever its classify is. It
        // hides every park and charge section and shows poi_name as the title.
        if (!StringUtils.isEmpty(parkPotInfo.getPoi_name())) {
            ivParkingType.setVisibility(View.GONE);
            linearTag.setVisibility(View.GONE);
            llParkInfo.setVisibility(View.GONE);
            linearPlaygroundPosition.setVisibility(View.GONE);
            rlChargeInfo.setVisibility(View.GONE);
            if (StringUtils.isEmpty(parkPotInfo.getPoi_name())) {
                tvPlaygroundName.setText(parkPotInfo.getParkpotname());
            } else {
                tvPlaygroundName.setText(parkPotInfo.getPoi_name());
            }
            tvStationInfo.setVisibility(View.GONE);
            tvChagreType.setVisibility(View.GONE);
            llKcMc.setVisibility(View.GONE);
            llKcCount.setVisibility(View.GONE);
            llMcCount.setVisibility(View.GONE);
            rlPlaygroundPosition.setVisibility(View.GONE);
        } else if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify())) {
            // Classify codes 12 to 15 get the same reduced layout as a POI record. Any other
            // non-empty code only sets ivParkingType here, so the tag, info, position and charge
            // sections keep the visibility an earlier call left them in.
            if (!parkPotInfo.getParkpotclassify().equals("12")
                    && !parkPotInfo.getParkpotclassify().equals("13")
                    && !parkPotInfo.getParkpotclassify().equals("14")
                    && !parkPotInfo.getParkpotclassify().equals("15")) {
                // The type icon is shown only when this record has the same parkpotid as the first
                // entry of selTypeParkPotInfoList. If the list is null or empty, the icon's
                // visibility is left unchanged. getParkpotid() must be non-null for equals.
                if (!StringUtils.isEmpty(selTypeParkPotInfoList)) {
                    if (parkPotInfo.getParkpotid().equals(selTypeParkPotInfoList.get(0).getParkpotid())) {
                        ivParkingType.setVisibility(View.VISIBLE);
                    } else {
                        ivParkingType.setVisibility(View.GONE);
                    }
                }
            } else {
                ivParkingType.setVisibility(View.GONE);
                linearTag.setVisibility(View.GONE);
                llParkInfo.setVisibility(View.GONE);
                linearPlaygroundPosition.setVisibility(View.GONE);
                rlChargeInfo.setVisibility(View.GONE);
                if (StringUtils.isEmpty(parkPotInfo.getPoi_name())) {
                    tvPlaygroundName.setText(parkPotInfo.getParkpotname());
                } else {
                    tvPlaygroundName.setText(parkPotInfo.getPoi_name());
                }
                tvStationInfo.setVisibility(View.GONE);
                tvChagreType.setVisibility(View.GONE);
                llKcMc.setVisibility(View.GONE);
                llKcCount.setVisibility(View.GONE);
                llMcCount.setVisibility(View.GONE);
                rlPlaygroundPosition.setVisibility(View.GONE);
            }
        } else if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify())
                && parkPotInfo.getParkpotclassify().equals("11")) {
            if (!StringUtils.isEmpty(poiKeyWordList)) {
                if (parkPotInfo.getParkpotid().equals(poiKeyWordList.get(0).getParkpotid())) {
                    ivParkingType.setVisibility(View.VISIBLE);
                } else {
                    ivParkingType.setVisibility(View.GONE);
                }
            }

            llParkInfo.setVisibility(View.GONE);
            tvStationInfo.setVisibility(View.VISIBLE);
            tvParkType.setVisibility(View.GONE);
            linearPlaygroundPosition.setVisibility(View.GONE);
            rlPlaygroundPosition.setVisibility(View.VISIBLE);
            tvChargeFy.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(parkPotInfo.getParkpotname_ev())) {
                tvChargeFy.setText("停车场：" + parkPotInfo.getParkpotname_ev());
            } else {
                tvChargeFy.setText("停车场：暂无");
            }
            // The listener captures this record, and each bind replaces the previous one, so the
            // dialog shows this record's charge_rule.
            tvStationInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showChargeMsgDialog(parkPotInfo.getCharge_rule());
                }
            });
            rlChargeInfo.setVisibility(View.GONE);
            llKcMc.setVisibility(View.VISIBLE);
            llKcCount.setVisibility(View.GONE);
            llMcCount.setVisibility(View.GONE);
            if (parkPotInfo.getChargeparkpot_type() != null) {
                if (parkPotInfo.getChargeparkpot_type().equals("1")) {
                    tvChagreType.setVisibility(View.VISIBLE);
                    tvChagreType.setText("停车场充电桩");
                } else if (parkPotInfo.getChargeparkpot_type().equals("2")) {
                    tvChagreType.setVisibility(View.VISIBLE);
                    tvChagreType.setText("路内泊位充电桩");
                } else {
                    tvChagreType.setVisibility(View.GONE);
                }
            } else {
                tvChagreType.setVisibility(View.GONE);
            }
            // Each row reads as free "空/" total. For example, fast_free 3 and fast_total 10 give
            // "3空/10". The row is hidden when the total is zero or below.
            if (parkPotInfo.getFast_total() > 0) {
                llKcCount.setVisibility(View.VISIBLE);
                tvKcCount.setText(parkPotInfo.getFast_free() + "空/" + parkPotInfo.getFast_total());
            } else {
                llKcCount.setVisibility(View.GONE);
            }
            if (parkPotInfo.getSlow_total() > 0) {
                llMcCount.setVisibility(View.VISIBLE);
                tvMcCount.setText(parkPotInfo.getSlow_free() + "空/" + parkPotInfo.getSlow_total());
            } else {
                llMcCount.setVisibility(View.GONE);
            }
        } else {
            if (!StringUtils.isEmpty(selTypeParkPotInfoList)) {
                if (parkPotInfo.getParkpotid().equals(selTypeParkPotInfoList.get(0).getParkpotid())) {
                    ivParkingType.setVisibility(View.VISIBLE);
                } else {
                    ivParkingType.setVisibility(View.GONE);
                }
            }

            linearTag.setVisibility(View.VISIBLE);
            llParkInfo.setVisibility(View.VISIBLE);
            linearPlaygroundPosition.setVisibility(View.VISIBLE);
            tvStationInfo.setVisibility(View.GONE);
            tvChagreType.setVisibility(View.GONE);
            llKcMc.setVisibility(View.GONE);
            llKcCount.setVisibility(View.GONE);
            llMcCount.setVisibility(View.GONE);
            rlPlaygroundPosition.setVisibility(View.VISIBLE);
            tvChargeFy.setVisibility(View.GONE);
            // The charging flag is re-read from MMKV on every bind and defaults to "0". Charge
            // info appears only when the flag is "1" and is_charge is "1".
            Global.module_ev = MMKVUtils.getString("module_ev", "0");
            if (Global.module_ev.equals("1")) {
                if (!StringUtils.isEmpty(parkPotInfo.getIs_charge())) {
                    if (parkPotInfo.getIs_charge().equals("1")) {
                        rlChargeInfo.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(parkPotInfo.getCharge_freecount())) {
                            // A free count of "0" or an empty one hides the free-count views, but
                            // both texts below are still written.
                            if (parkPotInfo.getCharge_freecount().equals("0")) {
                                tvChargeFreeCount.setVisibility(View.GONE);
                                tvChargeCount.setVisibility(View.GONE);
                            } else {
                                tvChargeFreeCount.setVisibility(View.VISIBLE);
                                tvChargeCount.setVisibility(View.VISIBLE);
                            }

                        } else {
                            tvChargeFreeCount.setVisibility(View.GONE);
                            tvChargeCount.setVisibility(View.GONE);
                        }

                        // Prefixing "" makes this call the CharSequence overload of setText. A
                        // bare int would be taken as a string resource id.
                        tvChargeTotalCount.setText("" + parkPotInfo.getCharge_totalcount());
                        tvChargeFreeCount.setText("" + parkPotInfo.getCharge_freecount());
                    } else {
                        rlChargeInfo.setVisibility(View.GONE);
                    }
                } else {
                    rlChargeInfo.setVisibility(View.GONE);
                }
            } else {
                rlChargeInfo.setVisibility(View.GONE);
            }
        }

        // An empty charge total is shown as "0" instead of being left blank.
        if (StringUtils.isEmpty(parkPotInfo.getCharge_totalcount())) {
            tvChargeNum.setText("0");
        } else {
            tvChargeNum.setText("" + parkPotInfo.getCharge_totalcount());
        }

        // A null free-share count is displayed as "0".
        tvshareParkpotCount.setText(parkPotInfo.getFreeShareNum() != null ? parkPotInfo.getFreeShareNum() : "0");
        // Classify "01" gets the road-side monthly label only when the roadside_vip flag is "1"
        // and can_vip is "1". Every other classify gets the park monthly label from can_vip alone.
        // ivRoadmonthly stays hidden in both cases, and only "01" binds its click.
        if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify()) && parkPotInfo.getParkpotclassify().equals("01")) {
            ivRoadmonthly.setVisibility(View.GONE);
            ivRoadmonthly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoadMonthlyHomeActivity.start(getAttachActivity(), parkPotInfo);
                }
            });
            Global.Roadside_vip = MMKVUtils.getString("roadside_vip", "0");
            if (Global.Roadside_vip.equals("1")) {
                if (!StringUtils.isEmpty(parkPotInfo.getCan_vip())) {
                    if (parkPotInfo.getCan_vip().equals("1")) {
                        tvRoadmonthly.setText("路内包月");
                        tvRoadmonthly.setVisibility(View.VISIBLE);
                    } else {
                        tvRoadmonthly.setVisibility(View.GONE);
                    }
                } else {
                    tvRoadmonthly.setVisibility(View.GONE);
                }
            } else {
                tvRoadmonthly.setVisibility(View.GONE);
            }

        } else {
            ivRoadmonthly.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(parkPotInfo.getCan_vip())) {
                if (parkPotInfo.getCan_vip().equals("1")) {
                    tvRoadmonthly.setText("停车场包月");
                    tvRoadmonthly.setVisibility(View.VISIBLE);
                } else {
                    tvRoadmonthly.setVisibility(View.GONE);
                }
            } else {
                tvRoadmonthly.setVisibility(View.GONE);
            }
        }

        if (StringUtils.isEmpty(parkPotInfo.getIs_agreement())) {
            tvAutopay.setVisibility(View.GONE);
        } else {
            if (parkPotInfo.getIs_agreement().equals("1")) {
                tvAutopay.setVisibility(View.VISIBLE);
            } else {
                tvAutopay.setVisibility(View.GONE);
            }
        }

        if (StringUtils.isEmpty(parkPotInfo.getIs_share())) {
            tvSharepark.setVisibility(View.GONE);
        } else {
            // The share label needs is_share to be exactly "2". The icon logic below uses
            // contains(), so the two checks can disagree for the same value.
            if (parkPotInfo.getIs_share().equals("2")) {
                tvSharepark.setVisibility(View.VISIBLE);
            } else {
                tvSharepark.setVisibility(View.GONE);
            }
        }

        if (parkPotInfo.getIs_share() != null) {
            // "1" is tested first. A value containing both "1" and "5" therefore gets the share
            // icon, not the reservation icon. If neither test matches, the icon keeps its previous
            // image and llShare keeps its previous visibility.
            if (parkPotInfo.getIs_share().contains("1")) {
                //是共享车场
                ivShareStatus.setImageResource(R.drawable.icon_shareparkpot);
                llShare.setVisibility(View.VISIBLE);
            } else if (parkPotInfo.getIs_share().contains("5") && "1".equals(parkPotInfo.getIs_reserve())) {
                //是预约车场
                ivShareStatus.setImageResource(R.drawable.map_order);
                llShare.setVisibility(View.GONE);
            }

            ivShareStatus.setVisibility(View.VISIBLE);
            ivShareStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The test is evaluated on each click against the captured record. The
                    // reservation page URL is read from MMKV and defaults to "".
                    if (parkPotInfo.getIs_share().contains("5") && "1".equals(parkPotInfo.getIs_reserve())) {
                        Global.sys_h5_rshare_parklot_url = MMKVUtils.getString("sys_h5_rshare_parklot_url", "");
                        StaticUtils.gotoOrderPark(getAttachActivity(), "", Global.sys_h5_rshare_parklot_url);
                    } else {
                        if (parkPotInfo.getFreeShareNum() != null) {
                            if (!parkPotInfo.getFreeShareNum().equals("0")) {
                            }
                        }
                    }
                }
            });

            // This runs after the icon choice above. A null or "0" free-share count therefore
            // replaces even the reservation icon with the no-space icon.
            if (parkPotInfo.getFreeShareNum() == null) {
                ivShareStatus.setImageResource(R.drawable.icon_shareparkpot_no);
            } else if (parkPotInfo.getFreeShareNum() != null) {
                if (parkPotInfo.getFreeShareNum().equals("0")) {
                    ivShareStatus.setImageResource(R.drawable.icon_shareparkpot_no);
                }
            }
        } else {
            ivShareStatus.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(parkPotInfo.getParkpotclassifyname())) {
            if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify())) {
                tvParkType.setText(UtilsString.getParkpotclassify(parkPotInfo.getParkpotclassify()));
            }
            tvParkType.setVisibility(View.GONE);
        } else {
            tvParkType.setText(parkPotInfo.getParkpotclassifyname());
            tvParkType.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(parkPotInfo.getParkpot_tag())) {
            tvParkpotTag.setVisibility(View.GONE);
        } else {
            tvParkpotTag.setVisibility(View.VISIBLE);
            tvParkpotTag.setText(parkPotInfo.getParkpot_tag());
        }
        if (!StringUtils.isEmpty(parkPotInfo.getUse_type())) {
            // use_type "0" hides the free-count and status views and shows only the total. "1", or
            // an empty value, uses setNormalView. Any other value shows "停车场接入中" and hides the
            // totals.
            if (parkPotInfo.getUse_type().equals("0")) {
                tvPlaygroundFreecount.setVisibility(View.GONE);
                ivPlaygroundSitStatus.setVisibility(View.GONE);
                ivPlaygroundSitStatus.setImageResource(R.drawable.map_blue);
                tvPlaygroundSitStatus.setVisibility(View.GONE);
                tvPlaygroundCwzt.setText("待接入停车场");
                tvPlaygroundCwzt.setVisibility(View.GONE);
                tvTotal.setVisibility(View.VISIBLE);
                tvTotalCount.setVisibility(View.VISIBLE);
            } else if (parkPotInfo.getUse_type().equals("1")) {
                setNormalView(parkPotInfo);
            } else {
                tvPlaygroundFreecount.setVisibility(View.GONE);
                ivPlaygroundSitStatus.setVisibility(View.GONE);
                ivPlaygroundSitStatus.setImageResource(R.drawable.yc_icon_chongzu);
                tvPlaygroundSitStatus.setVisibility(View.GONE);
                tvPlaygroundCwzt.setText("停车场接入中");
                tvPlaygroundCwzt.setVisibility(View.VISIBLE);
                tvTotal.setVisibility(View.GONE);
                tvTotalCount.setVisibility(View.GONE);
            }
        } else {
            setNormalView(parkPotInfo);
        }

        // A null or empty address shows "暂无地址".
        tvPlaygroundDesc.setText(parkPotInfo.getAddress() != null && !parkPotInfo.getAddress().equals("") ? parkPotInfo.getAddress() : "暂无地址");
        // The "" prefix keeps the count on the text overload of setText, not the resource-id one.
        tvTotalCount.setText("" + parkPotInfo.getTotalparklotcount());

        // With Baidu coordinates present, selectType 4 measures the distance from Global.mLocation
        // on the device, while other types use distance_local from the record. Without coordinates
        // the label reads "距此" and uses getDistance(). Double.valueOf throws NumberFormatException
        // for non-numeric coordinate text.
        if (!StringUtils.isEmpty(parkPotInfo.baidu_la) && !StringUtils.isEmpty(parkPotInfo.baidu_lo)) {
            if (selectType == 4) {
                LatLng latLng = new LatLng(Double.valueOf(parkPotInfo.baidu_la),
                        Double.valueOf(parkPotInfo.baidu_lo));
                // DistanceUtil returns metres as a double, and rounding gives whole metres. For
                // example, 1234.6 becomes 1235.
                long dis = Math.round(DistanceUtil.getDistance(Global.mLocation, latLng));
                int distance = Integer.parseInt(dis + "");
                tvLaunchNavi.setText("距我\r\n" + StringUtils.getDistance(distance));
            } else {
                tvLaunchNavi.setText("距我\r\n" + StringUtils.getDistance(parkPotInfo.getDistance_local()));
            }
        } else {
            tvLaunchNavi.setText("距此\r\n" + StringUtils.getDistance(parkPotInfo.getDistance()));
        }

        llLaunchNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are parsed only when tapped. A null value throws
                // NullPointerException and non-numeric text throws NumberFormatException, both at
                // click time.
                StaticUtils.showChoiceNaviWayTwo(new double[]{Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())}, parkPotInfo.getParkpotname(), getAttachActivity());
            }
        });

        if (!StringUtils.isEmpty(parkPotInfo.getIs_show_ad())) {
            if (parkPotInfo.getIs_show_ad().equals("1")) {
                // An empty ad title leaves the previous text in place while the view is still made
                // visible.
                if (!StringUtils.isEmpty(parkPotInfo.getAd_title())) {
                    tvGxhInfo.setText(parkPotInfo.getAd_title());
                }
                tvGxhInfo.setVisibility(View.VISIBLE);
            } else {
                tvGxhInfo.setVisibility(View.GONE);
            }
        } else {
            tvGxhInfo.setVisibility(View.GONE);
        }

        tvGxhInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address is DEFAULT_PARKPOTJJ with this record's parkpotid appended.
                Jump2WebBase("", Constants.DEFAULT_PARKPOTJJ + parkPotInfo.getParkpotid());
            }
        });

        // A new layout manager and adapter are created on every bind, replacing the previous ones
        // on the list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridParkBzAdapter = new GridParkBzAdapter(getContext());
        gridParkBzAdapter.setRecItemClick(new RecyclerItemCallback<String, SimpleRecBindingViewHolder<TagParkdetailTvBinding>>() {
            @Override
            public void onItemClick(int position, String model, int tag, SimpleRecBindingViewHolder<TagParkdetailTvBinding> holder) {
                super.onItemClick(position, model, tag, holder);
            }
        });
        // mVals is a shared field, so it is cleared first to stop labels from earlier records
        // piling up. StringTokenizer skips empty tokens, so "a,,b," yields "a" and "b".
        mVals.clear();
        StringTokenizer st = null;
        if (!StringUtils.isEmpty(parkPotInfo.getLABEL_TEXT())) {
            st = new StringTokenizer(parkPotInfo.getLABEL_TEXT(), ",");
            while (st.hasMoreElements()) {
                mVals.add(st.nextToken());//st.nextToken()会把最后分隔符后面的东西也取出来
            }
        }


        // With no labels the list collapses to height 0 and is hidden. Otherwise it gets a fixed
        // height of 45.
        if (mVals.size() == 0) {
            setFitHeight(rvParkBz, 0);
            rvParkBz.setVisibility(View.GONE);
        } else {
            setFitHeight(rvParkBz, 45);
            rvParkBz.setVisibility(View.VISIBLE);
        }
        gridParkBzAdapter.setData(mVals);
        rvParkBz.setLayoutManager(gridLayoutManager);
        rvParkBz.setAdapter(gridParkBzAdapter);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 3);
        rvTfsd.setLayoutManager(gridLayoutManager2);
        gridTfSdItemAdapter = new GridTfSdItemAdapter(getContext());
        gridTfSdItemAdapter.setRecItemClick(new RecyclerItemCallback<TfsdItem, SimpleRecBindingViewHolder<ItemGridTfsdBinding>>() {
            @Override
            public void onItemClick(int position, TfsdItem model, int tag, SimpleRecBindingViewHolder<ItemGridTfsdBinding> holder) {
                super.onItemClick(position, model, tag, holder);
            }
        });
        // tfsdItems is shared and cleared before refilling. Entries are added in the fixed order
        // workday, weekend, holiday, and any empty time value is skipped.
        tfsdItems.clear();

        if (!StringUtils.isEmpty(parkPotInfo.getWorkParkTime())) {
            TfsdItem gzr = new TfsdItem();
            gzr.setTfsdName("工作日");
            gzr.setTfsdValue(parkPotInfo.getWorkParkTime());
            tfsdItems.add(gzr);
        }
        if (!StringUtils.isEmpty(parkPotInfo.getWeekendParkTime())) {
            TfsdItem zm = new TfsdItem();
            zm.setTfsdName("周末");
            zm.setTfsdValue(parkPotInfo.getWeekendParkTime());
            tfsdItems.add(zm);
        }
        if (!StringUtils.isEmpty(parkPotInfo.getHolidayParkTime())) {
            TfsdItem jjr = new TfsdItem();
            jjr.setTfsdName("节假日");
            jjr.setTfsdValue(parkPotInfo.getHolidayParkTime());
            tfsdItems.add(jjr);
        }

        if (tfsdItems.size() == 0) {
            tvTfsdname.setVisibility(View.GONE);
        } else {
            tvTfsdname.setVisibility(View.VISIBLE);
        }

        gridTfSdItemAdapter.setData(tfsdItems);
        rvTfsd.setAdapter(gridTfSdItemAdapter);
        // The time-slot block collapses to height 0 when there are no entries. Otherwise it gets a
        // fixed height of 58.
        if (tfsdItems.size() == 0) {
            setFitHeight(rvTfsd, 0);
            llTimeRc.setVisibility(View.GONE);
        } else {
            setFitHeight(rvTfsd, 58);
            llTimeRc.setVisibility(View.VISIBLE);
        }
        // With a fee description, the inner scroll area is capped at 80dp. Without one it wraps
        // the placeholder text. Either way, the sliding panel's default height is re-measured from
        // llParkinfoParent after all the visibility changes above.
        if (!(parkPotInfo.getDescription() == null || parkPotInfo.getDescription().isEmpty())) {
            tvParkSfbz.setText(parkPotInfo.getDescription());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scNeiBuScroll.getLayoutParams();
            layoutParams.height = ViewUtil.dp2px(getContext(), 80);
            scNeiBuScroll.setLayoutParams(layoutParams);
            scrollLayout.setChild_default_height(ViewUtil.viewHeight(llParkinfoParent));
        } else {
            tvParkSfbz.setText("暂无收费标准");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scNeiBuScroll.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            scNeiBuScroll.setLayoutParams(layoutParams);
            scrollLayout.setChild_default_height(ViewUtil.viewHeight(llParkinfoParent));
        }

        // An empty telephone only hides the row. Click listeners bound by an earlier record stay
        // attached but cannot be reached while the row is hidden.
        if (!StringUtils.isEmpty(parkPotInfo.getTelephone())) {
            llMapPhone.setVisibility(View.VISIBLE);
            tvMapPhone.setText(parkPotInfo.getTelephone());
            llMapPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobileUtils.callDialPhone(getAttachActivity(), parkPotInfo.getTelephone());
                }
            });
            ivMapPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobileUtils.callDialPhone(getAttachActivity(), parkPotInfo.getTelephone());
                }
            });
        } else {
            llMapPhone.setVisibility(View.GONE);
        }

    }

}
