/*
 * Holds one photo row for a multi-type list: id and image_url are read-only, while album_status,
 * checkStatus, itemType and select are settable.
 */
package com.velbevo.sns.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class MyPhotoItemBean implements MultiItemEntity, Serializable {
	private String id;
	private String image_url;
	private String album_status;
	private String checkStatus;
	private int itemType;
	/**
	 * Starts false until setSelect(true) runs.
	 */
	private boolean select;

	public String getId() {
		return id;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getAlbum_status() {
		return album_status;
	}

	public void setAlbum_status(String album_status) {
		this.album_status = album_status;
	}

	public String getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}

	/**
	 * The adapter library calls this to pick the row layout; the value is 0 until setItemType
	 * runs.
	 */
	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
