/*
 * Carries one gift's data. Fields annotated with @SerializedName take their values from the
 * snake_case JSON keys gift_type, gift_data, gift_time and _request_id when parsed with Gson, and
 * the other fields bind to keys spelled exactly like the field names. Apart from plain accessors
 * there is no logic, and flags such as is_shade and gift_lucky stay Strings.
 */
package com.velbevo.sns.bean;

import com.google.gson.annotations.SerializedName;

public class GiftBean {
	/**
	 * Held as a String, so any comparison against it needs equals() rather than ==.
	 */
	public static final String LUCKY_GIFT = "1";//幸运礼物
	private String icon;
	private String name;
	private String coin;
	@SerializedName("gift_type")
	private String giftType;//1.连环礼物  2.幸运占用昆 3.长按礼物
	@SerializedName("gift_data")
	private String giftData;
	@SerializedName("gift_time")
	private String giftTime;
	private int count;
	@SerializedName("_request_id")
	private String requestId;
	/**
	 * Stored as a double while coin is a String, so the two cannot be compared or combined without
	 * parsing coin first.
	 */
	private double commission;
	private int num;
	private String zipFile;
	private String svga;
	private String filesFold;
	/**
	 * Gson binds by field name, so this maps to a JSON key isChecked even though the accessors are
	 * named isChecked() and setChecked().
	 */
	private boolean isChecked;
	private String is_shade;//0,实时触发活动，不需要有遮罩，当该值为1时，需要加载遮罩层
	private String gift_lucky;// 是否是幸运礼物，是否需要弹窗提醒中奖信息  0，不是   1，是

	public String getSvga() {
		return svga;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSvga(String svga) {
		this.svga = svga;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCoin() {
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public String getGiftType() {
		return giftType;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public String getGiftData() {
		return giftData;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public void setGiftData(String giftData) {
		this.giftData = giftData;
	}

	public String getGiftTime() {
		return giftTime;
	}

	public void setGiftTime(String giftTime) {
		this.giftTime = giftTime;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getZipFile() {
		return zipFile;
	}

	public void setZipFile(String zipFile) {
		this.zipFile = zipFile;
	}

	public String getFilesFold() {
		return filesFold;
	}

	public void setFilesFold(String filesFold) {
		this.filesFold = filesFold;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public String getIs_shade() {
		return is_shade;
	}

	public void setIs_shade(String is_shade) {
		this.is_shade = is_shade;
	}

	public String getGift_lucky() {
		return gift_lucky;
	}

	public void setGift_lucky(String gift_lucky) {
		this.gift_lucky = gift_lucky;
	}
}
