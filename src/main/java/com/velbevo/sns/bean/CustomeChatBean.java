package com.velbevo.sns.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velbevo.sns.utils.ConfigPreferenceUtil;

import java.util.List;

/**
 * One row of the customer-service chat. getItemType picks CustomeChatAdapter's layout: 1 text sent,
 * 2 picture sent, 3 text received, 4 picture received, 5 FAQ received; a row is received when the
 * stored customer-service uid is its sender.
 */
public class CustomeChatBean implements MultiItemEntity {
	private UserBaseBean fromUser;
	private UserBaseBean toUser;
	private MessageInfo data;

	@Override
	public int getItemType() {
		String customeService = ConfigPreferenceUtil.getInstance().getString("customeService", "");
		boolean received = fromUser != null && customeService.equals(fromUser.getUid());
		String type = data == null ? null : data.getType();
		if ("custom_faq".equals(type)) {
			return 5;
		}
		if ("image".equals(type)) {
			return received ? 4 : 2;
		}
		return received ? 3 : 1;
	}

	public UserBaseBean getFromUser() {
		return fromUser;
	}

	public void setFromUser(UserBaseBean fromUser) {
		this.fromUser = fromUser;
	}

	public UserBaseBean getToUser() {
		return toUser;
	}

	public void setToUser(UserBaseBean toUser) {
		this.toUser = toUser;
	}

	public MessageInfo getData() {
		return data;
	}

	public void setData(MessageInfo data) {
		this.data = data;
	}

	public static class MessageInfo {
		private String type;
		private String msg;
		private String create_at;
		/**
		 * A text message has no info; the empty default keeps getInfo().getImage_url() null-safe.
		 */
		private InfoBean info = new InfoBean();

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getCreate_at() {
			return create_at;
		}

		public void setCreate_at(String create_at) {
			this.create_at = create_at;
		}

		public InfoBean getInfo() {
			return info;
		}

		/**
		 * image_url for a picture; title, desc and lists for a FAQ message.
		 */
		public static class InfoBean {
			private String image_url;
			private String title;
			private String desc;
			private List<ListItemBean> lists;

			public String getImage_url() {
				return image_url;
			}

			public String getTitle() {
				return title;
			}

			public String getDesc() {
				return desc;
			}

			public List<ListItemBean> getLists() {
				return lists;
			}

			public static class ListItemBean {
				private int num;
				private String title;

				public int getNum() {
					return num;
				}

				public String getTitle() {
					return title;
				}
			}
		}
	}
}
