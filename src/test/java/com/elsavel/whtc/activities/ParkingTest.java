/*
 * Exercises the parking screens against server state seeded per test: a car parked at a roadside
 * berth, an unpaid stay, a car-park record, an arrears coupon claimed, and a plate bound through
 * the plate keyboard. Each test opens a screen and waits for its list or follows the screen it
 * starts. It then compares row texts, or reads the server back through call or held.
 */
package com.elsavel.whtc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.cysatix.whtc.R;
import com.elsavel.whtc.ElsavelTest;
import com.elsavel.whtc.fragments.TcListByTccFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/** Parking in progress, parking history, arrears coupons, bind a car. */
public class ParkingTest extends ElsavelTest {

    @Test
    public void parkingInProgressShowsTheCarAtItsBerthAndWhatItCostsSoFar() throws Exception {
        // Parked 90 minutes before now, which the list below shows as a running charge of 4.00元.
        server.parkAtBerth(ID, USER, PLATE, 0, "B001", "中山大道", 1, System.currentTimeMillis() - 90 * MINUTE);
        TcCurrentListActivity current = open(TcCurrentListActivity.class);
        ListView list = current.findViewById(R.id.data_list);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(PLATE, text(row(list, 0), R.id.cp_name));
        assertEquals("B001", text(row(list, 0), R.id.index_num_value));
        assertEquals("4.00元", text(row(list, 0), R.id.price_value));
        assertEquals("自动扣费", text(row(list, 0), R.id.payment_type));
        list.performItemClick(row(list, 0), 0, 0);
        // Tapping the row opens a details dialog whose message starts with the road and then the
        // berth number.
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(details.findViewById(android.R.id.message)).startsWith("路段：中山大道\n泊位号：B001"));
    }

    @Test
    public void theHistoryShowsRoadsideArrearsAndCarParkStays() throws Exception {
        // An unpaid stay gives the roadside arrears row of 4.00元 checked below.
        stay(PLATE, false);
        long now = System.currentTimeMillis();
        // A car-park stay from 300 to 60 minutes ago costing 12.5, shown on the car-park tab.
        server.lotRecord(ID, "鄂A12345", 0, "市民之家停车场", now - 300 * MINUTE, "12.5", now - 60 * MINUTE);
        TcCurrentListActivity current = open(TcCurrentListActivity.class);
        click(current, R.id.base_title_right);
        TcListActivity history = follow(TcListActivity.class);
        ListView arrears = history.findViewById(R.id.data_list);
        // The adapter can still be null while the history loads, so it is checked before the
        // count.
        await(() -> arrears.getAdapter() != null && arrears.getAdapter().getCount() == 1);
        assertEquals(PLATE, text(row(arrears, 0), R.id.cp_name));
        assertEquals("欠费金额", text(row(arrears, 0), R.id.price_type));
        assertEquals("4.00元", text(row(arrears, 0), R.id.price_value));
        click(history, R.id.tcc);
        // The fragment's tag is the class's toString, so the same expression finds it; the wait
        // covers the tab switch taking effect after the click.
        await(() -> history.getSupportFragmentManager().findFragmentByTag("" + TcListByTccFragment.class) != null);
        TcListByTccFragment lots = (TcListByTccFragment) history.getSupportFragmentManager()
                .findFragmentByTag("" + TcListByTccFragment.class);
        // dataList stays null until the fragment's view exists.
        await(() -> lots.dataList != null && lots.dataList.getAdapter().getCount() == 1);
        assertEquals("市民之家停车场", text(row(lots.dataList, 0), R.id.park_value));
        // 12.5 keeps its single decimal here, unlike the two-decimal roadside amounts.
        assertEquals("12.5元", text(row(lots.dataList, 0), R.id.price_value));
    }

    @Test
    public void anArrearsCouponIsClaimedForTheCarInArrears() throws Exception {
        stay(PLATE, false);
        ParkingCouponActivity offer = open(ParkingCouponActivity.class);
        click(offer, R.id.btn_go);
        ParkingCouponGetActivity claim = follow(ParkingCouponGetActivity.class);
        // Starting the claim screen finishes the offer screen.
        assertTrue(offer.isFinishing());
        LinearLayout tickets = claim.findViewById(R.id.ticket_container);
        assertEquals(1, tickets.getChildCount());
        assertEquals("仅限车牌" + PLATE + "使用", text(tickets.getChildAt(0), R.id.ticket_message));
        assertEquals("4.00", text(tickets.getChildAt(0), R.id.ticket_price));
        click(claim, R.id.btn_go);
        toast("领取成功");
        assertTrue(claim.isFinishing());
        JsonObject coupon = call("wallet/coupons/list", "userId=" + ID, "").getAsJsonArray("data").get(0).getAsJsonObject();
        // The claimed coupon is stored with type 3, tied to the plate and worth the arrears
        // amount.
        assertEquals(3, coupon.get("cardcouponstype").getAsInt());
        assertEquals(PLATE, coupon.get("plate").getAsString());
        assertEquals("4.00", coupon.get("cardbalance").getAsString());
    }

    @Test
    public void aCarIsBoundWithThePlateTypedOnTheKeyboard() throws Exception {
        BindCarActivity bind = open(BindCarActivity.class);
        String plate = "鄂A88888";
        // Each character of the seven-character plate goes into its own input cell, one EditText
        // per position.
        for (int i = 0; i < plate.length(); i++) {
            ((EditText) bind.mInputView.getChildAt(i)).setText(plate.substring(i, i + 1));
        }
        bind.carYellow.performClick();
        bind.confirm.performClick();
        toast("绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals(Collections.singletonList(plate), ((Map<?, ?>) held("plates")).get(ID));
        // Choosing a yellow plate stores colour 1 for that plate.
        assertEquals(1, ((Map<?, ?>) held("plateColors")).get(plate));
    }
}
