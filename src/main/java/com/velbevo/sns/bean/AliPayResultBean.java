/*
 * A read-only holder of one url string, which has no setter.
 */
package com.velbevo.sns.bean;

public class AliPayResultBean {
	private String url;

	public String getUrl() {
		return url;
	}
}
