/*
 * Response wrapper whose d field nests a message and the order id, both Strings and neither
 * checked here.
 */
package com.norteren.shanglv.data;

/**
 * phoneorder 的回复：d 为新的话费充值订单号，失败时为 msg
 */
public class PhoneOrderData extends BaseData {
	private PhoneOrder d;

	public PhoneOrder getD() {
		return d;
	}

	public static class PhoneOrder {
		private String msg;
		private String orderid;

		public String getMsg() {
			return msg;
		}

		public String getOrderid() {
			return orderid;
		}
	}
}
