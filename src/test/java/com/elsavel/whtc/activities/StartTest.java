/*
 * Tests the first launch: the consent dialog, the signature check that refuses this build
 * afterwards, and the agreement page reached from the consent text.
 */
package com.elsavel.whtc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;

import com.cysatix.whtc.R;
import com.elsavel.whtc.ElsavelTest;
import com.elsavel.whtc.dialog.CommonAlertDialog;
import com.elsavel.whtc.dialog.WelcomeAlertDialog;
import com.elsavel.whtc.storage.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Start with consent and the signature check; the agreement page. */
public class StartTest extends ElsavelTest {

    @Test
    public void firstLaunchAsksConsentThenTheSignatureCheckRefusesThisBuild() throws Exception {
        open(WelcomeActivity.class);
        WelcomeAlertDialog consent = (WelcomeAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.confirm.performClick();
        // The refusal appears after consent rather than at once, so the test waits for it.
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog);
        CommonAlertDialog refusal = (CommonAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("应用签名校验失败，请从官方渠道下载安装", text(refusal.message));
        // Consenting records the first-launch version even though the check then fails.
        assertEquals("3.1.6", CacheUtils.getData("KEY_FIRST_LAUNCH_VERSION", ""));
        // Three seconds of main-looper time let any delayed step run, so an empty start queue
        // means nothing followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("logged in, yet nothing may follow the failed check",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        refusal.confirm.performClick();
        assertFalse(refusal.isShowing());
    }

    @Test
    public void theConsentsAgreementLinkOpensTheAgreementPage() throws Exception {
        open(WelcomeActivity.class);
        WelcomeAlertDialog consent = (WelcomeAlertDialog) ShadowDialog.getLatestDialog();
        Spanned message = (Spanned) consent.message.getText();
        // The first clickable span in the consent text is the agreement link; its onClick is
        // called directly, as a tap on it would.
        message.getSpans(0, message.length(), ClickableSpan.class)[0].onClick(consent.message);
        WebActivity page = follow(WebActivity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://rs.operator.example/protocol.html", shadowOf(web).getLastLoadedUrl());
        // Going back from the page finishes it.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
