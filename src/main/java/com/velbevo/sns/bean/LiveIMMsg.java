/*
 * Holds the fields of one message: type, message text, sender and receiver names and uids, an
 * anchorByToName flag, gift icon, name and count, and the sender's level, VIP flags and user_type.
 */
package com.velbevo.sns.bean;

public class LiveIMMsg {
	private String type;
	private String message;
	private String name;
	private String uid;
	private String toName;
	private String toUid;
	/**
	 * A primitive boolean, false until setAnchorByToName(true) is called.
	 */
	private boolean anchorByToName;
	private String giftIcon;
	private String giftName;
	/**
	 * An int, so an unset count reads as 0 rather than null, and callers can't tell 0 from unset.
	 */
	private int giftCount;
	/**
	 * These four have getters but no setters, so unlike the fields above they stay null unless
	 * filled by reflection.
	 */
	private String level;
	private String is_vip;
	private String is_svip;
	private String user_type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public boolean isAnchorByToName() {
		return anchorByToName;
	}

	public void setAnchorByToName(boolean anchorByToName) {
		this.anchorByToName = anchorByToName;
	}

	public String getGiftIcon() {
		return giftIcon;
	}

	public void setGiftIcon(String giftIcon) {
		this.giftIcon = giftIcon;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public int getGiftCount() {
		return giftCount;
	}

	public void setGiftCount(int giftCount) {
		this.giftCount = giftCount;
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
}
