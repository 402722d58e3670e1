/*
 * A plain bean for one row of the train order list, with string fields, getters and setters. The
 * field names, capitals included, are matched against the reply's keys, so renaming one leaves
 * that field null after parsing. Values stay text as received; amount and SDate are not parsed
 * here.
 */
package com.norteren.shanglv.order;

/**
 * 火车票订单列表的一行（trainorderlist 的 d）：字段名即接口的键
 */
public class OrderTrainBeen {
	private String orderID;
	private String trainNo;
	private String amount;
	private String SCity;// 出发站
	private String STime;
	private String ECity;// 到达站
	private String ETime;
	private String SDate;// 乘车日期
	/**
	 * Kept as the raw status text; this class maps it to no label.
	 */
	private String status;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getTrainNo() {
		return trainNo;
	}

	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getSCity() {
		return SCity;
	}

	public void setSCity(String SCity) {
		this.SCity = SCity;
	}

	public String getSTime() {
		return STime;
	}

	public void setSTime(String STime) {
		this.STime = STime;
	}

	public String getECity() {
		return ECity;
	}

	public void setECity(String ECity) {
		this.ECity = ECity;
	}

	public String getETime() {
		return ETime;
	}

	public void setETime(String ETime) {
		this.ETime = ETime;
	}

	public String getSDate() {
		return SDate;
	}

	public void setSDate(String SDate) {
		this.SDate = SDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
