/*
 * Pairs image_url, which is read-only, with status, the one field a caller may change after the
 * object is built.
 */
package com.velbevo.sns.bean;

public class BurnAfterReadBean {
	private String image_url;
	private String status;

	public String getImage_url() {
		return image_url;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
