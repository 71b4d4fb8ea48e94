/*
 * Changes the user's payment password. On confirm it checks the original, new and confirmation
 * entries in that order, shows a toast and stops at the first failed check, and only then sends
 * the change request. The request carries the user code, the original password and the new
 * password, and its result goes to ChangePayObserver, which receives this activity twice.
 */
package com.elsavel.whtc.activities

import android.os.Bundle
import android.view.View

import com.elsavel.whtc.R.id
import com.elsavel.whtc.widgets.NullMenuEditText
import com.cysatix.whtc.R

import support.rxkit.core.transform.RxSchedulers
import com.elsavel.whtc.util.LoginChecker
import support.app.base.utils.ToastUtils

import shared.app.core.listeners.ChangePayObserver

class ChangePayActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBar("返回", "修改支付密码")
        findViewById<View>(id.confirm).setOnClickListener(this)
    }

    /**
     * Any click whose view id is not confirm falls through with no effect, and so does a null
     * view.
     */
    override fun onClick(v: View?) {
        val curResId = v?.id
        if (curResId == R.id.confirm) {
            // isBlank treats whitespace-only input as empty, so "   " is rejected with the same
            // toast.
            if ((findViewById<View>(id.ed_origin_password) as NullMenuEditText).text.toString().isBlank()) {
                ToastUtils.showToast("原始密码不能为空")
                return
            } else if ((findViewById<View>(id.ed_new_password) as NullMenuEditText).text.toString().isBlank()) {
                ToastUtils.showToast("新密码不能为空")
                return
            } else if ((findViewById<View>(id.ed_re_new_password) as NullMenuEditText).text.toString().isBlank()) {
                ToastUtils.showToast("确认密码不能为空")
                return
            } else if ((findViewById<View>(id.ed_re_new_password) as NullMenuEditText).text.toString().length == 6
                    && (findViewById<View>(id.ed_re_new_password) as NullMenuEditText).text.toString().length == 6) {
                // Reached only when the length condition holds. Here the new and confirmation
                // entries must be identical; for example "123456" against "123457" shows the
                // mismatch toast and returns before any request.
                if ((findViewById<View>(id.ed_new_password) as NullMenuEditText).text.toString() != (findViewById<View>(id.ed_re_new_password) as NullMenuEditText).text.toString()) {
                    ToastUtils.showToast("两次输入支付密码不同，请重新输入")
                    return
                }
            } else {
                // Any other length of the confirmation entry ends here; for example, 5 or 7
                // characters gets this toast.
                ToastUtils.showToast("请输入6位数的密码")
                return
            }
            // Runs only after every check has passed. The original and new passwords are read
            // again from the fields; the confirmation entry is not sent.
            api.changePayPassWord(LoginChecker.getUserCode(),
                    (findViewById<View>(id.ed_origin_password) as NullMenuEditText).text.toString(), (findViewById<View>(id.ed_new_password) as NullMenuEditText).text.toString())
                    .compose(RxSchedulers.observableIO2Main(this@ChangePayActivity))
                    .subscribe(ChangePayObserver(this@ChangePayActivity, this@ChangePayActivity))
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId() = R.layout.change_pay

}
