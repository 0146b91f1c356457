/*
 * Carries one hasAttention flag, which can be read or set.
 */
package com.velbevo.sns.bean;

public class AddAttentionEvent {
	private boolean hasAttention;

	public boolean isHasAttention() {
		return hasAttention;
	}

	public void setHasAttention(boolean hasAttention) {
		this.hasAttention = hasAttention;
	}
}
