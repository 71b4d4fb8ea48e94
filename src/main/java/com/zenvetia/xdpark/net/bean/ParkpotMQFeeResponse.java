/*
 * Carries three int amounts, an out_trade number and time, and a result code, each with a plain
 * getter and setter and no checks.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class ParkpotMQFeeResponse implements Serializable {
    /**
     * The three amounts are independent; nothing here derives one from the others or fixes their
     * unit, and each reads 0 until set.
     */
    private int payment_total;
    private int pay_preferential;
    private int out_trade_totalfee;
    private String out_trade_no;
    private String out_trade_time;
    /**
     * Kept as text, so the code is compared as a string; it is null until set.
     */
    private String result_code;

    public int getPayment_total() {
        return payment_total;
    }

    public void setPayment_total(int payment_total) {
        this.payment_total = payment_total;
    }

    public int getPay_preferential() {
        return pay_preferential;
    }

    public void setPay_preferential(int pay_preferential) {
        this.pay_preferential = pay_preferential;
    }

    public int getOut_trade_totalfee() {
        return out_trade_totalfee;
    }

    public void setOut_trade_totalfee(int out_trade_totalfee) {
        this.out_trade_totalfee = out_trade_totalfee;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getOut_trade_time() {
        return out_trade_time;
    }

    public void setOut_trade_time(String out_trade_time) {
        this.out_trade_time = out_trade_time;
    }

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }
}
