/*
 * Response wrapper whose d field holds one hotel order's detail: message, order id, hotel and room
 * names, stay dates, guest, amount, status and order date, all as read-only Strings.
 */
package com.norteren.shanglv.data;

/**
 * hotelorderdetail 的回复：d 为订单的字段
 */
public class HotelOrderData extends BaseData {
	private HotelOrder d;

	public HotelOrder getD() {
		return d;
	}

	public static class HotelOrder {
		private String msg;
		private String orderID;
		private String hotelName;
		private String roomName;
		/**
		 * inDate and outDate are separate strings, so a night count has to be worked out by
		 * parsing both.
		 */
		private String inDate;
		private String outDate;
		private String guest;
		private String orderAmount;
		private String orderStatus;
		private String orderdate;

		public String getMsg() {
			return msg;
		}

		public String getOrderID() {
			return orderID;
		}

		public String getHotelName() {
			return hotelName;
		}

		public String getRoomName() {
			return roomName;
		}

		public String getInDate() {
			return inDate;
		}

		public String getOutDate() {
			return outDate;
		}

		public String getGuest() {
			return guest;
		}

		public String getOrderAmount() {
			return orderAmount;
		}

		public String getOrderStatus() {
			return orderStatus;
		}

		public String getOrderdate() {
			return orderdate;
		}
	}
}
