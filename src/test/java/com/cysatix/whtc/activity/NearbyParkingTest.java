/*
 * Drives the nearby-parking map screen with a stubbed phone position. nearby sets the
 * stub.location property, logs in and opens the map, then waits for the three sections near that
 * position before each test goes on. Searches run on a second screen, built by hand from the
 * intent the map asked a result for, and its result is handed back to the map. saysSo checks that
 * a bar label appears exactly once and stands out from the bar's colour. The tests cover search,
 * back, a section's detail and the empty-search refusal.
 */
package com.cysatix.whtc.activity;

import static com.zenvetia.xdpark.XdparkTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.cysatix.whtc.R;
import com.cysatix.whtc.WhtcTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Search a place to park near; a section's details, route and navigation. */
public class NearbyParkingTest extends WhtcTest {

    /** The map screen, reached from the main screen, with the phone at 江汉路步行街. */
    private NearbyParking nearby() throws Exception {
        // Gives the position as two coordinates and a city name, comma-separated. noPosition
        // clears it after every test, so later tests do not inherit it.
        System.setProperty("stub.location", "30.5860,114.2935,武汉市");
        login(false);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.nearbyParking);
        NearbyParking nearby = follow(NearbyParking.class);
        ListView sections = nearby.findViewById(R.id.list);
        // Three sections are expected near this position. Later tests read row 0 as 江汉路.
        waitFor(() -> sections.getAdapter().getCount() == 3);
        return nearby;
    }

    private static String section(ListView list, int i) {
        // Passing a null convertView makes the adapter build a fresh row for position i.
        return text(list.getAdapter().getView(i, null, list), R.id.sectionName);
    }

    @After
    public void noPosition() {
        System.clearProperty("stub.location");
    }

    /**
     * The bar holding the picture says word; the word, and the picture where it is a plain dot (the back
     * arrow is a drawn one), read at 3:1 or more on the bar.
     */
    private static void saysSo(Activity screen, int picture, String word) {
        ArrayList<View> said = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches case-insensitively on contained
        // text, so any view whose text includes the word counts toward the single match.
        screen.getWindow().getDecorView().findViewsWithText(said, word, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, said.size());
        // The bar is the picture's grandparent. Its background must be a ColorDrawable, or the
        // cast throws.
        int bar = ((ColorDrawable) ((View) screen.findViewById(picture).getParent().getParent()).getBackground()).getColor();
        Drawable dot = ((ImageView) screen.findViewById(picture)).getDrawable();
        // calculateContrast returns a ratio from 1 to 21, where black on white gives 21, and 3 or
        // more passes. A drawable that is not a GradientDrawable skips the second check, which is
        // how the drawn back arrow passes.
        assertTrue(said.get(0).isShown() && ColorUtils.calculateContrast(((TextView) said.get(0)).getCurrentTextColor(), bar) >= 3
                && (!(dot instanceof GradientDrawable) || ColorUtils.calculateContrast(((GradientDrawable) dot).getColor().getDefaultColor(), bar) >= 3));
    }

    @Test
    public void findSectionsNearASearchedPlace() throws Exception {
        NearbyParking nearby = nearby();
        saysSo(nearby, R.id.search, "搜索");
        click(nearby, R.id.search);
        // Robolectric only records an activity started for a result. The search screen is
        // therefore built from the recorded intent, and its result is later given back with
        // receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(nearby).getNextStartedActivityForResult();
        NearParkSearchActivity search = Robolectric.buildActivity(NearParkSearchActivity.class, asked.intent).setup().get();
        saysSo(search, R.id.btn_search, "搜索");
        type(search, R.id.input_edittext, "光谷广场停车场");
        click(search, R.id.btn_search);
        ListView places = search.findViewById(R.id.list);
        waitFor(() -> places.getAdapter().getCount() > 0);
        assertTrue(text(places.getAdapter().getView(0, null, places), R.id.address).startsWith("光谷广场"));
        shadowOf(places).performItemClick(0);
        // Clicking the first place must set RESULT_OK on the search screen before the result is
        // delivered.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(nearby).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        ListView sections = nearby.findViewById(R.id.list);
        // After the result, the list narrows to the one section near the chosen place.
        waitFor(() -> sections.getAdapter().getCount() == 1);
        assertEquals("中北路", section(sections, 0));
    }

    /** The bar's back picture says 返回, and a finger's tap on the picture, whose box spans the word, closes the screen. */
    @Test
    public void aTapOnBackCloses() throws Exception {
        NearbyParking nearby = nearby();
        saysSo(nearby, R.id.back_img, "返回");
        tap(nearby.findViewById(R.id.back_img));
        waitFor(nearby::isFinishing);
    }

    @Test
    public void aSectionShowsItsRulesRouteAndNavigation() throws Exception {
        NearbyParking nearby = nearby();
        ListView sections = nearby.findViewById(R.id.list);
        assertEquals("江汉路", section(sections, 0));
        shadowOf(sections).performItemClick(0);
        NearByParkingDetailActivity detail = follow(NearByParkingDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("8/", text(screen, R.id.now));
        ListView rules = detail.findViewById(R.id.list);
        waitFor(() -> rules.getAdapter().getCount() == 3);
        View day = rules.getAdapter().getView(0, null, rules);
        // The three texts of the first rule row are joined with spaces, so one comparison covers
        // the time, the hourly price and the cap.
        assertEquals("07:00-21:00 6元/小时 60元封顶",
                text(day, R.id.time) + " " + text(day, R.id.oneHourPrice) + " " + text(day, R.id.maxPrice));
        click(detail, R.id.navi);
        follow(GPSNaviActivity.class);
        click(detail, R.id.routePlan);
        // Route planning closes the detail screen. routeInfo on the map is waited for, not
        // asserted at once.
        assertTrue(detail.isFinishing());
        waitFor(() -> nearby.findViewById(R.id.routeInfo).getVisibility() == View.VISIBLE);
        assertTrue(text(nearby.getWindow().getDecorView(), R.id.routeInfo).startsWith("到江汉路：全程"));
    }

    @Test
    public void aSearchNeedsAKeyword() throws Exception {
        NearbyParking nearby = nearby();
        click(nearby, R.id.search);
        NearParkSearchActivity search = Robolectric.buildActivity(NearParkSearchActivity.class,
                shadowOf(nearby).getNextStartedActivityForResult().intent).setup().get();
        // Search is pressed with the input left empty.
        click(search, R.id.btn_search);
        toast("请输入搜索关键字");
    }
}
