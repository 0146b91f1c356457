/*
 * Pairs a uid with a client count, both kept as Strings, exposed through plain getters and setters
 * with no logic.
 */
package com.velbevo.sns.bean;

public class LeaveRoomSocketBean {
	private String client_count;
	private String uid;

	public String getClient_count() {
		return client_count;
	}

	public void setClient_count(String client_count) {
		this.client_count = client_count;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
