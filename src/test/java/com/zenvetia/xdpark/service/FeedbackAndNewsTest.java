/*
 * Robolectric tests that drive the feedback form, the feedback list and the news screens against
 * the in-process test server, then check both what the screens show and what the server stored. In
 * the feedback test, the record map fetched from the server is the one the app reads and writes.
 * The test adds a staff reply to it, reopens the screens so the list fetches that reply, and then
 * reads the rating back from the same map. The news test installs a WeChat package first so that
 * sharing has a target, reads the like and share counts, and expects each tap to raise its count
 * by exactly one.
 */
package com.zenvetia.xdpark.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.account.SettingsTest;
import com.zenvetia.xdpark.car.CarTest;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.my.MyTest;
import com.zenvetia.xdpark.ui.activity.information.InformationDetailActivity;
import com.zenvetia.xdpark.ui.activity.information.InformationListActivity;
import com.zenvetia.xdpark.ui.activity.myfeedback.MyFeedBackActivity;
import com.zenvetia.xdpark.ui.activity.myfeedback.MyFeedBackListActivity;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.InfoMationFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Feedback and rating the replies (意见反馈); news: read, like and share (资讯).
 */
// Words measured as on a phone, for the whole class: each graphics mode is a sandbox that would start a server of its own.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackAndNewsTest extends XdparkTest {
    private static final String FEEDBACK = "江汉路停车场出口排队时间太长，希望增加收费通道";

    @Test
    public void sendFeedbackAndRateTheReply() throws Exception {
        phoneScreen();
        login();
        // Reaches the form the way a user does, through the 意见反馈 entry of the My tab on the main
        // screen.
        MyFeedBackActivity form = MyTest.fromMy(HomeTest.main(), "意见反馈", MyFeedBackActivity.class);
        form.activityMyfeedbackBinding.editText1.setText(FEEDBACK);
        CarTest.allowPhotos(); // a photo added, then taken off by its badge
        shadowOf(form).clearNextStartedActivities(); // the My tab started it for a result
        // The first cell of the photo grid opens the gallery, and the wait holds until the picked
        // photo has been added to the form's list.
        CarTest.pickFromGallery(form, () -> form.activityMyfeedbackBinding.recyclerView.getChildAt(0).performClick());
        waitFor(() -> form.photos.size() == 1);
        // The photo's delete badge asks for confirmation first, so the list only empties after 确定
        // is tapped.
        tap(readable(form.getWindow().getDecorView(), "删除"));
        tapDialog("确定");
        assertTrue(form.photos.isEmpty());
        // Choosing 黑牌车 is what makes the server record plate_type "03", as checked below.
        readable(form.getWindow().getDecorView(), "黑牌车").performClick();
        click(form.activityMyfeedbackBinding.btSubmit);
        waitFor(form::isFinishing);
        assertEquals("提交成功，感谢您对本软件的支持!", ShadowToast.getTextOfLatestToast());
        // The newest feedback is expected at index 0, so the server's suggests list must hold no
        // earlier entry in this test.
        List<Map<String, Object>> suggests = field(server(), "suggests");
        Map<String, Object> mine = suggests.get(0);
        assertEquals(FEEDBACK, mine.get("content"));
        assertEquals("03", mine.get("plate_type"));

        // The reply is written while holding the server's lock, because the map it changes is also
        // read by the server.
        synchronized (server()) { // the operator's staff answers
            mine.put("reply_content", "已增加临时收费通道，感谢反馈");
        }
        MyFeedBackActivity again = start(MyFeedBackActivity.class, null);
        click(SettingsTest.word(again, "我的反馈"));
        MyFeedBackListActivity list = next(again, MyFeedBackListActivity.class);
        // With a single feedback stored, the list shows exactly one row, and the reply appears
        // prefixed with 回复：.
        waitFor(() -> list.adapter.getItemCount() == 1);
        String row = texts(rows(list.activityFeedbackListBinding.contentLayout.getRecyclerView()).get(0));
        assertTrue(row, row.contains(FEEDBACK) && row.contains("回复：已增加临时收费通道，感谢反馈"));
        // Tapping the satisfied mark on the row rates the reply, which the server stores as
        // evaluate_type "1" in the same map.
        click(rows(list.activityFeedbackListBinding.contentLayout.getRecyclerView()).get(0).findViewById(R.id.tv_feedback_satisfied));
        waitFor(() -> dialogs().contains("评价成功"));
        assertEquals("1", mine.get("evaluate_type"));
        tap(readable(list.getWindow().getDecorView(), "新增反馈")); // the bar's add: back to the form
        assertTrue(list.isFinishing());
    }

    @Test
    public void feedbackNeedsTenCharacters() {
        login();
        MyFeedBackActivity form = start(MyFeedBackActivity.class, null);
        form.activityMyfeedbackBinding.editText1.setText("出口排队太长了");
        // The seven characters of 出口排队太长了 are counted against the 200 limit, and that is too short
        // for submit to be enabled.
        assertEquals("7/200", form.activityMyfeedbackBinding.tvNumber.getText().toString());
        assertFalse(form.activityMyfeedbackBinding.btSubmit.isEnabled());
    }

    @Test
    public void readANewsItemLikeItAndShareIt() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm"; // the phone has WeChat to share to
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        login();
        InformationListActivity news = start(InformationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationListActivity.class));
        // The list activity's first fragment is the news page, and its adapter fills once the hot
        // news has loaded.
        InfoMationFragment page = (InfoMationFragment) news.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> page.hotNewsAdapter.getItemCount() > 0);
        String title = page.hotNewsAdapter.getDataSource().get(0).getTitle();
        click(rows(page.binding.contentLayout.getRecyclerView()).get(0));
        InformationDetailActivity detail = next(news, InformationDetailActivity.class);
        assertEquals(title, detail.mNewInfo.getTitle());
        // Both labels start with a three-character prefix, so substring(3) yields the count: for
        // example, "点赞 12" gives 12.
        waitFor(() -> detail.binding.tvZanNum.getText().toString().startsWith("点赞 "));
        int likes = Integer.parseInt(detail.binding.tvZanNum.getText().toString().substring(3));
        int shares = Integer.parseInt(detail.binding.tvShareNum.getText().toString().substring(3));

        click(detail.binding.llZanInformation);
        waitFor(() -> ("点赞 " + (likes + 1)).equals(detail.binding.tvZanNum.getText().toString()));
        assertTrue(dialogs().contains("点赞成功"));
        assertTrue(detail.binding.ivZan.isSelected());

        click(detail.binding.llShareInformation);
        // Item 0 of the share dialog sends to WeChat friends, which works because the package was
        // installed above.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 微信好友
        waitFor(() -> ("分享 " + (shares + 1)).equals(detail.binding.tvShareNum.getText().toString()));
        assertTrue(dialogs().contains("分享成功"));
    }
}
