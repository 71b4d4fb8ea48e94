/*
 * Holds wallet identifiers and balances as ints plus a wallet name, each read and written through
 * plain accessors with no checks or arithmetic. The class does not derive optunitbalance from
 * optunitbalance_self and optunitbalance_give; each is stored exactly as set.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * @描述 获取钱包信息
 */

public class GetWalletResponse implements Serializable {

    private int accountid; //accountid 收费系统id
    /**
     * Balances are ints, so they carry no fractional part, and this class stores whatever integer
     * it is given.
     */
    private int sysbalance; //sysbalance 收费系统余额
    /**
     * is_optunitwallet is an int flag, 0 or 1 per its note; since 0 is also the default, a
     * response that never sets it reads as 0.
     */
    private int is_optunitwallet; //is_optunitwallet 是否是运营商钱包  0-否 1-是
    private int optunitbalance_self; //optunitbalance_self 可抵用余额   运营商钱包
    private int optunitbalance_give; //optunitbalance_give 用户赠送的云币  运营商钱包
    private int optunitbalance; //optunitbalance 运营商钱包余额
    private String walletname; //walletname 运营商钱包名称

    public int getOptunitbalance_self() {
        return optunitbalance_self;
    }

    public void setOptunitbalance_self(int optunitbalance_self) {
        this.optunitbalance_self = optunitbalance_self;
    }

    public int getOptunitbalance_give() {
        return optunitbalance_give;
    }

    public void setOptunitbalance_give(int optunitbalance_give) {
        this.optunitbalance_give = optunitbalance_give;
    }

    public int getAccountid() {
        return accountid;
    }

    public void setAccountid(int accountid) {
        this.accountid = accountid;
    }

    public int getSysbalance() {
        return sysbalance;
    }

    public void setSysbalance(int sysbalance) {
        this.sysbalance = sysbalance;
    }

    public int getIs_optunitwallet() {
        return is_optunitwallet;
    }

    public void setIs_optunitwallet(int is_optunitwallet) {
        this.is_optunitwallet = is_optunitwallet;
    }

    public int getOptunitbalance() {
        return optunitbalance;
    }

    public void setOptunitbalance(int optunitbalance) {
        this.optunitbalance = optunitbalance;
    }

    public String getWalletname() {
        return walletname;
    }

    public void setWalletname(String walletname) {
        this.walletname = walletname;
    }

}
