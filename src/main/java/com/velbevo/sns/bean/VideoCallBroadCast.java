/*
 * Carries two users, fromUser and toUser, as UserBaseBean. Its DataBean holds broadcast_type,
 * which tells the kind of broadcast, along with a note and a gift icon string.
 */
package com.velbevo.sns.bean;

public class VideoCallBroadCast {
	private UserBaseBean fromUser;
	private UserBaseBean toUser;
	private DataBean data;

	public UserBaseBean getFromUser() {
		return fromUser;
	}

	public UserBaseBean getToUser() {
		return toUser;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		/**
		 * Each of these strings is null when its key is missing.
		 */
		private String broadcast_type;
		private String note;
		private String gift_icon;

		public String getBroadcast_type() {
			return broadcast_type;
		}

		public String getNote() {
			return note;
		}

		public String getGift_icon() {
			return gift_icon;
		}
	}
}
