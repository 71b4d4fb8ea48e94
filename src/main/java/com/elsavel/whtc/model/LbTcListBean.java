/*
 * Holds one page of records: the paging fields draw, iTotalRecords and iTotalDisplayRecords sit
 * beside the aaData list of AaDataBean rows. Every value is reachable both as a public field and
 * through a plain getter and setter that read or assign it directly, with no checks or conversion.
 * The nested AaDataBean keeps one record; most of its values, including the price amounts and
 * times, are Strings, while a few codes are ints. Fields nobody sets keep Java defaults, null for
 * objects and 0 for ints.
 */
package com.elsavel.whtc.model;

import com.elsavel.whtc.net.ApiResponse;

import java.util.List;

public class LbTcListBean extends ApiResponse<String> {

    /**
     * Kept as a String; no parsing or numeric check happens here.
     */
    public String draw;
    public int iTotalRecords;
    public int iTotalDisplayRecords;
    /**
     * getAaData returns this same list rather than a copy, so callers that modify it change the
     * bean.
     */
    public List<AaDataBean> aaData;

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

    public void setAaData(List<AaDataBean> aaData) {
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

    /**
     * Static, so rows can be created without an enclosing LbTcListBean instance.
     */
    public static class AaDataBean {

        public String applytype;
        /**
         * The price amounts arrearprice, cardprice, payableprice and price are Strings, so any
         * arithmetic on them must parse them first.
         */
        public String arrearprice;
        public String berthcode;
        /**
         * Times are kept as raw Strings and never parsed here, so formatting or comparing them is
         * left to the caller.
         */
        public String berthendtime;
        public String berthstarttime;
        public String cardprice;
        public String cityname;
        public String createtime;
        public String firmname;
        /**
         * An unset int reads as 0, which cannot be told apart from a real 0 sent in the data.
         */
        public int otherpaytype;
        public String payableprice;
        public int paytype;
        public String plate;
        /**
         * Int like the pay type codes, unlike the String fields around it.
         */
        public int platecolor;
        public String price;
        public String sectionname;

        /**
         * Each accessor returns or assigns its field directly, with no null handling.
         */
        public String getApplytype() {
            return applytype;
        }

        public String getArrearprice() {
            return arrearprice;
        }

        public String getBerthcode() {
            return berthcode;
        }

        public String getBerthendtime() {
            return berthendtime;
        }

        public String getBerthstarttime() {
            return berthstarttime;
        }

        public String getCardprice() {
            return cardprice;
        }

        public String getCityname() {
            return cityname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getFirmname() {
            return firmname;
        }

        public int getOtherpaytype() {
            return otherpaytype;
        }

        public String getPayableprice() {
            return payableprice;
        }

        public int getPaytype() {
            return paytype;
        }

        public String getPlate() {
            return plate;
        }

        public int getPlatecolor() {
            return platecolor;
        }

        public String getPrice() {
            return price;
        }

        public String getSectionname() {
            return sectionname;
        }

        public void setApplytype(String applytype) {
            this.applytype = applytype;
        }

        public void setArrearprice(String arrearprice) {
            this.arrearprice = arrearprice;
        }

        public void setBerthcode(String berthcode) {
            this.berthcode = berthcode;
        }

        public void setBerthendtime(String berthendtime) {
            this.berthendtime = berthendtime;
        }

        public void setBerthstarttime(String berthstarttime) {
            this.berthstarttime = berthstarttime;
        }

        public void setCardprice(String cardprice) {
            this.cardprice = cardprice;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setFirmname(String firmname) {
            this.firmname = firmname;
        }

        public void setOtherpaytype(int otherpaytype) {
            this.otherpaytype = otherpaytype;
        }

        public void setPayableprice(String payableprice) {
            this.payableprice = payableprice;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public void setPlatecolor(int platecolor) {
            this.platecolor = platecolor;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSectionname(String sectionname) {
            this.sectionname = sectionname;
        }
    }
}
