/*
 * Wraps a list of ListBean rows, each holding avatar, nickname and city strings; getList returns
 * null when no list was set.
 */
package com.velbevo.sns.bean;

import java.util.List;

public class EncounterBean {
	private List<ListBean> list;

	public List<ListBean> getList() {
		return list;
	}

	public static class ListBean {
		private String avatar;
		private String nickname;
		private String city;

		public String getAvatar() {
			return avatar;
		}

		public String getNickname() {
			return nickname;
		}

		public String getCity() {
			return city;
		}
	}
}
