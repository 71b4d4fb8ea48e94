/*
 * Robolectric tests that drive the wallet screens against the test server reached through
 * XdparkTest's helpers. Before each test, login() runs. The test then reads or seeds server state
 * by reflection with field(), works the activities with click and tap, and checks toasts, dialogs
 * and the server's records. Helpers at the end check what a phone-sized layout shows
 * (reachEverything, whole), read this account's user and orders, add prepaid cards under the
 * server object's lock, and wait while the main looper's clock moves.
 */
package com.zenvetia.xdpark.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.my.MyTest;
import com.zenvetia.xdpark.ui.activity.bill.BillDetailActivity;
import com.zenvetia.xdpark.ui.activity.bill.BillRecordActivity;
import com.zenvetia.xdpark.ui.activity.bill.RefundRecordDetailActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewActivity;
import com.zenvetia.xdpark.ui.activity.payactivity.RechargeActivity;
import com.zenvetia.xdpark.ui.activity.payactivity.RequestOriginalRoadRefundActivity;
import com.zenvetia.xdpark.ui.activity.payactivity.RequestRefundActivity;
import com.zenvetia.xdpark.ui.activity.refillcard.RefillCardActivity;
import com.zenvetia.xdpark.ui.activity.refillcard.RefillCardRecordActivity;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Top up the wallet, ask for a refund, see the bill and refunds, redeem a prepaid card. */
// Words measured as on a phone, for the whole class: each graphics mode is a sandbox that would start a server of its own.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest extends XdparkTest {

    /**
     * Runs before every test in the class, so each one starts on an account that login() has set
     * up.
     */
    @Before
    public void loggedIn() {
        login();
    }

    @Test
    public void aTopUpStaysUnpaidUntilThePayServiceConfirmsIt() {
        RechargeActivity wallet = start(RechargeActivity.class, null);
        // Waits until the screen holds the account, then presses 充值 with no amount chosen, which
        // should only produce the prompt toast.
        waitFor(() -> wallet.userBean != null);
        click(wallet.findViewById(R.id.btn_recharge));
        assertEquals("请您输入金额，再充值！", ShadowToast.getTextOfLatestToast());
        // The top-up activity offers its amounts: 100 yuan brings 5 yuan of bonus.
        RecyclerView amounts = wallet.findViewById(R.id.rv_czmoney);
        // The server's offer holds two items, 100 and 200 yuan, and reachEverything later looks
        // for both in this list, so the wait covers both rows.
        waitFor(() -> amounts.getVisibility() == View.VISIBLE && amounts.getAdapter().getItemCount() == 2);
        reachEverything(wallet);
        // Row 0 is the 100-yuan offer, so the gift line must show its 5.00 bonus.
        click(rows(amounts).get(0));
        assertEquals("充值赠送:5.00元", ((TextView) wallet.findViewById(R.id.tv_giftmoney)).getText().toString());
        click(wallet.findViewById(R.id.btn_recharge));
        // WeChat is not installed, so Alipay's SDK opens; it comes back without a payment.
        waitWhileTimeRuns(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Only orders whose mobilenum is this account's phone count. Exactly one is expected,
        // worth 10000 fen (100 yuan), still unpaid, with the balance left at 0.
        Map<String, ?> orders = orders();
        assertEquals(1, orders.size());
        Object order = orders.values().iterator().next();
        assertEquals(10000, (int) field(order, "amount"));
        assertFalse(field(order, "paid"));
        assertEquals(0, ((Number) user().get("sys_balance")).intValue());

        // Later the payment service confirms it; back on the wallet the balance shows it (100 yuan and 5 yuan of bonus).
        payOrder(field(order, "lsh"));
        // The screen must be shown again to reload the balance: 10000 fen of top-up plus 500 fen
        // of bonus gives 105.00.
        comeBack(wallet);
        waitFor(() -> "105.00".equals(((TextView) wallet.findViewById(R.id.tv_balance_value)).getText().toString()));
    }

    /** A top-up with no offer from the server: the fixed amounts show, three to a row, and a tap on one sets its amount. */
    @Test
    @SuppressWarnings("unchecked")
    public void withNoOfferTheFixedAmountsShowThreeToARow() {
        // activity_type "8" is taken here as the top-up offer.
        Map<String, Object> seed = field(server(), "seed");
        Map<String, Object> offer = ((List<Map<String, Object>>) seed.get("activities")).stream()
                .filter(a -> "8".equals(a.get("activity_type"))).findFirst().get();
        // put returns the old items, which the finally block puts back, so tests that run later on
        // the same server see the offer again.
        Object items = offer.put("recharge_items", List.of());
        try {
            RechargeActivity wallet = start(RechargeActivity.class, null);
            waitFor(() -> wallet.findViewById(R.id.rv_czmoney).getVisibility() == View.GONE);
            // at[i][1] holds each chip's y position on screen.
            int[][] at = new int[CHIPS.length][2];
            for (int i = 0; i < CHIPS.length; i++) onScreen(wallet.findViewById(CHIPS[i])).getLocationOnScreen(at[i]);
            // The index i - i % 3 is the first chip of i's row: for i = 4 it is 3, so chips 3, 4
            // and 5 must share a y position.
            for (int i = 0; i < CHIPS.length; i++) assertEquals(at[i - i % 3][1], at[i][1]); // level with its row's first
            // Chip 3 sitting below chip 0 shows that the six chips form two rows of three.
            above(wallet.findViewById(CHIPS[0]), wallet.findViewById(CHIPS[3]));
            tap(wallet.findViewById(R.id.ll_recharge_3));
            assertEquals("￥100.00", ((TextView) wallet.findViewById(R.id.tv_select_money)).getText().toString());
        } finally {
            offer.put("recharge_items", items);
        }
    }

    /** The region's pay settings offer WeChat alone, and WeChat is not installed: the wallet opens with it. */
    @Test
    public void aWalletOfferingWeChatAloneOpens() {
        // Under reachEverything's mapping, paymode "2" is WeChat. Saved as the only entry, it
        // should become the chosen mode even though WeChat is missing.
        MMKVUtils.putString("sys_app_pay_text_json", "[{\"paymode\":\"2\",\"desc\":\"微信支付\",\"text\":\"\",\"sort\":1}]");
        RechargeActivity wallet = start(RechargeActivity.class, null);
        assertEquals("2", wallet.paymode);
        assertEquals(1, rows(wallet.binding.rvPay).size());
    }

    @Test
    public void askForTheBalanceBackTheWayItCame() {
        // topUp(3000) is 3000 fen, which the refund screen shows as ￥30.00.
        phoneScreen();
        homeSettings();
        topUp(3000);
        RechargeActivity wallet = start(RechargeActivity.class, null);
        waitFor(() -> wallet.userBean != null);
        // the server's tip closes by its word 关闭
        View page = wallet.getWindow().getDecorView();
        String tip = "充值金额可用于停车缴费、包月及充电";
        assertNotNull(find(page, tip));
        tap(readable(page, "关闭"));
        assertNull(find(page, tip));
        reachEverything(wallet);
        tap(wallet.findViewById(R.id.tv_refund));
        // The refund screen starts asynchronously after the tap, so wait for its intent before
        // next() takes it.
        waitFor(() -> org.robolectric.Shadows.shadowOf(wallet).peekNextStartedActivity() != null);
        RequestOriginalRoadRefundActivity refund = next(wallet, RequestOriginalRoadRefundActivity.class);
        waitFor(() -> "￥30.00".contentEquals(((TextView) refund.findViewById(R.id.tv_balance_value)).getText()));
        click(refund.findViewById(R.id.bt_refund_balance));
        waitFor(() -> refund.isFinishing());
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // refund_type "1" is a refund back the way the money came, while the bank-card test
        // expects "0". The wallet balance then drops to 0.
        List<Map<String, Object>> refunds = field(account(phone), "offlineRefunds");
        assertEquals(3000, ((Number) refunds.get(0).get("refund_fee")).intValue());
        assertEquals("1", refunds.get(0).get("refund_type"));
        assertEquals(0, ((Number) user().get("sys_balance")).intValue());
    }

    @Test
    public void anEmptyWalletHasNothingToRefund() {
        homeSettings();
        RechargeActivity wallet = start(RechargeActivity.class, null);
        waitFor(() -> wallet.userBean != null);
        tap(wallet.findViewById(R.id.tv_refund));
        assertEquals("当前钱包可退款的余额为0元，无法退款", ShadowToast.getTextOfLatestToast());
    }

    /** A prepaid card's money can't go back the way it came: 退款 asks for a bank card, whose form checks its fields. */
    @Test
    public void aRefundToABankCardNeedsTheNameAndAWholeCardNumber() {
        homeSettings();
        // The card's 3000 fen are redeemed through the view model directly. refreshUser then lets
        // the wallet see that money, and because it came from a card, 退款 opens
        // RequestRefundActivity.
        issueCard("EC" + phone, "246810", 3000);
        ok(new RequestViewModel(XdParkApp.getInstance()).exchangeEcard(params("mobilenum", phone, "ecard_no", "EC" + phone, "ecard_pwd", "246810")));
        refreshUser();
        RechargeActivity wallet = start(RechargeActivity.class, null);
        waitFor(() -> wallet.userBean != null);
        tap(wallet.findViewById(R.id.tv_refund));
        waitFor(() -> org.robolectric.Shadows.shadowOf(wallet).peekNextStartedActivity() != null);
        RequestRefundActivity refund = next(wallet, RequestRefundActivity.class);
        click(refund.findViewById(R.id.bt_refund_balance));
        // With the form empty, the name check fails first.
        waitFor(() -> dialogs().contains("请输入真实姓名!"));
        type(refund, R.id.edit_username, "张三");
        type(refund, R.id.edit_bankname, "中国工商银行");
        type(refund, R.id.edit_depositbank, "武汉江汉支行");
        // A 12-digit card number is rejected. The 19-digit number entered below is accepted and
        // stored as bank_no.
        type(refund, R.id.edit_bankcardnum, "622202020000");
        type(refund, R.id.edit_bankcode, "102521000123");
        click(refund.findViewById(R.id.bt_refund_balance));
        waitFor(() -> dialogs().contains("请输入正确的银行卡号!"));
        type(refund, R.id.edit_bankcardnum, "6222020200000000006");
        click(refund.findViewById(R.id.bt_refund_balance));
        waitFor(() -> refund.isFinishing());
        List<Map<String, Object>> refunds = field(account(phone), "offlineRefunds");
        assertEquals("6222020200000000006", refunds.get(0).get("bank_no"));
        assertEquals("0", refunds.get(0).get("refund_type"));
    }

    @Test
    public void seeTheBillAndTheRefundRecords() {
        homeSettings();
        topUp(3000);
        // The refund request is made straight through the view model, so it appears on the bill's
        // refund page as 审核中.
        ok(new RequestViewModel(XdParkApp.getInstance()).toOfflineRefundBalance(params("mobilenum", phone, "refund_type", "1", "remark", "")));
        RechargeActivity wallet = start(RechargeActivity.class, null);
        wallet.startBillActivity();
        BillRecordActivity bill = next(wallet, BillRecordActivity.class);
        // The 3000-fen top-up is listed as +30.00 among the transactions.
        waitFor(() -> shown(bill).contains("+30.00"));
        tapRow(find(bill.getWindow().getDecorView(), "钱包充值"));
        BillDetailActivity detail = next(bill, BillDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("30.00"));
        List<Map<String, Object>> trans = field(account(phone), "trans");
        Map<String, Object> topUp = trans.stream().filter(t -> "钱包充值".equals(t.get("trans_type_str"))).findFirst().get();
        // The detail's time must match the server's trans_time_str for the same 钱包充值 record.
        assertEquals(topUp.get("trans_time_str"), detail.activityBillDetailBinding.tvTranstime.getText().toString());
        // Page 1 of the bill's pager lists refund records.
        bill.binding.viewPager.setCurrentItem(1);
        waitFor(() -> shown(bill).contains("审核中"));
        tapRow(find(bill.getWindow().getDecorView(), "审核中"));
        RefundRecordDetailActivity refund = next(bill, RefundRecordDetailActivity.class);
        assertTrue(texts(refund.getWindow().getDecorView()).contains("30.00"));
    }

    @Test
    public void redeemAPrepaidCardAndSeeItsRecord() {
        String card = "EC" + phone;
        issueCard(card, "246810", 5000);
        // Opens the card screen through the My tab's 充值卡 entry, the path a user takes.
        RefillCardActivity refill = MyTest.fromMy(HomeTest.main(), "充值卡", RefillCardActivity.class);
        type(refill, R.id.et_card_num, card);
        click(refill.findViewById(R.id.btn_refill));
        // A card number without a password gives this toast before any request is made.
        assertEquals("请输入充值卡密!", ShadowToast.getTextOfLatestToast());
        type(refill, R.id.et_card_password, "246810");
        click(refill.findViewById(R.id.btn_refill));
        waitFor(() -> dialogs().contains("兑换成功!"));
        // 5000 fen lands in the balance, which the record list shows as 50.00元.
        assertEquals(5000, ((Number) user().get("sys_balance")).intValue());
        click(refill.findViewById(R.id.tv_recharge_record));
        RefillCardRecordActivity record = next(refill, RefillCardRecordActivity.class);
        // The record hides the card number except its last four characters: for a card ending
        // "5678" it shows "***5678" followed by a line break.
        waitFor(() -> shown(record).contains("***" + card.substring(card.length() - 4) + "\n"));
        assertTrue(shown(record).contains("50.00元"));
    }

    // ------------------------------------------------------------------ helpers

    /** The fixed amounts 20元 … 500元. */
    static final int[] CHIPS = {R.id.ll_recharge_1, R.id.ll_recharge_2, R.id.ll_recharge_3, R.id.ll_recharge_4, R.id.ll_recharge_5,
            R.id.ll_recharge_6};

    /** On the top-up page at this screen's size, every offer shows whole and no fixed amount beside them, the balance
     *  is scrolled to, and a tap reaches 支付宝支付, both 充值福利规则 and 钱包明细, each doing its job. */
    static void reachEverything(RechargeActivity wallet) {
        View page = wallet.getWindow().getDecorView();
        RecyclerView offers = scrolledTo(wallet.findViewById(R.id.rv_czmoney));
        // whole() fails if the list or the window clips an offer's text.
        for (String offer : new String[] {"100.00元", "送5.00元", "200.00元", "送12.00元"}) whole(readable(find(offers, offer)));
        for (int chip : CHIPS) assertFalse("a fixed amount shows beside the offers", wallet.findViewById(chip).isShown());
        readable(scrolledTo(wallet.findViewById(R.id.tv_balance_value)));
        for (String[] way : new String[][] {{"微信支付", "2"}, {"支付宝支付", "3"}}) {
            // Each pay way's choose icon is found through the row holding its label. Tapping it
            // must set paymode: 微信支付 sets "2", 支付宝支付 sets "3".
            tap(whole(scrolledTo(((View) find(page, way[0]).getParent()).findViewById(R.id.iv_pay_choose))));
            assertEquals(way[1], wallet.paymode);
        }
        // Both rule icons, the old and the new, must open WebViewActivity titled 充值福利规则.
        for (int rules : new int[] {R.id.iv_RechargeFl, R.id.iv_NewRechargeFl}) {
            tap(readable(scrolledTo(find(wallet.findViewById(rules), "充值福利规则"))));
            assertEquals("充值福利规则", started(WebViewActivity.class).getStringExtra("title"));
        }
        // 钱包明细 opens a dialog containing 普通钱包:, which 我知道了 closes.
        tap(readable(scrolledTo(find(page, "钱包明细"))));
        dialog("普通钱包:");
        tapDialog("我知道了");
    }

    /** view, on screen and whole: not cut off by its list or the window. */
    static <T extends View> T whole(T view) {
        // getGlobalVisibleRect gives only the part left after clipping by parents and the window,
        // so a cut-off view reports less than its own width or height.
        Rect seen = new Rect();
        assertTrue(view + " is cut off", onScreen(view).getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight());
        return view;
    }

    /** The account on the server (its UserBean fields). */
    Map<String, Object> user() {
        return field(account(phone), "user");
    }

    /** The account's payment orders on the server. */
    Map<String, Object> orders() {
        // Collects only this account's orders, keyed by lsh, into a new map, so callers never hold
        // the server's own map.
        Map<String, Object> mine = new HashMap<>();
        Map<String, Object> all = field(server(), "orders");
        // Iterates while holding the server object's monitor, the same one issueCard takes when it
        // adds a card.
        synchronized (server()) {
            all.forEach((lsh, o) -> {
                if (phone.equals(field(o, "mobilenum"))) mine.put(lsh, o);
            });
        }
        return mine;
    }

    /**
     * Sets the text directly, with no key events, so the screen reads the text only when a button
     * is pressed.
     */
    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The operator sells a prepaid card (what its card system tells the server). */
    @SuppressWarnings("unchecked")
    static void issueCard(String no, String pwd, int fen) {
        Object state = server();
        // Map.of gives a fixed map, so it is copied into a HashMap before going into the seed's
        // ecards list. The amount is in fen: 5000 is 50 yuan.
        Map<String, Object> card = new HashMap<>(Map.of("ecard_no", no, "ecard_pwd", pwd, "ecard_batch_no", "B-TEST",
                "amount", fen, "end_date", "2030-12-31"));
        synchronized (state) {
            ((List<Object>) ((Map<String, Object>) field(state, "seed")).get("ecards")).add(card);
        }
    }

    /** Waits until done holds while the main looper's clock runs (an SDK's own timers), at most 10 s. */
    static void waitWhileTimeRuns(BooleanSupplier done) {
        // The deadline is 30000 ms of wall-clock time from the call.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the looper's clock 200 ms with later() and then sleeps 20 ms of
            // real time, so work on other threads can go on before done is checked again.
            later(200);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption ends the test as a failure rather than leaving the loop quietly.
                throw new AssertionError(e);
            }
        }
    }
}
