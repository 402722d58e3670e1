/*
 * Plain holder for one passenger on an order: name, card number and type, ticket number, birthday,
 * gender and insurance, all kept as strings.
 */
package com.norteren.shanglv.data;

public class InternationnalOrderPsgData {
	/**
	 * Fields start with a capital letter, so the setters assign without this. because their
	 * lowercase parameters, such as customName, do not shadow the fields.
	 */
	private String CustomName;
	private String CusCardNo;
	private String CardType;
	private String TicketNo;
	private String Birthday;
	private String Gender;
	private String Insurance;

	public String getCustomName() {
		return CustomName;
	}

	public void setCustomName(String customName) {
		CustomName = customName;
	}

	public String getCusCardNo() {
		return CusCardNo;
	}

	public void setCusCardNo(String cusCardNo) {
		CusCardNo = cusCardNo;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public String getTicketNo() {
		return TicketNo;
	}

	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getInsurance() {
		return Insurance;
	}

	public void setInsurance(String insurance) {
		Insurance = insurance;
	}
	
	
}
