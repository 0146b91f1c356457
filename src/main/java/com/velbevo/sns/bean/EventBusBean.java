/*
 * Carries one message string that can be both set and read.
 */
package com.velbevo.sns.bean;

public class EventBusBean {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
