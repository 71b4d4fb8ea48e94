/*
 * Holds the same six workday and holiday time and state strings as the camelCase period bean, but
 * with snake_case field and accessor names such as workday_starttime. Because no names match,
 * copying between the two beans needs an explicit field-by-field mapping. Values are stored as
 * given, without parsing or checks, and every field starts null.
 */
package com.zenvetia.xdpark.model;

public class TimePeriodOneCardBean {
    /**
     * The fields are declared in a different order from their accessors; that order has no effect
     * on the getters and setters.
     */
    private String workday_endtime;
    private String holiday_starttime;
    private String holiday_endtime;
    private String workday_starttime;
    private String holiday_state;
    private String workday_state;

    public String getWorkday_starttime() {
        return workday_starttime;
    }

    public void setWorkday_starttime(String workday_starttime) {
        this.workday_starttime = workday_starttime;
    }

    public String getWorkday_state() {
        return workday_state;
    }

    public void setWorkday_state(String workday_state) {
        this.workday_state = workday_state;
    }

    public String getHoliday_starttime() {
        return holiday_starttime;
    }

    public void setHoliday_starttime(String holiday_starttime) {
        this.holiday_starttime = holiday_starttime;
    }

    public String getWorkday_endtime() {
        return workday_endtime;
    }

    public void setWorkday_endtime(String workday_endtime) {
        this.workday_endtime = workday_endtime;
    }

    public String getHoliday_state() {
        return holiday_state;
    }

    public void setHoliday_state(String holiday_state) {
        this.holiday_state = holiday_state;
    }

    public String getHoliday_endtime() {
        return holiday_endtime;
    }

    public void setHoliday_endtime(String holiday_endtime) {
        this.holiday_endtime = holiday_endtime;
    }
}
