/*
 * Mutable, Serializable record of one frequent passenger holding the type, CName and EName, sex,
 * birth date, nationality and issuing place. It also keeps a number and an expiry date for each
 * document kind, plus Mobie, an IsVaild flag and a Sort key. equals and hashCode depend only on
 * PsgId. Two records with the same id therefore count as one in sets, in maps and in list contains
 * and remove, even when every other field differs.
 */
package com.norteren.shanglv.data;

import java.io.Serializable;

/**
 * 常旅客（乘客），按 PsgId 判断是否同一人
 */
public class PsgList implements Serializable {
	/**
	 * PsgId is the identity key. Changing it with setPsgId while the object sits in a HashSet or
	 * HashMap leaves the object filed under its old hash, so later lookups miss it.
	 */
	private String PsgId;
	private String PsgType;// 1成人 2儿童 3婴儿
	private String CName;
	private String EName;// 英文名 SURNAME/GIVEN
	private String Sex;// 1男 2女
	private String CusBirth;
	private String Country;
	private String Qianfadi;// 签发地
	private String IDCard;// 身份证
	private String Huzhao;// 护照
	private String Hzdate;
	private String Gangao;// 港澳通行证
	private String Ggdate;
	private String Twtxz;// 台湾通行证
	private String Twtxzdate;
	private String Taibao;// 台胞证
	private String Tbdate;
	private String Hxz;// 回乡证
	private String Hxzdate;
	private String Mobie;
	/**
	 * The primitive fields default to false and 0, unlike the String fields, which default to
	 * null.
	 */
	private boolean IsVaild;// 资料是否够出票
	/**
	 * Sort is not part of equals, so reordering never changes which records count as the same.
	 */
	private int Sort;// 选中的排在前面

	public String getPsgId() {
		return PsgId;
	}

	public void setPsgId(String psgId) {
		PsgId = psgId;
	}

	public String getPsgType() {
		return PsgType;
	}

	public void setPsgType(String psgType) {
		PsgType = psgType;
	}

	public String getCName() {
		return CName;
	}

	public void setCName(String cName) {
		CName = cName;
	}

	public String getEName() {
		return EName;
	}

	public void setEName(String eName) {
		EName = eName;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getCusBirth() {
		return CusBirth;
	}

	public void setCusBirth(String cusBirth) {
		CusBirth = cusBirth;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getQianfadi() {
		return Qianfadi;
	}

	public void setQianfadi(String qianfadi) {
		Qianfadi = qianfadi;
	}

	public String getIDCard() {
		return IDCard;
	}

	public void setIDCard(String iDCard) {
		IDCard = iDCard;
	}

	public String getHuzhao() {
		return Huzhao;
	}

	public void setHuzhao(String huzhao) {
		Huzhao = huzhao;
	}

	public String getHzdate() {
		return Hzdate;
	}

	public void setHzdate(String hzdate) {
		Hzdate = hzdate;
	}

	public String getGangao() {
		return Gangao;
	}

	public void setGangao(String gangao) {
		Gangao = gangao;
	}

	public String getGgdate() {
		return Ggdate;
	}

	public void setGgdate(String ggdate) {
		Ggdate = ggdate;
	}

	public String getTwtxz() {
		return Twtxz;
	}

	public void setTwtxz(String twtxz) {
		Twtxz = twtxz;
	}

	public String getTwtxzdate() {
		return Twtxzdate;
	}

	public void setTwtxzdate(String twtxzdate) {
		Twtxzdate = twtxzdate;
	}

	public String getTaibao() {
		return Taibao;
	}

	public void setTaibao(String taibao) {
		Taibao = taibao;
	}

	public String getTbdate() {
		return Tbdate;
	}

	public void setTbdate(String tbdate) {
		Tbdate = tbdate;
	}

	public String getHxz() {
		return Hxz;
	}

	public void setHxz(String hxz) {
		Hxz = hxz;
	}

	public String getHxzdate() {
		return Hxzdate;
	}

	public void setHxzdate(String hxzdate) {
		Hxzdate = hxzdate;
	}

	public String getMobie() {
		return Mobie;
	}

	public void setMobie(String mobie) {
		Mobie = mobie;
	}

	public boolean isIsVaild() {
		return IsVaild;
	}

	public void setIsVaild(boolean isVaild) {
		IsVaild = isVaild;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	@Override
	public boolean equals(Object o) {
		// Example: records with PsgId "12" are equal whatever their CName. A null PsgId makes
		// equals false for every argument, the record itself included, so ArrayList contains,
		// indexOf and remove never find it, though hash collections still match the same instance
		// by reference.
		return o instanceof PsgList && PsgId != null && PsgId.equals(((PsgList) o).PsgId);
	}

	@Override
	public int hashCode() {
		// A null PsgId hashes to 0, which keeps hashCode consistent with equals, since a record
		// with a null id equals no other record.
		return PsgId == null ? 0 : PsgId.hashCode();
	}
}
