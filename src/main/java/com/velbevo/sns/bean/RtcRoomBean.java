/*
 * Holds a single token string, with a getter and no setter.
 */
package com.velbevo.sns.bean;

public class RtcRoomBean {
	private String token;

	public String getToken() {
		return token;
	}
}
