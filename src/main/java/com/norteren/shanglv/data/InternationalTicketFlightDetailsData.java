/*
 * Describes one flight segment entirely as text: airline, flight number, a departure group and an
 * arrival group, times, carrier, aircraft type, and transfer and stop notes. It has no logic, so
 * each getter returns exactly what its setter stored, or null if nothing was set.
 * InternationalTicketFlightGoDataData keeps an ordered list of these.
 */
package com.norteren.shanglv.data;

public class InternationalTicketFlightDetailsData {
    private String airlineName; // 航空公司名
    private String airlineCode; // 航空公司代码

    private String flightNo; // 航班号
    // 起飞
    private String dCityName; // 出发城市
    /**
     * The d-prefixed group and the a-prefixed group mirror each other field for field, so a change
     * to one side normally needs the same change on the other.
     */
    private String dPortName; // 出发机场
    private String dPortCode; // 出发机场简码
    private String dTerminal; // 出发航站楼

    /**
     * Times are plain strings that are never parsed here, so their format and time zone are
     * whatever the setter was given.
     */
    private String departDate; // 出发时间
    // 到达
    private String aCityName; // 到达城市
    private String aPortName; // 到达机场
    private String aPortCode; // 到达机场简码
    private String aTerminal; // 到达航站楼

    /**
     * This class uses the name arrivelDate while InternationalTicketList uses arrivalTime; each
     * class's accessors follow its own field name.
     */
    private String arrivelDate; // 到达时间
    private String carrierName; // 承运公司名

    /**
     * Duration is text as well, so any arithmetic on it needs parsing by the caller.
     */
    private String flightTime; // 飞行时长
    private String craftType; // 机型
    /**
     * Transfer and stop notes are free text kept as given, and either one may be null.
     */
    private String transferInfo; // 转乘提醒
    private String stopInfo; // 经停提醒

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    /**
     * The accessor keeps the field's lower-case letter after get, so a caller written against
     * getDCityName would not compile.
     */
    public String getdCityName() {
        return dCityName;
    }

    public void setdCityName(String dCityName) {
        this.dCityName = dCityName;
    }

    public String getdPortName() {
        return dPortName;
    }

    public void setdPortName(String dPortName) {
        this.dPortName = dPortName;
    }

    public String getdPortCode() {
        return dPortCode;
    }

    public void setdPortCode(String dPortCode) {
        this.dPortCode = dPortCode;
    }

    public String getdTerminal() {
        return dTerminal;
    }

    public void setdTerminal(String dTerminal) {
        this.dTerminal = dTerminal;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getaCityName() {
        return aCityName;
    }

    public void setaCityName(String aCityName) {
        this.aCityName = aCityName;
    }

    public String getaPortName() {
        return aPortName;
    }

    public void setaPortName(String aPortName) {
        this.aPortName = aPortName;
    }

    public String getaPortCode() {
        return aPortCode;
    }

    public void setaPortCode(String aPortCode) {
        this.aPortCode = aPortCode;
    }

    public String getaTerminal() {
        return aTerminal;
    }

    public void setaTerminal(String aTerminal) {
        this.aTerminal = aTerminal;
    }

    public String getArrivelDate() {
        return arrivelDate;
    }

    public void setArrivelDate(String arrivelDate) {
        this.arrivelDate = arrivelDate;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getFlightTime() {
        return flightTime;
    }

    public void setFlightTime(String flightTime) {
        this.flightTime = flightTime;
    }

    public String getCraftType() {
        return craftType;
    }

    public void setCraftType(String craftType) {
        this.craftType = craftType;
    }

    public String getTransferInfo() {
        return transferInfo;
    }

    public void setTransferInfo(String transferInfo) {
        this.transferInfo = transferInfo;
    }

    public String getStopInfo() {
        return stopInfo;
    }

    public void setStopInfo(String stopInfo) {
        this.stopInfo = stopInfo;
    }
}
