package com.zenvetia.xdpark.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.ui.activity.gloableactivity.LoginActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.LoginManagerActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.SettingActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.UpdatePasswordActivity;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicInteger;

/** Register, recover, change and set the login password. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn: the login links must fit on their line
public class PasswordTest extends XdparkTest {
    private static final AtomicInteger NUMBERS = new AtomicInteger();
    /** A number no test used before. */
    private final String number = String.format("1372%07d", NUMBERS.incrementAndGet());

    /** Fills the password form: the SMS code the server sent and the password twice. */
    private static void fill(UpdatePasswordActivity form, String code, String pwd, String again) {
        ((EditText) form.findViewById(R.id.edit_verification_code)).setText(code);
        ((EditText) form.findViewById(R.id.edit_password)).setText(pwd);
        ((EditText) form.findViewById(R.id.edit_confirmpassword)).setText(again);
    }

    /** Taps 获取验证码 on the form (its number already there); the code the server sent. */
    private static String sendCode(UpdatePasswordActivity form, String number) {
        click(onScreen(find(form.getWindow().getDecorView(), "获取验证码")));
        toast("验证码已发送至：" + number);
        return smsCode(number);
    }

    /**
     * The form's two passwords start hidden, the second asks for the password again, a clear
     * control shows with its word once its field holds text, and the first tap on the eye shows the
     * password it stands beside.
     */
    private static void hiddenUntilTheEye(UpdatePasswordActivity form) {
        EditText pwd = onScreen(form.findViewById(R.id.edit_password)), again = onScreen(form.findViewById(R.id.edit_confirmpassword));
        assertEquals("请再次输入密码", again.getHint().toString());
        assertFalse(form.findViewById(R.id.iv_password).isShown());
        pwd.setText("abc123");
        assertEquals("清除", ((TextView) readable(form.findViewById(R.id.iv_password))).getText().toString());
        int[][] eyes = {{R.id.rl_passwordlook, R.id.iv_passwordlook}, {R.id.rl_passwordlookcheck, R.id.iv_passwordlookcheck}};
        for (int i = 0; i < 2; i++) {
            EditText field = i == 0 ? pwd : again;
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
            readable(form.findViewById(eyes[i][0]), "显示密码");
            int hidden = ink(readable(form.findViewById(eyes[i][1])));
            click(form.findViewById(eyes[i][0]));
            assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
            assertNotEquals(hidden, ink(readable(form.findViewById(eyes[i][1]))));
        }
    }

    private static String password(String number) {
        return field(account(number), "password");
    }

    /** The password screen reached from the login manager (settings, 登录管理) of a logged-in user. */
    private UpdatePasswordActivity fromLoginManager(String button) {
        SettingActivity settings = SettingsTest.settings();
        click(settings.findViewById(R.id.setting_rl_loginmanager));
        LoginManagerActivity manager = next(settings, LoginManagerActivity.class);
        waitFor(() -> button.contentEquals(((TextView) manager.findViewById(R.id.tv_operation_pass_word)).getText()));
        click(manager.findViewById(R.id.tv_operation_pass_word));
        return next(manager, UpdatePasswordActivity.class);
    }

    /** Registering from the login screen creates the account with its password and logs in. */
    @Test
    public void registerAnAccount() {
        LoginActivity login = LoginTest.nextWith(number);
        later(300); // and the code panel slid in
        assertEquals(1, ((TextView) readable(login.findViewById(R.id.tv_register_account))).getLineCount());
        click(login.findViewById(R.id.tv_register_account));
        UpdatePasswordActivity form = next(login, UpdatePasswordActivity.class);
        hiddenUntilTheEye(form);
        ((EditText) form.findViewById(R.id.edit_phone_number)).setText(number);
        int disabled = under(form.findViewById(R.id.bt_updatepassword));
        fill(form, sendCode(form, number), "abc123", "abc123");
        assertNotEquals(disabled, under(form.findViewById(R.id.bt_updatepassword))); // 确认 looks enabled, as 登录 does
        click(form.findViewById(R.id.bt_updatepassword));
        later(600);
        started(MainActivity.class);
        assertEquals("abc123", password(number));
        assertTrue(MMKVUtils.getBoolean("logined", false));
        assertEquals(number, XdParkApp.getInstance().getMyUserBeanManager().getMineMobile());
        assertTrue(MMKVUtils.getString("loginWay_" + number, "").contains("\"login_pwd\":\"1\""));
    }

    /** Asking for a code without a number tells the user to type one. */
    @Test
    public void aCodeNeedsANumber() {
        UpdatePasswordActivity form = start(UpdatePasswordActivity.class, new Intent().putExtra("frompage", 3));
        click(form.findViewById(R.id.tv_send_verify));
        dialog("请输入手机号码!");
    }

    /** A forgotten password is replaced through an SMS code from the login screen. */
    @Test
    public void recoverAForgottenPassword() {
        phoneScreen();
        LoginTest.register(number, "abc123");
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText(number);
        click(login.findViewById(R.id.tv_forgetpw));
        UpdatePasswordActivity form = next(login, UpdatePasswordActivity.class);
        assertEquals(number, ((EditText) form.findViewById(R.id.edit_phone_number)).getText().toString());
        hiddenUntilTheEye(form);
        fill(form, sendCode(form, number), "xyz789", "xyz789");
        click(form.findViewById(R.id.bt_updatepassword));
        click(dialog("找回密码成功").findViewById(R.id.tv_ui_confirm));
        assertTrue(form.isFinishing());
        assertEquals("xyz789", password(number));
        assertFalse(form.isShowDialog());
    }

    /** A wrong SMS code changes nothing, and the wait ends with the server's answer. */
    @Test
    public void aWrongCodeChangesNothing() {
        LoginTest.register(number, "abc123");
        UpdatePasswordActivity form = start(UpdatePasswordActivity.class, new Intent()
                .putExtra("frompage", 2).putExtra("moblie", number));
        String code = sendCode(form, number);
        fill(form, code.equals("000000") ? "111111" : "000000", "xyz789", "xyz789");
        click(form.findViewById(R.id.bt_updatepassword));
        later(600);
        waitFor(() -> !form.isShowDialog());
        assertEquals("abc123", password(number));
    }

    /** A password of other signs than letters and digits is refused on the screen. */
    @Test
    public void aPasswordIsLettersAndDigits() {
        LoginTest.register(number, "abc123");
        UpdatePasswordActivity form = start(UpdatePasswordActivity.class, new Intent()
                .putExtra("frompage", 2).putExtra("moblie", number));
        fill(form, sendCode(form, number), "abc_123", "abc_123");
        click(form.findViewById(R.id.bt_updatepassword));
        dialog("您输入的密码必须是数字和字母组成！");
        assertEquals("abc123", password(number));
    }

    /** The login manager offers to change an existing password; the phone is locked. */
    @Test
    public void changeTheLoginPassword() {
        login();
        ok(new RequestViewModel(XdParkApp.getInstance()).setPassword(params("mobilenum", phone, "pwd", "abc123", "type", "1")));
        UpdatePasswordActivity form = fromLoginManager("修改登录密码");
        assertEquals(phone, ((EditText) form.findViewById(R.id.edit_phone_number)).getText().toString());
        assertFalse(form.findViewById(R.id.edit_phone_number).isEnabled());
        fill(form, sendCode(form, phone), "new456", "new456");
        click(form.findViewById(R.id.bt_updatepassword));
        click(dialog("修改密码成功").findViewById(R.id.tv_ui_confirm));
        assertEquals("new456", password(phone));
    }

    /** Two different passwords show the mismatch tip and change nothing. */
    @Test
    public void bothPasswordsMustMatch() {
        login();
        ok(new RequestViewModel(XdParkApp.getInstance()).setPassword(params("mobilenum", phone, "pwd", "abc123", "type", "1")));
        UpdatePasswordActivity form = fromLoginManager("修改登录密码");
        fill(form, sendCode(form, phone), "new456", "new457");
        click(form.findViewById(R.id.bt_updatepassword));
        onScreen(find(form.getWindow().getDecorView(), "两次输入的密码不一致"));
        assertEquals("abc123", password(phone));
    }

    /** An account without a password gets one from the login manager. */
    @Test
    public void setAFirstPassword() {
        login();
        UpdatePasswordActivity form = fromLoginManager("设置登录密码");
        fill(form, sendCode(form, phone), "first1", "first1");
        click(form.findViewById(R.id.bt_updatepassword));
        click(dialog("设置密码成功").findViewById(R.id.tv_ui_confirm));
        assertEquals("first1", password(phone));
    }

    /** A password of more than 18 signs is refused before anything is sent. */
    @Test
    public void aPasswordHasAtMost18Signs() {
        login();
        UpdatePasswordActivity form = fromLoginManager("设置登录密码");
        fill(form, sendCode(form, phone), "abcdefghij0123456789", "abcdefghij0123456789");
        click(form.findViewById(R.id.bt_updatepassword));
        dialog("您输入的密码位数不对，必须是6-18位数字!");
        assertEquals(null, password(phone));
    }
}
