/*
 * Second step of adding a bank card. It takes the holder name, card number and default flag from
 * the intent, requests an SMS code, and submits the card once the user types the matching code.
 * sendSmsCode starts a one-second timer task that counts down on the UI thread and re-enables
 * tv_send at zero. In parallel, the API call stores the returned code in yzm. addBank checks the
 * phone, the typed code and yzm in that order, and only then sends an AddBankReq whose result goes
 * to AddBankCallback. onDestroy cancels the task and the shared Timer.
 */
package com.elsavel.whtc.activities

import android.os.Bundle
import android.text.TextUtils
import support.rxkit.core.transform.RxSchedulers
import com.elsavel.whtc.model.AddBankReq
import com.elsavel.whtc.net.ApiCallback
import com.elsavel.whtc.net.ApiResponse
import com.elsavel.whtc.util.LoginChecker
import com.elsavel.whtc.view.ClickBinder
import com.cysatix.whtc.R
import kotlinx.android.synthetic.main.activity_wallet_add_yhk2.*
import java.util.Timer
import java.util.TimerTask

class WalletAddYhk2Activity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_wallet_add_yhk2
    }

    /**
     * Filled from the "name", "cardNumber" and "type" extras in onCreate; isDefault carries the
     * "1"/"0" flag from the previous step.
     */
    private var cardHolder = ""
    private var cardNumber = ""
    private var isDefault = ""
    // code returned by the server, compared with the one the user types in
    private var yzm=""
    /**
     * Seconds left before tv_send can be used again; each send resets it to 60.
     */
    private var countdown:Int=120
    /**
     * One Timer serves the activity's whole life. Each send schedules a new task on it, and
     * onDestroy cancels it.
     */
    private val timer=Timer()
    private var task:TimerTask?=null

    private fun addBank() {
        val sms = ed_sms.text.toString().trim()
        val phone = ed_phone.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号")
        } else if (TextUtils.isEmpty(sms)) {
            showToast("请输入验证码")
        } else if (TextUtils.isEmpty(yzm)) {
            showToast("请先发送验证码")
        } else if (!TextUtils.equals(yzm, sms)) {
            showToast("验证码错误，请重试")
        } else {
            val req = AddBankReq()
            req.userid = LoginChecker.getUserId()
            req.banktype = "0"
            req.bankcard = cardNumber
            // bankphone comes from LoginChecker.getUserCode(), the value ed_phone is prefilled
            // with, not from the field's current text.
            req.bankphone = LoginChecker.getUserCode()
            req.memo = ""
            req.createuser = cardHolder
            req.isdefault = isDefault
            api.addBank(req).compose(RxSchedulers.observableIO2Main(this))
                .subscribe(AddBankCallback(this, selfContext))
        }
    }

    fun sendSmsCode(){
            task= object :TimerTask(){
                override fun run() {
                    this@WalletAddYhk2Activity.runOnUiThread(object :
                        Runnable {
                        override fun run() {

                            // With countdown at 60, ticks 1 to 60 show 60s down to 1s. Tick 61
                            // sees 0, restores the button and cancels the task. countdown still
                            // drops to -1 afterwards.
                            if (countdown <= 0) {
                                tv_send.setEnabled(true);
                                tv_send.setText("重新获取");
                                tv_send.setClickable(true);
                                task?.cancel();
                            } else {

                                tv_send.setText("" + countdown + "s后获取");
                                // Making the button unclickable during the countdown blocks repeat
                                // sends until it reaches zero.
                                tv_send.setClickable(false);
                            }

                            countdown--;
                        }
                    })

                }
            }
            countdown = 60;
            // A delay of 0 makes the first tick show the full 60s immediately.
            timer.schedule(task, 0, 1000);



        // The SMS request goes out at once, alongside the countdown, which runs whether or not the
        // request succeeds.
        api.bankSmsCode(LoginChecker.getUserCode(), "001001").compose(RxSchedulers.observableIO2Main(this)).subscribe(object : ApiCallback<String>(
            selfContext
        ) {
            override fun onSuccess(response: ApiResponse<String>?) {
                // Only a non-null response stores its data as the code to match. A failure leaves
                // yzm unchanged and shows the server message.
                if (response != null) {
                    yzm=response.data
                    showToast("验证码获取成功")

                }
            }

            override fun onFailure(error: Throwable?, message: String?) {
                showToast(message)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cardHolder = intent.getStringExtra("name")
        cardNumber = intent.getStringExtra("cardNumber")
        isDefault = intent.getStringExtra("type")


        ed_phone.text = LoginChecker.getUserCode()
        ClickBinder.clicks({ view ->
            when (view) {
                confirm -> addBank()
                tv_send -> sendSmsCode()
            }
        }, confirm, tv_send)
    }

    /**
     * Cancelling the task and timer stops pending ticks from touching views after the activity is
     * gone.
     */
    override fun onDestroy() {
        task?.cancel()
        timer.cancel()
        super.onDestroy()
    }
}
