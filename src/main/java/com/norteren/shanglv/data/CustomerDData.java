/*
 * Read-only response body for a frequent-passenger list: the total page count as a String, the
 * passenger rows and a message.
 */
package com.norteren.shanglv.data;

import java.util.ArrayList;

/**
 * 常旅客列表的数据体
 */
public class CustomerDData {
	private String TotalPage;
	private ArrayList<PsgList> PsgList;
	private String msg;

	public String getTotalPage() {
		return TotalPage;
	}

	public ArrayList<PsgList> getPsgList() {
		return PsgList;
	}

	public String getMsg() {
		return msg;
	}
}
