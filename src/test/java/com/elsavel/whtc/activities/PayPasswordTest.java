/*
 * Tests the payment settings screens: the overview's password-free status and its links, setting a
 * payment password and changing it. Passwords are checked through the server's change endpoint.
 * The queries helper records every request query, so a test can assert that the new password never
 * appears in a URL.
 */
package com.elsavel.whtc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.cysatix.whtc.R;
import com.elsavel.whtc.ElsavelTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.ElsavelApi;
import server.ReplacementServer;

/** Payment settings overview, set the payment password, change it. */
public class PayPasswordTest extends ElsavelTest {

    /** Whether the server takes pwd as USER's payment password. */
    private static boolean isPayPassword(String pwd) {
        // Changing the password to itself returns resultCode 0 only when the old one matches, and
        // it leaves the stored password as it was.
        return call("user/change_pay_psw", "phoneNum=" + USER + "&oldPayPsw=" + pwd + "&newPayPsw=" + pwd, "")
                .get("resultCode").getAsInt() == 0;
    }

    /** From now on, the raw queries of the requests that reach the server. */
    private static List<String> queries() {
        // A copy-on-write list, as the handler may add to it while the test reads it.
        List<String> queries = new CopyOnWriteArrayList<>();
        // Re-routes every request under this prefix to record its raw query, then answers it
        // through ElsavelApi.handle so the app still gets real responses.
        ReplacementServer.route(ElsavelApi.HOST, "/wh-app-inf/", ex -> {
            // String.valueOf turns a request without a query into the text null instead of
            // failing.
            queries.add(String.valueOf(ex.getRequestURI().getRawQuery()));
            ReplacementServer.send(ex, 200, "application/json;charset=utf-8", ElsavelApi.handle(ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawQuery(), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        });
        return queries;
    }

    @Test
    public void theOverviewShowsPasswordFreePaymentAndOpensEachSetting() throws Exception {
        call("user/set_pay_psw", "phoneNum=" + USER + "&payPsw=123456", "");
        call("overage/set_free_pay", "userCode=" + USER + "&isOpen=1", "");
        PayManageActivity overview = open(PayManageActivity.class);
        ImageView status = overview.findViewById(R.id.ig_freepay_status);
        // The free-pay status image is set after the server answers; the open drawable means free
        // pay is on.
        await(() -> shadowOf(status.getDrawable()).getCreatedFromResId() == R.drawable.open);
        int[] rows = {R.id.rl_set_password, R.id.rl_set_little_pay, R.id.rl_change_password, R.id.rl_forget_password};
        Class<?>[] screens = {SettingPayActivity.class, LittlePayActivity.class, ChangePayActivity.class, ForgetPayActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(overview, rows[i]);
            // getNextStartedActivity removes the intent it returns, so each row is checked against
            // the one screen it started.
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void setThePaymentPassword() throws Exception {
        List<String> queries = queries();
        SettingPayActivity set = open(SettingPayActivity.class);
        assertEquals(USER, text(set.findViewById(R.id.ed_phone)));
        type(set, R.id.ed_password, "123456");
        type(set, R.id.ed_re_password, "123456");
        click(set, R.id.confirm);
        toast("修改成功");
        assertTrue(set.isFinishing());
        assertTrue(isPayPassword("123456"));
        // The new password must not appear in any query string; the recorded queries are printed
        // if it does.
        assertTrue(queries.toString(), queries.stream().noneMatch(q -> q.contains("123456")));
    }

    @Test
    public void changeThePaymentPassword() throws Exception {
        call("user/set_pay_psw", "phoneNum=" + USER + "&payPsw=123456", "");
        List<String> queries = queries();
        Activity change = open(ChangePayActivity.class);
        type(change, R.id.ed_origin_password, "123456");
        type(change, R.id.ed_new_password, "654321");
        type(change, R.id.ed_re_new_password, "654321");
        click(change, R.id.confirm);
        toast("修改成功");
        assertTrue(change.isFinishing());
        assertTrue(isPayPassword("654321"));
        assertTrue(queries.toString(), queries.stream().noneMatch(q -> q.contains("654321")));
    }
}
