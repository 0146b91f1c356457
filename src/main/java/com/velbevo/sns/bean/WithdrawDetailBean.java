/*
 * One withdrawal record: request id, creation time, note, diamond and money amounts, commission
 * and a status. All are read-only strings.
 */
package com.velbevo.sns.bean;

public class WithdrawDetailBean {
	private String requestId;
	private String createAt;
	private String note;
	private String diamond;
	/**
	 * Field names mix camel case and underscores, and each must match its key exactly to be
	 * filled.
	 */
	private String withdraw_status;
	private String money;
	private String commission;

	public String getRequestId() {
		return requestId;
	}

	public String getCreateAt() {
		return createAt;
	}

	public String getNote() {
		return note;
	}

	public String getDiamond() {
		return diamond;
	}

	public String getWithdraw_status() {
		return withdraw_status;
	}

	public String getMoney() {
		return money;
	}

	public String getCommission() {
		return commission;
	}
}
