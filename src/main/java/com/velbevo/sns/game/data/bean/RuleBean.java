/*
 * A read-only pair of strings, title and content, with no setters.
 */
package com.velbevo.sns.game.data.bean;

public class RuleBean {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
