/*
 * Holds only voice_coin, the same key name that UserInfoBean has among its profile fields.
 */
package com.velbevo.sns.bean;

public class VoiceCoinBean {
	private String voice_coin;

	public String getVoice_coin() {
		return voice_coin;
	}
}
