/*
 * Holds one string flag, can_cancel, readable through a getter but never set here.
 */
package com.velbevo.sns.bean;

public class ApplyMatchResultBean {
	private String can_cancel;

	public String getCan_cancel() {
		return can_cancel;
	}
}
