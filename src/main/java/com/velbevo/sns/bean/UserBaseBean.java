package com.velbevo.sns.bean;

import java.io.Serializable;

/**
 * A user as the server and the socket send it; Serializable because call and match beans hold it.
 */
public class UserBaseBean implements Serializable {
	private String uid;
	private String nickname;
	private String avatar;
	private String level;
	private String is_vip;
	private String is_svip;
	private String user_type;
	private String is_new_user;

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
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

	public String getIs_new_user() {
		return is_new_user;
	}
}
