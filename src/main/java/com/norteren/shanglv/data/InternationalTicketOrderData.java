/*
 * Read-only reply body of an international booking: the new order id and a message.
 */
package com.norteren.shanglv.data;

/**
 * 国际机票生单的回复：订单号
 */
public class InternationalTicketOrderData {
	private String orderid;
	private String msg;

	public String getOrderid() {
		return orderid;
	}

	public String getMsg() {
		return msg;
	}
}
