package com.zenvetia.lib_common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvetia.lib_common.interfacecallback.IViewModelAction;

/**
 * Base of the app's view models: holds the Application and sends UI actions
 * (see {@link BaseActionEvent}) through {@link #getActionLiveData()}.
 */
public class BaseViewModel extends AndroidViewModel implements IViewModelAction {

    protected final MutableLiveData<BaseActionEvent> actionLiveData = new MutableLiveData<>();
    /**
     * The activity of the screen that holds this view model (BaseActivity.getBaseViewModel,
     * BaseFragment.getViewModel), or null.
     */
    public Activity owner;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public LiveData<BaseActionEvent> getActionLiveData() {
        return actionLiveData;
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        sendAction(new BaseActionEvent(BaseActionEvent.SHOW_LOADING_DIALOG, message));
    }

    public void dismissLoading() {
        sendAction(new BaseActionEvent(BaseActionEvent.DISMISS_LOADING_DIALOG));
    }

    public void showToast(String message) {
        sendAction(new BaseActionEvent(BaseActionEvent.SHOW_TOAST, message));
    }

    public void finish() {
        sendAction(new BaseActionEvent(BaseActionEvent.FINISH));
    }

    public void finishWithResultOk() {
        sendAction(new BaseActionEvent(BaseActionEvent.FINISH_WITH_RESULT_OK));
    }

    public void showDialog(String message) {
        sendAction(new BaseActionEvent(BaseActionEvent.SHOW_DIALOG, message));
    }

    public void showDialogOnly(String message) {
        sendAction(new BaseActionEvent(BaseActionEvent.SHOW_DIALOGONLY, message));
    }

    protected void sendAction(BaseActionEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            actionLiveData.setValue(event);
        } else {
            // postValue keeps only the last value of a burst; a post of its own delivers each one
            new Handler(Looper.getMainLooper()).post(() -> actionLiveData.setValue(event));
        }
    }
}
