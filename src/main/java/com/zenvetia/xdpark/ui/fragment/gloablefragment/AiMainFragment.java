/*
 * Voice-assistant tab of MainActivity (tab 2). It shows the conversation with the assistant, kept
 * per user in MMKV "chatmessage" + mobile (the same history as the assistant's floating window),
 * and adds to it while the tab is shown: what the assistant says (event 20020 after speakByBaidu,
 * event 20001 for the wake-up greeting; text in "speakstr") and what the user said (event 30020;
 * text in "user_speakstr"). The talk button starts listening as the home page's assistant entry
 * does; without the recording permission the prompt bar offers to turn the assistant on.
 * setBaiDuAiVoiceMsg shows a hint above the button.
 */
package com.zenvetia.xdpark.ui.fragment.gloablefragment;

import android.Manifest;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.databinding.FragmentAiMainBinding;
import com.zenvetia.xdpark.model.CustomerMessage;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.adapter.aichat.ChatRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能语音助手
 */
public class AiMainFragment extends AppLayzFragment {

    public final String[] permissions2 = {Manifest.permission.RECORD_AUDIO};

    public FragmentAiMainBinding binding;
    public ChatRecyclerAdapter chatAdapter;
    public final List<CustomerMessage> customerMessageList = new ArrayList<>();

    public static AiMainFragment newInstance() {
        return new AiMainFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_main;
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        binding = (FragmentAiMainBinding) setDataBind();
        chatAdapter = new ChatRecyclerAdapter(getContext());
        binding.rvAiChat.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvAiChat.setAdapter(chatAdapter);
        setBaiDuAiVoiceMsg(false, "");
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.ivAiSpeak, binding.tvOpenXy, binding.ivCloseOpenSwitch);
    }

    @Override
    public void lazyLoad() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
    }

    /**
     * Each time the tab is shown: the stored conversation, and the assistant hint or the prompt
     * bar depending on the recording permission.
     */
    @Override
    public void onFragmentResume(boolean hidden) {
        if (!hidden) {
            initHistory();
            refreshVoiceView();
        }
    }

    @Override
    public void onActivityResume() {
        initHistory();
        refreshVoiceView();
    }

    public final void refreshVoiceView() {
        if (binding == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || XXPermissions.isGranted(getContext(), permissions2)) {
            setBaiDuVoiceBottomView(false);
            setBaiDuAiVoiceMsg(true, "试试“小武小武~” 语音唤醒我哟~");
        } else {
            setBaiDuVoiceBottomView(!MMKVUtils.getBoolean("baiduSpeakRefuse", false));
            setBaiDuAiVoiceMsg(true, "请在设置中开启录音权限唤醒我哟");
        }
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.ivAiSpeak || view == binding.tvOpenXy) {
            startSpeak();
        } else if (view == binding.ivCloseOpenSwitch) {
            setBaiDuVoiceBottomView(false);
        }
    }

    /**
     * Listens right away when the wake-up engine is ready; otherwise asks MainActivity to start it
     * (20016) and resumes the service.
     */
    public final void startSpeak() {
        if (!(getAttachActivity() instanceof MainActivity)) {
            return;
        }
        MainActivity activity = (MainActivity) getAttachActivity();
        if (activity.isWakeupPrepare()) {
            setBaiDuVoiceBottomView(false);
            MMKVUtils.putBoolean("is_over", false);
            BusFactory.getBus().post(new EventCenter<>(20012, Boolean.FALSE));
            BusFactory.getBus().post(new EventCenter<>(20019, Boolean.TRUE));
            setBaiDuAiVoiceMsg(true, "正在聆听，请说话...");
        } else {
            BusFactory.getBus().post(new EventCenter<>(20016));
            activity.resumeWakeUpService();
        }
    }

    /**
     * 语音助手开启提示条
     */
    public void setBaiDuVoiceBottomView(boolean isVisable) {
        if (binding != null) {
            binding.rlXyOpenSwitch.setVisibility(isVisable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 语音助手提示语
     */
    public void setBaiDuAiVoiceMsg(boolean isVisable, String msg) {
        if (binding == null) {
            return;
        }
        binding.tvAiVoiceMsg.setVisibility(isVisable ? View.VISIBLE : View.GONE);
        binding.tvAiVoiceMsg.setText(StringUtils.getStrByEmpty(msg));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // 只在本页显示时记录；其他页由助手浮窗记录
        if (event == null || binding == null || !(getActivity() instanceof MainActivity)
                || ((MainActivity) getActivity()).getCurrentFragment() != this) {
            return;
        }
        switch (event.getEventCode()) {
            case 20001:
            case 20020:
                // 助手说的话
                addMessage(MMKVUtils.getString("speakstr", ""), ChatRecyclerAdapter.FROM_USER_MSG);
                break;
            case 30020:
                // 用户说的话
                addMessage(MMKVUtils.getString("user_speakstr", ""), ChatRecyclerAdapter.TO_USER_MSG);
                setBaiDuAiVoiceMsg(false, "");
                break;
            default:
                break;
        }
    }

    public final void initHistory() {
        if (binding == null) {
            return;
        }
        customerMessageList.clear();
        String json = MMKVUtils.getString("chatmessage" + getUserMobile(), "");
        if (!StringUtils.isEmpty(json)) {
            List<CustomerMessage> history = JsonUtil.json2Any(json, new TypeToken<List<CustomerMessage>>() {
            }.getType());
            if (history != null) {
                for (CustomerMessage message : history) {
                    message.setAnimation(false);
                }
                customerMessageList.addAll(history);
            }
        }
        showMessages();
    }

    /**
     * Appends one line, typed out when it is the assistant's, and stores the conversation.
     */
    public final void addMessage(String text, int type) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        customerMessageList.add(new CustomerMessage(text, type, type == ChatRecyclerAdapter.FROM_USER_MSG));
        MMKVUtils.putString("chatmessage" + getUserMobile(), new Gson().toJson(customerMessageList));
        showMessages();
    }

    public final void showMessages() {
        chatAdapter.setData(new ArrayList<>(customerMessageList));
        binding.tvAiEmpty.setVisibility(customerMessageList.isEmpty() ? View.VISIBLE : View.GONE);
        if (!customerMessageList.isEmpty()) {
            binding.rvAiChat.scrollToPosition(customerMessageList.size() - 1);
        }
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {

    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {

    }
}
