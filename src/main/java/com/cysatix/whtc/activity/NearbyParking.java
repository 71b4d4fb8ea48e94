/*
 * Shows road sections around a position on a map and in a list. A location fix starts the flow:
 * the listener stores myLocation and the city, centres the map and runs carParkListTask, which
 * fetches sections off the main thread and, on success, refills the shared list and calls
 * showSections to redraw markers and rows. Each marker carries its list index, so marker taps and
 * row taps both reach showDetail, which records the section in selected. searchRoute, reached
 * through the static nearbyParking reference, writes the first route's length and time into
 * routeInfo. A searched place moves the query centre but not myLocation, so distances stay
 * measured from the user.
 */
package com.cysatix.whtc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.cysatix.whtc.R;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
import com.cysatix.whtc.net.manager.ParCarManger;
import com.cysatix.whtc.net.model.NetListResponse;
import com.cysatix.whtc.net.model.ParCarModel;
import com.cysatix.whtc.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 附近停车
 * Map of the road sections near the user's position, with the same sections listed below it by
 * distance. Tapping a marker or a row opens NearByParkingDetailActivity; its "路线规划" comes back
 * here through searchRoute(). The search button picks another place with NearParkSearchActivity and
 * lists the sections around it. All positions are GCJ-02, as the place search returns them.
 */
public class NearbyParking extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to the place search.
     */
    private static final int REQUEST_SEARCH = 1;

    /**
     * The open map screen, for NearByParkingDetailActivity to plan the route on after it closes.
     */
    public static NearbyParking nearbyParking;

    private ImageView back, search;
    private TextView title, routeInfo;
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    private ListView listView;
    private LocationClient locationClient;

    /** The user's position, null until the first fix. */
    private LatLng myLocation;
    /**
     * Updated from each fix that names a city and passed to the place search; it stays empty if no
     * fix named one.
     */
    private String city = "";
    /** Section whose details were opened last; searchRoute plans to it. */
    private ParCarModel selected;
    /**
     * The adapter and the marker indices both refer to this list, so it is refilled in place,
     * never replaced; a marker's index is valid only until the next load.
     */
    private List<ParCarModel> list = new ArrayList<>();
    private CommonAdapter<ParCarModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK must be started before the layout inflates its map view.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.nearbyparking);
        nearbyParking = this;
        initView();
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back_img);
        search = (ImageView) findViewById(R.id.search);
        title = (TextView) findViewById(R.id.title);
        routeInfo = (TextView) findViewById(R.id.routeInfo);
        mapView = (TextureMapView) findViewById(R.id.map);
        listView = (ListView) findViewById(R.id.list);
        baiduMap = mapView.getMap();
    }

    private void initData() {
        title.setText("附近停车");
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only markers added by showSections carry an "index"; returning false for any
                // other marker leaves the tap to the map.
                Bundle info = marker.getExtraInfo();
                if (info != null && info.containsKey("index")) {
                    showDetail(list.get(info.getInt("index")));
                    return true;
                }
                return false;
            }
        });
        adapter = new CommonAdapter<ParCarModel>(mContext, list, R.layout.item_nearbysection) {
            @Override
            public void convert(ViewHolder holder, ParCarModel t) {
                holder.setText(R.id.sectionName, t.getSectionname());
                holder.setText(R.id.address, t.getSeationaddress());
                // A row reads like "空余泊位：3/20", free berths over all berths.
                holder.setText(R.id.berth, "空余泊位：" + t.getEmptyberth() + "/" + t.getBerthnum());
                // Before the first fix distanceKm returns "", so the row shows just "km".
                holder.setText(R.id.distance, distanceKm(t) + "km");
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDetail(list.get(position));
            }
        });

        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Fixes come in GCJ-02, so they can go to the route planner marked GCJ02 without
        // conversion.
        option.setCoorType("gcj02");
        // Needed for getCity in the listener to return a city.
        option.setIsNeedAddress(true);
        // 0: one fix per start, enough to list the sections around the user.
        option.setScanSpan(0);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
        // Each fix arrives in locationListener.
        locationClient.start();
    }

    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes count; any other type leaves myLocation as it
            // was and shows a toast.
            int type = location.getLocType();
            if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                    && type != BDLocation.TypeOffLineLocation) {
                ToastUtils.show(mContext, "定位失败，请开启GPS");
                return;
            }
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // A fix without a city keeps the previous one.
            if (location.getCity() != null) {
                city = location.getCity();
            }
            baiduMap.setMyLocationData(new MyLocationData.Builder()
                    .latitude(myLocation.latitude).longitude(myLocation.longitude)
                    .accuracy(location.getRadius()).build());
            // Zoom level 16 centres the map on the user.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(myLocation, 16));
            // Every accepted fix starts a new query around the user.
            new carParkListTask(myLocation).execute();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.search:
                // The search screen needs a position to search around.
                if (myLocation == null) {
                    // A running client is asked for a fresh fix and a stopped one is started;
                    // either way the fix arrives in locationListener and the user has to tap
                    // search again.
                    if (locationClient.isStarted()) {
                        locationClient.requestLocation();
                    } else {
                        locationClient.start();
                    }
                    ToastUtils.show(mContext, "正在定位，请稍候");
                    break;
                }
                // The search is centred on the user's position, passed as decimal strings with the
                // city.
                startActivityForResult(new Intent(mContext, NearParkSearchActivity.class)
                        .putExtra("city", city)
                        .putExtra("lat", String.valueOf(myLocation.latitude))
                        .putExtra("lng", String.valueOf(myLocation.longitude)), REQUEST_SEARCH);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel or another request code leaves the map as it is.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            // The returned "lat" and "lng" extras must be decimal strings.
            LatLng place = new LatLng(Double.parseDouble(data.getStringExtra("lat")),
                    Double.parseDouble(data.getStringExtra("lng")));
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(place, 16));
            // Only the query centre moves; myLocation is kept, so row distances are still from the
            // user.
            new carParkListTask(place).execute();
        }
    }

    /** Distance from the user to the section in km, one decimal. */
    private String distanceKm(ParCarModel section) {
        // "" before the first fix.
        if (myLocation == null) {
            return "";
        }
        LatLng end = new LatLng(Double.parseDouble(section.getLat()), Double.parseDouble(section.getLng()));
        // DistanceUtil gives metres, so 2345 m becomes 2.345 km and is formatted "2.3";
        // Locale.CHINA keeps "." as the decimal mark on any device locale.
        return String.format(Locale.CHINA, "%.1f", DistanceUtil.getDistance(myLocation, end) / 1000);
    }

    private void showDetail(ParCarModel section) {
        // Kept so that searchRoute knows the target when it is called after the detail screen.
        selected = section;
        // myLocation is read without a check: the list only fills from queries started after a
        // fix, so it is set by now.
        startActivity(new Intent(mContext, NearByParkingDetailActivity.class)
                .putExtra("parCarModel", section)
                .putExtra("loadLength", distanceKm(section))
                .putExtra("endlat", section.getLat())
                .putExtra("endlng", section.getLng())
                .putExtra("lat", String.valueOf(myLocation.latitude))
                .putExtra("lng", String.valueOf(myLocation.longitude)));
    }

    /**
     * Plans a driving route from the user to the section opened last and shows its length and time
     * above the list.
     */
    public void searchRoute() {
        // Nothing is planned before a section was opened or before the first fix.
        if (selected == null || myLocation == null) {
            return;
        }
        List<BNRoutePlanNode> nodes = new ArrayList<>();
        nodes.add(new BNRoutePlanNode.Builder().latitude(myLocation.latitude).longitude(myLocation.longitude)
                .name("我的位置").coordinateType(BNRoutePlanNode.CoordinateType.GCJ02).build());
        // Same node order and GCJ02 type as the fixes; the end node takes the section's name.
        nodes.add(new BNRoutePlanNode.Builder().latitude(Double.parseDouble(selected.getLat()))
                .longitude(Double.parseDouble(selected.getLng())).name(selected.getSectionname())
                .coordinateType(BNRoutePlanNode.CoordinateType.GCJ02).build());
        // The result comes back to routeHandler; no progress dialog is shown.
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(nodes, 1, new Bundle(), routeHandler);
    }

    private final Handler routeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_SUCCESS:
                    // Route tabs of the latest plan; only the first is shown.
                    List<BNRoutePlanItem> routes = BaiduNaviManagerFactory.getRoutePlanManager()
                            .getRoutePlanInfo().getRouteTabInfos();
                    if (routes != null && !routes.isEmpty()) {
                        BNRoutePlanItem route = routes.get(0);
                        // Length is divided into kilometres and pass time into minutes, so 5000
                        // and 780 show "全程5.0公里，约13分钟".
                        routeInfo.setText(String.format(Locale.CHINA, "到%s：全程%.1f公里，约%d分钟",
                                selected.getSectionname(), route.getLength() / 1000,
                                Math.round(route.getPassTime() / 60)));
                        // The line stays hidden until a first route is found.
                        routeInfo.setVisibility(View.VISIBLE);
                    }
                    break;
                case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_FAILED:
                    // A failed plan leaves any earlier route text in place.
                    ToastUtils.show(mContext, "路线规划失败");
                    break;
            }
        }
    };

    private void showSections() {
        // Removes every overlay, the old markers included, before the new set is drawn.
        baiduMap.clear();
        for (int i = 0; i < list.size(); i++) {
            ParCarModel section = list.get(i);
            Bundle info = new Bundle();
            // Ties the marker to its list position for the marker click listener.
            info.putInt("index", i);
            baiduMap.addOverlay(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(section.getLat()), Double.parseDouble(section.getLng())))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.cys_marker))
                    .title(section.getSectionname())
                    .extraInfo(info));
        }
        // The rows are redrawn from the same list.
        adapter.notifyDataSetChanged();
    }

    /**
     * An AsyncTask runs only once, so each fix or search creates a new task for its centre.
     */
    class carParkListTask extends AsyncTask<Void, Void, NetListResponse<ParCarModel>> {
        private final LatLng center;

        carParkListTask(LatLng center) {
            this.center = center;
        }

        @Override
        protected NetListResponse<ParCarModel> doInBackground(Void... params) {
            // A failed request gives null, shown as a toast that the service could not be reached.
            NetListResponse<ParCarModel> response = null;
            try {
                // The centre goes to the server as decimal strings.
                response = new ParCarManger().carParkList(String.valueOf(center.latitude),
                        String.valueOf(center.longitude));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(NetListResponse<ParCarModel> result) {
            // Three outcomes: null after an exception, a failure with its cause shown, or success,
            // which replaces the list even when it is empty and so also clears the old markers.
            if (result != null) {
                if (result.isSuccess()) {
                    list.clear();
                    list.addAll(result.getList());
                    showSections();
                    if (list.isEmpty()) {
                        ToastUtils.show(mContext, "附近没有停车路段");
                    }
                } else {
                    ToastUtils.show(mContext, result.getCause());
                }
            } else {
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onResume() {
        // The map view follows the activity lifecycle through these forwarded calls.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistered and stopped before the map view is destroyed, so no later fix reaches it.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        mapView.onDestroy();
        // Cleared only when it still points to this screen, since a newer instance may have
        // replaced it.
        if (nearbyParking == this) {
            nearbyParking = null;
        }
        super.onDestroy();
    }
}
