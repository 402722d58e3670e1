/*
 * A plain holder of seven String fields with getters and setters, each starting as "". The
 * passenger adapter shows PsgName and CardNo and uses CanCha or CanRef to decide whether a row's
 * box appears.
 */
package com.norteren.shanglv.been;

public class ChangeActivityInlandpsginfo {
	String PsgKey = "";
	String PsgName = "";
	String CardNo = "";
	String Mobile = "";
	String TicketNumber = "";
	/**
	 * Only the exact text "true" counts as allowed; the default "" counts as not allowed.
	 */
	String CanRef = "";
	String CanCha = "";

	public String getPsgKey() {
		return PsgKey;
	}

	public void setPsgKey(String psgKey) {
		PsgKey = psgKey;
	}

	public String getPsgName() {
		return PsgName;
	}

	public void setPsgName(String psgName) {
		PsgName = psgName;
	}

	public String getCardNo() {
		return CardNo;
	}

	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getTicketNumber() {
		return TicketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		TicketNumber = ticketNumber;
	}

	public String getCanRef() {
		return CanRef;
	}

	public void setCanRef(String canRef) {
		CanRef = canRef;
	}

	public String getCanCha() {
		return CanCha;
	}

	public void setCanCha(String canCha) {
		CanCha = canCha;
	}

}
