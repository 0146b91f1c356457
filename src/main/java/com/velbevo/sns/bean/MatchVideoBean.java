/*
 * Holds a target UserBaseBean and a DataBean with video_url and relation_attention, all read-only;
 * both classes implement Serializable.
 */
package com.velbevo.sns.bean;

import java.io.Serializable;

public class MatchVideoBean implements Serializable {
	private UserBaseBean toUser;
	private DataBean data;

	public UserBaseBean getToUser() {
		return toUser;
	}

	public DataBean getData() {
		return data;
	}

	/**
	 * Static, so it serializes without needing an outer instance.
	 */
	public static class DataBean implements Serializable {
		private String video_url;
		private String relation_attention;

		public String getVideo_url() {
			return video_url;
		}

		public String getRelation_attention() {
			return relation_attention;
		}
	}
}
