package com.elsavel.whtc.net;

import android.content.Context;

import com.elsavel.whtc.activities.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for envelope answers. resultCode 0 goes to onSuccess; any other code, and any failure of
 * the request itself, goes to onFailure with the text to show. Either way the progress dialog of
 * the calling screen is closed.
 */
public abstract class ApiCallback<T> implements Observer<ApiResponse<T>> {

    /** Shown when the request itself fails, as the whtc screens do. */
    public static final String NETWORK_ERROR = "服务获取失败";

    public final Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(ApiResponse<T> response);

    public abstract void onFailure(Throwable error, String message);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse<T> response) {
        hideProgress();
        if (response != null && response.isSuccess()) {
            onSuccess(response);
        } else {
            ApiException error = response == null
                    ? new ApiException(-1, NETWORK_ERROR)
                    : new ApiException(response.resultCode, response.resultMsg);
            onFailure(error, error.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        hideProgress();
        onFailure(e, NETWORK_ERROR);
    }

    @Override
    public void onComplete() {
    }

    private void hideProgress() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgress(false);
        }
    }
}
