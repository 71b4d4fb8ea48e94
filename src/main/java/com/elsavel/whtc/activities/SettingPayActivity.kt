/*
 * Sets a payment password. The phone field is prefilled with the logged-in user's code, and
 * confirm validates both password fields before sending them to the API. The send button starts a
 * countdown driven by Handler messages that rewrites its text each second. onDestroy drops any
 * pending message.
 */
package com.elsavel.whtc.activities

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.cysatix.whtc.R

import kotlinx.android.synthetic.main.setting_pay.*

import com.elsavel.whtc.util.LoginChecker
import com.elsavel.whtc.net.ApiCallback
import com.elsavel.whtc.net.ApiResponse
import support.app.base.utils.ToastUtils
import support.rxkit.core.transform.RxSchedulers

/**
 * 设置支付密码
 */
class SettingPayActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.setting_pay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitle("返回", "设置支付密码")

        ed_phone.setText(LoginChecker.getUserCode())

        confirm.setOnClickListener(this)
        tv_send.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm -> {
                // Checks stop at the first failure: blank password, blank confirmation, mismatch,
                // then length. For example, "12345" typed twice passes the first three checks and
                // is rejected only by the six-character rule.
                if (ed_password.text.toString().isBlank()) {
                    ToastUtils.showToast("密码不能为空")
                    return
                }
                if (ed_re_password.text.toString().isBlank()) {
                    ToastUtils.showToast("确认密码不能为空")
                    return
                }
                if (ed_password.text.toString() != ed_re_password.text.toString()) {
                    ToastUtils.showToast("两次输入支付密码不同，请重新输入")
                    return
                }


                if (ed_password.text.toString().length != 6 || ed_re_password.text.toString().length != 6) {
                    ToastUtils.showToast("请输入6位数的密码")
                    return
                }

                // Both fields now hold the same six characters, so sending the confirmation text
                // equals sending the password. On success the screen closes, and on failure the
                // returned message is shown.
                getApi().getPayPassWord(
                        ed_phone.text.toString(),
                        ed_re_password.text.toString()
                )
                        .compose(RxSchedulers.observableIO2Main(this))
                        .subscribe(object : ApiCallback<String>(this) {
                            override fun onFailure(throwable: Throwable?, msg: String?) {
                                ToastUtils.showToast(msg)
                            }

                            override fun onSuccess(result: ApiResponse<String>?) {
                                ToastUtils.showToast("修改成功")
                                finish()
                            }
                        })
            }
            R.id.tv_send -> {
                // The counter is 60 only while no countdown runs, so taps during a countdown are
                // ignored. The first tick is sent with no delay.
                if (countdownSeconds == 60) {
                    countdownHandler.removeMessages(mywhat)
                    countdownHandler.sendEmptyMessageDelayed(mywhat, 0)
                }
            }
        }
    }

    /**
     * 验证码倒计时提示
     */
    private var mywhat = 0
    private var countdownSeconds = 60
    /**
     * Each tick lowers the count and clears queued ticks. From 60 the text shows 59s down to 1s,
     * one second apart. At 0 the original text and colour return and the count resets to 60, so a
     * new tap works.
     */
    private val countdownHandler = Handler(Handler.Callback { msg ->
        if (msg.what == mywhat) {
            countdownSeconds--
            msg.target.removeMessages(mywhat)

            if (countdownSeconds > 0) {
                tv_send.setTextColor(Color.parseColor("#C6C9CB"))
                tv_send.text = StringBuilder("重新获取验证码").append(countdownSeconds).append('s').toString()
                msg.target.sendEmptyMessageDelayed(mywhat, 1000)
            } else {
                tv_send.setTextColor(Color.parseColor("#468EFF"))
                tv_send.text = "获取验证码"
                countdownSeconds = 60
            }
        }

        false
    })


    override fun onDestroy() {
        super.onDestroy()
        countdownHandler.removeMessages(mywhat)
    }
}
