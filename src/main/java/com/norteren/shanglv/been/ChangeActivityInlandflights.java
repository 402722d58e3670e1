/*
 * A plain holder of sixteen String fields, each with a getter and a setter and no other logic.
 * Every field starts as "", so a getter returns "" rather than null until a setter stores
 * something else. The flight adapter reads the start and end city names, the flight number, the
 * cabin and the begin date to build its row text.
 */
package com.norteren.shanglv.been;

public class ChangeActivityInlandflights {
	/**
	 * The fields have package access, so code in the same package can read or write them without
	 * the setters.
	 */
	String FlightKey = "";
	/**
	 * Shown as the first part of the route in a flight row.
	 */
	String SCityName = "";
	String SCityCode = "";
	/**
	 * Shown after " - " in a flight row, giving "start - end".
	 */
	String ECityName = "";
	String ECityCode = "";
	String CarrName = "";
	String BeginTime = "";
	/**
	 * Shown as text as it stands, with no date parsing.
	 */
	String BeginDate = "";
	String ArrvTime = "";
	/**
	 * Shown with "舱" appended after the flight number.
	 */
	String Cabin = "";
	String ET = "";
	String ST = "";
	String FlightNo = "";
	String Oil = "";
	String Tax = "";
	String Fare = "";

	/**
	 * No setter checks its input; passing null replaces the "" default with null.
	 */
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
