/*
 * Flat string bean for one invoice application. It holds who applies (userCode, regionid), the
 * invoice kind and title, the company-only details, the mail address, the records covered and the
 * total. The bean does no validation, so a caller that leaves out a company field still sends the
 * request.
 */
package com.elsavel.whtc.model;

/**
 * Body of einvoice/apply. type 0 is a company invoice, which also carries the tax number, address,\nphone, bank and account; type 1 is a personal one. ids are the comma-joined record ids.
 */
public class EInvoiceApplyReq {

    public String userCode;
    public String type;
    public String title;
    public String taxnumber;
    public String address;
    public String phone;
    public String bank;
    public String bankcard;
    public String email;
    /**
     * ids is one string, not a list, so the caller joins the record ids itself. For example,
     * records 12 and 15 give "12,15".
     */
    public String ids;
    /**
     * price is text, and nothing here checks it against the records named in ids.
     */
    public String price;
    public String regionid;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaxnumber() {
        return taxnumber;
    }

    public void setTaxnumber(String taxnumber) {
        this.taxnumber = taxnumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }
}
