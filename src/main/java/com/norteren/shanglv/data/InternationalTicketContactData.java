/*
 * Write-only holder for an international order's contact: real name, mobile and email, all Strings
 * set through setters, with no format checks here.
 */
package com.norteren.shanglv.data;

/**
 * 国际机票订单的联系人
 */
public class InternationalTicketContactData {
	private String contactTrueName;
	private String contactMobile;
	private String contactEmail;

	public void setContactTrueName(String contactTrueName) {
		this.contactTrueName = contactTrueName;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}
}
