/*
 * Holds a read-only id and content, plus a selected flag that starts false and is the only
 * settable field.
 */
package com.velbevo.sns.bean;

public class OftenLanguageBean {
	private String id;
	private String content;
	private boolean selected;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
