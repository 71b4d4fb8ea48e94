/*
 * Shows the payment management menu, where each of four rows opens its own password or
 * small-payment screen. On creation it requests the password-free payment status for the logged-in
 * user's code and passes the result to a FreePayStatusObserver, given this activity twice and
 * false. The status icon is not set from that request here. It changes only in onEvent, when a
 * FreePayEvent arrives.
 */
package com.elsavel.whtc.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.cysatix.whtc.R

import kotlinx.android.synthetic.main.pay_manage_activity.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import support.app.base.events.FreePayEvent
import support.app.base.listeners.FreePayStatusObserver
import com.elsavel.whtc.util.LoginChecker
import support.rxkit.core.transform.RxSchedulers

class PayManageActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.pay_manage_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitle("返回", "支付管理")

        rl_set_password.setOnClickListener(this)
        rl_set_little_pay.setOnClickListener(this)
        rl_change_password.setOnClickListener(this)
        rl_forget_password.setOnClickListener(this)

        getApi().getFreePayStatus(LoginChecker.getUserCode())
            .compose(RxSchedulers.observableIO2Main(this))
            .subscribe(FreePayStatusObserver(this, this, false))

    }

    override fun onClick(v: View?) {
        // The id is read through a safe call, so a null view matches no branch and nothing starts.
        when (v?.id) {
            R.id.rl_set_password -> getSelfContext().startActivity(Intent(getSelfContext(), SettingPayActivity::class.java))
            R.id.rl_set_little_pay -> getSelfContext().startActivity(Intent(getSelfContext(), LittlePayActivity::class.java))
            R.id.rl_change_password -> getSelfContext().startActivity(Intent(getSelfContext(), ChangePayActivity::class.java))
            R.id.rl_forget_password -> getSelfContext().startActivity(Intent(getSelfContext(), ForgetPayActivity::class.java))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(freePay: FreePayEvent) {
        // EventBus runs this on the main thread, so the view may be touched here. isData true
        // shows the open image, and false shows the close image.
        if (freePay.isData) {
            ig_freepay_status.setImageDrawable(resources.getDrawable(R.drawable.open))
        } else {
            ig_freepay_status.setImageDrawable(resources.getDrawable(R.drawable.close))
        }
    }

}
