/*
 * Holds one Alipay order as text fields named after the keys of the order string, so a JSON reader
 * can fill them by name. Each field is public and also has a getter/setter pair. The underscored
 * names such as out_trade_no and _input_charset keep the wire keys as they are, so renaming a
 * field changes which key it binds to.
 */
package com.elsavel.whtc.model;

/**
 * The Alipay order the server prepares for a top-up: the fields of the order string and its\nserver-made signature.
 */
public class AliPrepayResp {

    public String out_trade_no;
    public String partner;
    public String seller_id;
    public String subject;
    public String body;
    /**
     * The amount is kept as text, not a number, so it reaches the order string exactly as the
     * server formatted it.
     */
    public String total_fee;
    public String notify_url;
    public String service;
    public String payment_type;
    public String _input_charset;
    public String it_b_pay;
    public String show_url;
    /**
     * The server computed the signature over the other fields. Changing any of them on the client
     * after parsing means they no longer match it.
     */
    public String sign;
    public String sign_type;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    /**
     * The accessor keeps the leading underscore so that its property name matches the field and
     * the _input_charset key.
     */
    public String get_input_charset() {
        return _input_charset;
    }

    public void set_input_charset(String _input_charset) {
        this._input_charset = _input_charset;
    }

    public String getIt_b_pay() {
        return it_b_pay;
    }

    public void setIt_b_pay(String it_b_pay) {
        this.it_b_pay = it_b_pay;
    }

    public String getShow_url() {
        return show_url;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }
}
