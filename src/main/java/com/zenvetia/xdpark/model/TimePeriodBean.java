/*
 * Holds the workday and holiday start time, end time and state as six strings with camelCase
 * accessors. Nothing parses, orders or compares the times, so a null, or an end earlier than its
 * start, is stored as given. Unlike several neighbouring models, the class does not implement
 * Serializable, so Java object serialization rejects it.
 */
package com.zenvetia.xdpark.model;

public class TimePeriodBean {
    private String workdayStarttime;
    private String workdayState;
    private String holidayStarttime;
    private String workdayEndtime;
    private String holidayState;
    private String holidayEndtime;

    public String getWorkdayStarttime() {
        return workdayStarttime;
    }

    public void setWorkdayStarttime(String workdayStarttime) {
        this.workdayStarttime = workdayStarttime;
    }

    public String getWorkdayState() {
        return workdayState;
    }

    public void setWorkdayState(String workdayState) {
        this.workdayState = workdayState;
    }

    public String getHolidayStarttime() {
        return holidayStarttime;
    }

    public void setHolidayStarttime(String holidayStarttime) {
        this.holidayStarttime = holidayStarttime;
    }

    public String getWorkdayEndtime() {
        return workdayEndtime;
    }

    public void setWorkdayEndtime(String workdayEndtime) {
        this.workdayEndtime = workdayEndtime;
    }

    public String getHolidayState() {
        return holidayState;
    }

    public void setHolidayState(String holidayState) {
        this.holidayState = holidayState;
    }

    public String getHolidayEndtime() {
        return holidayEndtime;
    }

    public void setHolidayEndtime(String holidayEndtime) {
        this.holidayEndtime = holidayEndtime;
    }
}
