package com.zenvetia.xdpark.net;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.manager.KeyManager;
import com.zenvetia.xdpark.utils.DesUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP client of the xdpark server (Retrofit over OkHttp). The base URL is
 * Api.APP_RELEASE_DOMAIN until RetrofitUrlManager's global domain replaces it (VariantTypeActivity).
 * request() is the gateway call of every view-model operation; its answer reaches the LiveData as
 * a BaseDto: "0" with the result read as the operation's bean, "-1" with the BaseResponse when the
 * server refuses (errorcode or result not 0), "1" when the answer cannot be read, "-99" when the
 * server cannot be reached.
 */
public class RetrofitUtil {
    /**
     * Seconds of the shared client; the timeout clients get their own.
     */
    public static final int DEFAULT_TIMEOUT = 10;

    public static final Gson GSON = new Gson();

    public static volatile RetrofitUtil instance;

    public final OkHttpClient okHttpClient;
    public final Api apiService;
    public TokenExpiredListener tokenExpiredListener;
    /**
     * Calls still running, each with the activity of the screen that made it (or null).
     */
    public final Map<Call<BaseResponse>, Activity> runningCalls = new IdentityHashMap<>();

    /**
     * Asked for a new session key when the server answers that the session is invalid (errorcode
     * 15, 18 or 110066). A non-empty answer becomes the key and the call is sent once more; an
     * empty one leaves the answer to the caller.
     */
    public interface TokenExpiredListener {
        String getNewToken() throws IOException;
    }

    /**
     * Told of a network failure before its "-99" is posted.
     */
    public interface NetworkErrorListener {
        void onNetworkError(String message);
    }

    public RetrofitUtil(int timeoutSeconds) {
        okHttpClient = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(Api.APP_RELEASE_DOMAIN)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * The shared client, created on first use.
     */
    public static RetrofitUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    instance = new RetrofitUtil(DEFAULT_TIMEOUT);
                }
            }
        }
        return instance;
    }

    /**
     * A new client whose timeouts are time seconds (the sign is not looked at: callers pass 15
     * and -15).
     */
    public static RetrofitUtil getInstance_timeout(Context context, int time) {
        return new RetrofitUtil(Math.abs(time));
    }

    public Api getApiService() {
        return apiService;
    }

    public void setTokenExpiredListener(TokenExpiredListener tokenExpiredListener) {
        this.tokenExpiredListener = tokenExpiredListener;
    }

    /**
     * Cancels every running call; a cancelled call posts nothing.
     */
    public void cancelAll() {
        for (Call<BaseResponse> call : takeCalls(null, true)) {
            call.cancel();
        }
    }

    /**
     * Cancels the calls of activity's screen.
     */
    public void cancelCall(Activity activity) {
        for (Call<BaseResponse> call : takeCalls(activity, false)) {
            call.cancel();
        }
    }

    private List<Call<BaseResponse>> takeCalls(Activity activity, boolean all) {
        List<Call<BaseResponse>> calls = new ArrayList<>();
        synchronized (runningCalls) {
            for (Map.Entry<Call<BaseResponse>, Activity> entry : runningCalls.entrySet()) {
                if (all || entry.getValue() == activity) {
                    calls.add(entry.getKey());
                }
            }
            for (Call<BaseResponse> call : calls) {
                runningCalls.remove(call);
            }
        }
        return calls;
    }

    /**
     * Sends operation name with params through the gateway. The answer's data is read as type
     * (String: the JSON text itself; null: the operation answers with its status only). The call is
     * owner's (cancelCall), null: no screen's.
     */
    public LiveData<BaseDto<Object>> request(String name, Map<String, ?> params, Type type,
                                             NetworkErrorListener networkErrorListener, Activity owner) {
        MutableLiveData<BaseDto<Object>> liveData = new MutableLiveData<>();
        send(name, params, type, networkErrorListener, liveData, true, owner);
        return liveData;
    }

    /**
     * Sends operation name as a call of viewModel's screen (its owner); a network failure also goes
     * to its showDialog. Each answer closes the screen's wait dialog (dismissLoading) before the
     * screen reads it.
     */
    public LiveData<BaseDto<Object>> request(BaseViewModel viewModel, String name, Map<String, ?> params, Type type) {
        MediatorLiveData<BaseDto<Object>> read = new MediatorLiveData<>();
        read.addSource(request(name, params, type, viewModel::showDialog, viewModel.owner), answer -> {
            viewModel.dismissLoading();
            read.setValue(answer);
        });
        return read;
    }

    private void send(String name, Map<String, ?> params, Type type, NetworkErrorListener networkErrorListener,
                      MutableLiveData<BaseDto<Object>> liveData, boolean mayRenewKey, Activity owner) {
        String key = KeyManager.currentKey();
        Map<String, Object> fields = new HashMap<>();
        fields.put("name", name);
        fields.put("sessionid", Global.sessionid > 0 ? Global.sessionid : -1);
        fields.put("data", DesUtils.encodeInfo(GSON.toJson(params == null ? new HashMap<>() : params), key));
        Call<BaseResponse> call = apiService.request(fields);
        synchronized (runningCalls) {
            runningCalls.put(call, owner);
        }
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                forget(call);
                if (call.isCanceled()) return;
                BaseResponse body = response.body();
                if (body == null) {
                    networkError(networkErrorListener, liveData, "上级系统错误(" + response.code() + "),请检查网络连接");
                    return;
                }
                if (body.getErrorcode() != 0 || body.getResult() != 0) {
                    int code = body.getErrorcode();
                    if (mayRenewKey && tokenExpiredListener != null && (code == 15 || code == 18 || code == 110066)) {
                        String token;
                        try {
                            token = tokenExpiredListener.getNewToken();
                        } catch (IOException e) {
                            token = null;
                        }
                        if (token != null && !token.isEmpty()) {
                            Global.key = token;
                            send(name, params, type, networkErrorListener, liveData, false, owner);
                            return;
                        }
                    }
                    liveData.postValue(dto("-1", body.getDescription(), body));
                    return;
                }
                Object data = null;
                if (type != null && body.getData() != null && !body.getData().isEmpty()) {
                    try {
                        String json = DesUtils.decodeInfo(body.getData(), key);
                        data = type == String.class ? json : GSON.fromJson(json, type);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        liveData.postValue(dto("1", "数据解析失败", null));
                        return;
                    }
                    if (data == null) {
                        liveData.postValue(dto("1", "数据解析失败", null));
                        return;
                    }
                }
                liveData.postValue(dto("0", body.getDescription(), data));
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                forget(call);
                if (call.isCanceled()) return;
                networkError(networkErrorListener, liveData, "网络连接失败,请检查网络连接");
            }
        });
    }

    private void forget(Call<BaseResponse> call) {
        synchronized (runningCalls) {
            runningCalls.remove(call);
        }
    }

    private static void networkError(NetworkErrorListener listener, MutableLiveData<BaseDto<Object>> liveData, String message) {
        if (listener != null) {
            listener.onNetworkError(message);
        }
        liveData.postValue(dto("-99", message, null));
    }

    public static BaseDto<Object> dto(String statusCode, String statusDesc, Object data) {
        return new BaseDto<>(statusCode, statusDesc, data);
    }
}
