/*
 * Holds nine read-only strings for one comment: _request_id, the author's avatar, nickname, level,
 * user_type, VIP flags, the content and create_at.
 */
package com.velbevo.sns.bean;

public class CommentBean {
	private String _request_id;
	private String avatar;
	private String nickname;
	private String level;
	private String user_type;
	private String is_vip;
	private String is_svip;
	private String content;
	/**
	 * create_at is text; any date parsing, and handling its failure, falls to the caller.
	 */
	private String create_at;

	public String get_request_id() {
		return _request_id;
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

	public String getUser_type() {
		return user_type;
	}

	public String getIs_vip() {
		return is_vip;
	}

	public String getIs_svip() {
		return is_svip;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_at() {
		return create_at;
	}
}
