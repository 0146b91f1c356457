/*
 * Holds six read-only strings: api, im, web, cow and the two ports im_port and cow_port.
 */
package com.velbevo.sns.bean;

public class DomainBean {
	private String api;
	private String im;
	private String web;
	/**
	 * Ports are strings here, so a caller must parse them and cope with null or non-numeric text.
	 */
	private String im_port;
	private String cow;
	private String cow_port;

	public String getApi() {
		return api;
	}

	public String getIm() {
		return im;
	}

	public String getWeb() {
		return web;
	}

	public String getIm_port() {
		return im_port;
	}

	public String getCow() {
		return cow;
	}

	public String getCow_port() {
		return cow_port;
	}
}
