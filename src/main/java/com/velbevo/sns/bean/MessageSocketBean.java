/*
 * Generic message envelope: a sender, a receiver and a DataBean whose info field carries a payload
 * of type T, next to the type, text, creation time, request id, room id and address-book status.
 * toString chains into DataBean.toString and the two UserBaseBean objects, so one call prints the
 * whole message.
 */
package com.velbevo.sns.bean;

public class MessageSocketBean<T> {

	private UserBaseBean fromUser;
	private UserBaseBean toUser;
	private DataBean<T> data;

	@Override
	public String toString() {
		return "MessageSocketBean{" +
				"fromUser=" + fromUser +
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

	public DataBean<T> getData() {
		return data;
	}

	public void setData(DataBean<T> data) {
		this.data = data;
	}

	public static class DataBean<T> {

		private String type;
		private String msg;
		private String create_at;
		/**
		 * Stored as an int, whereas MyCustomeChatBean keeps its _request_id as a String.
		 */
		private int _request_id;
		private String addressBookStatus;//1,该用户关闭了通讯录权限，0,从未关闭,2,打开权限
		private String room_id;
		/**
		 * Because of type erasure, Gson can build info as T only when given the full generic type,
		 * for example through a TypeToken; otherwise it fills info with its default objects such
		 * as maps.
		 */
		private T info;

		@Override
		public String toString() {
			// Prints every field except addressBookStatus.
			return "DataBean{" +
					"type='" + type + '\'' +
					", msg='" + msg + '\'' +
					", create_at='" + create_at + '\'' +
					", _request_id=" + _request_id +
					", room_id='" + room_id + '\'' +
					", info=" + info +
					'}';
		}

		public String getAddressBookStatus() {
			return addressBookStatus;
		}

		public void setAddressBookStatus(String addressBookStatus) {
			this.addressBookStatus = addressBookStatus;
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

		public int get_request_id() {
			return _request_id;
		}

		public void set_request_id(int _request_id) {
			this._request_id = _request_id;
		}

		public String getRoom_id() {
			return room_id;
		}

		public void setRoom_id(String room_id) {
			this.room_id = room_id;
		}

		public T getInfo() {
			return info;
		}

		public void setInfo(T info) {
			this.info = info;
		}
	}
}
