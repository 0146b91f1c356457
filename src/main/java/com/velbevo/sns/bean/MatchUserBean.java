/*
 * Carries a url, city, request id and tips between Android components as a Parcelable. The
 * protected constructor reads the four Strings in the same order writeToParcel writes them (url,
 * city, _request_id, tips). Changing one order without the other shifts values into the wrong
 * fields.
 */
package com.velbevo.sns.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchUserBean implements Parcelable {

	private String url;
	private String city;
	private String _request_id;
	private String tips;

	protected MatchUserBean(Parcel in) {
		url = in.readString();
		city = in.readString();
		_request_id = in.readString();
		tips = in.readString();
	}


	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String get_request_id() {
		return _request_id;
	}

	public void set_request_id(String _request_id) {
		this._request_id = _request_id;
	}


	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(city);
		dest.writeString(_request_id);
		dest.writeString(tips);
	}

	/**
	 * Parcel unmarshalling finds this public static field by the name CREATOR, so it must keep
	 * that name; newArray only allocates an array of nulls.
	 */
	public static final Creator<MatchUserBean> CREATOR = new Creator<MatchUserBean>() {
		@Override
		public MatchUserBean createFromParcel(Parcel in) {
			return new MatchUserBean(in);
		}

		@Override
		public MatchUserBean[] newArray(int size) {
			return new MatchUserBean[size];
		}
	};
}
