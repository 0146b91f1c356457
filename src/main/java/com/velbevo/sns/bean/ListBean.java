/*
 * Wraps one generic list of T; getList returns null if it was never set.
 */
package com.velbevo.sns.bean;

import java.util.List;

public class ListBean<T> {
	private List<T> list;

	public List<T> getList() {
		return list;
	}
}
