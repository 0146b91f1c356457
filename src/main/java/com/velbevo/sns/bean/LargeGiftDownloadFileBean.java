/*
 * Groups an id with a zip file and a files folder, the same two path fields GiftBean carries, as
 * three Strings with plain accessors.
 */
package com.velbevo.sns.bean;

public class LargeGiftDownloadFileBean {
	private String id;
	private String zipFile;
	private String filesFold;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
}
