/*
 * Write-only holder for one flight segment in a policy query: flight number, start and end codes,
 * dates and times, fare, tax, oil and cabin, all Strings set through setters and never read back
 * here.
 */
package com.norteren.shanglv.data;

/**
 * 政策查询中的一段航班
 */
public class FligtData {
	private String flightno;
	private String scode;
	private String ecode;
	private String sdate;
	private String fare;
	private String tax;
	private String oil;
	private String cabin;
	/**
	 * Date and time are held apart, as sdate and stime and as edate and etime, so a caller has to
	 * set both halves of each pair.
	 */
	private String stime;
	private String edate;
	private String etime;
	/**
	 * st and et are separate from stime and etime, and each is sent exactly as set.
	 */
	private String st;
	private String et;

	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}

	public void setScode(String scode) {
		this.scode = scode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public void setSdate(String sdate) {
		this.sdate = sdate;
	}

	public void setFare(String fare) {
		this.fare = fare;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public void setOil(String oil) {
		this.oil = oil;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public void setEdate(String edate) {
		this.edate = edate;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public void setEt(String et) {
		this.et = et;
	}
}
