package com.elsavel.whtc.model

/**
 * 活动信息
 */
data class OpmActivityResp(
    /** 活动ID */
    var activityid: String = "",

    /** 活动名称 */
    var activityname: String = "",

    /** 活动状态 */
    var status: Int = 0,

    /** 活动开始时间 */
    var starttime: String = "",

    /** 活动结束时间 */
    var endtime: String = ""
)
