/*
 * Checks the voucher centre against the server's account data: claiming a coupon on the screen,
 * and listing a coupon claimed through the view model on the my-coupons screen. Every test logs in
 * first; rows are found by their visible text, and row climbs from a found view up to its list
 * item.
 */
package com.zenvetia.xdpark.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.ui.activity.coupon.ParkingTicketActivity;
import com.zenvetia.xdpark.ui.activity.coupon.VoucherCenterActivity;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Claim coupons in the voucher centre, see my coupons (paying with one is in ParkingFeeTest). */
public class CouponTest extends XdparkTest {

    @Before
    public void loggedIn() {
        login();
    }

    @Test
    public void claimACouponInTheVoucherCentreOnlyOnce() {
        HomeTest.openService("领券中心", 0);
        VoucherCenterActivity centre = start(VoucherCenterActivity.class, started(VoucherCenterActivity.class));
        waitFor(() -> shown(centre).contains("满20减10停车券"));
        // 领取 is searched for only inside the coupon's own row, so another coupon's button cannot
        // be tapped.
        View claim = find(row(find(centre.getWindow().getDecorView(), "满20减10停车券")), "领取");
        click(claim);
        waitFor(() -> dialogs().contains("领取成功!"));
        List<Map<String, Object>> coupons = field(account(phone), "coupons");
        // The claim is read from the account on the server, where the newest coupon is at index 0.
        assertEquals("满20减10停车券", coupons.get(0).get("title"));
        // Claimed: the list says so and the button no longer takes a tap.
        waitFor(() -> find(row(find(centre.getWindow().getDecorView(), "满20减10停车券")), "已领取") != null);
        assertFalse(find(row(find(centre.getWindow().getDecorView(), "满20减10停车券")), "已领取").isEnabled());
        // One coupon after the button went disabled: the claim was stored once.
        assertEquals(1, coupons.size());
    }

    @Test
    public void seeMyUnusedCoupons() {
        // The coupon is claimed directly with discountid 1, so the screen only has to list it.
        ok(new RequestViewModel(XdParkApp.getInstance()).toExchangeDiscount(params("mobilenum", phone, "discountid", "1")));
        VoucherCenterActivity centre = start(VoucherCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoucherCenterActivity.class).putExtra("from", "1"));
        click(centre.findViewById(R.id.tv_mycoupon));
        ParkingTicketActivity mine = next(centre, ParkingTicketActivity.class);
        waitFor(() -> shown(mine).contains("停车抵扣券5元"));
        assertTrue(shown(mine).contains("￥5.00"));
    }

    /** The list row that holds view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }
}
