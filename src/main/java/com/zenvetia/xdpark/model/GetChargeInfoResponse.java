/*
 * Serializable holder for one charging order's status, metering and cost figures, each read and
 * written through plain accessors with no checks. Some accessors are named differently from their
 * fields: getStartTime and getEndTime map to charging_starttime and charging_endtime,
 * getChargingtime maps to charging_time, and both getStationName and getStation_name read
 * station_name. Numeric fields are primitives that read 0 until set, except charging_time, a Long
 * that stays null.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * @描述 获取充电订单信息
 */

public class GetChargeInfoResponse implements Serializable {
    private String rstatus; //rstatus 充电状态 [finished 完成  Waitingready 待连接  Charging充电中]
    private String indentdesc; //indentdesc 充电状态描述 [充电完成     待连接      充电中]
    private String orderid; //orderid 订单号
    private String is_charge_yh; //is_charge_yh  Y-开启电量优化  N-关闭电量优化
    /**
     * charge_status reads 0 when never set, which is none of the codes in its note, so an unset
     * status stays distinct from 1, 2 or 7; connector_status behaves the same way.
     */
    private int charge_status; //charge_status 充电状态 1-待连接 2-充电中 7-充电完成
    private String connectorid; //connectorid 充电终端编号
    private int connector_status; //connector_status 充电枪状态 1-充电 2-空闲 3-故障 4-禁用 5-占用(未充电) 6-预约
    private double electricity; //electricity 充电电量
    private double electricity_money; //electricity_money 充电电费
    private double service_money; //service_money 服务费
    /**
     * total_money is stored on its own; nothing here adds electricity_money and service_money, so
     * it holds only the value that was set.
     */
    private double total_money; //total_money 总金额
    private int sum_period; //sum_period 计费总时间 单位秒
    private String stationid; //stationid 充电站编号
    private String station_name; //station_name 充电站名称
    private String leave_business_type; //leave_business_type 离开时业务类型 [Parking 停车  Charging 充电]
    private int pay_preferential;//pay_preferential 是否是优惠缴费
    private double currentA; //currentA A相电流
    private double currentB; //currentB B相电流
    private double currentC; //currentC C相电流
    private double voltageA; //voltageA A相电压
    private double voltageB; //voltageB B相电压
    private double voltageC; //voltageC C相电压
    private double soc; //soc 当前电池荷电量
    /**
     * optunitid and payment carry no notes; both are ints and read 0 when unset.
     */
    private int optunitid;
    private int payment;

    /**
     * duration is an int kept apart from sum_period and charging_time; the three are set
     * independently and this class does not relate them.
     */
    private int duration;
    /**
     * charging_starttime has no getter under its own name; it is exposed through getStartTime and
     * setStartTime.
     */
    private String charging_starttime;

    private String charging_endtime; //充电结束时间
    /**
     * charging_time is a Long, so unlike the int timing fields it can be null; unboxing
     * getChargingtime() into a long when nothing was set throws NullPointerException.
     */
    private Long charging_time;    //充电时长

    /**
     * Returns charging_starttime as the same string that was set, with no parsing.
     */
    public String getStartTime() {
        return charging_starttime;
    }

    public void setStartTime(String charging_starttime) {
        this.charging_starttime = charging_starttime;
    }

    public String getEndTime() {
        return charging_endtime;
    }

    public void setEndTime(String charging_endtime) {
        this.charging_endtime = charging_endtime;
    }

    /**
     * chargeDetails is a nested ChargeDetailsInfo reference declared among the accessors; it stays
     * null until setChargeDetails runs.
     */
    private ChargeDetailsInfo chargeDetails;

    public ChargeDetailsInfo getChargeDetails() {
        return chargeDetails;
    }

    public void setChargeDetails(ChargeDetailsInfo chargeDetails) {
        this.chargeDetails = chargeDetails;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * getStationName and getStation_name share station_name, so setting it through either name
     * changes what both return.
     */
    public String getStationName() {
        return station_name;
    }

    public void setStationName(String station_name) {
        this.station_name = station_name;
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

    /**
     * Returns the boxed Long as stored, which may be null.
     */
    public Long getChargingtime() {
        return charging_time;
    }

    public void setChargingtime(Long charging_time) {
        this.charging_time = charging_time;
    }

    public String getRstatus() {
        return rstatus;
    }

    public void setRstatus(String rstatus) {
        this.rstatus = rstatus;
    }

    public String getIndentdesc() {
        return indentdesc;
    }

    public void setIndentdesc(String indentdesc) {
        this.indentdesc = indentdesc;
    }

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

    /**
     * sum_period is in whole seconds per its field note, so one hour of billed time is 3600.
     */
    public int getSum_period() {
        return sum_period;
    }

    public void setSum_period(int sum_period) {
        this.sum_period = sum_period;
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

    /**
     * pay_preferential is an int flag with no values defined here; unset, it reads 0.
     */
    public int getPay_preferential() {
        return pay_preferential;
    }

    public void setPay_preferential(int pay_preferential) {
        this.pay_preferential = pay_preferential;
    }

    /**
     * The phase currents and voltages A, B and C are independent doubles; each reads 0.0 until its
     * own setter runs.
     */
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

    /**
     * soc is stored as given, with no range check.
     */
    public double getSoc() {
        return soc;
    }

    public void setSoc(double soc) {
        this.soc = soc;
    }

    /**
     * is_charge_yh is a string flag expected to be Y or N per its field note; any other string, or
     * null, is kept as is.
     */
    public String getIs_charge_yh() {
        return is_charge_yh;
    }

    public void setIs_charge_yh(String is_charge_yh) {
        this.is_charge_yh = is_charge_yh;
    }

}
