package com.zenvetia.xdpark.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.map.ParkingSearchActivity;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.MapFragment;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The map tab: nearby car parks (X28), place search (X29), navigation (X30), shared spots (X31). */
public class MapTest extends XdparkTest {
    /** Where the phone is: Jianghan Road, by the Jianghan Road underground car park. */
    private static final String JIANGHAN_ROAD = "30.5821,114.2891,武汉市";

    private MainActivity main;

    @After
    public void noPosition() {
        System.clearProperty("stub.location");
    }

    /** The map tab, chosen by the user standing at position, once its list of car parks came. */
    private MapFragment map(String position) {
        System.setProperty("stub.location", position);
        phoneScreen();
        login();
        main = HomeTest.main();
        HomeTest.home(main);
        click(((ViewGroup) main.activityMainBinding.oneBottomLayout).getChildAt(3));
        MapFragment map = (MapFragment) main.fragmentArrayList.get(3);
        waitFor(() -> map.centerLoc != null && !map.isFirstLoc && !map.isRunning && map.parkListAdapter != null);
        return map;
    }

    /** The texts of the map's list, one row a line. */
    private static List<String> rowsOf(MapFragment map) {
        List<String> out = new ArrayList<>();
        for (View row : rows(map.recyclerMapPlayground)) out.add(texts(row).replace("\n", " "));
        return out;
    }

    /** Lets ms pass, on the clock and for the app's timers and worker threads. */
    private static void sleepAndRun(long ms) {
        later(ms);
        try {
            Thread.sleep(ms / 2);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static View row(MapFragment map, String name) {
        for (View row : rows(map.recyclerMapPlayground)) {
            if (find(row, name) != null) return row;
        }
        throw new AssertionError("no " + name + " in " + rowsOf(map));
    }

    /** X28: at Jianghan Road the map fills the tab and lists, over its lower part, the car park there and the roadside sections, nearest first. */
    @Test
    public void seeNearbyCarParks() {
        MapFragment map = map(JIANGHAN_ROAD);
        assertEquals(map.fragmentMapLayoutBinding.getRoot().getHeight(), onScreen(map.fragmentMapLayoutBinding.includeMap.map).getHeight());
        onScreen(find(map.recyclerMapPlayground, "江汉路地下停车场"));
        List<String> rows = rowsOf(map);
        assertEquals(rows.toString(), 3, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("江汉路地下停车场") && rows.get(0).contains("0m"));
        assertTrue(rows.get(1), rows.get(1).contains("江汉路步行街路段"));
        assertTrue(rows.get(2), rows.get(2).contains("中山大道路段"));
    }

    /** X28 check: far from every car park the list is just empty. */
    @Test
    public void noCarParksFarAway() {
        MapFragment map = map("39.9087,116.3975,北京市");
        assertTrue(rowsOf(map).isEmpty());
    }

    /** X29: a place found by the search bar (here a shopping centre) moves the map there and lists the parking near it. */
    @Test
    public void searchAPlaceAndItsParking() {
        MapFragment map = map(JIANGHAN_ROAD);
        click(onScreen(map.fragmentMapLayoutBinding.includeMap.linearMapSearch));
        ParkingSearchActivity search = next(main, ParkingSearchActivity.class);
        ((EditText) search.findViewById(R.id.seach_edittext)).setText("武商广场");
        ListView suggestions = search.findViewById(R.id.parking_seach_list);
        // The search waits half a second after the last key, then asks the server and the map's place search.
        for (int i = 0; i < 600 && suggestions.getAdapter().getCount() == 0; i++) sleepAndRun(100);
        assertEquals("武商广场", ((android.database.Cursor) suggestions.getAdapter().getItem(0)).getString(1));
        waitFor(() -> find(suggestions, "武商广场") != null);
        onScreen(find(suggestions, "武商广场"));
        shadowOf(suggestions).performItemClick(0);
        giveBack(main, search);
        for (int i = 0; i < 600 && find(map.recyclerMapPlayground, "武汉广场停车场") == null; i++) sleepAndRun(100);
        onScreen(find(map.recyclerMapPlayground, "武汉广场停车场"));
        assertTrue(rowsOf(map).get(0), rowsOf(map).get(0).contains("武汉广场停车场") && rowsOf(map).get(0).contains("611m"));
        assertEquals(30.583, map.centerLoc.latitude, 0.0005);
    }

    /** X30: navigating to a listed car park offers the map apps on the phone and opens the chosen one there. */
    @Test
    public void navigateToACarPark() {
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        MapFragment map = map(JIANGHAN_ROAD);
        shadowOf(main.getPackageManager()).installPackage(baiduMap);
        tapRow(find(row(map, "江汉路地下停车场"), "导航"));
        AlertDialog choice = (AlertDialog) dialog("选择导航");
        assertTrue(dialogs().contains("百度地图"));
        shadowOf(choice).clickOnItem(0);
        Intent navi = shadowOf(main).getNextStartedActivity();
        assertNotNull(navi);
        assertEquals("com.baidu.BaiduMap", navi.getPackage());
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("baidumap://map/direction?destination=latlng:30.5821,114.2891"));
    }

    /** X30 check: without a map app on the phone the user is told to install one. */
    @Test
    public void navigationNeedsAMapApp() {
        MapFragment map = map(JIANGHAN_ROAD);
        click(row(map, "江汉路地下停车场").findViewById(R.id.ll_launch_navi));
        toast("您还没有安装地图APP,请先安装百度地图、高德地图或腾讯地图!");
    }

    /**
     * X31, as far as the host goes: the shared car park opens from the list with its shared-spot
     * mark; booking a spot goes on in the voice assistant's dialogue (plate and time rows), which
     * needs a microphone.
     */
    @Test
    public void aSharedCarParkShowsItsSharedSpots() {
        MapFragment map = map(JIANGHAN_ROAD);
        click(row(map, "江汉路地下停车场"));
        waitFor(() -> map.includeResultInfo.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, map.ivShareStatus.getVisibility());
        assertEquals(View.VISIBLE, map.llShare.getVisibility());
        assertTrue(texts(map.fragmentMapLayoutBinding.includeResultInfo.getRoot()).contains("江汉路地下停车场"));
    }
}
