/*
 * Holds one room entry's anchor and display data as plain String fields behind getters and
 * setters, with no logic or validation. It implements Serializable without a serialVersionUID, so
 * the JVM derives one from the class shape, and adding or removing a field makes instances
 * serialized earlier unreadable.
 */
package com.velbevo.sns.bean;

import java.io.Serializable;

public class GameRoomInfo implements Serializable {
	private String anchor_uid;
	private String tips;
	private String nickname;
	private String avatar;
	/**
	 * Kept as a String like the other count-like fields (popularity, level), so callers must parse
	 * it before doing any arithmetic.
	 */
	private String client_count;
	private String relation_attention;
	private String popularity;
	private String level;

	public String getAnchor_uid() {
		return anchor_uid;
	}

	public void setAnchor_uid(String anchor_uid) {
		this.anchor_uid = anchor_uid;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getClient_count() {
		return client_count;
	}

	public void setClient_count(String client_count) {
		this.client_count = client_count;
	}

	public String getRelation_attention() {
		return relation_attention;
	}

	public void setRelation_attention(String relation_attention) {
		this.relation_attention = relation_attention;
	}

	public String getPopularity() {
		return popularity;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

}
