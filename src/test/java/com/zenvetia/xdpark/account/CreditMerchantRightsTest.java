/*
 * Tests for the credit score, merchant certification and rights screens, run against the
 * in-process server that the base test exposes. Each test logs in, then drives the app's own
 * activities and view models. It reads bound views as server answers arrive and checks the
 * server's stored records through reflective field reads. certifiedShop stands in for the
 * operator: it edits the server's seed directly so that a submitted certification becomes approved
 * with one monthly car.
 */
package com.zenvetia.xdpark.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.model.GetAccountRightListResponse;
import com.zenvetia.xdpark.ui.activity.creditscore.CreditScoreActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewActivity;
import com.zenvetia.xdpark.ui.activity.merchant.MerchantRecordActivity;
import com.zenvetia.xdpark.ui.activity.merchant.MerchantStatusActivity;
import com.zenvetia.xdpark.ui.activity.myequity.MyEquityActivity;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.MyFragment;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * Credit score (信用分), merchant certification (商户认证), my rights (我的权益).
 */
public class CreditMerchantRightsTest extends XdparkTest {

    /** The credit score shows; 规则与协议 beside its dot reads, and a finger's tap on the word opens the rules. */
    @Test
    public void openTheCreditScore() {
        login();
        CreditScoreActivity credit = start(CreditScoreActivity.class, null);
        // The score arrives from the server after the activity starts, so the test polls instead
        // of asserting at once.
        waitFor(() -> "700".equals(credit.binding.tvFen.getText().toString()));
        assertEquals("信用A", credit.binding.tvDescribe.getText().toString());
        // Opening the screen is expected to set creditOpened on the server's record for this
        // account.
        assertEquals(Boolean.TRUE, field(account(phone), "creditOpened"));
        tap(readable(credit.binding.getRoot(), "规则与协议"));
        assertEquals("规则与协议", started(WebViewActivity.class).getStringExtra("title"));
    }

    /** The merchant form (UploadMerchantActivity) sent for review, then certified by the operator with one monthly car. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> certifiedShop(String plate) {
        // The certification goes through the app's request view model, so the server stores a
        // pending entry for phone before the seed is edited.
        ok(new RequestViewModel(XdParkApp.getInstance()).saveAccountShopCert(params("mobilenum", phone, "shop_name", "江汉路美食广场",
                "shop_contacts", "张三", "shop_contacts_tel", "13800000000", "shop_address", "江汉区江汉路99号",
                "shop_org_code", "91420103MA4K000000", "shop_img_url", "upload/shop.jpg", "org_code_img_url", "upload/licence.jpg")));
        // seed is the server's live data, read by reflection; edits to it take effect without any
        // request.
        Map<String, Object> seed = field(server(), "seed");
        Map<String, Object> cert = null;
        // The edits are made while holding the server object's monitor.
        synchronized (server()) {
            // The last entry whose mobilenum matches is kept. The save above must have stored one,
            // or cert stays null and the put below fails.
            for (Map<String, Object> c : (List<Map<String, Object>>) seed.get("shop_certs")) if (phone.equals(c.get("mobilenum"))) cert = c;
            // With state 1 the status screen reads 认证成功.
            cert.put("cert_state", "1");
            Map<String, Object> vip = new java.util.HashMap<>();
            vip.put("plate_no", plate);
            vip.put("valid_enddate", "2030-12-31");
            vip.put("ext_name", "江汉路地下停车场");
            ((List<Object>) cert.get("vip_list")).add(vip);
        }
        // This is the live seed map, so callers see later server-side changes such as
        // cancellation.
        return cert;
    }

    @Test
    public void seeTheMerchantCertificationAndItsMonthlyCarsThenCancelIt() {
        login();
        Map<String, Object> cert = certifiedShop("鄂A77777");
        HomeTest.openService("商户认证", 0);
        // The tap on the service tile only records an intent; start builds the activity from that
        // intent.
        MerchantStatusActivity status = start(MerchantStatusActivity.class, started(MerchantStatusActivity.class));
        waitFor(() -> "认证成功".equals(status.binding.tvAuthenticationType.getText().toString()));
        assertEquals("江汉路美食广场", status.binding.tvMerchantName.getText().toString());
        assertEquals("鄂A77777", status.binding.tvMonthlyCarHphm.getText().toString());

        click(status.binding.rlMerChantMonthlyCar);
        MerchantRecordActivity records = next(status, MerchantRecordActivity.class);
        // One row is expected because certifiedShop added exactly one car to vip_list.
        waitFor(() -> records.adapter.getItemCount() == 1);
        assertTrue(texts(rows(records.binding.contentLayout.getRecyclerView()).get(0)).contains("鄂A77777"));

        click(status.binding.tvCancelAuthentication);
        tapDialog("确认");
        waitFor(() -> dialogs().contains(status.getString(R.string.cancelsucc)));
        // The cancel request has rewritten the same map to state 9.
        assertEquals("9", cert.get("cert_state"));
    }

    /**
     * The new-user gift claimed on the home, the My tab offers 我的权益 (its word readable on a
     * phone), which lists the right it gave under its title, and its 返回 closes it.
     */
    @Test
    public void seeMyRights() {
        // The phone size is set before login so that every screen in this test opens at it.
        phoneScreen();
        login();
        MainActivity main = HomeTest.main();
        HomeTest.home(main);
        dialog("新人专享");
        tapDialog("立即领取");
        dialog("领取成功!");
        // Child 4 of the bottom bar is the My tab; it matches index 4 of fragmentArrayList.
        click(((ViewGroup) main.activityMainBinding.oneBottomLayout).getChildAt(4));
        MyFragment my = (MyFragment) main.fragmentArrayList.get(4);
        // The fragment's binding stays null until the tab has been created, hence the null check.
        waitFor(() -> my.binding != null && my.binding.ivMyequity.getVisibility() == View.VISIBLE);
        click(readable(my.binding.getRoot(), "我的权益"));
        MyEquityActivity rights = start(MyEquityActivity.class, started(MyEquityActivity.class));
        waitFor(() -> "1".equals(rights.binding.tvEquityCount.getText().toString()));
        assertTrue(texts(rows(rights.binding.contentLayout.getRecyclerView()).get(0)).contains("新用户停车券"));
        readable(rights.binding.getRoot(), "我的权益");
        later(1000);
        tapRow(readable(rights.binding.getRoot(), "返回"));
        assertTrue(rights.isFinishing());
    }

    /** An account that took part in no activity holds no right. */
    @Test
    public void noRightsWithoutTakingPart() {
        login();
        // Rights state 0 means the account holds no right, which the empty list below confirms.
        assertEquals("0", refreshUser().getRights_state());
        GetAccountRightListResponse rights = (GetAccountRightListResponse) ok(new RequestViewModel(XdParkApp.getInstance())
                .getAccountRightList(params("mobilenum", phone, "areaid", "420103")));
        assertTrue(rights.getList().isEmpty());
    }
}
