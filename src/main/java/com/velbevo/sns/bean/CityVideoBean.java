/*
 * Holds eighteen strings for one video and its author, and moves them through an Android Parcel.
 * The Parcel constructor reads the fields back in exactly the order writeToParcel writes them, and
 * CREATOR calls that constructor, so adding, removing or reordering a field must change both
 * methods alike. Counts and flags such as love_num and is_attention are kept as strings and can be
 * changed through setters after the object is built.
 */
package com.velbevo.sns.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One anchor video of the city feed; Parcelable because the whole list is handed to
 * AnchorDetailListActivity in a Bundle.
 */
public class CityVideoBean implements Parcelable {
	private String video_id;
	private String uid;
	private String nickname;
	private String avatar;
	private String image_url;
	private String video_url;
	private String text_signature;
	private String video_coin;
	private String is_attention;
	private String is_love;
	private String love_num;
	private String comment_num;
	private String share_num;
	private String share_title;
	private String share_sub_title;
	private String share_domain;
	private String share_logo;
	private String _request_id;

	/**
	 * The only declared constructor, so Java adds no no-arg one; each readString must line up with
	 * a writeString, because a Parcel holds values by position, not by name. Null fields survive
	 * the round trip, since Parcel writes and reads null strings.
	 */
	protected CityVideoBean(Parcel in) {
		video_id = in.readString();
		uid = in.readString();
		nickname = in.readString();
		avatar = in.readString();
		image_url = in.readString();
		video_url = in.readString();
		text_signature = in.readString();
		video_coin = in.readString();
		is_attention = in.readString();
		is_love = in.readString();
		love_num = in.readString();
		comment_num = in.readString();
		share_num = in.readString();
		share_title = in.readString();
		share_sub_title = in.readString();
		share_domain = in.readString();
		share_logo = in.readString();
		_request_id = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(video_id);
		dest.writeString(uid);
		dest.writeString(nickname);
		dest.writeString(avatar);
		dest.writeString(image_url);
		dest.writeString(video_url);
		dest.writeString(text_signature);
		dest.writeString(video_coin);
		dest.writeString(is_attention);
		dest.writeString(is_love);
		dest.writeString(love_num);
		dest.writeString(comment_num);
		dest.writeString(share_num);
		dest.writeString(share_title);
		dest.writeString(share_sub_title);
		dest.writeString(share_domain);
		dest.writeString(share_logo);
		dest.writeString(_request_id);
	}

	@Override
	public int describeContents() {
		// 0 says the parcel holds no file descriptors, which holds because every field is a
		// String.
		return 0;
	}

	/**
	 * Android looks up this public static final field named CREATOR to rebuild objects, so
	 * renaming it breaks unparceling.
	 */
	public static final Creator<CityVideoBean> CREATOR = new Creator<CityVideoBean>() {
		@Override
		public CityVideoBean createFromParcel(Parcel in) {
			return new CityVideoBean(in);
		}

		@Override
		public CityVideoBean[] newArray(int size) {
			return new CityVideoBean[size];
		}
	};

	public String getVideo_id() {
		return video_id;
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

	public String getImage_url() {
		return image_url;
	}

	public String getVideo_url() {
		return video_url;
	}

	public String getText_signature() {
		return text_signature;
	}

	public String getVideo_coin() {
		return video_coin;
	}

	public String getIs_attention() {
		return is_attention;
	}

	/**
	 * This and the four setters below it are the only ways to change a field, and writeToParcel
	 * sends the changed values on.
	 */
	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}

	public String getIs_love() {
		return is_love;
	}

	public void setIs_love(String is_love) {
		this.is_love = is_love;
	}

	public String getLove_num() {
		return love_num;
	}

	public void setLove_num(String love_num) {
		this.love_num = love_num;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getShare_num() {
		return share_num;
	}

	public void setShare_num(String share_num) {
		this.share_num = share_num;
	}

	public String getShare_title() {
		return share_title;
	}

	public String getShare_sub_title() {
		return share_sub_title;
	}

	public String getShare_domain() {
		return share_domain;
	}

	public String getShare_logo() {
		return share_logo;
	}

	public String get_request_id() {
		return _request_id;
	}
}
