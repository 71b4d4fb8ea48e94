/*
 * Tests destination search and driving navigation by driving the app's real screens, with the
 * navigation SDK and the server answered locally. Each test fixes a position first, either through
 * the "stub.location" system property or by setting Global.mLocation. The search tests type into
 * ParkingSearchActivity and read its list and its result intent. The voice test hands the chosen
 * car park to DemoDrivingActivity, waits for the route plan and listens on the shared event bus
 * for speech events. Shared state changed by a test, meaning the property and the server seed, is
 * put back afterwards.
 */
package com.zenvetia.xdpark.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.ui.activity.bdnavi.DemoDrivingActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.map.ParkingSearchActivity;
import com.zenvetia.xdpark.ui.custom.BNDemoFactory;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.DemoRouteResultFragment;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.MapFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search a destination or car park, then driving navigation with voice guidance (the
 * navigation SDK stand-in plans routes and speaks through the app's TTS callback).
 */
public class NavigationTest extends XdparkTest {

    /**
     * Runs after every test, so a position set through the property by one test cannot reach the
     * next.
     */
    @After
    public void noPosition() {
        System.clearProperty("stub.location");
    }

    /**
     * Looks the fragment up on each call rather than keeping it, because waitFor lambdas call this
     * before the fragment is added, when it returns null.
     */
    private static DemoRouteResultFragment route(DemoDrivingActivity driving) {
        return (DemoRouteResultFragment) driving.getSupportFragmentManager().findFragmentByTag("RouteResult");
    }

    @Test
    public void searchACarParkAndDriveThereWithVoiceGuidance() {
        // Must be set before MainActivity starts, because the wait below needs Global.mLocation
        // filled from this fix.
        System.setProperty("stub.location", "30.5830,114.2880"); // by 江汉路
        phoneScreen();
        login();
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Child 3 of the bottom bar is the map tab, whose opening sets up navigation and voice.
        click(((android.view.ViewGroup) main.activityMainBinding.oneBottomLayout).getChildAt(3));
        waitFor(() -> BaiduNaviManagerFactory.getBaiduNaviManager().isInited() && Global.mLocation != null); // the map tab sets navigation and its voice up
        MapFragment map = null;
        // Keeps the last MapFragment attached; if there is none, map stays null and the next line
        // throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MapFragment) map = (MapFragment) f;
        click(onScreen(map.fragmentMapLayoutBinding.includeMap.linearMapSearch));
        ParkingSearchActivity search = next(main, ParkingSearchActivity.class);
        search.activityParkingSearchBinding.titlebarSearch.seachEdittext.setText("武汉广场");
        ListView list = search.activityParkingSearchBinding.parkingSeachList;
        // Waits on both the ListView and the activity's list, because the name is read from one
        // and the click goes to the other.
        waitFor(() -> list.getCount() > 0 && !search.searchPoiCustomInfoList.isEmpty());
        SearchPoiCustomInfo chosen = search.searchPoiCustomInfoList.get(0);
        assertEquals("武汉广场停车场", chosen.getName());
        // Builds row 0 from the adapter and passes it to performItemClick, which runs the item
        // listener as a tap would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("武汉广场停车场", org.robolectric.Shadows.shadowOf(search).getResultIntent().getStringExtra(ParkingSearchActivity.INTENT_KEY_OUT_KEYWORD));
        giveBack(main, search);

        // the map hands the chosen car park to navigation (MapFragment.gotoNavigation, gotoDrivingActivity)
        BNDemoFactory.getInstance().setStartNode(main, Global.mLocation.longitude + "," + Global.mLocation.latitude);
        // Node strings put longitude before latitude, the reverse of the LatLng constructor order
        // used in this class.
        BNDemoFactory.getInstance().setEndNode(main, chosen.getLatLng().longitude + "," + chosen.getLatLng().latitude);
        DemoDrivingActivity driving = start(DemoDrivingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DemoDrivingActivity.class).putExtra(DemoDrivingActivity.INTENT_KEY_FROMNAVTYPE, 2));
        // The plan items stay null until route planning completes, so the wait covers both the
        // fragment and its items.
        waitFor(() -> route(driving) != null && route(driving).getmRoutePlanItems() != null);
        assertEquals("算路成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, route(driving).getmRoutePlanItems().size());
        assertTrue(texts(route(driving).viewBinding.route0.llRoute).contains("推荐"));

        // Registered only around the guidance steps and removed in finally, so a failed wait does
        // not leave a subscriber on the bus for later tests.
        Voice voice = new Voice();
        BusFactory.getBus().register(voice);
        try {
            click(onScreen(route(driving).viewBinding.btnStartNavi));
            waitFor(() -> driving.isGuideFragment);
            assertTrue(texts(driving.getWindow().getDecorView()).contains("正在导航"));
            waitFor(() -> voice.said.stream().anyMatch(s -> s.startsWith("开始导航，全程")));
        } finally {
            BusFactory.getBus().unregister(voice);
        }
    }

    @Test
    public void aSearchWithNoHitShowsTheEmptyPage() {
        login();
        // Set directly because this test opens the search screen itself, without the map tab that
        // fills the position.
        Global.mLocation = new com.baidu.mapapi.model.LatLng(30.5830, 114.2880); // the map's fix
        ParkingSearchActivity search = start(ParkingSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), ParkingSearchActivity.class)
                .putExtra(ParkingSearchActivity.INTENT_KEY_IN_ARG_CITY, "武汉市").putExtra(ParkingSearchActivity.INTENT_KEY_IN_FROM, "2"));
        search.activityParkingSearchBinding.titlebarSearch.seachEdittext.setText("qwerty");
        // A query with no hits hides the list; the wait ends once it is GONE.
        waitFor(() -> search.activityParkingSearchBinding.parkingSeachList.getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.VISIBLE, search.activityParkingSearchBinding.emptyView.getVisibility());
    }

    /** A car park whose address holds a comma: picked from the search, then picked again from the saved history. */
    @Test
    @SuppressWarnings("unchecked")
    public void aCarParkPickedBeforeIsPickedAgainFromTheHistory() {
        // The seed is the server's live data, changed in place here, so the old address is kept
        // and put back in finally.
        Map<String, Object> seed = field(server(), "seed");
        Map<String, Object> park = ((List<Map<String, Object>>) seed.get("parkpots")).stream()
                .filter(p -> "P1002".equals(p.get("parkpotid"))).findFirst().get();
        Object address = park.put("address", "江汉区解放大道690号,地下一层");
        try {
            login();
            Global.mLocation = new com.baidu.mapapi.model.LatLng(30.5830, 114.2880); // the map's fix
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingSearchActivity.class)
                    .putExtra(ParkingSearchActivity.INTENT_KEY_IN_ARG_CITY, "武汉市").putExtra(ParkingSearchActivity.INTENT_KEY_IN_FROM, "2");
            ParkingSearchActivity search = start(ParkingSearchActivity.class, intent);
            search.activityParkingSearchBinding.titlebarSearch.seachEdittext.setText("武汉广场");
            waitFor(() -> find(search.activityParkingSearchBinding.parkingSeachList, "武汉广场停车场") != null);
            // A null view still calls the item listener for position 0, and picking it finishes
            // the screen.
            search.activityParkingSearchBinding.parkingSeachList.performItemClick(null, 0, 0);
            assertTrue(search.isFinishing());

            // The same intent again, so the list now shows the saved history before anything is
            // typed.
            ParkingSearchActivity again = start(ParkingSearchActivity.class, intent);
            ListView history = again.activityParkingSearchBinding.parkingSeachList;
            // Waits on laid-out children rather than the adapter count, because texts reads the
            // child views.
            waitFor(() -> history.getChildCount() > 0);
            // The address must come back whole on its own line, comma included. The full text
            // serves as the failure message.
            assertTrue(texts(history), texts(history).startsWith("武汉广场停车场\n江汉区解放大道690号,地下一层\n"));
            history.performItemClick(null, 0, 0);
            SearchPoiCustomInfo picked = org.robolectric.Shadows.shadowOf(again).getResultIntent().getParcelableExtra(ParkingSearchActivity.INTENT_KEY_OUT_POI);
            assertEquals("武汉广场停车场", picked.getName());
        } finally {
            // Restores the seed even when an assertion fails, because later tests read the same
            // record.
            park.put("address", address);
        }
    }

    /** What the app hands its speech output (event 20010; without a microphone grant no speech engine is bound here). */
    public static class Voice {
        /**
         * Filled on the main thread in the order the events arrive.
         */
        final List<String> said = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventCenter<?> event) {
            // Keeps only event code 20010 and ignores every other event on the bus. String.valueOf
            // turns null data into "null".
            if (event.getEventCode() == 20010) said.add(String.valueOf(event.getData()));
        }
    }
}
