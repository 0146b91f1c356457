/*
 * Holds a sender and a DataBean of prize, note and broadcast type Strings, with accessors and no
 * logic or validation.
 */
package com.velbevo.sns.bean;

public class LotteryBroadCast {

	private UserBaseBean fromUser;
	private DataBean data;

	public UserBaseBean getFromUser() {
		return fromUser;
	}

	/**
	 * This void method named UserBaseBean stores its argument in fromUser, and no other method
	 * here assigns that field.
	 */
	public void UserBaseBean(UserBaseBean fromUser) {
		this.fromUser = fromUser;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String prize;
		private String note;
		private String broadcast_type;

		public String getBroadcast_type() {
			return broadcast_type;
		}

		public void setBroadcast_type(String broadcast_type) {
			this.broadcast_type = broadcast_type;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public String getPrize() {
			return prize;
		}

		public void setPrize(String prize) {
			this.prize = prize;
		}
	}
}
