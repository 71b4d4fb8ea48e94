/*
 * Serializable holder for the bound-vehicle list reply: the vehicles plus counters for unpaid car
 * park and roadside stays and a repayment-count warning value. The counters are ints, so unset
 * ones read 0, and none of them is derived from or checked against list.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.database.model.VehicleInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Bound vehicles with their current parking.
 */
public class VehicleListResponse implements Serializable {
	private int total;
	private int unpay_num_parkpot;
	private int unpay_num_roadside;
	private int repaycount_warn;
	private List<VehicleInfo> list;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getUnpay_num_parkpot() {
		return unpay_num_parkpot;
	}

	public void setUnpay_num_parkpot(int unpay_num_parkpot) {
		this.unpay_num_parkpot = unpay_num_parkpot;
	}

	public int getUnpay_num_roadside() {
		return unpay_num_roadside;
	}

	public void setUnpay_num_roadside(int unpay_num_roadside) {
		this.unpay_num_roadside = unpay_num_roadside;
	}

	public int getRepaycount_warn() {
		return repaycount_warn;
	}

	public void setRepaycount_warn(int repaycount_warn) {
		this.repaycount_warn = repaycount_warn;
	}

	public List<VehicleInfo> getList() {
		return list;
	}

	public void setList(List<VehicleInfo> list) {
		this.list = list;
	}
}
