/*
 * Wraps a list of GrabOrderInfo rows, each with id, avatar, nickname, level and VIP flags as
 * read-only strings.
 */
package com.velbevo.sns.bean;

import java.util.List;

public class GrabOrderBean {
	/**
	 * Null until set, so iterating getList() without a check can throw NullPointerException.
	 */
	private List<GrabOrderInfo> list;

	public List<GrabOrderInfo> getList() {
		return list;
	}

	public static class GrabOrderInfo {
		private String id;
		private String avatar;
		private String nickname;
		private String level;
		private String is_vip;
		private String is_svip;

		public String getId() {
			return id;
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

		public String getIs_vip() {
			return is_vip;
		}

		public String getIs_svip() {
			return is_svip;
		}
	}
}
