/*
 * Write-only request holder for a price check: twelve String fields set through setters, with no
 * getters, so they are read only by code that reads the fields directly.
 */
package com.norteren.shanglv.been;

/**
 * 验价请求
 */
public class VerifyFlightPrice {
	private String flightno;
	private String cabin;
	private String s;
	private String e;
	private String sd;
	private String stime;
	private String fare;
	/**
	 * The is-prefixed fields are Strings, not booleans, so the caller decides the exact flag text
	 * that is sent.
	 */
	private String ischd;
	private String isspe;
	private String istehui;
	private String siteid;
	/**
	 * Like every other field here, psgtype has no default and stays null unless it is set.
	 */
	private String psgtype;

	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public void setS(String s) {
		this.s = s;
	}

	public void setE(String e) {
		this.e = e;
	}

	public void setSd(String sd) {
		this.sd = sd;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public void setFare(String fare) {
		this.fare = fare;
	}

	public void setIschd(String ischd) {
		this.ischd = ischd;
	}

	public void setIsspe(String isspe) {
		this.isspe = isspe;
	}

	public void setIstehui(String istehui) {
		this.istehui = istehui;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public void setPsgtype(String psgtype) {
		this.psgtype = psgtype;
	}
}
