/*
 * Holds a single message string, readable only through its getter.
 */
package com.velbevo.sns.refoctbean;

public class VideoBean {
	private String message;

	public String getMessage() {
		return message;
	}
}
