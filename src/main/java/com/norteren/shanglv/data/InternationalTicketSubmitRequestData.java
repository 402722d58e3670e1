/*
 * Mutable holder for an international ticket submission: who submits it (user id, name, site id),
 * the order info, a passenger list, a contact and an outbound and a return flight leg. Each
 * accessor reads or writes one field directly, with no checks or copying, so every field is null
 * until its setter runs.
 */
package com.norteren.shanglv.data;

import java.util.ArrayList;

public class InternationalTicketSubmitRequestData {

	private String userid;
	private String username;
	private String siteid;
	private InternationalTicketOrderInfoData orderInfo;
	/**
	 * The list reference is stored and returned as is, so changes a caller makes to the list after
	 * setPassenger are also seen through getPassenger.
	 */
	private ArrayList<InternationalTicketPassengerData> passenger;
	private InternationalTicketContactData contact;
	private InternationalTicketFlightGoDataData flightGoData;
	/**
	 * The return leg shares its type with the outbound leg and stays null unless setFlightBackData
	 * is called.
	 */
	private InternationalTicketFlightGoDataData flightBackData;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public InternationalTicketOrderInfoData getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(InternationalTicketOrderInfoData orderInfo) {
		this.orderInfo = orderInfo;
	}

	public ArrayList<InternationalTicketPassengerData> getPassenger() {
		return passenger;
	}

	public void setPassenger(
			ArrayList<InternationalTicketPassengerData> passenger) {
		this.passenger = passenger;
	}

	public InternationalTicketContactData getContact() {
		return contact;
	}

	public void setContact(InternationalTicketContactData contact) {
		this.contact = contact;
	}

	public InternationalTicketFlightGoDataData getFlightGoData() {
		return flightGoData;
	}

	public void setFlightGoData(
			InternationalTicketFlightGoDataData flightGoData) {
		this.flightGoData = flightGoData;
	}

	public InternationalTicketFlightGoDataData getFlightBackData() {
		return flightBackData;
	}

	public void setFlightBackData(
			InternationalTicketFlightGoDataData flightBackData) {
		this.flightBackData = flightBackData;
	}

}
