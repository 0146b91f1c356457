/*
 * Holds one video row for a multi-type list; every field here has a setter, so rows can be built
 * entirely in code.
 */
package com.velbevo.sns.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class MyVideoItemBean implements MultiItemEntity, Serializable {
	private String id;
	private String imageUrl;
	private String videoUrl;
	/**
	 * videoTime is text, so formatting or comparing durations needs parsing.
	 */
	private String videoTime;
	private String videoStatus;
	private String checkStatus;
	private int itemType;
	/**
	 * Starts false until setSelect(true) is called.
	 */
	private boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoTime() {
		return videoTime;
	}

	public void setVideoTime(String videoTime) {
		this.videoTime = videoTime;
	}

	public String getVideoStatus() {
		return videoStatus;
	}

	public void setVideoStatus(String videoStatus) {
		this.videoStatus = videoStatus;
	}

	public String getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}

	/**
	 * The MultiItemEntity adapter reads this to choose a layout; it defaults to 0 until
	 * setItemType runs, so give each row its type before binding.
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
