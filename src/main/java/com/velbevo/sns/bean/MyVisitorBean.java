/*
 * Holds avatar, nickname and onlineStatus as read-only strings for one visitor row.
 */
package com.velbevo.sns.bean;

public class MyVisitorBean {
	private String avatar;
	private String nickname;
	private String onlineStatus;

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOnlineStatus() {
		return onlineStatus;
	}
}
