/*
 * Holds one commission amount as a string, readable but not settable.
 */
package com.velbevo.sns.bean;

public class CommissionBean {
	private String commission;

	public String getCommission() {
		return commission;
	}
}
