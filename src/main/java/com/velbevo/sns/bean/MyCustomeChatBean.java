/*
 * Chat message item for a multi-type list. It holds a sender, a receiver, a request id and a
 * MessageInfo whose type names the message kind, and implements MultiItemEntity, so the multi-item
 * adapter asks getItemType() which layout to use. getItemType compares both user ids with a
 * customer-service id read from ConfigPreferenceUtil and maps the message type and direction to an
 * ITEM_TYPE code. MessageInfo is generic so info can carry a kind-specific payload, and InfoBean
 * describes an image by url, width and height.
 */
package com.velbevo.sns.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.UserPreferenceUtil;

public class MyCustomeChatBean<T> implements MultiItemEntity {
	public static final String TYPE_TEXT = "text";
	public static final String TYPE_CALL_VIDEO = "call_video";
	public static final String TYPE_CALL_VOICE = "call_voice";
	public static final String TYPE_GIFT = "gift";
	public static final String TYPE_BURN = "burn";
	public static final String TYPE_IMAGE = "image";
	private static final String TYPE_PRVITE_IMAGE = "private_image";
	public static final String TYPE_VOICE = "voice";
	/**
	 * Each receive code is its send code plus ten, for example TEXT 2 and 12, IMAGE 0 and 10, GIFT
	 * 8 and 18, PRIVTE_IMAGE 9 and 19.
	 */
	public static final int ITEM_TYPE_TEXT_SEND = 2;
	public static final int ITEM_TYPE_IMAGE_SEND = 0;
	public static final int ITEM_TYPE_VIDEO_SEND = 1;
	public static final int ITEM_TYPE_VOICE_SEND = 3;
	public static final int ITEM_TYPE_VOICE_RESULT_SEND = 4;
	public static final int ITEM_TYPE_VODEO_RESULT_SEND = 5;
	public static final int ITEM_TYPE_BURN_IMAGE_SEND = 6;
	public static final int ITEM_TYPE_GIFT_SEND = 8;
	public static final int ITEM_TYPE_PRIVTE_IMAGE_SEND = 9;
	public static final int ITEM_TYPE_IMAGE_RECEIVE = 10;
	public static final int ITEM_TYPE_VIDEO_RECEIVE = 11;
	public static final int ITEM_TYPE_TEXT_RECEIVE = 12;
	public static final int ITEM_TYPE_VOICE_RECEIVE = 13;
	public static final int ITEM_TYPE_VOICE_RESULT_RECEIVE = 14;
	public static final int ITEM_TYPE_VODEO_RESULT_RECEIVE = 15;
	public static final int ITEM_TYPE_BURN_IMAGE_RECEIVE = 16;
	public static final int ITEM_TYPE_GIFT_RECEIVE = 18;
	public static final int ITEM_TYPE_PRIVTE_IMAGER_RECEIVE = 19;
	private static final int ITEM_USER_TYPE_TEXT_RECEIVE = 33;//用户接收的文字
	private static final int ITEM_ANCHOR_TYPE_TEXT_RECEIVE = 34;//主播接收的文字
	private static final int ITEM_USER_TYPE_VOICE_RECEIVE = 35;//用户接收的语音
	private static final int ITEM_ANCHOR_TYPE_VOICE_RECEIVE = 36;//主播接收的语音
	private static final int ITEM_USER_TYPE_VOICE_SEND = 37;//用户发送的语音
	private static final int ITEM_ANCHOR_TYPE_VOICE_SEND = 38;//主播发送的语音
	public static final int ITEM_USER_TYPE_TEXT_SEND = 23;//用户发送的文字
	private static final int ITEM_ANCHOR_TYPE_TEXT_SEND = 24;//主播发送的文字
	/**
	 * Cached result: getItemType overwrites it only when one of its branches matches, so for any
	 * other type and user combination it returns the last value set, starting at 0.
	 */
	private int itemType;
	private String _request_id;
	private UserBaseBean fromUser;
	private UserBaseBean toUser;
	private MessageInfo<T> data;

	public String get_request_id() {
		return _request_id;
	}

	public void set_request_id(String _request_id) {
		this._request_id = _request_id;
	}

	@Override
	public int getItemType() {
		// Read again on every call, so a change to the stored customer-service id affects the next
		// call. data must be non-null here, and fromUser and toUser must be non-null whenever
		// their getUid() is reached, or a NullPointerException is thrown.
		String customeService = ConfigPreferenceUtil.getInstance().getString("customeService", "");
		UserPreferenceUtil.getInstance().getString("userType", "");

		// Text is decided in this separate if, and the else-if chain below has no text branch, so
		// this result stands: from the customer-service id gives 10 (ITEM_TYPE_IMAGE_RECEIVE), to
		// it gives 0.
		if (TYPE_TEXT.equals(data.type) && customeService.equals(fromUser.getUid())) {//文字接收
			itemType = ITEM_TYPE_IMAGE_RECEIVE;
		} else if (TYPE_TEXT.equals(data.type) && customeService.equals(toUser.getUid())) {//文字发送
			itemType = 0;
		}


		// For image, voice, video call, burn and voice call, the sender test comes before the
		// receiver test, so a message whose two uids both equal the id maps to 10.
		if (TYPE_IMAGE.equals(data.type) && customeService.equals(fromUser.getUid())) {//图片接收
			itemType = ITEM_TYPE_IMAGE_RECEIVE;
		} else if (TYPE_IMAGE.equals(data.type) && customeService.equals(toUser.getUid())) {//图片发送
			itemType = 0;
		} else if (TYPE_VOICE.equals(data.type) && customeService.equals(fromUser.getUid())) {//语音消息接收
			itemType = ITEM_TYPE_IMAGE_RECEIVE;
		} else if (TYPE_VOICE.equals(data.type) && customeService.equals(toUser.getUid())) {//语音消息发送
			itemType = 0;
		} else if (TYPE_CALL_VIDEO.equals(data.type) && customeService.equals(fromUser.getUid())) {//视频呼叫接收
			itemType = ITEM_TYPE_IMAGE_RECEIVE;
		} else if (TYPE_CALL_VIDEO.equals(data.type) && customeService.equals(toUser.getUid())) {//视频呼叫发送
			itemType = 0;
		} else if (TYPE_BURN.equals(data.type) && customeService.equals(fromUser.getUid())) {//阅后即焚接收
			itemType = ITEM_TYPE_IMAGE_RECEIVE;
		} else if (TYPE_BURN.equals(data.type) && customeService.equals(toUser.getUid())) {//阅后即焚发送
			itemType = 0;
		} else if (TYPE_CALL_VOICE.equals(data.type) && customeService.equals(fromUser.getUid())) {//音频呼叫接收
			itemType = ITEM_TYPE_IMAGE_RECEIVE;
		} else if (TYPE_CALL_VOICE.equals(data.type) && customeService.equals(toUser.getUid())) {//音频呼叫发送
			itemType = 0;
		} else if (TYPE_IMAGE.equals(data.type) && customeService.equals(fromUser.getUid())) {//图片接收
			itemType = ITEM_TYPE_IMAGE_RECEIVE;
		} else if (TYPE_GIFT.equals(data.type) && customeService.equals(toUser.getUid()) ) {//礼物发送
			itemType = ITEM_TYPE_IMAGE_SEND;
		} else if (TYPE_GIFT.equals(data.type) && customeService.equals(fromUser.getUid())) {//礼物接收
			itemType = ITEM_TYPE_IMAGE_RECEIVE;
		} else if (TYPE_PRVITE_IMAGE.equals(data.type) && customeService.equals(toUser.getUid())) {//私密照
			itemType = ITEM_TYPE_PRIVTE_IMAGE_SEND;
		}else if (TYPE_PRVITE_IMAGE.equals(data.type) && customeService.equals(fromUser.getUid())) {//私密照
			itemType = ITEM_TYPE_PRIVTE_IMAGER_RECEIVE;
		}
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	@Override
	public String toString() {
		return "MyCustomeChatBean{" +
				"itemType=" + itemType +
				", _request_id='" + _request_id + '\'' +
				", fromUser=" + fromUser +
				", toUser=" + toUser +
				", data=" + data +
				'}';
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

	/**
	 * type is the String getItemType matches against the TYPE_ constants, and info is the
	 * kind-specific payload typed by T.
	 */
	public static class MessageInfo<T> {
		private String type;
		private String msg;
		private T info;
		private String create_at;

		@Override
		public String toString() {
			return "MessageInfo{" +
					"type='" + type + '\'' +
					", msg='" + msg + '\'' +
					", info=" + info +
					", create_at='" + create_at + '\'' +
					'}';
		}

		public T getInfo() {
			return info;
		}

		public void setInfo(T info) {
			this.info = info;
		}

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

		/**
		 * A non-static inner class, so creating one in Java code needs an enclosing MessageInfo
		 * instance, for example messageInfo.new InfoBean().
		 */
		public class InfoBean {
			private String image_url;
			/**
			 * Width and height are Strings, so they must be parsed before any size arithmetic.
			 */
			private String image_width;
			private String image_height;

			public String getImage_url() {
				return image_url;
			}

			public void setImage_url(String image_url) {
				this.image_url = image_url;
			}

			public String getImage_width() {
				return image_width;
			}

			public void setImage_width(String image_width) {
				this.image_width = image_width;
			}

			public String getImage_height() {
				return image_height;
			}

			public void setImage_height(String image_height) {
				this.image_height = image_height;
			}
		}

	}
}
