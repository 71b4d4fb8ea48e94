package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.async.WeakAsyncTask;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.FragmentMapLayoutBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.HubInfo;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.net.bean.GetMapPoiTypeListResponse;
import com.zenvetia.xdpark.net.bean.MapPoiTypeInfo;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListByNameResponse;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.activity.reservation.ReservaParkMapActivity;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapFragment extends AppLayzFragment
	implements MyLocationManager.LocationListener,BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener, BaiduMap.OnMapTouchListener,
		BaiduMap.OnMyLocationClickListener
{
	public Map<String,String> navMap;
	public Map<String,String> judgeMap;
	public Map<String,String> choseMap;
	public Map<String,String> openMap;
	public int step;
	public String rvSelTime;
	public String rvHphm;
	public String rvHpzl;
	public ParkPotInfo selParkPot;

	public boolean isPoiSearch;
	public ArrayList<VehicleInfo> vehicleInfoList;
	public int parkpotType;

	public FragmentMapLayoutBinding fragmentMapLayoutBinding;
	public RequestViewModel requestViewModel;

	public String centerAddress;
	public LatLng centerLoc;
	public String phoneNumber;
	public String preCenterAddress;
	public LatLng preCenterLoc;
	public float MAP_ZOOM_LIST = 17.0F;
	public float map_zoom_default = 17.0F;
	public int selectType;

	/**
	 * The map view and navigation setup run on the background thread. Message 0 is posted before
	 * the work and message 1, carrying the result, after it.
	 */
	public class InitMapDataAsyncTask extends WeakAsyncTask<String, Integer, Bundle, Handler> {

		public InitMapDataAsyncTask(Context context, Handler handler) {
			super(context, handler);
		}
		@Override
		public void onPreExecute(Handler target) {
			target.obtainMessage(0).sendToTarget();
		}
		@Override
		public Bundle doInBackground(Handler target, String... paths) {
			initMapView();
			initBaiduNavi();

			return success();
		}
		@Override
		public void onPostExecute(Handler target, Bundle result) {
			target.obtainMessage(1, result).sendToTarget();
		}
		@Override
		public void onCancelled(Handler target, Bundle result) {

		}
	}

	/**
	 * This is static and holds the fragment only weakly, so queued messages do not keep the
	 * fragment alive. Messages that arrive after the fragment is collected are ignored.
	 */
	public static class MapHandler extends UIHandler<MapFragment> {

		public MapHandler(MapFragment context) {
			super(context);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);

			MapFragment context = weakReference.get();
			if (context != null) {
				switch (msg.what) {
					case 7:
						context.hideWaitDialog();

						// isRunning is cleared before the list is bound, so work started during
						// binding is not blocked.
						context.isRunning = false;
						context.bindParkPotInfoList();

						break;
				}
			}
		}
	}



	public final boolean isCarAuthor() {
		return false;
	}

	public int selectIndex;
	public HubInfo hubInfo_ByEvent;
	public String keyword;
	/**
	 * Needs hubInfo_ByEvent, otherwise it only shows a tip. hubParkPotList is reset to an empty
	 * list and then replaced from the cached "hubparkinfos" JSON when that string is non-empty.
	 */
	public final void dealHubParkData() {
		if(hubInfo_ByEvent==null){
			showTipDialog(3,"未获取到枢纽信息!");
			return;
		}
		String strhubparkinfos= MMKVUtils.getString("hubparkinfos","");
		hubParkPotList = new ArrayList<>();
		if(strhubparkinfos!=null&&!strhubparkinfos.isEmpty()){
			// A present cache replaces the empty list, so hubParkPotList is never left null after
			// the hub check passes.
			hubParkPotList = (List<ParkPotInfo>) JsonUtil.json2Any(strhubparkinfos,new TypeToken< List<ParkPotInfo>>() {}.getType());
		}

		setBtnView(1);
		selectType = 1;
		parkpotType = 14;
		map_zoom_default = MAP_ZOOM_LIST;
		isPoiSearch = true;
		centerLoc = new LatLng(hubInfo_ByEvent.getBaidu_la(),hubInfo_ByEvent.getBaidu_lo());
		fragmentMapLayoutBinding.includeMap.tvMapSearch.setText(keyword);
		centerAddress = keyword;

		// The hub centre is saved as the previous centre as well, so later code that restores the
		// previous centre returns to the hub.
		preCenterLoc = centerLoc;
		preCenterAddress = centerAddress;
		showScrollLayoutForList();
		getAroundParks(centerLoc);

	}

	public final List<MapPoiTypeInfo> top_list = new ArrayList<>();
	public final List<MapPoiTypeInfo> more_list = new ArrayList<>();
	public final void getMapPoiTypeList() {
		Map<String, Object> map = new HashMap<>();
		map.put("mobilenum", phoneNumber);
		requestViewModel.getMapPoiTypeList(map).observe(this, new Observer<BaseDto<Object>>() {
			@Override
			public void onChanged(BaseDto<Object> result) {
				try {
					// Both lists are emptied before the status check, so any non-zero status
					// leaves them empty.
					top_list.clear();
					more_list.clear();
					if (result.getStatusCode().equals("0")) {
						GetMapPoiTypeListResponse getVehicleListResponse = (GetMapPoiTypeListResponse) result.getData();
						if (getVehicleListResponse != null) {
							if (!StringUtils.isEmpty(getVehicleListResponse.getTop_list())) {
								top_list.addAll(getVehicleListResponse.getTop_list());
							}
							if (!StringUtils.isEmpty(getVehicleListResponse.getMore_list())) {
								more_list.addAll(getVehicleListResponse.getMore_list());
							}

						}
					} else if (result.getStatusCode().equals("-1")) {
						if (getActivity() instanceof AppActivity) {
							((AppActivity) getActivity()).CheckError(result);
						}
					} else if (result.getStatusCode().equals("-7")) {
					} else if (result.getStatusCode().equals("-99")) {
					}
				} catch (Exception ex) {
				}finally {
					// This runs after success, after an error status and after a swallowed
					// exception, so the top menu is always rebuilt. When selectIndex is -1, the
					// button state is left unchanged.
					setMenuTopView();
					if(selectIndex==-1) return;
					setBtnView(selectIndex);
				}
			}
		});
	}

	public final List<SearchPoiCustomInfo> searchPoiCustomInfoList = new ArrayList<>();
	public final void getParkpotListByName(String keyword) {
		// The server name search runs only when navMap holds a non-empty "TCC" entry. Otherwise
		// only the local keyword search runs, with an emptied custom list.
		if (navMap != null && navMap.containsKey("TCC") && !StringUtils.isEmpty(navMap.get("TCC"))) {
			Map<String, Object> map = new HashMap<>();
			map.put("mobilenum", phoneNumber);
			map.put("parkpot_name", keyword);
			map.put("search_type", "2");
			requestViewModel.getParkpotListByName(map).observe(this, new Observer<BaseDto<Object>>() {
				@Override
				public void onChanged(BaseDto<Object> result) {
					if (result.getStatusCode().equals("0")) {
						ParkPotInfoListByNameResponse parkPotInfoListResponse = (ParkPotInfoListByNameResponse) result.getData();
						searchPoiCustomInfoList.clear();
						if (parkPotInfoListResponse.getList().size() > 0) {
							ParkPotInfo parkPotInfo;
							for (int i = 0; i < parkPotInfoListResponse.getList().size(); i++) {
								parkPotInfo = (ParkPotInfo) parkPotInfoListResponse.getList().get(i);
								// Baidu coordinates arrive as strings and must be numeric, because
								// parseDouble throws here and nothing catches it.
								searchPoiCustomInfoList.add(new SearchPoiCustomInfo(new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo())), parkPotInfo.getParkpotname(), parkPotInfo.getAddress(), parkPotInfo.getParkpotname(), parkPotInfo.getAddress(),
										parkPotInfo.getParkpotid(), true));

							}
						}
					}
					// The local keyword search runs whatever the server status is. The server
					// results are replaced only on status "0", so after a failure the previous
					// search's results are kept.
					searchSpeckKeyPOI(keyword);
				}
			});
		} else {
			searchPoiCustomInfoList.clear();

			searchSpeckKeyPOI(keyword);
		}
	}



	public boolean isRunning;

	public final void getParkpotListByGps() {
		Map<String, Object> map = new HashMap<>();
		map.put("mobilenum", "13000000000");
		map.put("longitude", String.valueOf(0.0));
		map.put("latitude", String.valueOf(0.0));
		map.put("distance", "-1");
		map.put("search_type", "1");
		requestViewModel.getParkpotListByGps2(map).observe(this, new Observer<BaseDto<Object>>() {
			@Override
			public void onChanged(BaseDto<Object> result) {
				try {
				if (result.getStatusCode().equals("0")) {
					ParkPotInfoListResponse parkPotInfoListResponse = (ParkPotInfoListResponse) result.getData();

					if (parkPotInfoListResponse.getList().size() > 0) {
						// The cached "parkpotList" is overwritten only by a non-empty list, so an
						// empty response keeps the previous cache. getParkListAll writes the same
						// key.
						MMKVUtils.putString("parkpotList", JsonUtil.toJson(parkPotInfoListResponse.getList()));
					}
				} else if (result.getStatusCode().equals("-1")) {
				} else if (result.getStatusCode().equals("-7")) {
				} else if (result.getStatusCode().equals("-99")) {

				}
				} catch (Exception ex) {

				}
			}
		});

	}
	public final void getParkListAll() {
		HashMap<String, Object> map = new HashMap<>();
		requestViewModel.getParkListAll(map).observe(this, new Observer<BaseDto<Object>>() {
			@Override
			public void onChanged(BaseDto<Object> result) {
				try {
					if (result.getStatusCode().equals("0")) {
						ParkPotInfoListResponse parkPotInfoListResponse = (ParkPotInfoListResponse) result.getData();

						if (parkPotInfoListResponse.getList().size() > 0) {
							MMKVUtils.putString("parkpotList", JsonUtil.toJson(parkPotInfoListResponse.getList()));
						}
					} else if (result.getStatusCode().equals("-1")) {
					} else if (result.getStatusCode().equals("-7")) {
					} else if (result.getStatusCode().equals("-99")) {

					}
				} catch (Exception ex) {

				}
			}
		});
	}






	public final void getVehicleList() {
		Map<String, Object> map = new HashMap<>();
		map.put("mobilenum", phoneNumber);
		map.put("clientid", Global.clientId);
		requestViewModel.getVehicleList(map).observe(this, new Observer<BaseDto<Object>>() {
			@Override
			public void onChanged(BaseDto<Object> result) {
				if (result.getStatusCode().equals("0")) {
					VehicleListResponse getVehicleListResponse = (VehicleListResponse) result.getData();
					if (getVehicleListResponse != null) {
						// The local vehicle table is cleared only when the response body is
						// present. If the total is 0, the table stays empty and vehicleInfoList
						// keeps its old value.
						if (XdParkDbHelper.Vechicle.getVehicleInfoCount(getContext()) > 0) {
							XdParkDbHelper.clearVechicleData(getContext());
						}
						if (getVehicleListResponse.getTotal() > 0) {
							vehicleInfoList = (ArrayList<VehicleInfo>) getVehicleListResponse.getList();

							XdParkDbHelper.Vechicle.addVehicleInfoList(getContext(), getVehicleListResponse.getList());
						}
					}
				} else if (result.getStatusCode().equals("-1")) {
					if (getActivity() instanceof AppActivity) {
						((AppActivity) getActivity()).CheckError(result);
					}
				} else if (result.getStatusCode().equals("-99")) {

				}
			}
		});
	}

	public final void toResevreSsharepreParkpot() {
		Map<String, Object> map = new HashMap<>();
		map.put("mobilenum", phoneNumber);
		// selParkPot must be set before this call.
		map.put("parkpotid", selParkPot.getParkpotid());
		map.put("plate_no", rvHphm);
		map.put("plate_type", rvHpzl);
		// rvSelTime must be in "MM-dd HH:mm" form, because the current year is prefixed to give
		// "yyyy-MM-dd HH:mm". The same string is sent as "yyyy-MM-dd HH:mm:ss" in valid_starttime
		// and as "yyyy-MM-dd" in valid_date.
		String valid_starttime = Calendar.getInstance().get(Calendar.YEAR)+"-"+rvSelTime;
		map.put("valid_starttime", DateUtils.convertFormat(valid_starttime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"));
		map.put("valid_date", DateUtils.convertFormat(valid_starttime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
		requestViewModel.toResevreSsharepreParkpot(map).observe(this, new Observer<BaseDto<Object>>() {
			@Override
			public void onChanged(BaseDto<Object> result) {
				// Every status other than "0" announces the failure by voice and finishes. Only
				// "-1" is also passed to CheckError.
				if (result.getStatusCode().equals("0")) {
					showTipDialog(1, "预约成功!");
					ReservaParkMapActivity.start(getAttachActivity(),selParkPot,rvSelTime,step);
				} else if (result.getStatusCode().equals("-1")) {
					speakByBaidu("预约失败，请重新预约");
					finishByBaidu();
					if (getActivity() instanceof AppActivity) {
						((AppActivity) getActivity()).CheckError(result);
					}
				} else if (result.getStatusCode().equals("-99")) {
					speakByBaidu("预约失败，请重新预约");
					finishByBaidu();
				} else {
					speakByBaidu("预约失败，请重新预约");
					finishByBaidu();
				}
			}
		});
	}

	/**
	 * With navMap null, getParkpotListByName falls back to the local search only.
	 */
	public void clearMap() {
		if (navMap != null) {
			navMap.clear();
			navMap = null;
		}
		if (judgeMap != null) {
			judgeMap.clear();
			judgeMap = null;
		}
		if (choseMap != null) {
			choseMap.clear();
			choseMap = null;
		}
		if (openMap != null) {
			openMap.clear();
			openMap = null;
		}
	}

	@Override
	public void tbLeftOnClick() {

	}

	@Override
	public void tbRightOnClick() {

	}

	public List<ParkPotInfo> hubParkPotList;
	@Override
	public boolean useEventBus() {
		return true;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onMapLoaded() {

	}

	@Override
	public void onMapPoiClick(MapPoi mapPoi) {

	}

	@Override
	public void onTouch(MotionEvent motionEvent) {

	}

	@Override
	public boolean onMyLocationClick() {
		return false;
	}
}
