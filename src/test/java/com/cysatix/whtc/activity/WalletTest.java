/*
 * Drives the wallet screens against the replacement server and checks the server's account fields
 * after each step. The fields are overageprice for the balance, freesecretvalue for the
 * password-free limit and isauto for renewal. No pay SDK completes a payment here, so each top-up
 * test takes the order the app placed, checks that the balance is still 0.00, and has CysatixState
 * mark the order paid. The later tests enter a wrong or missing value and check that no order was
 * placed or no setting changed.
 */
package com.cysatix.whtc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.WhtcTest;

import org.junit.Test;

import java.util.List;

import server.CysatixState;

/** Balance and top-up history, top-up with Alipay/WeChat, password-free limit, automatic renewal. */
public class WalletTest extends WhtcTest {

    /**
     * Reads the balance from the server's account record, not from a screen.
     */
    private String balance() {
        return account().get("overageprice").getAsString();
    }

    /** The top-up order the app placed last, which no pay SDK here pays: the provider reports it paid. */
    private void providerPaysTheLastOrder() {
        // Fails when the app placed no order, for example when a check on the screen refused the
        // top-up.
        String order = CysatixState.get().lastRechargeOrder(PHONE);
        assertNotNull(order);
        // Confirms that nothing reached the account before the provider paid.
        assertEquals("0.00", balance());
        assertTrue(CysatixState.get().payRecharge(order));
    }

    @Test
    public void theWalletShowsTheBalanceAndTheTopUps() throws Exception {
        login(false);
        topUp("200");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.myWallet);
        MyWalletActivity wallet = follow(MyWalletActivity.class);
        ListView bills = wallet.findViewById(R.id.list);
        // The list loads in the background; one row is expected, the 200 top-up.
        waitFor(() -> bills.getAdapter().getCount() == 1);
        assertEquals("200.00", text(wallet.getWindow().getDecorView(), R.id.balance));
        assertEquals("200.00元", text(bills.getAdapter().getView(0, null, bills), R.id.payNo));
    }

    @Test
    public void topUpWithAlipay() throws Exception {
        login(false);
        MyWalletActivity wallet = open(MyWalletActivity.class);
        // Waiting for the loaded balance keeps the recharge click from racing the wallet's own
        // request.
        waitFor(() -> "0.00".equals(text(wallet.getWindow().getDecorView(), R.id.balance)));
        click(wallet, R.id.recharge);
        AccountRechargeActivity recharge = follow(AccountRechargeActivity.class);
        assertEquals("0.00元", text(recharge.getWindow().getDecorView(), R.id.balance));
        click(recharge, R.id.fifty);
        click(recharge, R.id.paygoodLayout);
        click(recharge, R.id.sure);
        // This toast is expected because no Alipay SDK pays here; the order is still placed on the
        // server.
        toast("支付失败");
        providerPaysTheLastOrder();
        assertEquals("50.00", balance());
    }

    @Test
    public void topUpWithWeChatPay() throws Exception {
        login(false);
        AccountRechargeActivity recharge = open(AccountRechargeActivity.class);
        click(recharge, R.id.oneHundred);
        click(recharge, R.id.wechatLayout);
        click(recharge, R.id.sure);
        toast("正常调起支付");
        providerPaysTheLastOrder();
        assertEquals("100.00", balance());
    }

    @Test
    public void aWeChatTopUpWithCentsKeepsEveryCent() throws Exception {
        login(false);
        AccountRechargeActivity recharge = open(AccountRechargeActivity.class);
        // A typed amount with cents: 19.99 must arrive as 19.99, not rounded or cut to 19.
        type(recharge, R.id.setRechargeNo, "19.99");
        click(recharge, R.id.wechatLayout);
        click(recharge, R.id.sure);
        toast("正常调起支付");
        providerPaysTheLastOrder();
        assertEquals("19.99", balance());
    }

    @Test
    public void chooseAPasswordFreeLimit() throws Exception {
        login(true);
        // Taken before any screen opens, so the final check covers every request made by this
        // test.
        List<String> plain = plainRequests();
        PersonCenterActivity person = open(PersonCenterActivity.class);
        click(person, R.id.safeset);
        NoPayMoneyListActivity limits = follow(NoPayMoneyListActivity.class);
        ListView list = limits.findViewById(R.id.list);
        // Four limit rows; row 0 reads 0元/笔 and is ticked as the current limit.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("0元/笔", text(list.getAdapter().getView(0, null, list), R.id.number));
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.check).getVisibility());
        // Row 2, confirmed with the payment password, sets the limit to 50.
        payPassword(() -> shadowOf(list).performItemClick(2), PAY);
        toast("设置成功");
        assertTrue(limits.isFinishing());
        assertEquals("50", account().get("freesecretvalue").getAsString());
        // The payment password goes over TLS.
        assertTrue(plain.isEmpty());
    }

    @Test
    public void turnAutomaticRenewalOnAndOff() throws Exception {
        login(true);
        SafesetActivity safe = open(SafesetActivity.class);
        // The screen reads the account first; the check box is inspected only after it has loaded.
        waitFor(() -> "0元/笔".equals(text(safe.getWindow().getDecorView(), R.id.numMoney)));
        CheckBox auto = safe.findViewById(R.id.checkAutoCharge);
        assertFalse(auto.isChecked());
        // Each click toggles renewal on the server: isauto goes to 1, then back to 0.
        auto.performClick();
        toast("自动续费设置成功");
        assertEquals("1", account().get("isauto").getAsString());
        auto.performClick();
        toast("自动续费关闭成功");
        assertEquals("0", account().get("isauto").getAsString());
    }

    // ------------------------------------------------------------------ input checks and refusals

    @Test
    public void aTopUpNeedsAnAmount() throws Exception {
        login(false);
        AccountRechargeActivity recharge = open(AccountRechargeActivity.class);
        click(recharge, R.id.paygoodLayout);
        click(recharge, R.id.sure);
        toast("请输入充值金额");
        // No order means the screen refused before calling the server.
        assertEquals(null, CysatixState.get().lastRechargeOrder(PHONE));
    }

    @Test
    public void aTopUpNeedsAPaymentMethod() throws Exception {
        login(false);
        AccountRechargeActivity recharge = open(AccountRechargeActivity.class);
        type(recharge, R.id.setRechargeNo, "30");
        click(recharge, R.id.sure);
        toast("请选择支付方式");
        assertEquals(null, CysatixState.get().lastRechargeOrder(PHONE));
    }

    @Test
    public void aCustomLimitNeedsAnAmount() throws Exception {
        login(true);
        NoPayMoneyListActivity limits = open(NoPayMoneyListActivity.class);
        // Waits for the screen to load the current limit before the custom amount is changed.
        waitFor(() -> "0".equals(text(limits.getWindow().getDecorView(), R.id.setPayNo)));
        click(limits, R.id.onOff);
        // An empty custom amount, with the custom switch on, is the case under test.
        type(limits, R.id.setPayNo, "");
        click(limits, R.id.sure);
        toast("请输入自定义免密金额");
    }

    @Test
    public void withoutAPaymentPasswordTheUserIsSentToSetOne() throws Exception {
        login(false);
        NoPayMoneyListActivity limits = open(NoPayMoneyListActivity.class);
        ListView list = limits.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 4);
        // Here the account has no payment password, so picking a limit sends the user to set one
        // instead of changing it.
        shadowOf(list).performItemClick(1);
        toast("请先设置支付密码");
        follow(SetPayPwdActivity.class);
        // The limit stays 0.
        assertEquals("0", account().get("freesecretvalue").getAsString());
    }
}
