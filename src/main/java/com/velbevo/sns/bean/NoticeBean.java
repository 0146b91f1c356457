/*
 * Holds a can_off string and a list of ItemBean rows, each with content, banner_type and url;
 * nothing here is settable.
 */
package com.velbevo.sns.bean;

import java.util.List;

public class NoticeBean {
	private String can_off;
	/**
	 * Null when unset, so check it before iterating.
	 */
	private List<ItemBean> list;

	public String getCan_off() {
		return can_off;
	}

	public List<ItemBean> getList() {
		return list;
	}

	public static class ItemBean {
		private String content;
		private String banner_type;
		private String url;

		public String getContent() {
			return content;
		}

		public String getBanner_type() {
			return banner_type;
		}

		public String getUrl() {
			return url;
		}
	}
}
