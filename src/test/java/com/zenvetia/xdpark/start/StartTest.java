package com.zenvetia.xdpark.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.ui.activity.gloableactivity.LoginActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.SplashActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

/** First launch: privacy consent, intro pages, launch ad. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn: in the skip box, the ad's link would take most of it
public class StartTest extends XdparkTest {

    /** Waits until the launcher's worker has set up the SDKs and sleeps in its loop. */
    private static void sdksReady(WelcomeActivity welcome) {
        waitFor(() -> welcome.mThread != null && welcome.mThread.getState() == Thread.State.WAITING);
    }

    /** Gives the server's launch ad the link (its redirect_url). */
    @SuppressWarnings("unchecked")
    private static void adLink(String link) {
        Map<String, Object> seed = field(server(), "seed");
        ((List<Map<String, Object>>) seed.get("ads")).get(0).put("redirect_url", link);
    }

    /**
     * Under the manifest's Application the launcher shows the privacy dialog's agree button;
     * accepting the policy stores the server's version and goes on to the intro.
     */
    @Test
    public void acceptingThePrivacyPolicyLeadsToTheIntro() {
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        assertTrue(welcome.getApplication() instanceof XdParkApp);
        TextView agree = dialog("同意").findViewById(R.id.tv_ui_confirm);
        assertEquals("同意", agree.getText().toString());
        assertTrue(agree.isShown());
        click(agree);
        started(SplashActivity.class);
        sdksReady(welcome);
        assertEquals("1", MMKVUtils.getString("isDialogYS", "0"));
        assertFalse(MMKVUtils.getBoolean("isFirstOpen", true));
    }

    /** Refusing the privacy policy twice closes the app, nothing stored and no screen opened. */
    @Test
    public void refusingThePolicyTwiceClosesTheApp() {
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        click(dialog("不同意").findViewById(R.id.tv_ui_cancel));
        click(dialog("退出应用").findViewById(R.id.tv_ui_cancel));
        assertTrue(welcome.isFinishing());
        assertEquals("0", MMKVUtils.getString("isDialogYS", "0"));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    /** After an upgrade the intro shows the server's start pages; its button leads to login. */
    @Test
    public void introAfterAnUpgradeLeadsToLogin() {
        MMKVUtils.putString("isDialogYS", "1");
        MMKVUtils.putBoolean("isFirstOpen", false);
        MMKVUtils.putString("oldVersion", "0.9");
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        SplashActivity splash = start(SplashActivity.class, started(SplashActivity.class));
        sdksReady(welcome);
        assertEquals("1.0", MMKVUtils.getString("oldVersion", ""));
        ViewPager pages = splash.findViewById(R.id.viewPager);
        waitFor(() -> pages.getAdapter() != null);
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_open).getVisibility());
        click(splash.findViewById(R.id.btn_open));
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    /**
     * A logged-in start shows the server's ad (one with a link) with its countdown; a tap on the
     * skip box opens the home and stops the countdown, so its end opens nothing more. The bottom
     * button 进入首页 does the same. Its picture is the
     * server's, at the host's size (the ad's img) and a phone's (its img_b).
     */
    @Test
    public void launchAdShowsAndCanBeSkipped() throws Exception {
        adLink("https://web-release.example/ad");
        try {
            login();
            MMKVUtils.putString("isDialogYS", "1");
            MMKVUtils.putBoolean("isFirstOpen", false);
            for (int size = 0; size < 2; size++) {
                if (size == 1) phoneScreen();
                MMKVUtils.putLong("adtime", 0); // never shown yet
                WelcomeActivity welcome = start(WelcomeActivity.class, null);
                waitFor(() -> welcome.findViewById(R.id.rl_adlayout).isShown());
                assertEquals(View.GONE, welcome.findViewById(R.id.ll_bottom).getVisibility());
                waitFor(() -> HomeTest.centre(welcome.findViewById(R.id.gif_image_view)) == HomeTest.PICTURE);
                readable(welcome.findViewById(R.id.ll_time), "跳过");
                readable(welcome.findViewById(R.id.rl_adlayout), "进入首页");
                assertTrue(MMKVUtils.getLong("adtime") > 0);
                tap(welcome.findViewById(size == 0 ? R.id.ll_time : R.id.tv_goto)); // 跳过, then 进入首页
                Intent home = started(MainActivity.class);
                assertEquals(WelcomeActivity.class.getName(), home.getStringExtra("frompage"));
                assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, welcome.getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
                later(welcome.num * 1000L);
                assertNull(shadowOf(welcome.getApplication()).getNextStartedActivity());
                sdksReady(welcome);
            }
        } finally {
            adLink("");
        }
    }

    /** Within the launch ad's replay period (120 minutes unless the server says) no ad shows again. */
    @Test
    public void theAdIsNotShownAgainWithinItsPeriod() {
        login();
        MMKVUtils.putString("isDialogYS", "1");
        MMKVUtils.putBoolean("isFirstOpen", false);
        MMKVUtils.putLong("adtime", System.currentTimeMillis() - 60 * 60000L);
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        started(MainActivity.class);
        assertFalse(welcome.findViewById(R.id.rl_adlayout).isShown());
        sdksReady(welcome);
    }
}
