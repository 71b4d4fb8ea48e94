package com.elsavel.whtc.model;

/**
 * Body of bank/verify: the card number the user typed, for the user it will belong to.
 */
public class VerifyBankReq {

    public String userId;
    public String bankCardNumber;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }
}
