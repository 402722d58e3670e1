/*
 * Lookup from a full airport name to the short name shown in flight lists.
 */
package com.norteren.shanglv.Common;

import java.util.HashMap;
import java.util.Map;

/**
 * 机场名称转简称，航班列表中显示简称
 */
public class AirportConvert {
	/**
	 * get returns null for any name not listed, so callers need a fallback for other airports.
	 */
	public static final Map<String, String> AIRPORT = new HashMap<String, String>();

	static {
		AIRPORT.put("首都机场", "首都");
		AIRPORT.put("大兴机场", "大兴");
		AIRPORT.put("虹桥机场", "虹桥");
		AIRPORT.put("浦东机场", "浦东");
		AIRPORT.put("白云机场", "白云");
		AIRPORT.put("宝安机场", "宝安");
		AIRPORT.put("双流机场", "双流");
		AIRPORT.put("萧山机场", "萧山");
	}
}
