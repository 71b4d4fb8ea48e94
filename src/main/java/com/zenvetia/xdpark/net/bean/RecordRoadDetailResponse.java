/*
 * Extends BaseDetailResponse with a road record's lot number, its park point name and a list of
 * image strings, each stored and returned exactly as given.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class RecordRoadDetailResponse  extends BaseDetailResponse implements Serializable{
    private String parklotnum;
    private List<String> img_list;
    private String parkpoint_name;

    public String getParklotnum() {
        return parklotnum;
    }

    public void setParklotnum(String parklotnum) {
        this.parklotnum = parklotnum;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this object; null
     * when never set.
     */
    public List<String> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<String> img_list) {
        this.img_list = img_list;
    }

    public String getParkpoint_name() {
        return parkpoint_name;
    }

    public void setParkpoint_name(String parkpoint_name) {
        this.parkpoint_name = parkpoint_name;
    }
}
