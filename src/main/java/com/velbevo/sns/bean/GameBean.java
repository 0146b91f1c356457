/*
 * Holds one game option's id, content, rule, coin and game_type as read-only strings, plus a
 * select flag.
 */
package com.velbevo.sns.bean;

public class GameBean {
	private String id;
	private String content;
	private String rule;
	private String coin;
	private String game_type;
	/**
	 * The only field with a setter; it starts false, so nothing is selected until setSelect(true)
	 * runs.
	 */
	private boolean select;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getRule() {
		return rule;
	}

	public String getCoin() {
		return coin;
	}

	public String getGame_type() {
		return game_type;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
