/*
 * Serializable holder for three wallet tip texts, for recharge, refund and refund fee, each a
 * nullable String stored as given; nothing here formats or checks them.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * Wallet tips of sys_app_banlance_tips_config.
 */
public class WalletTips implements Serializable {
	private String rechargeTip;
	private String refundTip;
	private String refundFeeTip;

	public String getRechargeTip() {
		return rechargeTip;
	}

	public void setRechargeTip(String rechargeTip) {
		this.rechargeTip = rechargeTip;
	}

	public String getRefundTip() {
		return refundTip;
	}

	public void setRefundTip(String refundTip) {
		this.refundTip = refundTip;
	}

	public String getRefundFeeTip() {
		return refundFeeTip;
	}

	public void setRefundFeeTip(String refundFeeTip) {
		this.refundFeeTip = refundFeeTip;
	}
}
