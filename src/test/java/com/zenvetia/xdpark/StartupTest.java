package com.zenvetia.xdpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;

/**
 * The program's start: the manifest's Application (XdParkApp) and the launcher; on a first run the
 * launcher asks the server for the privacy version and asks for consent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void firstRunShowsThePrivacyDialogWithItsAgreeButton() throws Exception {
        ReplacementServer.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof XdParkApp);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        XdparkTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView agree = dialog.findViewById(R.id.tv_ui_confirm);
        assertEquals("同意", agree.getText().toString());
        assertTrue(agree.isShown());
    }
}
