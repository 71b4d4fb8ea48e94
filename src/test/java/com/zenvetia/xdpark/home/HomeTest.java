package com.zenvetia.xdpark.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzf.easyfloat.EasyFloat;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.ui.activity.car.CarManagerActivity;
import com.zenvetia.xdpark.ui.activity.coupon.ParkingTicketActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MenuEditActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.NoticeActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.SelectDistrictActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewActivity;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.HomeFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The home tab: dashboard, banners, menu, location, district and the new-user coupons. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the banners' pictures are cut to their band as drawn
public class HomeTest extends XdparkTest {

    /** The home screen of the logged-in user, once its menu and its region's settings (with the banners) came from the server. */
    public static HomeFragment home(MainActivity main) {
        HomeFragment home = (HomeFragment) main.fragmentArrayList.get(0);
        waitFor(() -> home.binding != null && home.binding.homeContentMain.homeMenuRv.getAdapter() != null
                && home.binding.homeContentMain.homeMenuRv.getAdapter().getItemCount() > 0 && !home.carouselInfos.isEmpty());
        return home;
    }

    public static MainActivity main() {
        return start(MainActivity.class, new Intent().putExtra("frompage", "LoginActivity"));
    }

    /** The row of list that shows text. */
    public static View row(RecyclerView list, String text) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /**
     * The user opens service from the home menu, or from 更多服务 when the home doesn't hold it
     * (the menu editor, once it has the cars bound: some services need one). Returns the main screen.
     */
    public static MainActivity openService(String service, int carsBound) {
        MainActivity main = main();
        RecyclerView menu = home(main).binding.homeContentMain.homeMenuRv;
        rows(menu);
        if (find(menu, service) != null) {
            click(row(menu, service));
            return main;
        }
        click(row(menu, "更多服务"));
        MenuEditActivity editor = start(MenuEditActivity.class, started(MenuEditActivity.class));
        waitFor(() -> editor.vehicleInfoList.size() == carsBound);
        RecyclerView all = editor.binding.rvEdit;
        rows(all);
        View cell = find(all, service);
        assertNotNull("no " + service + " in " + texts(all), cell);
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        click(cell);
        return main;
    }

    /** The colour of the server's pictures (stubs/server/placeholder.png, a disc). */
    public static final int PICTURE = 0xFFFF8000;

    /** The colour at the centre of the picture that view shows, 0 without one (a picture decoded has its pixels in any graphics mode). */
    public static int centre(ImageView view) {
        Drawable d = view.getDrawable();
        Bitmap b = d instanceof RoundedDrawable ? ((RoundedDrawable) d).getSourceBitmap() : d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        return b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The window that band lies in, drawn once band shows the picture at its centre, the picture across band's middle
     *  row; at is band's place in the window. */
    public static Bitmap drawnAcross(View band, int[] at) {
        View decor = band.getRootView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            decor.draw(new Canvas(shot));
            band.getLocationInWindow(at);
            return shot.getPixel(at[0] + band.getWidth() / 2, at[1] + band.getHeight() / 2) == PICTURE;
        });
        for (int x = 0; x < band.getWidth(); x++) assertEquals(PICTURE, shot.getPixel(at[0] + x, at[1] + band.getHeight() / 2));
        return shot;
    }

    /** The server's record of banner carouselid (its seed). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> banner(int carouselid) {
        Map<String, Object> seed = field(server(), "seed");
        for (Map<String, Object> c : (List<Map<String, Object>>) seed.get("carousels")) {
            if (((Number) c.get("carouselid")).intValue() == carouselid) return c;
        }
        throw new AssertionError("no banner " + carouselid);
    }

    /**
     * The dashboard shows a new user the card to add a car, then the server's menu (below the
     * top bar with the district), banner, the user's car and the hot news; scrolled, its top bar's
     * 消息 opens the notices.
     */
    @Test
    public void theDashboardShowsMenuBannerCarAndNews() {
        login();
        HomeFragment fresh = home(main());
        waitFor(() -> find(fresh.hBindCarBind.bannerView, "添加车辆") != null);
        readable(fresh.hBindCarBind.bannerView, "添加车辆");
        String plate = bindCar();
        MainActivity main = main();
        HomeFragment home = home(main);
        RecyclerView menu = home.binding.homeContentMain.homeMenuRv;
        assertEquals(10, menu.getAdapter().getItemCount());
        assertNotNull(find(menu, "停车缴费"));
        assertNotNull(find(menu, "更多服务"));
        above((View) home.binding.tvDwcitycover.getParent().getParent(), menu.getChildAt(0));
        waitFor(() -> find(home.hBindCarBind.bannerView, plate) != null);
        waitFor(() -> texts(home.binding.getRoot()).contains("江汉路新增夜间错峰共享车位"));
        waitFor(() -> home.carouselInfos.size() == 1);
        assertEquals(View.VISIBLE, home.hBind.getRoot().getVisibility());
        assertEquals("1", MMKVUtils.getString("module_ev", "0"));
        home.binding.scrollView.scrollTo(0, 10000);
        tap(readable(home.binding.llToolbar, "消息"));
        started(NoticeActivity.class);
    }

    /** Without a network the car card says so and nothing is asked of the server. */
    @Test
    public void offlineTheCarCardSaysSo() {
        login();
        bindCar();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        MainActivity main = main();
        HomeFragment home = (HomeFragment) main.fragmentArrayList.get(0);
        waitFor(() -> home.cardNoNetWorkAdapter != null);
        assertNull(home.vehicleAdapter);
    }

    /** Back on the home, after another tab was opened, offers to leave the app. */
    @Test
    public void backOnTheHomeOffersToLeave() {
        login();
        MainActivity main = main();
        home(main);
        click(((ViewGroup) main.activityMainBinding.oneBottomLayout).getChildAt(1));
        click(((ViewGroup) main.activityMainBinding.oneBottomLayout).getChildAt(0));
        main.onBackPressed();
        toast(main.getString(R.string.str_exit));
    }

    /** The banner shows the server's picture across its band and, tapped, opens its page on the operator's web host, and the server counts the reading. */
    @Test
    public void aBannerOpensItsPage() {
        Map<String, Object> banner = banner(1);
        login();
        MainActivity main = main();
        HomeFragment home = home(main);
        waitFor(() -> home.carouselInfos.size() == 1);
        int read = ((Number) banner.get("read_num")).intValue();
        ViewGroup band = home.hBind.bvActivities;
        RecyclerView pages = (RecyclerView) ((ViewGroup) band.getChildAt(0)).getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0 && centre(pages.getChildAt(0).findViewById(R.id.iv_act)) == PICTURE);
        Bitmap shot = Bitmap.createBitmap(band.getWidth(), band.getHeight(), Bitmap.Config.ARGB_8888);
        band.draw(new Canvas(shot));
        int w = shot.getWidth(), h = shot.getHeight();
        for (int[] at : new int[][] {{w / 2, h / 2}, {w / 8, h / 2}, {w * 7 / 8, h / 2}, {w / 2, h / 8}, {w / 2, h * 7 / 8}}) {
            assertEquals("the picture at " + at[0] + "," + at[1] + " of the " + w + "x" + h + " band", PICTURE, shot.getPixel(at[0], at[1]));
        }
        tap(scrolledTo(pages.getChildAt(0)));
        Intent page = started(WebViewActivity.class);
        assertEquals("https://web-release.example/xdipp-web-zx/#/pages/activity/index?activityid=1", page.getStringExtra("url"));
        waitFor(() -> ((Number) banner.get("read_num")).intValue() == read + 1);
    }

    /** A banner the server sends without a redirect type opens its page too. */
    @Test
    public void aBannerWithoutARedirectTypeOpensItsPage() {
        Map<String, Object> banner = banner(1);
        Object type = banner.remove("redirect_type");
        try {
            login();
            HomeFragment home = home(main());
            waitFor(() -> home.carouselInfos.size() == 1);
            RecyclerView pages = (RecyclerView) ((ViewGroup) home.hBind.bvActivities.getChildAt(0)).getChildAt(0);
            waitFor(() -> pages.getChildCount() > 0);
            tap(scrolledTo(pages.getChildAt(0)));
            assertEquals(banner.get("redirect_url"), started(WebViewActivity.class).getStringExtra("url"));
        } finally {
            banner.put("redirect_type", type);
        }
    }

    /** The activity's floating ball, shown on the home at launch inside the window with the server's picture, opens the activity's page for the user. */
    @Test
    public void theActivityBallOpensItsPage() {
        EasyFloat.dismiss("1"); // a new process: no ball left from an earlier test's home
        login();
        MainActivity main = main();
        home(main);
        waitFor(() -> main.findViewById(R.id.iv_activity) != null);
        waitFor(() -> centre(main.findViewById(R.id.iv_activity)) == PICTURE);
        tap(main.findViewById(R.id.iv_activity));
        Intent page = started(WebViewActivity.class);
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(
                "https://web-release.example/xdipp-web-zx/#/pages/activity/index?activityid=1&phone=" + phone + "&sign_pwd="));
    }

    /** A service of the home menu opens its screen. */
    @Test
    public void aMenuServiceOpensItsScreen() {
        login();
        MainActivity main = main();
        HomeFragment home = home(main);
        click(row(home.binding.homeContentMain.homeMenuRv, "车辆管理"));
        started(CarManagerActivity.class);
    }

    /** An unpublished service only says it is planned. */
    @Test
    @SuppressWarnings("unchecked")
    public void anUnpublishedServiceIsPlanned() {
        Map<String, Object> seed = field(server(), "seed");
        Map<String, Object> bills = ((List<Map<String, Object>>) seed.get("menus")).stream()
                .filter(m -> ((Number) m.get("app_menuid")).intValue() == 7).findFirst().get();
        try {
            bills.put("is_publish", "N");
            login();
            MainActivity main = main();
            HomeFragment home = home(main);
            click(row(home.binding.homeContentMain.homeMenuRv, "我的账单"));
            dialog("功能规划中!");
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            bills.put("is_publish", "Y");
        }
    }

    /** The location tip asks for the permission, then the home shows the district located. */
    @Test
    public void enableLocation() {
        System.setProperty("stub.location", "30.5821,114.2891,武汉市");
        try {
            login();
            MainActivity main = main();
            HomeFragment home = home(main);
            waitFor(() -> home.binding.llBottomTip.getVisibility() == View.VISIBLE);
            click(home.binding.tvOpengps);
            shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION);
            click(dialog("定位权限").findViewById(R.id.tv_ui_confirm));
            waitFor(() -> "江汉区".contentEquals(home.binding.tvDwcity.getText()));
            assertEquals(View.GONE, home.binding.llBottomTip.getVisibility());
        } finally {
            System.clearProperty("stub.location");
        }
    }

    /**
     * The location tip stands below the home's content; closing it (its word 关闭) stores the
     * refusal and says so. The voice bar's 关闭 closes that bar.
     */
    @Test
    public void closingTheLocationTip() {
        login();
        MainActivity main = main();
        HomeFragment home = home(main);
        waitFor(() -> home.binding.llBottomTip.getVisibility() == View.VISIBLE);
        above(home.binding.scrollView, home.binding.llBottomTip);
        tap(find(home.binding.llBottomTip, "关闭"));
        toast("您已拒绝定位权限申请!");
        assertTrue(MMKVUtils.getBoolean("locationPermissionRefuse", false));
        assertEquals(View.GONE, home.binding.llBottomTip.getVisibility());
        tap(find(home.binding.rlXyOpenSwitch, "关闭"));
        assertEquals(View.GONE, home.binding.rlXyOpenSwitch.getVisibility());
    }

    /** The home's district label opens the list; the district picked becomes the home's area. */
    @Test
    public void pickADistrict() {
        login();
        MainActivity main = main();
        HomeFragment home = home(main);
        click(home.binding.tvDwcity);
        SelectDistrictActivity pick = next(main, SelectDistrictActivity.class);
        click(row(pick.findViewById(R.id.rv_district), "武昌区"));
        giveBack(main, pick);
        assertEquals("武昌区", home.binding.tvDwcity.getText().toString());
        assertEquals("武昌区", Global.mLocDistrict);
        assertEquals("1", MMKVUtils.getString("AreaChoose", "0"));
    }

    /** Locating again without a network only says so. */
    @Test
    public void relocatingNeedsTheNetwork() {
        login();
        SelectDistrictActivity pick = start(SelectDistrictActivity.class, null);
        shadowOf(pick.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(pick.findViewById(R.id.tv_redw));
        dialog("网络异常，请检查网络连接!");
        assertFalse(pick.relocate);
    }

    /** A new user is offered the new-user coupons; claimed once, they are in the account and not offered again. */
    @Test
    public void aNewUserClaimsTheNewUserCouponsOnce() throws InterruptedException {
        login();
        home(main());
        dialog("新人专享");
        tapDialog("立即领取");
        dialog("领取成功!");
        List<?> coupons = field(account(phone), "coupons");
        assertEquals(1, coupons.size());
        tapDialog("去查看");
        assertNotNull(started(ParkingTicketActivity.class));
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        home(main());
        for (int i = 0; i < 30; i++) {
            later(100);
            Thread.sleep(100);
            assertFalse(dialogs().contains("新人专享"));
        }
    }
}
