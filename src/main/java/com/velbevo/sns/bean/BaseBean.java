package com.velbevo.sns.bean;

/**
 * Server reply: code "0" is success, msg the text to show, data the payload.
 */
public class BaseBean<T> {
	private String code;
	private String msg;
	private T data;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}
}
