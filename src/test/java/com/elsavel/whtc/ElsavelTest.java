package com.elsavel.whtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.whtc.application.BaseApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ElsavelApi;
import server.ElsavelState;
import server.ReplacementServer;

/**
 * Base of the elsavel tests: the replacement server runs in this JVM and starts empty for each
 * test, and USER is logged in as the whtc LoginActivity saves a login (preferences "main").
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ElsavelTest {
    protected static final String USER = "13800000001", ID = "1001", PLATE = "鄂A54321";
    protected static final String CARD = "6222020200000000006", CARD2 = "6225880000000001";
    protected static final long MINUTE = 60_000L;
    protected final ElsavelState server = ElsavelState.get();

    @Before
    public void loggedInOnAnEmptyServer() {
        ReplacementServer.start();
        server.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                .putString("sid", "S" + USER).putString("userid", ID).putString("usercode", USER).commit();
    }

    /** Lets the main looper run what the last click posted: ButterKnife's @OnClick takes clicks again only then. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    // ------------------------------------------------------------------ the server's side

    /** One operation called on the server as another client of it would; its answer. */
    protected static JsonObject call(String op, String query, String body) {
        return JsonParser.parseString(ElsavelApi.handle("/wh-app-inf/" + op, query, body)).getAsJsonObject();
    }

    /** A field of the server's state, as the server holds it. */
    protected static Object held(String field) throws ReflectiveOperationException {
        Field f = ElsavelState.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(ElsavelState.get());
    }

    /** The SMS code the server last sent USER for purpose, as the user reads it on the phone. */
    protected static String sms(String purpose) throws ReflectiveOperationException {
        Object code = ((Map<?, ?>) held("codes")).get(purpose + ":" + USER);
        Field f = code.getClass().getDeclaredField("code");
        f.setAccessible(true);
        return (String) f.get(code);
    }

    /** USER's wallet topped up by fen: the order, then the payment provider reporting it paid. */
    protected void topUp(String fen) {
        call("wallet/prepay/wx", null, "{userCode:'" + USER + "',totalFee:'" + fen + "',isAgree:'1',regionid:'001001'}");
        assertTrue(server.payRecharge(server.lastRecharge(USER)));
    }

    protected static void addCard(String number) {
        call("bank/add", null, "{userid:'" + ID + "',banktype:'0',bankcard:'" + number + "',bankphone:'" + USER
                + "',memo:'',createuser:'张三',isdefault:'0'}");
    }

    /** A car of USER parked 90 minutes at berth B001 and gone now: 4.00 owed, or paid from the wallet when auto. */
    protected String stay(String plate, boolean auto) {
        long now = System.currentTimeMillis();
        String record = server.parkAtBerth(ID, USER, plate, 0, "B001", "中山大道", auto ? 1 : 0, now - 90 * MINUTE);
        server.leaveBerth(record, now);
        return record;
    }

    // ------------------------------------------------------------------ the user's side

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** Opens the screen the app started last, which must be of type. */
    protected static <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the main looper while background requests answer, until done holds; 10 s at most. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** Waits for the toast text, then forgets the toasts shown so far. */
    protected static void toast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** Row position of list, as the list shows it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
