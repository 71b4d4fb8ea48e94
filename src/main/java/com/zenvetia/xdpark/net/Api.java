package com.zenvetia.xdpark.net;

import com.zenvetia.lib_common.net.response.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server of each environment, and its calls. Every operation goes through one gateway: a form
 * POST with the operation's path in "name" (e.g. "/common/getTheme"), the session id in
 * "sessionid" and the parameters as DES-encrypted JSON in "data" (RetrofitUtil.request). The answer
 * is a BaseResponse whose data is the result's JSON, encrypted with the same key. A form without
 * "data" (UpdateService's getTheme) carries its parameters as plain fields and gets its answer
 * under the public key.
 */
public interface Api {
    String APP_DEV_DOMAIN = "https://dev.api.xdpark.example/";
    String APP_TEST_DOMAIN = "https://test.api.xdpark.example/";
    String APP_RELEASE_DOMAIN = "https://api.xdpark.example/";
    String APP_RELEASETEST_DOMAIN = "https://releasetest.api.xdpark.example/";

    String GATEWAY = "xdipp-service-api/gateway";

    @FormUrlEncoded
    @POST(GATEWAY)
    Call<BaseResponse> request(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST(GATEWAY)
    Observable<BaseResponse> getTheme(@FieldMap Map<String, Object> map);

    /**
     * Maintenance state of a service, body {"appName": ...}: result 0 running, 1 or 2 under
     * maintenance with the notice in info.
     */
    @POST("maintain/isMainTain")
    Call<BaseResponse> isMainTain(@Body RequestBody json);
}
