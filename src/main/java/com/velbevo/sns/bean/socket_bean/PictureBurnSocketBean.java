/*
 * Wraps an id and a status string under data. Both are read-only and null when absent.
 */
package com.velbevo.sns.bean.socket_bean;

public class PictureBurnSocketBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String id;
		private String status;

		public String getId() {
			return id;
		}

		public String getStatus() {
			return status;
		}
	}
}
