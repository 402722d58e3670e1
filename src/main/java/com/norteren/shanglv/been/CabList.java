/*
 * Wraps one cabin's JSON object and reads its BookPara value on each call; a missing key yields an
 * empty string.
 */
package com.norteren.shanglv.been;

import org.json.JSONObject;

/**
 * 航班的一个舱位
 */
public class CabList {
	private JSONObject json;

	public CabList(JSONObject json) {
		this.json = json;
	}

	/**
	 * 生单时带上的舱位预订数据
	 */
	public String getBookpara() {
		return json.optString("BookPara");
	}
}
