/*
 * The outer class has no members; only the nested ListBean holds nickname, type and desc strings.
 */
package com.velbevo.sns.bean;

public class ChargeNoticeBean {

	public static class ListBean {
		private String nickname;
		private String type;
		private String desc;

		public String getNickname() {
			return nickname;
		}

		public String getType() {
			return type;
		}

		public String getDesc() {
			return desc;
		}
	}
}
