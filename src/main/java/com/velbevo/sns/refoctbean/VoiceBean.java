/*
 * voice_url is public and read directly; voice_time is private and read through its getter.
 */
package com.velbevo.sns.refoctbean;

public class VoiceBean {
	public String voice_url;
	private String voice_time;

	public String getVoice_time() {
		return voice_time;
	}
}
