package com.zenvetia.xdpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.LogDataResponse;
import com.zenvetia.xdpark.net.bean.PayResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.viewmodel.LoginViewModel;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/**
 * Base of the xdpark tests: the manifest's Application (XdParkApp), the replacement server in
 * this JVM, a fresh account (and fresh plates) per test logged in as LoginActivity does it, bounded
 * waits, and a look at what the server then holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class XdparkTest {
    private static final AtomicInteger NUMBERS = new AtomicInteger((int) (System.nanoTime() % 1000000));
    /** The logged-in account's number. */
    protected String phone;

    @Before
    public void startServer() throws Exception {
        jdkTlsFirst();
        ReplacementServer.start();
    }

    /**
     * The phone as a real one keeps it: shared storage mounted, staying where the app found it when
     * its process started (Constants.ROOT_PATH is worked out once; the host makes new folders for
     * each test), and a fresh install (the app's database opened anew in this test's folder).
     */
    @Before
    public void phoneStorage() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(java.nio.file.Paths.get(
                com.zenvetia.xdpark.common.Constants.ROOT_PATH).getParent().getParent().getParent().getParent());
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zenvetia.xdpark.database.DataBaseManager.class, "sDbHelper", null);
        // A new process: the density adapter keeps the first density it sees, this test's screen's, not an earlier test's
        org.robolectric.util.ReflectionHelpers.setStaticField(me.jessyan.autosize.AutoSizeCompat.class, "initDensity", 0f);
        // A new process: Global's settings as the app starts with them (the host keeps statics between tests).
        try {
            for (Field f : Global.class.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) || java.lang.reflect.Modifier.isFinal(f.getModifiers())) continue;
                f.setAccessible(true);
                if (GLOBALS.containsKey(f.getName())) f.set(null, GLOBALS.get(f.getName()));
                else GLOBALS.put(f.getName(), f.get(null));
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static final Map<String, Object> GLOBALS = new HashMap<>();

    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
        SCREENS.clear();
        Throwable crashed = crash;
        crash = null;
        if (crashed != null) throw new AssertionError("the app crashed", crashed);
    }

    /** An exception the app let escape (a click handler, a worker thread). */
    private static volatile Throwable crash;

    /**
     * The host as a phone: the package manager knows the app's uid (Environment.isExternalStorageManager
     * asks it), and an exception the app lets escape fails the test instead of ending the test JVM
     * (CustomActivityOnCrash's handler ends the process, as it does on a phone).
     */
    @Before
    public void phoneProcess() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
    }

    /** Logs a fresh number in by SMS code through LoginViewModel and keeps the login as LoginActivity does. */
    protected String login() {
        phone = String.format("139%08d", NUMBERS.incrementAndGet() % 100000000);
        LoginViewModel vm = new LoginViewModel(XdParkApp.getInstance());
        ok(vm.getPin(params("mobilenum", phone, "type", "1")));
        LogDataResponse data = (LogDataResponse) ok(vm.Login(params("mobilenum", phone, "pin", smsCode(phone),
                "login_type", "1", "account_pwd", "")));
        MMKVUtils.putString("loginMobile", phone);
        Global.key = data.getSession_key();
        Global.sessionid = data.getSession_id();
        MMKVUtils.putInt("sessionid", Global.sessionid);
        Global.logined = true;
        MMKVUtils.putBoolean("logined", true);
        XdParkApp.getInstance().getMyUserBeanManager().storeMineMobile(XdParkApp.getInstance(), phone);
        XdParkApp.getInstance().getKeyManager().storeKeyInfoAndNotity(Global.key);
        refreshUser();
        return phone;
    }

    /** Logged in at place ("lat,lng") with location allowed, the home tab located there: the main screen. */
    protected com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity locatedMain(String place) {
        System.setProperty("stub.location", place);
        login();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity main = com.zenvetia.xdpark.home.HomeTest.main();
        com.zenvetia.xdpark.home.HomeTest.home(main);
        waitFor(() -> Global.mLocation != null);
        return main;
    }

    /** Reads the account info again (getAccountInfo) into MyUserBeanManager, as the screens do. */
    protected UserBean refreshUser() {
        UserBean user = (UserBean) ok(new LoginViewModel(XdParkApp.getInstance()).getAccountInfo(params("mobilenum", phone)));
        XdParkApp.getInstance().getMyUserBeanManager().storeUserInfoAndNotity(user);
        return user;
    }

    /** Binds a fresh small-car plate to the account (getPinByCz, bindVehicle) and returns it. */
    protected String bindCar() {
        String plate = String.format("鄂A%05d", NUMBERS.incrementAndGet() % 100000);
        RequestViewModel vm = new RequestViewModel(XdParkApp.getInstance());
        ok(vm.getPinByCz(params("mobilenum", phone, "plate_type", "02", "plate_no", plate, "type", "1", "pinlength", "6")));
        ok(vm.bindVehicle(params("mobilenum", phone, "plate_type", "02", "plate_no", plate, "pin", smsCode(phone))));
        return plate;
    }

    /** Tops the wallet up by fen, paid in WeChat (toRecharge, then the payment provider's answer). */
    protected void topUp(int fen) {
        PayResponse order = (PayResponse) ok(new RequestViewModel(XdParkApp.getInstance())
                .toRecharge(params("mobilenum", phone, "total_fee", fen + "", "paymode", "2", "pay_channel", "1")));
        payOrder(order.getLsh());
        refreshUser();
    }

    /** The server's settings, stored as the home screen stores them when it loads (getIndex, storeRegionSetting). */
    protected void homeSettings() {
        com.zenvetia.xdpark.net.bean.IndexListResponse settings = (com.zenvetia.xdpark.net.bean.IndexListResponse) ok(
                new RequestViewModel(XdParkApp.getInstance()).getIndex(params("mobilenum", phone, "carousel_mmodule", "app",
                        "area_code", "420103")));
        new com.zenvetia.xdpark.ui.fragment.gloablefragment.HomeFragment().storeRegionSetting(settings);
    }

    /** The bound cars as the screens get them (getVehicleList), e.g. to hand to a screen as HomeFragment does. */
    protected ArrayList<VehicleInfo> cars() {
        VehicleListResponse list = (VehicleListResponse) ok(new RequestViewModel(XdParkApp.getInstance())
                .getVehicleList(params("mobilenum", phone, "clientid", Global.clientId)));
        return new ArrayList<>(list.getList());
    }

    protected static Map<String, Object> params(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** The data of a gateway answer, which must be "0". */
    protected static Object ok(LiveData<BaseDto<Object>> live) {
        AtomicReference<BaseDto<Object>> got = new AtomicReference<>();
        live.observeForever(got::set);
        waitFor(() -> got.get() != null);
        assertEquals(got.get().getStatusDesc(), "0", got.get().getStatusCode());
        return got.get().getData();
    }

    /** Runs the main looper until done holds, at most 30 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets ms of the main looper's time pass (delayed posts, polling, double-click guards). */
    protected static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static final Map<Activity, ActivityController<?>> SCREENS = new HashMap<>();

    /** Android takes away a screen that finished: it is destroyed, and the windows it leaves (dialogs) close with it. */
    protected static void gone(Activity screen) {
        assertTrue(screen.isFinishing());
        SCREENS.remove(screen).pause().stop().destroy();
        android.view.WindowManagerGlobal.getInstance().closeAll(screen.getActivityToken(), screen.getClass().getName(), "Activity");
    }

    /** Starts activity (intent null: a plain one) and brings it to the front. */
    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        SCREENS.put(controller.get(), controller);
        return controller.get();
    }

    /** The user leaves screen for another app (a payment app) and comes back to it. */
    protected static void comeBack(Activity screen) {
        SCREENS.get(screen).pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    /** The screen from started next, which must be of class next, brought to the front. */
    protected static <T extends Activity> T next(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return start(next, intent);
    }

    /** Hands the result child finished with back to from, which started it for a result. */
    protected static void giveBack(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view (a listener of its own or of the app's click guard). */
    protected static void click(View view) {
        later(1000);
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap at the centre of view, on screen, through its window: view (or a child that
     *  passes the touch on) must be what the tap lands on, not a view lying over it. */
    public static void tap(View view) {
        later(1000);
        onScreen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        boolean[] landed = {false};
        view.setOnTouchListener((v, e) -> {
            landed[0] = true;
            return false;
        });
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        view.setOnTouchListener(null);
        assertTrue("a tap at the centre of " + view + " does not land on it", landed[0]);
        ShadowLooper.idleMainLooper();
    }

    /** The rows (the adapter's own, without header and footer) of list, laid out tall enough to hold them. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // XRecyclerView holds its header and footer views in holders of its own
            if (!list.getChildViewHolder(list.getChildAt(i)).getClass().getName().startsWith("cn.droidlover.")) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Every text shown on screen, its lists laid out tall enough to hold all their rows. */
    protected static String shown(Activity screen) {
        layOut(screen.getWindow().getDecorView());
        return texts(screen.getWindow().getDecorView());
    }

    private static void layOut(View v) {
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 4000);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) layOut(((ViewGroup) v).getChildAt(i));
    }

    /** The screens started from here on are a phone's: 1080 x 2340 px (360 x 780 dp at 3x). */
    protected static void phoneScreen() {
        org.robolectric.RuntimeEnvironment.setQualifiers("w360dp-h780dp-xxhdpi");
    }

    /** view, which must show within its window as laid out there, with a size. */
    protected static <T extends View> T onScreen(T view) {
        ShadowLooper.idleMainLooper();
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(view + " is not on screen", view != null && view.isShown() && view.getGlobalVisibleRect(seen) && !seen.isEmpty());
        return view;
    }

    /** view, on screen, its page scrolled to it as a finger would drag it. */
    protected static <T extends View> T scrolledTo(T view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return onScreen(view);
    }

    /** upper, on screen, lies wholly above lower, on screen too. */
    protected static void above(View upper, View lower) {
        int[] top = new int[2], bottom = new int[2];
        onScreen(upper).getLocationOnScreen(top);
        onScreen(lower).getLocationOnScreen(bottom);
        assertTrue(upper + " over " + lower, top[1] + upper.getHeight() <= bottom[1]);
    }

    /** The colour d draws for view in its state now, if it is one solid colour. */
    private static Integer colour(android.graphics.drawable.Drawable d, View view) {
        if (d instanceof android.graphics.drawable.DrawableContainer) return colour(d.getCurrent(), view);
        if (d instanceof android.graphics.drawable.ColorDrawable) return ((android.graphics.drawable.ColorDrawable) d).getColor();
        if (d instanceof android.graphics.drawable.BitmapDrawable) {
            android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            return java.util.Arrays.stream(px).distinct().count() == 1 ? px[0] : null;
        }
        if (d instanceof android.graphics.drawable.GradientDrawable && ((android.graphics.drawable.GradientDrawable) d).getColor() != null) {
            return ((android.graphics.drawable.GradientDrawable) d).getColor().getColorForState(view.getDrawableState(), 0);
        }
        return null;
    }

    /** The colour of view's picture (an image) or words (a text, its last colour span if any). */
    protected static int ink(View view) {
        if (view instanceof TextView) {
            int fg = ((TextView) view).getCurrentTextColor();
            if (((TextView) view).getText() instanceof android.text.Spanned) {
                android.text.Spanned s = (android.text.Spanned) ((TextView) view).getText();
                for (android.text.style.ForegroundColorSpan span : s.getSpans(0, s.length(), android.text.style.ForegroundColorSpan.class)) {
                    fg = span.getForegroundColor();
                }
            }
            return fg;
        }
        Integer ink = colour(((android.widget.ImageView) view).getDrawable(), view);
        assertNotNull(view + " has no plain colour", ink);
        return ink;
    }

    /** The colour under view's words or picture: its own and its parents' backgrounds, over white. */
    protected static int under(View view) {
        int bg = 0;
        for (View v = view; v != null && android.graphics.Color.alpha(bg) < 255; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Integer c = colour(v.getBackground(), v);
            if (c != null) bg = androidx.core.graphics.ColorUtils.compositeColors(bg, c);
        }
        return androidx.core.graphics.ColorUtils.compositeColors(bg, android.graphics.Color.WHITE);
    }

    /** view, on screen, its words or picture in a colour that stands out from what lies under them: contrast 3:1 at least. */
    protected static <T extends View> T readable(T view) {
        onScreen(view);
        int fg = ink(view), bg = under(view);
        double contrast = androidx.core.graphics.ColorUtils.calculateContrast(
                androidx.core.graphics.ColorUtils.compositeColors(fg, bg), bg);
        assertTrue(String.format("%s: #%08X on #%08X", view, fg, bg), contrast >= 3);
        return view;
    }

    /** The view under root that shows text, on screen and readable. */
    protected static View readable(View root, String text) {
        ShadowLooper.idleMainLooper();
        View view = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), view);
        return readable(view);
    }

    /** Taps the row (the nearest view with a click listener) that holds view. */
    protected static void tapRow(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Every text shown in view and below it. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The texts of the dialogs showing now. */
    protected static String dialogs() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) sb.append(texts(d.getWindow().getDecorView()));
        }
        return sb.toString();
    }

    /** Waits until a dialog shows text; the latest dialog. */
    protected static Dialog dialog(String text) {
        try {
            waitFor(() -> dialogs().contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in the dialogs: " + dialogs(), e);
        }
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the app shows the toast text. */
    protected static void toast(String text) {
        waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the app starts a screen (after its server calls), which must be of class next; its intent. */
    protected static Intent started(Class<? extends Activity> next) {
        org.robolectric.shadows.ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the shown view that shows text in the dialogs showing now, the latest first. */
    protected static void tapDialog(String text) {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), text) : null;
            if (v != null) {
                v.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialogs: " + dialogs());
    }

    /** The shown view under root that shows text, or null. */
    protected static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    // ---- the replacement server's state (stubs/server, package-private: read by reflection) ----

    /** server.XdparkState.get(). */
    protected static Object server() {
        return call("server.XdparkState", "get");
    }

    /** The server's account of phone (XdparkState.Account). */
    protected static Object account(String phone) {
        Map<String, ?> accounts = field(server(), "accounts");
        return accounts.get(phone);
    }

    /** A field of one of the server's objects. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static String smsCode(String phone) {
        Map<String, String> codes = field(server(), "smsCodes");
        synchronized (server()) {
            return codes.get(phone);
        }
    }

    /** Marks a pay-SDK order paid, as the payment provider would (XdparkPayOps.payOrder). */
    protected static void payOrder(String lsh) {
        call("server.XdparkPayOps", "payOrder", lsh);
    }

    private static Object call(String owner, String method, String... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            Method m = Class.forName(owner).getDeclaredMethod(method, types);
            m.setAccessible(true);
            return m.invoke(null, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean tlsReady;

    /**
     * The server's HTTPS runs on the JDK's TLS, whose tables are set up once per JVM by the first
     * provider; Robolectric puts Conscrypt first, which can't, so they are set up with it stood aside.
     */
    private static synchronized void jdkTlsFirst() throws Exception {
        java.security.Provider first = java.security.Security.getProviders()[0];
        if (tlsReady || !first.getClass().getName().contains("conscrypt")) return;
        tlsReady = true;
        java.security.Security.removeProvider(first.getName());
        try {
            javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(null, null, null);
            tls.createSSLEngine();
        } finally {
            java.security.Security.insertProviderAt(first, 1);
        }
    }
}
