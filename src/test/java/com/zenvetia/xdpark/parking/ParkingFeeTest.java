/*
 * Drives the parking-fee screens end to end against the test server reached through server(),
 * account(phone) and field(...). Each test is logged in by loggedIn, seeds stays with leftUnpaid
 * (which calls the server state's newBusiness under its lock), then moves through the screens by
 * taps and waits. Afterwards it checks the server's own records (_paid, _hidden, _evaluate,
 * _preferential) and the wallet's sys_balance. The asserts read amounts in hundredths: a stay
 * shown as ￥5.00 is recorded as _paid 500, and topUp(2000) less that payment leaves 1500. query
 * and carParkRecords lead from the home service to a plate's record list, and row climbs from a
 * word to its list row.
 */
package com.zenvetia.xdpark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.car.CarTest;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.model.ParkRecordInfoItem;
import com.zenvetia.xdpark.ui.activity.car.NobindParkingRecordActivity;
import com.zenvetia.xdpark.ui.activity.car.PayParkingActivity;
import com.zenvetia.xdpark.ui.activity.car.PaySuccResultActivity;
import com.zenvetia.xdpark.ui.activity.car.PayTaxActivity;
import com.zenvetia.xdpark.ui.activity.coupon.ChooseTicketActivity;
import com.zenvetia.xdpark.ui.activity.evaluate.EvaluateActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.parkrecord.ParkRecordDetailActivity;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.ParkOrderFragment;
import com.zenvetia.xdpark.ui.fragment.parkrecord.ParkingPotRecordFragment;
import com.zenvetia.xdpark.ui.fragment.parkrecord.ParkingRecordFragment;
import com.zenvetia.xdpark.ui.activity.evaluate.MyEvaluateActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/** Look up a plate's arrears, pay them, parking history, rating, a coupon when paying. */
// Words measured as on a phone, for the whole class: each graphics mode is a sandbox that would start a server of its own.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParkingFeeTest extends XdparkTest {
    /** A plate nobody has bound: the number's digits. */
    String plate;

    /**
     * Runs before every test, so each starts logged in and holds a plate built from that test's
     * phone.
     */
    @Before
    public void loggedIn() {
        login();
        // The plate is 鄂A followed by the phone's characters from index 6 on; query types only
        // what follows the first two characters.
        plate = "鄂A" + phone.substring(6);
    }

    /**
     * A stay that has left unpaid is listed for the plate and paid from the wallet; the stay that
     * is still parked is not counted.
     */
    @Test
    public void lookUpAPlatesArrearsAndPayThemFromTheWallet() {
        // Entered 200 minutes ago and left after 60, so it left 140 minutes ago; it is listed at
        // ￥5.00.
        Map<String, Object> stay = leftUnpaid(plate, "P1001", 200, 60);
        // With 40 minutes both ago and stayed, _leave would be now; setting it to 0 keeps the stay
        // open, which is why the list below says 1笔, not 2笔.
        leftUnpaid(plate, "P1002", 40, 40).put("_leave", 0L); // and it is parked in another car park now
        topUp(2000);
        NobindParkingRecordActivity records = query(plate);
        waitFor(() -> shown(records).contains("1笔 ￥5.00"));
        assertTrue(shown(records).contains("江汉路地下停车场"));
        // The record list is asserted only once both answers have come, so the pay tap below works
        // on the full list.
        waitFor(() -> shown(records).contains("入场")); // the car's stay now comes with a second answer
        click(records.findViewById(R.id.btn_pay));
        PayParkingActivity pay = next(records, PayParkingActivity.class);
        // the pay screen, still open, is started again for the records: it lays them out anew, and pays them below
        pay.onNewIntent(new Intent(pay.getIntent()));
        // Paying before the wallet mode "1" and the user info are both set would exercise another
        // pay mode than the one asserted below.
        waitFor(() -> "1".equals(pay.paymode) && pay.userBean != null);
        click(pay.findViewById(R.id.btn_pay_pay));
        // The pay screen finishes itself once payment succeeds; next then picks up the success
        // page it started.
        waitFor(() -> pay.isFinishing());
        PaySuccResultActivity done = next(pay, PaySuccResultActivity.class);
        assertEquals(500, ((Number) stay.get("_paid")).intValue());
        // 2000 topped up minus 500 paid.
        assertEquals(1500, ((Number) user().get("sys_balance")).intValue());
        // the success page; 去评价 opens the rating page
        paidPage(done);
        tap(done.binding.tvOk);
        started(EvaluateActivity.class);
        // the same page at a phone's size; 暂不评价 closes it
        phoneScreen();
        PaySuccResultActivity again = start(PaySuccResultActivity.class, done.getIntent());
        paidPage(again);
        tap(again.binding.tvCancel);
        assertTrue(again.isFinishing());
        // with no ad for the page, the message and its buttons stand at its top
        MMKVUtils.putString("ad_", "{}");
        assertEquals(0, onScreen(start(PaySuccResultActivity.class, done.getIntent()).binding.tvContent).getTop());
    }

    /** The success page as its window draws it: the server's ad_7 picture across its banner area, above the message
     *  and its two buttons, which stand apart. */
    static void paidPage(PaySuccResultActivity page) {
        // The banner area, which must be drawn across its width and stand above the message.
        View band = page.binding.bvPaySuccRoCh1;
        int[] at = new int[2], ok = new int[2];
        HomeTest.drawnAcross(band, at);
        above(band, page.binding.tvContent);
        // at is reused here: after drawnAcross it now holds the window position of 暂不评价.
        readable(page.binding.tvCancel).getLocationInWindow(at);
        readable(page.binding.tvOk).getLocationInWindow(ok);
        // The left button's right edge must lie before the right button's left edge: at x 40 with
        // width 300, 去评价 must start past 340.
        assertTrue("暂不评价 and 去评价 touch", at[0] + page.binding.tvCancel.getWidth() < ok[0]);
    }

    /**
     * A pay tap with the only record unticked is refused with a toast, and nothing is paid.
     */
    @Test
    public void payingWithNoRecordTickedIsRefused() {
        leftUnpaid(plate, "P1001", 200, 60);
        NobindParkingRecordActivity records = query(plate);
        // P1001 does not start with RP, so it is a car-park stay and shows only on the 停车场 tab.
        carParkRecords(records);
        waitFor(() -> shown(records).contains("1笔 ￥5.00"));
        // The record comes ticked, as the first test pays without ticking; this click clears the
        // tick.
        click(records.findViewById(R.id.iv_child_select));
        click(records.findViewById(R.id.btn_pay));
        waitFor(() -> "您还没有选择停车记录!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * With no wallet top-up, payment falls to a pay app, whose failure leaves the stay unpaid and
     * the pay screen open.
     */
    @Test
    public void aPaymentThroughAPayAppStaysUnpaid() {
        Map<String, Object> stay = leftUnpaid(plate, "P1001", 200, 60);
        NobindParkingRecordActivity records = query(plate);
        carParkRecords(records);
        waitFor(() -> shown(records).contains("1笔 ￥5.00"));
        click(records.findViewById(R.id.btn_pay));
        PayParkingActivity pay = next(records, PayParkingActivity.class);
        // An empty wallet: the app picks a pay app instead (WeChat is not installed, so Alipay).
        waitFor(() -> pay.isYeBz);
        assertEquals("3", pay.paymode);
        click(pay.findViewById(R.id.btn_pay_pay));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed pay-app payment must not be recorded on the stay.
        assertEquals(0, ((Number) stay.get("_paid")).intValue());
        // The screen stays open so the user can pay another way.
        assertFalse(pay.isFinishing());
    }

    /**
     * Finished and open stays are listed on the history tab; a delete can be cancelled, an open
     * stay shows its time parked, and a confirmed delete hides the record on the server.
     */
    @Test
    public void seeMyParkingHistoryARecordsDetailAndHideIt() {
        // The bound car's plate replaces the one from loggedIn, so the records belong to the
        // account.
        plate = bindCar();
        RequestViewModel vm = new RequestViewModel(XdParkApp.getInstance());
        // Certifies the bound car through the same request the app sends.
        ok(vm.authenticationVehicleByHand(params("mobilenum", phone, "plate_no", plate, "plate_type", "02", "owner_name", "张三",
                "idcard_no", "420102199001011234", "vin", "LFV2A21K0A3000001", "check_type", "2")));
        Map<String, Object> stay = leftUnpaid(plate, "P1001", 200, 60);
        // Marked as paid straight on the server record.
        stay.put("_paid", 500);
        leftUnpaid(plate, "P1002", 166, 0).put("_leave", 0L); // and parked for 2 h 46 min now
        MainActivity main = start(MainActivity.class, null);
        // Page 1 of the pager holds the orders fragment; tab 2 of it is the history list.
        main.activityMainBinding.vpHomePager.setCurrentItem(1);
        ParkOrderFragment orders = (ParkOrderFragment) main.fragmentArrayList.get(1);
        waitFor(() -> orders.binding != null);
        orders.binding.tabLayout.getTabAt(2).select();
        waitFor(() -> find(main.getWindow().getDecorView(), "江汉路地下停车场") != null);
        View row = row(find(main.getWindow().getDecorView(), "江汉路地下停车场"));
        click(find(row, "删除"));
        tapDialog("取消");
        // After 取消 the stay must not be flagged _hidden.
        assertFalse(Boolean.TRUE.equals(stay.get("_hidden")));
        tapRow(find(row, "江汉路地下停车场"));
        ParkRecordDetailActivity detail = start(ParkRecordDetailActivity.class, started(ParkRecordDetailActivity.class));
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("江汉路地下停车场"));
        // The open stay, found in the same history fragment that holds the first row.
        tapRow(find(orders.fragmentList.get(2).getView(), "武汉广场停车场"));
        ParkRecordDetailActivity parked = start(ParkRecordDetailActivity.class, started(ParkRecordDetailActivity.class));
        waitFor(() -> parked.binding.tvParkTime.getText().toString().startsWith("2小时46分"));
        // The same row as before; 立即删除 confirms it, and the server flags the stay _hidden.
        click(find(row, "删除"));
        tapDialog("立即删除");
        waitFor(() -> dialogs().contains("删除成功!"));
        assertEquals(Boolean.TRUE, stay.get("_hidden"));
    }

    /** 全选 after a record of another car park's group was ticked pays the first group alone, at its sum. */
    @Test
    public void selectAllAfterAnotherGroupsRecordPaysTheFirstGroupAlone() {
        plate = bindCar();
        // Two stays of 60 minutes at two car parks, each ￥5.00, so each forms its own group.
        Map<String, Object> first = leftUnpaid(plate, "P1001", 200, 60);
        Map<String, Object> other = leftUnpaid(plate, "P2001", 200, 60);
        topUp(2000);
        MainActivity main = start(MainActivity.class, null);
        main.activityMainBinding.vpHomePager.setCurrentItem(1);
        ParkOrderFragment orders = (ParkOrderFragment) main.fragmentArrayList.get(1);
        waitFor(() -> orders.binding != null);
        orders.binding.tabLayout.getTabAt(1).select();
        ParkingPotRecordFragment pots = (ParkingPotRecordFragment) orders.fragmentList.get(1);
        waitFor(() -> find(pots.getView(), "中南路停车场") != null);
        // The tick goes on the 中南路停车场 row, a record from the other group than the one 全选 pays.
        click(row(find(pots.getView(), "中南路停车场")).findViewById(R.id.iv_child_select));
        click(pots.binding.tvSelectAll);
        click(pots.binding.btnPay);
        PayParkingActivity pay = next(main, PayParkingActivity.class);
        waitFor(() -> "1".equals(pay.paymode) && pay.userBean != null);
        click(pay.findViewById(R.id.btn_pay_pay));
        waitFor(() -> pay.isFinishing());
        // Only the first group is paid: 500 on it, none on the other.
        assertEquals(500, ((Number) first.get("_paid")).intValue());
        assertEquals(0, ((Number) other.get("_paid")).intValue());
    }

    /** The same on the roadside tab: 全选 after a record of another region's group was ticked pays the first group alone. */
    @Test
    public void selectAllOnTheRoadsideTabPaysTheFirstGroupAlone() {
        plate = bindCar();
        // Two roadside stays; RP1 and RP3 fall into different region groups on this tab.
        Map<String, Object> first = leftUnpaid(plate, "RP1", 200, 60);
        Map<String, Object> other = leftUnpaid(plate, "RP3", 200, 60);
        topUp(2000);
        MainActivity main = start(MainActivity.class, null);
        main.activityMainBinding.vpHomePager.setCurrentItem(1);
        ParkOrderFragment orders = (ParkOrderFragment) main.fragmentArrayList.get(1);
        waitFor(() -> orders.binding != null);
        ParkingRecordFragment roads = (ParkingRecordFragment) orders.fragmentList.get(0);
        waitFor(() -> roads.getView() != null && find(roads.getView(), "中北路路段") != null);
        // The 中北路路段 row is the record of the other group, ticked before 全选.
        click(row(find(roads.getView(), "中北路路段")).findViewById(R.id.iv_child_select));
        click(roads.binding.tvSelectAll);
        click(roads.binding.btnPay);
        PayParkingActivity pay = next(main, PayParkingActivity.class);
        waitFor(() -> "1".equals(pay.paymode) && pay.userBean != null);
        click(pay.findViewById(R.id.btn_pay_pay));
        waitFor(() -> pay.isFinishing());
        // The roadside fee is not pinned here, only that the first group was paid and the other
        // was not.
        assertTrue(((Number) first.get("_paid")).intValue() > 0);
        assertEquals(0, ((Number) other.get("_paid")).intValue());
    }

    /** With a page of one record (the operator's setting), the car park's second record joins the first in its group. */
    @Test
    @SuppressWarnings("unchecked")
    public void aSecondPageOfUnpaidRecordsKeepsTheFirst() throws ReflectiveOperationException {
        // Two stays at the same car park of 60 minutes each, so one group of ￥5.00 plus ￥5.00.
        plate = bindCar();
        leftUnpaid(plate, "P1001", 200, 60);
        leftUnpaid(plate, "P1001", 100, 60);
        Object state = server();
        // sys is a private method of the server state, reached by reflection to change the
        // operator's settings.
        Method sysOf = state.getClass().getDeclaredMethod("sys");
        sysOf.setAccessible(true);
        Map<String, Object> sys = (Map<String, Object>) sysOf.invoke(state);
        // Kept so the finally block can put the setting back for the tests that follow.
        Object perPage = sys.get("sys_unpay_display_count_per_page");
        try {
            // The server state's own lock, held while its settings map is changed.
            synchronized (state) {
                sys.put("sys_unpay_display_count_per_page", "1");
            }
            // Comes after the change, so the settings it loads already show one record per page.
            homeSettings();
            MainActivity main = start(MainActivity.class, null);
            main.activityMainBinding.vpHomePager.setCurrentItem(1);
            ParkOrderFragment orders = (ParkOrderFragment) main.fragmentArrayList.get(1);
            waitFor(() -> orders.binding != null);
            orders.binding.tabLayout.getTabAt(1).select();
            // 2笔 ￥10.00 means the second page's record was added to the first's group instead of
            // replacing it.
            waitFor(() -> shown(main).contains("2笔 ￥10.00"));
        } finally {
            // Restored even when the wait above fails, so later tests see the server's usual page
            // size.
            synchronized (state) {
                sys.put("sys_unpay_display_count_per_page", perPage);
            }
        }
    }

    /**
     * A dissatisfied rating needs a reason; once given with a comment it is stored on the stay and
     * shown back on the user's rating page.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void rateAFinishedStayThenSeeTheRating() {
        Map<String, Object> stay = leftUnpaid(plate, "P1001", 200, 60);
        ParkRecordInfoItem row = new ParkRecordInfoItem();
        row.setUuid((String) stay.get("uuid"));
        row.setPlate_no(plate);
        row.setPark_name("江汉路地下停车场");
        row.setLeave_business_type("24");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class)
                .putExtra(EvaluateActivity.INTENT_KEY_IN_PARKRECORD, row).putExtra(EvaluateActivity.INTENT_KEY_IN_BUSINESSTYPE, "2");
        EvaluateActivity evaluate = start(EvaluateActivity.class, intent);
        evaluate.findViewById(R.id.rb_dissatisfied).performClick();
        click(evaluate.findViewById(R.id.bt_submit));
        // Submitting 不满意 with no reason ticked is stopped by this toast before anything is sent.
        assertEquals("请您选择不满意类型!", ShadowToast.getTextOfLatestToast());
        // The reasons are waited for, as they are not on the page when it first opens.
        waitFor(() -> find(evaluate.findViewById(R.id.flowlayout), "收费不合理") != null);
        find(evaluate.findViewById(R.id.flowlayout), "收费不合理").performClick();
        ((EditText) evaluate.findViewById(R.id.edit_text1)).setText("收费太贵");
        click(evaluate.findViewById(R.id.bt_submit));
        waitFor(() -> dialogs().contains("评价成功"));
        tapDialog("确定");
        assertTrue(evaluate.isFinishing());
        Map<String, Object> rating = (Map<String, Object>) stay.get("_evaluate");
        assertEquals("2", rating.get("evaluate_type"));
        assertEquals("收费太贵", rating.get("evaluate_content"));

        // Opened with the same extras as the rating page, so it looks up the rating just saved.
        MyEvaluateActivity mine = start(MyEvaluateActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyEvaluateActivity.class)
                .putExtra(EvaluateActivity.INTENT_KEY_IN_PARKRECORD, row).putExtra(EvaluateActivity.INTENT_KEY_IN_BUSINESSTYPE, "2"));
        waitFor(() -> texts(mine.getWindow().getDecorView()).contains("收费不合理"));
        assertTrue(texts(mine.getWindow().getDecorView()).contains("不满意"));
    }

    /** A reason tapped under 不满意 is not sent once the user goes back to 满意. */
    @Test
    @SuppressWarnings("unchecked")
    public void aSatisfiedRatingCarriesNoReason() {
        Map<String, Object> stay = leftUnpaid(plate, "P1001", 200, 60);
        ParkRecordInfoItem row = new ParkRecordInfoItem();
        row.setUuid((String) stay.get("uuid"));
        row.setLeave_business_type("24");
        EvaluateActivity evaluate = start(EvaluateActivity.class, new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class)
                .putExtra(EvaluateActivity.INTENT_KEY_IN_PARKRECORD, row).putExtra(EvaluateActivity.INTENT_KEY_IN_BUSINESSTYPE, "2"));
        evaluate.findViewById(R.id.rb_dissatisfied).performClick();
        waitFor(() -> find(evaluate.findViewById(R.id.flowlayout), "收费不合理") != null);
        find(evaluate.findViewById(R.id.flowlayout), "收费不合理").performClick();
        evaluate.findViewById(R.id.rb_satisfied).performClick();
        click(evaluate.findViewById(R.id.bt_submit));
        waitFor(() -> dialogs().contains("评价成功"));
        Map<String, Object> rating = (Map<String, Object>) stay.get("_evaluate");
        assertEquals("1", rating.get("evaluate_type"));
        // The ticked reason is cleared to an empty string rather than sent.
        assertEquals("", rating.get("dissatisfied_name"));
    }

    /**
     * A coupon taken from the voucher list pays part of a roadside fee; the pay app's discount is
     * shown and ordered, then the wallet pays the rest after the coupon.
     */
    @Test
    public void payWithACouponFromTheVoucherList() {
        phoneScreen();
        homeSettings();
        // Exchanges discount 1 for a coupon on this account, so the pay screen offers 1张金额券.
        ok(new RequestViewModel(XdParkApp.getInstance()).toExchangeDiscount(params("mobilenum", phone, "discountid", "1")));
        // A roadside stay of 120 minutes, shown at ￥6.00.
        Map<String, Object> stay = leftUnpaid(plate, "RP1", 200, 120);
        topUp(2000);
        NobindParkingRecordActivity records = query(plate);
        waitFor(() -> shown(records).contains("1笔 ￥6.00"));
        click(records.findViewById(R.id.btn_pay));
        PayParkingActivity pay = next(records, PayParkingActivity.class);
        waitFor(() -> texts(pay.getWindow().getDecorView()).contains("1张金额券"));
        // the seed's activity takes 10% off roadside fees paid by 支付宝: its order is for ￥5.40 (the pay app answers not paid)
        click(rows(pay.binding.rvPay).get(2)); // 支付宝支付
        waitFor(() -> pay.binding.tvYhMoney.getVisibility() == View.VISIBLE);
        // 10% of ￥6.00 is ￥0.60, leaving ￥5.40.
        assertEquals("(优惠￥0.60)", pay.binding.tvYhMoney.getText().toString());
        assertEquals("￥5.40", pay.binding.tvSelectMoney.getText().toString());
        for (TextView amount : new TextView[] {pay.binding.tvSelectMoney, pay.binding.tvYhMoney}) {
            Rect seen = new Rect(); // readable and whole, not cut off at the window's edge
            // Each amount must be visible and at least one line tall, so neither is clipped at the
            // window edge.
            assertTrue(amount + " is cut off", readable(amount).getGlobalVisibleRect(seen) && seen.height() >= amount.getLineHeight());
        }
        click(pay.findViewById(R.id.btn_pay_pay));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> orders = field(server(), "orders");
        // The order sent to the pay app is for 540, the discounted fee, not 600.
        int amount = field(orders.get(pay.lsh_PayPark), "amount");
        assertEquals(540, amount);
        // the wallet pays the full fee
        click(rows(pay.binding.rvPay).get(0)); // 余额支付
        // Going back to the wallet drops the pay app's discount: the fee is ￥6.00 again.
        waitFor(() -> pay.binding.tvYhMoney.getVisibility() == View.GONE && "1".equals(pay.paymode)
                && "￥6.00".equals(pay.binding.tvSelectMoney.getText().toString()));
        click(pay.findViewById(R.id.ll_pay_coupon));
        ChooseTicketActivity choose = next(pay, ChooseTicketActivity.class);
        // The confirm button stays disabled until a coupon is picked.
        assertFalse(choose.findViewById(R.id.btn_choose_ticket).isEnabled());
        waitFor(() -> find(choose.getWindow().getDecorView(), "停车抵扣券5元") != null);
        tapRow(find(choose.getWindow().getDecorView(), "停车抵扣券5元"));
        click(choose.findViewById(R.id.btn_choose_ticket));
        // Hands the choice screen's result back to the pay screen.
        giveBack(pay, choose);
        // 600 less the 500 coupon leaves 100 to pay.
        waitFor(() -> pay.payment == 100);
        click(pay.findViewById(R.id.btn_pay_pay));
        waitFor(() -> pay.isFinishing());
        assertEquals(100, ((Number) stay.get("_paid")).intValue());
        assertEquals(500, ((Number) stay.get("_preferential")).intValue());
        // 2000 topped up less 100 paid; the coupon's 500 is recorded as _preferential, not taken
        // from the wallet.
        assertEquals(1900, ((Number) user().get("sys_balance")).intValue());
        List<Map<String, Object>> coupons = field(account(phone), "coupons");
        // The one coupon on the account is flagged used.
        assertEquals(Boolean.TRUE, coupons.get(0).get("_used"));
    }

    /** A whole new-energy plate switched to the other new-energy type loses its last character, so 提交 waits for it again. */
    @Test
    public void switchingTheNewEnergyTypeWaitsForTheLastCharacter() {
        // Which new-energy type is chosen decides how many characters the plate needs.
        HomeTest.openService("停车缴费", 0);
        PayTaxActivity tax = start(PayTaxActivity.class, started(PayTaxActivity.class));
        CarTest.type(tax, "D1234");
        tap(tax.findViewById(R.id.rb_plate_52));
        // D1234 and then 5 under type 52 fill the plate, so 提交 turns on.
        CarTest.type(tax, "5");
        assertTrue(tax.findViewById(R.id.btn_submite).isEnabled());
        // Switching to type 51 drops the last character, and 提交 is disabled until it is typed
        // again.
        tap(tax.findViewById(R.id.rb_plate_51));
        assertFalse(tax.findViewById(R.id.btn_submite).isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    /** Types plate on the keyboard of 停车缴费 (the home's service) and asks for its records. */
    NobindParkingRecordActivity query(String plate) {
        HomeTest.openService("停车缴费", 0);
        PayTaxActivity tax = start(PayTaxActivity.class, started(PayTaxActivity.class));
        // The first two characters, 鄂A, are not typed.
        CarTest.type(tax, plate.substring(2));
        click(tax.findViewById(R.id.btn_submite));
        // Submitting the plate opens its record list, returned here.
        return next(tax, NobindParkingRecordActivity.class);
    }

    /** The screen starts on the roadside records (none here); once they came, the user taps 停车场. */
    static void carParkRecords(NobindParkingRecordActivity records) {
        // The bottom pay bar is gone once the roadside answer has come with no records.
        waitFor(() -> records.binding.payBottom.llMycollectionBottomDialog.getVisibility() == View.GONE);
        // Switched only after that answer, so it cannot overwrite the car-park list.
        records.findViewById(R.id.rb_tcc).performClick();
    }

    /** The list row that holds view. */
    static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The account on the server (its UserBean fields). */
    Map<String, Object> user() {
        // The user map is the account's live data, so later reads show changes made by payments.
        return field(account(phone), "user");
    }

    /**
     * plate drove into car park or roadside section place minutes ago and left after stayed minutes without paying
     * (what the car park's gate reports to the server); the server's record.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> leftUnpaid(String plate, String place, int minutes, int stayed) {
        // newBusiness is private on the server state, so it is called by reflection.
        Object state = server();
        try {
            Method newBusiness = state.getClass().getDeclaredMethod("newBusiness", String.class, String.class, String.class,
                    String.class, String.class, long.class);
            newBusiness.setAccessible(true);
            long now = System.currentTimeMillis();
            synchronized (state) {
                // Places starting with RP are roadside sections: their car park is empty and the
                // section and A001 are set; car parks get the reverse.
                boolean roadside = place.startsWith("RP");
                // Entry time is minutes back from now: 200 gives now minus 12,000,000 ms.
                Map<String, Object> stay = (Map<String, Object>) newBusiness.invoke(state, plate, "02", roadside ? "" : place,
                        roadside ? place : "", roadside ? "A001" : "", now - minutes * 60000L);
                // Leaves minutes minus stayed ago: 200 and 60 give now minus 8,400,000 ms. The
                // long multiplier keeps large minute counts from overflowing int.
                stay.put("_leave", now - (minutes - stayed) * 60000L);
                return stay;
            }
        } catch (ReflectiveOperationException e) {
            // A failed lookup or call fails the test as an assertion rather than as a checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
