/*
 * Holds one url string, the only field, both readable and writable.
 */
package com.velbevo.sns.bean;

public class BigPicBean {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
