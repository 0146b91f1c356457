/*
 * Holds two read-only strings, coin and wx; UserInfoBean has fields under both names too.
 */
package com.velbevo.sns.bean;

public class WechatBuyBean {
	private String coin;
	private String wx;

	public String getCoin() {
		return coin;
	}

	public String getWx() {
		return wx;
	}
}
