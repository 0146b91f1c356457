/*
 * Holds bannerUrl, bannerType and url as read-only strings; none has a setter, so each stays null
 * unless set reflectively.
 */
package com.velbevo.sns.bean;

public class BannerBean {
	private String bannerUrl;
	private String bannerType;
	private String url;

	public String getBannerUrl() {
		return bannerUrl;
	}

	public String getBannerType() {
		return bannerType;
	}

	public String getUrl() {
		return url;
	}
}
