package com.zenvetia.xdpark.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.my.MyTest;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MyMonthlyCardActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewActivity;
import com.zenvetia.xdpark.ui.activity.monthlycar.MonthlyCarRecordActivity;
import com.zenvetia.xdpark.ui.activity.monthlycar.MonthlyCarRecordDetailActivity;
import com.zenvetia.xdpark.ui.activity.monthlycar.MonthlyHomeActivity;
import com.zenvetia.xdpark.ui.activity.onecard.OneCardActivity;
import com.zenvetia.xdpark.ui.activity.onecard.OneCardPayActivity;
import com.zenvetia.xdpark.ui.activity.roadmonthly.RoadMonthlyHomeActivity;
import com.zenvetia.xdpark.ui.activity.roadmonthly.RoadMonthlyPayActivity;
import com.zenvetia.xdpark.ui.activity.roadmonthly.RoadMonthlyRecordActivity;
import com.zenvetia.xdpark.net.bean.ParkpotVehicleVipInfo;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.ui.activity.monthlycar.MonthlyParkPotSearchActivity;
import com.zenvetia.xdpark.ui.activity.monthlycar.MonthlyPayActivity;
import com.zenvetia.xdpark.ui.activity.car.PaySuccResultActivity;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Car-park monthly cards (one-card and older single-park form), my monthly cards, roadside monthly cards. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn: the My tab's 月卡 must be reached by a tap
public class MonthlyCardTest extends XdparkTest {
    String plate;

    @Before
    public void loggedInWithACar() {
        login();
        plate = bindCar();
    }

    @Test
    public void buyACarParkMonthlyCardOnTheOlderFormFromTheWallet() {
        topUp(50000);
        MonthlyHomeActivity home = start(MonthlyHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MonthlyHomeActivity.class)
                .putExtra(MonthlyHomeActivity.INTENT_KEY_IN_VEHICLEINFO, cars()).putExtra(MonthlyHomeActivity.INTENT_KEY_IN_REGIONCODE, "420103"));
        click(home.findViewById(R.id.rl_ChooseParkPot));
        MonthlyParkPotSearchActivity search = next(home, MonthlyParkPotSearchActivity.class);
        waitFor(() -> shown(search).contains("江汉路地下停车场"));
        tapRow(find(search.getWindow().getDecorView(), "江汉路地下停车场"));
        giveBack(home, search);
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("全天包月"));
        click(home.findViewById(R.id.tv_PayMonthlyAmount));
        waitFor(() -> dialogs().contains("请先勾选月卡协议"));
        ((CheckBox) home.findViewById(R.id.cbYS)).setChecked(true);
        click(home.findViewById(R.id.tv_PayMonthlyAmount));
        waitFor(() -> dialogs().contains("有  效  期："));
        tapDialog("确定支付");
        MonthlyPayActivity pay = start(MonthlyPayActivity.class, started(MonthlyPayActivity.class));
        // The wallet is picked once the account info has come.
        waitFor(() -> texts(pay.getWindow().getDecorView()).contains("￥400.00") && "1".equals(pay.paymode));
        click(pay.findViewById(R.id.tv_pay_amount_finally));
        started(PaySuccResultActivity.class);
        pay.onBackPressed();
        gone(pay); // the pay screen closed: the account manager no longer holds it
        assertFalse(XdParkApp.getInstance().getMyUserBeanManager().listeners.contains(pay));
        Map<String, Object> card = card(plate);
        assertEquals("P1001", card.get("parkpotid"));
        assertEquals(40000, ((Number) card.get("payment")).intValue());
        assertEquals(51200 - 40000, ((Number) user().get("sys_balance")).intValue());
    }

    /** From the home's 停车场包月 (its agreement first): a card for a car park, its start date picked, paid in Alipay. */
    @Test
    public void buyACarParkMonthlyCardStaysUnpaidThroughAPayApp() {
        HomeFragment home = HomeTest.home(HomeTest.main());
        waitFor(() -> HomeFragment.vehicleInfoList.size() == 1 && plate.equals(HomeFragment.vehicleInfoList.get(0).getPlate_no()));
        click(HomeTest.row(home.binding.homeContentMain.homeMenuRv, "停车场包月"));
        tapDialog("同意");
        OneCardActivity form = start(OneCardActivity.class, started(OneCardActivity.class));
        // laid out, the list asks for its next page (of joint products), which comes back empty
        shown(form);
        waitFor(() -> form.chooseOneCardAdapter.getOneCardCanVipDay() > 0);
        shown(form);
        for (String row : new String[] {plate, "选择停车场", "开始日期", "支付"}) {
            assertNotNull(row, find(form.getWindow().getDecorView(), row));
        }
        // 包月须知, its word tapped by finger, opens the monthly notice
        tap(readable(form.getWindow().getDecorView(), "包月须知"));
        assertEquals(Constants.DEFAULT_JBBYPRIVACY_JBPIC, started(WebViewActivity.class).getStringExtra("url"));
        click(form.rl_ChooseParkPot);
        MonthlyParkPotSearchActivity search = next(form, MonthlyParkPotSearchActivity.class);
        waitFor(() -> shown(search).contains("江汉路地下停车场"));
        tapRow(find(search.getWindow().getDecorView(), "江汉路地下停车场"));
        giveBack(form, search);
        waitFor(() -> texts(form.getWindow().getDecorView()).contains("全天包月"));
        pickStartDate(form.llBeginDate, 4);
        assertEquals(form.beginDate.get(4), form.tv_StartTime.getText().toString());
        click(form.tv_PayMonthlyAmount);
        waitFor(() -> dialogs().contains("停  车  场：江汉路地下停车场"));
        tapDialog("确定支付");
        OneCardPayActivity pay = start(OneCardPayActivity.class, started(OneCardPayActivity.class));
        // the pay screen, still open, is started again for the order: it lays the order out anew, and pays it below
        pay.onNewIntent(new Intent(pay.getIntent()));
        // The pay apps only (the wallet is offered when the server's pay settings list it); WeChat is not installed.
        waitFor(() -> texts(pay.getWindow().getDecorView()).contains("￥400.00") && "3".equals(pay.paymode));
        assertFalse(texts(pay.getWindow().getDecorView()).contains("余额支付"));
        click(pay.findViewById(R.id.tv_pay_amount_finally));
        // Alipay's SDK gets the server's order and comes back without a payment.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(form.beginDate.get(4) + " 00:00:00", card(plate).get("valid_startdate"));
        assertEquals("0", card(plate).get("state"));
        assertEquals(Boolean.FALSE, card(plate).get("_paid"));
    }

    /** getRegionList: a car park sold by region offers its regions, and its start dates follow its own rules. */
    @Test
    public void aCarParksRulesGiveItsRegionsAndStartDates() {
        OneCardActivity form = start(OneCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), OneCardActivity.class)
                .putExtra(OneCardActivity.INTENT_KEY_IN_VEHICLEINFO, cars()).putExtra(OneCardActivity.INTENT_KEY_IN_REGIONCODE, "420103")
                .putExtra(OneCardActivity.INTENT_KEY_FROMTYPE, 1));
        click(form.rl_ChooseParkPot);
        MonthlyParkPotSearchActivity search = next(form, MonthlyParkPotSearchActivity.class);
        waitFor(() -> shown(search).contains("中南路停车场"));
        tapRow(find(search.getWindow().getDecorView(), "中南路停车场"));
        giveBack(form, search);
        waitFor(() -> "地面停车区".equals(form.tv_Area.getText().toString()) && texts(form.getWindow().getDecorView()).contains("全天包月"));
        // its rules: 10 days, from tomorrow
        java.time.LocalDate today = java.time.LocalDate.now();
        assertEquals(10, form.beginDate.size());
        assertEquals(today.plusDays(1).toString(), form.beginDate.get(0));
    }

    /** Renewing a card of a car park sold by region (as its detail's 续费 opens the form): the card's region and its product load. */
    @Test
    public void renewingARegionCardLoadsItsProduct() {
        ParkpotVehicleVipInfo card = new ParkpotVehicleVipInfo();
        card.setPlate_no(plate);
        card.setPlate_type("02");
        card.setExtid("P2001");
        card.setParkpot_name("中南路停车场");
        card.setIs_region("1");
        card.setRegionid("A");
        card.setVip_enddate(java.time.LocalDate.now().plusDays(5) + " 23:59:59");
        OneCardActivity renew = start(OneCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), OneCardActivity.class)
                .putExtra(OneCardActivity.INTENT_KEY_IN_REGIONCODE, "420103").putExtra(OneCardActivity.INTENT_KEY_FROMTYPE, 3)
                .putExtra(OneCardActivity.INTENT_KEY_PARKPOTVIPINFO, card));
        waitFor(() -> "地面停车区".equals(renew.tv_Area.getText().toString()) && texts(renew.getWindow().getDecorView()).contains("全天包月"));
        assertTrue(renew.tv_PayMonthlyAmount.isEnabled());
    }

    /** The older form opened with no car in its list (none stored): 包月记录 opens the records. */
    @Test
    public void theOlderFormsRecordsOpenWithoutAStoredCar() {
        MonthlyHomeActivity home = start(MonthlyHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MonthlyHomeActivity.class)
                .putExtra(MonthlyHomeActivity.INTENT_KEY_IN_VEHICLEINFO, new java.util.ArrayList<>()).putExtra(MonthlyHomeActivity.INTENT_KEY_IN_REGIONCODE, "420103"));
        click(home.findViewById(R.id.tv_monthly_car_record));
        next(home, MonthlyCarRecordActivity.class);
    }

    @Test
    public void buyARoadsideMonthlyCard() {
        homeSettings();
        RoadMonthlyHomeActivity home = start(RoadMonthlyHomeActivity.class, null);
        waitFor(() -> shown(home).contains("江汉区路内包月"));
        View product = find(home.getWindow().getDecorView(), "江汉区路内包月");
        tapRow(product);
        // the product's sheet closes by its word 关闭, and opens again
        tap(readable(home.popupBottomWindow.getContentView(), "关闭"));
        assertFalse(home.popupBottomWindow.isShowing());
        tapRow(product);
        find(home.popupBottomWindow.getContentView(), "立即办理").performClick();
        RoadMonthlyPayActivity pay = start(RoadMonthlyPayActivity.class, started(RoadMonthlyPayActivity.class));
        waitFor(() -> texts(pay.getWindow().getDecorView()).contains("￥260.00"));
        click(pay.findViewById(R.id.tv_PayMonthlyAmount));
        waitFor(() -> dialogs().contains("请先勾选月卡协议"));
        ((CheckBox) pay.findViewById(R.id.cbYS)).setChecked(true);
        click(pay.findViewById(R.id.tv_PayMonthlyAmount));
        waitFor(() -> dialogs().contains("包月路段：江汉区路内包月"));
        tapDialog("确定支付");
        // The pay apps only; WeChat is not installed, and Alipay's SDK comes back without a payment.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Boolean.FALSE, card(plate).get("_paid"));
        pay.onBackPressed();
        gone(pay); // the pay screen closed: the account manager no longer holds it
        assertFalse(XdParkApp.getInstance().getMyUserBeanManager().listeners.contains(pay));

        // The payment service confirms it later; the card is then among the records.
        payOrder(lshOf(card(plate)));
        click(home.findViewById(R.id.tv_monthly_car_record));
        RoadMonthlyRecordActivity records = next(home, RoadMonthlyRecordActivity.class);
        waitFor(() -> shown(records).contains("包月产品:江汉区路内包月"));
        assertTrue(shown(records).contains("￥260.00"));
    }

    /** The server's pay settings offer WeChat alone, which is not installed: the roadside pay screen opens with it picked. */
    @Test
    public void aRoadsidePayScreenOfferingWeChatAloneOpens() {
        homeSettings();
        MMKVUtils.putString("sys_app_pay_text_json", "[{\"paymode\":\"2\",\"desc\":\"微信支付\",\"text\":\"\",\"sort\":1}]");
        RoadMonthlyHomeActivity home = start(RoadMonthlyHomeActivity.class, null);
        waitFor(() -> shown(home).contains("江汉区路内包月"));
        tapRow(find(home.getWindow().getDecorView(), "江汉区路内包月"));
        find(home.popupBottomWindow.getContentView(), "立即办理").performClick();
        RoadMonthlyPayActivity pay = start(RoadMonthlyPayActivity.class, started(RoadMonthlyPayActivity.class));
        assertEquals("2", pay.paymode);
        assertEquals(1, rows(pay.binding.rvPay).size());
    }

    /** From the My tab's 月卡 (a finger's tap) and its 停车场包月: my card, its detail, renewing it. */
    @Test
    public void seeMyMonthlyCardItsDetailAndRenewIt() {
        buyCard(plate);
        MyMonthlyCardActivity cards = MyTest.monthlyCards(HomeTest.main());
        tap(cards.findViewById(R.id.ll_ckpark));
        MonthlyCarRecordActivity records = start(MonthlyCarRecordActivity.class, started(MonthlyCarRecordActivity.class));
        waitFor(() -> shown(records).contains("包月产品：全天包月"));
        assertTrue(shown(records).contains("包月产品：全天包月"));
        tapRow(find(records.getWindow().getDecorView(), "包月产品：全天包月"));
        MonthlyCarRecordDetailActivity detail = start(MonthlyCarRecordDetailActivity.class, started(MonthlyCarRecordDetailActivity.class));
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("400.00元"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains(plate));
        tap(readable(detail.getWindow().getDecorView(), "返回")); // the detail closes by its word, back to the records
        gone(detail);
        click(find(records.getWindow().getDecorView(), "续费"));
        OneCardActivity renew = start(OneCardActivity.class, started(OneCardActivity.class));
        assertEquals(3, renew.fromtype);
        later(1000);
        assertFalse(records.isShowDialog()); // the last-date lookup's wait dialog closed with its answer
        waitFor(() -> texts(renew.getWindow().getDecorView()).contains(plate));
    }

    /** The user bought a card for plate at 江汉路地下停车场 earlier, from the wallet (toCheckParkpotVip, toParkpotVipPrePayNew). */
    void buyCard(String plate) {
        topUp(40000);
        java.time.LocalDate today = java.time.LocalDate.now();
        String from = today + " 00:00:00", to = today.plusMonths(1).minusDays(1) + " 23:59:59";
        RequestViewModel vm = new RequestViewModel(XdParkApp.getInstance());
        ok(vm.toCheckParkpotVip(params("mobilenum", phone, "parkpotid", "P1001", "plate_no", plate, "plate_type", "02",
                "valid_startdate_str", from, "valid_enddate_str", to, "ruleid", "101")));
        ok(vm.toParkpotVipPrePayNew(params("mobilenum", phone, "parkpotid", "P1001", "payment", "40000", "plate_no", plate,
                "plate_type", "02", "ruleid", "101", "rule_name", "全天包月", "unit", "2", "num", "1", "valid_startdate", from,
                "valid_enddate", to, "paymode", "1", "is_renew", "0", "pay_channel", "1")));
    }

    /** Picks the start date at index on the form's start-date row (the picker's wheel, then 确定). */
    static void pickStartDate(View row, int index) {
        click(row);
        wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setValue(index);
        tapDialog("确定");
    }

    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** The serial of the order that pays for card. */
    static String lshOf(Map<String, Object> card) {
        Map<String, Object> orders = field(server(), "orders");
        synchronized (server()) {
            for (Object order : orders.values()) {
                if (field(order, "target") == card) return field(order, "lsh");
            }
        }
        throw new AssertionError("no order for " + card);
    }

    /** The account on the server (its UserBean fields). */
    Map<String, Object> user() {
        return field(account(phone), "user");
    }

    /** The monthly card of plate the server holds, or null. */
    static Map<String, Object> card(String plate) {
        List<Map<String, Object>> cards = field(server(), "vips");
        synchronized (server()) {
            for (Map<String, Object> card : cards) {
                if (plate.equals(card.get("plate_no"))) return card;
            }
        }
        return null;
    }
}
