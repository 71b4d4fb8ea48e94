/*
 * Holds one page of AaDataBean records with the paging fields draw, iTotalRecords and
 * iTotalDisplayRecords. TcListByTccFragment reads getAaData to fill its adapter and to decide
 * whether paging continues. Each AaDataBean row can carry a nested list of AlreadyPayListBean
 * entries. Each of those entries has its own recordid, price, creation time and codes. Times here
 * are longs and amounts are doubles, unlike the String-based beans elsewhere, and several values
 * are typed Object and kept exactly as deserialized.
 */
package com.elsavel.whtc.model;

import com.alibaba.fastjson.annotation.JSONField;

import com.elsavel.whtc.net.ApiResponse;

import java.util.List;

public class TccListBean extends ApiResponse<String> {


    public String draw;
    public int iTotalRecords;
    public int iTotalDisplayRecords;
    /**
     * TcListByTccFragment treats 20 or more entries as a full page and advances its page number;
     * null or fewer than 20 ends load-more, for example 12 rows stops paging after this page.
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

    public static class AaDataBean {

        /**
         * The fastjson annotation maps this field to the JSON key code rather than codeX, in both
         * reading and writing.
         */
        @JSONField(name = "code")
        public String codeX;
        public String companycode;
        /**
         * Held as a long with no conversion or formatting in this class.
         */
        public long intime;
        public String parkinglotapplypaymentcode;
        public String parkinglotapplypaymentid;
        public String parkinglotname;
        /**
         * Typed Object, so whatever the deserializer produced is kept as is and callers must check
         * the runtime type before casting.
         */
        public Object parklotmode;
        /**
         * A double, so sums can carry binary rounding; for example 0.1 + 0.2 gives
         * 0.30000000000000004, which matters if totals are compared exactly.
         */
        public double payfee;
        public String paymentid;
        public String plate;
        public int platecolor;
        /**
         * The nested payment entries carry their own recordid; nothing here checks that it equals
         * this one.
         */
        public String recordid;
        public Object status;
        /**
         * Stays null when the data has no payment list; the getter returns the list itself, not a
         * copy.
         */
        public List<AlreadyPayListBean> alreadyPayList;

        public List<AlreadyPayListBean> getAlreadyPayList() {
            return alreadyPayList;
        }

        public String getCodeX() {
            return codeX;
        }

        public String getCompanycode() {
            return companycode;
        }

        public long getIntime() {
            return intime;
        }

        public String getParkinglotapplypaymentcode() {
            return parkinglotapplypaymentcode;
        }

        public String getParkinglotapplypaymentid() {
            return parkinglotapplypaymentid;
        }

        public String getParkinglotname() {
            return parkinglotname;
        }

        public Object getParklotmode() {
            return parklotmode;
        }

        public double getPayfee() {
            return payfee;
        }

        public String getPaymentid() {
            return paymentid;
        }

        public String getPlate() {
            return plate;
        }

        public int getPlatecolor() {
            return platecolor;
        }

        public String getRecordid() {
            return recordid;
        }

        public Object getStatus() {
            return status;
        }

        public void setAlreadyPayList(List<AlreadyPayListBean> alreadyPayList) {
            this.alreadyPayList = alreadyPayList;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public void setCompanycode(String companycode) {
            this.companycode = companycode;
        }

        public void setIntime(long intime) {
            this.intime = intime;
        }

        public void setParkinglotapplypaymentcode(String parkinglotapplypaymentcode) {
            this.parkinglotapplypaymentcode = parkinglotapplypaymentcode;
        }

        public void setParkinglotapplypaymentid(String parkinglotapplypaymentid) {
            this.parkinglotapplypaymentid = parkinglotapplypaymentid;
        }

        public void setParkinglotname(String parkinglotname) {
            this.parkinglotname = parkinglotname;
        }

        public void setParklotmode(Object parklotmode) {
            this.parklotmode = parklotmode;
        }

        public void setPayfee(double payfee) {
            this.payfee = payfee;
        }

        public void setPaymentid(String paymentid) {
            this.paymentid = paymentid;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public void setPlatecolor(int platecolor) {
            this.platecolor = platecolor;
        }

        public void setRecordid(String recordid) {
            this.recordid = recordid;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        /**
         * Static nested class, so entries can be created without an enclosing row object.
         */
        public static class AlreadyPayListBean {

            public String alreadypaycode;
            public String alreadypayid;
            /**
             * cardcouponsid and paymentcode are typed Object and kept exactly as deserialized.
             */
            public Object cardcouponsid;
            /**
             * A long here, whereas createtime in LbTcListBean's rows is a String.
             */
            public long createtime;
            /**
             * An int rather than a boolean, so any nonzero value counts only as far as callers
             * decide; unset reads as 0.
             */
            public int isblc;
            public Object paymentcode;
            public int paysource;
            public int paytype;
            /**
             * A double here, while the other beans keep price as a String.
             */
            public double price;
            public String recordid;
            public String relreqcode;

            public String getAlreadypaycode() {
                return alreadypaycode;
            }

            public String getAlreadypayid() {
                return alreadypayid;
            }

            public Object getCardcouponsid() {
                return cardcouponsid;
            }

            public long getCreatetime() {
                return createtime;
            }

            public int getIsblc() {
                return isblc;
            }

            public Object getPaymentcode() {
                return paymentcode;
            }

            public int getPaysource() {
                return paysource;
            }

            public int getPaytype() {
                return paytype;
            }

            public double getPrice() {
                return price;
            }

            public String getRecordid() {
                return recordid;
            }

            public String getRelreqcode() {
                return relreqcode;
            }

            public void setAlreadypaycode(String alreadypaycode) {
                this.alreadypaycode = alreadypaycode;
            }

            public void setAlreadypayid(String alreadypayid) {
                this.alreadypayid = alreadypayid;
            }

            public void setCardcouponsid(Object cardcouponsid) {
                this.cardcouponsid = cardcouponsid;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public void setIsblc(int isblc) {
                this.isblc = isblc;
            }

            public void setPaymentcode(Object paymentcode) {
                this.paymentcode = paymentcode;
            }

            public void setPaysource(int paysource) {
                this.paysource = paysource;
            }

            public void setPaytype(int paytype) {
                this.paytype = paytype;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setRecordid(String recordid) {
                this.recordid = recordid;
            }

            public void setRelreqcode(String relreqcode) {
                this.relreqcode = relreqcode;
            }
        }
    }
}
