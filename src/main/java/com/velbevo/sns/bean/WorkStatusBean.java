/*
 * Holds one workStatus string; UserInfoBean has a field named work_status.
 */
package com.velbevo.sns.bean;

public class WorkStatusBean {
	private String workStatus;

	public String getWorkStatus() {
		return workStatus;
	}
}
