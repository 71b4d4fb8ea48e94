package com.zenvetia.xdpark.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.ui.activity.gloableactivity.LoginActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.viewmodel.LoginViewModel;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/** Log in by SMS code, password and fingerprint. */
public class LoginTest extends XdparkTest {
    private static final AtomicInteger NUMBERS = new AtomicInteger();
    /** A number no test used before. */
    private final String number = fresh();

    private static String fresh() {
        return String.format("1371%07d", NUMBERS.incrementAndGet());
    }

    /** Runs steps with a new number at the host's size, then, that session dropped as the fingerprint login test does, with another at a phone's. */
    private static void atBothSizes(Consumer<String> steps) {
        steps.accept(fresh());
        Global.sessionid = -1;
        phoneScreen();
        steps.accept(fresh());
    }

    /** A finger taps field, text is typed into it and a finger taps 登录; both stay on screen throughout. */
    private static void typeAndLogIn(LoginActivity login, int field, String text) {
        EditText edit = login.findViewById(field);
        tap(edit);
        onScreen(login.findViewById(R.id.bt_login_way));
        edit.setText(text);
        onScreen(edit);
        tap(login.findViewById(R.id.bt_login_way));
    }

    /** Registers number with password pwd through the app's view models; the app stays logged out. */
    static void register(String number, String pwd) {
        ok(new LoginViewModel(XdParkApp.getInstance()).getPin(params("mobilenum", number, "type", "3")));
        ok(new RequestViewModel(XdParkApp.getInstance()).registeredAccount(params("mobilenum", number,
                "account_pwd", pwd, "pin", smsCode(number))));
    }

    /** The login screen with number typed, the agreement ticked and Next tapped. */
    static LoginActivity nextWith(String number) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText(number);
        click(login.findViewById(R.id.ll_user_agree));
        click(login.findViewById(R.id.bt_next));
        waitFor(() -> !login.findViewById(R.id.edit_phone_number).isEnabled()); // the number's login ways came
        return login;
    }

    /** A new number logs in by SMS code, by a finger's taps at both sizes; the session is kept and the home opens. */
    @Test
    public void logInBySmsCode() {
        atBothSizes(number -> {
            LoginActivity login = nextWith(number);
            waitFor(() -> login.findViewById(R.id.ll_vercode).isShown());
            tap(login.findViewById(R.id.tv_send_verify));
            toast("验证码已发送至：" + number);
            typeAndLogIn(login, R.id.edit_verification_code, smsCode(number));
            toast("登录成功!");
            assertEquals(LoginActivity.class.getName(), started(MainActivity.class).getStringExtra("frompage"));
            assertTrue(MMKVUtils.getBoolean("logined", false));
            assertEquals(number, MMKVUtils.getString("loginMobile", ""));
            Map<Integer, ?> sessions = field(server(), "sessions");
            assertEquals(number, field(sessions.get(Global.sessionid), "mobilenum"));
            assertEquals(number, XdParkApp.getInstance().getMyUserBeanManager().getInstance().getMobilenum());
        });
    }

    /** Next with the agreement unticked asks for it and stays on the number. */
    @Test
    public void nextNeedsTheAgreement() {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText(number);
        click(login.findViewById(R.id.bt_next));
        toast("请先勾选《使用规则与停车服务协议》和《隐私政策》");
        later(1000);
        assertTrue(login.findViewById(R.id.edit_phone_number).isEnabled());
    }

    /** A number with only SMS login has no other way to switch to. */
    @Test
    public void onlySmsLeavesNothingToSwitchTo() {
        LoginActivity login = nextWith(number);
        waitFor(() -> login.findViewById(R.id.ll_vercode).isShown());
        click(login.findViewById(R.id.tv_change_way));
        toast("没有更多的登录方式");
    }

    /** A number with a password gets the password form, at both sizes; login waits for a password. */
    @Test
    public void logInWithAPassword() {
        atBothSizes(number -> {
            register(number, "abc123");
            LoginActivity login = nextWith(number);
            waitFor(() -> login.findViewById(R.id.ll_password).isShown());
            assertFalse(login.findViewById(R.id.bt_login_way).isEnabled());
            typeAndLogIn(login, R.id.edit_password, "abc123");
            toast("登录成功!");
            started(MainActivity.class);
            assertEquals(number, MMKVUtils.getString("loginMobile", ""));
        });
    }

    /** A wrong password is refused with the server's reason and nothing is stored. */
    @Test
    public void aWrongPasswordIsRefused() {
        register(number, "abc123");
        LoginActivity login = nextWith(number);
        waitFor(() -> login.findViewById(R.id.ll_password).isShown());
        ((EditText) login.findViewById(R.id.edit_password)).setText("abc124");
        click(login.findViewById(R.id.bt_login_way));
        waitFor(() -> dialogs().contains("账号或密码错误"));
        assertFalse(MMKVUtils.getBoolean("logined", false));
    }

    /**
     * With fingerprint login on, the screen offers it; the host has no fingerprint sensor, so
     * the user switches to another way (短信验证登录 or 密码登录) and logs in with the password.
     */
    @Test
    public void fingerprintLoginOnADeviceWithoutSensor() {
        login();
        ok(new RequestViewModel(XdParkApp.getInstance()).settingSwitch(params("mobilenum", phone, "fingerprintlogin", "1")));
        ok(new RequestViewModel(XdParkApp.getInstance()).setPassword(params("mobilenum", phone, "pwd", "abc123", "type", "1")));
        Global.sessionid = -1;
        LoginActivity login = nextWith(phone);
        TextView button = login.findViewById(R.id.bt_login_way);
        waitFor(() -> "指纹登录".contentEquals(button.getText()));
        assertTrue(button.isEnabled());
        assertFalse(login.findViewById(R.id.ll_vercode).isShown());
        click(button);
        toast("您的设备不支持指纹");
        click(login.findViewById(R.id.tv_change_way));
        onScreen(find(dialog("短信验证登录").getWindow().getDecorView(), "短信验证登录"));
        tapRow(onScreen(find(dialog("密码登录").getWindow().getDecorView(), "密码登录")));
        waitFor(() -> login.findViewById(R.id.ll_password).isShown());
        ((EditText) login.findViewById(R.id.edit_password)).setText("abc123");
        click(login.findViewById(R.id.bt_login_way));
        toast("登录成功!");
    }
}
