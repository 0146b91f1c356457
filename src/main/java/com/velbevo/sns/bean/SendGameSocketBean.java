/*
 * Pairs a sender UserBaseBean with a SendGameBean payload, both read-only and null until set.
 */
package com.velbevo.sns.bean;

public class SendGameSocketBean {
	private UserBaseBean fromUser;
	private SendGameBean data;

	public UserBaseBean getFromUser() {
		return fromUser;
	}

	public SendGameBean getData() {
		return data;
	}
}
