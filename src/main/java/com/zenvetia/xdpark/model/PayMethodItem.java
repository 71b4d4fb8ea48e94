/*
 * Serializable option for one payment method: its mode, display names and description, balances
 * and amounts as ints, and a flag for whether it is the selected choice.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class PayMethodItem implements Serializable {

    private String paymode;
    private String payname;
    private String walletname;
    private String pay_describe;
    /**
     * Balance fields are primitive ints, so a missing balance reads as 0 and cannot be told apart
     * from an empty one.
     */
    private int sys_balance;

    /**
     * Payment and discounted payment are kept as separate ints; nothing here derives one from the
     * other.
     */
    private int payment;
    private int payment_discount;
    private int optunitbalance;


    /**
     * Selection flag starts false; its getter isIs_selectpos makes the bean property name
     * is_selectpos, matching the setter.
     */
    private boolean is_selectpos;

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public boolean isIs_selectpos() {
        return is_selectpos;
    }

    public void setIs_selectpos(boolean is_selectpos) {
        this.is_selectpos = is_selectpos;
    }

    public String getPay_describe() {
        return pay_describe;
    }

    public void setPay_describe(String pay_describe) {
        this.pay_describe = pay_describe;
    }

    public int getSys_balance() {
        return sys_balance;
    }

    public void setSys_balance(int sys_balance) {
        this.sys_balance = sys_balance;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getPayment_discount() {
        return payment_discount;
    }

    public void setPayment_discount(int payment_discount) {
        this.payment_discount = payment_discount;
    }

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public String getWalletname() {
        return walletname;
    }

    public void setWalletname(String walletname) {
        this.walletname = walletname;
    }

    public int getOptunitbalance() {
        return optunitbalance;
    }

    public void setOptunitbalance(int optunitbalance) {
        this.optunitbalance = optunitbalance;
    }
}
