/*
 * Models a call message as a sender, a receiver and a DataBean of call details. Both levels
 * implement Serializable, so serializing an instance succeeds only if the two UserBaseBean objects
 * it holds are serializable as well. Neither class declares a serialVersionUID, so changing fields
 * changes the computed one.
 */
package com.velbevo.sns.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveCallBean implements Serializable {

	private UserBaseBean fromUser;
	private UserBaseBean toUser;
	private DataBean data;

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

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Gson fills roomType, callId and applyWait from room_type, call_id and apply_wait through the
	 * annotations, so renaming these Java fields does not change the JSON keys they read;
	 * user_uid, anchor_uid and coin are annotated with their own names, so they too stay bound to
	 * those keys if renamed.
	 */
	public static class DataBean implements Serializable {
		/**
		 * room_type : 1    视频在线 2  音频在线 3 电话
		 * call_id : 呼叫id，用户对主播回应时使用
		 */

		@SerializedName("room_type")
		private String roomType;
		@SerializedName("call_id")
		private String callId;
		@SerializedName("user_uid")
		private String user_uid;
		@SerializedName("anchor_uid")
		private String anchor_uid;
		@SerializedName("coin")
		private String coin;
		@SerializedName("apply_wait")
		private String applyWait;//0不允许申请连麦 1允许申请连麦


		public String getCoin() {
			return coin;
		}

		public void setCoin(String coin) {
			this.coin = coin;
		}

		public String getAnchor_uid() {
			return anchor_uid;
		}

		public void setAnchor_uid(String anchor_uid) {
			this.anchor_uid = anchor_uid;
		}

		public String getUser_uid() {
			return user_uid;
		}

		public void setUser_uid(String user_uid) {
			this.user_uid = user_uid;
		}

		public String getCallId() {
			return callId;
		}

		public void setCallId(String callId) {
			this.callId = callId;
		}

		public String getRoomType() {
			return roomType;
		}

		public void setRoomType(String roomType) {
			this.roomType = roomType;
		}

		public String getApplyWait() {
			return applyWait;
		}

		public void setApplyWait(String applyWait) {
			this.applyWait = applyWait;
		}
	}
}
