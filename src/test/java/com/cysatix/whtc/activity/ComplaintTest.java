/*
 * Checks complaints end to end against the replacement server. A complaint submitted from the
 * personal centre is stored with its text. A reply set on the server shows on the message centre's
 * push tab. Text under eight characters is refused without reaching the server.
 */
package com.cysatix.whtc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.WhtcTest;
import com.cysatix.whtc.fragment.MessagePushFragment;

import org.junit.Test;

import server.CysatixApi;
import server.CysatixState;

/** Submit a complaint, read the replies. */
public class ComplaintTest extends WhtcTest {

    /**
     * Long enough to pass the 8-to-200 length check that the last test trips.
     */
    private static final String TEXT = "路边泊位的指示牌不清楚，希望改进";

    private int complaintsOnServer() {
        // Counts PHONE's stored complaints; zero proves a refused submission never reached the
        // server.
        return ask(CysatixApi.SV, "/wh-app-inf/complain/list", "userCode=" + PHONE).getAsJsonArray("data").size();
    }

    @Test
    public void submitAComplaint() throws Exception {
        login(false);
        PersonCenterActivity person = open(PersonCenterActivity.class);
        click(person, R.id.complain);
        ComplaintsSuggestionsActivity complaint = follow(ComplaintsSuggestionsActivity.class);
        type(complaint, R.id.content, TEXT);
        click(complaint, R.id.sure);
        toast("提交成功");
        // The screen closes itself after a successful submission.
        assertTrue(complaint.isFinishing());
        assertEquals(TEXT, ask(CysatixApi.SV, "/wh-app-inf/complain/list", "userCode=" + PHONE)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("comcontent").getAsString());
    }

    @Test
    public void readTheReplyToAComplaint() throws Exception {
        login(false);
        // Files the complaint directly on the server, so only the reading side of the app is
        // exercised.
        ask(CysatixApi.API_SERVICE, "/wh-app-inf/complain", "{userCode:'" + PHONE + "',comcontent:'" + TEXT + "'}");
        CysatixState.get().replyComplaint(PHONE, "已安排更换指示牌");
        MoreServiceActivity more = open(MoreServiceActivity.class);
        click(more, R.id.messageLayout);
        MessageCenterActivity center = follow(MessageCenterActivity.class);
        // Selects the page holding MessagePushFragment; the isShown check at the end requires it
        // to be visible.
        click(center, R.id.sysBack);
        View replies = null;
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessagePushFragment) {
                replies = f.getView();
            }
        }
        ListView list = replies.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("我：\n" + TEXT, text(row, R.id.me));
        // Compared exactly, including the line break and leading spaces the row shows.
        assertEquals("回复：\n        已安排更换指示牌", text(row, R.id.sendBack));
        assertTrue(replies.isShown());
    }

    @Test
    public void aComplaintNeedsAtLeast8Characters() throws Exception {
        login(false);
        ComplaintsSuggestionsActivity complaint = open(ComplaintsSuggestionsActivity.class);
        // Three characters, below the minimum of eight.
        type(complaint, R.id.content, "abc");
        click(complaint, R.id.sure);
        toast("建议内容长度不小于8不大于200");
        assertEquals(0, complaintsOnServer());
    }
}
