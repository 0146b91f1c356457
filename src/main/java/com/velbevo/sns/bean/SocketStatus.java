/*
 * Holds a single status string with both a getter and a setter.
 */
package com.velbevo.sns.bean;

public class SocketStatus {
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
