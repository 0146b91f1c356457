/*
 * Holds imageId and an itemType int; with no setter, itemType stays 0 unless set reflectively.
 */
package com.velbevo.sns.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OpinionFeedbackAddPhotoBean implements MultiItemEntity {
	private String imageId;
	private int itemType;

	public String getImageId() {
		return imageId;
	}

	public int getItemType() {
		return itemType;
	}
}
