/*
 * Gives each elsavel feature one wrong or missing input: the screen or the server refuses it with
 * a toast and the server's state stays unchanged. Each test reads that state through ElsavelTest's
 * helpers: call for server operations, held for the server's private fields, and sms for the last
 * code sent. Setup such as cards, top-ups and a payment password is done on the server side before
 * the screen opens.
 */
package com.elsavel.whtc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.cysatix.whtc.R;
import com.elsavel.whtc.ElsavelTest;
import com.elsavel.whtc.dialog.WelcomeAlertDialog;
import com.elsavel.whtc.model.BankListModel;
import com.elsavel.whtc.storage.CacheUtils;
import com.elsavel.whtc.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** One harmless mistake per elsavel feature, refused by the screen or by the server, changing nothing. */
public class InputChecksTest extends ElsavelTest {

    /**
     * Counts USER's cards through the server's bank list.
     */
    private static int cards() {
        return call("bank/list", "userId=" + ID, "").getAsJsonArray("data").size();
    }

    @Test
    public void declinedConsentClosesTheSplashAndIsAskedForAgain() throws Exception {
        // The splash shows the consent dialog as it opens.
        WelcomeActivity splash = open(WelcomeActivity.class);
        ((WelcomeAlertDialog) ShadowDialog.getLatestDialog()).cancel.performClick();
        assertTrue(splash.isFinishing());
        // The key still holds only the default passed in, so no launch was recorded and consent is
        // asked again next time.
        assertEquals("", CacheUtils.getData("KEY_FIRST_LAUNCH_VERSION", ""));
    }

    @Test
    public void aTopUpWithoutAnAmountOrdersNothing() throws Exception {
        WalletCzActivity cz = open(WalletCzActivity.class);
        // A payment method is chosen but no amount, so only the amount check can refuse.
        click(cz, R.id.radio_wx);
        click(cz, R.id.confirm);
        toast("请输入金额");
        assertNull(server.lastRecharge(USER));
    }

    @Test
    public void aMistypedSmsCodeAddsNoCard() throws Exception {
        WalletAddYhk2Activity step2 = open(WalletAddYhk2Activity.class, new Intent()
                .putExtra("name", "张三").putExtra("cardNumber", CARD).putExtra("type", "1"));
        click(step2, R.id.tv_send);
        toast("验证码获取成功");
        // Picks a code that cannot match the one sent: 111111 when the real code is 000000,
        // otherwise 000000.
        type(step2, R.id.ed_sms, "000000".equals(sms("bank")) ? "111111" : "000000");
        click(step2, R.id.confirm);
        toast("验证码错误，请重试");
        assertFalse(step2.isFinishing());
        // USER has no card after the refusal.
        assertEquals(0, cards());
    }

    @Test
    public void theOnlyCardStaysTheDefaultCard() throws Exception {
        addCard(CARD);
        List<BankListModel> mine = JsonUtils.parseArray(
                call("bank/list", "userId=" + ID, "").getAsJsonArray("data").toString(), BankListModel.class);
        WalletAddYhk1Activity detail = open(WalletAddYhk1Activity.class,
                new Intent().putExtra("type", 1).putExtra("data", mine.get(0)));
        ((CompoundButton) detail.findViewById(R.id.switch_mr)).performClick();
        // The default switch was turned off on the only card, so saving must be refused.
        click(detail, R.id.confirm);
        toast("至少保留一张默认银行卡");
        assertFalse(detail.isFinishing());
        // The card is still the default (isdefault 1) on the server.
        assertEquals(1, call("bank/list", "userId=" + ID, "").getAsJsonArray("data").get(0).getAsJsonObject()
                .get("isdefault").getAsInt());
    }

    @Test
    public void aWithdrawalBeyondTheBalanceIsRefused() throws Exception {
        addCard(CARD);
        // topUp counts in fen: 1000 fen is 10.00, so a withdrawal of 20 exceeds the balance.
        topUp("1000");
        WalletTx1Activity tx = open(WalletTx1Activity.class);
        type(tx, R.id.money, "20");
        click(tx, R.id.confirm);
        toast("余额不足");
        assertFalse(tx.isFinishing());
        // The balance is still 10.00.
        assertEquals("10.00", server.balance(USER));
    }

    @Test
    public void aWithdrawalOfAPointAloneIsRefused() throws Exception {
        WalletTx1Activity tx = open(WalletTx1Activity.class);
        // A point alone is not a number, so it is refused before any request.
        type(tx, R.id.money, ".");
        click(tx, R.id.confirm);
        toast("请输入有效金额");
        assertFalse(tx.isFinishing());
    }

    @Test
    public void aFourDigitPaymentPasswordIsRefused() throws Exception {
        SettingPayActivity set = open(SettingPayActivity.class);
        // Both entries match, so only the length check can refuse.
        type(set, R.id.ed_password, "1234");
        type(set, R.id.ed_re_password, "1234");
        click(set, R.id.confirm);
        toast("请输入6位数的密码");
        assertFalse(set.isFinishing());
    }

    @Test
    public void aWrongOriginalPaymentPasswordChangesNothing() throws Exception {
        // Sets the payment password to 123456 directly on the server.
        call("user/set_pay_psw", "phoneNum=" + USER + "&payPsw=123456", "");
        ChangePayActivity change = open(ChangePayActivity.class);
        type(change, R.id.ed_origin_password, "111111");
        type(change, R.id.ed_new_password, "654321");
        type(change, R.id.ed_re_new_password, "654321");
        click(change, R.id.confirm);
        toast("原支付密码错误");
        assertFalse(change.isFinishing());
        // Changing from 123456 succeeds (resultCode 0) only if the password is still 123456, so
        // the screen's attempt changed nothing.
        assertEquals(0, call("user/change_pay_psw", "phoneNum=" + USER + "&oldPayPsw=123456&newPayPsw=123456", "")
                .get("resultCode").getAsInt());
    }

    @Test
    public void aCompanyInvoiceNeedsTheTaxNumber() throws Exception {
        ApplyEInvoiceActivity apply = open(ApplyEInvoiceActivity.class, new Intent()
                .putExtra(ApplyEInvoiceActivity.Companion.getTAG(), "BR1")
                .putExtra(ApplyEInvoiceActivity.Companion.getTAG_PRICE(), "4.00"));
        type(apply, R.id.ed_title, "某某公司");
        type(apply, R.id.ed_email, "tax@example.com");
        click(apply, R.id.submit);
        toast("请输入纳税人识别号");
        // held reads the server's private invoices list; it stays empty.
        assertTrue(((List<?>) held("invoices")).isEmpty());
    }

    @Test
    public void anUnansweredQuestionnaireIsNotSent() throws Exception {
        CheckActivity questionnaire = open(CheckActivity.class);
        // Confirms with no payment method ticked.
        questionnaire.btConfirm.performClick();
        toast("请勾选您最喜欢的支付方式");
        assertTrue(((Map<?, ?>) held("answers")).isEmpty());
    }

    @Test
    public void withoutArrearsNoCouponIsOffered() throws Exception {
        ParkingCouponActivity offer = open(ParkingCouponActivity.class);
        // The fresh server has no arrears for USER, so there is no coupon to claim.
        click(offer, R.id.btn_go);
        toast("您的车辆暂无可领取的欠费券");
        assertFalse(offer.isFinishing());
        // No screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anIncompletePlateIsNotBound() throws Exception {
        BindCarActivity bind = open(BindCarActivity.class);
        // Only six characters go into the plate boxes, one per box, so the plate is incomplete.
        for (int i = 0; i < 6; i++) {
            ((EditText) bind.mInputView.getChildAt(i)).setText("鄂A8888".substring(i, i + 1));
        }
        bind.confirm.performClick();
        toast("请输入完整的车牌号码");
        // No plate is bound on the server.
        assertTrue(((Map<?, ?>) held("plates")).isEmpty());
    }
}
