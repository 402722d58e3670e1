/*
 * Mutable holder for one phone top-up order row, every value a String with a getter and setter.
 */
package com.norteren.shanglv.been;

/**
 * 话费充值订单列表的一行（phoneorderlist 的 d）：字段名即接口的键
 */
public class OrderList_Phone {
	private String orderid;
	private String phone;// 充值号码
	private String addtime;// 下单时间
	/**
	 * The amount is text, not a number, so a total has to parse each value first.
	 */
	private String amount;
	private String status;// 未付款

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
