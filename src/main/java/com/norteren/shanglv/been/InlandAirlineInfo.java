/*
 * Wraps one flight's JSON object and reads each value from that object on every call rather than
 * copying it out. getJson returns the same instance, so a change made through it shows up in every
 * getter. Each String getter uses optString, so a missing key gives an empty string, never null.
 * getCablist instead returns null when CabList is absent or is not an array.
 */
package com.norteren.shanglv.been;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 国内航班：查询结果中的一个航班，整段JSON原样保留，转给详情和预订页面
 */
public class InlandAirlineInfo {
	private JSONObject json;

	/**
	 * Starts from an empty object, so every String getter returns an empty string and getCablist
	 * returns null.
	 */
	public InlandAirlineInfo() {
		this(new JSONObject());
	}

	public InlandAirlineInfo(JSONObject json) {
		this.json = json;
	}

	public JSONObject getJson() {
		return json;
	}

	/**
	 * 舱位列表
	 */
	public JSONArray getCablist() {
		return json.optJSONArray("CabList");
	}

	public String getFlightNo() {
		return json.optString("FlightNo");
	}

	public String getAirLineCode() {
		return json.optString("AirLineCode");
	}

	public String getCarrinerName() {
		return json.optString("CarrinerName");
	}

	public String getOffTime() {
		return json.optString("OffTime");
	}

	public String getArriveTime() {
		return json.optString("ArriveTime");
	}

	public String getStartPort() {
		return json.optString("StartPort");
	}

	public String getEndPort() {
		return json.optString("EndPort");
	}

	public String getStartPortName() {
		return json.optString("StartPortName");
	}

	public String getEndPortName() {
		return json.optString("EndPortName");
	}

	public String getStartT() {
		return json.optString("StartT");
	}

	public String getEndT() {
		return json.optString("EndT");
	}

	public String getRunTime() {
		return json.optString("RunTime");
	}

	public String getTax() {
		return json.optString("Tax");
	}

	public String getOil() {
		return json.optString("Oil");
	}

	public String getMinFare() {
		return json.optString("MinFare");
	}

	public String getMinDiscount() {
		return json.optString("MinDiscount");
	}

	public String getPlaneType() {
		return json.optString("PlaneType");
	}

	public String getPlaneModel() {
		return json.optString("PlaneModel");
	}

	public String getYouHui() {
		return json.optString("YouHui");
	}

	public String getIsTeHui() {
		return json.optString("IsTeHui");
	}

	public String getByPass() {
		return json.optString("ByPass");
	}
}
