package com.elsavel.whtc.model

/**
 * 停车券
 */
data class CouponResp(
    /** 卡余额 */
    var cardbalance: String = "",

    /** 券类型名称 */
    var cardcouponsname: String = "",

    /** 卡券Id */
    var cardcouponsrelid: String = "",

    /** 卡券类型 */
    var cardcouponstype: Int = 0,

    /** 城市名称 */
    var cityname: String = "",

    /** 过期时间 */
    var expiretime: String = "",

    /** 供应商 */
    var firmname: String = "",

    /** 车牌号码 */
    var plate: String = "",

    /** 是否有效 */
    var isvalid: Int = 0
)
