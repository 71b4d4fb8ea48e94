package com.zenvetia.xdpark.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.car.CarTest;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.ui.activity.coupon.ParkingTicketActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.AboutActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.ErrorCustomeActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MyMonthlyCardActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.SettingActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.UserProfileActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewActivity;
import com.zenvetia.xdpark.ui.activity.integration.IntegrationRecordActivity;
import com.zenvetia.xdpark.ui.activity.monthlycar.MonthlyCarRecordActivity;
import com.zenvetia.xdpark.ui.activity.onecard.OneCardRecordActivity;
import com.zenvetia.xdpark.ui.activity.roadmonthly.RoadMonthlyRecordActivity;
import com.zenvetia.xdpark.ui.activity.tollIntegration.TollIntegrationRecordActivity;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.MyFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

/**
 * The My tab: account and wallet, profile, monthly cards, about and agreements, share, and the
 * crash report screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn: the menu must fit under 优惠券 and 月卡
public class MyTest extends XdparkTest {

    /** The My tab of the home screen, chosen by the user, with its account info shown. */
    public static MyFragment my(MainActivity main) {
        HomeTest.home(main);
        click(((ViewGroup) main.activityMainBinding.oneBottomLayout).getChildAt(4));
        MyFragment my = (MyFragment) main.fragmentArrayList.get(4);
        waitFor(() -> my.binding != null && my.userBean != null);
        return my;
    }

    /** The user's monthly cards on main (HomeTest.main()): the My tab's 月卡 tapped by finger once the bound cars have come. */
    public static MyMonthlyCardActivity monthlyCards(MainActivity main) {
        MyFragment my = my(main);
        waitFor(() -> my.vehicleInfoList != null && !my.vehicleInfoList.isEmpty());
        tap(my.binding.rlMonthCard);
        return start(MyMonthlyCardActivity.class, started(MyMonthlyCardActivity.class));
    }

    /**
     * The screen the My tab's menu cell opens on main (HomeTest.main()), which must be of class screen: the cell
     * tapped by finger, where words are measured as drawn (GraphicsMode NATIVE; the default mode makes them too tall).
     */
    public static <T extends android.app.Activity> T fromMy(MainActivity main, String cell, Class<T> screen) {
        android.view.View list = my(main).binding.myMenuRv;
        later(1000);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) tap((android.view.View) onScreen(find(list, cell)).getParent());
        else click(HomeTest.row((androidx.recyclerview.widget.RecyclerView) list, cell));
        return next(main, screen);
    }

    /** The wheel of a picker. */
    private static android.widget.NumberPicker wheel(android.view.View v) {
        if (v instanceof android.widget.NumberPicker) return (android.widget.NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** The My tab shows the account and its wallet balance; its 优惠券 opens the coupons. */
    @Test
    public void seeAccountAndWallet() {
        login();
        topUp(3000);
        MyFragment my = my(HomeTest.main());
        waitFor(() -> "30.00".contentEquals(((TextView) my.binding.tvBalanceValue).getText()));
        assertEquals("普通钱包 30.00", my.binding.tvNormalWallet.getText().toString());
        assertEquals("用户" + phone.substring(7), my.binding.tvPhoneNumber.getText().toString());
        tap(my.binding.rlCoupon);
        started(ParkingTicketActivity.class);
    }

    /**
     * A new nickname and sex saved from the profile (its title bar's 保存, readable on a phone,
     * with no 我的券 there) reach the server; a photo picked for the avatar becomes it there.
     */
    @Test
    public void editTheProfile() throws Exception {
        phoneScreen();
        login();
        MainActivity main = HomeTest.main();
        MyFragment my = my(main);
        click(my.binding.ivHeader);
        UserProfileActivity profile = start(UserProfileActivity.class, started(UserProfileActivity.class));
        ((EditText) profile.findViewById(R.id.realname_et)).setText("停车达人");
        click(profile.findViewById(R.id.user_sex_ll));
        wheel(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).setValue(1);
        tapDialog("确定");
        assertEquals("女", ((TextView) profile.findViewById(R.id.sex_tv)).getText().toString());
        android.view.View bar = profile.findViewById(R.id.toolbar);
        readable(bar, "个人信息");
        assertNull(find(bar, "我的券"));
        click(readable(bar, "保存"));
        dialog("保存成功");
        Map<String, Object> user = field(account(phone), "user");
        assertEquals("停车达人", user.get("nickname"));
        assertEquals(2, ((Number) user.get("sex")).intValue());
        CarTest.allowPhotos();
        CarTest.pickFromGallery(profile, () -> {
            click(profile.findViewById(R.id.iv_avatar));
            assertTrue(dialogs().contains("拍照"));
        });
        // the avatar's save is answered here (its reply is not left to show 保存成功 on the next test's screens)
        assertFalse(dialogs().contains("保存成功"));
        dialog("保存成功");
        assertEquals(XdParkApp.getInstance().getMyUserBeanManager().getInstance().getHead_mimg_path(), user.get("head_mimg_path"));
        Map<String, byte[]> images = field(server(), "images");
        synchronized (server()) {
            assertTrue(images.containsKey(((String) user.get("head_mimg_path")).replaceFirst(".*/", "")));
        }
    }

    /** A session ended elsewhere is told on save, and the user is asked to log in again. */
    @Test
    public void aSavedProfileNeedsTheSession() {
        login();
        UserProfileActivity profile = start(UserProfileActivity.class, null);
        Map<Integer, ?> sessions = field(server(), "sessions");
        synchronized (server()) {
            sessions.remove(Global.sessionid);
        }
        ((EditText) profile.findViewById(R.id.realname_et)).setText("停车达人");
        shadowOf(profile).clickMenuItem(android.view.Menu.FIRST + 1);
        dialog("请重新登录");
        assertEquals("用户" + phone.substring(7), ((Map<?, ?>) field(account(phone), "user")).get("nickname"));
    }

    /** The account info that comes only after the profile opened is what its save sends. */
    @Test
    public void aProfileOpenedBeforeTheAccountInfoSaves() {
        login();
        XdParkApp.getInstance().getMyUserBeanManager().storeUserInfoAndNotity(null); // not come yet, as just after a login
        UserProfileActivity profile = start(UserProfileActivity.class, null);
        refreshUser();
        ((EditText) profile.findViewById(R.id.realname_et)).setText("停车达人");
        shadowOf(profile).clickMenuItem(android.view.Menu.FIRST + 1);
        dialog("保存成功");
        assertEquals("停车达人", ((Map<?, ?>) field(account(phone), "user")).get("nickname"));
    }

    /** With a bound car the monthly cards' entries show their words, and each opens its records (the roadside ones with the server's road groups). */
    @Test
    public void viewMonthlyCards() {
        login();
        bindCar();
        homeSettings();
        MyMonthlyCardActivity cards = monthlyCards(HomeTest.main());
        Object[][] entries = {{"停车场包月", MonthlyCarRecordActivity.class}, {"联合包月", OneCardRecordActivity.class},
                {"综合包月", IntegrationRecordActivity.class}, {"收费区综合包月", TollIntegrationRecordActivity.class},
                {"路边停车包月", RoadMonthlyRecordActivity.class}};
        for (Object[] entry : entries) {
            android.view.View word = find(cards.getWindow().getDecorView(), (String) entry[0]);
            assertNotNull((String) entry[0], word);
            later(1000);
            tapRow(word);
            @SuppressWarnings("unchecked")
            Intent records = started((Class<? extends android.app.Activity>) entry[1]);
            assertNotNull(records.getExtras());
        }
    }

    /** Without a bound car the user is sent to bind one first (月卡 tapped on a phone). */
    @Test
    public void monthlyCardsNeedABoundCar() {
        phoneScreen();
        login();
        MyFragment my = my(HomeTest.main());
        tap(my.binding.rlMonthCard);
        dialog("立即前往");
    }

    /** From the My tab, help opens its page, About shows the version and the filing link, settings open the privacy policy and the agreement. */
    @Test
    public void readAboutAndTheAgreements() {
        login();
        MainActivity main = HomeTest.main();
        WebViewActivity help = fromMy(main, "使用帮助", WebViewActivity.class);
        assertTrue(help.getIntent().getStringExtra("url").startsWith(Constants.DEFAULT_HELP));
        // A page that asks for the location gets it only once the user allows it.
        AtomicReference<Boolean> allowed = new AtomicReference<>();
        shadowOf(help.activityWebviewBinding.webview).getWebChromeClient().onGeolocationPermissionsShowPrompt(
                Constants.DEFAULT_HELP, (origin, allow, retain) -> allowed.set(allow));
        assertNull(allowed.get());
        dialog("获取您的位置");
        tapDialog("取消");
        assertEquals(false, allowed.get());
        tap(readable(help.getWindow().getDecorView(), "关闭"));
        assertTrue(help.isFinishing());
        AboutActivity about = fromMy(main, "关于我们", AboutActivity.class);
        assertEquals("当前版本: 1.0", ((TextView) about.findViewById(R.id.text_view_version)).getText().toString());
        click(about.findViewById(R.id.tv_bei_an));
        assertEquals("https://beian.miit.gov.cn", next(about, WebViewActivity.class).getIntent().getStringExtra("url"));
        SettingActivity settings = fromMy(main, "设置", SettingActivity.class);
        click(settings.findViewById(R.id.setting_rl_pivacypolicy));
        assertEquals(Constants.DEFAULT_PRIVACY, next(settings, WebViewActivity.class).getIntent().getStringExtra("url"));
        click(settings.findViewById(R.id.setting_fuwuxieyi));
        assertEquals(Constants.DEFAULT_PROTOCOL, next(settings, WebViewActivity.class).getIntent().getStringExtra("url"));
    }

    /** The My tab's 分享 (readable on a phone) offers WeChat; without WeChat on the phone the share fails and says so. */
    @Test
    public void shareTheApp() {
        phoneScreen();
        login();
        MyFragment my = my(HomeTest.main());
        click(readable(my.binding.getRoot(), "分享"));
        android.app.AlertDialog sheet = (android.app.AlertDialog) dialog("分享");
        assertTrue(dialogs().contains("微信好友"));
        shadowOf(sheet).clickOnItem(0);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享异常"));
    }

    /** The crash screen keeps the report, uploads it, and shows its details to copy. */
    @Test
    public void reportACrash() {
        login();
        String trace = android.util.Log.getStackTraceString(new IllegalStateException("停车记录加载失败"));
        Intent crash = new Intent()
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", trace)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", CustomActivityOnCrash.getConfig());
        List<Map<String, Object>> uploads = field(server(), "uploads");
        int before = uploads.size();
        ErrorCustomeActivity error = start(ErrorCustomeActivity.class, crash);
        waitFor(() -> uploads.size() == before + 1);
        String saved = MMKVUtils.getString("last_crash", "");
        assertTrue(saved, new File(saved).getName().startsWith("crash-"));
        assertEquals(new File(saved).getName(), uploads.get(before).get("file_name"));
        click(error.findViewById(R.id.but_error_app));
        dialog("错误详情");
        assertTrue(dialogs().contains("停车记录加载失败"));
    }
}
