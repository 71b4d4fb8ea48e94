/*
 * Lists the plates passed in as a JSON array under the "extra_data" intent extra, one ticket row
 * per plate showing its card balance, and collects those plates into a comma-separated string.
 * getTicket sends that string with the logged-in user's id to the API and hands the reply to a
 * GetTicketObserver, so it sends whatever onCreate built, or an empty string when there were no
 * plates.
 */
package com.elsavel.whtc.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import com.elsavel.whtc.model.OpmActivityUserPlateResp
import com.cysatix.whtc.R

import kotlinx.android.synthetic.main.activity_parking_coupon_get.*

import support.app.base.listeners.GetTicketObserver
import support.app.base.listeners.TicketGetClickListener
import com.elsavel.whtc.util.LoginChecker
import com.elsavel.whtc.view.ClickBinder
import com.elsavel.whtc.utils.JsonUtils
import support.rxkit.core.transform.RxSchedulers

class ParkingCouponGetActivity : BaseActivity() {
    /**
     * Comma-separated plates: plates A and B give "A,B," in the loop and "A,B" after the trim.
     * Stays empty when parseArray returns null or an empty list.
     */
    var plateList = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_parking_coupon_get
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initStatusBar(1)
        initWindow()

        ClickBinder.clicks(
            TicketGetClickListener(this), btn_go
        )

        val data = JsonUtils.parseArray(intent.getStringExtra("extra_data"), OpmActivityUserPlateResp::class.java)

        data?.let {
            if (data.size > 0) {
                // Old rows are cleared only when there is at least one plate. The trailing-comma
                // trim below is reached only then too, so it never runs on an empty string.
                ticket_container.removeAllViews()

                for (item in data) {
                    val view = LayoutInflater.from(this).inflate(R.layout.item_ticket_get, null)
                    val title = view.findViewById<TextView>(R.id.ticket_message)
                    val money = view.findViewById<TextView>(R.id.ticket_price)

                    money.text = item.cardbalance

                    title.text = "仅限车牌" + item.plate + "使用"

                    ticket_container.addView(view)

                    plateList = StringBuilder(plateList).append(item.plate).append(",").toString()
                }

                // drop the trailing comma
                plateList = plateList.substring(0, plateList.length - 1)
            }
        }

    }

    fun getTicket() {
        getApi().getTicket(LoginChecker.getUserId(), plateList)
            .compose(RxSchedulers.observableIO2Main(this))
            .subscribe(GetTicketObserver(this, getSelfContext()))
    }
}
