/*
 * Runs the app's launch path on the replacement server: the splash screen checks the version, then
 * routes by what the "main" preferences hold. With nothing saved it opens the intro, and with a
 * saved session it opens the main screen, whose six menu entries are checked one by one. The
 * version tests publish a latest and a lowest version with CysatixState.publishVersion and read
 * the splash's dialog and toasts. Each test opens the splash and then waits, because the version
 * check answers in the background before the splash finishes or shows a dialog.
 */
package com.cysatix.whtc.activity;

import static com.zenvetia.xdpark.XdparkTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.WhtcTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import server.CysatixApi;
import server.CysatixState;
import server.ReplacementServer;

/** Start the app (version check and routing, the main screen's menu), the intro pages. */
public class StartTest extends WhtcTest {

    @Test
    public void firstLaunchChecksTheVersionAndShowsTheIntro() throws Exception {
        // The splash starts the version check as it opens; it finishes only once the check has
        // answered.
        HomePagerActivity splash = open(HomePagerActivity.class);
        waitFor(splash::isFinishing);
        follow(WelcomeActivity.class);
        // The default passed in is true, so this fails both when the key was never written and
        // when it is still true.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE)
                .getBoolean(Constants.FIRST, true));
    }

    @Test
    public void tappingTheThirdIntroPageOpensLogin() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        ViewPager pager = welcome.findViewById(R.id.vp_start_welcome);
        // A tap on the first intro page must not leave the intro.
        pager.getChildAt(0).performClick();
        assertFalse(welcome.isFinishing());
        pager.setCurrentItem(2);
        // The pages are children of the pager, so child 2 is the third page once the pager has
        // moved to it.
        pager.getChildAt(2).performClick();
        follow(LoginActivity.class);
    }

    /**
     * A saved session goes straight to the main screen, whose six menu words read on the page (3:1 or
     * more); a finger's tap on each word, through the window, opens its screen.
     */
    @Test
    public void aLoggedInUserIsTakenToTheMainScreenWithTheSavedSession() throws Exception {
        // commit writes synchronously, so the session is stored before the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.FIRST, false).putBoolean(Constants.FIRST_LOGON, false)
                .putString("sid", "s1").putString("usercode", PHONE).commit();
        HomePagerActivity splash = open(HomePagerActivity.class);
        waitFor(splash::isFinishing);
        MainActivity main = follow(MainActivity.class);
        assertEquals(PHONE, Constants.userInfo.getUsercode());
        assertEquals("s1", Constants.userInfo.getSid());
        // The root view lets the text search below cover the whole window, not only the menu.
        View page = main.findViewById(R.id.nearbyParking).getRootView();
        // The cast assumes the content's first child has a plain colour background; its colour is
        // the page colour the contrast is measured against.
        int bg = ((ColorDrawable) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor();
        // words and screens are parallel arrays: entry i of one must match entry i of the other.
        int[] words = {R.string.cys_menu_nearby, R.string.cys_menu_fast, R.string.cys_menu_wallet, R.string.cys_menu_person,
                R.string.cys_menu_more, R.string.cys_menu_increment};
        Class<?>[] screens = {NearbyParking.class, FastParkNewActivity.class, MyWalletActivity.class, PersonCenterActivity.class,
                MoreServiceActivity.class, WapActivity.class};
        for (int i = 0; i < words.length; i++) {
            ArrayList<View> said = new ArrayList<>();
            page.findViewsWithText(said, main.getString(words[i]), View.FIND_VIEWS_WITH_TEXT);
            // get(0) throws if no view shows the word, so a missing menu entry fails here.
            TextView word = (TextView) said.get(0);
            // 3 is the contrast ratio required; black on white, for example, gives 21.
            assertTrue(word.isShown() && ColorUtils.calculateContrast(word.getCurrentTextColor(), bg) >= 3);
            tap(word);
            // Runs what the tap posted to the main looper, so the started screen is recorded
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The menu word is the failure message, so a mismatch names the entry; a null intent
            // means the tap opened nothing.
            assertEquals(main.getString(words[i]), screens[i].getName(), opened == null ? null : opened.getComponent().getClassName());
        }
    }

    @Test
    public void aNewerVersionOffersAnUpdateThatCanBePutOff() throws Exception {
        // With 0.9 as the lowest version the update is optional; the test at the end raises the
        // lowest to 1.0 and the update becomes mandatory.
        CysatixState.get().publishVersion("2.0", "0.9", "http://sv.example/wh-app-inf/app/download?osType=1");
        HomePagerActivity splash = open(HomePagerActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本升级", shadowOf(offer).getTitle().toString());
        // the download fails (the server has no such file) and the offer comes back
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Requires a new dialog, not the first offer, that is showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button puts the update off, so the splash carries on to the intro.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(splash::isFinishing);
        follow(WelcomeActivity.class);
    }

    @Test
    public void aVersionCheckWithoutAnAnswerSaysSo() throws Exception {
        // The route below reads this flag on each request: 502 while it is true, the normal
        // CysatixApi answer once it is false.
        AtomicBoolean down = new AtomicBoolean(true);
        ReplacementServer.route(CysatixApi.SV, "/wh-app-inf/app/version", ex -> ReplacementServer.send(ex, down.get() ? 502 : 200,
                "application/json;charset=utf-8", down.get() ? "Bad Gateway" : CysatixApi.handle("GET", CysatixApi.SV,
                        ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), "", null)));
        try {
            HomePagerActivity splash = open(HomePagerActivity.class);
            toast("检查更新失败，请退出检查网络后重试");
            assertFalse(splash.isFinishing());
        } finally {
            // Resetting the flag in finally means later requests on this path get the normal
            // answer even if an assertion fails.
            down.set(false);
        }
    }

    @Test
    public void aVersionAtOrBelowTheLowestMustBeUpdated() throws Exception {
        CysatixState.get().publishVersion("2.0", "1.0", "http://sv.example/wh-app-inf/app/download?osType=1");
        HomePagerActivity splash = open(HomePagerActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A hidden negative button means the update cannot be put off.
        assertNotEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(splash.isFinishing());
    }
}
