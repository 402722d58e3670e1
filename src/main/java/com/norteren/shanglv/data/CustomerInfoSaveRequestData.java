/*
 * Mutable request holder for saving a frequent passenger, carrying the passenger's names, birth
 * date, document number, type and date, nationality, issuing place and sex, together with the
 * userid, username, siteid and systype values. Every field has a getter and a setter and none is
 * checked. One class serves both adding and updating, and operateType alone tells the two apart.
 * psgId carries the passenger's id alongside those values.
 */
package com.norteren.shanglv.data;

/**
 * 保存常旅客的请求，operateType 为 add 或 update
 */
public class CustomerInfoSaveRequestData {
	private String cname;
	private String ename;
	private String birth;
	private String cardno;
	private String cardtype;
	/**
	 * carddate is kept apart from cardno and cardtype, so a caller that changes the document has
	 * to set all three.
	 */
	private String carddate;
	private String country;
	private String qianfadi;
	private String sex;
	private String userid;
	private String username;
	private String siteid;
	/**
	 * operateType is free text; nothing here limits it to the two values named above.
	 */
	private String operateType;
	private String systype;
	/**
	 * psgId has no default and stays null unless it is set.
	 */
	private String psgId;

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getCarddate() {
		return carddate;
	}

	public void setCarddate(String carddate) {
		this.carddate = carddate;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getQianfadi() {
		return qianfadi;
	}

	public void setQianfadi(String qianfadi) {
		this.qianfadi = qianfadi;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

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

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getSystype() {
		return systype;
	}

	public void setSystype(String systype) {
		this.systype = systype;
	}

	public String getPsgId() {
		return psgId;
	}

	public void setPsgId(String psgId) {
		this.psgId = psgId;
	}
}
