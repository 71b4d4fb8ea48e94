/*
 * Flat bean for one unpaid roadside stay. It holds the record and arrears order ids, the vehicle,
 * the berth and road section, the start and end of the stay, and the amount owed. Every field
 * except platecolor is text, so durations and sums need parsing first.
 */
package com.elsavel.whtc.model;

/**
 * One roadside parking record with arrears (times are epoch milliseconds as text, amounts in yuan).
 */
public class VTraArrearsRecordDto {

    public String recordid;
    public String arrearsorderid;
    public String plate;
    /**
     * platecolor is an int code. This bean holds no mapping from each number to a colour.
     */
    public int platecolor;
    public String berthcode;
    public String sectionname;
    /**
     * The stay's duration comes from the two timestamps. For example, start "1000" and end
     * "3601000" give 3600000 ms, which is one hour.
     */
    public String berthstarttime;
    public String berthendtime;
    /**
     * The amount is text in yuan, for example "3.50". Parsing it as a BigDecimal rather than a
     * float keeps the fen exact.
     */
    public String arrearprice;

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getArrearsorderid() {
        return arrearsorderid;
    }

    public void setArrearsorderid(String arrearsorderid) {
        this.arrearsorderid = arrearsorderid;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public int getPlatecolor() {
        return platecolor;
    }

    public void setPlatecolor(int platecolor) {
        this.platecolor = platecolor;
    }

    public String getBerthcode() {
        return berthcode;
    }

    public void setBerthcode(String berthcode) {
        this.berthcode = berthcode;
    }

    public String getSectionname() {
        return sectionname;
    }

    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }

    public String getBerthstarttime() {
        return berthstarttime;
    }

    public void setBerthstarttime(String berthstarttime) {
        this.berthstarttime = berthstarttime;
    }

    public String getBerthendtime() {
        return berthendtime;
    }

    public void setBerthendtime(String berthendtime) {
        this.berthendtime = berthendtime;
    }

    public String getArrearprice() {
        return arrearprice;
    }

    public void setArrearprice(String arrearprice) {
        this.arrearprice = arrearprice;
    }
}
