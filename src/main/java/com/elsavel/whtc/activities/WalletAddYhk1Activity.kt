/*
 * First screen for a bank card, in one of two modes. With type 1 and a BankListModel in the
 * intent, it shows that card read-only and lets only the default switch change. Otherwise it
 * collects the holder name and card number for a new card. The confirm button runs next(), which
 * checks that both fields are non-empty, then either updates the default flag or sends the card
 * number for verification, with results going to UpdateBankCallback or VerifyBankCallback. Any
 * BaseEvent posted on the bus closes the screen.
 */
package com.elsavel.whtc.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import support.rxkit.core.transform.RxSchedulers
import com.elsavel.whtc.event.BaseEvent
import com.elsavel.whtc.model.BankListModel
import com.elsavel.whtc.model.VerifyBankReq
import com.elsavel.whtc.util.LoginChecker
import com.elsavel.whtc.view.ClickBinder
import com.cysatix.whtc.R
import kotlinx.android.synthetic.main.activity_wallet_add_yhk1.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletAddYhk1Activity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_wallet_add_yhk1
    }

    /**
     * Screen mode from the "type" extra. A value of 1 means card details; any other value,
     * including the default 2, means adding a card.
     */
    private var type: Int = 2
    private var bankListModel: BankListModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        type = intent.getIntExtra("type", 2)

        bankListModel = intent.getSerializableExtra("data") as? BankListModel


            setupTitleBar("返回", if(type==1) "银行卡详情" else "新增银行卡")
        // Detail mode needs both type 1 and a model. Type 1 without data falls back to the
        // add-card labels and an unchecked switch.
        if (type == 1 && bankListModel != null) {
            confirm.text = "确定"
            switch_mr.isChecked = bankListModel?.isdefault == 1
            ed_name.setText(bankListModel?.createuser)
            ed_card_num.setText(bankListModel?.bankcard)
            // TYPE_NULL keeps the soft keyboard from editing name and card number, since detail
            // mode sends only the default flag.
            ed_name.inputType=EditorInfo.TYPE_NULL
            ed_card_num.inputType=EditorInfo.TYPE_NULL
        } else {
            confirm.text = "下一步"
            switch_mr.isChecked = false
        }


        ClickBinder.clicks({ next() }, confirm)
        switch_mr.setOnCheckedChangeListener(SwitchCheckedListener())
    }

    private fun next() {
        val name = ed_name.text.toString().trim()
        val cardNumber = ed_card_num.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            showToast("请输入持卡人姓名")
        } else if (TextUtils.isEmpty(cardNumber)) {
            showToast("请输入银行卡号")
        } else {
            // type alone picks the update path, so if bankListModel is null, the userbankid passed
            // is null.
            if (type == 1) {
                // existing card: only the default flag can be changed
                api.updateBank(LoginChecker.getUserId(), bankListModel?.userbankid, if (switch_mr.isChecked) "1" else "0")
                    .compose(RxSchedulers.observableIO2Main(this))
                    .subscribe(UpdateBankCallback(this, selfContext))
            } else {
                // The default flag is encoded as "1" or "0" and handed to the callback along with
                // name and card number; it is not part of the verify request.
                val isDefault = if (switch_mr.isChecked) "1" else "0"
                val req = VerifyBankReq()
                req.userId = LoginChecker.getUserId()
                req.bankCardNumber = cardNumber
                api.verifyBank(req).compose(RxSchedulers.observableIO2Main(this))
                    .subscribe(VerifyBankCallback(this, name, cardNumber, isDefault, selfContext))
            }
        }
    }

    /**
     * Finishes on any BaseEvent; the event's content is not checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BaseEvent) {
        finish()
    }


    companion object {

    }
}
