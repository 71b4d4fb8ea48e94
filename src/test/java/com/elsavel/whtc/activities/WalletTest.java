/*
 * Tests the wallet screens against the server: WeChat top-ups that stay unpaid because payment
 * fails here, adding a bank card with an SMS code, switching the default card, the card pack, a
 * withdrawal and the top-up history. Results are read back through the cards and topUps helpers,
 * which fetch the server's lists directly.
 */
package com.elsavel.whtc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cysatix.whtc.R;
import com.elsavel.whtc.ElsavelTest;
import com.elsavel.whtc.model.BankListModel;
import com.elsavel.whtc.utils.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Top up, add a bank card, make a card the default one, card pack, withdraw, top-ups. */
public class WalletTest extends ElsavelTest {

    private static JsonArray cards() {
        return call("bank/list", "userId=" + ID, "").getAsJsonArray("data");
    }

    private static JsonArray topUps() {
        // Top-ups sit in data.aaData, unlike the card list, whose data is the array itself.
        return call("wallet/recharge/list", "userCode=" + USER, "").getAsJsonObject("data").getAsJsonArray("aaData");
    }

    @Test
    public void aWeChatTopUpLeavesAnUnpaidOrderOfTheTypedAmount() throws Exception {
        WalletCzActivity cz = open(WalletCzActivity.class, new Intent().putExtra("extra_data", "8.00"));
        assertEquals("8.00", text(cz.findViewById(R.id.wallet_current_money_num)));
        type(cz, R.id.money, "012.345");
        // The amount field drops the leading zero and keeps two decimals, so 012.345 becomes
        // 12.34.
        assertEquals("12.34", text(cz.findViewById(R.id.money)));
        click(cz, R.id.radio_wx);
        click(cz, R.id.confirm);
        // The WeChat payment fails, so the order is left unpaid with status 0, the balance stays
        // 0.00 and the screen stays open.
        toast("支付失败！");
        JsonObject order = topUps().get(0).getAsJsonObject();
        assertEquals("12.34", order.get("rechargeprice").getAsString());
        assertEquals("0", order.get("rechargestatus").getAsString());
        assertEquals("0.00", server.balance(USER));
        assertFalse(cz.isFinishing());
    }

    @Test
    public void aWeChatTopUpWithCentsKeepsEveryCent() throws Exception {
        WalletCzActivity cz = open(WalletCzActivity.class, new Intent().putExtra("extra_data", "8.00"));
        type(cz, R.id.money, "19.99");
        click(cz, R.id.radio_wx);
        click(cz, R.id.confirm);
        toast("支付失败！");
        // 19.99 must come back exactly, with no cent lost when the amount is converted.
        assertEquals("19.99", topUps().get(0).getAsJsonObject().get("rechargeprice").getAsString());
    }

    @Test
    public void aBankCardIsAddedWithTheSmsCodeSentToThePhone() throws Exception {
        WalletAddYhk1Activity step1 = open(WalletAddYhk1Activity.class);
        type(step1, R.id.ed_name, "张三");
        type(step1, R.id.ed_card_num, CARD);
        click(step1, R.id.confirm);
        WalletAddYhk2Activity step2 = follow(WalletAddYhk2Activity.class);
        assertEquals(USER, text(step2.findViewById(R.id.ed_phone)));
        click(step2, R.id.tv_send);
        // sms("bank") supplies the code the server sent, which is typed in as the user would.
        toast("验证码获取成功");
        type(step2, R.id.ed_sms, sms("bank"));
        click(step2, R.id.confirm);
        toast("添加成功");
        // Adding a card finishes both steps, and the first card added becomes the default.
        assertTrue(step2.isFinishing() && step1.isFinishing());
        JsonObject card = cards().get(0).getAsJsonObject();
        assertEquals(CARD, card.get("bankcard").getAsString());
        assertEquals("张三", card.get("createuser").getAsString());
        assertEquals(1, card.get("isdefault").getAsInt());
    }

    @Test
    public void aCardsDetailMakesItTheDefaultCard() throws Exception {
        addCard(CARD);
        addCard(CARD2);
        // The second card, parsed into the model the screen expects, is passed with type 1 to open
        // its detail instead of a blank form.
        BankListModel second = JsonUtils.parseArray(cards().toString(), BankListModel.class).get(1);
        WalletAddYhk1Activity detail = open(WalletAddYhk1Activity.class,
                new Intent().putExtra("type", 1).putExtra("data", second));
        assertEquals(CARD2, text(detail.findViewById(R.id.ed_card_num)));
        CompoundButton isDefault = detail.findViewById(R.id.switch_mr);
        assertFalse(isDefault.isChecked());
        isDefault.performClick();
        click(detail, R.id.confirm);
        toast("修改成功");
        assertTrue(detail.isFinishing());
        // Only one card stays default: the first loses it when the second gains it.
        assertEquals(0, cards().get(0).getAsJsonObject().get("isdefault").getAsInt());
        assertEquals(1, cards().get(1).getAsJsonObject().get("isdefault").getAsInt());
    }

    @Test
    public void theCardPackShowsAnArrearsCouponForItsPlate() throws Exception {
        stay(PLATE, false);
        // The arrears coupon is claimed through the server before the pack opens.
        call("activity/get_ticket", "userId=" + ID + "&plateList=" + PLATE, "");
        WalletKbActivity pack = open(WalletKbActivity.class);
        LinearLayout valid = pack.findViewById(R.id.yx_coupon_container);
        await(() -> valid.getChildCount() == 1);
        assertEquals("仅限车牌" + PLATE + "使用", text(valid.getChildAt(0), R.id.ticket_message));
        assertEquals("4.00", text(valid.getChildAt(0), R.id.ticket_price));
        // With one valid coupon, the link to expired ones is hidden.
        assertEquals(View.GONE, pack.findViewById(R.id.look_gq_coupon).getVisibility());
    }

    @Test
    public void aWithdrawalIsPaidOutOfTheBalance() throws Exception {
        addCard(CARD);
        topUp("5000");
        WalletTx1Activity tx = open(WalletTx1Activity.class);
        type(tx, R.id.money, "20");
        click(tx, R.id.confirm);
        toast("提现申请已提交");
        // The screen closes some time after the toast, so the test waits for it.
        await(tx::isFinishing);
        // The top-up of 5000 gave 50.00; after withdrawing 20 the balance is 30.00.
        assertEquals("30.00", server.balance(USER));
    }

    @Test
    public void theTopUpHistoryListsPaidAndUnpaidTopUpsNewestFirst() throws Exception {
        topUp("1250");
        // An unpaid WeChat order with totalFee 5000, made after the paid top-up of 1250. It heads
        // the newest-first list as +50.00元, and the paid one follows as +12.50元.
        call("wallet/prepay/wx", null, "{userCode:'" + USER + "',totalFee:'5000',isAgree:'1',regionid:'001001'}");
        CzHistroyActivity history = open(CzHistroyActivity.class);
        ListView list = history.findViewById(R.id.data_list);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("+50.00元", text(row(list, 0), R.id.cz_price));
        assertEquals("未支付", text(row(list, 0), R.id.cz_status));
        assertEquals("+12.50元", text(row(list, 1), R.id.cz_price));
        assertEquals("充值成功", text(row(list, 1), R.id.cz_status));
        assertEquals("微信充值", text(row(list, 1), R.id.cz_mode));
    }
}
