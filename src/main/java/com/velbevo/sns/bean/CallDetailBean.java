/*
 * Groups read-only values for a call detail: anchor and user uids, a nested user, commission and
 * total_coin as strings, start and end times, a duration and a gift list.
 */
package com.velbevo.sns.bean;

import java.util.List;

public class CallDetailBean {
	private String _request_id;
	private String anchor_uid;
	private String user_uid;
	private UserBaseBean user;
	private String commission;
	private String total_coin;
	/**
	 * Primitive longs default to 0, so an unset start_at or end_at reads as 0 rather than null,
	 * and 0 can't be told apart from unset.
	 */
	private long start_at;
	private long end_at;
	private int total_time;
	private List<GiftBean> gift;

	public String get_request_id() {
		return _request_id;
	}

	public String getAnchor_uid() {
		return anchor_uid;
	}

	public String getUser_uid() {
		return user_uid;
	}

	public UserBaseBean getUser() {
		return user;
	}

	public String getCommission() {
		return commission;
	}

	public String getTotal_coin() {
		return total_coin;
	}

	public long getStart_at() {
		return start_at;
	}

	public long getEnd_at() {
		return end_at;
	}

	public int getTotal_time() {
		return total_time;
	}

	public List<GiftBean> getGift() {
		return gift;
	}
}
