package com.cysatix.whtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.manager.LoginManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpsExchange;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.CysatixApi;
import server.CysatixState;
import server.ReplacementServer;

/**
 * Base of the cysatix tests: the replacement server runs in this JVM and starts empty for
 * each test; the helpers make the moves a user makes and ask the server what it then holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class WhtcTest {
    protected static final String PHONE = "13900000001", PWD = "pass1234", PAY = "123456";
    /** Session of PHONE once logged in. */
    protected String sid;

    @Before
    public void emptyServer() throws Exception {
        ReplacementServer.start();
        CysatixState.get().reset();
        Constants.userInfo = new UserInfo();
    }

    /** Registers phone on the server, with the payment password PAY if pay; returns a session. */
    protected static String register(String phone, boolean pay) {
        String code = askAs(phone, "", CysatixApi.SV, "/wh-app-inf/user/send/register_identifying_code",
                "phoneNum=" + phone + "&type=0").get("data").getAsString();
        askAs(phone, "", CysatixApi.SV, "/wh-app-inf/user/register",
                "{usercode:'" + phone + "',msgpwd:'" + code + "',pwd:'" + PWD + "'}");
        String s = askAs(phone, "", CysatixApi.SV, "/wh-app-inf/user/login",
                "{usercode:'" + phone + "',password:'" + PWD + "',type:'1'}").getAsJsonObject("data").get("sid").getAsString();
        if (pay) {
            askAs(phone, s, CysatixApi.SV, "/wh-app-inf/user/set_pay_psw", "phoneNum=" + phone + "&payPsw=" + PAY);
        }
        return s;
    }

    /** PHONE registered (with payment password if pay) and logged in through the app's LoginManager. */
    protected void login(boolean pay) throws Exception {
        register(PHONE, pay);
        new LoginManager().Login(PHONE, PWD, "1");
        sid = Constants.userInfo.getSid();
    }

    /** From now on, the paths of the requests that reach sv.example or api.service.example over plain HTTP. */
    protected static List<String> plainRequests() {
        List<String> plain = new CopyOnWriteArrayList<>();
        for (String host : new String[]{CysatixApi.SV, CysatixApi.API_SERVICE}) {
            ReplacementServer.route(host, "/wh-app-inf/", ex -> {
                if (!(ex instanceof HttpsExchange)) {
                    plain.add(ex.getRequestURI().getPath());
                }
                String reply = CysatixApi.handle(ex.getRequestMethod(), host, ex.getRequestURI().getPath(),
                        ex.getRequestURI().getRawQuery(), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                        ex.getRequestHeaders().getFirst("X-Token"));
                ReplacementServer.send(ex, reply == null ? 404 : 200, "application/json;charset=utf-8", String.valueOf(reply));
            });
        }
        return plain;
    }

    /** One call to the server as phone: a JSON body is POSTed, anything else is a GET query. */
    protected static JsonObject askAs(String phone, String session, String host, String path, String arg) {
        boolean post = arg.startsWith("{");
        String reply = CysatixApi.handle(post ? "POST" : "GET", host, path, post ? null : arg,
                post ? JsonParser.parseString(arg).toString() : "", "code=" + phone + ";token=" + session);
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    protected JsonObject ask(String host, String path, String arg) {
        return askAs(PHONE, sid, host, path, arg);
    }

    /** The SMS code the server last sent phone for purpose ("login", "0" register, "1" find), as the user reads it. */
    protected static String sms(String purpose, String phone) throws ReflectiveOperationException {
        java.lang.reflect.Field codes = CysatixState.class.getDeclaredField("codes");
        codes.setAccessible(true);
        Object code = ((java.util.Map<?, ?>) codes.get(CysatixState.get())).get(purpose + ":" + phone);
        java.lang.reflect.Field text = code.getClass().getDeclaredField("code");
        text.setAccessible(true);
        return (String) text.get(code);
    }

    /** PHONE's wallet and settings (overageprice, isauto, freesecretvalue). */
    protected JsonObject account() {
        return ask(CysatixApi.SV, "/wh-app-inf/overage/detail_money", "userCode=" + PHONE).getAsJsonObject("data");
    }

    /** Tops up PHONE's wallet: an order at the gateway, which the payment provider reports paid. */
    protected void topUp(String yuan) {
        ask(CysatixApi.PAY, "/wh-alipay/alipay/prepay", "{userCode:'" + PHONE + "',totalFee:'" + yuan + "'}");
        CysatixState.get().payRecharge(CysatixState.get().lastRechargeOrder(PHONE));
    }

    /** A prepaid stay of phone's car on berth from start to leave (ms), bought for price yuan. */
    protected static void prepaid(String phone, String session, String berth, String plate, long start,
            long leave, int minutes, String price) {
        JsonObject r = askAs(phone, session, CysatixApi.SV_CITYPARKING, "/wh-app-inf/prepay/prebuy",
                "{plate:'" + plate + "',phonenumber:'" + phone + "',berthcode:'" + berth + "',actualprice:'" + price
                        + "',applyactualduration:'" + minutes + "',applyprice:'" + price + "',prebuyLeaveTime:'"
                        + format(leave) + "',startCharge:'" + format(start) + "',payPsw:'" + PAY
                        + "',paysource:'0',isFreePsw:'0'}");
        assertEquals(r.toString(), 0, r.get("resultCode").getAsInt());
    }

    /** Arrears of 10.00 for phone on a first-class berth (1001xx, 1002xx): prepaid 07:00-08:00 today, left at 10:00. */
    protected static void arrears(String phone, String session, String berth, String plate) {
        prepaid(phone, session, berth, plate, today(7), today(8), 60, "0");
        CysatixState.get().vehicleLeaves(berth, today(10));
    }

    protected static long today(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String format(long ms) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(ms));
    }

    // ------------------------------------------------------------------ the user's side

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Opens the screen the app started last, which must be of type. */
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the main looper (its clock 100 ms a step) until condition holds; 20 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the toast text, then forgets the toasts shown so far. */
    protected static void toast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types a plate such as "鄂A12345" on the app's plate keyboards, from box one on. */
    protected static void typePlate(Activity a, String plate) {
        click(a, R.id.carOneLayout);
        String[] digits = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        for (char c : plate.toCharArray()) {
            String key = c == '鄂' ? "e" : Character.isDigit(c) ? digits[c - '0'] : String.valueOf(c);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(a.getResources().getIdentifier(key, "id", a.getPackageName())).performClick();
        }
    }

    /**
     * Taps until the payment password dialog shows (pay screens first load the balance), types pwd
     * and confirms.
     */
    protected static void payPassword(Runnable tap, String pwd) throws InterruptedException {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && editText(d.getWindow().getDecorView()) != null) {
                return true;
            }
            tap.run();
            return false;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        editText(d.getWindow().getDecorView()).setText(pwd);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }
}
