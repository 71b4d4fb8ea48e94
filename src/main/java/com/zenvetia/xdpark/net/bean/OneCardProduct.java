/*
 * Describes one card product: its rule, fee type, parking-slot counts and pricing content. Every
 * accessor stores and returns its field as given except the content pair. Its setter stores raw
 * JSON text, while its getter turns that text into a list of PriceBean through JsonUtil and a Gson
 * TypeToken, so the two sides of that property have different types.
 */
package com.zenvetia.xdpark.net.bean;

import com.google.gson.reflect.TypeToken;
import com.zenvetia.lib_common.utils.JsonUtil;

import java.io.Serializable;
import java.util.List;

public class OneCardProduct implements Serializable {
    private String is_dayparking;
    private String open_time_json;
    private int ruleid;
    private String rule_name;
    private String rule_detail;
    private String fee_type;
    private int canvip_days_card;
    /**
     * Kept only as the raw JSON string; no parsed form is cached on the bean.
     */
    private String content;
    private String parkpotid;
    /**
     * vip_parklot_count and vip_remain_count are independent ints; nothing here ties the remaining
     * count to the total.
     */
    private int vip_parklot_count;
    private int vip_remain_count;
    private String plate_type_multi;
    public String getIs_dayparking() {
        return is_dayparking;
    }
    public void setIs_dayparking(String is_dayparking) {
        this.is_dayparking = is_dayparking;
    }
    public String getOpen_time_json() {
        return open_time_json;
    }
    public void setOpen_time_json(String open_time_json) {
        this.open_time_json = open_time_json;
    }

    public int getRuleid() {
        return ruleid;
    }

    public void setRuleid(int ruleid) {
        this.ruleid = ruleid;
    }

    public String getRule_name() {
        return rule_name;
    }

    public void setRule_name(String rule_name) {
        this.rule_name = rule_name;
    }

    public String getRule_detail() {
        return rule_detail;
    }

    public void setRule_detail(String rule_detail) {
        this.rule_detail = rule_detail;
    }

    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public int getCanvip_days_card() {
        return canvip_days_card;
    }

    public void setCanvip_days_card(int canvip_days_card) {
        this.canvip_days_card = canvip_days_card;
    }

    /**
     * Parses the stored text again on each call, so each read costs a parse, and changes to a
     * returned list are never written back to content. The anonymous TypeToken subclass keeps the
     * generic type List<PriceBean> available at runtime for the parse.
     */
    public List<PriceBean> getContent() {
        return JsonUtil.json2Any(content, new TypeToken<List<PriceBean>>(){}.getType());
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParkpotid() {
        return parkpotid;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public int getVip_parklot_count() {
        return vip_parklot_count;
    }

    public void setVip_parklot_count(int vip_parklot_count) {
        this.vip_parklot_count = vip_parklot_count;
    }

    public int getVip_remain_count() {
        return vip_remain_count;
    }

    public void setVip_remain_count(int vip_remain_count) {
        this.vip_remain_count = vip_remain_count;
    }

    public String getPlate_type_multi() {
        return plate_type_multi;
    }

    public void setPlate_type_multi(String plate_type_multi) {
        this.plate_type_multi = plate_type_multi;
    }
}
