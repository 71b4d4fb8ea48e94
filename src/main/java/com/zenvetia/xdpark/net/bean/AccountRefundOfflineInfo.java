/*
 * Holds one offline refund request as plain mutable state: a name and bank fields, the requested
 * and actual refund amounts, a creation time, and the audit state with its time and reason. Each
 * getter returns its field and each setter overwrites it. Nothing is validated or derived, so
 * readers see exactly what the populating code supplied.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class AccountRefundOfflineInfo implements Serializable {
	private String name;
	private String bank_name;
	private String bank_no;
	private String open_bank_name;
	private String open_bank_code;
	/**
	 * The requested and actual amounts are two independent ints. Nothing here computes one from
	 * the other or checks that the actual amount stays within the requested one, and both read 0
	 * if never set.
	 */
	private int refund_fee;
	private int refund_fee_actual;
	/**
	 * Times and the audit state are raw strings that are never parsed, so callers that compare or
	 * order them must parse them first.
	 */
	private String create_time;
	private String audit_state;
	private String audit_time;
	private String audit_reason;
	private String refund_type;

	private String remark;

	public String getRefund_type() {
		return refund_type;
	}

	public void setRefund_type(String refund_type) {
		this.refund_type = refund_type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public int getRefund_fee_actual() {
		return refund_fee_actual;
	}

	public void setRefund_fee_actual(int refund_fee_actual) {
		this.refund_fee_actual = refund_fee_actual;
	}

	public String getOpen_bank_name() {
		return open_bank_name;
	}

	public void setOpen_bank_name(String open_bank_name) {
		this.open_bank_name = open_bank_name;
	}

	public String getOpen_bank_code() {
		return open_bank_code;
	}

	public void setOpen_bank_code(String open_bank_code) {
		this.open_bank_code = open_bank_code;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getBank_no() {
		return bank_no;
	}

	public void setBank_no(String bank_no) {
		this.bank_no = bank_no;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getRefund_fee() {
		return refund_fee;
	}

	public void setRefund_fee(int refund_fee) {
		this.refund_fee = refund_fee;
	}

	public String getAudit_state() {
		return audit_state;
	}

	public void setAudit_state(String audit_state) {
		this.audit_state = audit_state;
	}

	public String getAudit_time() {
		return audit_time;
	}

	public void setAudit_time(String audit_time) {
		this.audit_time = audit_time;
	}

	public String getAudit_reason() {
		return audit_reason;
	}

	public void setAudit_reason(String audit_reason) {
		this.audit_reason = audit_reason;
	}
}
