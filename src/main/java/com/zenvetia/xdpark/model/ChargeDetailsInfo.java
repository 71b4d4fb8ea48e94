/*
 * Serializable bean for one charging period: start and end times as strings, an electricity price
 * and a service price, the energy delivered, and the resulting electricity and service money, all
 * as doubles. None of the amounts are computed here; DetailElecMoney and DetailSeviceMoney are
 * stored as given, so setting ElecPrice 1.2 and DetailPower 10 leaves DetailElecMoney at 0.0 until
 * it is set too.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class ChargeDetailsInfo implements Serializable{
    /**
     * Start of the period as a string; its format is not parsed or validated here.
     */
    private String DetailStartTime;

    private String DetailEndTime;//充电消费结束时间

    private double ElecPrice;//电费价格

    private double SevicePrice;//服务费价格

    private double DetailPower;//充电电量

    private double DetailElecMoney;//充电电费

    private double DetailSeviceMoney;//充电服务费

    public String getDetailStartTime() {
        return DetailStartTime;
    }

    public void setDetailStartTime(String detailStartTime) {
        DetailStartTime = detailStartTime;
    }

    public String getDetailEndTime() {
        return DetailEndTime;
    }

    public void setDetailEndTime(String detailEndTime) {
        DetailEndTime = detailEndTime;
    }

    public double getElecPrice() {
        return ElecPrice;
    }

    public void setElecPrice(double elecPrice) {
        ElecPrice = elecPrice;
    }

    public double getSevicePrice() {
        return SevicePrice;
    }

    public void setSevicePrice(double sevicePrice) {
        SevicePrice = sevicePrice;
    }

    public double getDetailPower() {
        return DetailPower;
    }

    public void setDetailPower(double detailPower) {
        DetailPower = detailPower;
    }

    public double getDetailElecMoney() {
        return DetailElecMoney;
    }

    public void setDetailElecMoney(double detailElecMoney) {
        DetailElecMoney = detailElecMoney;
    }

    public double getDetailSeviceMoney() {
        return DetailSeviceMoney;
    }

    public void setDetailSeviceMoney(double detailSeviceMoney) {
        DetailSeviceMoney = detailSeviceMoney;
    }

}
