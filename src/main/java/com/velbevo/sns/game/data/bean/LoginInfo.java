/*
 * Holds one read-only token string, null when the parsed data lacks it.
 */
package com.velbevo.sns.game.data.bean;

public class LoginInfo {
	private String token;

	public String getToken() {
		return token;
	}
}
