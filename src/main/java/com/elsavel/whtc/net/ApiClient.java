package com.elsavel.whtc.net;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.base.net.http.ApiConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import support.app.base.parking.ParkingApi;

/**
 * The one Retrofit client of the elsavel screens, rooted at ApiConfig.getServerUrl(). Bodies are
 * JSON through fastjson (the beans carry fastjson annotations) and every call is an Observable.
 */
public class ApiClient {

    private static ParkingApi api;

    public static synchronized ParkingApi getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getServerUrl())
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ParkingApi.class);
        }
        return api;
    }
}
