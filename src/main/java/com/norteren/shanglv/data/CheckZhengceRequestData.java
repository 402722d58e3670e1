/*
 * Plain mutable holder of request values with no logic or checks: amounts, ids and flags are all
 * kept as text, and two FligtData objects sit side by side. No field has a default, so anything
 * not set stays null and is read back as null.
 */
package com.norteren.shanglv.data;

public class CheckZhengceRequestData {
    private String totalFare;
    private String totalTax;// 成人机建+基建燃油
    private String totalOil;// 成人燃油
    private FligtData flight;
    /**
     * Second FligtData beside flight; getFlight2 returns null until setFlight2 has been called.
     */
    private FligtData flight2;
    private String flighttype;
    private String siteid;
    private String userid;
    private String IsTeHui;// 是否特惠
    private String psgtype;
    
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
 
    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getFlighttype() {
        return flighttype;
    }

    public void setFlighttype(String flighttype) {
        this.flighttype = flighttype;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(String totalTax) {
        this.totalTax = totalTax;
    }

    public String getTotalOil() {
        return totalOil;
    }

    public void setTotalOil(String totalOil) {
        this.totalOil = totalOil;
    }

    public FligtData getFlight() {
        return flight;
    }

    public void setFlight(FligtData flight) {
        this.flight = flight;
    }

    public FligtData getFlight2() {
        return flight2;
    }

    public void setFlight2(FligtData flight2) {
        this.flight2 = flight2;
    }

    public String getIsTeHui() {
        return IsTeHui;
    }

    /**
     * The field is capitalised and the parameter is not, so the bare assignment reaches the field;
     * giving the parameter the field's exact name would turn this into a self-assignment that
     * leaves the field unchanged.
     */
    public void setIsTeHui(String isTeHui) {
        IsTeHui = isTeHui;
    }

	public String getPsgtype() {
		return psgtype;
	}

	public void setPsgtype(String psgtype) {
		this.psgtype = psgtype;
	}
    
}
