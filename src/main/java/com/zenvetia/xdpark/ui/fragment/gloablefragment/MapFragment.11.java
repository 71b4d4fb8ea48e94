package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import androidx.lifecycle.Observer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.GetStationListByGpsResponse;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.model.StationInfo;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListResponse;
import com.zenvetia.xdpark.utils.ListUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class MapFragment extends AppLayzFragment
        implements MyLocationManager.LocationListener, BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener,
        BaiduMap.OnMyLocationClickListener {

    public List<ParkPotInfo> parkPotInfos;
    public CountDownLatch latch;
    public List<ParkPotInfo> poiKeyWordList;
    public RequestViewModel requestViewModel;
    public HubInfo hubInfo_ByEvent;
    public int parkpotType;
    public String speak_keyword;
    public LatLng centerLoc;
    public String phoneNumber;
    public SearchPoiCustomInfo selPoiInfo;

    /**
     * Requests parks around a centre point and fills parkPotInfos, filtered by parkpotType. keywl
     * is not sent.
     */
    public final void getParkpotListByGps(LatLng latLng, int distance, String keywl) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("longitude_local", Global.mLocation.longitude);
        map.put("latitude_local", Global.mLocation.latitude);

        double lo, la;
        // With type 14 and a hub set, the search centres on the hub's Baidu coordinates and the
        // latLng argument is ignored.
        if (parkpotType == 14 && hubInfo_ByEvent != null) {
            lo = hubInfo_ByEvent.getBaidu_lo();
            la = hubInfo_ByEvent.getBaidu_la();
        } else {
            lo = latLng.longitude;
            la = latLng.latitude;
        }
        // LatLng takes latitude first. centerLoc records the centre actually sent, which may be
        // the hub's.
        centerLoc = new LatLng(la, lo);

        map.put("longitude", String.valueOf(lo));
        map.put("latitude", String.valueOf(la));
        map.put("distance", String.valueOf(distance));
        map.put("search_type", "1");

        switch (parkpotType) {
            case 0:
            case 3:
                // The setting is re-read from MMKV on each call, defaulting to "0". Only "1"
                // requests type "0"; any other value requests "2".
                Global.module_roadside = MMKVUtils.getString("module_roadside", "0");
                if (Global.module_roadside.equals("1")) {
                    map.put("parkpot_type", "0");
                } else {
                    map.put("parkpot_type", "2");
                }
                break;
            case 1:
            case 4:
                map.put("parkpot_type", "1");
                break;

            case 2:
            case 5:
            case 14:
                map.put("parkpot_type", "2");
                break;
            // Any other type sends no parkpot_type key at all.
            default:
                break;
        }

        // The map is cleared before the request, so old markers are gone even when the response
        // fails.
        clearMap();
        requestViewModel.getParkpotListByGps(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> BaseDto) {
                try {
                    if (BaseDto.getStatusCode().equals("0")) {
                        ParkPotInfoListResponse response = (ParkPotInfoListResponse) BaseDto.getData();

                        // 判断平台车位, 路边停车, 还是停车场
                        parkPotInfos.clear();
                        // A null list throws here. The catch swallows it, parkPotInfos stays
                        // empty, and the latch is still counted down.
                        if (response.getList().size() > 0) {
                            for (int i = 0; i < response.getList().size(); i++) {
                                ParkPotInfo parkPotInfo = response.getList().get(i);
                                // This filter repeats the request's parkpot_type choice on the
                                // client side. Types 0/3 keep everything. Types 1/4 keep only
                                // classify "01". Types 2/5/14 keep any non-empty classify other
                                // than "01", so entries with an empty classify are dropped.
                                if (parkpotType == 0 ||
                                        parkpotType == 3) {
                                    parkPotInfos.add(parkPotInfo);

                                } else if (parkpotType == 1 ||
                                        parkpotType == 4) {
                                    if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify()) &&
                                            parkPotInfo.getParkpotclassify().equals("01")) {
                                        parkPotInfos.add(parkPotInfo);
                                    }

                                } else if (parkpotType == 2 ||
                                        parkpotType == 5 ||
                                        parkpotType == 14) {
                                    if (!StringUtils.isEmpty(parkPotInfo.getParkpotclassify()) &&
                                            !parkPotInfo.getParkpotclassify().equals("01")) {
                                        parkPotInfos.add(parkPotInfo);
                                    }
                                }
                            }

                            ParkPotInfo recomendParkpot = null;
                            // A recommendation is only made for a spoken keyword. The field is
                            // replaced by the list that sortByFreecount returns, and its first
                            // entry is flagged.
                            if (!StringUtils.isEmpty(speak_keyword) && parkPotInfos != null && parkPotInfos.size() > 0) {
                                parkPotInfos = ListUtils.sortByFreecount(parkPotInfos);
                                // 把最优停车场排到第一个展示
                                parkPotInfos.get(0).setIs_tuijian(true);

                                int recomendIndex = -1;
                                if (selPoiInfo != null) {
                                    for (int i = 0; i < parkPotInfos.size(); i++) {
                                        if (parkPotInfos.get(i).getParkpotid().equals(selPoiInfo.getParkpotid())) {
                                            recomendIndex = i;
                                            recomendParkpot = parkPotInfos.get(i);
                                            break;
                                        }
                                    }
                                    if (recomendIndex != -1) {
                                        // Removed here so it is not listed twice when it is put
                                        // back at index 0 below.
                                        parkPotInfos.remove(recomendIndex);
                                    }
                                }
                            }

                            // The selected park goes first and is the only entry flagged. Example:
                            // sorted [A*, B, C] with C selected becomes [C*, A, B], and A loses
                            // its flag. If the selected park was already at index 0, the new head
                            // B is unflagged before it is reinserted.
                            if (recomendParkpot != null) {
                                if (parkPotInfos.size() > 0) {
                                    parkPotInfos.get(0).setIs_tuijian(false);
                                }

                                // 把选中的停车场插入到第一个展示
                                recomendParkpot.setIs_tuijian(true);
                                parkPotInfos.add(0, recomendParkpot);
                            }
                        }

                    } else if (BaseDto.getStatusCode().equals("-1")) {
                        // Only status "-1" is reported, and only when the host is an AppActivity.
                        // Every other non-zero status leaves the list untouched.
                        if (getActivity() instanceof AppActivity) {
                            ((AppActivity) getActivity()).CheckError(BaseDto);
                        }
                    } else if (BaseDto.getStatusCode().equals("-7")) {
                    } else if (BaseDto.getStatusCode().equals("-99")) {
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on success, error status and exception alike, so each response releases
                    // one count on a waiting latch. latch stays null when nothing waits.
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        });
    }

    /***
     * 地图 POI 列表
     */
    public final void getMapPoiList(LatLng latLng, int distance, String keywl) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("longitude_local", Global.mLocation.longitude);
        map.put("latitude_local", Global.mLocation.latitude);
        map.put("longitude", String.valueOf(latLng.longitude));
        map.put("latitude", String.valueOf(latLng.latitude));
        map.put("distance", String.valueOf(distance));
        map.put("type", keywl);
        setBtnViewByName(keywl);

        clearMap();
        requestViewModel.getMapPoiList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> BaseDto) {
                try {
                    if (BaseDto.getStatusCode().equals("0")) {
                        ParkPotInfoListResponse response = (ParkPotInfoListResponse) BaseDto.getData();

                        if (distance == -1) {
                            if (!StringUtils.isEmpty(response.getList())) {
                                MMKVUtils.putString("poikeywordList_" + keywl, JsonUtil.toJson(response.getList()));
                            }
                            // This return is still inside the try, so the finally block below
                            // counts the latch down. With distance -1 the call only caches the
                            // list in MMKV under "poikeywordList_" plus keywl, and poiKeyWordList
                            // is left as it was.
                            return;
                        }

                        poiKeyWordList.clear();
                        if (response.getList().size() > 0) {
                            for (int i = 0; i < response.getList().size(); i++) {
                                ParkPotInfo parkPotInfo = response.getList().get(i);
                                // Each POI gets a random UUID plus its type as its id. The same
                                // place therefore has a different id on every request.
                                parkPotInfo.setParkpotid(UUID.randomUUID() + parkPotInfo.getType());
                                // The "poi+" prefix keeps these entries apart from the plain codes
                                // used for parks ("01") and stations ("11") that share the same
                                // list type.
                                parkPotInfo.setParkpotclassify("poi+" + parkPotInfo.getType());
                                parkPotInfo.setParkpotname(parkPotInfo.getPoi_name());
                                poiKeyWordList.add(parkPotInfo);
                            }
                        }
                    } else if (BaseDto.getStatusCode().equals("-1")) {
                        if (getActivity() instanceof AppActivity) {
                            ((AppActivity) getActivity()).CheckError(BaseDto);
                        }
                    } else if (BaseDto.getStatusCode().equals("-7")) {
                    } else if (BaseDto.getStatusCode().equals("-99")) {
                    }
                } catch (Exception e) {
                } finally {
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        });
    }

    /**
     * 充电站
     */
    public final void getStationListByGps(LatLng latLng, int distance, String keywl) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("search_type", "1");

        // With distance -1 the centre is sent as "0.0" and no local position is sent. The result
        // is only cached under "stationList" and not shown.
        if (distance == -1) {
            map.put("longitude", "0.0");
            map.put("latitude", "0.0");
        } else {
            map.put("longitude_local", Global.mLocation.longitude);
            map.put("latitude_local", Global.mLocation.latitude);
            map.put("longitude", String.valueOf(latLng.longitude));
            map.put("latitude", String.valueOf(latLng.latitude));
        }

        map.put("distance", String.valueOf(distance));
        map.put("keyword", keywl);

        clearMap();

        requestViewModel.getStationListByGps(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> BaseDto) {
                try {
                    if (BaseDto.getStatusCode().equals("0")) {
                        GetStationListByGpsResponse response = (GetStationListByGpsResponse) BaseDto.getData();

                        if (distance == -1) {
                            if (!StringUtils.isEmpty(response.getList())) {
                                MMKVUtils.putString("stationList", JsonUtil.toJson(response.getList()));
                            }
                            return;
                        }

                        poiKeyWordList.clear();
                        if (response.getList().size() > 0) {
                            for (int i = 0; i < response.getList().size(); i++) {
                                StationInfo stationInfo = response.getList().get(i);

                                ParkPotInfo parkPotInfo = new ParkPotInfo();
                                parkPotInfo.setParkpotid(stationInfo.getStationid());
                                // Stations are converted to ParkPotInfo with classify "11", so
                                // they can share poiKeyWordList with POI entries.
                                parkPotInfo.setParkpotclassify("11");
                                parkPotInfo.setParkpotname(stationInfo.getStation_name());
                                parkPotInfo.setAddress(stationInfo.getStation_address());
                                parkPotInfo.setDescription(stationInfo.getDescription());
                                parkPotInfo.setFreecount(stationInfo.getFreecount());
                                parkPotInfo.setTotalparklotcount(stationInfo.getTotalparklotcount());
                                // The free and total counts are also copied as strings into the
                                // charge fields, next to the numeric ones above.
                                parkPotInfo.setCharge_freecount(String.valueOf(stationInfo.getFreecount()));
                                parkPotInfo.setCharge_totalcount(String.valueOf(stationInfo.getTotalparklotcount()));
                                parkPotInfo.setBaidulo(String.valueOf(stationInfo.getBaidulo()));
                                parkPotInfo.setBaidula(String.valueOf(stationInfo.getBaidula()));
                                parkPotInfo.setGcjlo(stationInfo.getGcjlo());
                                parkPotInfo.setGcjla(stationInfo.getGcjla());
                                parkPotInfo.setParkpotname_ev(stationInfo.getParkpotname_ev());

                                parkPotInfo.setDistance_local(stationInfo.getDistance_local());
                                parkPotInfo.setDistance(stationInfo.getDistance());
                                parkPotInfo.setCharge_rule(stationInfo.getCharge_rule());
                                parkPotInfo.setChargeparkpot_type(stationInfo.getParkpottype());
                                parkPotInfo.setFast_free(stationInfo.getFast_free());
                                parkPotInfo.setSlow_free(stationInfo.getSlow_free());
                                parkPotInfo.setFast_total(stationInfo.getFast_total());
                                parkPotInfo.setSlow_total(stationInfo.getSlow_total());

                                poiKeyWordList.add(parkPotInfo);
                            }
                        }

                    } else if (BaseDto.getStatusCode().equals("-1")) {
                        if (getActivity() instanceof AppActivity) {
                            ((AppActivity) getActivity()).CheckError(BaseDto);
                        }
                    } else if (BaseDto.getStatusCode().equals("-7")) {
                    } else if (BaseDto.getStatusCode().equals("-99")) {
                    }
                } catch (Exception e) {
                } finally {
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        });
    }

    /**
     * Sends an empty parameter map and caches the result under the same "stationList" key as the
     * distance -1 station call. It never touches the latch, so a waiting thread is not released by
     * this call.
     */
    public final void getStationListAll() {
        HashMap<String, Object> map = new HashMap<>();
        requestViewModel.getStationListAll(map).observe(this, new Observer<BaseDto<Object>>() {
                    @Override
                    public void onChanged(BaseDto<Object> BaseDto) {
                        try {
                            if (BaseDto.getStatusCode().equals("0")) {
                                GetStationListByGpsResponse response = (GetStationListByGpsResponse) BaseDto.getData();
                                if (!StringUtils.isEmpty(response.getList())) {
                                    MMKVUtils.putString("stationList", JsonUtil.toJson(response.getList()));
                                }
                            } else if (BaseDto.getStatusCode().equals("-1")) {
                                if (getActivity() instanceof AppActivity) {
                                    ((AppActivity) getActivity()).CheckError(BaseDto);
                                }
                            } else if (BaseDto.getStatusCode().equals("-7")) {

                            } else if (BaseDto.getStatusCode().equals("-99")) {

                            }
                        } catch (Exception e) {
                        }
                    }
                }
        );
    }

}
