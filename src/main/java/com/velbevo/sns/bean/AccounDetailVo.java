/*
 * A read-only holder of four strings, coin and createTime among them. Nothing here parses them, so
 * the amount and the time stay text.
 */
package com.velbevo.sns.bean;

public class AccounDetailVo {
	private String note;
	private String createTime;
	private String coin;
	private String requestId;

	public String getNote() {
		return note;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCoin() {
		return coin;
	}

	public String getRequestId() {
		return requestId;
	}
}
