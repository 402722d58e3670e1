/*
 * Write-only holder for one passenger in an order request: fields are set through setters and
 * there are no getters, so the values are read only by code that reads the fields directly.
 */
package com.norteren.shanglv.been;

/**
 * 生单时的一位乘客
 */
public class InlandPassengerRequestData {
	private String birthday;
	private String addto;
	private String idtype;
	private String idno;
	private String isunum;
	private String mobile;
	private String pname;
	private String ptype;

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setAddto(String addto) {
		this.addto = addto;
	}

	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public void setIsunum(String isunum) {
		this.isunum = isunum;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}
}
