package com.zenvetia.xdpark.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.RetrofitUtil;
import com.zenvetia.xdpark.net.bean.LogDataResponse;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Login, SMS code and account info calls (the gateway of RequestViewModel).
 */
public class LoginViewModel extends BaseViewModel {

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends one operation through the gateway as a call of the owner's screen
     * (RetrofitUtil.request); a network failure also shows the error dialog (action SHOW_DIALOG).
     */
    public LiveData<BaseDto<Object>> request(String name, Map<String, ?> map, Type type) {
        return RetrofitUtil.getInstance(getApplication()).request(this, name, map, type);
    }

    public LiveData<BaseDto<Object>> Login(Map<String, ?> map) {
        return request("/account/Login", map, LogDataResponse.class);
    }

    public LiveData<BaseDto<Object>> getPin(Map<String, ?> map) {
        return request("/account/getPin", map, null);
    }

    public LiveData<BaseDto<Object>> getAccountInfo(Map<String, ?> map) {
        return request("/account/getAccountInfo", map, UserBean.class);
    }
}
