/*
 * Read-only counterpart of WithdrawInfo. It has min_withdraw in underscore form and
 * total_commission, but no invite figures.
 */
package com.velbevo.sns.bean;

public class WithdrawShareInfo {
	private String ap;
	private String total_commission;
	private String commission;
	private String min_withdraw;
	private String note;

	public String getAp() {
		return ap;
	}

	public String getTotal_commission() {
		return total_commission;
	}

	public String getCommission() {
		return commission;
	}

	public String getMin_withdraw() {
		return min_withdraw;
	}

	public String getNote() {
		return note;
	}
}
