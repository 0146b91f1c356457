/*
 * Pairs a sender and a receiver, both UserBaseBean, with a DataBean holding the gift's id, name
 * and icon; everything here is read-only.
 */
package com.velbevo.sns.bean;

public class GiftSocketBean {
	private UserBaseBean fromUser;
	private UserBaseBean toUser;
	/**
	 * data stays null when unset, so getData().getName() needs a null check.
	 */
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
		private String gift_id;
		private String name;
		private String icon;

		public String getGift_id() {
			return gift_id;
		}

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}
	}
}
