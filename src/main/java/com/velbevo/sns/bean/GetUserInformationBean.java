/*
 * Models a user-information response as an integer code, a message and a nested DataBean of
 * profile, wallet and social fields, all public with no accessors. Both classes are Serializable,
 * and the outer toString pulls in DataBean.toString through string concatenation, so printing the
 * envelope prints the whole profile.
 */
package com.velbevo.sns.bean;

import java.io.Serializable;

public class GetUserInformationBean implements Serializable {
	/**
	 * Fixed so that serialized GetUserInformationBean objects stay readable after the class
	 * changes; it does not cover the nested DataBean, which declares none.
	 */
	private static final long serialVersionUID = 7833363437855747646L;

	public int code;
	public String msg;
	public DataBean data;

	@Override
	public String toString() {
		return "GetUserInformationBean{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				", data=" + data +
				'}';
	}

	/**
	 * With no serialVersionUID of its own, this class gets one computed from its fields, so adding
	 * or renaming a field breaks reading DataBean objects serialized before the change.
	 */
	public static class DataBean implements Serializable {

		public String uid;
		public String nickname;
		public String avatar;
		public String sex;
		public String birthday;
		public String phone;
		public String profession;
		public String province;
		public String city;
		public String user_type;
		public String is_vip;
		public String vip_expire;
		public String page_cover;
		public String online_status;
		public String work_status;
		public String anchor_type;
		/**
		 * Every field here is a String, including numeric and flag values such as age, coin and
		 * is_vip, so callers parse them and must handle null for any field never set.
		 */
		public String age;
		public String constellation;
		public String vip_expire_date;
		public String coin;
		public String commission;
		public String video_coin;
		public String voice_coin;
		public String relation_attention;
		public String attention_count;
		public String fans_count;
		public String wx;
		public String wx_status;
		public String wx_buy;
		public String wx_coin;
		public String album_count;
		public String video_count;
		public String voice_signature;
		public String voice_signature_time;
		public String voice_signature_status;

		@Override
		public String toString() {
			// Quotes every String field, and a null field is concatenated as the text null, so
			// uid='null' looks the same whether the value is missing or is the literal string
			// null.
			return "DataBean{" +
					"uid='" + uid + '\'' +
					", nickname='" + nickname + '\'' +
					", avatar='" + avatar + '\'' +
					", sex='" + sex + '\'' +
					", birthday='" + birthday + '\'' +
					", phone='" + phone + '\'' +
					", profession='" + profession + '\'' +
					", province='" + province + '\'' +
					", city='" + city + '\'' +
					", user_type='" + user_type + '\'' +
					", is_vip='" + is_vip + '\'' +
					", vip_expire='" + vip_expire + '\'' +
					", page_cover='" + page_cover + '\'' +
					", online_status='" + online_status + '\'' +
					", work_status='" + work_status + '\'' +
					", anchor_type='" + anchor_type + '\'' +
					", age='" + age + '\'' +
					", constellation='" + constellation + '\'' +
					", vip_expire_date='" + vip_expire_date + '\'' +
					", coin='" + coin + '\'' +
					", commission='" + commission + '\'' +
					", video_coin='" + video_coin + '\'' +
					", voice_coin='" + voice_coin + '\'' +
					", relation_attention='" + relation_attention + '\'' +
					", attention_count='" + attention_count + '\'' +
					", fans_count='" + fans_count + '\'' +
					", wx='" + wx + '\'' +
					", wx_status='" + wx_status + '\'' +
					", wx_buy='" + wx_buy + '\'' +
					", wx_coin='" + wx_coin + '\'' +
					", album_count='" + album_count + '\'' +
					", video_count='" + video_count + '\'' +
					", voice_signature='" + voice_signature + '\'' +
					", voice_signature_time='" + voice_signature_time + '\'' +
					", voice_signature_status='" + voice_signature_status + '\'' +
					'}';
		}
	}
}
