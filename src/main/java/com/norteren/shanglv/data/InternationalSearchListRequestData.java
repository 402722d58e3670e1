/*
 * Write-only request holder for an international flight search: start and destination city codes
 * and names, travel dates, trip type, outbound flight number, cabin level, passenger counts by
 * type, a direct-only flag and pollpara, all Strings with setters only.
 */
package com.norteren.shanglv.data;

/**
 * 国际机票航班查询的请求
 */
public class InternationalSearchListRequestData {
	private String startCityCode;
	private String startCityName;
	private String toCityCode;
	private String toCityName;
	/**
	 * backDate is set apart from startDate and flightType; nothing here checks that they agree.
	 */
	private String backDate;
	private String flightType;
	private String goFlightNo;
	private String startDate;
	private String cabinLevel;
	/**
	 * The counts are Strings, so the caller turns numbers into text, and nothing here checks that
	 * they are non-negative.
	 */
	private String adultCount;
	private String childCount;
	private String babyCount;
	private String isFlightDirect;
	/**
	 * pollpara is sent exactly as set and has no default.
	 */
	private String pollpara;

	public void setStartCityCode(String startCityCode) {
		this.startCityCode = startCityCode;
	}

	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}

	public void setToCityCode(String toCityCode) {
		this.toCityCode = toCityCode;
	}

	public void setToCityName(String toCityName) {
		this.toCityName = toCityName;
	}

	public void setBackDate(String backDate) {
		this.backDate = backDate;
	}

	public void setFlightType(String flightType) {
		this.flightType = flightType;
	}

	public void setGoFlightNo(String goFlightNo) {
		this.goFlightNo = goFlightNo;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setCabinLevel(String cabinLevel) {
		this.cabinLevel = cabinLevel;
	}

	public void setAdultCount(String adultCount) {
		this.adultCount = adultCount;
	}

	public void setChildCount(String childCount) {
		this.childCount = childCount;
	}

	public void setBabyCount(String babyCount) {
		this.babyCount = babyCount;
	}

	public void setIsFlightDirect(String isFlightDirect) {
		this.isFlightDirect = isFlightDirect;
	}

	public void setPollpara(String pollpara) {
		this.pollpara = pollpara;
	}
}
