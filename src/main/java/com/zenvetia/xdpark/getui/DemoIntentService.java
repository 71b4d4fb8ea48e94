/*
 * Handles push SDK callbacks in a background service. A pass-through payload is parsed as JSON and
 * skipped when its msgid matches the last one stored in MMKV. Otherwise it is saved as an unread
 * MessageInfoItem row and the launcher badge is refreshed. The message then goes to
 * MainActivity.mHandler when that activity is in the foreground, or becomes a system notification.
 * onReceiveMessageData sets the context field, which sendNotification and showShortcutBadger read,
 * so those helpers depend on it having run first. Client ids are kept in Global, and command
 * results are routed by action code.
 */
package com.zenvetia.xdpark.getui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.MobileUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.MessageInfoItem;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.StaticUtils;
import com.ycbjie.notificationlib.NotificationParams;
import com.ycbjie.notificationlib.NotificationUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

    public static final String TAG = "GetuiSdkDemo";
    public static int cnt;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Stored for sendNotification and showShortcutBadger, which read this field instead of
        // taking a context parameter.
        this.context = context;
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        // A message without a payload stops here, and only the feedback call above has run for it.
        if (payload != null) {
            try {
                // Decoded with the platform default charset. A payload that is not a JSON object
                // makes the constructor throw, and the catch below logs it.
                String data = new String(payload);
                JSONObject jsonObject = new JSONObject(data);
                // The stored id defaults to "-1", and an absent msgid becomes "". Only non-empty
                // ids are ever saved, so a message without a msgid never matches and is never
                // deduplicated. A message whose msgid equals the last saved one, such as "a1"
                // arriving twice, is dropped.
                String localPushMsgId = MMKVUtils.getString("msgid","-1");
                String msgid = jsonObject.has("msgid") ? jsonObject.getString("msgid") :"";
                if (TextUtils.equals(localPushMsgId,msgid)){ //防止推送消息重复推送,当前存储的消息id与最新的一样则不再处理
                    return ;
                }

                String text = jsonObject.has("text") ? jsonObject.getString("text") :"";
                String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
                String msgType = jsonObject.has("msg_type") ? jsonObject.getString("msg_type") : "";


                // Both msg_type and text are required. An empty title is allowed and is replaced
                // by the default label below.
                if(TextUtils.isEmpty(msgType) || TextUtils.isEmpty(text)) {
                    return;
                }
                MessageInfoItem item = new MessageInfoItem();
                item.setMsgId(msgid);
                item.setText(text);
                item.setMsgtype(msgType);
                item.setTitle(title == null || title.isEmpty() ? "通知" :title);
                item.setIsRead(0);
                item.setPhoneNumber(MMKVUtils.getString("MOBILE", ""));
                item.setMsgUrl("");
                item.setMsgImage("");
                // The session id and the stored mobile tie the row to the current user, and
                // showShortcutBadger counts with the same pair.
                item.setSessionId(StaticUtils.getSessionid(context));
                XdParkDbHelper.Message.addMessageInfo(context,item);
                // Called after the insert, so the count it reads already includes this message.
                showShortcutBadger();

                // Every branch delivers the message the same way. The groups differ only in the
                // bus events they post first: 266 for the listed types, both 266 and 276 for "16"
                // to "19", and none for any other type.
                switch (msgType){
                    case "1":
                    case "21":
                        BusFactory.getBus().post(new EventCenter<>(266));
                        if (MobileUtils.isActivityForeground(context, MainActivity.class)) {
                            // Message.what is msgType parsed as an int, and obj is the saved item.
                            // A non-numeric msgType throws NumberFormatException here, which the
                            // catch below handles.
                            Message.obtain(MainActivity.mHandler, Integer.valueOf(msgType),item).sendToTarget();
                        }else{
                            sendNotification(msgType,text,title);
                        }
                        break;
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "22":
                    case "23":
                    case "24":
                    case "25":
                        BusFactory.getBus().post(new EventCenter<>(266));
                        if (MobileUtils.isActivityForeground(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, Integer.valueOf(msgType),item).sendToTarget();
                        }else{
                            sendNotification(msgType,text,title);
                        }

                        break;
                    case "10":
                    case "11":
                        BusFactory.getBus().post(new EventCenter<>(266));
                        if (MobileUtils.isActivityForeground(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, Integer.valueOf(msgType),item).sendToTarget();
                        }else{
                            sendNotification(msgType,text,title);
                        }
                        break;
                    case "16":
                    case "17":
                    case "18":
                    case "19":
                        BusFactory.getBus().post(new EventCenter<>(266));
                        BusFactory.getBus().post(new EventCenter<>(276));
                        if (MobileUtils.isActivityForeground(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, Integer.valueOf(msgType),item).sendToTarget();
                        }else{
                            sendNotification(msgType,text,title);
                        }
                        break;
                    // Unknown types still reach the handler or a notification, but post no bus
                    // event.
                    default:
                        if (MobileUtils.isActivityForeground(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, Integer.valueOf(msgType),item).sendToTarget();
                        }else{
                            sendNotification(msgType,text,title);
                        }
                        break;
                }
                // The id is saved only after delivery. If anything above threw, it stays unsaved
                // and a redelivered copy is processed again.
                if (!TextUtils.isEmpty(msgid)){
                    MMKVUtils.putString("msgid",msgid);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "推送消息格式不正确:" + e.getMessage());
            }
        }

    }
    /**
     * Extracts the value from a single-pair, JSON-like string by trimming characters. For
     * {"phone":"138"} it drops the outer braces and splits on ':' to get "138" with its quotes,
     * then strips the quotes to give 138. Without a ':' it returns "". Input shorter than two
     * characters throws.
     */
    public String getPhoneNum(String sData)
    {
        String mData=sData.substring(1);
        String sString=mData.substring(0, mData.length()-1);
        String[] arr=sString.split(":");
        if(arr.length>1)
        {
            String temp=arr[1];
            temp=temp.substring(0,temp.length()-1);
            mData=temp.substring(1);
            return mData;
        }
        else
        {
            return "";
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Null or empty ids are ignored, so an earlier valid id in Global.clientId is kept.
        if (clientid != null && !clientid.isEmpty()) {
            Global.clientId = clientid;
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        int action = cmdMessage.getAction();

        // The action code decides the cast: 10009 is handled as a set-tag result and 10006 as a
        // feedback result. Other actions are ignored.
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    /**
     * Maps the result code to a message text. A null or non-numeric code makes Integer.valueOf
     * throw out of this method, and an unlisted numeric code keeps the unknown-error text.
     */
    public final void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }
    }

    public final void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();
    }
    /**
     * Set on each pass-through message, and null until the first one arrives.
     */
    public Context context;
    /**
     * Builds a max-priority notification with default sound, vibration and lights. The numeric
     * msgType serves as both the notification id and the PendingIntent request code. A later
     * message of the same type therefore replaces the one shown, and FLAG_UPDATE_CURRENT refreshes
     * its "type" extra; for type "16" both values are 16.
     */
    public final void sendNotification(String msgType,String text, String title) {
        int mNotificationID = 0;
        NotificationUtils notificationUtils = new NotificationUtils(context);
        NotificationParams params = new NotificationParams()
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(false)//用于标示用户正在进行中的事件
                .setDefaults(Notification.DEFAULT_ALL);
        // An empty type keeps id 0, and a non-numeric type throws NumberFormatException.
        if (!msgType.isEmpty()){
        mNotificationID = Integer.valueOf(msgType);}

        PendingIntent resultPendingIntent;
        // Checked again here. When MainActivity is in the background, tapping the notification
        // opens it in a new task with the type extra.
        if (!MobileUtils.isActivityForeground(context, MainActivity.class )) {
            // 如果没有打开应用
            Intent resultIntent = new Intent(context, MainActivity.class);
            resultIntent.putExtra("type", msgType);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resultPendingIntent = PendingIntent.getActivity(
                    context,
                    mNotificationID,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }else{
            Intent notificationIntent = new Intent();
            resultPendingIntent = PendingIntent.getActivity(
                    XdParkApp.getContext(), 0, notificationIntent, 0);
        }
        params.setContentIntent(resultPendingIntent);
        params.setTicker(text);
        notificationUtils
                .setNotificationParams(params)
                .sendNotification(
                        mNotificationID,
                        title.isEmpty() ? "通知" :title,
                        text,
                        getNotificationIcon()
                );
    }
    /**
     * Refreshes the launcher badge from XdParkDbHelper.Message.getMessageCount for the current
     * session id and stored mobile. The badge is cleared first and set again only for a positive
     * count, so a count of zero leaves no badge.
     */
    public final void showShortcutBadger() {
        String phoneNumber = MMKVUtils.getString("MOBILE", "");
        int messageCount = XdParkDbHelper.Message.getMessageCount(this, StaticUtils.getSessionid(context), phoneNumber);
        ShortcutBadger.removeCount(getApplicationContext());
        if(messageCount>0)
        ShortcutBadger.applyCount(context, messageCount);
    }
    /**
     * 获取通知图标
     *
     * @return 通知图标ID
     */
    public final int getNotificationIcon() {
        return R.drawable.push_logo;
    }
}
