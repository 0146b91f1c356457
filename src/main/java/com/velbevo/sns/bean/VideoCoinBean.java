/*
 * Holds only video_coin, the same key name that UserInfoBean has among its profile fields.
 */
package com.velbevo.sns.bean;

public class VideoCoinBean {
	private String video_coin;

	public String getVideo_coin() {
		return video_coin;
	}
}
