/*
 * Holds a frame type and a nested uid and token pair. Both are set only through the constructors,
 * and neither class has getters or setters.
 */
package com.velbevo.sns.bean;

/**
 * Login frame sent when the websocket opens.
 */
public class SendSocketLoginBean {
	private String type;
	private DataBean data;

	public SendSocketLoginBean(String type, DataBean data) {
		this.type = type;
		this.data = data;
	}

	public static class DataBean {
		private String uid;
		private String token;

		public DataBean(String uid, String token) {
			this.uid = uid;
			this.token = token;
		}
	}
}
