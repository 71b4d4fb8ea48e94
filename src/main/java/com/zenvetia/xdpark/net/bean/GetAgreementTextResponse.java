/*
 * Holds four agreement texts, one per payment channel, each a String with a plain getter and
 * setter and no checks.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetAgreementTextResponse implements Serializable {
    /**
     * Each text is returned exactly as stored. A channel that was never set reads as null, so
     * check it before showing it.
     */
    private String ysf_agreement_text;//银行代扣协议内容
    private String wx_agreement_text;//微信代扣协议内容
    private String zfb_agreement_text;//支付宝代扣协议内容
    /**
     * The accessor names keep the field's underscores, e.g. getJhsh_agreement_text reads
     * jhsh_agreement_text.
     */
    private String jhsh_agreement_text;//聚合收银台扣费服务协议内容

    public String getYsf_agreement_text() {
        return ysf_agreement_text;
    }

    public void setYsf_agreement_text(String ysf_agreement_text) {
        this.ysf_agreement_text = ysf_agreement_text;
    }

    public String getWx_agreement_text() {
        return wx_agreement_text;
    }

    public void setWx_agreement_text(String wx_agreement_text) {
        this.wx_agreement_text = wx_agreement_text;
    }

    public String getZfb_agreement_text() {
        return zfb_agreement_text;
    }

    public void setZfb_agreement_text(String zfb_agreement_text) {
        this.zfb_agreement_text = zfb_agreement_text;
    }

    public String getJhsh_agreement_text() {
        return jhsh_agreement_text;
    }

    public void setJhsh_agreement_text(String jhsh_agreement_text) {
        this.jhsh_agreement_text = jhsh_agreement_text;
    }
}
