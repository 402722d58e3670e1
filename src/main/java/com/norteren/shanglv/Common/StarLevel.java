/*
 * Maps a hotel star level value to its display text.
 */
package com.norteren.shanglv.Common;

import java.util.HashMap;
import java.util.Map;

/**
 * 酒店星级：接口的星级值对应的文字
 */
public class StarLevel {
	/**
	 * Keys are the strings "1" to "5"; any other value returns null from get.
	 */
	public static final Map<String, String> Starlevel = new HashMap<String, String>();

	static {
		Starlevel.put("1", "一星级");
		Starlevel.put("2", "二星级");
		Starlevel.put("3", "三星级");
		Starlevel.put("4", "四星级");
		Starlevel.put("5", "五星级");
	}
}
