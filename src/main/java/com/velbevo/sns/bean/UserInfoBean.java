/*
 * Read-only snapshot of one account's profile, wallet, status and review fields. There are no
 * setters or constructor, so values are filled reflectively from parsed data and are not changed
 * in this class. Every field is a String, whatever it holds: counts, flags, coin amounts and
 * percentages alike.
 */
package com.velbevo.sns.bean;

public class UserInfoBean {
	/**
	 * The token travels in the same object as the profile, so logging, caching or serializing this
	 * whole object also records the token.
	 */
	private String token;
	private String uid;
	private String nickname;
	private String avatar;
	private String sex;
	private String age;
	private String phone;
	private String level;
	/**
	 * Kept as text like every other field; parse it before using it as a number, and allow for
	 * null or non-numeric content.
	 */
	private String level_percent;
	private String is_new_user;
	private String is_vip;
	private String is_svip;
	private String user_type;
	private String page_cover;
	/**
	 * No field has an initializer, so any count whose key is absent from the parsed data stays
	 * null rather than "0".
	 */
	private String fans_count;
	private String attention_count;
	/**
	 * Fields named commission and ap also appear in WithdrawInfo and WithdrawShareInfo. Each of
	 * those classes is filled separately, so the values can differ between them.
	 */
	private String commission;
	/**
	 * WorkStatusBean holds a similar value under a camel-case name, workStatus. The two names are
	 * different keys, so one class's field is not filled from the other's key.
	 */
	private String work_status;
	private String online_status;
	private String voice_signature;
	private String voice_signature_time;
	private String voice_signature_status;
	/**
	 * These share their key names with VideoCoinBean and VoiceCoinBean, each of which holds only
	 * one of the two values.
	 */
	private String video_coin;
	private String voice_coin;
	private String auth_status;
	private String wx;
	private String wx_coin;
	private String wx_status;
	private String wx_buy;
	/**
	 * The fields coin and wx have namesakes in WechatBuyBean, which holds just those two strings.
	 */
	private String coin;
	private String ap;
	private String ap_real_name;
	private String anchor_type;
	private String overseas_anchors;
	private String star_level;
	private String relation_black;
	private String relation_attention;
	private String recharge_total;
	private String album_count;
	private String video_count;
	/**
	 * Each audit_ field shares its suffix with avatar, nickname, page_cover or text_signature and
	 * is stored apart from it, so reading one never yields the other.
	 */
	private String audit_avatar;
	private String audit_nickname;
	private String audit_page_cover;
	private String audit_text_signature;
	private String text_signature;
	private String city;
	private String constellation;
	private String hobby;
	private String profession;

	/**
	 * Getters return the stored reference as is, null included; none of them converts, trims or
	 * supplies a default.
	 */
	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getPhone() {
		return phone;
	}

	public String getLevel() {
		return level;
	}

	public String getLevel_percent() {
		return level_percent;
	}

	public String getIs_new_user() {
		return is_new_user;
	}

	public String getIs_vip() {
		return is_vip;
	}

	public String getIs_svip() {
		return is_svip;
	}

	public String getUser_type() {
		return user_type;
	}

	public String getPage_cover() {
		return page_cover;
	}

	public String getFans_count() {
		return fans_count;
	}

	public String getAttention_count() {
		return attention_count;
	}

	public String getCommission() {
		return commission;
	}

	public String getWork_status() {
		return work_status;
	}

	public String getOnline_status() {
		return online_status;
	}

	public String getVoice_signature() {
		return voice_signature;
	}

	public String getVoice_signature_time() {
		return voice_signature_time;
	}

	public String getVoice_signature_status() {
		return voice_signature_status;
	}

	public String getVideo_coin() {
		return video_coin;
	}

	public String getVoice_coin() {
		return voice_coin;
	}

	public String getAuth_status() {
		return auth_status;
	}

	public String getWx() {
		return wx;
	}

	public String getWx_coin() {
		return wx_coin;
	}

	public String getWx_status() {
		return wx_status;
	}

	public String getWx_buy() {
		return wx_buy;
	}

	public String getCoin() {
		return coin;
	}

	public String getAp() {
		return ap;
	}

	public String getAp_real_name() {
		return ap_real_name;
	}

	public String getAnchor_type() {
		return anchor_type;
	}

	public String getOverseas_anchors() {
		return overseas_anchors;
	}

	public String getStar_level() {
		return star_level;
	}

	public String getRelation_black() {
		return relation_black;
	}

	public String getRelation_attention() {
		return relation_attention;
	}

	public String getRecharge_total() {
		return recharge_total;
	}

	public String getAlbum_count() {
		return album_count;
	}

	public String getVideo_count() {
		return video_count;
	}

	public String getAudit_avatar() {
		return audit_avatar;
	}

	public String getAudit_nickname() {
		return audit_nickname;
	}

	public String getAudit_page_cover() {
		return audit_page_cover;
	}

	public String getAudit_text_signature() {
		return audit_text_signature;
	}

	public String getText_signature() {
		return text_signature;
	}

	public String getCity() {
		return city;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getHobby() {
		return hobby;
	}

	public String getProfession() {
		return profession;
	}
}
