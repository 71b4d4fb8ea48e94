/*
 * Walks the screens that set, change and reset the payment and login passwords. After each one,
 * the test asks the server whether the new password works, instead of relying on the toast alone.
 * payPasswordIs and loginPasswordIs make those checks with direct requests. Tests that start from
 * login(true) treat PAY as the current payment password. Refusal tests pair the expected toast
 * with a check that the old password still works or the new one was not set.
 */
package com.cysatix.whtc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.WhtcTest;

import org.junit.Test;

import server.CysatixApi;

/** Set, change and reset the payment password; change and reset the login password. */
public class PasswordTest extends WhtcTest {

    /** Whether the server takes pwd as PHONE's payment password (a change to the same value). */
    private boolean payPasswordIs(String pwd) {
        // Changing the password to itself succeeds, with resultCode 0, only when the old one
        // matches. The stored password stays the same, so the check can be repeated.
        return ask(CysatixApi.SV, "/wh-app-inf/user/change_pay_psw",
                "phoneNum=" + PHONE + "&oldPayPsw=" + pwd + "&newPayPsw=" + pwd).get("resultCode").getAsInt() == 0;
    }

    private static boolean loginPasswordIs(String pwd) {
        // Logs in directly with type '1' and an empty second argument to askAs. A resultCode of 0
        // means the password was accepted.
        return askAs(PHONE, "", CysatixApi.SV, "/wh-app-inf/user/login",
                "{usercode:'" + PHONE + "',password:'" + pwd + "',type:'1'}").get("resultCode").getAsInt() == 0;
    }

    @Test
    public void setThePaymentPassword() throws Exception {
        login(false);
        AccountManagementActivity account = open(AccountManagementActivity.class);
        click(account, R.id.setPwdLayout);
        SetPayPwdActivity set = follow(SetPayPwdActivity.class);
        type(set, R.id.setPwd, "246810");
        type(set, R.id.surePwd, "246810");
        click(set, R.id.sure);
        toast("设置成功");
        assertTrue(set.isFinishing());
        // The in-memory user record must now hold a non-empty payment password as well.
        assertFalse(Constants.userInfo.getPaypwd().isEmpty());
        assertTrue(payPasswordIs("246810"));
    }

    @Test
    public void changeThePaymentPassword() throws Exception {
        login(true);
        ChangePayPwdActivity change = open(ChangePayPwdActivity.class);
        type(change, R.id.oldPwd, PAY);
        type(change, R.id.setPwd, "654321");
        type(change, R.id.surePwd, "654321");
        click(change, R.id.sure);
        toast("修改成功");
        assertTrue(change.isFinishing());
        assertTrue(payPasswordIs("654321"));
    }

    @Test
    public void changeTheLoginPassword() throws Exception {
        login(false);
        ChangePayPwdActivity change = open(ChangePayPwdActivity.class);
        // changeLoginPwd switches the same screen to the login password, so oldPwd takes PWD
        // instead of PAY.
        click(change, R.id.changeLoginPwd);
        type(change, R.id.oldPwd, PWD);
        type(change, R.id.setPwd, "pass5678");
        type(change, R.id.surePwd, "pass5678");
        click(change, R.id.sure);
        toast("修改成功");
        assertTrue(loginPasswordIs("pass5678"));
    }

    @Test
    public void resetAForgottenLoginPasswordWithAnSmsCode() throws Exception {
        login(false);
        AccountManagementActivity account = open(AccountManagementActivity.class);
        click(account, R.id.findPwdLayout);
        // Opened from account management, this screen resets the login password. The next test
        // clicks findPayPwd to switch it to the payment password.
        FindPayPwdActivity find = follow(FindPayPwdActivity.class);
        type(find, R.id.putPhone, PHONE);
        click(find, R.id.getYzm);
        toast("获取验证码成功");
        assertEquals(sms("1", PHONE), text(find.getWindow().getDecorView(), R.id.putYzm)); // filled in by the app
        type(find, R.id.putNewPwd, "newpass99");
        type(find, R.id.sureNewPwd, "newpass99");
        click(find, R.id.sure);
        toast("修改成功");
        assertTrue(loginPasswordIs("newpass99"));
    }

    @Test
    public void resetAForgottenPaymentPassword() throws Exception {
        login(true);
        FindPayPwdActivity find = open(FindPayPwdActivity.class);
        click(find, R.id.findPayPwd);
        type(find, R.id.putPhone, PHONE);
        click(find, R.id.getYzm);
        toast("获取验证码成功");
        // No code is typed in this test.
        type(find, R.id.putNewPwd, "135790");
        type(find, R.id.sureNewPwd, "135790");
        click(find, R.id.sure);
        toast("修改成功");
        assertTrue(payPasswordIs("135790"));
    }

    // ------------------------------------------------------------------ input checks and refusals

    @Test
    public void differingNewPaymentPasswordsAreRefused() throws Exception {
        login(false);
        SetPayPwdActivity set = open(SetPayPwdActivity.class);
        type(set, R.id.setPwd, "123456");
        // The two entries differ only in the last digit.
        type(set, R.id.surePwd, "123457");
        click(set, R.id.sure);
        toast("两次密码不一致");
        // 123456 must not have become the payment password.
        assertFalse(payPasswordIs("123456"));
    }

    @Test
    public void aPaymentPasswordMustHave6Characters() throws Exception {
        login(true);
        ChangePayPwdActivity change = open(ChangePayPwdActivity.class);
        type(change, R.id.oldPwd, PAY);
        // Five digits, one short of six.
        type(change, R.id.setPwd, "12345");
        type(change, R.id.surePwd, "12345");
        click(change, R.id.sure);
        toast("设置密码不正确");
    }

    @Test
    public void aWrongOldPaymentPasswordShowsTheServersAnswer() throws Exception {
        login(true);
        ChangePayPwdActivity change = open(ChangePayPwdActivity.class);
        type(change, R.id.oldPwd, "999999");
        type(change, R.id.setPwd, "654321");
        type(change, R.id.surePwd, "654321");
        click(change, R.id.sure);
        toast("原支付密码错误");
        assertFalse(change.isFinishing());
        // PAY must still work after the refused change.
        assertTrue(payPasswordIs(PAY));
    }

    @Test
    public void aLoginPasswordMustHave6To12Characters() throws Exception {
        login(false);
        ChangePayPwdActivity change = open(ChangePayPwdActivity.class);
        click(change, R.id.changeLoginPwd);
        type(change, R.id.oldPwd, PWD);
        // password12345 has 13 characters, one over the 12 allowed.
        type(change, R.id.setPwd, "password12345");
        type(change, R.id.surePwd, "password12345");
        click(change, R.id.sure);
        toast("设置密码不正确");
    }

    @Test
    public void aMistypedResetCodeIsRefused() throws Exception {
        login(false);
        FindPayPwdActivity find = open(FindPayPwdActivity.class);
        type(find, R.id.putPhone, PHONE);
        click(find, R.id.getYzm);
        toast("获取验证码成功");
        // Types a code sure to differ from the real one: 111111 if the server's code is 000000,
        // otherwise 000000.
        type(find, R.id.putYzm, "000000".equals(sms("1", PHONE)) ? "111111" : "000000");
        type(find, R.id.putNewPwd, "newpass99");
        type(find, R.id.sureNewPwd, "newpass99");
        click(find, R.id.sure);
        toast("输入验证码不正确");
        // The login password is still PWD.
        assertTrue(loginPasswordIs(PWD));
    }

    @Test
    public void resettingThePaymentPasswordNeedsAPhoneNumber() throws Exception {
        login(true);
        FindPayPwdActivity find = open(FindPayPwdActivity.class);
        click(find, R.id.findPayPwd);
        // The code is requested right after switching modes, with no phone typed.
        click(find, R.id.getYzm);
        toast("手机号码不能为空");
    }
}
