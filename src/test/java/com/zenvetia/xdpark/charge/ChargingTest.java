/*
 * Drives the app's charging screens under Robolectric against the server that XdparkTest exposes
 * through server(), from finding a station to starting, stopping, paying for and listing a
 * charging session. Each test starts an activity, waits with waitFor for its asynchronous loads,
 * and follows every screen it opens with next, then reads the server's own maps through field to
 * check what was stored. The server's charge list is shared state: lastCharge reads its first
 * entry, and chargedFor moves that entry's start back so a session seems to have run for minutes
 * without real waiting. The stub.location system property places the phone for the map tests and
 * is cleared after every test.
 */
package com.zenvetia.xdpark.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.account.SettingsTest;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.model.ToStartChargeResponse;
import com.zenvetia.xdpark.net.bean.ToChargePayResponse;
import com.zenvetia.xdpark.ui.activity.charge.ChargeAutoPaySucessActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeHomeAMapActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeHomeActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargePaySucessActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeRechargeActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeRecordActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeRecordDetailActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeSearchActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargeSettingActivity;
import com.zenvetia.xdpark.ui.activity.charge.ChargingActivity;
import com.zenvetia.xdpark.ui.activity.charge.PayChargeActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.wechatqrcode.WeChatCaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Charging stations, a charging session with its settlement, unpaid charging orders, the
 * charging wallet and the charging records.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn: the wallet's 余额退款 is reached by a tap
public class ChargingTest extends XdparkTest {
    /** Where the phone is: by 武汉广场 (Baidu coordinates, read by the location stand-in). */
    private static final String HERE = "30.5853,114.2702";

    /**
     * Runs after every test, including those that never set the property, so a position set by one
     * test cannot reach a later test.
     */
    @After
    public void noPosition() {
        System.clearProperty("stub.location");
    }

    /** The newest charging order of the server. */
    private static Map<String, Object> lastCharge() {
        // At least one charge must exist: on an empty list get(0) throws
        // IndexOutOfBoundsException, so call this only after a charge was started.
        List<Map<String, Object>> charges = field(server(), "charges");
        return charges.get(0);
    }

    /** The car has been charging for minutes more (the order's start moves back). */
    private static void chargedFor(int minutes) {
        // Holding the server's monitor makes the read of _start and the put one step for any other
        // code that synchronizes on the same server object.
        synchronized (server()) {
            // Minutes are widened to long before the multiply: 10 minutes moves _start back by
            // 600000 ms; the cast needs _start stored as a Long, otherwise ClassCastException.
            lastCharge().put("_start", (Long) lastCharge().get("_start") - minutes * 60000L);
        }
    }

    @Test
    public void findChargingStationsOnTheMapAndBySearch() {
        // Set before the home screen starts, so the position is in place from the screen's first
        // lookup.
        System.setProperty("stub.location", HERE);
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeHomeActivity.class);
        ChargeHomeActivity home = start(ChargeHomeActivity.class, intent);
        // The station list loads asynchronously; only once it is non-empty can the recommended
        // station be read.
        waitFor(() -> !home.displayChargePotInfoList.isEmpty());
        assertEquals("武汉广场充电站", home.recStationInfo.getStation_name());

        click(onScreen(home.binding.linearMapSearch));
        ChargeSearchActivity search = next(home, ChargeSearchActivity.class);
        search.binding.titlebarSearch.seachEdittext.setText("中南路");
        // Both conditions are needed: the activity's result list can fill before the ListView's
        // adapter reports its rows.
        waitFor(() -> search.searchPoiCustomInfoList.size() > 0 && search.binding.chargeSeachList.getCount() > 0);
        ListView list = search.binding.chargeSeachList;
        assertEquals("中南路充电站", search.searchPoiCustomInfoList.get(0).getName());
        // Looking the row up by its text checks that the name is drawn in the list, not only held
        // in the data.
        waitFor(() -> find(list, "中南路充电站") != null);
        onScreen(find(list, "中南路充电站"));
        // Position 0 is the result asserted above to be 中南路充电站; the row view is built fresh from
        // the adapter for the click.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The search screen's result goes back to the home screen, which moves its map card to the
        // chosen station.
        giveBack(home, search);
        // The card updates after the result is handled, so the test waits for the name before
        // reading the address.
        waitFor(() -> "中南路充电站".equals(home.binding.includeChargeMap.tvChargename.getText().toString()));
        assertEquals("武昌区中南路12号", onScreen(home.binding.includeChargeMap.tvStationAddress).getText().toString());
    }

    /** A station whose address holds a comma: picked from the search, then picked again from the saved history. */
    @Test
    @SuppressWarnings("unchecked")
    public void aStationPickedBeforeIsPickedAgainFromTheHistory() {
        // The seed is shared by every test, so the change below is undone in the finally block.
        Map<String, Object> seed = field(server(), "seed");
        Map<String, Object> station = ((List<Map<String, Object>>) seed.get("stations")).stream()
                .filter(s -> "S2".equals(s.get("stationid"))).findFirst().get();
        // put returns the previous address, kept for the restore; the new address carries a comma
        // inside it.
        Object address = station.put("station_address", "武昌区中南路12号,负一层");
        try {
            System.setProperty("stub.location", HERE);
            login();
            ChargeHomeActivity home = start(ChargeHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChargeHomeActivity.class));
            waitFor(() -> !home.displayChargePotInfoList.isEmpty());
            click(onScreen(home.binding.linearMapSearch));
            ChargeSearchActivity search = next(home, ChargeSearchActivity.class);
            search.binding.titlebarSearch.seachEdittext.setText("中南路");
            waitFor(() -> find(search.binding.chargeSeachList, "中南路充电站") != null);
            // A null row view is passed; the pick goes by position 0 alone.
            search.binding.chargeSeachList.performItemClick(null, 0, 0);
            giveBack(home, search);

            // Search is opened again before any text is typed, so the same list shows the saved
            // history instead of results.
            click(onScreen(home.binding.linearMapSearch));
            ChargeSearchActivity again = next(home, ChargeSearchActivity.class);
            ListView history = again.binding.chargeSeachList;
            // The history fills asynchronously; the test waits until the list has laid out rows.
            waitFor(() -> history.getChildCount() > 0);
            // Name and full address must come out as consecutive lines, so an address cut at its
            // comma on the way through the history would fail here.
            assertTrue(texts(history), texts(history).startsWith("中南路充电站\n武昌区中南路12号,负一层\n"));
            history.performItemClick(null, 0, 0);
            // The picked history row is read straight from the activity's result intent through
            // its shadow.
            SearchPoiCustomInfo picked = shadowOf(again).getResultIntent().getParcelableExtra(ChargeSearchActivity.INTENT_KEY_OUT_POI);
            assertEquals("中南路充电站", picked.getName());
        } finally {
            // Restores the seeded address even when an assertion above failed.
            station.put("station_address", address);
        }
    }

    @Test
    public void theAMapChargingMapShowsTheStationsAroundTheUser() {
        MainActivity main = locatedMain(HERE); // the home screen has located the phone
        // 充电 on a build with the AMap map (Constants.IS_BAIDUMAP false) opens this screen
        ChargeHomeAMapActivity.start(main, null, "");
        ChargeHomeAMapActivity home = next(main, ChargeHomeAMapActivity.class);
        // the first fix brings the map to the user and shows the stations around there
        waitFor(() -> !home.displayChargePotInfoList.isEmpty());
        assertEquals("武汉广场充电站", home.recStationInfo.getStation_name());
        // The camera targets the location marker only after the first fix has moved the map to the
        // user.
        assertEquals(home.locationMarker.getPosition(), home.aMap.getCameraPosition().target);
        assertNull(home.binding.includeChargeMap.includeMapBtGroup.ivMapRefresh.getAnimation());
    }

    /** The scan screen (ChargeHome "scan"); no camera here, so the pile's number is typed in as the screen allows. */
    private static ChargeSettingActivity chargeSettingFor(String pileNumber) {
        WeChatCaptureActivity scan = start(WeChatCaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeChatCaptureActivity.class).putExtra("from", ""));
        // The first tap switches the scan screen to typed input; the number field and submit
        // button used next belong to that input panel.
        click(scan.binding.inputZdbh);
        scan.binding.inputParent.etZdnumberCopy.setText(pileNumber);
        click(scan.binding.inputParent.btSumbitCopy);
        // Submitting goes through the server before the next screen starts, so the test waits for
        // the started intent instead of reading it at once.
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        return next(scan, ChargeSettingActivity.class);
    }

    @Test
    public void startAndStopChargingSettledFromTheWallet() {
        phoneScreen();
        login();
        // Amounts are in cents, as the arithmetic below shows: 5000 is 50.00 yuan.
        topUp(5000);
        ChargeSettingActivity setting = chargeSettingFor("10001");
        // Pile 10001 reports 占用(未充电), the state in which btnCharge is enabled here, unlike 空闲 for
        // pile 10003 below.
        waitFor(() -> "占用(未充电)".equals(setting.binding.tvChargeStatus.getText().toString()));
        assertTrue(setting.binding.btnCharge.isEnabled());
        // Each duration choice holds its word; the chosen one looks other than the rest.
        String[] durations = {"充满自停", "1小时", "2小时", "3小时", "5小时", "7小时"};
        android.view.View[] choices = {setting.binding.llRecharge1, setting.binding.llRecharge2, setting.binding.llRecharge3,
                setting.binding.llRecharge4, setting.binding.llRecharge5, setting.binding.llRecharge6};
        // word finds the TextView that shows a text; its parent must be the matching llRecharge
        // container, so choice i is checked against duration i.
        for (int i = 0; i < durations.length; i++) assertEquals(choices[i], SettingsTest.word(setting, durations[i]).getParent());
        // Called only for its check that the top-up hint is on the screen.
        SettingsTest.word(setting, "余额不足时请先充值");
        // The container, not the word, is tapped, since the container is the view that gets
        // selected.
        click((android.view.View) SettingsTest.word(setting, "充满自停").getParent());
        assertTrue(setting.binding.llRecharge1.isSelected());
        assertNotEquals(under(setting.binding.llRecharge1), under(setting.binding.llRecharge2));
        readable(setting.binding.tvRechargeTime1);
        click(setting.binding.btnCharge);
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        ChargingActivity charging = next(setting, ChargingActivity.class);
        // The server's order already holds charge_status 2 once the charging screen opens.
        assertEquals(2, ((Number) lastCharge().get("charge_status")).intValue());

        // unit is read by reflection from the progress view; waiting for 0分 makes sure the first
        // refresh has landed before the start is shifted, so it cannot overwrite the later
        // reading.
        waitFor(() -> "0分".equals(field(charging.findViewById(R.id.circle_progress_bar3), "unit"))); // the first refresh came
        chargedFor(10);
        later(30000); // the screen's next refresh shows the time charged
        // The 10-minute shift from chargedFor shows up as exactly 10分, so the label is worked out
        // from the order's _start.
        waitFor(() -> "10分".equals(field(charging.findViewById(R.id.circle_progress_bar3), "unit")));
        click(charging.findViewById(R.id.btn_close_charge));
        waitFor(() -> shadowOf(charging).peekNextStartedActivity() != null);
        ChargeAutoPaySucessActivity paid = next(charging, ChargeAutoPaySucessActivity.class);
        // The order was settled from the wallet during the stop, without any payment screen.
        assertEquals(Boolean.TRUE, lastCharge().get("_paid"));
        assertEquals("我的钱包余额", paid.binding.tvChargepaymode.getText().toString());
        int balance = refreshUser().getSys_balance();
        // The bounds ask for a fee between 1501 and 1999 cents: a balance of 3320, for example,
        // means 1680 was taken.
        assertTrue("balance " + balance, balance > 3000 && balance < 5000 - 1500);
        // %d.%02d prints whole yuan and two-digit cents of the fee: 1680 becomes ￥16.80, 1605
        // becomes ￥16.05.
        assertEquals("￥" + String.format("%d.%02d", (5000 - balance) / 100, (5000 - balance) % 100),
                paid.binding.tvPayment.getText().toString());
    }

    @Test
    public void aPileWithoutTheGunPluggedInCannotStart() {
        login();
        ChargeSettingActivity setting = chargeSettingFor("10003");
        // Pile 10003 reports 空闲, so the start button stays disabled and the warning tip is shown
        // instead.
        waitFor(() -> "空闲".equals(setting.binding.tvChargeStatus.getText().toString()));
        assertFalse(setting.binding.btnCharge.isEnabled());
        assertTrue(setting.binding.tvWarntip.isShown());
    }

    /** An hour's charge at 2号快充 that the wallet (10 yuan) could not settle: its uuid. */
    private String unpaidCharge() {
        // Only 1000 cents in the wallet, below the hour's fee (at least 9600 in the test that pays
        // it), so the wallet settlement cannot go through.
        topUp(1000);
        RequestViewModel vm = new RequestViewModel(XdParkApp.getInstance());
        // Calls the server straight through the view model, with no screens, at connector S1-02.
        String uuid = ((ToStartChargeResponse) ok(vm.toStartCharge(params("mobilenum", phone, "duration", "0", "connectorid", "S1-02")))).getUuid();
        // The hour is backdated between start and stop so the stop yields a full hour's fee.
        chargedFor(60);
        ok(vm.toStopCharge(params("mobilenum", phone, "uuid", uuid, "connectorid", "S1-02")));
        // pay_channel 1 asks for wallet settlement; the asserted leave_business_type is the
        // server's answer for this unsettled case.
        ToChargePayResponse settled = (ToChargePayResponse) ok(vm.toChargePay(params("mobilenum", phone, "uuid", uuid, "pay_channel", "1")));
        assertEquals("25", settled.getLeave_business_type());
        return uuid;
    }

    /** The order's detail as ChargeHome opens it for an unpaid order (getChargeState state 2). */
    private ChargeRecordDetailActivity detail(String uuid) {
        // Both extras are needed: the uuid picks the order and the from value 1 selects the way
        // in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeRecordDetailActivity.class)
                .putExtra(ChargeRecordDetailActivity.INTENT_KEY_IN_FROM, 1).putExtra(ChargeRecordDetailActivity.INTENT_KEY_UUID, uuid);
        ChargeRecordDetailActivity detail = start(ChargeRecordDetailActivity.class, intent);
        // mEvBusinessInfo is filled by an asynchronous load; returning earlier would hand callers
        // a screen they cannot yet read or tap.
        waitFor(() -> detail.mEvBusinessInfo != null);
        return detail;
    }

    @Test
    public void payAnUnpaidChargingOrderFromTheWallet() {
        login();
        topUp(1000);
        RequestViewModel vm = new RequestViewModel(XdParkApp.getInstance());
        // A running charge is started first so that ChargeHome's charge state points to it.
        ok(vm.toStartCharge(params("mobilenum", phone, "duration", "0", "connectorid", "S1-02")));
        // The charge is opened from ChargeHome's button, left with back, and opened again there.
        ChargeHomeActivity home = start(ChargeHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChargeHomeActivity.class));
        // chargeState being set means ChargeHome has asked the server about the user's charge,
        // which decides where btnScanCd leads.
        waitFor(() -> home.chargeState != null);
        click(onScreen(home.binding.includeChargeMap.btnScanCd));
        next(home, ChargingActivity.class).onBackPressed();
        comeBack(home);
        click(onScreen(home.binding.includeChargeMap.btnScanCd));
        ChargingActivity charging = next(home, ChargingActivity.class);
        chargedFor(60);
        click(charging.findViewById(R.id.btn_close_charge));
        waitFor(() -> shadowOf(charging).peekNextStartedActivity() != null);
        ChargeRecordDetailActivity detail = next(charging, ChargeRecordDetailActivity.class);
        // One stop opens one result screen, also after the charging screens' 30 s refresh.
        later(30000);
        // Each pass waits for every running network call to finish, then advances the clock 100
        // ms, so a late refresh response has had its chance to open a second screen.
        for (int i = 0; i < 2; i++) {
            waitFor(() -> com.zenvetia.xdpark.net.RetrofitUtil.instance.runningCalls.isEmpty());
            later(100);
        }
        // null here means the stop opened only the detail screen above.
        assertNull(shadowOf(charging).getNextStartedActivity());
        waitFor(() -> detail.mEvBusinessInfo != null);
        // The 9000 adds to the 1000 already in the wallet, giving 10000, enough for a fee of at
        // least 9600.
        topUp(9000);
        int fee = detail.mEvBusinessInfo.getPaymenttotal();
        assertTrue("fee " + fee, fee >= 9600);
        click(detail.binding.tvPayCharge);
        PayChargeActivity pay = next(detail, PayChargeActivity.class);
        // Paymode 1 is preselected, the same code that pay_channel 1 used for the wallet above.
        assertEquals("1", pay.paymode);
        click(pay.binding.btnPay);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        ChargePaySucessActivity done = next(pay, ChargePaySucessActivity.class);
        waitFor(() -> "余额支付".equals(done.binding.tvChargepaymode.getText().toString()));
        assertEquals(Boolean.TRUE, lastCharge().get("_paid"));
        // A fee of 9600, for example, leaves 400 in the wallet.
        assertEquals(10000 - fee, refreshUser().getSys_balance());
    }

    @Test
    public void weChatPayNeedsWeChatInstalled() {
        login();
        ChargeRecordDetailActivity detail = detail(unpaidCharge());
        click(detail.binding.tvPayCharge);
        PayChargeActivity pay = next(detail, PayChargeActivity.class);
        // Row 1 of the pay list is WeChat; no WeChat app is registered with the package manager,
        // so paying stops at the dialog.
        click(rows(pay.binding.rvPay).get(1)); // 微信支付
        click(pay.binding.btnPay);
        assertTrue(dialogs(), dialogs().contains("未安装微信APP，请您先安装!"));
        // The order stays unpaid on the server after the refusal.
        assertEquals(Boolean.FALSE, lastCharge().get("_paid"));
    }

    @Test
    public void topUpTheChargingWalletAndRefundTheBalance() {
        login();
        // 2000 cents is the balance that the refund dialog quotes at the end as 20.00.
        topUp(2000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeRechargeActivity.class)
                .putExtra(ChargeRechargeActivity.INTENT_KEY_CXTYPE, 2).putExtra(ChargeRechargeActivity.INTENT_KEY_OPTUNITID, 1);
        ChargeRechargeActivity wallet = start(ChargeRechargeActivity.class, intent);
        wallet.binding.etRechargeMoney.setText("50");
        click(rows(wallet.binding.rvPay).get(0)); // 微信支付
        // above checks that the pay list sits above the button once the button is scrolled into
        // view, where tap can reach it.
        above(wallet.binding.rvPay, scrolledTo(wallet.binding.btnRecharge));
        tap(wallet.binding.btnRecharge);
        // lsh is set from the server's order number when the top-up request returns; the order is
        // then looked up by it.
        waitFor(() -> wallet.lsh != null && !wallet.lsh.isEmpty());
        Map<String, ?> orders = field(server(), "orders");
        Object order = orders.get(wallet.lsh);
        // The 50 yuan typed becomes 5000 on the order, in cents.
        assertEquals(5000, (int) field(order, "amount"));
        assertEquals(false, (boolean) field(order, "paid")); // the WeChat stand-in never pays
        // The unpaid order leaves the balance at the 2000 from topUp.
        assertEquals(2000, refreshUser().getSys_balance());
        // the pay app hands its result back to the open wallet: the screen lays itself out again and takes the next top-up
        String first = wallet.lsh;
        // resp 0 arrives through onNewIntent as a pay app's answer would; the screen must still
        // take a second top-up afterwards.
        wallet.onNewIntent(new Intent(wallet, ChargeRechargeActivity.class).putExtra("resp", "0"));
        wallet.binding.etRechargeMoney.setText("20");
        click(rows(wallet.binding.rvPay).get(0)); // 微信支付
        tap(scrolledTo(wallet.binding.btnRecharge));
        // A new lsh, different from the first, shows that a second order was created instead of
        // the first being reused.
        waitFor(() -> wallet.lsh != null && !wallet.lsh.equals(first));
        assertEquals(2000, (int) field(orders.get(wallet.lsh), "amount"));

        tap(scrolledTo(wallet.binding.tvRefund));
        // Neither top-up was paid, so the refundable 20.00 is only the 2000 from topUp.
        assertTrue(dialogs(), dialogs().contains("您可退余额20.00元，确定余额退款?"));
        tapDialog("确定");
        waitFor(() -> dialogs().contains("退款成功!"));
        // The refund empties the wallet.
        assertEquals(0, refreshUser().getSys_balance());
    }

    @Test
    public void aTopUpNeedsAnAmount() {
        login();
        ChargeRechargeActivity wallet = start(ChargeRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargeRechargeActivity.class).putExtra(ChargeRechargeActivity.INTENT_KEY_CXTYPE, 2));
        wallet.binding.etRechargeMoney.setText("0");
        // 0 is under the 1-yuan minimum, so the screen refuses with a toast.
        click(wallet.binding.btnRecharge);
        assertEquals("充值金额不能小于1元", ShadowToast.getTextOfLatestToast());
        wallet.binding.etRechargeMoney.setText("."); // an amount begun with its decimal point
        // A lone decimal point is turned into 0. by the field.
        assertEquals("0.", wallet.binding.etRechargeMoney.getText().toString());
    }

    @Test
    public void seeTheChargingRecords() {
        login();
        // unpaidCharge leaves exactly one order, which is what the list below waits for.
        unpaidCharge();
        ChargeRecordActivity records = start(ChargeRecordActivity.class, null);
        waitFor(() -> records.adapter.getItemCount() == 1);
        String row = texts(rows(records.binding.contentLayout.getRecyclerView()).get(0));
        // The row shows the station and pile NO：10002 of the charge made by unpaidCharge.
        assertTrue(row, row.contains("武汉广场充电站") && row.contains("NO：10002"));
        click(rows(records.binding.contentLayout.getRecyclerView()).get(0));
        ChargeRecordDetailActivity detail = next(records, ChargeRecordDetailActivity.class);
        waitFor(() -> detail.mEvBusinessInfo != null);
        assertEquals("武汉广场充电站", detail.binding.tvChargename.getText().toString());
        // The pay button is shown because the order was never settled.
        assertTrue(detail.binding.tvPayCharge.isShown());
    }
}
