package com.velbevo.sns.bean;

/**
 * Websocket frame: type names the event, data is its payload (Gson fills T from the TypeToken).
 */
public class SocketBaseBean<T> {
	private String type;
	private String _request_id;
	private T data;

	public String getType() {
		return type;
	}

	public String get_request_id() {
		return _request_id;
	}

	public T getData() {
		return data;
	}
}
