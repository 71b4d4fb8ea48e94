/*
 * Maps one page of top-up history: the paging counters and the list of rows at the top level, with
 * each row a nested AaDataBean. Only the two counters are numeric. Every amount, time and code in
 * a row is a string, so sorting or summing the rows needs parsing first.
 */
package com.elsavel.whtc.model;

import java.util.List;

/**
 * One page of the top-up history, DataTables style: aaData holds the rows of the page.
 */
public class RechargeBean {

    /**
     * Under the DataTables convention, draw echoes the request's counter so that a reply can be
     * matched to the request that asked for it.
     */
    public String draw;
    /**
     * iTotalRecords counts all matching records, not just those in aaData. For example, 23 records
     * with pages of 10 give 23 here and at most 10 rows in aaData.
     */
    public int iTotalRecords;
    /**
     * iTotalDisplayRecords is the count after any filtering. With no filter it equals
     * iTotalRecords.
     */
    public int iTotalDisplayRecords;
    /**
     * aaData is empty when there is no history or on a page past the end, and it stays null if the
     * key is missing from the reply, so check for both.
     */
    public List<AaDataBean> aaData;

    public List<AaDataBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<AaDataBean> aaData) {
        this.aaData = aaData;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public int getITotalRecords() {
        return iTotalRecords;
    }

    public void setITotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public int getITotalDisplayRecords() {
        return iTotalDisplayRecords;
    }

    public void setITotalDisplayRecords(int iTotalDisplayRecords) {
        this.iTotalDisplayRecords = iTotalDisplayRecords;
    }

    /**
     * One top-up. rechargmode is the channel ("0" Alipay, "1" WeChat, "2" bank card),
     * rechargestatus "1" paid and "0" not paid, rechargetime epoch milliseconds as text, and the
     * amounts are in yuan.
     */
    public static class AaDataBean {

        public String rechargcode;
        public String userCode;
        public String rechargmode;
        public String rechargetime;
        public String rechargeprice;
        public String rechargeafterprice;
        /**
         * rechargestatus is a string code, so compare it with "1", not the number 1.
         */
        public String rechargestatus;
        public String thirdsn;
        public String isblc;

        public String getRechargcode() {
            return rechargcode;
        }

        public void setRechargcode(String rechargcode) {
            this.rechargcode = rechargcode;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getRechargmode() {
            return rechargmode;
        }

        public void setRechargmode(String rechargmode) {
            this.rechargmode = rechargmode;
        }

        public String getRechargetime() {
            return rechargetime;
        }

        public void setRechargetime(String rechargetime) {
            this.rechargetime = rechargetime;
        }

        public String getRechargeprice() {
            return rechargeprice;
        }

        public void setRechargeprice(String rechargeprice) {
            this.rechargeprice = rechargeprice;
        }

        public String getRechargeafterprice() {
            return rechargeafterprice;
        }

        public void setRechargeafterprice(String rechargeafterprice) {
            this.rechargeafterprice = rechargeafterprice;
        }

        public String getRechargestatus() {
            return rechargestatus;
        }

        public void setRechargestatus(String rechargestatus) {
            this.rechargestatus = rechargestatus;
        }

        public String getThirdsn() {
            return thirdsn;
        }

        public void setThirdsn(String thirdsn) {
            this.thirdsn = thirdsn;
        }

        public String getIsblc() {
            return isblc;
        }

        public void setIsblc(String isblc) {
            this.isblc = isblc;
        }
    }
}
