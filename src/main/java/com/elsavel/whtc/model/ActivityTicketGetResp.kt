package com.elsavel.whtc.model

/**
 * 兑换欠费券券信息
 */
data class ActivityTicketGetResp(
    /** 车牌号码 */
    var plate: String = "",

    /** 卡余额 */
    var cardbalance: String = "",

    /** 总支付金额 */
    var alreadypay: Int = 0,

    /** 欠费金额 */
    var arrearprice: Int = 0
)
