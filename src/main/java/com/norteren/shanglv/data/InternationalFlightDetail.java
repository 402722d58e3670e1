/*
 * Read-only record of one international flight segment: airline, flight number, aircraft, cabin
 * class, flight time, departure and arrival dates, city, port name, port code and terminal for
 * each end, plus carrier, transfer and stop text. All twenty fields are Strings with getters only,
 * so values arrive only through direct field writes.
 */
package com.norteren.shanglv.data;

import java.io.Serializable;

/**
 * 国际机票的一个航段（随航班放进 Intent，所以可序列化）；日期为“日期 时间”
 */
public class InternationalFlightDetail implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
	 * removing a field makes forms serialized earlier unreadable.
	 */
	private String airlineLogo;
	private String airlineName;
	private String airlineCode;
	private String flightNo;
	private String craftType;
	private String className;
	private String flightTime;
	private String departDate;
	private String arrivelDate;
	/**
	 * The getters keep the lower-case d and a prefixes, as in getdCityName and getaCityName.
	 */
	private String dCityName;
	private String dPortName;
	private String dPortCode;
	private String dTerminal;
	private String aCityName;
	private String aPortName;
	private String aPortCode;
	private String aTerminal;
	/**
	 * carrierName is held apart from airlineName, so the two may differ.
	 */
	private String carrierName;
	private String transferInfo;
	private String stopInfo;

	public String getAirlineLogo() {
		return airlineLogo;
	}

	public String getAirlineName() {
		return airlineName;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public String getCraftType() {
		return craftType;
	}

	public String getClassName() {
		return className;
	}

	public String getFlightTime() {
		return flightTime;
	}

	public String getDepartDate() {
		return departDate;
	}

	public String getArrivelDate() {
		return arrivelDate;
	}

	public String getdCityName() {
		return dCityName;
	}

	public String getdPortName() {
		return dPortName;
	}

	public String getdPortCode() {
		return dPortCode;
	}

	public String getdTerminal() {
		return dTerminal;
	}

	public String getaCityName() {
		return aCityName;
	}

	public String getaPortName() {
		return aPortName;
	}

	public String getaPortCode() {
		return aPortCode;
	}

	public String getaTerminal() {
		return aTerminal;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public String getTransferInfo() {
		return transferInfo;
	}

	public String getStopInfo() {
		return stopInfo;
	}
}
