package com.zenvetia.xdpark.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.igexin.sdk.message.GTTransmitMessage;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.getui.DemoIntentService;
import com.zenvetia.xdpark.service.WakeUpSpeachService;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MenuEditActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.NoticeActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewSecondActivity;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.HomeFragment;
import com.zenvetia.xdpark.widget.wechatqrcode.WeChatCaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Services reached from the home: edit the menu, notices, voice assistant, customer service,
 * scan to redeem.
 */
public class ServicesTest extends XdparkTest {

    /** The cell of a grid that shows text, found anywhere under root (laid out by rows). */
    private static View cell(RecyclerView root, String text) {
        rows(root);
        View v = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The menu editor reached from the home's "更多服务". */
    private MenuEditActivity menuEditor() {
        login();
        MainActivity main = HomeTest.main();
        HomeFragment home = HomeTest.home(main);
        click(HomeTest.row(home.binding.homeContentMain.homeMenuRv, "更多服务"));
        return start(MenuEditActivity.class, started(MenuEditActivity.class));
    }

    /** Takes n services off the home part of the editor (their delete badges). */
    private static void removeFromHome(MenuEditActivity editor, int n) {
        RecyclerView list = editor.binding.rvEdit;
        click(find(list, "编辑"));
        for (int i = 0; i < n; i++) {
            rows(list);
            RecyclerView header = list.getChildAt(0).findViewById(R.id.recycler);
            rows(header);
            click(header.getChildAt(0).findViewById(R.id.iv_delete));
        }
    }

    /** With room on the home, a service is added to it; finishing saves the order on the server. */
    @Test
    public void editTheHomeMenu() {
        MenuEditActivity editor = menuEditor();
        removeFromHome(editor, 6);
        click(cell(editor.binding.rvEdit, "扫码领券").findViewById(R.id.iv_add));
        click(find(editor.binding.rvEdit, "完成"));
        dialog("设置成功!");
        String sort = field(account(phone), "menuSort");
        assertTrue(sort, sort.contains("23"));
        assertEquals("全部功能菜单", editor.binding.toolbarJb.title.getText().toString());
    }

    /** Finishing with fewer than 4 services on the home is refused and nothing is sent. */
    @Test
    public void theHomeKeepsAtLeastFourServices() {
        MenuEditActivity editor = menuEditor();
        removeFromHome(editor, 6);
        click(find(editor.binding.rvEdit, "完成"));
        toast("首页需显示9个菜单!");
        assertEquals("", field(account(phone), "menuSort"));
    }

    /** A push message as the Getui SDK delivers it to the app's receiver. */
    private static void push(String json) {
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(json.getBytes(StandardCharsets.UTF_8));
        new DemoIntentService().onReceiveMessageData(XdParkApp.getInstance(), message);
    }

    /** A pushed notice is kept and listed (read) from the home's message icon. */
    @Test
    public void readANotice() {
        login();
        MainActivity main = HomeTest.main();
        HomeFragment home = HomeTest.home(main);
        push("{\"msgid\":\"m" + phone + "\",\"title\":\"入场通知\",\"text\":\"您的车辆已驶入江汉路地下停车场\",\"msg_type\":\"1\"}");
        click(home.binding.ivToolbarRightMsg);
        NoticeActivity notices = start(NoticeActivity.class, started(NoticeActivity.class));
        waitFor(() -> texts(notices.getWindow().getDecorView()).contains("您的车辆已驶入江汉路地下停车场"));
        assertTrue(texts(notices.getWindow().getDecorView()).contains("入场通知"));
        assertEquals(1, notices.noticeMsgList.get(0).getIsRead());
    }

    /** With no messages the notice list says so. */
    @Test
    public void noNotices() {
        login();
        NoticeActivity notices = start(NoticeActivity.class, null);
        waitFor(() -> texts(notices.getWindow().getDecorView()).contains("您没有通知消息~"));
    }

    /**
     * The voice assistant asks for the microphone; granted, the app binds its wake-up service, which
     * starts listening for "小武小武" (the host has no microphone, so nothing is heard).
     */
    @Test
    public void wakeTheVoiceAssistant() {
        login();
        MainActivity main = HomeTest.main();
        HomeFragment home = HomeTest.home(main);
        // The service as Android creates it for a bind.
        ServiceController<WakeUpSpeachService> service = Robolectric.buildService(WakeUpSpeachService.class).create();
        shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(main, WakeUpSpeachService.class), service.get().onBind(new Intent()));
        try {
            click(((ViewGroup) main.activityMainBinding.oneBottomLayout).getChildAt(0));
            click(home.binding.tvAihomes);
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            click(dialog("录音权限").findViewById(R.id.tv_ui_confirm));
            waitFor(() -> main.wakeUpSpeachService == service.get());
            assertEquals(View.GONE, home.binding.rlXyOpenSwitch.getVisibility());
            waitFor(() -> service.get().wakeUpRunnable != null);
        } finally {
            service.destroy();
            AppActivity.wakeUpRunnable = null;
        }
    }

    /** Refusing the microphone says the assistant may not work. */
    @Test
    public void theAssistantNeedsTheMicrophone() {
        login();
        MainActivity main = HomeTest.main();
        HomeFragment home = HomeTest.home(main);
        click(home.binding.tvAihomes);
        click(dialog("录音权限").findViewById(R.id.tv_ui_cancel));
        toast("您已拒绝录音权限申请，可能无法使用百度智能语音!");
        assertTrue(shadowOf(main.getApplication()).getBoundServiceConnections().isEmpty());
    }

    /** The home's service icon opens the online chat with the user's session. */
    @Test
    public void chatWithCustomerService() {
        login();
        MainActivity main = HomeTest.main();
        HomeFragment home = HomeTest.home(main);
        click(home.binding.ivToolbarRightCustom);
        Intent chat = started(WebViewSecondActivity.class);
        assertEquals(Constants.CHATAPP_ADDRESS + "from=1&utoken=" + Global.sessionid + "&secretKey=" + Global.key,
                chat.getStringExtra("url"));
        assertEquals("chat", chat.getStringExtra("from"));
        // The chat page's 返回 is a word, and a tap on it closes the page (it has no history).
        WebViewSecondActivity page = start(WebViewSecondActivity.class, chat);
        tap(readable(page.getWindow().getDecorView(), "返回"));
        waitFor(page::isFinishing);
    }

    /** A redeem code the operator hands out, for this test alone (discount 1: 5 yuan). */
    @SuppressWarnings("unchecked")
    private String redeemCode() {
        Map<String, Object> code = new HashMap<>();
        code.put("ecode_key", "XD-" + phone);
        code.put("discountid", 1);
        Object state = server();
        synchronized (state) {
            ((List<Object>) ((Map<String, Object>) field(state, "seed")).get("redeem_codes")).add(code);
        }
        return "XD-" + phone;
    }

    /** The scan screen from the home menu takes the code typed in (no camera frame here) and redeems it. */
    @Test
    public void redeemACode() {
        String code = redeemCode();
        login();
        MainActivity main = HomeTest.main();
        HomeFragment home = HomeTest.home(main);
        click(HomeTest.row(home.binding.homeContentMain.homeMenuRv, "更多服务"));
        MenuEditActivity editor = start(MenuEditActivity.class, started(MenuEditActivity.class));
        click(cell(editor.binding.rvEdit, "扫码领券"));
        WeChatCaptureActivity scan = start(WeChatCaptureActivity.class, started(WeChatCaptureActivity.class));
        waitFor(() -> scan.binding.inputParent.inputFinalCapture.getVisibility() == View.VISIBLE);
        ((EditText) scan.findViewById(R.id.et_zdnumber_copy)).setText(code);
        click(scan.findViewById(R.id.bt_sumbit_copy));
        click(dialog("兑换成功").findViewById(R.id.tv_ui_ok));
        List<Map<String, Object>> coupons = field(account(phone), "coupons");
        assertEquals(1, coupons.size());
        assertEquals(500, ((Number) coupons.get(0).get("amount")).intValue());
        assertEquals("扫码兑换", coupons.get(0).get("discount_source"));
        // Back to scanning: the camera needs its permission first.
        click(scan.binding.inputParent.llOpenInputRedeem2);
        dialog("相机权限:用于扫兑换码");
    }

    /** A picture picked from an album app that gives no file path leaves the scan screen open. */
    @Test
    public void aPickedPictureWithoutAFilePathKeepsTheScreen() {
        login();
        android.app.AppOpsManager ops = XdParkApp.getInstance().getSystemService(android.app.AppOpsManager.class);
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(),
                XdParkApp.getInstance().getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        WeChatCaptureActivity scan = start(WeChatCaptureActivity.class, new Intent().putExtra("from", "Redeem"));
        waitFor(() -> scan.binding.inputParent.inputFinalCapture.getVisibility() == View.VISIBLE);
        click(scan.binding.inputParent.llOpenDCIMRedeem2);
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(scan).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://com.example.photos/picture/1")));
        assertFalse(scan.isFinishing());
        assertEquals(View.VISIBLE, scan.binding.inputParent.inputFinalCapture.getVisibility());
    }

    /** Submitting no code to redeem asks for one. */
    @Test
    public void redeemingNeedsACode() {
        login();
        WeChatCaptureActivity scan = start(WeChatCaptureActivity.class, new Intent().putExtra("from", "Redeem"));
        waitFor(() -> scan.binding.inputParent.inputFinalCapture.getVisibility() == View.VISIBLE);
        click(scan.findViewById(R.id.bt_sumbit_copy));
        dialog("请输入兑换码!");
        assertTrue(((List<?>) field(account(phone), "coupons")).isEmpty());
    }
}
