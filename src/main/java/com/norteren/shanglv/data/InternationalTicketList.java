/*
 * Describes one international flight result as text: route, times, airline, flight number,
 * per-person and per-passenger-type prices, transfer data, cabin, ticket notice and booking info,
 * plus a list of InternationalFlightDetail segments. When it arrives inside InternationalData.data
 * through BaseData.getResult, Gson sets each field from the JSON key of the same name, so renaming
 * a field changes the key it reads. No value is derived from another anywhere in the class.
 */
package com.norteren.shanglv.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 总类别,国际机票航班 信息
 */
public class InternationalTicketList implements Serializable {
    private String dCityName; // 出发城市
    private String aCityName;// 到达城市

    private String departTime; // 出发时间
    private String arrivalTime; // 到达时间
    /**
     * The cross-day flag is stored as given; nothing here compares departTime with arrivalTime to
     * work it out.
     */
    private String crossDay; // 跨天
    /**
     * totalTime and totalTimeString are set independently, and neither is computed from the other
     * or from the two times, so they can disagree if only one is updated.
     */
    private String totalTime; // 航程总时间
    private String totalTimeString;// 航程总时间string
    private String airlineCode; // 航空公司代码
    private String airlineName; // 航空公司
    private String airlineLogo; // 航空公司logo
    private String dPortName; // 出发机场
    private String aPortName; // 到达机场
    private String flightNo; // 航班号

    /**
     * perFare, perPrice, perTax and perOil are separate strings that no method adds together, so
     * any total has to be built by the caller after parsing each one.
     */
    private String perFare; // 单人票面(成人)

    private String perPrice; // 单人开价
    private String perTax; // 单人税费
    private String perOil; // 单人燃油

    /**
     * The adult, child and baby groups each hold the same three amounts, fare, tax and price, as
     * text; none is derived from another, so price is never checked against fare plus tax.
     */
    private String adultFare; // 成人票面
    private String adultTax; // 成人机建
    private String adultPrice; // 成人开价

    private String childFare; // 儿童票面
    private String childTax; // 儿童机建
    private String childPrice; // 儿童开价

    private String babyFare; // 婴儿票面
    private String babyTax; // 婴儿机建
    private String babyPrice; // 婴儿开价

    /**
     * The segment list is typed InternationalFlightDetail, a different class from
     * InternationalTicketFlightDetailsData; it stays null when the JSON has no flightDetails key.
     */
    private ArrayList<InternationalFlightDetail> flightDetails;

    /**
     * The field and its accessors are spelled trasferCount, so under Gson the JSON key must be
     * trasferCount too, and renaming the field alone would stop it being filled. The count is a
     * string, so callers must parse it before comparing.
     */
    private String trasferCount;// 转机次数
    private String transferTip;// 转乘提醒
    private String transferCity;// 转机城市

    /**
     * The cabin is free text; nothing here ties it to a code or to the price fields.
     */
    private String className;// 舱位
    /**
     * The notice is kept as given and is null when the source sends none.
     */
    private String ticketLackText;// 余票提示
    /**
     * A single string that is never split here; any separator between the numbers is whatever the
     * source supplied.
     */
    private String flightNoRoute;// 去和回的航班号

    /**
     * The name starts with a lower-case i and the accessors keep it (getiFlightBookDateInfo), so
     * callers must use that exact casing; InternationalTicketOrderInfoData has a String field of
     * the same name.
     */
    private String iFlightBookDateInfo;// 航班预订信息

    public String getdCityName() {
        return dCityName;
    }

    public void setdCityName(String dCityName) {
        this.dCityName = dCityName;
    }

    public String getaCityName() {
        return aCityName;
    }

    public void setaCityName(String aCityName) {
        this.aCityName = aCityName;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getCrossDay() {
        return crossDay;
    }

    public void setCrossDay(String crossDay) {
        this.crossDay = crossDay;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getTotalTimeString() {
        return totalTimeString;
    }

    public void setTotalTimeString(String totalTimeString) {
        this.totalTimeString = totalTimeString;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getAirlineLogo() {
        return airlineLogo;
    }

    public void setAirlineLogo(String airlineLogo) {
        this.airlineLogo = airlineLogo;
    }

    public String getdPortName() {
        return dPortName;
    }

    public void setdPortName(String dPortName) {
        this.dPortName = dPortName;
    }

    public String getaPortName() {
        return aPortName;
    }

    public void setaPortName(String aPortName) {
        this.aPortName = aPortName;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getPerFare() {
        return perFare;
    }

    public void setPerFare(String perFare) {
        this.perFare = perFare;
    }

    public String getPerPrice() {
        return perPrice;
    }

    public void setPerPrice(String perPrice) {
        this.perPrice = perPrice;
    }

    public String getPerTax() {
        return perTax;
    }

    public void setPerTax(String perTax) {
        this.perTax = perTax;
    }

    public String getPerOil() {
        return perOil;
    }

    public void setPerOil(String perOil) {
        this.perOil = perOil;
    }

    public String getAdultFare() {
        return adultFare;
    }

    public void setAdultFare(String adultFare) {
        this.adultFare = adultFare;
    }

    public String getAdultTax() {
        return adultTax;
    }

    public void setAdultTax(String adultTax) {
        this.adultTax = adultTax;
    }

    public String getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(String adultPrice) {
        this.adultPrice = adultPrice;
    }

    public String getChildFare() {
        return childFare;
    }

    public void setChildFare(String childFare) {
        this.childFare = childFare;
    }

    public String getChildTax() {
        return childTax;
    }

    public void setChildTax(String childTax) {
        this.childTax = childTax;
    }

    public String getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(String childPrice) {
        this.childPrice = childPrice;
    }

    public String getBabyFare() {
        return babyFare;
    }

    public void setBabyFare(String babyFare) {
        this.babyFare = babyFare;
    }

    public String getBabyTax() {
        return babyTax;
    }

    public void setBabyTax(String babyTax) {
        this.babyTax = babyTax;
    }

    public String getBabyPrice() {
        return babyPrice;
    }

    public void setBabyPrice(String babyPrice) {
        this.babyPrice = babyPrice;
    }

    public String getTrasferCount() {
        return trasferCount;
    }

    public void setTrasferCount(String trasferCount) {
        this.trasferCount = trasferCount;
    }

    public String getTransferTip() {
        return transferTip;
    }

    public void setTransferTip(String transferTip) {
        this.transferTip = transferTip;
    }

    public String getTransferCity() {
        return transferCity;
    }

    public void setTransferCity(String transferCity) {
        this.transferCity = transferCity;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTicketLackText() {
        return ticketLackText;
    }

    public void setTicketLackText(String ticketLackText) {
        this.ticketLackText = ticketLackText;
    }

    public String getFlightNoRoute() {
        return flightNoRoute;
    }

    public void setFlightNoRoute(String flightNoRoute) {
        this.flightNoRoute = flightNoRoute;
    }

    public String getiFlightBookDateInfo() {
        return iFlightBookDateInfo;
    }

    public void setiFlightBookDateInfo(String iFlightBookDateInfo) {
        this.iFlightBookDateInfo = iFlightBookDateInfo;
    }

    public ArrayList<InternationalFlightDetail> getFlightDetails() {
        return flightDetails;
    }

    public void setFlightDetails(ArrayList<InternationalFlightDetail> flightDetails) {
        this.flightDetails = flightDetails;
    }

}
