/*
 * Holds one flight ticket order's fields as strings, each with a getter and setter and no checks;
 * every value stays null until set.
 */
package com.norteren.shanglv.been;

/**
 * 机票订单
 */
public class AirlineTicketBeen {
	private String orderID;
	/**
	 * The amount, times and status are kept as the text given and are never parsed here.
	 */
	private String amount;
	private String orderTime;
	private String orderStatus;
	/**
	 * isTeHui is stored as text, not as a boolean.
	 */
	private String isTeHui;
	/**
	 * The accessors for eCityName, sT, sCityName and eT keep the field's lowercase first letter
	 * after get or set, as in geteCityName.
	 */
	private String eCityName;
	private String sT;
	private String sCityName;
	private String flightNo;
	/**
	 * The begin date and begin time are separate fields; the arrival has only arrvTime.
	 */
	private String beginDate;
	private String beginTime;
	private String arrvTime;
	private String eT;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getIsTeHui() {
		return isTeHui;
	}

	public void setIsTeHui(String isTeHui) {
		this.isTeHui = isTeHui;
	}

	public String geteCityName() {
		return eCityName;
	}

	public void seteCityName(String eCityName) {
		this.eCityName = eCityName;
	}

	public String getsT() {
		return sT;
	}

	public void setsT(String sT) {
		this.sT = sT;
	}

	public String getsCityName() {
		return sCityName;
	}

	public void setsCityName(String sCityName) {
		this.sCityName = sCityName;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getArrvTime() {
		return arrvTime;
	}

	public void setArrvTime(String arrvTime) {
		this.arrvTime = arrvTime;
	}

	public String geteT() {
		return eT;
	}

	public void seteT(String eT) {
		this.eT = eT;
	}
}
