/*
 * Holds uid, avatar, nickname, text_signature and distance as read-only strings; distance is text,
 * so sorting by it needs parsing first.
 */
package com.velbevo.sns.bean;

public class NearbyBean {
	private String uid;
	private String avatar;
	private String nickname;
	private String text_signature;
	private String distance;

	public String getUid() {
		return uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getText_signature() {
		return text_signature;
	}

	public String getDistance() {
		return distance;
	}
}
