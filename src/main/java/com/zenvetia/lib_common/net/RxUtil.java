/*
 * Supplies two ObservableTransformers for use with compose. One subscribes upstream on the io
 * scheduler and delivers results on the Android main thread. The other turns every upstream error
 * into a ResultErrorException, so subscribers handle one error type that carries a code and a
 * message.
 */
package com.zenvetia.lib_common.net;

import com.zenvetia.lib_common.net.exception.ResultErrorException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers for the app's Retrofit observables.
 */
public final class RxUtil {

    private RxUtil() {
    }

    /**
     * 请求在 io 线程执行，结果回到主线程
     */
    public static <T> ObservableTransformer<T, T> observableToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 任何错误都转成 {@link ResultErrorException}
     */
    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        // onErrorResumeNext swaps the failure for an error built by ResultErrorException.handle,
        // so onError receives the mapped exception and never the raw Throwable.
        return upstream -> upstream.onErrorResumeNext(
                (io.reactivex.functions.Function<Throwable, Observable<T>>) throwable ->
                        Observable.error(ResultErrorException.handle(throwable)));
    }
}
