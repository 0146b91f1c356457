/*
 * Holds one list of tip strings; getTips returns null if it was never set.
 */
package com.velbevo.sns.bean;

import java.util.List;

public class MatchTipsList {
	private List<String> tips;

	public List<String> getTips() {
		return tips;
	}
}
