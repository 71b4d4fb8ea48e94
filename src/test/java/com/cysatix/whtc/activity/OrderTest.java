/*
 * Checks the parking-order screens against orders set up on the server. Each test creates a
 * prepaid stay or an overdue order, opens the order list, and compares amounts on screen, in the
 * server's order lists and in the account balance. prepaidToday is the shared start for the first
 * four tests, and ongoingOnServer reads the server's ongoing orders to confirm a renewal. The
 * refusal test skips the top-up, so the overdue amount cannot be paid.
 */
package com.cysatix.whtc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.WhtcTest;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.CysatixApi;

/** My parking orders, one order, renew a prepaid stay, pay one overdue order. */
public class OrderTest extends WhtcTest {

    /**
     * A prepaid stay on berth 100101 (a first-class section: 4 yuan the first hour, 6 an hour
     * after, 60 a day at most, nights free) from 07:00 to 23:59:59 today, bought for 50 of 200.
     */
    private void prepaidToday() throws Exception {
        login(true);
        topUp("200");
        // Prepays 50 of the 200 for 960 minutes. The stay runs from 07:00 to today(23) plus
        // 3,599,000 ms (59 minutes 59 seconds), which is 23:59:59, and leaves a balance of 150.
        prepaid(PHONE, sid, "100101", "鄂A12345", today(7), today(23) + 3599000, 960, "50");
    }

    private JsonArray ongoingOnServer() {
        // start=0 with length=100 asks for the first hundred rows, enough for the single order
        // these tests make.
        return ask(CysatixApi.SV, "/wh-app-inf/traarrears/orderrecordlist",
                "usercode=" + PHONE + "&status=&draw=1&start=0&length=100").getAsJsonArray("aaData");
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void myOrdersListTheOngoingAndTheCompletedOnes() throws Exception {
        prepaidToday();
        PersonCenterActivity person = open(PersonCenterActivity.class);
        click(person, R.id.listing);
        ParkCarOrderActivity orders = follow(ParkCarOrderActivity.class);
        ListView list = orders.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("预付金额：50元", text(row(list, 0), R.id.parkMoney));
        assertEquals("进行中", text(row(list, 0), R.id.status));
        click(orders, R.id.complete);
        // The completed tab shows the same 50 with two decimals. Waiting on "50.00" therefore also
        // proves the list has switched tabs and is not still showing the ongoing row.
        waitFor(() -> list.getAdapter().getCount() == 1 && "预付金额：50.00元".equals(text(row(list, 0), R.id.parkMoney)));
        assertEquals("正常清单", text(row(list, 0), R.id.status));
        assertEquals("50.00", text(orders.getWindow().getDecorView(), R.id.historyPay));
        // 200 topped up less the 50 prepaid.
        assertEquals("150.00", text(orders.getWindow().getDecorView(), R.id.account));
    }

    @Test
    public void anOngoingOrderShowsItsDetails() throws Exception {
        prepaidToday();
        ParkCarOrderActivity orders = open(ParkCarOrderActivity.class);
        ListView list = orders.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        OrderingActivity order = follow(OrderingActivity.class);
        View screen = order.getWindow().getDecorView();
        assertEquals("车  牌  号：鄂A12345", text(screen, R.id.carNumber));
        assertEquals("泊  位  号：100101", text(screen, R.id.parkNumber));
        // 960 minutes divided by 60 gives 16.0 hours.
        assertEquals("预付时长：16.0小时", text(screen, R.id.parkTime));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.status).getVisibility());
    }

    @Test
    public void aTabShowsNoRowsOfTheTabBeforeIt() throws Exception {
        prepaidToday();
        ParkCarOrderActivity orders = open(ParkCarOrderActivity.class);
        ListView list = orders.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        click(orders, R.id.waitBackPay);
        // Asserted right after the click with no wait, so the ongoing row must leave the list at
        // once.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void renewAPrepaidStayByOneHour() throws Exception {
        prepaidToday();
        ParkCarOrderActivity orders = open(ParkCarOrderActivity.class);
        ListView list = orders.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        OrderingActivity order = follow(OrderingActivity.class);
        click(order, R.id.status);
        OrderRenewActivity renew = follow(OrderRenewActivity.class);
        // 07:00 to 24:00 costs the day's 60 at most, 50 of it prepaid.
        waitFor(() -> "10.0".equals(text(renew.getWindow().getDecorView(), R.id.payMoney)));
        payPassword(() -> click(renew, R.id.sure), PAY);
        toast("购买成功");
        assertTrue(renew.isFinishing());
        assertTrue(order.isFinishing());
        // The server's duration grows by one hour: 960 + 60 = 1020 minutes.
        assertEquals("1020", ongoingOnServer().get(0).getAsJsonObject().get("applyactualduration").getAsString());
        // 150 less the 10 paid for the renewal.
        assertEquals("140.00", account().get("overageprice").getAsString());
    }

    @Test
    public void payOneOverdueOrder() throws Exception {
        login(true);
        topUp("100");
        arrears(PHONE, sid, "100102", "鄂A12345");
        ParkCarOrderActivity orders = open(ParkCarOrderActivity.class);
        click(orders, R.id.waitBackPay);
        ListView list = orders.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The overdue tab labels its amount as a sum still to pay, with two decimals.
        assertEquals("需补缴金额：10.00元", text(row(list, 0), R.id.parkMoney));
        shadowOf(list).performItemClick(0);
        OrderingThreeActivity overdue = follow(OrderingThreeActivity.class);
        payPassword(() -> click(overdue, R.id.sure), PAY);
        toast("补缴成功");
        assertTrue(overdue.isFinishing());
        // 100 topped up less the 10.00 overdue amount.
        assertEquals("90.00", account().get("overageprice").getAsString());
        // The server's overdue list for PHONE must now be empty.
        assertEquals(0, ask(CysatixApi.SV, "/wh-app-inf/traarrears/recordlist",
                "usercode=" + PHONE + "&status=&draw=1&start=0&length=100").getAsJsonArray("aaData").size());
    }

    // ------------------------------------------------------------------ refusals

    @Test
    public void anOverdueOrderLargerThanTheBalanceIsNotPaid() throws Exception {
        login(true);
        // No top-up here, unlike payOneOverdueOrder.
        arrears(PHONE, sid, "100102", "鄂A12345");
        ParkCarOrderActivity orders = open(ParkCarOrderActivity.class);
        click(orders, R.id.waitBackPay);
        ListView list = orders.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        OrderingThreeActivity overdue = follow(OrderingThreeActivity.class);
        waitFor(() -> {
            // The click is repeated inside the waited condition until the latest toast is the
            // low-balance message.
            click(overdue, R.id.sure);
            return "余额不足，请去充值".equals(ShadowToast.getTextOfLatestToast());
        });
        // The overdue order is still on the server.
        assertEquals(1, ask(CysatixApi.SV, "/wh-app-inf/traarrears/recordlist",
                "usercode=" + PHONE + "&status=&draw=1&start=0&length=100").getAsJsonArray("aaData").size());
    }
}
