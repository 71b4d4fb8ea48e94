package com.zenvetia.xdpark.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.destination.DestinationParkingTest;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.service.WakeUpSpeachService;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MenuEditActivity;
import com.zenvetia.xdpark.ui.activity.map.ParkingSearchActivity;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.HomeFragment;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.MapFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The map tab: nearby car parks, place search, navigation, shared spots, its 语音. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn: the map's controls must fit above its list at 320 x 470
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
        return mapTab();
    }

    /** The map tab of the app started, once its list of car parks came. */
    private MapFragment mapTab() {
        main = HomeTest.main();
        HomeTest.home(main);
        // the map's data load starts on the tap and runs after a collection: what it reports back to outlasts it
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        click(((ViewGroup) main.activityMainBinding.oneBottomLayout).getChildAt(3));
        ShadowPausedAsyncTask.overrideExecutor(null);
        System.gc();
        loads.forEach(android.os.AsyncTask.THREAD_POOL_EXECUTOR::execute);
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

    /**
     * At Jianghan Road the map fills the tab and lists, over its lower part, the car park there
     * and the roadside sections, nearest first; 停车场, 路边 (from the first start on) and each kind of
     * place list theirs, each kind tapped by a finger above the list, at the host's 320 x 470.
     */
    @Test
    public void seeNearbyCarParks() {
        System.setProperty("stub.location", JIANGHAN_ROAD);
        login();
        MapFragment map = mapTab(); // at the host's 320 x 470
        // Each kind lies above the list (and is tapped below); the search bar is clear of the zoom column.
        kindsAboveTheList(map);
        Rect search = new Rect(), zoom = new Rect();
        onScreen(map.fragmentMapLayoutBinding.includeMap.linearMapSearch).getGlobalVisibleRect(search);
        onScreen(map.zoomControlView).getGlobalVisibleRect(zoom);
        assertFalse(search + " " + zoom, Rect.intersects(search, zoom));
        assertEquals(map.fragmentMapLayoutBinding.getRoot().getHeight(), onScreen(map.fragmentMapLayoutBinding.includeMap.map).getHeight());
        onScreen(find(map.recyclerMapPlayground, "江汉路地下停车场"));
        List<String> rows = rowsOf(map);
        // The search reaches as far as the map shows: on this small screen, not 中山大道 (597 m) as on a phone.
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("江汉路地下停车场") && rows.get(0).contains("0m"));
        assertTrue(rows.get(1), rows.get(1).contains("江汉路步行街路段"));

        // The map's menu knows the region's settings and offers 路边: the roadside sections alone.
        // Each kind of place lists the places of that kind near the map's centre by name, nearest
        // first, without space counts; a kind with none near shows no list.
        assertNames(kind(map, map.rvGdMenuTop, "停车场"), "江汉路地下停车场");
        assertNames(kind(map, map.rvGdMenuTop, "路边"), "江汉路步行街路段");
        assertNames(kind(map, map.rvFwTopMenu, "汽修"));
        assertNames(kind(map, map.rvFwTopMenu, "加油站"));
        assertNames(more(map, "环卫公厕"), "江汉路步行街公厕");
        assertNames(more(map, "核酸采样"), "江汉路核酸采样点");
    }

    /**
     * The home's cells 核酸采样 and 环卫公厕 (in 更多服务) open the map on the places of their
     * kind; at Wuhan Plaza a testing point, no toilet near, and under 更多 its charging station.
     */
    @Test
    public void homeCellsOpenTheirKinds() {
        System.setProperty("stub.location", "30.5853,114.2702,武汉市");
        phoneScreen();
        login();
        main = HomeTest.main();
        HomeFragment home = HomeTest.home(main);
        MapFragment map = (MapFragment) main.fragmentArrayList.get(3);
        assertNames(homeCell(home, map, "核酸采样"), "武汉广场核酸采样点");
        kindsAboveTheList(map); // on a phone too
        assertEquals(10, map.parkpotType);
        assertEquals(3, main.getCurrentindex());
        click(((ViewGroup) main.activityMainBinding.oneBottomLayout).getChildAt(0));
        assertNames(homeCell(home, map, "环卫公厕"));
        assertEquals(9, map.parkpotType);
        assertNames(more(map, "充电桩"), "武汉广场充电站");
        // The map's own 充电桩: a station's panel shows its charging details and its car park;
        // back and on 停车场, a car park's panel shows its own rows again.
        tap(find(map.rvFwTopMenu, "充电桩"));
        waitFor(() -> !map.isRunning);
        click(row(map, "武汉广场充电站"));
        waitFor(() -> map.includeResultInfo.getVisibility() == View.VISIBLE);
        assertTrue(map.tvStationInfo.isShown());
        assertEquals("停车场：武汉广场停车场", map.tvChargeFy.getText().toString());
        assertFalse(map.llParkInfo.isShown());
        tap(map.linearMapLeftReturnWithe);
        kind(map, map.rvGdMenuTop, "停车场");
        click(row(map, "武汉广场停车场"));
        waitFor(() -> map.includeResultInfo.getVisibility() == View.VISIBLE);
        assertTrue(map.llParkInfo.isShown());
        assertFalse(map.tvStationInfo.isShown() || map.tvChargeFy.isShown());
    }

    /** Taps cell in the home's 更多服务; the map's rows once its places came. */
    private List<String> homeCell(HomeFragment home, MapFragment map, String cell) {
        click(HomeTest.row(home.binding.homeContentMain.homeMenuRv, "更多服务"));
        MenuEditActivity editor = start(MenuEditActivity.class, started(MenuEditActivity.class));
        waitFor(() -> editor.vehicleInfoList.isEmpty());
        rows(editor.binding.rvEdit);
        View view = find(editor.binding.rvEdit, cell);
        assertNotNull(cell + " in " + texts(editor.binding.rvEdit), view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        click(view);
        waitFor(() -> map.centerLoc != null && !map.isFirstLoc && !map.isRunning);
        return placeRows(map);
    }

    /** Taps kind in the popup of the map's 更多; the map's rows once its places came. */
    private static List<String> more(MapFragment map, String kind) {
        kind(map, map.rvFwTopMenu, "更多");
        return kind(map, map.mapPopupBottomWindow.getContentView().findViewById(R.id.rv_map_menu), kind);
    }

    /** The rows hold names, in this order, each with its distance. */
    private static void assertNames(List<String> rows, String... names) {
        assertEquals(rows.toString(), names.length, rows.size());
        for (int i = 0; i < names.length; i++) {
            assertTrue(rows.get(i), rows.get(i).trim().startsWith(names[i] + " ") && rows.get(i).matches(".* \\d+m .*"));
        }
    }

    /** The rows of the map's list, none while the list is hidden. */
    private static List<String> shownRows(MapFragment map) {
        return map.recyclerMapPlayground.isShown() ? rowsOf(map) : new ArrayList<>();
    }

    /** The shown rows of places that are not car parks; none shows space counts. */
    private static List<String> placeRows(MapFragment map) {
        for (View row : rows(map.recyclerMapPlayground)) assertFalse(texts(row), row.findViewById(R.id.tv_totalCount).isShown());
        return shownRows(map);
    }

    /** Taps kind in menu (a list of the map, by a finger, or the popup of 更多); the map's rows once its places came. */
    private static List<String> kind(MapFragment map, RecyclerView menu, String kind) {
        boolean onMap = menu == map.rvGdMenuTop || menu == map.rvFwTopMenu;
        if (!onMap) rows(menu);
        View cell = find(menu, kind);
        assertNotNull(kind + " in " + texts(menu), cell);
        while (cell.getParent() != menu) cell = (View) cell.getParent();
        if (onMap) tap(cell);
        else click(cell);
        waitFor(() -> !map.isRunning);
        return menu == map.rvGdMenuTop ? shownRows(map) : placeRows(map);
    }

    /** Each kind of the map's two menus lies wholly above the list. */
    private static void kindsAboveTheList(MapFragment map) {
        for (RecyclerView menu : new RecyclerView[] {map.rvFwTopMenu, map.rvGdMenuTop}) {
            for (int i = 0; i < menu.getChildCount(); i++) above(menu.getChildAt(i), map.recyclerMapPlayground);
        }
    }

    /** Far from every car park the list is just empty. */
    @Test
    public void noCarParksFarAway() {
        MapFragment map = map("39.9087,116.3975,北京市");
        assertTrue(rowsOf(map).isEmpty());
    }

    /** A place found by the search bar (here a shopping centre) moves the map there and lists the parking near it. */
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

    /** Navigating to a listed car park offers the map apps on the phone and opens the chosen one there. */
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

    /** Without a map app on the phone the user is told to install one. */
    @Test
    public void navigationNeedsAMapApp() {
        MapFragment map = map(JIANGHAN_ROAD);
        click(row(map, "江汉路地下停车场").findViewById(R.id.ll_launch_navi));
        toast("您还没有安装地图APP,请先安装百度地图、高德地图或腾讯地图!");
    }

    /**
     * Shared spots, as far as the host goes: the shared car park opens from the list with its shared-spot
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

    /** The recommended car park comes without a kind: a finger's tap on another car park's marker opens that one, the recommended one still shown. */
    @Test
    public void aRecommendedCarParkWithoutAKind() {
        MapFragment map = map(JIANGHAN_ROAD);
        assertEquals("江汉路地下停车场", map.recParkPot.getParkpotname());
        map.recParkPot.setParkpotclassify(null);
        DestinationParkingTest.tapMarker(map.mMapView, map.mMap, map.mClusterRenderer.getMarker(map.items.get(1)));
        assertEquals(map.items.get(1).getmParkPotInfo(), map.clickParkPotInfo);
        assertTrue(map.mClusterRenderer.getMarker(map.items.get(0)).isVisible());
    }

    /** The voice assistant's map entry: with the microphone allowed, a finger's tap on 语音 (above the list) starts listening, at 320 x 470. */
    @Test
    public void speakOnTheMap() {
        speak(false);
    }

    /** The voice assistant's map entry on a phone. */
    @Test
    public void speakOnAPhonesMap() {
        speak(true);
    }

    /** The map tab opened with the microphone allowed; a finger taps 语音 and the assistant shows it listens, 语音 still clear of the search bar. */
    private void speak(boolean phone) {
        System.setProperty("stub.location", JIANGHAN_ROAD);
        if (phone) phoneScreen();
        login();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The microphone, and what a phone grants at install.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        // The service as Android creates it for a bind.
        ServiceController<WakeUpSpeachService> service = Robolectric.buildService(WakeUpSpeachService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WakeUpSpeachService.class), service.get().onBind(new Intent()));
        try {
            MapFragment map = mapTab();
            tap(map.fragmentMapLayoutBinding.includeMap.vTouchSpeak);
            waitFor(() -> service.get().binding != null && service.get().binding.tvAilistening.isShown());
            readable(service.get().binding.tvAilistening);
            // While it listens the map hides its right-hand column; 语音 stays clear of the search bar.
            above(map.fragmentMapLayoutBinding.includeMap.linearMapSearch, map.fragmentMapLayoutBinding.includeMap.vTouchSpeak);
        } finally {
            service.destroy();
            AppActivity.wakeUpRunnable = null;
        }
    }
}
