/*
 * Shows a user's coupons in two lists, one usable and one whose expiry time has passed. onCreate
 * requests the list and hides the expired container, which appears only after the look_gq_coupon
 * row is tapped. showCoupons splits a coupon list by expiry time and type. It hands each part to
 * addCouponViews, which inflates one row per coupon into the matching LinearLayout.
 */
package com.elsavel.whtc.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elsavel.whtc.model.CouponResp
import com.cysatix.whtc.R

import support.rxkit.core.transform.RxSchedulers
import common.app.core.callbacks.CouponListSubscriber
import com.elsavel.whtc.util.LoginChecker
import lib.app.util.helper.ActivityUtil

class WalletKbActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_wallet_kb

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar("返回", "我的卡包")
        api
            .couponsList( LoginChecker.getUserId())
            .compose(RxSchedulers.observableIO2Main(this))
            .subscribe(CouponListSubscriber(this, selfContext))

        val couponContainer = findViewById<View>(R.id.gq_coupon_container) as LinearLayout
        couponContainer.visibility = View.GONE
        (findViewById<View>(R.id.look_gq_coupon) as RelativeLayout).setOnClickListener(
            object : View.OnClickListener{
            // Tapping the row hides gq_text and shows the container. Nothing hides them again, so
            // the expired list stays open once shown.
            override fun onClick(v: View) {
                val gqText = findViewById<View>(R.id.gq_text) as TextView
                gqText.visibility = View.GONE
                val gqContainer = findViewById<View>(R.id.gq_coupon_container) as LinearLayout
                gqContainer.visibility = View.VISIBLE
            }
        })
    }

    fun showCoupons(coupons: List<CouponResp>) {
        val gqList = ArrayList<CouponResp>()
        val yxList = ArrayList<CouponResp>()
        for (couponResp in coupons) {
            // expiretime is compared as epoch milliseconds against now. Type 3 never goes in
            // gqList, so a type 3 entry whose time has passed is still listed with the usable
            // ones.
            if (couponResp.expiretime.toLong() < System.currentTimeMillis() && couponResp.cardcouponstype != 3)
                gqList.add(couponResp)
            else
                yxList.add(couponResp)
        }
        (findViewById<View>(R.id.look_gq_coupon) as RelativeLayout).visibility = if (gqList.isEmpty()) View.GONE else View.VISIBLE

        addCouponViews(gqList, findViewById<View>(R.id.gq_coupon_container) as LinearLayout, true)
        addCouponViews(yxList, findViewById<View>(R.id.yx_coupon_container) as LinearLayout, false)
    }

    fun addCouponViews(coupons: List<CouponResp>,container :LinearLayout , gray: Boolean) {
        // An empty list returns before removeAllViews, so rows already in the container stay. A
        // non-empty list replaces them.
        if (coupons != null && coupons.size>0) {

            container.removeAllViews()
            for (coupon in coupons) {
                if (coupon == null)
                    continue
                // Type 3 entries use the item_ticket_get layout and ignore the gray flag, so they
                // look the same in either list.
                if(coupon.cardcouponstype == 3){
                    val view = LayoutInflater.from(this).inflate(R.layout.item_ticket_get, container, false)
                    val ticketMsg = view.findViewById<View>(R.id.ticket_message) as TextView
                    val ticketPrice = view.findViewById<View>(R.id.ticket_price) as TextView
                    val ticketTime = view.findViewById<View>(R.id.ticket_time) as TextView
                    ticketPrice.text = coupon.cardbalance.toString() + ""
                    ticketMsg.text = "仅限车牌" + coupon.plate + "使用"
                    val time = ActivityUtil.convertD(coupon.expiretime.toLong())
                    ticketTime.text = "有效期至：" + time
                    ticketTime.visibility = View.VISIBLE
                    container.addView(view)
                }else{
                    val view = LayoutInflater.from(selfContext).inflate(R.layout.item_coupon, container, false)

                    val containerLayout = view.findViewById<View>(R.id.container) as RelativeLayout
                    val use = view.findViewById<View>(R.id.use) as TextView
                    val category = view.findViewById<View>(R.id.content) as TextView
                    val time = view.findViewById<View>(R.id.time) as TextView
                    val price = view.findViewById<View>(R.id.price) as TextView
                    val dk = view.findViewById<View>(R.id.dikou) as TextView
                    containerLayout.setBackgroundResource(if (gray) R.drawable.bg_coupon_gray else R.drawable.bg_coupon_blue)
                    // The use label shows only when the balance is zero or less.
                    use.visibility = if (coupon.cardbalance.toFloat() <= 0) View.VISIBLE else View.GONE
                    val timeStr = ActivityUtil.convertD(coupon.expiretime.toLong())
                    time.text = "有效期至：" + timeStr
                    price.text =  coupon.cardbalance.toString() + ""
                    container.addView(view)
                }


            }
        }
    }
}
