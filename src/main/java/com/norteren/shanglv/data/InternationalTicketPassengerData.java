/*
 * Write-only holder for one passenger of an international order: surname and given name held
 * apart, passenger type, document type, number, expiry and issuing place, nationality, birthday,
 * sex and insurance choice, all Strings with setters only.
 */
package com.norteren.shanglv.data;

/**
 * 国际机票订单的乘客
 */
public class InternationalTicketPassengerData {
	private String surName;
	private String givenName;
	private String psgType;
	private String cardType;
	private String cardNo;
	private String cardExpireDate;
	private String country;
	private String birthday;
	/**
	 * isBuyInsurance is text, not a boolean, and insuranceCode and insurancePrice are set apart
	 * from it; nothing here ties the three together.
	 */
	private String isBuyInsurance;
	private String insuranceCode;
	private String insurancePrice;
	private String gender;
	private String cardIssue;

	public void setSurName(String surName) {
		this.surName = surName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public void setPsgType(String psgType) {
		this.psgType = psgType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardExpireDate(String cardExpireDate) {
		this.cardExpireDate = cardExpireDate;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setIsBuyInsurance(String isBuyInsurance) {
		this.isBuyInsurance = isBuyInsurance;
	}

	public void setInsuranceCode(String insuranceCode) {
		this.insuranceCode = insuranceCode;
	}

	public void setInsurancePrice(String insurancePrice) {
		this.insurancePrice = insurancePrice;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setCardIssue(String cardIssue) {
		this.cardIssue = cardIssue;
	}
}
