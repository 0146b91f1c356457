/*
 * A read-only holder of one contactStatus string, which has no setter.
 */
package com.velbevo.sns.bean;

public class AnchorChatStatusBean {
	private String contactStatus;

	public String getContactStatus() {
		return contactStatus;
	}
}
