/*
 * Holds the data for one parking lot as a mutable bean: its id, name, address, coordinates in
 * several forms, fees, free and total space counts, charging-point counts, ratings and many flags.
 * All of it is set and read through plain accessors with no validation. The only logic is
 * compareTo, which orders lots by distance and lots at the same distance by parkpotid, so an
 * ascending sort puts the nearest lot first. The class is Serializable, so a whole
 * instance can go through standard Java serialization, and a nested ProvidedService pairs a
 * service string with a count.
 */
package com.zenvetia.xdpark.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * No field is transient, so default Java serialization writes every field below, and renaming or
 * retyping any of them changes the serialized form.
 */
public class SchoolPark implements Serializable,Comparable<SchoolPark>{
    /**
     * compareTo orders lots at the same distance by this id, and it must be non-null on the
     * receiving object there because compareTo is called on it. It is public, so callers can
     * assign it without going through setParkpotid.
     */
    public String parkpotid;            //string 停车场编号
    public String parkpot_name ;        //string 停车场名称
    public String parkpot_type ;        //停车场类型
    public String address ;             //string 停车场地址
    public String description ;         //string 停车场描述
    public String create_time ;         //创建时间
    /**
     * The baidu coordinates are kept as strings, while longitude, latitude, gcj_lo and gcj_la are
     * doubles. No method here converts between these forms, so each setter changes only its own
     * field.
     */
    public String baidu_lo;
    public String baidu_la;
    /**
     * compareTo reads distance, not distance_local; distance_local is just stored and returned
     * by its own accessors.
     */
    public int distance;
    public int distance_local;

    /**
     * hour_fee is reached through two accessor pairs, getHour_rate/setHour_rate and
     * getHour_fee/setHour_fee, so a write through either pair shows up in both.
     */
    private int hour_fee;//按小时首小时费率
    /**
     * Flags here are stored exactly as given. is_baidu and is_manage are ints, while is_share,
     * is_charge, can_vip, allowcreditleave and others are strings. Nothing in this class parses or
     * compares them, so their meaning lies entirely with whoever sets and reads them.
     */
    private int is_baidu;//是否为百度数据
    /**
     * free_parklot_count is shared by getFreecount/setFreecount and
     * getFree_parklot_count/setFree_parklot_count. Nothing checks that it stays within 0 and
     * total_parklot_count.
     */
    private int free_parklot_count;//int 空闲车位数
    /**
     * total_parklot_count is shared by getTotalparklotcount/setTotalparklotcount and
     * getTotal_parklot_count/setTotal_parklot_count.
     */
    private int total_parklot_count;//int 总车位数
    /**
     * parkpot_classify is shared by getParkpotclassify/setParkpotclassify and
     * getParkpot_classify/setParkpot_classify.
     */
    private String parkpot_classify;//string 停车场代码分类
    private String use_type;
    /**
     * parkpot_classify_name is shared by getParkpotclassifyname/setParkpotclassifyname and
     * getParkpot_classify_name/setParkpot_classify_name.
     */
    private String parkpot_classify_name;
    private String parkpot_tag;
    private int is_manage;

    private String workParkTime;//工作日的停车时长
    private String holidayParkTime;//节假日停车时长

    private String weekendParkTime;//周末停车时长
    /**
     * is_aggreement is shared by getIs_agreement/setIs_agreement and
     * getIs_aggreement/setIs_aggreement, so both spellings read and write the same value.
     */
    private String is_aggreement;//是否协议车
    private String allowcreditleave;//是否允许赊账
    private String is_check_repay ;

    private  int rate_hour;//按小时逾期超时费率
    /**
     * These public doubles start at 0.0, so a coordinate that was never set reads the same as a
     * real 0.0.
     */
    public double longitude;
    public double latitude;
    public double gcj_lo;
    public double gcj_la;
    private String groupname;
    private String groupid;
    private String can_vip;
    private String charge_freecount;
    private String is_charge;
    private String parkpotname_ev;
    private String plate_no;
    private String plate_type;
    private String revastion_time;
    /**
     * overallRating is a double while facilityRating is an int, and neither is range-checked.
     */
    private double overallRating;
    private int facilityRating;
    private double price;

    public String getCharge_rule() {
        return charge_rule;
    }

    public void setCharge_rule(String charge_rule) {
        this.charge_rule = charge_rule;
    }

    /**
     * charge_rule is declared after its accessors, which makes no difference in Java; it is a
     * plain string with no parsing here.
     */
    private String charge_rule;
    private String totalShareNum;
    private String freeShareNum;
    private String is_share;
    private String is_show_ad;
    private String ad_title;
    private String charge_totalcount;
    private String chargeparkpot_type;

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

    private String provided_service;
    /**
     * is_tuijian starts false, and only setIs_tuijian changes it.
     */
    private boolean is_tuijian = false;
    private int free_time;//停车的免费时长
    private String switchPark;

    private String poi_name;
    private String type;

    private String LABEL_TEXT;

    public int getFree_time() {
        return free_time;
    }

    public void setFree_time(int free_time) {
        this.free_time = free_time;
    }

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

    public int getFreecount() {
        return free_parklot_count;
    }

    public void setFreecount(int free_parklot_count) {
        this.free_parklot_count = free_parklot_count;
    }

    public String getParkpotclassify() {
        return parkpot_classify;
    }

    public void setParkpotclassify(String parkpot_classify) {
        this.parkpot_classify = parkpot_classify;
    }

    public String getParkpot_tag() {
        return parkpot_tag;
    }

    public void setParkpot_tag(String parkpot_tag) {
        this.parkpot_tag = parkpot_tag;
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

    /**
     * Orders by distance, and lots at the same distance by id, so it returns 0 only for the same
     * id at the same distance. For example, this at 300 and o at 500 gives -1, and
     * o.compareTo(this) gives 1, so an ascending sort puts the 300 lot first. At the same
     * distance an o whose id is null comes first.
     */
    @Override
    public int compareTo(@NonNull SchoolPark o) {
        if (getDistance() != o.getDistance())
            return getDistance() > o.getDistance() ? 1 : -1;
        else if (o.getParkpotid() == null)
            return 1;
        else
            return getParkpotid().compareTo(o.getParkpotid());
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
    /**
     * The fast and slow free and total counts default to 0. They are independent ints with no
     * check that the free count stays at or below the total.
     */
    private int fast_free;
    private int fast_total;
    private int slow_free;
    private int slow_total;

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

    /**
     * isShowSwitchPark is a boolean kept apart from the String switchPark, so setting one never
     * changes the other.
     */
    private boolean isShowSwitchPark;

    public boolean isShowSwitchPark() {
        return isShowSwitchPark;
    }

    public void setShowSwitchPark(boolean showSwitchPark) {
        isShowSwitchPark = showSwitchPark;
    }

    private String poiType;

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
    private String telephone;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getParkpotid() {
        return parkpotid;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public String getParkpot_name() {
        return parkpot_name;
    }

    public void setParkpot_name(String parkpot_name) {
        this.parkpot_name = parkpot_name;
    }

    public String getParkpot_type() {
        return parkpot_type;
    }

    public void setParkpot_type(String parkpot_type) {
        this.parkpot_type = parkpot_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBaidu_lo() {
        return baidu_lo;
    }

    public void setBaidu_lo(String baidu_lo) {
        this.baidu_lo = baidu_lo;
    }

    public String getBaidu_la() {
        return baidu_la;
    }

    public void setBaidu_la(String baidu_la) {
        this.baidu_la = baidu_la;
    }

    public double getGcj_lo() {
        return gcj_lo;
    }

    public void setGcj_lo(double gcj_lo) {
        this.gcj_lo = gcj_lo;
    }

    public double getGcj_la() {
        return gcj_la;
    }

    public void setGcj_la(double gcj_la) {
        this.gcj_la = gcj_la;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * compareTo reads this value. Changing distance on an element already held in a sorted
     * collection does not reorder it; the collection has to be sorted again.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * distance_local plays no part in compareTo, so setting it never affects sort order.
     */
    public int getDistance_local() {
        return distance_local;
    }

    public void setDistance_local(int distance_local) {
        this.distance_local = distance_local;
    }

    public String getParkpot_classify() {
        return parkpot_classify;
    }

    public void setParkpot_classify(String parkpot_classify) {
        this.parkpot_classify = parkpot_classify;
    }

    public String getParkpot_classify_name() {
        return parkpot_classify_name;
    }

    public void setParkpot_classify_name(String parkpot_classify_name) {
        this.parkpot_classify_name = parkpot_classify_name;
    }

    public int getTotal_parklot_count() {
        return total_parklot_count;
    }

    public void setTotal_parklot_count(int total_parklot_count) {
        this.total_parklot_count = total_parklot_count;
    }

    public int getFree_parklot_count() {
        return free_parklot_count;
    }

    public void setFree_parklot_count(int free_parklot_count) {
        this.free_parklot_count = free_parklot_count;
    }

    /**
     * getHour_fee and getHour_rate return the same field.
     */
    public int getHour_fee() {
        return hour_fee;
    }

    public void setHour_fee(int hour_fee) {
        this.hour_fee = hour_fee;
    }

    /**
     * getIs_aggreement and getIs_agreement return the same field.
     */
    public String getIs_aggreement() {
        return is_aggreement;
    }

    public void setIs_aggreement(String is_aggreement) {
        this.is_aggreement = is_aggreement;
    }

    /**
     * Being a non-static inner class, each instance is tied to an enclosing SchoolPark and must be
     * created through one (park.new ProvidedService()). Serializing it also writes that enclosing
     * park. Its provided_service field is separate from the outer class's provided_service string.
     */
    public class ProvidedService implements Serializable {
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
