/*
 * Checks in the background for a newer app version and posts any result on the app's event bus.
 * Each unpaused start command queues an UpdateRunnable on a single-thread executor. Under
 * lockObject, that runnable checks connectivity, reads the stored mobile number and sends the
 * getTheme request. The response arrives on the main thread, where its data is decrypted and
 * parsed into a GetThemeResponse, copied into versionInfoResponse and posted with UPDATE_VERSION.
 * A client that binds gets a LocalBinder that returns this service instance.
 */
package com.zenvetia.xdpark.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.net.RxUtil;
import com.zenvetia.lib_common.net.exception.ResultErrorException;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.NetworkUtils;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.net.bean.GetThemeResponse;
import com.zenvetia.xdpark.net.bean.VersionInfoResponse;
import com.zenvetia.xdpark.utils.DesUtils;
import com.zenvetia.xdpark.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description:版本更新检测Service
 */
public class UpdateService extends BaseService{
    public String phoneNumber;                                                        //手机号码
    /**
     * Held around the whole check, so runs queued by separate start commands do not overlap while
     * building and subscribing to the request.
     */
    public final Object lockObject = new Object();                                    //线程同步锁对象
    /**
     * A single worker handles start commands in the order they arrive; onDestroy shuts it down,
     * after which it accepts no new runnables.
     */
    public final ExecutorService singleTaskService = Executors.newSingleThreadExecutor();  //单线程池对象
    public static final int EVENT_BEGIN = 0x102;                                         //服务service事件ID
    public static final String ACTION = "com.zenvetia.xdpark.service.UpdateService";    //服务action
    /**
     * Replaced by each successful response that carries parsable data; stays null until then.
     */
    public VersionInfoResponse versionInfoResponse;                                               //版本检测结果信息
    public static final int UPDATE_VERSION = 0x10c;
    /**
     * For binding within the same process: callers cast the returned binder and call getService to
     * reach this instance directly.
     */
    public class LocalBinder extends Binder {
        public UpdateService getService(){
            return UpdateService.this;
        }
    }

    public final IBinder binder = new LocalBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d(TAG,getClass().getSimpleName() + " onBind() invoked!!");
        return binder;
    }

    @Override
    public void onDestroy() {
        // Stops accepting new check runnables; runnables already queued may still run.
        singleTaskService.shutdown();
        super.onDestroy();
    }

    @Override
    public void serviceBody() {
        LogUtils.d(TAG, getClass().getSimpleName() + " serviceBody() invoked!!");
        // Returns at once; the check runs on the executor thread, not on the main thread that
        // delivers onStartCommand.
        singleTaskService.execute(new UpdateRunnable());
    }

    /**
     * @Description:后台检测最新版本号Runnable
     */
    public class UpdateRunnable implements Runnable{
        /**
         * Private, so runnables are only created inside this service.
         */
        private UpdateRunnable(){

        }
        @Override
        public void run() {
            LogUtils.d(TAG,getClass().getSimpleName()+ " run() invoked!!");
            synchronized (lockObject){
                // Any exception from the check is printed and swallowed, so it does not escape the
                // executor task.
                try {
                    checkVersion();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 版本号检测方法
     */
    public final void checkVersion(){
        LogUtils.d(TAG,getClass().getSimpleName() + " checkVersion() invoked!!");
        // With no network, the check ends silently and nothing is posted.
        if (!NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            return;
        }
        // Defaults to an empty string when no number is stored.
        phoneNumber = MMKVUtils.getString("MOBILE","");
        versionCheck();
    }

    /**
     * 版本号检测
     */
    public final void versionCheck(){

        // Request parameters: the mobile number from the user manager, the running version, a
        // fixed OS type and the endpoint path.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum",XdParkApp.getInstance().getMyUserBeanManager().getMineMobile());
        map.put("current_version", Global.version);
        map.put("ostype","1");
        map.put("name","/common/getTheme");

        // Results are delivered on the main thread after checkVersion has returned, so the
        // observer below runs outside lockObject.
        XdParkApp.getInstance().getRetrofitUtil().getApiService().getTheme(map)
                .compose(RxUtil.observableToMain())//切换线程
                .compose(RxUtil.exceptionTransformer())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseDto) {
                        if (baseDto != null) {
                            // A result of 1 counts as failure and is only logged; any other result
                            // goes on to read the data.
                            if (baseDto.getResult() == 1) {
                                LogUtils.d(TAG, "check version fail:" + baseDto.getDescription());
                            } else {
                                if (baseDto.getData() != null) {
                                    // The data is decrypted with a fixed key and then parsed from
                                    // JSON; if parsing yields null, nothing is posted.
                                    GetThemeResponse data = JsonUtil.json2Obj(DesUtils.decodeInfo(baseDto.getData(), "YOUR_DES_KEY"), GetThemeResponse.class);
                                    if (data != null) {
                                        // Field names differ between the two beans: file_version
                                        // maps to version, pre_version to perversion and file_path
                                        // to url.
                                        versionInfoResponse = new VersionInfoResponse();
                                        versionInfoResponse.setVersion(data.getFile_version());
                                        versionInfoResponse.setFilesize(data.getFile_size());
                                        versionInfoResponse.setPerversion(data.getPre_version());
                                        versionInfoResponse.setUrl(data.getFile_path());
                                        versionInfoResponse.setUpdate_type(data.getUpdate_type());
                                        dealUpdateVersion(versionInfoResponse);
                                    }
                                } else {
                                    // Missing data means there is no newer version, so no event is
                                    // posted.
                                    LogUtils.d(TAG, "check version success, no new version.");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ResultErrorException ex = (ResultErrorException) e;
                        // Only the error's message is logged; no event is posted on failure.
                        LogUtils.e("error",ex.msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 处理版本更新信息
     *
     * @param data 返回的版本更新信息
     */
    public final void dealUpdateVersion(VersionInfoResponse data) {
        // Tagged with UPDATE_VERSION so subscribers can tell this event apart from others on the
        // shared bus.
        BusFactory.getBus().post(new EventCenter<VersionInfoResponse>(UPDATE_VERSION, data));
    }
}
