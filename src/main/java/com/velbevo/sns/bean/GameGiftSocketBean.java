/*
 * Holds nine read-only strings about a gift: the sender's from_uid, avatar and nickname, then
 * gift_id, gift_name, gift_num, gift_icon, lucky_type and gift_times.
 */
package com.velbevo.sns.bean;

public class GameGiftSocketBean {
	private String from_uid;
	private String avatar;
	private String nickname;
	private String gift_id;
	private String gift_name;
	/**
	 * gift_num and gift_times are strings, so any arithmetic on them needs parsing and a plan for
	 * null.
	 */
	private String gift_num;
	private String gift_icon;
	private String lucky_type;
	private String gift_times;

	public String getFrom_uid() {
		return from_uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getGift_id() {
		return gift_id;
	}

	public String getGift_name() {
		return gift_name;
	}

	public String getGift_num() {
		return gift_num;
	}

	public String getGift_icon() {
		return gift_icon;
	}

	public String getLucky_type() {
		return lucky_type;
	}

	public String getGift_times() {
		return gift_times;
	}
}
