/*
 * Holds imgId and text strings, each read-only with no setter.
 */
package com.velbevo.sns.bean;

public class FriendChatBottomRvItemBean {
	private String imgId;
	private String text;

	public String getImgId() {
		return imgId;
	}

	public String getText() {
		return text;
	}
}
