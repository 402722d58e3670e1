/*
 * Mutable holder for one hotel order row, with the amount and the stay date kept as unparsed
 * Strings alongside the other values, each with a getter and setter.
 */
package com.norteren.shanglv.been;

/**
 * 酒店订单列表的一行（hotelorderlist 的 d）：字段名即接口的键
 */
public class OrderHotelBeen {
	private String orderID;
	private String inDate;// 入住日期
	private String hotelName;
	private String roomName;
	private String orderAmount;
	/**
	 * The status is kept as whatever text the row carries; nothing here maps it to codes or checks
	 * it.
	 */
	private String orderStatus;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getInDate() {
		return inDate;
	}

	public void setInDate(String inDate) {
		this.inDate = inDate;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
}
