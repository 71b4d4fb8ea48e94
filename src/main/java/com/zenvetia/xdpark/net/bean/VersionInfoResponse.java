/*
 * Serializable holder for a version-check reply: the new and previous versions as strings, the
 * download URL, an int file size and the update type kept as an unparsed string.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * A new app version found by the version check (event 268): version, APK url, size, previous version, update type.
 */
public class VersionInfoResponse implements Serializable {
	private String version;
	private String url;
	/**
	 * filesize is an int and reads 0 when unset; its unit is not stated here.
	 */
	private int filesize;
	private String perversion;
	private String update_type;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getFilesize() {
		return filesize;
	}

	public void setFilesize(int filesize) {
		this.filesize = filesize;
	}

	public String getPerversion() {
		return perversion;
	}

	public void setPerversion(String perversion) {
		this.perversion = perversion;
	}

	public String getUpdate_type() {
		return update_type;
	}

	public void setUpdate_type(String update_type) {
		this.update_type = update_type;
	}
}
