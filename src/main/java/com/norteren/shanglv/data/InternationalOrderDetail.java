/*
 * Read-only body of an international order detail: order id, status, amount, order date, trip
 * type, cabin, the two city names and dates, plus the flight segment and passenger lists. The
 * getters return the held lists themselves, not copies.
 */
package com.norteren.shanglv.data;

import java.util.ArrayList;

/**
 * 国际机票订单详情：订单、行程、各航段与乘客
 */
public class InternationalOrderDetail {
	private String msg;
	private String orderid;
	private String status;
	private String amount;
	private String orderdate;
	private String flighttype;
	private String cabin;
	private String startcityname;
	private String tocityname;
	private String startdate;
	/**
	 * backdate is held apart from startdate and comes back as received, with no check against
	 * flighttype.
	 */
	private String backdate;
	/**
	 * The lists have no default and stay null unless they are filled, so callers check for null
	 * before iterating.
	 */
	private ArrayList<InternationalTicketFlightDetailsData> flights;
	private ArrayList<InternationnalOrderPsgData> passengers;

	public String getMsg() {
		return msg;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getStatus() {
		return status;
	}

	public String getAmount() {
		return amount;
	}

	public String getOrderdate() {
		return orderdate;
	}

	public String getFlighttype() {
		return flighttype;
	}

	public String getCabin() {
		return cabin;
	}

	public String getStartcityname() {
		return startcityname;
	}

	public String getTocityname() {
		return tocityname;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getBackdate() {
		return backdate;
	}

	public ArrayList<InternationalTicketFlightDetailsData> getFlights() {
		return flights;
	}

	public ArrayList<InternationnalOrderPsgData> getPassengers() {
		return passengers;
	}
}
