/*
 * Socket data for one system message: the sending user, content, a URI with its label and
 * structured data, and a creation time.
 */
package com.velbevo.sns.bean.socket_bean;

import com.velbevo.sns.bean.UserBaseBean;
import com.velbevo.sns.refoctbean.SystemMessageDetailBean;

public class SystemMessageSocketBean {
	private UserBaseBean fromUser;
	private DataBean data;

	public UserBaseBean getFromUser() {
		return fromUser;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String content;
		private String uri;
		private String uri_text;
		/**
		 * This type is reused from SystemMessageDetailBean, so changing that class changes how
		 * this data parses.
		 */
		private SystemMessageDetailBean.UriDataBean uri_data;
		private String create_at;

		public String getContent() {
			return content;
		}

		public String getUri() {
			return uri;
		}

		public String getUri_text() {
			return uri_text;
		}

		public SystemMessageDetailBean.UriDataBean getUri_data() {
			return uri_data;
		}

		public String getCreate_at() {
			return create_at;
		}
	}
}
