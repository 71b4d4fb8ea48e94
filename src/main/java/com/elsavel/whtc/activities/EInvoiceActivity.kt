/*
 * Lists electronic invoice pickup addresses and links to applying and to application history.
 * onCreate sets a right title button, requests the address list with the code "001001" and
 * subscribes AddressListObserver with the activity, then wires the apply link.
 * convertAddressModels turns network address models into display models, and showAddresses
 * inflates one row per model into a given container.
 */
package com.elsavel.whtc.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.elsavel.whtc.R.id
import com.elsavel.whtc.model.EInvoiceAddressModel
import com.elsavel.whtc.model.EinvoiceNetWorkAddressModel
import com.cysatix.whtc.R

import support.rxkit.core.transform.RxSchedulers
import shared.app.core.listeners.AddressListObserver
import shared.app.core.listeners.GotoApplyClickListener
import shared.app.core.listeners.ApplyHistoryClickListener

class EInvoiceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setRightButton("历史申领", true, ApplyHistoryClickListener(this))
        // The request starts during onCreate, and its outcome goes to AddressListObserver through
        // the activity-bound compose step.
        api.getAddressList("001001")
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(AddressListObserver(this, this))
        findViewById<View>(id.tv_goto_apply).setOnClickListener(GotoApplyClickListener(this))
    }

    override fun getLayoutId() = R.layout.e_invoice_activity

    /**
     * A null or empty list returns early and leaves any existing rows in place; otherwise the
     * container is cleared and rebuilt. Null entries are skipped, and with a null container the
     * rows are inflated but never attached.
     */
    fun showAddresses(addresses: List<EInvoiceAddressModel?>?, container: LinearLayout?) {
        if (addresses != null && addresses.isNotEmpty()) {
            container?.removeAllViews()
            for (addr in addresses) {
                if (addr != null) {
                    // Inflating with a null parent means the root layout parameters from the
                    // template's XML are not applied; the container's defaults are used when the
                    // row is added.
                    val item = LayoutInflater.from(applicationContext).inflate(R.layout.e_invoice_address_temp, null, false)
                    val square = item.findViewById(R.id.square) as TextView
                    val squareName = item.findViewById(R.id.square_name) as TextView
                    val address = item.findViewById(R.id.address) as TextView
                    val phone = item.findViewById(R.id.phone) as TextView
                    // A null field leaves that TextView with the template's own text rather than
                    // blanking it.
                    if (addr.square != null) {
                        square.text = addr.square
                    }
                    if (addr.square_name != null) {
                        squareName.text = addr.square_name
                    }
                    if (addr.address != null) {
                        address.text = addr.address
                    }
                    if (addr.phone != null) {
                        phone.text = addr.phone
                    }
                    container?.addView(item)
                }
            }
        }
    }

    /**
     * Maps cantonname to square, networkname to square_name, address to address and contactnumber
     * to phone. A null list gives an empty result, and null entries are dropped, so [a, null, b]
     * yields two models.
     */
    fun convertAddressModels(models: List<EinvoiceNetWorkAddressModel?>?): ArrayList<EInvoiceAddressModel> {
        val results = ArrayList<EInvoiceAddressModel>()
        if (null != models) {
            for (m in models) {
                if (m != null) {
                    val addr = EInvoiceAddressModel()
                    addr.square = m.cantonname
                    addr.square_name = m.networkname
                    addr.address = m.address
                    addr.phone = m.contactnumber
                    results.add(addr)
                }
            }
        }
        return results
    }
}
