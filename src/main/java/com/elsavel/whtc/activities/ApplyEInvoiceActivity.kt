/*
 * Collects an electronic invoice application. It reads invoice ids and a total price from the
 * launching Intent, shows the price, and lets the user pick a company invoice (type 0) or a
 * personal one (type 1) with two radio buttons. onCreate registers the activity as the
 * checked-change listener before it checks the company button, so that first check runs
 * onCheckedChanged and the company fields start out visible. Layout changes and submission are
 * handed to listener objects that receive the activity itself.
 */
package com.elsavel.whtc.activities

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.elsavel.whtc.R.id
import com.cysatix.whtc.R

import shared.app.core.listeners.ApplyEInvoiceLayoutListener
import shared.app.core.listeners.ApplyEInvoiceSubmitListener

class ApplyEInvoiceActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    /**
     * Invoice kind: 0 for company and 1 for personal. It is written only in onCheckedChanged and
     * starts at 0, which matches the company button checked in onCreate.
     */
    private var type = 0
    /**
     * Stays empty when the Intent has no TAG extra.
     */
    private var einvoiceIds = ""
    /**
     * Stays empty when the Intent has no TAG_PRICE extra, so the price label then shows only the
     * unit suffix.
     */
    private var totalPrice = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = this.intent
        if (intent != null) {
            // Callers must put their extras under the companion's TAG and TAG_PRICE keys, or the
            // defaults above remain.
            if (intent.hasExtra(TAG)) {
                einvoiceIds = intent.getStringExtra(TAG)
            }
            if (intent.hasExtra(TAG_PRICE)) {
                totalPrice = intent.getStringExtra(TAG_PRICE)
            }
        }

        setTitleBar("返回", "发票申领")
        (findViewById<View>(id.radio_company) as RadioButton).setOnCheckedChangeListener(this)
        (findViewById<View>(id.radio_person) as RadioButton).setOnCheckedChangeListener(this)
        (findViewById<View>(id.radio_company) as RadioButton).isChecked = true
        (findViewById<View>(id.tv_price) as TextView).text = "${totalPrice}元"
        (findViewById<View>(id.root_container) as LinearLayout).viewTreeObserver.addOnGlobalLayoutListener(ApplyEInvoiceLayoutListener(this))
        findViewById<View>(id.submit).setOnClickListener(ApplyEInvoiceSubmitListener(this))
    }

    override fun getLayoutId() = R.layout.apply_einvoce_activity

    /**
     * Both radio buttons route here, and only events with isChecked true change anything, so the
     * unchecked event from the other button is ignored. For example, tapping the person button
     * sets type to 1 and hides all five containers (GONE, so they take no space). Checking company
     * again sets type to 0 and shows them.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A null buttonView gives a null id, which matches neither branch, so nothing happens.
        val curResId = buttonView?.id
        // company invoices show the extra company fields, personal ones hide them
        if (curResId == (findViewById<View>(id.radio_company) as RadioButton).id) {
            if (isChecked) {
                type = 0
                (findViewById<View>(id.user_number_contaienr) as LinearLayout).visibility = View.VISIBLE
                (findViewById<View>(id.user_address_contaienr) as LinearLayout).visibility = View.VISIBLE
                (findViewById<View>(id.user_phone_contaienr) as LinearLayout).visibility = View.VISIBLE
                (findViewById<View>(id.user_bank_contaienr) as LinearLayout).visibility = View.VISIBLE
                (findViewById<View>(id.user_bankcard_contaienr) as LinearLayout).visibility = View.VISIBLE
            }
        } else if (curResId == (findViewById<View>(id.radio_person) as RadioButton).id) {
            if (isChecked) {
                type = 1
                (findViewById<View>(id.user_number_contaienr) as LinearLayout).visibility = View.GONE
                (findViewById<View>(id.user_address_contaienr) as LinearLayout).visibility = View.GONE
                (findViewById<View>(id.user_phone_contaienr) as LinearLayout).visibility = View.GONE
                (findViewById<View>(id.user_bank_contaienr) as LinearLayout).visibility = View.GONE
                (findViewById<View>(id.user_bankcard_contaienr) as LinearLayout).visibility = View.GONE
            }
        }
    }

    /**
     * Both keys are declared var, so any code can reassign them; senders and this activity must
     * then agree on the same value.
     */
    companion object {
        var TAG = "ApplyEInvoiceActivity.TAG"
        var TAG_PRICE = "ApplyEInvoiceActivity.TAG_PRICE"
    }
}
