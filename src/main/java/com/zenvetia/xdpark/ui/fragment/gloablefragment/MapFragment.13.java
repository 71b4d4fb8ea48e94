package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.baidu.mapapi.map.BaiduMap;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.ScreenUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.lib_common.widget.scroll.content.ContentScrollView;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout;
import com.zenvetia.lib_common.widget.scrolllayout.ScrollXRecyclerView;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.FragmentMapLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.ui.adapter.map.ParkListAdapter;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MarkerManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.MyItem;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.ClusterManager;
import com.zenvetia.xdpark.utils.maputils.clusterutil.clustering.view.ParkClusterRenderer;
import com.zenvetia.xdpark.widget.MapPoiHeaderView;
import com.zenvetia.xdpark.widget.ZoomControlView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapFragment extends AppLayzFragment implements
        MyLocationManager.LocationListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener ,
        BaiduMap.OnMapTouchListener, BaiduMap.OnMyLocationClickListener
{
    //<editor-fold desc="v层">
    public ContentScrollView includeResultInfo;
    public FragmentMapLayoutBinding fragmentMapLayoutBinding;
    public ClusterManager<MyItem> mClusterManager;
    public MarkerManager mMarkerManager;
    public ParkClusterRenderer<MyItem> mClusterRenderer;
    public BaiduMap mMap;
    public List<MyItem> items;
    public List<ParkPotInfo> displayParkPotInfoList;
    public boolean isClickParkMarker;

    public MapPoiHeaderView mapPoiHeaderView;
    /**
     * This is the list peek height in pixels: a dp height converted to pixels plus 1.
     */
    public int extOffsetForList;
    public int selectType;
    public ParkListAdapter parkListAdapter;
    public ZoomControlView zoomControlView;
    public float map_zoom_default = 17;
    public ImageView ivLookMore;
    public LinearLayout llMapRightBottom;
    public LinearLayout llRightbtn;
    public ScrollXRecyclerView recyclerMapPlayground;
    public ScrollLayout scrollLayout;
    public boolean move;

    public List<ParkPotInfo> selTypeParkPotInfoList;
    public ParkPotInfo selParkPot;
    public ParkPotInfo usertypeParkPot;
    public String strNaviOrYy;
    public String speak_keyword;
    public Map<String, String> navMap;//反选

    /**
     * 语音播报辅助助手
     */
    public int speakCount = 0;

    /**
     * Voice steps set in this class are 1 and 2 from dealSpeakers, 1001 and 1002 from
     * dealSpeakersUserType, and 0 after clearVioce.
     */
    public int step;
    public String session_id;
    public String intent_name;

    /**
     * 入场时间
     */
    public ArrayList<String> rvTimeList;
    public String rvSelTime;
    public ArrayList<VehicleInfo> rzVehicleInfoList;
    public  boolean isCancelSpeak;

    //</editor-fold>

    /**
     * 播放提示音
     */
    public final void dealSpeakers()
    {
        String text = "";
        // A null or empty list returns without changing step or speaking.
        if (StringUtils.isEmpty(displayParkPotInfoList)) return;

        if (displayParkPotInfoList.size() == 1)
        {
            // With one result the only park is chosen and navigation starts at step 1. The prompt
            // text stays empty but is still passed to speakByBaidu.
            selParkPot = displayParkPotInfoList.get(0);
            gotoNavigation();
            step = 1;
        }
        else if (displayParkPotInfoList.size() < 3)
        {
            // With two results both names are read, and step 2 waits for the user to pick one.
            text = "已为您推荐\n" + displayParkPotInfoList.get(0).getParkpotname() + "\n"
                    + displayParkPotInfoList.get(1).getParkpotname() + "停车场，请选择第几个?";
            if (text.length() > 60)
            {
                text = "已为您找到" + displayParkPotInfoList.size() + "条数据，请选择第几个?";
            }
            step = 2;
            BusFactory.getBus().post(new EventCenter(30011, "试试说“第一个”"));
        }
        else
        {
            BusFactory.getBus().post(new EventCenter(30011, "试试说“第一个”"));

            text = "已为您推荐\n" + displayParkPotInfoList.get(0).getParkpotname() + "\n"
                    + displayParkPotInfoList.get(1).getParkpotname() + "\n"
                    + displayParkPotInfoList.get(2).getParkpotname() + "停车场，请选择第几个?";

            // Only the first three names are read, however long the list. A prompt over 60
            // characters becomes a count instead, so five results read "已为您找到5条数据，请选择第几个?".
            if (text.length() > 60)
            {
                text = "已为您找到" + displayParkPotInfoList.size() + "条数据，请选择第几个?";
            }

            step = 2;
        }
        setStep(step);

        speakByBaidu(text);
        // If the result card is open, the marker-click flag is cleared and the list is shown
        // again.
        if (includeResultInfo.getVisibility() == View.VISIBLE)
        {
            isClickParkMarker = false;
            showScrollLayoutForList();
        }
    }

    /**
     * This follows the same flow as dealSpeakers for selTypeParkPotInfoList. It uses steps 1001
     * and 1002 and stores a single result in usertypeParkPot.
     */
    public final void dealSpeakersUserType()
    {
        String text = "";
        if (StringUtils.isEmpty(selTypeParkPotInfoList)) return;
        if (selTypeParkPotInfoList.size() == 1)
        {
            usertypeParkPot = selTypeParkPotInfoList.get(0);
            gotoNavigation();
            step = 1001;
        }
        else if (selTypeParkPotInfoList.size() < 3)
        {
            strNaviOrYy = "请问需要前往第几个?";
            text = "已为您推荐\n" + selTypeParkPotInfoList.get(0).getParkpotname() + "\n"
                    + selTypeParkPotInfoList.get(1).getParkpotname() + "，" + strNaviOrYy;
            if (text.length() > 60)
            {
                text = "已为您找到" + selTypeParkPotInfoList.size() + "条数据,请选择第几个?";
            }
            BusFactory.getBus().post(new EventCenter(30011, "试试说“第一个”"));
            step = 1002;
        }
        else
        {
            strNaviOrYy = "请问需要前往第几个?";

            BusFactory.getBus().post(new EventCenter(30011, "试试说“第一个”"));

            text = "已为您推荐\n" + selTypeParkPotInfoList.get(0).getParkpotname() + "\n"
                    + selTypeParkPotInfoList.get(1).getParkpotname() + "\n"
                    + selTypeParkPotInfoList.get(2).getParkpotname() + "，" + strNaviOrYy;
            if (text.length() > 60)
            {
                text = "已为您找到" + selTypeParkPotInfoList.size() + "条数据,请选择第几个?";
            }
            step = 1002;
        }
        setStep(step);

        speakByBaidu(text);
        if (includeResultInfo.getVisibility() == View.VISIBLE)
        {
            isClickParkMarker = false;
            showScrollLayoutForList();
        }

    }

    /**
     * 播报辅助
     * 语音播放方案
     *
     * @param text 要播放的文本
     */

    public final void speakByBaidu(String text)
    {
        if (MMKVUtils.getBoolean("is_over", false)) return;

        // The bdnavtts path only forwards the text. It does not store speakstr, and it does not
        // touch is_over or the miss counter.
        if (MMKVUtils.getBoolean("bdnavtts", false))
        {
            BusFactory.getBus().post(new EventCenter(20010, text));
        }
        else
        {
            MMKVUtils.putString("speakstr", text);
            if (getActivity() != null && getActivity() instanceof AppActivity)
            {
                ((AppActivity) getActivity()).setDealSkill(false);
            }
            if (text.contains("好的,有事请再呼唤我") || text.contains("未找到在停的停车场业务") || text.contains("请求超时,请稍后再试") || text.contains("该停车场未开启提前支付，无法支付") || text.contains("您未安装") || text.contains("由于没有经纬度值，无法导航") || text.contains("已为您关闭导航,有事请再呼唤我"))
            {
                // Once is_over is set, every later speakByBaidu call returns at the first check.
                // clearVioce also sets it, so speech stays off until something clears the flag.
                MMKVUtils.putBoolean("is_over", true);
            }
            else if (text.equals("真抱歉，我没听懂呢，您能说的具体一点吗？"))
            {
                // speakCount counts the not-understood replies since the last setClearSpeakCount.
                if (speakCount > 1)
                {
                    finishByBaidu();
                }
                // After finishByBaidu resets the counter to 0, this increment leaves it at 1. The
                // first run of misses therefore ends the session on the third one: 0 becomes 1, 1
                // becomes 2, and then 2 triggers the finish.
                setSpeakCount(++speakCount);
            }
            // These two events still go out after the closing phrases or finishByBaidu have set
            // is_over, so the closing text itself is still spoken.
            BusFactory.getBus().post(new EventCenter(20020));
            BusFactory.getBus().post(new EventCenter<String>(20010, text));
        }

    }

    /**
     * This resets the field and the value held through setSpeakCount together, so the two stay
     * equal.
     */
    public final void setClearSpeakCount()
    {
        speakCount = 0;
        setSpeakCount(0);
    }

    public final void finishByBaidu()
    {
        clearVioce();
        BusFactory.getBus().post(new EventCenter(20009));
    }

    public final void clearVioce()
    {
        // Map controls and clustering are restored only when the result card is hidden. Clustering
        // is on only for selectType 1 and 3.
        if (includeResultInfo.getVisibility() == View.GONE)
        {
            llRightbtn.setVisibility(View.VISIBLE);
            llMapRightBottom.setVisibility(View.VISIBLE);
            zoomControlView.setVisibility(View.VISIBLE);
            ivLookMore.setVisibility(View.VISIBLE);
            if (mClusterRenderer != null)
            {
                if (selectType == 1 || selectType == 3)
                {
                    mClusterRenderer.setCluster(true);
                }
                else
                {
                    mClusterRenderer.setCluster(false);
                }
            }
        }

        // This ends the voice session. Later speakByBaidu calls stay silent, and keyword, query,
        // session, intent, miss count and step all go back to empty or 0.
        MMKVUtils.putBoolean("is_over", true);
        speak_keyword = "";
        XdParkApp.getInstance().setStrquery("");
        if (getActivity() != null && getActivity() instanceof AppActivity)
        {
            ((AppActivity) getActivity()).setDealSkill(false);
        }
        session_id = "";
        intent_name = "";
        setClearSpeakCount();
        step = 0;
        setStep(step);
    }


    public final void stopDdSpotMarkerView()
    {
        fragmentMapLayoutBinding.includeMap.spotMarkerView.stopLoadingAnima();
        // transactionAnimWithMarker is called again below. The ripple starts only from the end
        // callback of the animator that call returns.
        if(fragmentMapLayoutBinding.includeMap.spotMarkerView.transactionAnimWithMarker() == null) return;
        fragmentMapLayoutBinding.includeMap.spotMarkerView.transactionAnimWithMarker().addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fragmentMapLayoutBinding.includeMap.spotMarkerView.startRippleAnima();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 车牌选择
     */

    public final void refreshBindVehicle()
    {
        if (StringUtils.isEmpty(rzVehicleInfoList)) return;
        // Each vehicle becomes a ParkPotInfo carrying only plate number and plate type, so the
        // shared list adapter can show it under tag 3.
        List<ParkPotInfo> parkPotInfoList = new ArrayList<>();
        for (VehicleInfo vehicleInfo : rzVehicleInfoList)
        {
            ParkPotInfo parkPotInfo = new ParkPotInfo();
            parkPotInfo.setPlate_no(vehicleInfo.getPlate_no());
            parkPotInfo.setPlate_type(vehicleInfo.getPlate_type());
            parkPotInfoList.add(parkPotInfo);
        }

        if (parkListAdapter != null)
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
            // Each row takes 85 dp. Two vehicles give a list height of 170 dp plus 1 px and a
            // bottom margin of 85*2 + 4*2 = 178 dp. Dragging is turned off while choosing.
            extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 85 * rzVehicleInfoList.size()) + 1;
            layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), 85 * rzVehicleInfoList.size() + 4 * rzVehicleInfoList.size());
            llMapRightBottom.setLayoutParams(layoutParams);
            scrollLayout.setDraggable(false);
            scrollLayout.setChild_default_height(extOffsetForList);

            parkListAdapter.setTag(3);
            parkListAdapter.setData(parkPotInfoList);
            parkListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 入场时间选择
     */

    public final void refreshRvTime()
    {
        // An empty list returns before anything is shown or spoken. A null adapter skips only the
        // list layout; the time is still preselected and spoken.
        if (StringUtils.isEmpty(rvTimeList)) return;
        List<ParkPotInfo> parkPotInfoList = new ArrayList<>();
        for (String string : rvTimeList)
        {
            ParkPotInfo parkPotInfo = new ParkPotInfo();
            parkPotInfo.setRevastion_time(string);
            parkPotInfoList.add(parkPotInfo);
        }
        if (parkListAdapter != null)
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
            // The height uses the same 85 dp per row as the vehicle list, with tag 4.
            extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 85 * rvTimeList.size()) + 1;
            layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), 85 * rvTimeList.size() + 4 * rvTimeList.size());
            llMapRightBottom.setLayoutParams(layoutParams);
            scrollLayout.setDraggable(false);
            scrollLayout.setChild_default_height(extOffsetForList);

            parkListAdapter.setTag(4);
            parkListAdapter.setData(parkPotInfoList);
            parkListAdapter.notifyDataSetChanged();
        }
        // The first time is preselected and announced by the hour only. A value in "MM-dd HH:mm"
        // form is cut to "HH:mm" and split, so "14:30" is read as 14.
        String time = DateUtils.convertFormat(rvTimeList.get(0), "MM-dd HH:mm", "HH:mm");
        String mhHH = time.split(":")[0];
        rvSelTime = rvTimeList.get(0);
        isCancelSpeak = false;
        BusFactory.getBus().post(new EventCenter(30011, "试试说“确认”"));

        speakByBaidu("已为您预约" + mhHH + "点入场，是否确认？如需要变更请选择以下时间点。");

    }

    /**
     * 结果展示
     *
     * @param parkPotInfoList
     */
    public final void refreshParkPotInfo(List<ParkPotInfo> parkPotInfoList)
    {
        //滑动->移动状态
        if (scrollLayout.getCurrentStatus() != 0)
        {
            // The sliding panel is put back to status 0 before the new results are laid out.
            move(0);
            scrollLayout.toggle(0);
        }
        //***大屏状态重置
        clearStatus();

        // In search mode the list gets a header built from these results; otherwise any existing
        // header is removed.
        if(isSearchTag())
        {
            if(parkListAdapter != null)
            {
                parkListAdapter.setShowHeadView(true);
            }
            addMapPoiHeaderView(parkPotInfoList);
        }
        else
        {
            if(mapPoiHeaderView!= null)
            {
                recyclerMapPlayground.removeHeaderView(mapPoiHeaderView);
            }
            if(parkListAdapter != null)
            {
                parkListAdapter.setShowHeadView(false);
            }
        }

        if (parkPotInfoList != null && parkPotInfoList.size() > 0)
        {
            //当前地图中的标注
            showRecommedInfoWindow(parkPotInfoList);

            if (parkListAdapter != null)
            {
                if (selectType == 2)
                {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
                    // This local float is in dp, while the field this.extOffsetForList holds
                    // pixels plus 1. The bottom margin is the list height plus 4 dp. Three results
                    // while searching give 226 + 204 = 430 dp of list and a 434 dp margin.
                    float extOffsetForList = parkPotInfoList.size() > 1 ? 226 : 132;
                    if(isSearchTag())
                    {
                        extOffsetForList += 204;
                    }
                    this.extOffsetForList = ScreenUtils.dpToPxInt(getContext(), extOffsetForList) + 1;
                    layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), extOffsetForList + 4);
                    llMapRightBottom.setLayoutParams(layoutParams);
                    scrollLayout.setChild_default_height(this.extOffsetForList);

                    parkListAdapter.setTag(1);
                }
                else if (selectType == 3)
                {
                    // 414 dp is the 210 dp card plus the same 204 dp search header used for
                    // selectType 2.
                    float extOffsetForList_ = isSearchTag() ? 414 : 210;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
                    this.extOffsetForList = ScreenUtils.dpToPxInt(getContext(), extOffsetForList_) + 1;
                    layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), extOffsetForList_ + 4);
                    llMapRightBottom.setLayoutParams(layoutParams);
                    scrollLayout.setChild_default_height(this.extOffsetForList);
                    parkListAdapter.setTag(2);
                }
                else if (selectType == 4)
                {
                    float extOffsetForList ;
                    if (navMap != null && navMap.size() > 0)
                    {
                        //反选
                        if (navMap.containsKey("PARK") || navMap.containsKey("TCC"))
                        {
                            extOffsetForList = 121;
                            parkListAdapter.setTag(5);
                        } else if (navMap.containsKey("SLEEP"))//住宿
                        {
                            extOffsetForList = 121;
                            parkListAdapter.setTag(7);
                        }  else if (navMap.containsKey("EAT"))//美食
                        {
                            extOffsetForList = 121;
                            parkListAdapter.setTag(6);
                        } else if (navMap.containsKey("SHOP"))//购物
                        {
                            extOffsetForList = 121;
                            parkListAdapter.setTag(8);
                        } else if (navMap.containsKey("NAV"))//导航
                        {
                            parkListAdapter.setTag(9);
                            extOffsetForList = 150;
                        } else
                        {
                            extOffsetForList = 150;
                            parkListAdapter.setTag(9);
                        }
                    } else
                    {
                        if (isSearchTag())
                        {
                            parkListAdapter.setTag(10);
                            extOffsetForList = 148;
                        } else
                        {
                            extOffsetForList = 121;
                            parkListAdapter.setTag(5);
                        }
                    }
                    if(isSearchTag())
                    {
                        // The search header adds 165 dp to whichever height was picked above. Tag
                        // 10 gives 148 + 165 = 313 dp.
                        extOffsetForList += 165;
                    }

                    this.extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 1 * extOffsetForList) + 1;
                    scrollLayout.setChild_default_height(this.extOffsetForList);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
                    layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), (int) (1 * (extOffsetForList + 4)));
                    llMapRightBottom.setLayoutParams(layoutParams);
                }
                else
                {
                    // A spoken keyword hides the look-more button and uses tag 5; otherwise tag -1
                    // is used.
                    if (!StringUtils.isEmpty(speak_keyword))
                    {
                        ivLookMore.setVisibility(View.GONE);
                        parkListAdapter.setTag(5);
                        scrollLayout.setDraggable(true);
                    }
                    else
                    {
                        ivLookMore.setVisibility(View.VISIBLE);
                        parkListAdapter.setTag(-1);
                        scrollLayout.setDraggable(true);

                    }

                    // This is true only when the first result has a classify name and a tag,
                    // can_vip and is_agreement are "1", and is_share is "2".
                    boolean taotc = !StringUtils.isEmpty(parkPotInfoList.get(0).getParkpotclassifyname()) &&
                            !StringUtils.isEmpty(parkPotInfoList.get(0).getCan_vip()) && parkPotInfoList.get(0).getCan_vip().equals("1") &&
                            !StringUtils.isEmpty(parkPotInfoList.get(0).getIs_agreement()) && parkPotInfoList.get(0).getIs_agreement().equals("1") &&
                            !StringUtils.isEmpty(parkPotInfoList.get(0).getIs_share()) && parkPotInfoList.get(0).getIs_share().equals("2") && !StringUtils.isEmpty(parkPotInfoList.get(0).getParkpot_tag());
                    float extOffsetForList = 226;

                    if (taotc)
                    {
                        if (isSearchTag())
                        {
                            extOffsetForList = 186;
                        }
                    }
                    else
                    {
                        extOffsetForList = 154;
                    }
                    // A classify name or a tag replaces the height picked above with 198 dp, or
                    // with 158 dp when searching, before the 165 dp search addition.
                    if (!StringUtils.isEmpty(parkPotInfoList.get(0).getParkpotclassifyname()) || !StringUtils.isEmpty(parkPotInfoList.get(0).getParkpot_tag()))
                    {
                        extOffsetForList = isSearchTag() ? 158 : 198;
                    }
                    if(isSearchTag())
                    {
                        extOffsetForList += 165;
                    }

                    // This also refreshes Global.module_ev from MMKV. With the EV module on and
                    // is_charge "1", the card grows by 30 dp: 158 + 165 + 30 = 353 dp in search,
                    // with a 357 dp margin.
                    if ((Global.module_ev = MMKVUtils.getString("module_ev", "0")).equals("1") && !StringUtils.isEmpty(parkPotInfoList.get(0).getIs_charge()))
                    {
                        extOffsetForList = (parkPotInfoList.get(0).getIs_charge().equals("1") ? extOffsetForList + 30 : extOffsetForList);
                    }

                    this.extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 1 * extOffsetForList) + 1;
                    scrollLayout.setChild_default_height(this.extOffsetForList);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();

                    layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), (int) (1 * (extOffsetForList + 4)));
                    llMapRightBottom.setLayoutParams(layoutParams);
                }

                //滑动置顶
                recyclerMapPlayground.scrollToPosition(0);
                //适配
                parkListAdapter.setData(parkPotInfoList);
            }
        }
        else
        {
            if (mMap != null && mMarkerManager != null)
            {
                // With no results in search mode, all cluster items are added back and
                // reclustered, and the info window is hidden.
                if (mClusterManager != null && isSearchTag())
                {
                    mClusterManager.addItems(items);
                    mClusterManager.cluster();
                    mClusterManager.hideInfoWindow();
                }
            }
            if (parkListAdapter != null)
            {
                // The 134 dp header-only height is applied only when searching with a header
                // present; otherwise the adapter data is left as it was.
                if (isSearchTag() && recyclerMapPlayground.getHeaderCount() > 0)
                {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapRightBottom.getLayoutParams();
                    this.extOffsetForList = ScreenUtils.dpToPxInt(getContext(), 134) + 1;
                    layoutParams.bottomMargin = ViewUtil.dp2px(getAttachActivity(), 134 + 4.0F);
                    llMapRightBottom.setLayoutParams(layoutParams);
                    scrollLayout.setChild_default_height(this.extOffsetForList);

                    //滑动置顶
                    recyclerMapPlayground.scrollToPosition(0);
                    //适配
                    parkListAdapter.setData(parkPotInfoList);
                }
            }

        }

        // An open result card zooms to 18; otherwise the map uses map_zoom_default, which is 17
        // unless reassigned.
        if (includeResultInfo.getVisibility() == View.VISIBLE)
        {
            changeMapZoom(18);
        }
        else
        {
            changeMapZoom(map_zoom_default);
        }


    }

}
