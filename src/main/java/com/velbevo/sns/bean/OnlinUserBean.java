/*
 * Holds avatar, is_vip and is_svip as read-only strings; the flags are text, not booleans.
 */
package com.velbevo.sns.bean;

public class OnlinUserBean {
	private String avatar;
	private String is_vip;
	private String is_svip;

	public String getAvatar() {
		return avatar;
	}

	public String getIs_vip() {
		return is_vip;
	}

	public String getIs_svip() {
		return is_svip;
	}
}
