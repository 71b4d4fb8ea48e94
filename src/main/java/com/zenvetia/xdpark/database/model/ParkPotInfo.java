/*
 * Holds one parking lot's display and booking data on top of the identity and distance kept by
 * BaseParkPotInfo. It is a plain Serializable bean with a getter and setter per field and no
 * checks across fields. Its only logic is compareTo, which orders lots by the inherited distance,
 * so a natural-order sort runs nearest first, while a shared parkpotid short-circuits to equal.
 * Several accessors are named differently from the fields they expose, so a search by field name
 * and a search by accessor name land in different places. The nested ProvidedService type pairs a
 * service text with a count.
 */
package com.zenvetia.xdpark.database.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Sort order depends only on the inherited parkpotid and distance, so none of the fields declared
 * in this class ever changes where a lot lands in a sorted list.
 */
public class ParkPotInfo extends BaseParkPotInfo implements Serializable, Comparable<ParkPotInfo> {
    /**
     * The show flag is a String, like most is_ fields below, unlike is_tuijian (boolean) and
     * is_baidu and is_manage (int), so each flag needs its own kind of comparison in calling code.
     */
    private String ad_title, is_show_ad;

    /**
     * Ratings and price have no range checks, and an unset value stays 0 or 0.0, which callers
     * cannot tell apart from a real zero.
     */
    private double overallRating;
    private int facilityRating;
    private double price;
    /**
     * Exposed as the bean property showSwitchPark through isShowSwitchPark and setShowSwitchPark.
     * It is a separate boolean from the switchPark text below and is never derived from it.
     */
    private boolean isShowSwitchPark;
    private String provided_service;//提供的服务，逗号分隔
    /**
     * The only field here with an explicit initializer; false is also the default a boolean field
     * gets, so for a newly constructed object the initializer makes no difference.
     */
    private boolean is_tuijian = false;
    /**
     * is_baidu is an int flag, unlike most is_ fields, so an unset value reads 0 rather than null.
     */
    private int rate_hour, free_time, hour_fee, is_baidu;
    /**
     * The charge counts are held as Strings, unlike the int fast, slow and parking counts, so
     * numeric use needs parsing, which throws on null or non-digit text.
     */
    private String parkpot_classify, charge_totalcount, parkpot_classify_name, can_vip;
    private String groupid, groupname, poi_name, type, use_type, is_charge;
    private String charge_freecount, parkpotname_ev, plate_no, plate_type, revastion_time;
    /**
     * Each free/total pair is set independently, and nothing here keeps a free count at or below
     * its total; free_parklot_count and total_parklot_count are reached as getFreecount and
     * getTotalparklotcount.
     */
    private int fast_free, fast_total, slow_free, slow_total, free_parklot_count, total_parklot_count;
    /**
     * freeShareNum and totalShareNum are text rather than the int counts above, and the three
     * *ParkTime strings are stored exactly as given with no format checked.
     */
    private String is_share, is_reserve, freeShareNum, totalShareNum, workParkTime, holidayParkTime;
    private String weekendParkTime, is_check_repay;
    private int is_manage;

    private String switchPark;// 车位在线标示
    private String poiType;// 车位类型
    private String telephone;
    private String is_aggreement;//协议停车场
    private String allowcreditleave;//先离场后付费
    private String charge_rule, chargeparkpot_type, LABEL_TEXT, hospital_reserve_notice, is_hospital_reserve;

    public String getCharge_rule() {
        return charge_rule;
    }

    public void setCharge_rule(String charge_rule) {
        this.charge_rule = charge_rule;
    }

    public String getChargeparkpot_type() {
        return chargeparkpot_type;
    }

    public void setChargeparkpot_type(String chargeparkpot_type) {
        this.chargeparkpot_type = chargeparkpot_type;
    }

    public int getRate_hour() {
        return rate_hour;
    }

    public void setRate_hour(int rate_hour) {
        this.rate_hour = rate_hour;
    }

    public String getFreeShareNum() {
        return freeShareNum;
    }

    public void setFreeShareNum(String freeShareNum) {
        this.freeShareNum = freeShareNum;
    }

    public String getTotalShareNum() {
        return totalShareNum;
    }

    public void setTotalShareNum(String totalShareNum) {
        this.totalShareNum = totalShareNum;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public String getIs_reserve() {
        return is_reserve;
    }

    public void setIs_reserve(String is_reserve) {
        this.is_reserve = is_reserve;
    }

    public int getFree_time() {
        return free_time;
    }

    public void setFree_time(int free_time) {
        this.free_time = free_time;
    }

    /**
     * Returns hour_fee, not rate_hour; they are two separate fields with separate accessors, and
     * neither is computed from the other.
     */
    public int getHour_rate() {
        return hour_fee;
    }

    public void setHour_rate(int hour_fee) {
        this.hour_fee = hour_fee;
    }

    public String getProvided_service() {
        return provided_service;
    }

    public void setProvided_service(String provided_service) {
        this.provided_service = provided_service;
    }

    public boolean isIs_tuijian() {
        return is_tuijian;
    }

    public void setIs_tuijian(boolean is_tuijian) {
        this.is_tuijian = is_tuijian;
    }

    public int getIs_baidu() {
        return is_baidu;
    }

    public void setIs_baidu(int is_baidu) {
        this.is_baidu = is_baidu;
    }

    /**
     * Exposes free_parklot_count under the name Freecount. fast_free and slow_free are kept
     * separately and are never summed into it.
     */
    public int getFreecount() {
        return free_parklot_count;
    }

    public void setFreecount(int free_parklot_count) {
        this.free_parklot_count = free_parklot_count;
    }

    /**
     * Returns parkpot_classify; its companion parkpot_classify_name is read through
     * getParkpotclassifyname, and the two are set independently.
     */
    public String getParkpotclassify() {
        return parkpot_classify;
    }

    public void setParkpotclassify(String parkpot_classify) {
        this.parkpot_classify = parkpot_classify;
    }

    public int getTotalparklotcount() {
        return total_parklot_count;
    }

    public void setTotalparklotcount(int total_parklot_count) {
        this.total_parklot_count = total_parklot_count;
    }

    public int getIs_manage() {
        return is_manage;
    }

    public void setIs_manage(int is_manage) {
        this.is_manage = is_manage;
    }

    public String getWorkParkTime() {
        return workParkTime;
    }

    public void setWorkParkTime(String workParkTime) {
        this.workParkTime = workParkTime;
    }

    public String getHolidayParkTime() {
        return holidayParkTime;
    }

    public void setHolidayParkTime(String holidayParkTime) {
        this.holidayParkTime = holidayParkTime;
    }

    public String getWeekendParkTime() {
        return weekendParkTime;
    }

    public void setWeekendParkTime(String weekendParkTime) {
        this.weekendParkTime = weekendParkTime;
    }

    /**
     * Reads the field spelled is_aggreement while the accessor pair uses is_agreement, so the
     * field name and the property name differ.
     */
    public String getIs_agreement() {
        return is_aggreement;
    }

    public void setIs_agreement(String is_aggreement) {
        this.is_aggreement = is_aggreement;
    }

    public String getAllowcreditleave() {
        return allowcreditleave;
    }

    public void setAllowcreditleave(String allowcreditleave) {
        this.allowcreditleave = allowcreditleave;
    }

    public String getIs_check_repay() {
        return is_check_repay;
    }

    public void setIs_check_repay(String is_check_repay) {
        this.is_check_repay = is_check_repay;
    }

    public String getLABEL_TEXT() {
        return LABEL_TEXT;
    }

    public void setLABEL_TEXT(String LABEL_TEXT) {
        this.LABEL_TEXT = LABEL_TEXT;
    }

    public String getParkpot_tag() {
        return parkpot_tag;
    }

    public void setParkpot_tag(String parkpot_tag) {
        this.parkpot_tag = parkpot_tag;
    }

    /**
     * Declared after its accessors, which Java allows, since a field's position in the class body
     * does not limit access from methods.
     */
    private String parkpot_tag;

    /**
     * Natural order for sorting lots: the same parkpotid always compares equal whatever the
     * distances, and otherwise the inherited getDistance values decide. Example: this lot at 120
     * and o at 300 gives -1, so Collections.sort puts this lot first; at 300 against 120 it gives
     * 1.
     */
    @Override
    public int compareTo(@NonNull ParkPotInfo o) {
        // equals is called on this object's id, so that id must be non-null or a
        // NullPointerException is thrown; a null id on o just fails the test and falls through to
        // the distance comparison.
        if (getParkpotid().equals(o.getParkpotid())) {
            return 0;
        } else {
            // Returns 1 when this lot is strictly farther and -1 when strictly nearer. Equal
            // distances give 0.
            if (this.getDistance() > o.getDistance()) return 1;
            else if (this.getDistance() < o.getDistance()) return -1;
            else return 0;
        }
    }

    public String getCharge_totalcount() {
        return charge_totalcount;
    }

    public void setCharge_totalcount(String charge_totalcount) {
        this.charge_totalcount = charge_totalcount;
    }

    public String getParkpotclassifyname() {
        return parkpot_classify_name;
    }

    public void setParkpotclassifyname(String parkpot_classify_name) {
        this.parkpot_classify_name = parkpot_classify_name;
    }

    public String getCan_vip() {
        return can_vip;
    }

    public void setCan_vip(String can_vip) {
        this.can_vip = can_vip;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getPoi_name() {
        return poi_name;
    }

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUse_type() {
        return use_type;
    }

    public void setUse_type(String use_type) {
        this.use_type = use_type;
    }

    public String getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(String is_charge) {
        this.is_charge = is_charge;
    }

    public String getCharge_freecount() {
        return charge_freecount;
    }

    public void setCharge_freecount(String charge_freecount) {
        this.charge_freecount = charge_freecount;
    }

    public String getParkpotname_ev() {
        return parkpotname_ev;
    }

    public void setParkpotname_ev(String parkpotname_ev) {
        this.parkpotname_ev = parkpotname_ev;
    }

    public int getFast_free() {
        return fast_free;
    }

    public void setFast_free(int fast_free) {
        this.fast_free = fast_free;
    }

    public int getFast_total() {
        return fast_total;
    }

    public void setFast_total(int fast_total) {
        this.fast_total = fast_total;
    }

    public int getSlow_free() {
        return slow_free;
    }

    public void setSlow_free(int slow_free) {
        this.slow_free = slow_free;
    }

    public int getSlow_total() {
        return slow_total;
    }

    public void setSlow_total(int slow_total) {
        this.slow_total = slow_total;
    }

    /**
     * Plate fields are also kept on PlateNoInfo and VehicleInfo, and no code here keeps those
     * copies in step.
     */
    public String getPlate_no() {
        return plate_no;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public String getPlate_type() {
        return plate_type;
    }

    public void setPlate_type(String plate_type) {
        this.plate_type = plate_type;
    }

    /**
     * Stored as text; no time format is parsed or checked in this class.
     */
    public String getRevastion_time() {
        return revastion_time;
    }

    public void setRevastion_time(String revastion_time) {
        this.revastion_time = revastion_time;
    }

    public double getOverallRating() {
        return overallRating;
    }

    public void setOverallRating(double overallRating) {
        this.overallRating = overallRating;
    }

    public int getFacilityRating() {
        return facilityRating;
    }

    public void setFacilityRating(int facilityRating) {
        this.facilityRating = facilityRating;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getIs_show_ad() {
        return is_show_ad;
    }

    public void setIs_show_ad(String is_show_ad) {
        this.is_show_ad = is_show_ad;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public boolean isShowSwitchPark() {
        return isShowSwitchPark;
    }

    public void setShowSwitchPark(boolean showSwitchPark) {
        isShowSwitchPark = showSwitchPark;
    }

    public String getPoiType() {
        return poiType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public String getSwitchPark() {
        return switchPark;
    }

    public void setSwitchPark(String switchPark) {
        this.switchPark = switchPark;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * The reserve flag and its notice are stored independently, so a notice can be set while the
     * flag is null or the reverse.
     */
    public String getIs_hospital_reserve() {
        return is_hospital_reserve;
    }

    public void setIs_hospital_reserve(String is_hospital_reserve) {
        this.is_hospital_reserve = is_hospital_reserve;
    }

    public String getHospital_reserve_notice() {
        return hospital_reserve_notice;
    }

    public void setHospital_reserve_notice(String hospital_reserve_notice) {
        this.hospital_reserve_notice = hospital_reserve_notice;
    }

    /**
     * An inner, not static, class: each instance holds a hidden reference to an enclosing
     * ParkPotInfo, so it must be created as outer.new ProvidedService(), and serializing it also
     * writes that enclosing object.
     */
    public class ProvidedService implements Serializable {
        /**
         * Unlike the comma-separated provided_service on the outer class, this holds a text and an
         * int count side by side; nothing here links the two.
         */
        private String provided_service;
        private int service_count;

        public int getService_count() {
            return service_count;
        }

        public void setService_count(int service_count) {
            this.service_count = service_count;
        }

        public String getProvided_service() {
            return provided_service;
        }

        public void setProvided_service(String provided_service) {
            this.provided_service = provided_service;
        }
    }
}
