/*
 * Read-only order section of an order detail: id, status, PNR, amount and order date, all Strings
 * with getters only.
 */
package com.norteren.shanglv.data;

/**
 * 订单详情中的订单信息
 */
public class OrderDetailInfo {
	private String OrderID;
	private String Status;
	private String PNR;
	private String Amount;
	private String OrderDate;

	public String getOrderID() {
		return OrderID;
	}

	public String getStatus() {
		return Status;
	}

	public String getPNR() {
		return PNR;
	}

	public String getAmount() {
		return Amount;
	}

	public String getOrderDate() {
		return OrderDate;
	}
}
