/*
 * Holds a requestId, a nickname and a list of GiftItemBean rows, each pairing an icon with a num
 * string.
 */
package com.velbevo.sns.bean;

import java.util.List;

public class GiftReceivedBean {
	private String requestId;
	private String nickname;
	private List<GiftItemBean> gift;

	public String getRequestId() {
		return requestId;
	}

	public String getNickname() {
		return nickname;
	}

	public List<GiftItemBean> getGift() {
		return gift;
	}

	public static class GiftItemBean {
		private String icon;
		/**
		 * num is text, so totals need parsing first.
		 */
		private String num;

		public String getIcon() {
			return icon;
		}

		public String getNum() {
			return num;
		}
	}
}
