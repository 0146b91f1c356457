/*
 * Holds ten read-only strings for one greeting row: uid, avatar, nickname, level, VIP flags,
 * user_type, last_msg, update_at and msg_count.
 */
package com.velbevo.sns.bean;

public class FriendGreetBean {
	private String uid;
	private String avatar;
	private String nickname;
	private String level;
	private String is_vip;
	private String is_svip;
	private String user_type;
	private String last_msg;
	private String update_at;
	/**
	 * msg_count is a string; a badge or a sum built from it has to parse it and treat null as
	 * absent.
	 */
	private String msg_count;

	public String getUid() {
		return uid;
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

	public String getLast_msg() {
		return last_msg;
	}

	public String getUpdate_at() {
		return update_at;
	}

	public String getMsg_count() {
		return msg_count;
	}
}
