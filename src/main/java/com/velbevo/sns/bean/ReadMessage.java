/*
 * Holds uid, number, clearType and type, each settable; number is an int, so it reads 0 until
 * setNumber is called.
 */
package com.velbevo.sns.bean;

public class ReadMessage {
	private String uid;
	private int number;
	private String clearType;
	private String type;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getClearType() {
		return clearType;
	}

	public void setClearType(String clearType) {
		this.clearType = clearType;
	}

	public void setType(String type) {
		this.type = type;
	}
}
