/*
 * Exercises the destination-parking screens: hospitals with their car parks and bookings, scenic
 * areas with navigation into Baidu Map, hubs that hand their car parks to the home map, and
 * schools with their own map. Each test first stores a last position by 武汉广场 through
 * lastFixByWuhanPlaza, opens the service from the home screen, then steps from list to detail with
 * next, waiting on adapters that fill asynchronously. hospitalCarParks keeps the two hospital
 * screens in fields so a test can leave them later, in reverse order, through leftByItsWord. Where
 * a test adds an entry to the server's seed, a finally block takes it out so later tests see the
 * seed unchanged.
 */
package com.zenvetia.xdpark.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.hospitalize.HospitalOrderParkActivity;
import com.zenvetia.xdpark.ui.activity.hospitalize.HospitalOrderParkRecordActivity;
import com.zenvetia.xdpark.ui.activity.hospitalize.HospitalParkActivity;
import com.zenvetia.xdpark.ui.activity.hospitalize.HospitalParkListActivity;
import com.zenvetia.xdpark.ui.activity.hubpark.HubParkingActivity;
import com.zenvetia.xdpark.ui.activity.hubpark.SchoolParkMapActivity1;
import com.zenvetia.xdpark.ui.activity.hubpark.SchoolParkingActivity;
import com.zenvetia.xdpark.ui.activity.scenic.ScenicParkActivity;
import com.zenvetia.xdpark.ui.activity.scenic.ScenicParkListActivity;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.MapFragment;
import com.zenvetia.xdpark.utils.maputils.MapUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Hospital parking (就医停车), scenic-area parking (景区停车), hub and school parking.
 */
public class DestinationParkingTest extends XdparkTest {

    /** The position the app kept from its last fix: by 武汉广场 (these screens start from it). */
    private static void lastFixByWuhanPlaza() {
        // Saved through MapUtils, so the screens opened afterwards start from this position, not
        // from a live fix.
        MapUtils.StoreMapInfo("江汉区解放大道690号", "武汉市", "江汉区", 30.5853, 114.2702, "027");
    }

    /** The screens hospitalCarParks opened: the hospitals, and the car parks of the first one. */
    private HospitalParkActivity hospitals;
    /**
     * Set only by hospitalCarParks; tests that never call it leave both fields null.
     */
    private HospitalParkListActivity parks;

    /** Menu 43 (就医停车): the hospitals around, the car parks of the first one. */
    private HospitalParkListActivity hospitalCarParks() {
        lastFixByWuhanPlaza();
        HomeTest.openService("就医停车", 1);
        hospitals = start(HospitalParkActivity.class, started(HospitalParkActivity.class));
        // One hospital lies around this position; its intro sheet is opened and closed before the
        // row is tapped.
        waitFor(() -> hospitals.adapter.getItemCount() == 1);
        assertTrue(texts(rows(hospitals.binding.rvHospitallist).get(0)).contains("协和医院"));
        closedByItsWord(rows(hospitals.binding.rvHospitallist).get(0).findViewById(com.zenvetia.xdpark.R.id.tv_hospital_intro), hospitals.popupHospitalBottomWindow);
        click(rows(hospitals.binding.rvHospitallist).get(0));
        parks = next(hospitals, HospitalParkListActivity.class);
        // The hospital has two car parks, and the first row's intro sheet is checked the same way.
        waitFor(() -> parks.adapter.getItemCount() == 2);
        closedByItsWord(rows(parks.binding.rvScparklist).get(0).findViewById(com.zenvetia.xdpark.R.id.tv_hospital_intro), parks.popupHospitalParkBottomWindow);
        return parks;
    }

    /** A row's intro opens its sheet, which a finger's tap on the sheet's word 关闭 closes. */
    private static void closedByItsWord(View intro, PopupWindow sheet) {
        click(intro);
        assertTrue(sheet.isShowing());
        // readable and tap together require 关闭 to be drawn where a finger can reach it, not merely
        // present.
        tap(readable(sheet.getContentView(), "关闭"));
        assertFalse(sheet.isShowing());
    }

    /** A finger's tap on the screen's word 返回 closes it, and Android takes it away (its list, which rows()
     *  laid out over the screen, laid out in its place first). */
    private static void leftByItsWord(Activity screen, View list) {
        list.requestLayout();
        tap(readable(screen.getWindow().getDecorView(), "返回"));
        // gone confirms that the activity really went away after the tap.
        gone(screen);
    }

    /** The booking form of the car park that takes hospital bookings (中南路停车场). */
    private HospitalOrderParkActivity bookingForm() {
        HospitalParkListActivity parks = hospitalCarParks();
        // Every row is checked; if none is 中南路停车场, nothing is tapped and next finds no booking
        // form.
        for (int i = 0; i < parks.adapter.getItemCount(); i++) {
            if ("中南路停车场".equals(parks.adapter.getDataSource().get(i).getParkpotname())) {
                click(rows(parks.binding.rvScparklist).get(i).findViewById(com.zenvetia.xdpark.R.id.tv_park_order));
            }
        }
        return next(parks, HospitalOrderParkActivity.class);
    }

    @Test
    public void reserveHospitalParkingThenCancelIt() {
        login();
        String plate = bindCar();
        HospitalOrderParkActivity form = bookingForm();
        // The plate comes from bindCar; the form fills it in without any input from the test.
        assertEquals(plate, form.binding.tvOrderHphm.getText().toString());
        form.binding.etOutpatientNo.setText("MZ10001"); // today's outpatient appointment
        click(form.binding.btnOrderPark);
        // The record screen starting is the sign the booking went through; the success dialog is
        // already up then.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertTrue(dialogs(), dialogs().contains("预约成功!"));
        HospitalOrderParkRecordActivity records = next(form, HospitalOrderParkRecordActivity.class);
        waitFor(() -> records.adapter.getItemCount() == 1);
        String row = texts(rows(records.binding.rvReserveorderList.getRecyclerView()).get(0));
        assertTrue(row, row.contains("协和医院") && row.contains("中南路停车场") && row.contains(plate));

        // The cancel link of the only record is tapped and the confirmation dialog accepted.
        click(rows(records.binding.rvReserveorderList.getRecyclerView()).get(0).findViewById(com.zenvetia.xdpark.R.id.tv_order_cancel));
        tapDialog("确认");
        waitFor(() -> "取消预约成功!".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> reserves = field(server(), "reserves");
        // After the cancel, the server's booking for the same plate holds status 3.
        assertEquals("3", reserves.get(0).get("status"));
        assertEquals(plate, reserves.get(0).get("plate_no"));
    }

    @Test
    public void anUnknownOutpatientNumberIsRefused() {
        login();
        bindCar();
        HospitalOrderParkActivity form = bookingForm();
        form.binding.etOutpatientNo.setText("MZ99999");
        click(form.binding.btnOrderPark);
        waitFor(() -> dialogs().contains("未查询到该就医预约,请核对后重新输入"));
        // Refused in a dialog; no record screen is opened.
        assertEquals(null, shadowOf(form).peekNextStartedActivity());
        // the user leaves the form, then the car parks and the hospitals
        form.finish();
        gone(form);
        leftByItsWord(parks, parks.binding.rvScparklist);
        leftByItsWord(hospitals, hospitals.binding.rvHospitallist);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void findScenicParkingAndNavigateThere() {
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap"; // the phone has Baidu Map installed
        // Registering com.baidu.BaiduMap with the package manager puts 百度地图 into the navigation
        // chooser as item 0.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
        login();
        lastFixByWuhanPlaza();
        // A second scenic area, farther off and without tags.
        Map<String, Object> seed = field(server(), "seed");
        List<Map<String, Object>> hubs = (List<Map<String, Object>>) seed.get("hubs");
        // A copy of hub 1 keeps its other fields and gets id 3, a new name, an empty tag_str and a
        // spot farther off.
        Map<String, Object> riverside = new java.util.HashMap<>(hubs.get(1));
        riverside.putAll(Map.of("hubid", 3, "hub_name", "汉口江滩", "tag_str", "", "longitude", 114.3050, "latitude", 30.5950));
        hubs.add(riverside);
        ScenicParkActivity scenic;
        try {
            HomeTest.openService("景区停车", 0);
            scenic = start(ScenicParkActivity.class, started(ScenicParkActivity.class));
            waitFor(() -> scenic.adapter.getItemCount() == 2);
        } finally {
            // Removed once the list has loaded, or on failure, so the shared seed is back to its
            // two hubs.
            hubs.remove(2);
        }
        readable(scenic.getWindow().getDecorView(), "清除"); // the search field's clear control
        closedByItsWord(rows(scenic.binding.rvSceniclist).get(0).findViewById(com.zenvetia.xdpark.R.id.tv_scenic_intro), scenic.popupScenicBottomWindow);
        // Newlines are stripped so the tag words of the first area read as one string.
        assertEquals("购物景点", texts(scenic.popupScenicBottomWindow.llScenicTag).replace("\n", ""));
        // The same sheet for the area without tags shows none.
        closedByItsWord(rows(scenic.binding.rvSceniclist).get(1).findViewById(com.zenvetia.xdpark.R.id.tv_scenic_intro), scenic.popupScenicBottomWindow);
        // The area with an empty tag_str gets no tag views.
        assertEquals(0, scenic.popupScenicBottomWindow.llScenicTag.getChildCount());
        click(rows(scenic.binding.rvSceniclist).get(0));
        ScenicParkListActivity parks = next(scenic, ScenicParkListActivity.class);
        waitFor(() -> parks.adapter.getItemCount() == 2);
        assertEquals("江汉路步行街", parks.binding.tvScenicName.getText().toString());
        // The first car park's name, expected URL-encoded in the navigation link below.
        String first = parks.adapter.getDataSource().get(0).getParkpotname();
        click(rows(parks.binding.rvScparklist).get(0).findViewById(com.zenvetia.xdpark.R.id.tv_park_navi));
        android.app.AlertDialog choose = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("百度地图", choose.getListView().getAdapter().getItem(0));
        // Choosing 百度地图 launches an intent aimed at that package with a baidumap direction URI.
        shadowOf(choose).clickOnItem(0);
        Intent navi = shadowOf(parks).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navi.getPackage());
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("baidumap://map/direction?destination=latlng:")
                && navi.getDataString().contains(java.net.URLEncoder.encode(first, java.nio.charset.StandardCharsets.UTF_8)));
        leftByItsWord(parks, parks.binding.rvScparklist);
        leftByItsWord(scenic, scenic.binding.rvSceniclist);
    }

    @Test
    public void pickAHubAndItsCarParksGoToTheMap() {
        login();
        lastFixByWuhanPlaza();
        MainActivity main = HomeTest.openService("医院停车", 0);
        HubParkingActivity hubs = start(HubParkingActivity.class, started(HubParkingActivity.class));
        waitFor(() -> hubs.adapter.getItemCount() == 1);
        click(rows(hubs.binding.contentLayout.getRecyclerView()).get(0));
        // Picking a hub closes the hub screen itself and saves hub type 2 in MMKV.
        waitFor(hubs::isFinishing);
        assertEquals("2", MMKVUtils.getString("hubtype", ""));
        // Only a MapFragment's list counts; both car parks of the hub must be on it before the
        // wait ends.
        waitFor(() -> { // the map tab lists the hub's car parks
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                List<ParkPotInfo> shown = f instanceof MapFragment ? ((MapFragment) f).displayParkPotInfoList : List.of();
                if (shown.stream().anyMatch(p -> "江汉路地下停车场".equals(p.getParkpotname()))
                        && shown.stream().anyMatch(p -> "中南路停车场".equals(p.getParkpotname()))) return true;
            }
            return false;
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void schoolParkingShowsTheCarParksOfANearbySchool() {
        phoneScreen();
        login();
        lastFixByWuhanPlaza();
        com.zenvetia.xdpark.common.Global.mLocation = new com.baidu.mapapi.model.LatLng(30.5853, 114.2702); // the home map's fix
        // A second car park of the school, by its gate.
        List<Map<String, Object>> lots = (List<Map<String, Object>>) ((Map<String, Object>) field(server(), "seed")).get("parkpots");
        // A copy of car park 1 with a new id, name and position, and an empty hubids.
        Map<String, Object> gate = new java.util.HashMap<>(lots.get(1));
        gate.putAll(Map.of("parkpotid", "P1003", "parkpotname", "实验小学停车场", "lat", 30.5866, "lng", 114.2718, "hubids", List.of()));
        lots.add(gate);
        SchoolParkMapActivity1 map;
        try {
            HomeTest.openService("校园停车", 0);
            SchoolParkingActivity schools = start(SchoolParkingActivity.class, started(SchoolParkingActivity.class));
            waitFor(() -> schools.nearAdapter.getItemCount() > 0);
            assertTrue(texts(rows(schools.binding.rvNearSchool).get(0)).contains("江汉区实验小学"));
            click(rows(schools.binding.rvNearSchool).get(0));
            map = next(schools, SchoolParkMapActivity1.class);
            // Two car parks: the seeded one near the school and the added one.
            waitFor(() -> map.parkPotInfos.size() == 2);
        } finally {
            // remove(Object) finds the added map by equality, leaving the seed's own car parks in
            // place.
            lots.remove(gate);
        }
        assertEquals("武汉广场停车场", map.parkPotInfos.get(0).getParkpotname());
        // The recommended car park comes without a kind; a finger taps the other one, and the
        // recommended one stays on the map beside it.
        map.recParkPot.setParkpotclassify(null);
        tapMarker(map, "实验小学停车场");
        assertEquals("实验小学停车场", map.clickParkPotInfo.getParkpotname());
        // The marker of items.get(0), the recommended car park, must still be visible after the
        // other marker was tapped.
        assertTrue(map.mClusterRenderer.getMarker(map.items.get(0)).isVisible());
    }

    /** A finger's tap on the school map where the car park's marker is drawn. */
    private static void tapMarker(SchoolParkMapActivity1 map, String name) {
        // get() throws NoSuchElementException if no cluster item carries that car park name.
        tapMarker(map.mMapView, map.mMap, map.mClusterRenderer.getMarker(map.items.stream()
                .filter(i -> name.equals(i.getmParkPotInfo().getParkpotname())).findFirst().get()));
    }

    /** A finger's tap on mapView where marker is drawn (a little above its foot). */
    public static void tapMarker(View mapView, com.baidu.mapapi.map.BaiduMap baiduMap, com.baidu.mapapi.map.Marker marker) {
        // The clock moves a second first so pending map work runs before the projection is read.
        later(1000);
        // The projection gives the marker's foot in map-view pixels.
        android.graphics.Point p = baiduMap.getProjection().toScreenLocation(marker.getPosition());
        int[] at = new int[2];
        onScreen(mapView).getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // The view's window offset turns these into window coordinates, and 4 px up lands on
            // the icon: a map at (0, 200) with a marker at (300, 500) is touched at (300, 696).
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, at[0] + p.x, at[1] + p.y - 4, 0);
            // Dispatched from the root view, so the tree routes DOWN then UP to the map as it
            // would a real tap.
            mapView.getRootView().dispatchTouchEvent(event);
            // recycle hands each event back to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
        // Runs the main looper so whatever the tap posted has run before the caller checks the
        // result.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
