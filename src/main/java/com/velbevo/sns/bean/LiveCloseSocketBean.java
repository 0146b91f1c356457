/*
 * Holds one note string, read through its getter only.
 */
package com.velbevo.sns.bean;

public class LiveCloseSocketBean {
	private String note;

	public String getNote() {
		return note;
	}
}
