/*
 * Groups one order's detail: a message, the order info, its flight segments and its passenger
 * entries. The lists are stored and returned by reference and are null until set.
 */
package com.norteren.shanglv.data;

import java.util.ArrayList;

public class OrderDetail {
	private String msg;
	private OrderDetailInfo orders;
	private ArrayList<OrderDetailFlightsInfo> flights;
	private ArrayList<InlandOrderDetailPsginfo> psginfo;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public OrderDetailInfo getOrders() {
		return orders;
	}

	public void setOrders(OrderDetailInfo orders) {
		this.orders = orders;
	}

	public ArrayList<OrderDetailFlightsInfo> getFlights() {
		return flights;
	}

	public void setFlights(ArrayList<OrderDetailFlightsInfo> flights) {
		this.flights = flights;
	}

	public ArrayList<InlandOrderDetailPsginfo> getPsginfo() {
		return psginfo;
	}

	public void setPsginfo(ArrayList<InlandOrderDetailPsginfo> psginfo) {
		this.psginfo = psginfo;
	}

}
