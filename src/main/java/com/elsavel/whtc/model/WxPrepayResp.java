package com.elsavel.whtc.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The WeChat pay request the server prepares for a top-up, field for field what PayReq needs.
 */
public class WxPrepayResp {

    public String appid;
    public String partnerid;
    public String prepayid;
    @JSONField(name = "package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
