/*
 * Holds nine read-only strings for one row: id, requestId, avatar, nickname, level, VIP flags,
 * user_type and intimacy.
 */
package com.velbevo.sns.bean;

public class FansBean {
	private String id;
	private String requestId;
	private String avatar;
	private String nickname;
	private String level;
	private String is_vip;
	private String is_svip;
	private String user_type;
	/**
	 * intimacy is text, not a number, so sorting or comparing by it needs parsing first.
	 */
	private String intimacy;

	public String getId() {
		return id;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getLevel() {
		return level;
	}

	public String getIs_vip() {
		return is_vip;
	}

	public String getIs_svip() {
		return is_svip;
	}

	public String getUser_type() {
		return user_type;
	}

	public String getIntimacy() {
		return intimacy;
	}
}
