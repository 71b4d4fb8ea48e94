/*
 * Shows the parking coupon screen and hands clicks on its cancel and go buttons to a
 * CouponClickListener built on this activity. checkplate asks the API to check plates for the
 * logged-in user's id and delivers the reply, after the shared RxSchedulers transform, to a
 * CheckPlateObserver given this activity and its context.
 */
package com.elsavel.whtc.activities

import android.os.Bundle

import com.cysatix.whtc.R

import kotlinx.android.synthetic.main.activity_parking_coupon.*

import support.app.base.listeners.CheckPlateObserver
import support.app.base.listeners.CouponClickListener
import com.elsavel.whtc.util.LoginChecker
import support.app.base.parking.ParkingApi
import com.elsavel.whtc.view.ClickBinder
import support.rxkit.core.transform.RxSchedulers

class ParkingCouponActivity : BaseActivity() {
    lateinit var apiHelper: ParkingApi

    override fun getLayoutId(): Int {
        return R.layout.activity_parking_coupon
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initStatusBar(1)
        initWindow()

        ClickBinder.clicks(
            CouponClickListener(this), btn_cancel, btn_go
        )
    }

    fun checkplate() {
        getApi().checkplate(LoginChecker.getUserId())
            .compose(RxSchedulers.observableIO2Main(this))
            .subscribe(CheckPlateObserver(this, getSelfContext()))
    }
}
