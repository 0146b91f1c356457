/*
 * Serializable, so instances can go through Java serialization; it holds one read-only
 * compressed-path string.
 */
package com.velbevo.sns.bean;

import java.io.Serializable;

public class TImage implements Serializable {
	private String compressPath;

	public String getCompressPath() {
		return compressPath;
	}
}
