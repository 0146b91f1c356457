/*
 * Read-only withdrawal figures: own and invite commission, ap, invite count, minimum, total
 * withdrawn and a note.
 */
package com.velbevo.sns.bean;

public class WithdrawInfo {
	private String commission;
	private String ap;
	private String invite_commission;
	private String invite_num;
	/**
	 * Parse this before comparing it with an amount, since string order differs from numeric
	 * order: "9" sorts after "10".
	 */
	private String minWithdraw;
	private String total_withdraw;
	private String note;

	public String getCommission() {
		return commission;
	}

	public String getAp() {
		return ap;
	}

	public String getInvite_commission() {
		return invite_commission;
	}

	public String getInvite_num() {
		return invite_num;
	}

	public String getMinWithdraw() {
		return minWithdraw;
	}

	public String getTotal_withdraw() {
		return total_withdraw;
	}

	public String getNote() {
		return note;
	}
}
