/*
 * Describes one flight segment of an order: departure and arrival city names and codes, carrier
 * name, begin date and time, arrival time, cabin, ET and ST, flight number and the amounts Oil,
 * Tax and Fare. Every value is a string with plain get and set accessors.
 */
package com.norteren.shanglv.data;

public class OrderDetailFlightsInfo {
	/**
	 * Fields are capitalised and their setter parameters are not, e.g. sCityName, so the setters
	 * assign without this. and no shadowing occurs.
	 */
	private String FlightKey;
	private String SCityName;
	private String SCityCode;
	private String ECityName;
	private String ECityCode;
	private String CarrName;
	private String BeginTime;
	private String BeginDate;
	private String ArrvTime;
	private String Cabin;
	private String ET;
	private String ST;
	private String FlightNo;
	private String Oil;
	private String Tax;
	private String Fare;

	public String getFlightKey() {
		return FlightKey;
	}

	public void setFlightKey(String flightKey) {
		FlightKey = flightKey;
	}

	public String getSCityName() {
		return SCityName;
	}

	public void setSCityName(String sCityName) {
		SCityName = sCityName;
	}

	public String getSCityCode() {
		return SCityCode;
	}

	public void setSCityCode(String sCityCode) {
		SCityCode = sCityCode;
	}

	public String getECityName() {
		return ECityName;
	}

	public void setECityName(String eCityName) {
		ECityName = eCityName;
	}

	public String getECityCode() {
		return ECityCode;
	}

	public void setECityCode(String eCityCode) {
		ECityCode = eCityCode;
	}

	public String getCarrName() {
		return CarrName;
	}

	public void setCarrName(String carrName) {
		CarrName = carrName;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public String getBeginDate() {
		return BeginDate;
	}

	public void setBeginDate(String beginDate) {
		BeginDate = beginDate;
	}

	public String getArrvTime() {
		return ArrvTime;
	}

	public void setArrvTime(String arrvTime) {
		ArrvTime = arrvTime;
	}

	public String getCabin() {
		return Cabin;
	}

	public void setCabin(String cabin) {
		Cabin = cabin;
	}

	public String getET() {
		return ET;
	}

	/**
	 * The parameter eT differs from the field ET only in case, which is why the plain assignment
	 * below reaches the field.
	 */
	public void setET(String eT) {
		ET = eT;
	}

	public String getST() {
		return ST;
	}

	public void setST(String sT) {
		ST = sT;
	}

	public String getFlightNo() {
		// Amounts are kept apart and no total is computed here, so a caller must parse each one
		// before adding; joining the strings "100" and "50" gives "10050", not 150.
		return FlightNo;
	}

	public void setFlightNo(String flightNo) {
		FlightNo = flightNo;
	}

	public String getOil() {
		return Oil;
	}

	public void setOil(String oil) {
		Oil = oil;
	}

	public String getTax() {
		return Tax;
	}

	public void setTax(String tax) {
		Tax = tax;
	}

	public String getFare() {
		return Fare;
	}

	public void setFare(String fare) {
		Fare = fare;
	}

}
