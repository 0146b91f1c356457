/*
 * A read-only holder of seven string values. Each has a getter and none has a setter, and even
 * commission and total_time are kept as strings rather than numbers.
 */
package com.velbevo.sns.bean;

public class AnchorRevenueBean {
	private String uid;
	private String nickname;
	private String avatar;
	private String page_cover;
	private String commission;
	private String note;
	private String total_time;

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

	public String getCommission() {
		return commission;
	}

	public String getNote() {
		return note;
	}

	public String getTotal_time() {
		return total_time;
	}
}
