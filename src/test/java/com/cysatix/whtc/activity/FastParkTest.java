/*
 * Drives the fast-park screen against the test server. fastPark logs in, binds a plate and opens
 * the screen from the main screen; each test then types a berth number and checks toasts, dialogs
 * or the stay the server recorded. The stay is read from the server state object by reflection, so
 * renaming its method or field breaks the first test at run time and not at compile time. The
 * refusal tests cover hours added before a berth is known, an unknown berth, and the hour count
 * after switching berths.
 */
package com.cysatix.whtc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.WhtcTest;
import com.cysatix.whtc.dialog.RulesDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.CysatixApi;
import server.CysatixState;

/** Fast park on a street berth, that berth's charging rules. */
public class FastParkTest extends WhtcTest {

    /** Logged in with plate 鄂A12345 bound; the fast-park screen shows it. */
    private FastParkNewActivity fastPark() throws Exception {
        login(true);
        // Binds 鄂A12345 to PHONE with an empty plate colour, so the screen has a plate to show
        // when it opens.
        ask(CysatixApi.API, "/app-inf/plate/add", "{usercode:'" + PHONE + "',plate:'鄂A12345',platecolor:''}");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.fastPark);
        FastParkNewActivity park = follow(FastParkNewActivity.class);
        // 鄂A12345 splits into seven boxes (鄂, A, 1, 2, 3, 4, 5). The seventh showing 5 means the
        // bound plate has loaded before any test types over it.
        waitFor(() -> "5".equals(text(park.getWindow().getDecorView(), R.id.carNumSeven)));
        return park;
    }

    /** A plate typed on the plate boxes (over the bound one shown) parks on the berth. */
    @Test
    public void parkOnABerthPayingAutomatically() throws Exception {
        FastParkNewActivity park = fastPark();
        // Typed over the bound plate. The final assertion shows that the typed plate, not 鄂A12345,
        // is the one parked.
        typePlate(park, "鄂B67890");
        type(park, R.id.berthNum, "100201");
        click(park, R.id.sure);
        toast("购买成功");
        assertTrue(park.isFinishing());
        // activeStayAt is looked up by reflection with one String parameter. It must return the
        // stay on berth 100201, whose plate field holds the parked plate.
        Object stay = ReflectionHelpers.callInstanceMethod(CysatixState.get(), "activeStayAt", ClassParameter.from(String.class, "100201"));
        assertEquals("鄂B67890", ReflectionHelpers.getField(stay, "plate"));
    }

    @Test
    public void aLookedUpBerthShowsItsChargingRules() throws Exception {
        FastParkNewActivity park = fastPark();
        type(park, R.id.berthNum, "100201");
        waitFor(() -> {
            // The click sits inside the waited condition, so it is repeated until the latest
            // dialog is a RulesDialog. A click that opens nothing yet does not fail the test.
            click(park, R.id.seeRules);
            return ShadowDialog.getLatestDialog() instanceof RulesDialog;
        });
        Dialog rules = ShadowDialog.getLatestDialog();
        ListView list = rules.findViewById(R.id.listView);
        // The berth has three rule rows. Row 0's time text is compared whole.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("07:00-21:00 一类区域（二环内）：第一个小时4元，第二小时起6元/小时，60元/封顶",
                text(list.getAdapter().getView(0, null, list), R.id.time));
        // The dialog's own sure button must dismiss it.
        rules.findViewById(R.id.sure).performClick();
        assertFalse(rules.isShowing());
    }

    // ------------------------------------------------------------------ input checks and refusals

    @Test
    public void hoursCanBeAddedOnlyAfterTheBerthIsKnown() throws Exception {
        FastParkNewActivity park = fastPark();
        click(park, R.id.buyNow);
        // plus is pressed with no berth typed. The toast asks for one, and buyTimes keeps its
        // starting value of 1.
        click(park, R.id.plus);
        toast("请输入泊位号");
        assertEquals("1", text(park.getWindow().getDecorView(), R.id.buyTimes));
    }

    /** Hours added on one berth; after an unknown berth, reduce does nothing and the next berth starts at one hour. */
    @Test
    public void eachLookedUpBerthStartsAtOneHour() throws Exception {
        FastParkNewActivity park = fastPark();
        // Records a 60-minute stay on berth 100202 for another plate, from 07:00 to 08:00 today,
        // before the screen looks that berth up.
        prepaid(PHONE, sid, "100202", "鄂C11111", today(7), today(8), 60, "0");
        click(park, R.id.buyNow);
        type(park, R.id.berthNum, "100202");
        waitFor(() -> {
            // Repeated until buyTimes goes from 1 to 2, so only a press that the screen accepts
            // counts.
            click(park, R.id.plus);
            return "2".equals(text(park.getWindow().getDecorView(), R.id.buyTimes));
        });
        type(park, R.id.berthNum, "999999");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // reduce is pressed while the unknown-berth alert is still open, and the alert is
        // confirmed afterwards. Retyping 100202 must still give 1.
        click(park, R.id.reduce);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(park, R.id.berthNum, "100202");
        waitFor(() -> "1".equals(text(park.getWindow().getDecorView(), R.id.buyTimes)));
    }

    @Test
    public void anUnknownBerthIsReportedAndCleared() throws Exception {
        FastParkNewActivity park = fastPark();
        type(park, R.id.berthNum, "999999");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("泊位号不存在", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the alert must empty the berth field. waitFor lets the clearing land after
        // the click.
        waitFor(() -> text(park.getWindow().getDecorView(), R.id.berthNum).isEmpty());
    }
}
