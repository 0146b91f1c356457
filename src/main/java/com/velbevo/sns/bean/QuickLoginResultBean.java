/*
 * Holds one token string, readable through its getter only.
 */
package com.velbevo.sns.bean;

public class QuickLoginResultBean {
	private String token;

	public String getToken() {
		return token;
	}
}
