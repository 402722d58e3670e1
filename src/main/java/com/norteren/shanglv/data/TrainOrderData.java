/*
 * Holds the reply of the train order calls as one nested object d. Every field is a string or the
 * passenger list and has only a getter, so values are filled by field name from the reply. Any key
 * the reply lacks stays null. Callers read d first, then its fields.
 */
package com.norteren.shanglv.data;

import java.util.ArrayList;

/**
 * trainorder 与 trainorderdetail 的回复：提交后 d 只有 orderID 与 msg，详情为订单的全部字段
 */
public class TrainOrderData extends BaseData {
	private TrainOrder d;

	public TrainOrder getD() {
		return d;
	}

	public static class TrainOrder {
		private String msg;
		private String orderID;
		private String trainNo;
		private String SCity;
		private String STime;
		private String ECity;
		private String ETime;
		private String SDate;
		private String amount;
		private String status;
		private String orderdate;
		/**
		 * Null when the reply has no passengers key, so callers that loop over it must check
		 * first.
		 */
		private ArrayList<InlandOrderDetailPsginfo> passengers;

		public String getMsg() {
			return msg;
		}

		public String getOrderID() {
			return orderID;
		}

		public String getTrainNo() {
			return trainNo;
		}

		public String getSCity() {
			return SCity;
		}

		public String getSTime() {
			return STime;
		}

		public String getECity() {
			return ECity;
		}

		public String getETime() {
			return ETime;
		}

		public String getSDate() {
			return SDate;
		}

		public String getAmount() {
			return amount;
		}

		public String getStatus() {
			return status;
		}

		public String getOrderdate() {
			return orderdate;
		}

		public ArrayList<InlandOrderDetailPsginfo> getPassengers() {
			return passengers;
		}
	}
}
