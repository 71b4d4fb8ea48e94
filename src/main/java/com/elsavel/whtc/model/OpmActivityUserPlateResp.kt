package com.elsavel.whtc.model

/**
 * 活动用户车牌信息
 */
data class OpmActivityUserPlateResp(
    /** 车牌号码 */
    var plate: String = "",

    /** 卡余额 */
    var cardbalance: String = "",

    /** 总支付金额 */
    var alreadypay: Int = 0,

    /** 欠费金额 */
    var arrearprice: Int = 0
)
