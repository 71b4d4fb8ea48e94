/*
 * Sets a new payment password using an SMS code instead of the old one. The code button starts a
 * countdown of about a minute on the main thread; while it runs, further taps are ignored. Confirm
 * checks the three fields locally in a fixed order, then sends the user code, the SMS code and the
 * new password to resetPayPassWord. On success the screen closes.
 */
package com.elsavel.whtc.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;
import com.elsavel.whtc.util.LoginChecker;
import com.cysatix.whtc.R;

import support.rxkit.core.transform.RxSchedulers;

/**
 * 忘记支付密码: an SMS code sent to the user's phone replaces the old password when setting a
 * new one. The checks and their messages are those of 设置支付密码; the server checks the code.
 */
public class ForgetPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound to the main looper, so tick can update the button text directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Seconds left before another code may be asked for; 0 when none is running. */
    private int countdown;

    /**
     * Decrements before it checks. After sendCode sets 60, the first run shows 59s, and each run
     * reposts itself a second later. The run that reaches 0 restores the button instead of
     * reposting, so the lock lasts about 59 seconds.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            TextView send = findViewById(R.id.tv_send);
            countdown--;
            if (countdown > 0) {
                send.setTextColor(Color.parseColor("#C6C9CB"));
                send.setText("重新获取验证码" + countdown + "s");
                handler.postDelayed(this, 1000);
            } else {
                send.setTextColor(Color.parseColor("#468EFF"));
                send.setText("获取验证码");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.forget_pay_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("返回", "忘记支付密码");
        ((TextView) findViewById(R.id.ed_phone)).setText(LoginChecker.getUserCode());
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending tick so it cannot run against a destroyed screen.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            // Taps are ignored while the countdown runs; countdown reaches 0 only through tick.
            if (countdown == 0) {
                sendCode();
            }
        } else if (v.getId() == R.id.confirm) {
            reset();
        }
    }

    private void sendCode() {
        // The countdown starts before the request and is not stopped on failure, so a failed send
        // still locks the button.
        countdown = 60;
        handler.post(tick);
        getApi().payPassWordSmsCode(LoginChecker.getUserCode(), "001001")
                .compose(RxSchedulers.<ApiResponse<String>>observableIO2Main(this))
                .subscribe(new ApiCallback<String>(this) {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        showToast("验证码获取成功");
                    }

                    @Override
                    public void onFailure(Throwable error, String message) {
                        showToast(message);
                    }
                });
    }

    private void reset() {
        String sms = text(R.id.ed_sms);
        String password = text(R.id.ed_password);
        String again = text(R.id.ed_re_password);
        // Only the first failing check is reported. For example, "12345" typed twice passes the
        // emptiness and equality checks and stops at the length check.
        if (TextUtils.isEmpty(sms)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
        } else if (TextUtils.isEmpty(again)) {
            showToast("确认密码不能为空");
        } else if (!password.equals(again)) {
            showToast("两次输入支付密码不同，请重新输入");
        } else if (password.length() != 6) {
            showToast("请输入6位数的密码");
        } else {
            showProgress(true);
            getApi().resetPayPassWord(LoginChecker.getUserCode(), sms, password)
                    .compose(RxSchedulers.<ApiResponse<String>>observableIO2Main(this))
                    .subscribe(new ApiCallback<String>(this) {
                        @Override
                        public void onSuccess(ApiResponse<String> response) {
                            showToast("修改成功");
                            finish();
                        }

                        @Override
                        public void onFailure(Throwable error, String message) {
                            showToast(message);
                        }
                    });
        }
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }
}
