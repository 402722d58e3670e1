/*
 * Holds the user fields from a login reply as plain strings, with one getter and setter each and
 * no checks.
 */
package com.norteren.shanglv.NetAndJson;

/**
 * 登录返回的用户信息
 */
public class UserData {
	/**
	 * All fields stay null until set.
	 */
	private String userid;
	private String username;
	private String siteid;
	/**
	 * The balance is text, not a number, so it is shown exactly as the reply gave it.
	 */
	private String amount;
	private String phone;
	private String email;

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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
