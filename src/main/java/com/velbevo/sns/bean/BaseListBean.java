package com.velbevo.sns.bean;

/**
 * Server reply whose data is one page of rows (data.list).
 */
public class BaseListBean<T> {
	private String code;
	private String msg;
	private ListBean<T> data;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public ListBean<T> getData() {
		return data;
	}
}
