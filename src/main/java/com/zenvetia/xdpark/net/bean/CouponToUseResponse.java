/*
 * Holds one coupon-to-use result: the coupon's identity, its discount amount and type, several
 * counters, a valid-coupon total and a list of payment-mode descriptions. Every member is a plain
 * get/set pair over one private field with no checks. An unset int reads as 0, and an unset string
 * or list reads as null.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class CouponToUseResponse implements Serializable {
    /**
     * Because the amount is in fen, a value of 1250 stands for 12.50 yuan.
     */
    private int amount;//优惠券盈利面额，单位为分
    private int couponid;//优惠券id
    private String extid;
    private String uuid;//优惠券uuid
    private String discount_type;//优惠类型 vipcard-月卡；vipcard_onecard-一卡通月卡；charge-充电；couponid-通用优惠券；
    private int count_amount;
    private int count_second;
    private int count_time;
    private int total;//有效优惠卷数
    /**
     * Only getListmap and setListmap reach this field. The accessor names differ from the field
     * name, and it is the field name that Java serialization records.
     */
    private List<PayInfo> description_list;

    public List<PayInfo> getListmap() {
        return description_list;
    }

    public void setListmap(List<PayInfo> listmap) {
        this.description_list = listmap;
    }

    /**
     * getTotalcount and setTotalcount read and write the total field.
     */
    public int getTotalcount() {
        return total;
    }

    public void setTotalcount(int totalcount) {
        this.total = totalcount;
    }

    public int getCouponid() {
        return couponid;
    }

    public void setCouponid(int couponid) {
        this.couponid = couponid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * getDiscounttype returns a string code, so compare it with equals, e.g.
     * "vipcard".equals(getDiscounttype()), which is false for null.
     */
    public String getDiscounttype() {
        return discount_type;
    }

    public void setDiscounttype(String discounttype) {
        this.discount_type = discounttype;
    }

    public int getCount_amount() {
        return count_amount;
    }

    public void setCount_amount(int count_amount) {
        this.count_amount = count_amount;
    }

    public int getCount_second() {
        return count_second;
    }

    public int getCount_time() {
        return count_time;
    }

    public void setCount_time(int count_time) {
        this.count_time = count_time;
    }

    public void setCount_second(int count_second) {
        this.count_second = count_second;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getExtid() {
        return extid;
    }

    public void setExtid(String extid) {
        this.extid = extid;
    }

    /**
     * PayInfo is a non-static inner class, so each instance keeps a reference to its enclosing
     * CouponToUseResponse. It is built as outer.new PayInfo(mode, text), and serializing it also
     * serializes that outer object.
     */
    public class PayInfo implements Serializable {
        private String paymode;
        private String text;

        public String getPaymode() {
            return paymode;
        }

        public void setPaymode(String paymode) {
            this.paymode = paymode;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public PayInfo(String paymode, String text) {
            this.paymode = paymode;
            this.text = text;
        }
    }
}
