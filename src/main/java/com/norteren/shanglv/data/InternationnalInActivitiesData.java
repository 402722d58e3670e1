/*
 * Holds flight search criteria and the chosen flights for an international trip: the
 * SingleOrDouble value, airport codes, cities and dates for each direction, seat type, passenger
 * counts per category, an airline logo URL and the selected outbound and return ticket lists.
 * Everything except singleOrDouble and the two lists is a string, counts and the direct-flight
 * flag included, so callers parse them before doing arithmetic or tests. Accessors only read or
 * write single fields.
 */
package com.norteren.shanglv.data;

import com.norteren.shanglv.Enums.SingleOrDouble;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the JVM derives one from the class shape, so adding,
 * removing or renaming a field makes previously serialized instances unreadable. Default
 * serialization also writes goData and backData, which then must be serializable whenever they are
 * non-null.
 */
public class InternationnalInActivitiesData implements Serializable {
	/**
	 * No default is given, so this stays null until setSingleOrDouble is called.
	 */
	private SingleOrDouble singleOrDouble;
	private String goStartCode;
	private String goEndCode;
	private String returnStartCode;
	private String returnEndCode;
	private String goDate;
	/**
	 * The spelling Ctity in goStartCtity and returnStartCtity is shared by their getters and
	 * setters, so a rename must change the field, both accessors and every caller together, and it
	 * alters the serialized form.
	 */
	private String goStartCtity;
	private String goEndCity;
	private String returnDate;
	private String returnStartCtity;
	private String returnEndCity;
	private String airlineLogoUrl;
	private String seatType;
	/**
	 * adultCount, childCount and babyCount start null, while totalCustomerCount starts at "1".
	 */
	private String adultCount;
	private String childCount;
	private String babyCount;
	/**
	 * Kept as text rather than a boolean; the "false" default means getIsFlightDirect returns a
	 * value unless a caller explicitly sets null.
	 */
	private String isFlightDirect = "false";
	/**
	 * Set independently of the three category counts; nothing here keeps it equal to their sum,
	 * e.g. setting adultCount to "2" and childCount to "1" still leaves this at "1".
	 */
	private String totalCustomerCount = "1";
	/**
	 * Selected outbound and return ticket lists; both start null.
	 */
	private InternationalTicketList goData;
	private InternationalTicketList backData;

	public InternationalTicketList getBackData() {
		return backData;
	}

	public void setBackData(InternationalTicketList backData) {
		this.backData = backData;
	}

	public String getTotalCustomerCount() {
		return totalCustomerCount;
	}

	public void setTotalCustomerCount(String totalCustomerCount) {
		this.totalCustomerCount = totalCustomerCount;
	}

	public String getAirlineLogoUrl() {
		return airlineLogoUrl;
	}

	public void setAirlineLogoUrl(String airlineLogoUrl) {
		this.airlineLogoUrl = airlineLogoUrl;
	}

	public InternationalTicketList getGoData() {
		return goData;
	}

	public void setGoData(InternationalTicketList goData) {
		this.goData = goData;
	}

	public String getIsFlightDirect() {
		return isFlightDirect;
	}

	public void setIsFlightDirect(String isFlightDirect) {
		this.isFlightDirect = isFlightDirect;
	}

	public String getGoStartCode() {
		return goStartCode;
	}

	public void setGoStartCode(String goStartCode) {
		this.goStartCode = goStartCode;
	}

	public String getGoEndCode() {
		return goEndCode;
	}

	public void setGoEndCode(String goEndCode) {
		this.goEndCode = goEndCode;
	}

	public String getReturnStartCode() {
		return returnStartCode;
	}

	public void setReturnStartCode(String returnStartCode) {
		this.returnStartCode = returnStartCode;
	}

	public String getReturnEndCode() {
		return returnEndCode;
	}

	public void setReturnEndCode(String returnEndCode) {
		this.returnEndCode = returnEndCode;
	}

	public SingleOrDouble getSingleOrDouble() {
		return singleOrDouble;
	}

	public void setSingleOrDouble(SingleOrDouble singleOrDouble) {
		this.singleOrDouble = singleOrDouble;
	}

	public String getGoDate() {
		return goDate;
	}

	public void setGoDate(String goDate) {
		this.goDate = goDate;
	}

	public String getGoStartCtity() {
		return goStartCtity;
	}

	public void setGoStartCtity(String goStartCtity) {
		this.goStartCtity = goStartCtity;
	}

	public String getGoEndCity() {
		return goEndCity;
	}

	public void setGoEndCity(String goEndCity) {
		this.goEndCity = goEndCity;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	public String getReturnStartCtity() {
		return returnStartCtity;
	}

	public void setReturnStartCtity(String returnStartCtity) {
		this.returnStartCtity = returnStartCtity;
	}

	public String getReturnEndCity() {
		return returnEndCity;
	}

	public void setReturnEndCity(String returnEndCity) {
		this.returnEndCity = returnEndCity;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getAdultCount() {
		return adultCount;
	}

	public void setAdultCount(String adultCount) {
		this.adultCount = adultCount;
	}

	public String getChildCount() {
		return childCount;
	}

	public void setChildCount(String childCount) {
		this.childCount = childCount;
	}

	public String getBabyCount() {
		return babyCount;
	}

	public void setBabyCount(String babyCount) {
		this.babyCount = babyCount;
	}

}
