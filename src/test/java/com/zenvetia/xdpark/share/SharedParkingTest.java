package com.zenvetia.xdpark.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.CameraUpdateFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.ui.activity.bookparking.BookParkOrderListActivity;
import com.zenvetia.xdpark.ui.activity.bookparking.BookParkPotSearchActivity;
import com.zenvetia.xdpark.ui.activity.bookparking.BookParkSpaceDetailActivity;
import com.zenvetia.xdpark.ui.activity.bookparking.BookParkingHomeAMapActivity;
import com.zenvetia.xdpark.ui.activity.bookparking.BookParkingHomeActivity;
import com.zenvetia.xdpark.ui.activity.car.PaySuccResultActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.staggershare.ShareStaggerParkHomeAMapActivity;
import com.zenvetia.xdpark.ui.activity.staggershare.ShareStaggerParkHomeActivity;
import com.zenvetia.xdpark.ui.activity.staggershare.SstaggerParkCalenderPageActivity;
import com.zenvetia.xdpark.ui.activity.staggershare.SstaggerParkOrderListActivity;
import com.zenvetia.xdpark.ui.activity.staggershare.SstaggerParkPayActivity;
import com.zenvetia.xdpark.ui.activity.staggershare.SstaggerParkSpaceDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * Staggered shared parking (共享错峰停车), booking a space (预约停车).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn: the maps' controls are tapped on their words
public class SharedParkingTest extends XdparkTest {
    /** Where the phone is: by 江汉路 (Baidu coordinates, read by the location stand-in). */
    private static final String HERE = "30.5830,114.2880";

    @After
    public void noPosition() {
        System.clearProperty("stub.location");
    }

    /** The first day the calendar lets the user pick, tapped. */
    private static void pickFirstOpenDay(SstaggerParkCalenderPageActivity calendar) {
        for (View month : all(calendar.binding.rcCalender)) {
            RecyclerView days = ((SstaggerParkCalenderPageActivity.MonthAdapter.Holder) calendar.binding.rcCalender.getChildViewHolder(month)).headerBinding.rcParent;
            for (View day : all(days)) {
                if (day.hasOnClickListeners()) {
                    click(day);
                    return;
                }
            }
        }
        throw new AssertionError("no open day");
    }

    private static List<View> all(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> views = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) views.add(list.getChildAt(i));
        return views;
    }

    /** The picture view shows: its drawable's name, and "empty" (a box to tick) or "filled" (ticked) at its centre. */
    private static String picture(ImageView view) {
        if (view.getDrawable() == null) return "none";
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId())
                + (Color.alpha(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)) == 0 ? " empty" : " filled");
    }

    /** The shared-parking map the last day package was chosen on. */
    private ShareStaggerParkHomeActivity map;

    /** Menu 25 (错峰共享): the shared car parks around (the map's 我的预约 opens the bookings on the way), the first
     *  one's detail, a day package from the first open day. */
    private SstaggerParkSpaceDetailActivity dayPackageForm(String plate) {
        System.setProperty("stub.location", HERE);
        HomeTest.openService("错峰共享", 1);
        ShareStaggerParkHomeActivity home = start(ShareStaggerParkHomeActivity.class, started(ShareStaggerParkHomeActivity.class));
        map = home;
        waitFor(() -> home.shareParkPortListAdapter.getItemCount() == 1);
        readable(home.binding.getRoot(), "查看更多");
        tap(readable(home.binding.getRoot(), "我的预约"));
        next(home, SstaggerParkOrderListActivity.class);
        click(rows(home.binding.includeResultList.recyclerMapPlayground).get(0));
        SstaggerParkSpaceDetailActivity detail = next(home, SstaggerParkSpaceDetailActivity.class);
        waitFor(() -> plate.equals(detail.binding.tvHphm.getText().toString()));
        click(detail.binding.tvCftypeDay);
        click(detail.binding.rlStarttime);
        SstaggerParkCalenderPageActivity calendar = next(detail, SstaggerParkCalenderPageActivity.class);
        waitFor(() -> !calendar.months.isEmpty());
        pickFirstOpenDay(calendar);
        giveBack(detail, calendar);
        assertEquals(detail.startDate, detail.binding.tvStarttime.getText().toString());
        return detail;
    }

    @Test
    public void signUpForADayOfStaggeredParking() {
        login();
        String plate = bindCar();
        SstaggerParkSpaceDetailActivity detail = dayPackageForm(plate);
        assertEquals("￥15.00", scrolledTo(detail.binding.tvSelectMoney).getText().toString());
        // The agreement's box shows empty until the first tap, ticked after it.
        assertEquals("enjoy_agree empty", picture(detail.binding.ivXiey));
        click(detail.binding.llXieyview);
        assertEquals("enjoy_agree1 filled", picture(detail.binding.ivXiey));
        tap(scrolledTo(detail.binding.btnQypay));
        SstaggerParkPayActivity pay = next(detail, SstaggerParkPayActivity.class);
        assertEquals("￥15.00", pay.binding.tvPayAmount.getText().toString());
        // the pay screen, still open, is started again for the order: it lays the order out anew, and pays it below
        pay.onNewIntent(new Intent(pay, SstaggerParkPayActivity.class).putExtra(SstaggerParkPayActivity.INTENT_KEY_SSTAGGERPARKORDER, detail.sstaggerParkOrder));
        assertEquals("￥15.00", pay.binding.tvPayAmount.getText().toString());
        waitFor(() -> !pay.paymode.isEmpty()); // the screen picks its pay mode once the account info has come
        click(rows(pay.binding.rvPay).get(0)); // 微信支付
        click(pay.binding.tvPayAmountFinally);
        waitFor(() -> pay.lsh_PayPark != null && !pay.lsh_PayPark.isEmpty());
        later(1000);
        assertFalse(pay.isShowDialog()); // the order's wait dialog closed with its answer
        // back from WeChat unpaid: the status poll says so, and its wait dialog closes
        comeBack(pay);
        later(3000);
        waitFor(() -> dialogs().contains("支付失败，请您重新支付!"));
        assertFalse(pay.isShowDialog());
        click(pay.binding.tvPayAmountFinally);
        waitFor(() -> pay.lsh_PayPark != null && !pay.lsh_PayPark.isEmpty());
        payOrder(pay.lsh_PayPark);
        comeBack(pay);
        later(3000);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, PaySuccResultActivity.class);
        List<Map<String, Object>> shares = field(server(), "sshares");
        assertEquals(plate, shares.get(0).get("plate_no"));
        assertEquals(detail.startDate, shares.get(0).get("valid_startdate"));
        assertEquals(Boolean.TRUE, shares.get(0).get("_paid"));
    }

    @Test
    public void staggeredParkingNeedsTheAgreement() {
        phoneScreen();
        login();
        String plate = bindCar();
        SstaggerParkSpaceDetailActivity detail = dayPackageForm(plate);
        scrolledTo(detail.binding.tvSelectMoney);
        tap(scrolledTo(detail.binding.btnQypay));
        assertTrue(dialogs(), dialogs().contains("请您同意共享停车用户协议!"));
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());
        // the user gives up: the map's 返回 closes it
        tap(readable(map.binding.getRoot(), "返回"));
        assertTrue(map.isFinishing());
    }

    @Test
    public void theSharedParkingMapTakesAFixThatComesBeforeItsSetUpTaskRuns() {
        System.setProperty("stub.location", HERE);
        login();
        HomeTest.openService("错峰共享", 0);
        Intent intent = started(ShareStaggerParkHomeActivity.class);
        // a slow phone: the map's set-up task has not run yet when the first fix comes
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ShareStaggerParkHomeActivity home;
        try {
            home = start(ShareStaggerParkHomeActivity.class, intent);
            waitFor(() -> Global.mLocation != null && home.shareParkPortListAdapter.getItemCount() == 1);
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        loads.forEach(android.os.AsyncTask.THREAD_POOL_EXECUTOR::execute);
        waitFor(() -> !home.create);
    }

    @Test
    public void theAMapSharedParkingMapShowsTheSpotsAroundTheUser() {
        MainActivity main = locatedMain(HERE); // the home screen has located the phone
        // 错峰共享 on a build with the AMap map (Constants.IS_BAIDUMAP false) opens this screen
        ShareStaggerParkHomeAMapActivity.start(main, null);
        ShareStaggerParkHomeAMapActivity home = next(main, ShareStaggerParkHomeAMapActivity.class);
        // the first fix brings the map to the user and shows the recommended spot around there
        waitFor(() -> home.binding.tvPlaygroundName.length() > 0);
        assertEquals("江汉路地下停车场", home.binding.tvPlaygroundName.getText().toString());
        com.amap.api.maps.model.LatLng here = home.locationMarker.getPosition();
        assertEquals(here, home.aMap.getCameraPosition().target);
        assertTrue(home.aMap.getMapScreenMarkers().contains(home.locationMarker)); // the user's marker stays with the spots'
        assertNull(home.binding.ivMapSecrefresh.getAnimation());
        // a tap on 定位 where the user is, then the user moves the map: the marker stays on the user
        tap(readable(home.binding.getRoot(), "定位"));
        later(1000);
        home.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new com.amap.api.maps.model.LatLng(30.6, 114.3)));
        assertEquals(here, home.locationMarker.getPosition());
        waitFor(() -> !home.isRunning);
        // 定位 again: the map comes back to the user
        tap(readable(home.binding.getRoot(), "定位"));
        later(1000);
        waitFor(() -> here.equals(home.aMap.getCameraPosition().target) && !home.isRunning);
        assertTrue(home.aMap.getMapScreenMarkers().contains(home.locationMarker));
        assertEquals(here, home.locationMarker.getPosition());
    }

    /** On an AMap map (home, its map, its search flag, the distance line of the place it recommends): the user drags
     *  the map on while the search of the last stop is on its way, and 刷新 then searches where the map stands; the
     *  screen closed while a search is on its way leaves no thread waiting for that search. */
    private static void searchesWhereTheMapStops(Activity home, com.amap.api.maps.AMap map, BooleanSupplier running, TextView distance) {
        map.moveCamera(CameraUpdateFactory.changeLatLng(new com.amap.api.maps.model.LatLng(30.6, 114.3)));
        ShadowLooper.idleMainLooper();
        map.moveCamera(CameraUpdateFactory.changeLatLng(new com.amap.api.maps.model.LatLng(30.62, 114.33)));
        waitFor(() -> !running.getAsBoolean());
        String first = distance.getText().toString();
        tap(readable(home.getWindow().getDecorView(), "刷新"));
        waitFor(() -> !running.getAsBoolean() && !first.equals(distance.getText().toString()));
        map.moveCamera(CameraUpdateFactory.changeLatLng(new com.amap.api.maps.model.LatLng(30.6, 114.3)));
        closedWhileSearching(home);
    }

    /** home, its search on its way, closed by the user: no thread of it stays waiting for that search. */
    private static void closedWhileSearching(Activity home) {
        ShadowLooper.idleMainLooper();
        home.onBackPressed();
        gone(home);
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(home.getClass().getName() + "$")));
    }

    @Test
    public void theSharedParkingMapSearchesWhereTheMapStops() {
        System.setProperty("stub.location", HERE);
        login();
        HomeTest.openService("错峰共享", 0);
        ShareStaggerParkHomeActivity home = start(ShareStaggerParkHomeActivity.class, started(ShareStaggerParkHomeActivity.class));
        waitFor(() -> home.shareParkPortListAdapter.getItemCount() == 1 && !home.isRunning);
        // the user drags the map on while the search of the first stop is on its way: 刷新 then searches where it stands
        home.mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.6, 114.3)));
        ShadowLooper.idleMainLooper();
        home.mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.62, 114.33)));
        waitFor(() -> !home.isRunning);
        RecyclerView list = home.binding.includeResultList.recyclerMapPlayground;
        String first = texts(rows(list).get(0));
        tap(readable(home.binding.getRoot(), "刷新"));
        waitFor(() -> !home.isRunning && !first.equals(texts(rows(list).get(0))));
        home.mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.6, 114.3)));
        closedWhileSearching(home);
    }

    @Test
    public void theAMapMapsSearchWhereTheMapStops() {
        MainActivity main = locatedMain(HERE);
        ShareStaggerParkHomeAMapActivity.start(main, null);
        ShareStaggerParkHomeAMapActivity share = next(main, ShareStaggerParkHomeAMapActivity.class);
        waitFor(() -> share.binding.tvPlaygroundName.length() > 0 && !share.isRunning);
        searchesWhereTheMapStops(share, share.aMap, () -> share.isRunning, share.binding.tvDistance);
        BookParkingHomeAMapActivity.start(main, null);
        BookParkingHomeAMapActivity book = next(main, BookParkingHomeAMapActivity.class);
        waitFor(() -> book.binding.tvPlaygroundName.length() > 0 && !book.isRunning);
        searchesWhereTheMapStops(book, book.aMap, () -> book.isRunning, book.binding.tvDistance);
    }

    @Test
    public void theAMapBookingMapShowsTheSpacesAroundTheUser() {
        MainActivity main = locatedMain(HERE); // the home screen has located the phone
        // 预约停车 on a build with the AMap map (Constants.IS_BAIDUMAP false) opens this screen
        BookParkingHomeAMapActivity.start(main, null);
        BookParkingHomeAMapActivity home = next(main, BookParkingHomeAMapActivity.class);
        // the first fix brings the map to the user and shows the recommended car park around there
        waitFor(() -> home.binding.tvPlaygroundName.length() > 0 && !home.isRunning);
        com.amap.api.maps.model.LatLng here = home.locationMarker.getPosition();
        assertEquals(here, home.aMap.getCameraPosition().target);
        assertTrue(home.aMap.getMapScreenMarkers().contains(home.locationMarker)); // the user's marker stays with the car parks'
        assertNull(home.binding.ivMapSecrefresh.getAnimation());
        // a tap on 定位 where the user is, then the user moves the map: the marker stays on the user
        tap(readable(home.binding.getRoot(), "定位"));
        later(1000);
        home.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new com.amap.api.maps.model.LatLng(30.6, 114.3)));
        assertEquals(here, home.locationMarker.getPosition());
        waitFor(() -> !home.isRunning);
        // 定位 again: the map comes back to the user
        tap(readable(home.binding.getRoot(), "定位"));
        later(1000);
        waitFor(() -> here.equals(home.aMap.getCameraPosition().target) && !home.isRunning);
        assertTrue(home.aMap.getMapScreenMarkers().contains(home.locationMarker));
        assertEquals(here, home.locationMarker.getPosition());
    }

    @Test
    public void bookASpaceAndSeeTheBooking() {
        // the arrival hours offered are the coming full hours of today (none after 23:00): the phone's clock shows midday
        // of the server's day (UTC)
        TimeZone zone = TimeZone.getDefault();
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(12 - utcHour)));
        try {
            bookASpace();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void bookASpace() {
        System.setProperty("stub.location", HERE);
        login();
        String plate = bindCar();
        HomeTest.openService("预约停车", 1);
        BookParkingHomeActivity home = start(BookParkingHomeActivity.class, started(BookParkingHomeActivity.class));
        waitFor(() -> Global.mLocation != null);
        // the user zooms out to another spot, and a tap on 刷新 asks for the spaces around it: the distance is from there
        waitFor(() -> !home.isRunning && home.binding.tvDistance.length() > 0);
        String distance = home.binding.tvDistance.getText().toString();
        home.mMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(30.6, 114.3)).zoom(16).build()));
        tap(readable(home.binding.getRoot(), "刷新"));
        waitFor(() -> !home.isRunning && !distance.equals(home.binding.tvDistance.getText().toString()));
        click(home.binding.llReservationParkpotSearch);
        BookParkPotSearchActivity search = next(home, BookParkPotSearchActivity.class);
        waitFor(() -> search.adapter.getItemCount() == 1);
        click(rows(search.contentLayout.getRecyclerView()).get(0));
        BookParkSpaceDetailActivity detail = next(search, BookParkSpaceDetailActivity.class);
        assertEquals("江汉路地下停车场", detail.binding.tvParkpotName.getText().toString());
        assertEquals("可预约车位：20/20", detail.binding.tvShareNum.getText().toString());
        assertEquals(plate, detail.binding.tvBookHphm.getText().toString());
        click(detail.binding.tvBookTime);
        tapDialog("确定");
        click(detail.binding.btnBook);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertTrue(dialogs(), dialogs().contains("预约成功!"));
        BookParkOrderListActivity orders = next(detail, BookParkOrderListActivity.class);
        waitFor(() -> orders.adapter.getItemCount() == 1);
        String row = texts(rows(orders.binding.contentLayout.getRecyclerView()).get(0));
        assertTrue(row, row.contains("江汉路地下停车场") && row.contains(plate));
        // the booked space is no longer free
        click(home.binding.llReservationParkpotSearch);
        BookParkPotSearchActivity again = next(home, BookParkPotSearchActivity.class);
        waitFor(() -> again.adapter.getItemCount() == 1);
        click(rows(again.contentLayout.getRecyclerView()).get(0));
        assertEquals("可预约车位：19/20", next(again, BookParkSpaceDetailActivity.class).binding.tvShareNum.getText().toString());
        home.mMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(30.62, 114.33)).zoom(16).build()));
        closedWhileSearching(home);
    }

    @Test
    public void aBookingNeedsAnArrivalTime() {
        login();
        bindCar();
        XdParkDbHelper.Vechicle.addVehicleInfoList(RuntimeEnvironment.getApplication(), cars());
        ParkPotInfo park = new ParkPotInfo();
        park.setParkpotid("P1001");
        BookParkSpaceDetailActivity detail = start(BookParkSpaceDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookParkSpaceDetailActivity.class).putExtra(BookParkSpaceDetailActivity.INTENT_KEY_IN_PARKPOT, park));
        click(detail.binding.btnBook);
        assertTrue(dialogs(), dialogs().contains("请选择预约入场时间!"));
    }
}
