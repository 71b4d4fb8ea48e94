/*
 * Shows and changes whether small payments skip the payment password. The current status is loaded
 * when the screen opens. A switch tap sends the new state to setFreePayStatus. The server's answer
 * is broadcast as a FreePayEvent, and this screen's own onEvent sets the switch from it.
 */
package com.elsavel.whtc.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;
import com.elsavel.whtc.util.LoginChecker;
import com.cysatix.whtc.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.app.base.events.FreePayEvent;
import support.app.base.listeners.FreePayStatusObserver;
import support.rxkit.core.transform.RxSchedulers;

/**
 * 小额免密支付: shows whether small payments go through without the payment password and turns
 * it on or off. Every change is posted as a FreePayEvent, so the payment overview follows it.
 */
public class LittlePayActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.little_pay_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("返回", "小额免密支付");
        findViewById(R.id.switch_little_pay).setOnClickListener(this);
        getApi().getFreePayStatus(LoginChecker.getUserCode())
                .compose(RxSchedulers.<ApiResponse<Boolean>>observableIO2Main(this))
                .subscribe(new FreePayStatusObserver(this, this, true));
    }

    /** The switch has already flipped when the click arrives; a refusal flips it back. */
    @Override
    public void onClick(View v) {
        // Sent as "1" to turn the feature on and "0" to turn it off. open is kept so that a
        // failure can restore the opposite value.
        final boolean open = ((CompoundButton) v).isChecked();
        showProgress(true);
        getApi().setFreePayStatus(LoginChecker.getUserCode(), open ? "1" : "0")
                .compose(RxSchedulers.<ApiResponse<Boolean>>observableIO2Main(this))
                .subscribe(new ApiCallback<Boolean>(this) {
                    @Override
                    public void onSuccess(ApiResponse<Boolean> response) {
                        showToast("设置成功");
                        // The event carries the flag the server returned, not open. Through
                        // onEvent the switch ends at the server's value, and a null result counts
                        // as off.
                        EventBus.getDefault().post(new FreePayEvent(Boolean.TRUE.equals(response.getData())));
                    }

                    @Override
                    public void onFailure(Throwable error, String message) {
                        // Puts the switch back to the state it had before the tap.
                        showToast(message);
                        ((CompoundButton) findViewById(R.id.switch_little_pay)).setChecked(!open);
                    }
                });
    }

    /**
     * Its presence makes BaseActivity register this screen on the EventBus. MAIN delivery allows
     * the view change, and setChecked does not fire the click listener, so no new request is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FreePayEvent freePay) {
        ((CompoundButton) findViewById(R.id.switch_little_pay)).setChecked(freePay.isData());
    }
}
