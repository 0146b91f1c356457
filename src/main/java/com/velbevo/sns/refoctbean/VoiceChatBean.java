/*
 * Holds a single message string with a getter and no setter.
 */
package com.velbevo.sns.refoctbean;

public class VoiceChatBean {
	private String message;

	public String getMessage() {
		return message;
	}
}
