/*
 * Copies six values out of one order row into String fields at construction time; the row is not
 * read again afterwards.
 */
package com.norteren.shanglv.been;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票订单列表的一行（flightorderlist、intflightorderlistv2 的 d），由接口的一行构造
 */
public class OrderList_AirlineTicket {
	private String orderID;
	private String startOffDate;// 起飞时间 yyyy-MM-dd HH:mm
	private String orderStatus;
	private String startCity;
	private String endCity;
	/**
	 * The amount stays text; callers parse it before doing any arithmetic.
	 */
	private String amount;

	/**
	 * @param kind 1 国内，3 国际：两者的行字段相同
	 * @throws JSONException 行中缺少字段时
	 */
	public OrderList_AirlineTicket(JSONObject row, int kind) throws JSONException {
		// getString throws JSONException at the first missing key, so no object is ever built from
		// an incomplete row.
		orderID = row.getString("OrderID");
		startOffDate = row.getString("StartOffDate");
		orderStatus = row.getString("OrderStatus");
		startCity = row.getString("StartCity");
		endCity = row.getString("EndCity");
		amount = row.getString("Amount");
	}

	public String getOrderID() {
		return orderID;
	}

	public String getStartOffDate() {
		return startOffDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getStartCity() {
		return startCity;
	}

	public String getEndCity() {
		return endCity;
	}

	public String getAmount() {
		return amount;
	}
}
