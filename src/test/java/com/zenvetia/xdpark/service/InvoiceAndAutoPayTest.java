/*
 * Checks that the invoice page opens the web address it is given and closes on 关闭, and that the
 * auto-pay screen lists its car parks and filters them by the typed name. Both tests log in first,
 * and the auto-pay test also binds a car before opening the 无感支付 service.
 */
package com.zenvetia.xdpark.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.ui.activity.auto.OpenAutopayParkportActivity;
import com.zenvetia.xdpark.ui.activity.invoice.InVoiceWebViewActivity;
import com.zenvetia.xdpark.ui.activity.payactivity.AutoPayPromtESActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The e-invoice web page (在线开票) and the car parks where auto-pay (无感支付) is open.
 */
public class InvoiceAndAutoPayTest extends XdparkTest {

    @Test
    public void openTheInvoicePage() {
        login();
        // The token is the logged-in phone number, followed by fixed rtrt and deviceId values,
        // with "#/" at the end.
        String url = Constants.INVOICE_URL + "?token=" + phone + "&rtrt=1234&deviceId=Android#/"; // as menu 8 builds it
        InVoiceWebViewActivity page = start(InVoiceWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), InVoiceWebViewActivity.class)
                .putExtra("title", "开具发票").putExtra("url", url));
        assertEquals("开具发票", page.binding.title.getText().toString());
        // The web view must load the address exactly as it was passed in the intent, with nothing
        // added or removed.
        assertEquals(url, shadowOf(page.binding.webview).getLastLoadedUrl());
        // The page's 关闭 is a word, and a tap on it closes the page.
        tap(readable(page.getWindow().getDecorView(), "关闭"));
        waitFor(page::isFinishing);
    }

    @Test
    public void seeTheCarParksWithAutoPayAndSearchThem() {
        login();
        bindCar();
        HomeTest.openService("无感支付", 1);
        // Each screen is started with the intent recorded for it when the step before it was
        // tapped.
        AutoPayPromtESActivity autoPay = start(AutoPayPromtESActivity.class, started(AutoPayPromtESActivity.class));
        click(autoPay.findViewById(R.id.tv_autopay_parkpot));
        OpenAutopayParkportActivity parks = start(OpenAutopayParkportActivity.class, started(OpenAutopayParkportActivity.class));
        // The server offers two car parks here, and typing 武汉广场 narrows the list to the single row
        // for 武汉广场停车场.
        waitFor(() -> parks.autoPayParkPotAdapter.getItemCount() == 2);
        parks.binding.etAutoPayInputParkPot.setText("武汉广场");
        waitFor(() -> parks.autoPayParkPotAdapter.getItemCount() == 1);
        assertTrue(texts(rows(parks.binding.xrOpenAutopayParkpot.getRecyclerView()).get(0)).contains("武汉广场停车场"));
    }
}
