/*
 * The outer class has no members; its nested DataBean holds a list of rows with uid, avatar,
 * nickname, level, user_type and a tags list.
 */
package com.velbevo.sns.bean;

import java.util.List;

public class HotRecommendBean {

	public static class DataBean {
		private List<ListBean> list;

		public List<ListBean> getList() {
			return list;
		}

		public static class ListBean {
			private String uid;
			private String avatar;
			private String nickname;
			private String level;
			private String user_type;
			/**
			 * Each row has its own tags list, which is null when absent rather than empty.
			 */
			private List<String> tags;

			public String getUid() {
				return uid;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getNickname() {
				return nickname;
			}

			public String getLevel() {
				return level;
			}

			public String getUser_type() {
				return user_type;
			}

			public List<String> getTags() {
				return tags;
			}
		}
	}
}
