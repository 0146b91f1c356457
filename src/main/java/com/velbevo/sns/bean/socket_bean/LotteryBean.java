/*
 * Wraps a single url string one level down, under data.
 */
package com.velbevo.sns.bean.socket_bean;

public class LotteryBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
