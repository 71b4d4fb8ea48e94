/*
 * Lets the user top up an account balance. It shows the balance passed in, fills the amount field
 * from preset buttons, and on confirm sends a CzPrepayReq for the channel checked in the radio
 * group through api, with a subscriber for each channel. A finished payment comes back either as
 * an activity result carrying pay_result or as a PayEvent on EventBus. A success on either path
 * posts PaySuccessEvent and closes the screen. The yl channel also needs bankList to hold at least
 * one entry, and onCreate requests that list.
 */
package com.elsavel.whtc.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.elsavel.whtc.model.BankListModel
import com.elsavel.whtc.model.CzPrepayReq
import com.elsavel.whtc.widgets.NullMenuEditText
import com.cysatix.whtc.R

import support.rxkit.core.transform.RxSchedulers
import common.app.core.callbacks.AliPrepaySubscriber
import common.app.core.callbacks.BankListSubscriber
import common.app.core.callbacks.BankPrepaySubscriber
import common.app.core.callbacks.ConfirmClickAction
import common.app.core.callbacks.MoneyTextWatcher
import common.app.core.callbacks.WxPrepaySubscriber
import common.app.core.events.PayEvent
import common.app.core.events.PaySuccessEvent
import com.elsavel.whtc.util.LoginChecker
import com.elsavel.whtc.view.ClickBinder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

class WalletCzActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId() = R.layout.acitivity_wallet_cz
    /**
     * Only the yl branch of confirm reads this. A null list counts the same as an empty one, so
     * that channel sends nothing until the list holds at least one entry.
     */
    var bankList: List<BankListModel>? = null

    /**
     * Empty input is rejected before any parsing. A value that doesn't parse as a number, such
     * as a lone ".", or that parses to zero is rejected too.
     */
    fun confirm() {
        val money = (findViewById<View>(R.id.money) as NullMenuEditText).text.toString().trim()
        if (TextUtils.isEmpty(money)) {
            showToast("请输入金额")
        } else if ((money.toFloatOrNull() ?: 0f) == 0f) {
            showToast("请输入有效金额")
        } else {
            val radioGroup = findViewById<View>(R.id.raido_group) as RadioGroup
            // If no radio button is checked, or another id is checked, the empty else runs:
            // nothing is sent and no progress is shown.
            when (radioGroup.checkedRadioButtonId) {
                R.id.radio_ali -> {
                    showProgress(true)
                    val req = CzPrepayReq()
                    req.setUserCode(LoginChecker.getUserCode())
                    // The ali channel sends the amount text exactly as typed. The other two
                    // channels convert it to hundredths.
                    req.setTotalFee(money)
                    // Each channel sends its own isAgree value, "0", "1" or "2", along with the
                    // same region id.
                    req.setIsAgree("0")
                    req.setRegionid("001001")
                    api
                        .prepayAli(req)
                        .compose(RxSchedulers.observableIO2Main(this))
                        .subscribe(AliPrepaySubscriber(this))
                }
                R.id.radio_wx -> {
                    showProgress(true)
                    val req = CzPrepayReq()
                    req.setUserCode(LoginChecker.getUserCode())
                    // 金额以分为单位
                    req.setTotalFee(BigDecimal(money.toDouble().toString()).movePointRight(2).toInt().toString())
                    req.setIsAgree("1")
                    req.setRegionid("001001")
                    api
                        .prepayWx(req)
                        .compose(RxSchedulers.observableIO2Main(this))
                        .subscribe(WxPrepaySubscriber(this))
                }
                R.id.radio_yl -> {
                    // This check comes before showProgress, so a refused request leaves no
                    // progress showing.
                    if ((bankList?.size ?: 0) == 0) {
                        showToast("请先绑定银行卡")
                    } else {
                        showProgress(true)
                        val req = CzPrepayReq()
                        req.setUserCode(LoginChecker.getUserCode())
                        // 金额以分为单位
                        req.setTotalFee(BigDecimal(money.toDouble().toString()).movePointRight(2).toInt().toString())
                        req.setIsAgree("2")
                        req.setRegionid("001001")
                        api
                            .prepayBank(req)
                            .compose(RxSchedulers.observableIO2Main(this))
                            .subscribe(BankPrepaySubscriber(this))
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Joins the arguments into key="value" pairs separated by &, in the fixed order below, and
     * wraps each value in double quotes without escaping. Values must therefore not contain quotes
     * or &. For example, PARTNER "p1" and SELLER "s1" start the string as
     * partner="p1"&seller_id="s1".
     */
    fun getOrderInfo(
        subject: String, body: String, price: String, orderId: String, service: String,
        put_charset: String, PARTNER: String, SELLER: String, notify_url: String, it_b_pay: String, show_url: String, payment_type: String
    ): String {
        var orderInfo = "partner=" + "\"" + PARTNER + "\""

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\""

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderId + "\""

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\""

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\""

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\""

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notify_url + "\""

        // 服务接口名称
        orderInfo += "&service=" + "\"" + service + "\""

        // 支付类型
        orderInfo += "&payment_type=" + "\"" + payment_type + "\""

        // 参数编码
        orderInfo += "&_input_charset=" + "\"" + put_charset + "\""

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=" + "\"" + it_b_pay + "\""

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&show_url=" + "\"" + show_url + "\""

        return orderInfo
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no Intent is ignored.
        if (data == null) {
            return
        }
        val bundle = data.extras
        // The extras and pay_result are unwrapped with !!, so a data Intent missing either one
        // throws here.
        val result = bundle!!.getString("pay_result")
        // Matching ignores case. Only success closes the screen, and any value other than success,
        // fail or cancel shows nothing.
        if (result!!.equals("success", ignoreCase = true)) {
            showToast("支付成功！")
            EventBus.getDefault().post(PaySuccessEvent())
            finish()

        } else if (result.equals("fail", ignoreCase = true)) {
            showToast("支付失败！")

        } else if (result.equals("cancel", ignoreCase = true)) {
            showToast("用户取消了支付！")

        }
    }

    override fun onClick(v: View?) {
        // Compares the clicked view by identity against the four preset views, which are looked up
        // again on each click. Any other view is ignored.
        if (v == findViewById<View>(R.id.money_50)
            || v == findViewById<View>(R.id.money_100)
            || v == findViewById<View>(R.id.money_200)
            || v == findViewById<View>(R.id.money_500)
        ) {
            val text = (v as TextView).text.toString()
            val editText = findViewById<View>(R.id.money) as NullMenuEditText
            val m = editText.text.toString()
            // Dropping the label's last character gives the number, so a label "50X" yields "50".
            // If the field already holds that value, returning here skips a setText that would
            // fire MoneyTextWatcher again and move the cursor.
            if (TextUtils.equals(m, text.substring(0, text.length - 1))) {
                return
            }
            (findViewById<View>(R.id.money) as EditText).setText(text.substring(0, text.length - 1))
            (findViewById<View>(R.id.money) as NullMenuEditText)
                .setSelection((findViewById<View>(R.id.money) as NullMenuEditText).length())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initTitleBar("返回", "账户充值")
        val bundle = intent.extras
        // The caller passes the balance under extra_data. It shows as "0.0" when the intent has no
        // extras or no such key.
        val money = bundle?.getString("extra_data", "0.0") ?: "0.0"

        val tv = findViewById<View>(R.id.wallet_current_money_num) as TextView
        tv.text = money

        (findViewById<View>(R.id.money) as NullMenuEditText).requestFocus()
        // The confirm button is bound through ClickBinder to ConfirmClickAction, not through
        // onClick.
        ClickBinder.clicks(ConfirmClickAction(this), findViewById<View>(R.id.confirm) as Button)

        (findViewById<View>(R.id.money_50) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.money_100) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.money_200) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.money_500) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.money) as NullMenuEditText)
            .addTextChangedListener(MoneyTextWatcher(this))

        // Requests the bank list that the yl channel depends on; BankListSubscriber handles the
        // reply.
        api
            .getBankList(LoginChecker.getUserId())
            .compose(RxSchedulers.observableIO2Main(this))
            .subscribe(BankListSubscriber(this, selfContext))
    }

    /**
     * Second success path: a PayEvent delivered on the main thread ends the screen the same way a
     * success result does in onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayEvent) {
        showToast("支付成功！")
        EventBus.getDefault().post(PaySuccessEvent())
        finish()
    }
}
