package com.zenvetia.xdpark.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.RetrofitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user: the mobile number (MMKV "MOBILE") and the account information (MMKV
 * "userBean", as JSON). Screens register to hear about every new account information.
 */
public class MyUserBeanManager {

    public static final String KEY_MOBILE = "MOBILE";
    public static final String KEY_USER_BEAN = "userBean";

    /**
     * Told whenever the account information is stored (null after clean).
     */
    public interface UserStateChangeListener {
        void onUserStateChanged(@Nullable UserBean userBean);
    }

    /**
     * The answer of updateUserInfoAndNotity: code is the server's error code (15, 18 and 110066
     * session invalid, 25 upgrade needed), 3 for any other failure.
     */
    public interface EditInfoListener {
        void onEditSuccess();

        void onEditFail(String msg, int code);
    }

    public final Context context;
    public UserBean userBean;
    public final List<UserStateChangeListener> listeners = new ArrayList<>();
    public EditInfoListener editInfoListener;

    public MyUserBeanManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Loads the stored account information.
     */
    public void checkUserInfo() {
        String json = MMKVUtils.getString(KEY_USER_BEAN, "");
        userBean = json == null || json.isEmpty() ? null : JsonUtil.json2Obj(json, UserBean.class);
    }

    /**
     * The account information, null before the first getAccountInfo of a login.
     */
    public UserBean getInstance() {
        return userBean;
    }

    public String getMineMobile() {
        return MMKVUtils.getString(KEY_MOBILE, "");
    }

    public void storeMineMobile(Context context, String mobile) {
        MMKVUtils.putString(KEY_MOBILE, mobile == null ? "" : mobile);
    }

    /**
     * Keeps the account information and tells the listeners.
     */
    public void storeUserInfoAndNotity(UserBean bean) {
        userBean = bean;
        MMKVUtils.putString(KEY_USER_BEAN, bean == null ? "" : JsonUtil.toJson(bean));
        notifyUserStateChanged();
    }

    /**
     * Saves the editable profile (nickname, sex, birthday, head images) on the server; on success
     * the information is stored and the listeners told, then the edit listener.
     */
    public void updateUserInfoAndNotity(final UserBean bean) {
        final Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getMineMobile());
        map.put("nickname", bean.getNickname());
        map.put("sex", bean.getSex());
        map.put("birthday", bean.getBirthday());
        map.put("head_simg_path", bean.getHead_simg_path());
        map.put("head_mimg_path", bean.getHead_mimg_path());
        Runnable send = new Runnable() {
            @Override
            public void run() {
                final LiveData<BaseDto<Object>> result = RetrofitUtil.getInstance(context)
                        .request("/account/saveAccountInfo", map, null, null, null);
                result.observeForever(new Observer<BaseDto<Object>>() {
                    @Override
                    public void onChanged(BaseDto<Object> dto) {
                        result.removeObserver(this);
                        if ("0".equals(dto.getStatusCode())) {
                            storeUserInfoAndNotity(bean);
                            if (editInfoListener != null) {
                                editInfoListener.onEditSuccess();
                            }
                        } else if (editInfoListener != null) {
                            if ("-1".equals(dto.getStatusCode()) && dto.getData() instanceof BaseResponse) {
                                BaseResponse response = (BaseResponse) dto.getData();
                                editInfoListener.onEditFail(response.getDescription(), response.getErrorcode());
                            } else {
                                editInfoListener.onEditFail(dto.getStatusDesc(), 3);
                            }
                        }
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            send.run();
        } else {
            new Handler(Looper.getMainLooper()).post(send);
        }
    }

    public void setOnEditListener(EditInfoListener listener) {
        this.editInfoListener = listener;
    }

    public void addOnUserStateChangeListener(UserStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeUserStateChangeListener(UserStateChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Forgets the user (logout): account information and mobile number.
     */
    public void clean() {
        userBean = null;
        MMKVUtils.putString(KEY_USER_BEAN, "");
        MMKVUtils.putString(KEY_MOBILE, "");
        notifyUserStateChanged();
    }

    private void notifyUserStateChanged() {
        for (UserStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onUserStateChanged(userBean);
        }
    }
}
