/*
 * Holds a match count and a match rank, both as Strings, with plain getters and setters and no
 * logic.
 */
package com.velbevo.sns.bean;

public class MatchCountBean {
	private String match_num;
	private String match_rank;

	public String getMatch_num() {
		return match_num;
	}

	public void setMatch_num(String match_num) {
		this.match_num = match_num;
	}

	public String getMatch_rank() {
		return match_rank;
	}

	public void setMatch_rank(String match_rank) {
		this.match_rank = match_rank;
	}
}
