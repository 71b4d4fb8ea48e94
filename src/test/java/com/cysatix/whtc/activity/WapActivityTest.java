/*
 * Opens the questionnaire from the more-services screen and checks that the web screen loads a
 * page carrying the user's code and session token. A link tapped on that page is not loaded in
 * place: the screen finishes and starts another web screen with the link as its "url" extra.
 */
package com.cysatix.whtc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.WhtcTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The information and web services (questionnaire, invoice, refund, value-added services). */
public class WapActivityTest extends WhtcTest {

    @Test
    public void theQuestionnaireOpensWithTheUsersSession() throws Exception {
        login(false);
        MoreServiceActivity more = open(MoreServiceActivity.class);
        click(more, R.id.questionnaireLayout);
        WapActivity page = follow(WapActivity.class);
        assertEquals("问卷调查", text(page.getWindow().getDecorView(), R.id.title));
        WebView web = page.findViewById(R.id.web);
        // The token in the URL is the session id from login.
        assertEquals("https://rs.app-service.example/question.html?usercode=" + PHONE + "&token=" + sid,
                shadowOf(web).getLastLoadedUrl());
        // A link on the page opens in a new page screen, which replaces this one.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://rs.app-service.example/receipt.html");
        assertTrue(page.isFinishing());
        // peek leaves the intent queued, so the follow below can still take it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("http://rs.app-service.example/receipt.html", next.getStringExtra("url"));
        follow(WapActivity.class);
    }
}
