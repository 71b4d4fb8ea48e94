/*
 * Drives two screens under Robolectric, then checks what reached the server. An e-invoice is
 * applied for a paid stay and read back from the invoice history, and questionnaire answers are
 * read from the server's held state. Each test first sets up its own data through the ElsavelTest
 * helpers.
 */
package com.elsavel.whtc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.cysatix.whtc.R;
import com.elsavel.whtc.ElsavelTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Apply for an e-invoice, answer the questionnaire. */
public class InvoiceAndQuestionnaireTest extends ElsavelTest {

    @Test
    public void anEInvoiceIsAppliedForAPaidStay() throws Exception {
        topUp("1000");
        stay(PLATE, true);
        EInvoiceActivity invoices = open(EInvoiceActivity.class);
        LinearLayout points = invoices.findViewById(R.id.address_container);
        // The service points load asynchronously; three are expected, and the first is checked by
        // name.
        await(() -> points.getChildCount() == 3);
        assertEquals("江岸区政务服务中心", text(points.getChildAt(0), R.id.square_name));
        click(invoices, R.id.tv_goto_apply);
        // Tapping apply shows a dialog of payable bills; the test waits because the dialog does
        // not appear at once.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView bills = pick.getListView();
        // Selects the first bill; the positive button then confirms it and opens the application
        // form.
        bills.performItemClick(bills.getChildAt(0), 0, 0);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApplyEInvoiceActivity apply = follow(ApplyEInvoiceActivity.class);
        // The price is the fee of the stay created above, shown with two decimals and the yuan
        // sign, while the server stores it as plain 4.00.
        assertEquals("4.00元", text(apply.findViewById(R.id.tv_price)));
        click(apply, R.id.radio_person);
        type(apply, R.id.ed_title, "张三");
        type(apply, R.id.ed_email, "zhangsan@example.com");
        click(apply, R.id.submit);
        toast("申请已提交");
        assertTrue(apply.isFinishing());
        JsonObject invoice = call("einvoice/history", "userCode=" + USER, "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("张三", invoice.get("title").getAsString());
        assertEquals("4.00", invoice.get("price").getAsString());
    }

    @Test
    public void theQuestionnaireIsAnswered() throws Exception {
        CheckActivity questionnaire = open(CheckActivity.class);
        questionnaire.rbPayType1.performClick();
        questionnaire.rbDegree2.performClick();
        questionnaire.cbImprove1.performClick();
        questionnaire.cbImprove3.performClick();
        questionnaire.btConfirm.performClick();
        toast("提交成功，感谢您的参与");
        assertTrue(questionnaire.isFinishing());
        // The server keeps answers per user as a JSON string that holds an array with one object
        // per question.
        JsonArray answers = JsonParser.parseString((String) ((Map<?, ?>) held("answers")).get(USER)).getAsJsonArray();
        assertEquals(3, answers.size());
        // Each entry is the question id, the zero-based option ids and the option texts:
        // rbPayType1 is option 0 of question 1, rbDegree2 is option 1 of question 2, and
        // cbImprove1 with cbImprove3 give options 0,2 of question 3, comma-joined.
        String[] picked = {"1 0 支付宝", "2 1 满意", "3 0,2 找车位更省时,停车费用更清楚"};
        for (int i = 0; i < 3; i++) {
            JsonObject answer = answers.get(i).getAsJsonObject();
            assertEquals(picked[i], answer.get("questionid").getAsString() + " " + answer.get("optionid").getAsString()
                    + " " + answer.get("answervalue").getAsString());
        }
    }
}
