package com.zenvetia.lib_common.interfacecallback;

import androidx.lifecycle.LiveData;

import com.zenvetia.lib_common.base.BaseActionEvent;

/**
 * A view model that sends UI actions (loading dialog, toast, finish, error dialog) to its screen.
 */
public interface IViewModelAction {

    LiveData<BaseActionEvent> getActionLiveData();
}
