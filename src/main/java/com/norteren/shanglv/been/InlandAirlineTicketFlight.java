/*
 * Turns each element of a JSON array into an airline entry holding a name and a code, keeping the
 * array's order.
 */
package com.norteren.shanglv.been;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班查询结果中的一家航空公司：name 为航空公司名称（与航班的 CarrinerName 相同），value 为其代码
 */
public class InlandAirlineTicketFlight {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * 由查询结果的 al 数组得到航空公司列表
	 */
	public static List<InlandAirlineTicketFlight> getList(JSONArray array) {
		List<InlandAirlineTicketFlight> list = new ArrayList<InlandAirlineTicketFlight>();
		for (int i = 0; i < array.length(); i++) {
			// Every element must be a JSON object, because optJSONObject returns null for anything
			// else.
			JSONObject item = array.optJSONObject(i);
			InlandAirlineTicketFlight flight = new InlandAirlineTicketFlight();
			// A missing name or value key becomes an empty string, not null.
			flight.setName(item.optString("name"));
			flight.setValue(item.optString("value"));
			list.add(flight);
		}
		return list;
	}
}
