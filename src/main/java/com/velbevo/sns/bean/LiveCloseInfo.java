/*
 * Holds anchor_uid, avatar, nickname, client_count and time as read-only strings, plus a nested
 * ShareBean with domain, title, sub_title and logo.
 */
package com.velbevo.sns.bean;

public class LiveCloseInfo {
	private String anchor_uid;
	private String avatar;
	private String nickname;
	private String client_count;
	private String time;
	/**
	 * share stays null when not set, so getShare().getTitle() needs a null check first.
	 */
	private ShareBean share;

	public String getAnchor_uid() {
		return anchor_uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getClient_count() {
		return client_count;
	}

	public String getTime() {
		return time;
	}

	public ShareBean getShare() {
		return share;
	}

	public static class ShareBean {
		private String domain;
		private String title;
		private String sub_title;
		private String logo;

		public String getDomain() {
			return domain;
		}

		public String getTitle() {
			return title;
		}

		public String getSub_title() {
			return sub_title;
		}

		public String getLogo() {
			return logo;
		}
	}
}
