/*
 * Public url, width and height strings; width and height also have getters, while the url is read
 * directly.
 */
package com.velbevo.sns.refoctbean;

public class ImageBean {
	public String image_url;
	public String image_width;
	public String image_height;

	public String getImage_width() {
		return image_width;
	}

	public String getImage_height() {
		return image_height;
	}
}
