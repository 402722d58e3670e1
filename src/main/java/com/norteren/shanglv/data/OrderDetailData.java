/*
 * Carries an OrderDetail in field d alongside BaseData's members.
 */
package com.norteren.shanglv.data;

public class OrderDetailData extends BaseData {

	private OrderDetail d;

	public OrderDetail getD() {
		return d;
	}

	public void setD(OrderDetail d) {
		this.d = d;
	}
}
