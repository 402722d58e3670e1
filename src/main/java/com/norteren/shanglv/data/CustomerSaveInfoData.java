/*
 * Response body of a save call that holds only its message.
 */
package com.norteren.shanglv.data;

/**
 * 保存常旅客的数据体
 */
public class CustomerSaveInfoData {
	private String msg;

	public String getMsg() {
		return msg;
	}
}
