package com.zenvetia.xdpark.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.my.MyTest;
import com.zenvetia.xdpark.net.Api;
import com.zenvetia.xdpark.ui.activity.gloableactivity.AppealCancellationActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.LoginActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.LoginManagerActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.SettingActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.UpdateVersionActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.VariantTypeActivity;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import org.junit.Test;

import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * Settings: fingerprint login, logout, account cancellation, server environment, push and SMS
 * switches, update check.
 */
public class SettingsTest extends XdparkTest {

    private static String switchOf(String phone, String key) {
        Map<String, String> switches = field(account(phone), "switches");
        return switches.get(key);
    }

    private boolean hasSession(String phone) {
        Map<Integer, ?> sessions = field(server(), "sessions");
        return sessions.values().stream().anyMatch(s -> phone.equals(field(s, "mobilenum")));
    }

    /** The server's system settings (XdparkState.sys()). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> sys(Object state) {
        try {
            java.lang.reflect.Method sys = state.getClass().getDeclaredMethod("sys");
            sys.setAccessible(true);
            return (Map<String, Object>) sys.invoke(state);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Settings, opened as the user does: main screen, My tab, 设置. */
    public static SettingActivity settings() {
        return MyTest.fromMy(HomeTest.main(), "设置", SettingActivity.class);
    }

    /** The shown view of screen that shows text, on screen and readable. */
    public static View word(android.app.Activity screen, String text) {
        return readable(screen.getWindow().getDecorView(), text);
    }

    /** Whether a switch's picture shows the on look, a filled disc, not the off look, an empty ring: its centre is drawn. */
    public static boolean showsOn(android.graphics.drawable.Drawable picture) {
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) picture.getCurrent()).getBitmap();
        return android.graphics.Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) > 0;
    }

    private static void answer(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        later(100);
    }

    /**
     * The login manager shows fingerprint login on, beside its word, and turning it off
     * reaches the server and shows off; the password row says what it is.
     */
    @Test
    public void turnFingerprintLoginOff() {
        phoneScreen();
        login();
        ok(new RequestViewModel(XdParkApp.getInstance()).settingSwitch(params("mobilenum", phone, "fingerprintlogin", "1")));
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.setting_rl_loginmanager));
        LoginManagerActivity manager = next(settings, LoginManagerActivity.class);
        View finger = manager.findViewById(R.id.iv_fingerlogin);
        waitFor(finger::isSelected);
        assertEquals(word(manager, "指纹登录").getParent(), finger.getParent());
        int on = ink(readable(finger));
        TextView password = manager.findViewById(R.id.tv_operation_pass_word);
        waitFor(() -> password.length() > 0);
        assertEquals(password.getParent(), word(manager, "登录密码").getParent());
        readable(password);
        click(finger);
        dialog("设置成功!");
        assertFalse(finger.isSelected());
        assertNotEquals(on, ink(readable(finger)));
        assertEquals("0", switchOf(phone, "fingerprintlogin"));
        later(600);
        waitFor(() -> !manager.isShowDialog());
    }

    /** Turning fingerprint login on needs a fingerprint sensor, which the host has not. */
    @Test
    public void fingerprintLoginNeedsASensor() {
        login();
        LoginManagerActivity manager = start(LoginManagerActivity.class, null);
        waitFor(() -> dialogs().isEmpty());
        click(manager.findViewById(R.id.iv_fingerlogin));
        toast("您的设备不支持指纹");
        assertEquals("0", switchOf(phone, "fingerprintlogin"));
    }

    /** Logging out ends the session on the server and here, and opens the login screen. */
    @Test
    public void logOut() {
        login();
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.setting_ll_logout));
        answer(dialog("确定要退出当前登录账号吗?"), DialogInterface.BUTTON_POSITIVE);
        started(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(MMKVUtils.getBoolean("logined", true));
        assertEquals(-1, Global.sessionid);
        assertFalse(hasSession(phone));
        assertNull(XdParkApp.getInstance().getMyUserBeanManager().getInstance());
    }

    /** Cancelling the logout question keeps the user logged in. */
    @Test
    public void cancellingLogoutKeepsTheLogin() {
        login();
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings.findViewById(R.id.setting_ll_logout));
        answer(dialog("确定要退出当前登录账号吗?"), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(MMKVUtils.getBoolean("logined", false));
        assertTrue(hasSession(phone));
    }

    /** A confirmed cancellation, asked for below its explanation, deletes the account and returns to the login screen. */
    @Test
    public void cancelTheAccount() {
        phoneScreen();
        login();
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.setting_rl_accountcancellation));
        AppealCancellationActivity cancel = next(settings, AppealCancellationActivity.class);
        View ask = word(cancel, "申请注销");
        above(cancel.findViewById(R.id.tv_appealcancel), ask);
        click(ask);
        click(dialog("确定申请注销？").findViewById(R.id.tv_ui_confirm));
        started(LoginActivity.class);
        assertNull(account(phone));
        assertFalse(MMKVUtils.getBoolean("logined", true));
    }

    /** Declining the cancellation question sends nothing; the account stays. */
    @Test
    public void decliningTheCancellationKeepsTheAccount() {
        login();
        AppealCancellationActivity cancel = start(AppealCancellationActivity.class, null);
        click(cancel.findViewById(R.id.but_cancellation));
        click(dialog("确定申请注销？").findViewById(R.id.tv_ui_cancel));
        assertNotNull(account(phone));
        assertTrue(hasSession(phone));
    }

    /** An account with money in its wallet is not closed; the server's reason shows. */
    @Test
    public void anAccountWithBalanceIsNotClosed() {
        login();
        Map<String, Object> user = field(account(phone), "user");
        user.put("sys_balance", 500);
        AppealCancellationActivity cancel = start(AppealCancellationActivity.class, null);
        click(cancel.findViewById(R.id.but_cancellation));
        click(dialog("确定申请注销？").findViewById(R.id.tv_ui_confirm));
        dialog("账户余额未退还,请先申请余额退款");
        assertTrue(dialogs().contains("注销失败"));
        assertNotNull(account(phone));
    }

    /** Choosing the test environment logs out first, then moves every call to its server. */
    @Test
    public void switchToTheTestEnvironment() {
        String web = Constants.WEBBASE_PATH1, info = Constants.INFORMATION_URL;
        try {
            login();
            VariantTypeActivity variants = start(VariantTypeActivity.class, null);
            click(onScreen(find(variants.getWindow().getDecorView(), "测试环境")));
            started(LoginActivity.class);
            assertEquals(Api.APP_TEST_DOMAIN, RetrofitUrlManager.getInstance().getGlobalDomain().toString());
            assertEquals("test", MMKVUtils.getString("VariantType", ""));
            assertFalse(hasSession(phone));
            assertTrue(variants.isFinishing());
            // The next call goes to the test environment's server and is answered.
            LoginActivity login = start(LoginActivity.class, null);
            waitFor(() -> login.findViewById(R.id.tv_send_verify).isEnabled());
        } finally {
            RetrofitUrlManager.getInstance().setGlobalDomain(Api.APP_RELEASE_DOMAIN);
            Constants.WEBBASE_PATH1 = web;
            Constants.INFORMATION_URL = info;
        }
    }

    /** The SMS and push switches go off on the server and the account shows it; push goes on again. */
    @Test
    public void turnSmsRemindersAndPushOff() {
        login();
        SettingActivity settings = settings();
        assertTrue(showsOn(settings.findViewById(R.id.iv_msg1).getBackground()));
        assertTrue(showsOn(settings.findViewById(R.id.iv_sms).getBackground()));
        tap(settings.findViewById(R.id.iv_sms));
        dialog("设置成功!");
        waitFor(() -> XdParkApp.getInstance().getMyUserBeanManager().getInstance().getIs_sms_push() == 0);
        assertEquals("0", switchOf(phone, "is_sms_push"));
        assertFalse(showsOn(settings.findViewById(R.id.iv_sms).getBackground()));
        click(settings.findViewById(R.id.iv_msg1));
        waitFor(() -> "0".equals(switchOf(phone, "is_msg_push")));
        waitFor(() -> XdParkApp.getInstance().getMyUserBeanManager().getInstance().getIs_msg_push() == 0);
        // On again: the push client starts first.
        click(settings.findViewById(R.id.iv_msg1));
        waitFor(() -> "1".equals(switchOf(phone, "is_msg_push")));
        assertFalse(Global.clientId.isEmpty());
        later(600);
        waitFor(() -> !settings.isShowDialog());
    }

    /** Turning push on without the permission the app asks for (storage) leaves it off. */
    @Test
    public void pushNeedsThePermission() {
        login();
        ok(new RequestViewModel(XdParkApp.getInstance()).settingSwitch(params("mobilenum", phone, "is_msg_push", "0")));
        refreshUser();
        SettingActivity settings = start(SettingActivity.class, null);
        AppOpsManager ops = settings.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), settings.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        click(settings.findViewById(R.id.iv_msg1));
        answer(dialog("可能无法收到推送"), DialogInterface.BUTTON_NEGATIVE);
        toast("您还没有申请权限，可能无法收到推送!");
        assertEquals("0", switchOf(phone, "is_msg_push"));
    }

    /** A newer version on the server is offered; updating downloads it and opens the installer. */
    @Test
    public void checkForAndInstallAnUpdate() {
        Object state = server();
        Map<String, Object> sys = sys(state);
        Map<String, byte[]> files = field(state, "images");
        try {
            synchronized (state) {
                sys.put("latest_version", "9.9.9");
                sys.put("latest_memo", "新增停车导航");
                files.put("app.apk", new byte[4096]);
            }
            login();
            SettingActivity settings = settings();
            waitFor(() -> "9.9.9".equals(settings.version) && settings.findViewById(R.id.iv_version).getVisibility() == View.VISIBLE);
            click(settings.findViewById(R.id.setting_rl_checkup));
            UpdateVersionActivity update = next(settings, UpdateVersionActivity.class);
            TextView version = update.findViewById(R.id.tv_version);
            waitFor(() -> version.getText().toString().contains("9.9.9"));
            assertEquals("新增停车导航", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
            click(update.findViewById(R.id.tv_update_version));
            waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
            Intent install = shadowOf(update).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            synchronized (state) {
                sys.put("latest_version", "0.0.0");
                sys.put("latest_memo", "");
                files.remove("app.apk");
            }
        }
    }

    /** With the newest version installed the update check says so and opens nothing. */
    @Test
    public void theNewestVersionNeedsNoUpdate() {
        login();
        SettingActivity settings = start(SettingActivity.class, null);
        later(1000);
        click(settings.findViewById(R.id.setting_rl_checkup));
        dialog("已经是最新版本!");
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
