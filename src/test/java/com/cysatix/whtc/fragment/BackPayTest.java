/*
 * Pays unpaid bills on the back-pay screen, which holds two fragments: index 0 lists the user's
 * own bills, and index 1, shown by the payOther toggle, searches bills by phone number or plate.
 * Bills are made on the server with arrears, and the pay tests top up 100 and confirm with the
 * payment password. Afterwards they count the server's records and read the balance. The remaining
 * tests check that the toggle survives recreating the activity and that invalid input is refused
 * with a toast.
 */
package com.cysatix.whtc.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.WhtcTest;
import com.cysatix.whtc.activity.BackPayActivity;
import com.cysatix.whtc.activity.MoreServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.CysatixApi;

/** Pay my own unpaid bills, pay someone else's (found by plate). */
public class BackPayTest extends WhtcTest {

    /**
     * Asks the server's record list for up to 100 records matching query and counts them.
     */
    private int arrearsOnServer(String query) {
        return ask(CysatixApi.SV, "/wh-app-inf/traarrears/recordlist",
                query + "&status=&draw=1&start=0&length=100").getAsJsonArray("aaData").size();
    }

    /** Ticks row i of the fragment's list as the user does, on its check box. */
    private static void tick(ListView list, int i) {
        // getView with a null view builds a fresh row, and clicking its check box goes through the
        // same listener a user's tap would.
        list.getAdapter().getView(i, null, list).findViewById(R.id.checkOne).performClick();
    }

    @Test
    public void payMyOwnUnpaidBillsTogether() throws Exception {
        login(true);
        topUp("100");
        arrears(PHONE, sid, "100101", "鄂A12345");
        arrears(PHONE, sid, "100102", "鄂B12345");
        MoreServiceActivity more = open(MoreServiceActivity.class);
        click(more, R.id.arrearsLayout);
        BackPayActivity backPay = follow(BackPayActivity.class);
        // Fragment 0 is the own-bills fragment.
        View self = backPay.getSupportFragmentManager().getFragments().get(0).getView();
        ListView list = self.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        tick(list, 0);
        tick(list, 1);
        // Two bills total 20.0, so each is 10, as the balance check after paying shows.
        assertEquals("20.0", text(self, R.id.allMoney));
        payPassword(() -> self.findViewById(R.id.sure).performClick(), PAY);
        toast("补缴成功");
        // The list reloads after paying and empties once the server reports no bills.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, arrearsOnServer("usercode=" + PHONE));
        // 100 topped up minus the 20 paid gives 80.00.
        assertEquals("80.00", account().get("overageprice").getAsString());
    }

    @Test
    public void paySomeoneElsesBillsFoundByPlate() throws Exception {
        // The bill belongs to another account; the user who logs in next pays it.
        String other = register("13700000003", true);
        arrears("13700000003", other, "100201", "鄂C54321");
        login(true);
        topUp("100");
        BackPayActivity backPay = open(BackPayActivity.class);
        click(backPay, R.id.payOther);
        // After the toggle, fragment 1 is the pay-other fragment.
        Fragment fragment = backPay.getSupportFragmentManager().getFragments().get(1);
        View view = fragment.getView();
        view.findViewById(R.id.choose).performClick();
        // Item 1 of the choice dialog switches the search to plates.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("车牌号", text(view, R.id.chooseStatus));
        typePlate(backPay, "鄂C54321");
        ListView list = view.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        tick(list, 0);
        payPassword(() -> view.findViewById(R.id.sure).performClick(), PAY);
        toast("补缴成功");
        assertEquals(0, arrearsOnServer("plate=鄂C54321"));
        // One bill of 10 paid from 100 leaves 90.00.
        assertEquals("90.00", account().get("overageprice").getAsString());
    }

    @Test
    public void theToggleStillSwitchesAfterTheScreenIsRecreated() throws Exception {
        login(true);
        ActivityController<BackPayActivity> screen = Robolectric.buildActivity(BackPayActivity.class).setup();
        // recreate rebuilds the activity, as a configuration change does, and the fragments come
        // back from saved state.
        screen.recreate();
        BackPayActivity backPay = screen.get();
        click(backPay, R.id.payOther);
        // Fragment transactions are posted; idling runs them before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        Object[] shown = backPay.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).toArray();
        // Exactly one fragment must be visible after the toggle, and it must be the pay-other one.
        assertEquals(1, shown.length);
        assertEquals(PayOtherFragment.class, shown[0].getClass());
    }

    // ------------------------------------------------------------------ input checks

    @Test
    public void payingNeedsATickedBill() throws Exception {
        login(true);
        arrears(PHONE, sid, "100101", "鄂A12345");
        BackPayActivity backPay = open(BackPayActivity.class);
        View self = backPay.getSupportFragmentManager().getFragments().get(0).getView();
        // The click is repeated inside the wait because the list loads in the background; the loop
        // ends only on the no-selection toast.
        waitFor(() -> {
            self.findViewById(R.id.sure).performClick();
            return "请选择支付订单".equals(ShadowToast.getTextOfLatestToast());
        });
        // The bill is still unpaid on the server.
        assertEquals(1, arrearsOnServer("usercode=" + PHONE));
    }

    @Test
    public void aSearchByPhoneNeedsAValidNumber() throws Exception {
        login(true);
        BackPayActivity backPay = open(BackPayActivity.class);
        click(backPay, R.id.payOther);
        EditText phone = backPay.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.codeOrplate);
        // Five digits, which is not a valid phone number.
        phone.setText("12345");
        // The search key on the keyboard is what runs the check.
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        toast("输入的手机号码有误！");
    }
}
