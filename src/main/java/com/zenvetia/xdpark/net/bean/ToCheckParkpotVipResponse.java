/*
 * Holds the result of a parkpot vip check: trade number and time, request id, status, reason, rule
 * channel, last vip time, a validity flag and a fee. Its fields use camelCase names rather than
 * the snake_case of the beans beside it, and the accessors follow those names directly. Every
 * value except vipFee is a String kept as given.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class ToCheckParkpotVipResponse implements Serializable {

    private String outTradeNo;
    private String requestId;
    /**
     * status and isValid are separate Strings, and nothing here keeps them consistent with each
     * other.
     */
    private String status;
    private String reason;
    /**
     * An int, so a fee that was never set reads 0, the same as a real fee of 0.
     */
    private int vipFee;
    private String outTradeTime;
    private String ruleChannel;
    private String lastVipTime;
    private String isValid;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getVipFee() {
        return vipFee;
    }

    public void setVipFee(int vipFee) {
        this.vipFee = vipFee;
    }

    public String getOutTradeTime() {
        return outTradeTime;
    }

    public void setOutTradeTime(String outTradeTime) {
        this.outTradeTime = outTradeTime;
    }

    public String getRuleChannel() {
        return ruleChannel;
    }

    public void setRuleChannel(String ruleChannel) {
        this.ruleChannel = ruleChannel;
    }

    public String getLastVipTime() {
        return lastVipTime;
    }

    public void setLastVipTime(String lastVipTime) {
        this.lastVipTime = lastVipTime;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }
}
