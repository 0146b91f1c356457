/*
 * Holds one coin value as a string, with a getter only.
 */
package com.velbevo.sns.bean;

public class CoinBean {
	private String coin;

	public String getCoin() {
		return coin;
	}
}
