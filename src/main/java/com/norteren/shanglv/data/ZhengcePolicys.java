/*
 * Holds one policy as three strings with getters only; nothing is parsed, so the prices stay text
 * as received.
 */
package com.norteren.shanglv.data;

/**
 * 一条政策：票面价、结算价与生单用的政策数据
 */
public class ZhengcePolicys {
	private String fare;
	private String sale;
	private String bookdata;

	public String getFare() {
		return fare;
	}

	public String getSale() {
		return sale;
	}

	public String getBookdata() {
		return bookdata;
	}
}
