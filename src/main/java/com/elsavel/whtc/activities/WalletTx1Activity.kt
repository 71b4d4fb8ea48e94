/*
 * Withdrawal request screen: the confirm button is bound through ClickBinder to
 * WithdrawClickAction, and the screen closes when a WithdrawSuccessEvent arrives.
 */
package com.elsavel.whtc.activities

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.cysatix.whtc.R

import common.app.core.callbacks.WithdrawClickAction
import common.app.core.events.WithdrawSuccessEvent
import com.elsavel.whtc.view.ClickBinder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletTx1Activity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_wallet_tx1

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initTitleBar("返回", "提现申请")

        ClickBinder.clicks(WithdrawClickAction(this), findViewById<View>(R.id.confirm) as Button)
    }

    /**
     * Delivered on the main thread. It only closes the screen and shows no message of its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WithdrawSuccessEvent) {
        finish()
    }
}
