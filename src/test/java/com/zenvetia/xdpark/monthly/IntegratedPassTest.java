/*
 * Robolectric tests that drive the integrated monthly pass and the toll-area integrated pass
 * through their screens. Each flow goes the same way: open the form, pick a car park and its
 * product on the chooser, hand the choice back, and pick a start date. The test then submits, pays
 * or abandons the order on the pay screen, and checks the server's "vips" records. The helpers
 * chain these steps so each test starts from a ready form or an open order.
 */
package com.zenvetia.xdpark.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewActivity;
import com.zenvetia.xdpark.ui.activity.integration.IntegrationActivity;
import com.zenvetia.xdpark.ui.activity.integration.IntegrationPayActivity;
import com.zenvetia.xdpark.ui.activity.integration.IntegrationSearchActivity;
import com.zenvetia.xdpark.ui.activity.tollIntegration.TollIntegrationActivity;
import com.zenvetia.xdpark.ui.activity.tollIntegration.TollIntegrationDetailActivity;
import com.zenvetia.xdpark.ui.activity.tollIntegration.TollIntegrationPayActivity;
import com.zenvetia.xdpark.ui.activity.tollIntegration.TollIntegrationRecordActivity;
import com.zenvetia.xdpark.ui.activity.tollIntegration.TollIntegrationSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Integrated monthly pass (综合包月) and toll-area integrated pass (收费区综合包月).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn: the chooser's 搜索 must fit beside its field
public class IntegratedPassTest extends XdparkTest {

    /** Menu 35 (HomeFragment.agreeCardParkVipMonthCar) opens the pass form with the bound cars. */
    private IntegrationActivity openPassForm() {
        HomeTest.openService("会员卡包月", 1);
        // The form is built from the intent the menu tap started, so it gets the extras the home
        // screen put there.
        return start(IntegrationActivity.class, started(IntegrationActivity.class));
    }

    /** On the car-park chooser, row's car park found by its name typed in and 搜索 tapped: it is the one left. */
    private static void searchByName(IntegrationSearchActivity search, int row) {
        // The name is read from the listed row itself, so the search needs no name written into
        // the test.
        String name = search.parkPotAdapter.getDataSource().get(row).getParkpot_name();
        search.binding.etInputParkPot.setText(name);
        tap(search.binding.tvParkPotSearch);
        // The filter must leave exactly one row, and callers then click row 0 as that car park.
        waitFor(() -> search.parkPotAdapter.getItemCount() == 1);
        assertEquals(name, search.parkPotAdapter.getDataSource().get(0).getParkpot_name());
    }

    @Test
    public void buyAnIntegratedPassPaidInWeChat() {
        login();
        String plate = bindCar();
        IntegrationActivity form = openPassForm();
        // laid out, the list asks for its next page (of joint products), which comes back empty
        shown(form);
        // A positive day count shows the pass rules have arrived. The form is laid out again so
        // the rows added with them can be found.
        waitFor(() -> form.chooseOneCardAdapter.getOneCardCanVipDay() > 0);
        shown(form);
        for (String row : new String[] {plate, "选择包月产品", "开始日期", "支付"}) {
            // Each label doubles as the failure message, so a failed assertion names the missing
            // row.
            assertNotNull(row, find(form.getWindow().getDecorView(), row));
        }

        click(form.rl_ChooseMonthlyType);
        IntegrationSearchActivity search = next(form, IntegrationSearchActivity.class);
        // The chooser lists three car parks before any search.
        waitFor(() -> search.parkPotAdapter.getItemCount() == 3);
        searchByName(search, 0);
        click(rows(search.binding.rcParkPot.getRecyclerView()).get(0));
        waitFor(() -> search.productAdapter.getItemCount() == 1);
        click(rows(search.binding.rcProduct.getRecyclerView()).get(0));
        // giveBack returns the chooser's result to the form, which fills in the type and amount.
        giveBack(form, search);
        assertEquals("综合包月", form.tv_MonthlyType.getText().toString());
        // The amount is in hundredths: 80000 shows as ￥800.00 on the pay screen.
        assertEquals(80000, form.amount);
        MonthlyCardTest.pickStartDate(form.llBeginDate, 2);
        // beginDate holds the date strings the wheel offers; the picked one must appear unchanged
        // on the form.
        assertEquals(form.beginDate.get(2), form.tv_StartTime.getText().toString());
        assertTrue(form.tv_PayMonthlyAmount.isEnabled());

        click(form.tv_PayMonthlyAmount);
        // The pay screen starts only after the submit request answers, so the test waits for a
        // recorded start before taking it.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        IntegrationPayActivity pay = next(form, IntegrationPayActivity.class);
        assertEquals(plate, pay.binding.tvHphm.getText().toString());
        // Row 0 is WeChat, which sets paymode "2".
        click(rows(pay.binding.rvPay).get(0)); // 微信支付
        assertEquals("2", pay.paymode);
        click(pay.binding.tvPayAmountFinally);
        // lsh_PayPark is set once the server has created the order; it is the serial that payOrder
        // settles.
        waitFor(() -> pay.lsh_PayPark != null && !pay.lsh_PayPark.isEmpty());
        payOrder(pay.lsh_PayPark);
        // Coming back from the pay app and letting time pass lets the pay screen's poll ask the
        // server, which now reports the order paid.
        comeBack(pay);
        later(3000);
        waitFor(() -> "1".equals(pay.is_pay));
        assertTrue(dialogs(), dialogs().contains(form.getString(R.string.str_monthly_paysucess_third)));
        // The server's pass record must carry the plate, the paid flag, rule 301 and the picked
        // start date.
        List<Map<String, Object>> vips = field(server(), "vips");
        assertEquals(plate, vips.get(0).get("plate_no"));
        assertEquals(Boolean.TRUE, vips.get(0).get("_paid"));
        assertEquals("301", vips.get(0).get("ruleid"));
        assertEquals(form.beginDate.get(2), vips.get(0).get("valid_startdate"));
    }

    /** The region's pay settings offer WeChat alone, and WeChat is not installed: the pay screen opens with it. */
    @Test
    public void aPayScreenOfferingWeChatAloneOpens() {
        login();
        String plate = bindCar();
        // The pay options are stored before the screen starts, so it reads this one-entry list,
        // WeChat only, when it builds its rows.
        MMKVUtils.putString("sys_app_pay_text_json", "[{\"paymode\":\"2\",\"desc\":\"微信支付\",\"text\":\"\",\"sort\":1}]");
        // A start tomorrow runs to the day before the same day next month, ending at 23:59:59.
        java.time.LocalDate from = java.time.LocalDate.now().plusDays(1);
        IntegrationPayActivity pay = start(IntegrationPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntegrationPayActivity.class)
                .putExtra(IntegrationPayActivity.INTENT_KEY_IN_PARKPOTIDMULTI, "P1001,P1002,P2001")
                .putExtra(IntegrationPayActivity.INTENT_KEY_IN_HPHM, plate).putExtra(IntegrationPayActivity.INTENT_KEY_IN_HPZL, "02")
                .putExtra(IntegrationPayActivity.INTENT_KEY_IN_VIPSTARTDATESTR, from + " 00:00:00")
                .putExtra(IntegrationPayActivity.INTENT_KEY_IN_VIPENDDATESTR, from.plusMonths(1).minusDays(1) + " 23:59:59")
                .putExtra(IntegrationPayActivity.INTENT_KEY_RULEID, 301).putExtra(IntegrationPayActivity.INTENT_KEY_IN_TOTALFEE, 80000));
        assertEquals("2", pay.paymode);
        // Although WeChat is not installed, it stays the one row and stays picked.
        assertEquals(1, rows(pay.binding.rvPay).size());
        // started again for two months: the screen shows that order
        pay.onNewIntent(new Intent(pay.getIntent()).putExtra(IntegrationPayActivity.INTENT_KEY_IN_TOTALFEE, 160000));
        // 160000 hundredths is shown as ￥1600.00, so the new intent's fee replaced the first one.
        assertEquals("￥1600.00", pay.binding.tvPayAmount.getText().toString());
    }

    /** Menu 41 (收费区综合包月): the form with the bound car and the toll-area product picked. */
    private TollIntegrationActivity tollFormWithProduct() {
        HomeTest.openService("收费区综合包月", 1);
        TollIntegrationActivity form = start(TollIntegrationActivity.class, started(TollIntegrationActivity.class));
        click(form.rl_ChooseMonthlyType);
        TollIntegrationSearchActivity search = next(form, TollIntegrationSearchActivity.class);
        // The toll-area chooser lists two car parks; the one in row 1 is searched for by name.
        waitFor(() -> search.parkPotAdapter.getItemCount() == 2);
        searchByName(search, 1);
        click(rows(search.binding.rcParkPot.getRecyclerView()).get(0));
        waitFor(() -> search.productAdapter.getItemCount() == 1);
        click(rows(search.binding.rcProduct.getRecyclerView()).get(0));
        giveBack(form, search);
        assertEquals("收费区综合包月", form.tv_MonthlyType.getText().toString());
        MonthlyCardTest.pickStartDate(form.llBeginDate, 1);
        // Date index 1 is picked here, so the toll tests use a different start date from the
        // integrated pass test.
        assertEquals(form.beginDate.get(1), form.tv_StartTime.getText().toString());
        return form;
    }

    /** Ticks the notice, submits, and pays the order on the pay screen in WeChat. */
    private TollIntegrationPayActivity payTollPassInWeChat(TollIntegrationActivity form) {
        // The notice must be ticked before submitting; without it the form shows a toast and
        // starts nothing.
        click(form.iv_agree_notice);
        click(form.tv_PayMonthlyAmount);
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        TollIntegrationPayActivity pay = next(form, TollIntegrationPayActivity.class);
        // the pay screen, still open, is started again for the order: it lays the order out anew, and pays it below;
        // an intent without an order (a payment result handed back) keeps it
        pay.onNewIntent(new Intent(pay.getIntent()));
        pay.onNewIntent(new Intent(pay, TollIntegrationPayActivity.class));
        click(rows(pay.binding.rvPay).get(0));
        click(pay.binding.tvPayAmountFinally);
        // Returning once the order serial exists lets callers either settle it with payOrder or
        // leave it unpaid.
        waitFor(() -> pay.lsh_PayPark != null && !pay.lsh_PayPark.isEmpty());
        return pay;
    }

    /** The toll-area integrated pass at a phone's size; the form's 包月须知 opens the monthly notice. */
    @Test
    public void buyATollAreaPassAndViewIt() {
        // At a phone's size, tapping by readable word checks that 包月须知 can still be reached by a
        // finger.
        phoneScreen();
        login();
        String plate = bindCar();
        TollIntegrationActivity form = tollFormWithProduct();
        tap(readable(form.getWindow().getDecorView(), "包月须知"));
        // The notice opens in the web view with the default notice URL.
        assertEquals(Constants.DEFAULT_JBBYPRIVACY_JBPIC, started(WebViewActivity.class).getStringExtra("url"));
        TollIntegrationPayActivity pay = payTollPassInWeChat(form);
        payOrder(pay.lsh_PayPark);
        comeBack(pay);
        later(3000);
        waitFor(() -> "1".equals(pay.is_pay));
        assertTrue(dialogs(), dialogs().contains(pay.getString(R.string.str_monthly_paysucess_third)));
        assertFalse(pay.isShowDialog()); // the poll's wait dialog closed with its answer

        // The records screen is started directly, with the plate, the plate type and the bound
        // cars as its extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TollIntegrationRecordActivity.class);
        intent.putExtra(TollIntegrationRecordActivity.INTENT_KEY_IN_HPHM, plate);
        intent.putExtra(TollIntegrationRecordActivity.INTENT_KEY_IN_HPZL, "02");
        intent.putExtra(TollIntegrationRecordActivity.INTENT_KEY_IN_VEHICLEINFO, cars());
        TollIntegrationRecordActivity records = start(TollIntegrationRecordActivity.class, intent);
        // One record is expected: the pass just paid.
        waitFor(() -> records.adapter.getItemCount() == 1);
        click(rows(records.binding.contentLayout.getRecyclerView()).get(0));
        TollIntegrationDetailActivity detail = next(records, TollIntegrationDetailActivity.class);
        // The detail loads after it opens; its status text is the sign the answer has arrived.
        waitFor(() -> "未开始".equals(detail.binding.tvMonthlyStatus.getText().toString()));
        // Time is advanced so the loading dialog can close before it is checked.
        later(1000);
        assertFalse(detail.isShowDialog()); // the loading dialog closed with the detail
        assertEquals(plate, detail.binding.tvHphm.getText().toString());
        tap(readable(detail.getWindow().getDecorView(), "返回")); // the detail closes by its word
        // gone confirms the detail finished after its 返回 was tapped.
        gone(detail);
    }

    /** The detail's request is refused (the server holds no such pass): its 路段 tab still takes a tap. */
    @Test
    public void aTollAreaPassDetailThatFailedToLoadTakesATabTap() {
        login();
        String plate = bindCar();
        TollIntegrationDetailActivity detail = start(TollIntegrationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TollIntegrationDetailActivity.class)
                        .putExtra(TollIntegrationDetailActivity.INTENT_KEY_VIP_CARDID, "none")
                        .putExtra(TollIntegrationDetailActivity.INTENT_KEY_HPHM, plate).putExtra(TollIntegrationDetailActivity.INTENT_KEY_HPZL, "02"));
        // The refusal's message is shown in a dialog.
        dialog("包月记录不存在");
        tap(detail.binding.rbParkpoint);
        // After the failed load, the tab still switches when tapped.
        assertTrue(detail.binding.rbParkpoint.isChecked());
    }

    /** The region's pay settings offer WeChat alone, and WeChat is not installed: the toll-area pay screen opens with it. */
    @Test
    public void aTollAreaPayScreenOfferingWeChatAloneOpens() {
        login();
        bindCar();
        TollIntegrationActivity form = tollFormWithProduct();
        // The pay options are stored after the form is ready but before submitting, so only the
        // pay screen reads them.
        MMKVUtils.putString("sys_app_pay_text_json", "[{\"paymode\":\"2\",\"desc\":\"微信支付\",\"text\":\"\",\"sort\":1}]");
        click(form.iv_agree_notice);
        click(form.tv_PayMonthlyAmount);
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        TollIntegrationPayActivity pay = next(form, TollIntegrationPayActivity.class);
        assertEquals("2", pay.paymode);
        assertEquals(1, rows(pay.binding.rvPay).size());
    }

    @Test
    public void aTollAreaPassNeedsTheNoticeTicked() {
        login();
        bindCar();
        TollIntegrationActivity form = tollFormWithProduct();
        click(form.tv_PayMonthlyAmount);
        assertEquals("请先勾选月卡办理须知", ShadowToast.getTextOfLatestToast());
        // No pay screen may start while the notice is unticked.
        assertEquals(null, shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void aPassLeftUnpaidInThePayAppIsReportedAsFailed() {
        login();
        bindCar();
        // The order is created but never settled with payOrder.
        TollIntegrationPayActivity pay = payTollPassInWeChat(tollFormWithProduct());
        comeBack(pay);
        later(3000);
        // The poll finds the order unpaid and reports the failure in a dialog; its wait dialog
        // closes with that answer.
        waitFor(() -> dialogs().contains("支付失败，请您重新支付!"));
        assertFalse(pay.isShowDialog());
        assertEquals("0", pay.is_pay);
        List<Map<String, Object>> vips = field(server(), "vips");
        // The server's record stays unpaid.
        assertEquals(Boolean.FALSE, vips.get(0).get("_paid"));
    }
}
