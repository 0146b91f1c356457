/*
 * Pairs an integer id with a url string as public fields.
 */
package com.velbevo.sns.bean;

public class MatchUrlBean {
	public int id;
	public String url;
}
