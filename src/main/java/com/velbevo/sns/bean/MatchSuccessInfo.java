/*
 * Models a match result as a sender, a receiver and a DataBean holding the room id, room type,
 * token, follow relations and wx_ fields. The outer class and DataBean are Serializable, which
 * needs the UserBaseBean instances to be serializable too. No serialVersionUID is declared, so
 * field changes alter the computed one.
 */
package com.velbevo.sns.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchSuccessInfo implements Serializable {

	private DataBean data;
	private UserBaseBean fromUser;
	private UserBaseBean toUser;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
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

	public static class DataBean implements Serializable {

		@SerializedName("room_id")
		private String roomId;
		@SerializedName("room_type")
		private String roomType;
		private String token;
		/**
		 * Read from the key relation_attention, a separate value from relation_attention_anchor
		 * below; nothing here keeps the two in step.
		 */
		@SerializedName("relation_attention")
		private String relationAttention;
		private String wx_buy;
		private String wx_status;
		private String wx_coin;
		//当前匹配主播与该用户的关注关系，根据个人中心接口的待参数命名，0不是关注关系，1是关注关系
		private String relation_attention_anchor;

		public String getRoomId() {
			return roomId;
		}

		public void setRoomId(String roomId) {
			this.roomId = roomId;
		}

		public String getRoomType() {
			return roomType;
		}

		public void setRoomType(String roomType) {
			this.roomType = roomType;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getRelationAttention() {
			return relationAttention;
		}

		public void setRelationAttention(String relationAttention) {
			this.relationAttention = relationAttention;
		}

		public String getWx_buy() {
			return wx_buy;
		}

		public void setWx_buy(String wx_buy) {
		this.wx_buy = wx_buy;
	}

		public String getWx_status() {
			return wx_status;
		}

		public void setWx_status(String wx_status) {
			this.wx_status = wx_status;
		}

		public String getWx_coin() {
			return wx_coin;
		}

		public void setWx_coin(String wx_coin) {
			this.wx_coin = wx_coin;
		}

		public String getRelation_attention_anchor() {
			return relation_attention_anchor;
		}

		public void setRelation_attention_anchor(String relation_attention_anchor) {
			this.relation_attention_anchor = relation_attention_anchor;
		}
	}
}
