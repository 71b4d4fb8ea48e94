/*
 * Holds one page of AaDataBean rows with the usual paging fields, all exposed as public fields and
 * direct accessors. Unlike the similar beans, the list is declared as ArrayList: the setter
 * demands that type while the getter widens it to List. Each AaDataBean row mixes int values,
 * including a duration, a type, a plate colour and a prepaid amount, with String values such as
 * the price and the start time. Nothing is validated or converted.
 */
package com.elsavel.whtc.model;

import com.elsavel.whtc.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class TcCurrentListBean extends ApiResponse<String> {

    public String draw;
    public int iTotalRecords;
    public int iTotalDisplayRecords;
    /**
     * Because setAaData accepts only an ArrayList while getAaData returns a List, the getter's
     * result cannot be passed straight back to the setter without a cast or copy.
     */
    public ArrayList<AaDataBean> aaData;

    public List<AaDataBean> getAaData() {
        return aaData;
    }

    public String getDraw() {
        return draw;
    }

    public int getITotalDisplayRecords() {
        return iTotalDisplayRecords;
    }

    public int getITotalRecords() {
        return iTotalRecords;
    }

    public void setAaData(ArrayList<AaDataBean> aaData) {
        this.aaData = aaData;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public void setITotalDisplayRecords(int iTotalDisplayRecords) {
        this.iTotalDisplayRecords = iTotalDisplayRecords;
    }

    public void setITotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public static class AaDataBean {

        /**
         * Stored as an int with no unit conversion in this class.
         */
        public int applyactualduration;
        public int applytype;
        public String berthcode;
        /**
         * Only a start time is kept, as a String; unlike LbTcListBean's rows there is no end time
         * field.
         */
        public String berthstarttime;
        public String cityname;
        public String firmname;
        public String plate;
        public int platecolor;
        /**
         * An int while price is a String, so adding the two needs price parsed first.
         */
        public int prepaymoney;
        public String price;
        public String sectionname;

        public int getApplyactualduration() {
            return applyactualduration;
        }

        public int getApplytype() {
            return applytype;
        }

        public String getBerthcode() {
            return berthcode;
        }

        public String getBerthstarttime() {
            return berthstarttime;
        }

        public String getCityname() {
            return cityname;
        }

        public String getFirmname() {
            return firmname;
        }

        public String getPlate() {
            return plate;
        }

        public int getPlatecolor() {
            return platecolor;
        }

        public int getPrepaymoney() {
            return prepaymoney;
        }

        public String getPrice() {
            return price;
        }

        public String getSectionname() {
            return sectionname;
        }

        public void setApplyactualduration(int applyactualduration) {
            this.applyactualduration = applyactualduration;
        }

        public void setApplytype(int applytype) {
            this.applytype = applytype;
        }

        public void setBerthcode(String berthcode) {
            this.berthcode = berthcode;
        }

        public void setBerthstarttime(String berthstarttime) {
            this.berthstarttime = berthstarttime;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setFirmname(String firmname) {
            this.firmname = firmname;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public void setPlatecolor(int platecolor) {
            this.platecolor = platecolor;
        }

        public void setPrepaymoney(int prepaymoney) {
            this.prepaymoney = prepaymoney;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSectionname(String sectionname) {
            this.sectionname = sectionname;
        }
    }
}
