/*
 * Plain holder for one ad with two string fields, set and read only through its accessors.
 */
package com.norteren.shanglv.been;

/**
 * 广告：图片地址与链接
 */
public class ADBeen {
	private String path;
	private String url;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
