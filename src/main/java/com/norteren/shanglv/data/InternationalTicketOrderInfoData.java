/*
 * Carries an international ticket order's values as text: fares and taxes per passenger type,
 * order, insurance, commission and receipt amounts, an insurance code, the trip type and cabin
 * level, cities, dates and booking info. It has no logic, and each getter returns what its setter
 * stored, or null. No amount is computed from the others, so sums such as fare plus tax must be
 * built and checked by the caller.
 */
package com.norteren.shanglv.data;

public class InternationalTicketOrderInfoData {
	private String adultFare;// 成人票面

	/**
	 * The fee fields here are adultTaxFee, childTaxFee and babyTaxFee, whereas
	 * InternationalTicketList uses adultTax, childTax and babyTax; copying between the two classes
	 * means mapping the names by hand.
	 */
	private String adultTaxFee; // 成人机建

	private String childFare; // 儿童票面
	private String childTaxFee; // 儿童机建

	private String babyFare; // 婴儿票面
	private String babyTaxFee; // 婴儿机建

	/**
	 * orderAmount and insuranceAmount are independent strings, and nothing here checks that the
	 * order amount includes the insurance or the fares.
	 */
	private String orderAmount; // 订单金额
	private String insuranceAmount; // 保险总金额

	/**
	 * This has the same name as the field in BaoxianProductList but is held separately, and
	 * nothing links the two.
	 */
	private String commissionValue;// 佣金值(机票佣金)

	private String insuranceCode;// 保险code
	private String receiptAmount;// 开票金额
	private String remark;

	private String flightType; // 航程类型
	private String cabinLevel; // 舱位等级

	/**
	 * Each city appears twice, as a code and as a name; the two are stored separately and never
	 * checked against each other.
	 */
	private String startCity; // 出发城市代码
	private String startCityName;// 出发城市名
	private String toCity; // 到达城市代码
	private String toCityName;// 到达城市名
	private String startDate;// 出发日期
	/**
	 * backDate can stay null when no return date is set; nothing here checks it against startDate
	 * or flightType.
	 */
	private String backDate;// 返回日期

	/**
	 * The field name and the lower-case-i accessors match InternationalTicketList, so the value
	 * can be copied across directly with getiFlightBookDateInfo and setiFlightBookDateInfo.
	 */
	private String iFlightBookDateInfo; // 航班预订信息

	public String getiFlightBookDateInfo() {
		return iFlightBookDateInfo;
	}

	public void setiFlightBookDateInfo(String iFlightBookDateInfo) {
		this.iFlightBookDateInfo = iFlightBookDateInfo;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getInsuranceAmount() {
		return insuranceAmount;
	}

	public void setInsuranceAmount(String insuranceAmount) {
		this.insuranceAmount = insuranceAmount;
	}

	public String getAdultFare() {
		return adultFare;
	}

	public void setAdultFare(String adultFare) {
		this.adultFare = adultFare;
	}

	public String getAdultTaxFee() {
		return adultTaxFee;
	}

	public void setAdultTaxFee(String adultTaxFee) {
		this.adultTaxFee = adultTaxFee;
	}

	public String getChildFare() {
		return childFare;
	}

	public void setChildFare(String childFare) {
		this.childFare = childFare;
	}

	public String getChildTaxFee() {
		return childTaxFee;
	}

	public void setChildTaxFee(String childTaxFee) {
		this.childTaxFee = childTaxFee;
	}

	public String getBabyFare() {
		return babyFare;
	}

	public void setBabyFare(String babyFare) {
		this.babyFare = babyFare;
	}

	public String getBabyTaxFee() {
		return babyTaxFee;
	}

	public void setBabyTaxFee(String babyTaxFee) {
		this.babyTaxFee = babyTaxFee;
	}

	public String getCommissionValue() {
		return commissionValue;
	}

	public void setCommissionValue(String commissionValue) {
		this.commissionValue = commissionValue;
	}

	public String getInsuranceCode() {
		return insuranceCode;
	}

	public void setInsuranceCode(String insuranceCode) {
		this.insuranceCode = insuranceCode;
	}

	public String getReceiptAmount() {
		return receiptAmount;
	}

	public void setReceiptAmount(String receiptAmount) {
		this.receiptAmount = receiptAmount;
	}

	public String getFlightType() {
		return flightType;
	}

	public void setFlightType(String flightType) {
		this.flightType = flightType;
	}

	public String getCabinLevel() {
		return cabinLevel;
	}

	public void setCabinLevel(String cabinLevel) {
		this.cabinLevel = cabinLevel;
	}

	public String getStartCity() {
		return startCity;
	}

	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}

	public String getStartCityName() {
		return startCityName;
	}

	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}

	public String getToCity() {
		return toCity;
	}

	public void setToCity(String toCity) {
		this.toCity = toCity;
	}

	public String getToCityName() {
		return toCityName;
	}

	public void setToCityName(String toCityName) {
		this.toCityName = toCityName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getBackDate() {
		return backDate;
	}

	public void setBackDate(String backDate) {
		this.backDate = backDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
