/*
 * Holds note, createAt and commission as strings for one entry, each read-only with no setter.
 */
package com.velbevo.sns.bean;

public class CommissionDetailBean {
	private String note;
	private String createAt;
	private String commission;

	public String getNote() {
		return note;
	}

	public String getCreateAt() {
		return createAt;
	}

	public String getCommission() {
		return commission;
	}
}
