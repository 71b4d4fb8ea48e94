/*
 * Carries the state of a charging order: ids, charge and connector status codes, three current and
 * three voltage readings, soc, start and end times, energy and money figures, counters, payment
 * and station data. Every value is stored as given, and no method computes one field from another,
 * so total_money is never checked against electricity_money plus service_money. Numeric fields
 * default to 0 or 0.0 when unset, and String fields default to null.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class ToChargePayResponse implements Serializable {

    private String orderid;
    /**
     * Status codes are plain ints with no range check, so an unset status reads 0, the same as a
     * status of 0 received from the server.
     */
    private int charge_status;
    private String connectorid;
    private int connector_status;
    /**
     * The three currents and three voltages, labelled A, B and C, are separate doubles, and
     * nothing here sums or averages them.
     */
    private double currentA;
    private double currentB;
    private double currentC;
    private double voltageA;
    private double voltageB;
    private double voltageC;
    /**
     * soc is a double with no bounds enforced here.
     */
    private double soc;
    /**
     * Read and written through getStartTime/setStartTime and getEndTime/setEndTime, whose names
     * differ from these fields.
     */
    private String charging_starttime;
    private String charging_endtime;
    /**
     * Money values are doubles, so 0.1 plus 0.2 gives 0.30000000000000004 rather than 0.3; round
     * or format before showing or comparing them.
     */
    private double electricity;
    private double electricity_money;
    private double service_money;
    /**
     * Total is its own field and is not derived from the two amounts above it.
     */
    private double total_money;
    /**
     * Counts held as ints; this class does not fix their unit.
     */
    private int sum_period;
    private int duration;
    private int optunitid;
    /**
     * payment and pay_preferential are ints while the money fields above are doubles, so
     * arithmetic that mixes them promotes the int to double.
     */
    private int payment;
    private String paymode;
    /**
     * The parking state and leave business type stay raw Strings for callers to compare.
     */
    private String parkpot_parkstate;
    private String stationid;
    private String station_name;
    private String leave_business_type;
    private int pay_preferential;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getCharge_status() {
        return charge_status;
    }

    public void setCharge_status(int charge_status) {
        this.charge_status = charge_status;
    }

    public String getConnectorid() {
        return connectorid;
    }

    public void setConnectorid(String connectorid) {
        this.connectorid = connectorid;
    }

    public int getConnector_status() {
        return connector_status;
    }

    public void setConnector_status(int connector_status) {
        this.connector_status = connector_status;
    }

    public double getCurrentA() {
        return currentA;
    }

    public void setCurrentA(double currentA) {
        this.currentA = currentA;
    }

    public double getCurrentB() {
        return currentB;
    }

    public void setCurrentB(double currentB) {
        this.currentB = currentB;
    }

    public double getCurrentC() {
        return currentC;
    }

    public void setCurrentC(double currentC) {
        this.currentC = currentC;
    }

    public double getVoltageA() {
        return voltageA;
    }

    public void setVoltageA(double voltageA) {
        this.voltageA = voltageA;
    }

    public double getVoltageB() {
        return voltageB;
    }

    public void setVoltageB(double voltageB) {
        this.voltageB = voltageB;
    }

    public double getVoltageC() {
        return voltageC;
    }

    public void setVoltageC(double voltageC) {
        this.voltageC = voltageC;
    }

    public double getSoc() {
        return soc;
    }

    public void setSoc(double soc) {
        this.soc = soc;
    }

    public String getStartTime() {
        return charging_starttime;
    }

    public void setStartTime(String startTime) {
        this.charging_starttime = startTime;
    }

    public String getEndTime() {
        return charging_endtime;
    }

    public void setEndTime(String endTime) {
        this.charging_endtime = endTime;
    }

    public double getElectricity() {
        return electricity;
    }

    public void setElectricity(double electricity) {
        this.electricity = electricity;
    }

    public double getElectricity_money() {
        return electricity_money;
    }

    public void setElectricity_money(double electricity_money) {
        this.electricity_money = electricity_money;
    }

    public double getService_money() {
        return service_money;
    }

    public void setService_money(double service_money) {
        this.service_money = service_money;
    }

    public double getTotal_money() {
        return total_money;
    }

    public void setTotal_money(double total_money) {
        this.total_money = total_money;
    }

    public int getSum_period() {
        return sum_period;
    }

    public void setSum_period(int sum_period) {
        this.sum_period = sum_period;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getOptunitid() {
        return optunitid;
    }

    public void setOptunitid(int optunitid) {
        this.optunitid = optunitid;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public String getParkpot_parkstate() {
        return parkpot_parkstate;
    }

    public void setParkpot_parkstate(String parkpot_parkstate) {
        this.parkpot_parkstate = parkpot_parkstate;
    }

    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getLeave_business_type() {
        return leave_business_type;
    }

    public void setLeave_business_type(String leave_business_type) {
        this.leave_business_type = leave_business_type;
    }

    public int getPay_preferential() {
        return pay_preferential;
    }

    public void setPay_preferential(int pay_preferential) {
        this.pay_preferential = pay_preferential;
    }
}
