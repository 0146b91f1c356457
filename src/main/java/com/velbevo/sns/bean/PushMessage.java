/*
 * Wraps a PushData holding a type string and a MessageSocketBean payload; both levels are
 * read-only and null until set.
 */
package com.velbevo.sns.bean;

public class PushMessage {
	private PushData pushData;

	public PushData getPushData() {
		return pushData;
	}

	public static class PushData {
		private String type;
		private MessageSocketBean data;

		public String getType() {
			return type;
		}

		public MessageSocketBean getData() {
			return data;
		}
	}
}
