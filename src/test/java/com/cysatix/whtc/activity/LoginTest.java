/*
 * Exercises login, registration and logout against the test server. The result is checked in three
 * places: the in-memory user record, the app's "main" preferences, and a balance request whose
 * resultCode shows whether the server takes the session. Each test that succeeds follows to the
 * main screen and ends in assertLoggedIn. The refusal tests check the toast text and that the
 * screen stays open. SMS codes are read back from the server with sms, keyed by a purpose string
 * and the phone number.
 */
package com.cysatix.whtc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.WhtcTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.CysatixApi;

/** Log in with password, with an SMS code, register, log out; their input checks. */
public class LoginTest extends WhtcTest {

    private static SharedPreferences prefs() {
        // The "main" file is where these tests expect the app to keep sid, FIRST_LOGON, FIRST and
        // the nickname.
        return RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE);
    }

    /** The app keeps a session that the server accepts. */
    private void assertLoggedIn() {
        // The stored sid must equal the one in the in-memory user record.
        sid = prefs().getString("sid", "");
        assertEquals(sid, Constants.userInfo.getSid());
        // FIRST_LOGON defaults to true in this read, so false proves the app wrote it.
        assertFalse(prefs().getBoolean(Constants.FIRST_LOGON, true));
        // A resultCode of 0 for the balance request is taken to mean the server accepts the
        // session.
        assertEquals(0, ask(CysatixApi.SV, "/wh-app-inf/overage/detail_money", "userCode=" + PHONE)
                .get("resultCode").getAsInt());
    }

    @Test
    public void logInWithPassword() throws Exception {
        register(PHONE, false);
        // The plain-HTTP request list is fetched before the login and checked for the login path
        // after it.
        List<String> plain = plainRequests();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.phone, PHONE);
        type(login, R.id.pwd, PWD);
        click(login, R.id.login);
        toast("登录成功");
        follow(MainActivity.class);
        assertLoggedIn();
        // The password and the session it brings back go over TLS.
        assertFalse(plain.contains("/wh-app-inf/user/login"));
    }

    @Test
    public void logInWithSmsCode() throws Exception {
        register(PHONE, false);
        LoginActivity login = open(LoginActivity.class);
        // Switches the screen to code login before anything is typed, so the code field replaces
        // the password.
        click(login, R.id.useYzm);
        type(login, R.id.phone, PHONE);
        click(login, R.id.getYzm);
        toast("获取验证码成功");
        type(login, R.id.Yzm, sms("login", PHONE));
        click(login, R.id.login);
        toast("登录成功");
        follow(MainActivity.class);
        assertLoggedIn();
    }

    @Test
    public void registerThenLogInAutomatically() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.toRegister);
        RegisterActivity reg = follow(RegisterActivity.class);
        type(reg, R.id.phone, PHONE);
        click(reg, R.id.getYzm);
        toast("获取验证码成功");
        type(reg, R.id.Yzm, sms("0", PHONE));
        type(reg, R.id.setPwd, PWD);
        ((CheckBox) reg.findViewById(R.id.clause)).setChecked(true);
        click(reg, R.id.register);
        toast("注册成功");
        // The register screen must finish by itself, and the main screen follows with a valid
        // session, so registering also logs the user in.
        waitFor(reg::isFinishing);
        follow(MainActivity.class);
        assertLoggedIn();
    }

    @Test
    public void logOutReturnsToLoginAndForgetsTheSession() throws Exception {
        login(false);
        // Writes sid and FIRST_LOGON by hand, so the later check that sid is gone shows that the
        // logout removed it.
        prefs().edit().putString("sid", sid).putBoolean(Constants.FIRST_LOGON, false).commit();
        AccountManagementActivity account = open(AccountManagementActivity.class);
        click(account, R.id.out);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The flags are masked with FLAG_ACTIVITY_CLEAR_TASK, so the login screen starts with no
        // screen of the session left below it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        follow(LoginActivity.class);
        assertNull(Constants.userInfo);
        assertFalse(prefs().contains("sid"));
        // FIRST defaults to true in this read, so the check passes only if logout stored false
        // under it.
        assertFalse(prefs().getBoolean(Constants.FIRST, true));
        assertTrue(account.isFinishing());
    }

    // ------------------------------------------------------------------ input checks and refusals

    @Test
    public void anEmptyPhoneNumberIsRefused() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.pwd, PWD);
        click(login, R.id.login);
        toast("手机号码不能为空");
        // A five-digit number is then refused when asking for a code.
        type(login, R.id.phone, "12345");
        click(login, R.id.getYzm);
        toast("输入的手机号码有误！");
    }

    @Test
    public void aWrongPasswordShowsTheServersAnswer() throws Exception {
        register(PHONE, false);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.phone, PHONE);
        type(login, R.id.pwd, "wrong123");
        click(login, R.id.login);
        toast("密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void aMistypedSmsCodeIsRefusedBeforeAnyLogin() throws Exception {
        register(PHONE, false);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.useYzm);
        type(login, R.id.phone, PHONE);
        click(login, R.id.getYzm);
        toast("获取验证码成功");
        String code = sms("login", PHONE);
        // Picks a code sure to differ from the real one: 111111 if the server sent 000000,
        // otherwise 000000.
        type(login, R.id.Yzm, "000000".equals(code) ? "111111" : "000000");
        click(login, R.id.login);
        toast("输入验证码不正确");
        assertEquals(code, sms("login", PHONE)); // not used up: no login was tried
    }

    @Test
    public void aRegistrationPasswordMustHave6To12Characters() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.phone, PHONE);
        // Three characters, below the six-character minimum.
        type(reg, R.id.setPwd, "123");
        click(reg, R.id.register);
        toast("密码为6-12位");
    }
}
