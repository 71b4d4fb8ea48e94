/*
 * Describes one monthly-card type offered at a parkpot: kind, id, external id, name, duration,
 * price, description, an audit flag and an over-limit indicator. Every accessor is a plain field
 * read or write with no checks or conversions.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * 车场上月租信息
 */
public class ParkPotMonthlyInfo implements Serializable {
    private String viptype_kind;//月卡类型
    private String viptypeid;//月卡类型id
    private String viptype_name;//月卡名称
    private String out_viptypeid;//外部月卡id
    /**
     * days and vipfee are ints that read 0 until set; no per-day price or other derived figure is
     * computed here.
     */
    private int days;//价格时间
    private int vipfee;//价格
    /**
     * An int flag, unlike String flags such as is_audit, so it is compared as a number.
     */
    private int is_over_maxcount;//超出最大数量限制
    private String description; //月卡描述
    public int getDays() {
        return days;
    }

    /**
     * Kept as text and reached only through getIs_audit and setIs_audit.
     */
    private String is_audit;

    public void setDays(int days) {
        this.days = days;
    }

    public int getVipfee() {
        return vipfee;
    }

    public void setVipfee(int vipfee) {
        this.vipfee = vipfee;
    }

    public String getViptype_name() {
        return viptype_name;
    }

    public void setViptype_name(String viptype_name) {
        this.viptype_name = viptype_name;
    }

    public String getViptypeid() {
        return viptypeid;
    }

    public void setViptypeid(String viptypeid) {
        this.viptypeid = viptypeid;
    }

    public String getIs_audit() {
        return is_audit;
    }

    public void setIs_audit(String is_audit) {
        this.is_audit = is_audit;
    }

    public String getViptype_kind() {
        return viptype_kind;
    }

    public void setViptype_kind(String viptype_kind) {
        this.viptype_kind = viptype_kind;
    }

    public String getOut_viptypeid() {
        return out_viptypeid;
    }

    public void setOut_viptypeid(String out_viptypeid) {
        this.out_viptypeid = out_viptypeid;
    }

    public int getIs_over_maxcount() {
        return is_over_maxcount;
    }

    public void setIs_over_maxcount(int is_over_maxcount) {
        this.is_over_maxcount = is_over_maxcount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
