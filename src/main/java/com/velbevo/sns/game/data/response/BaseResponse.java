/*
 * Generic reply wrapper: code as a string and data of type T, both read-only.
 */
package com.velbevo.sns.game.data.response;

public class BaseResponse<T> {
	private String code;
	private T data;

	public String getCode() {
		return code;
	}

	public T getData() {
		return data;
	}
}
