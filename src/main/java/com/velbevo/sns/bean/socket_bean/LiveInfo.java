/*
 * Read-only user summary: uid, nickname, avatar, page cover and a time string. Each is null
 * wherever its key is missing.
 */
package com.velbevo.sns.bean.socket_bean;

public class LiveInfo {
	private String uid;
	private String nickname;
	private String avatar;
	private String page_cover;
	private String time;

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getPage_cover() {
		return page_cover;
	}

	public String getTime() {
		return time;
	}
}
