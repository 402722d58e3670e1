package com.norteren.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Server replacement, the order lists over the orders that the areas store: flightorderlist
 * (inland.json), intflightorderlistv2 (international.json), trainorderlist (train.json),
 * hotelorderlist (hotel.json) and phoneorderlist (phone.json). Each gives the user's orders whose
 * date lies in tm1..tm2, newest first, one page of pageSize rows (pageIndex from 1) with
 * recordcount, pg and totalpg. A seeded order with "age" is dated that many days before the
 * server starts, so that the seeds fall in the app's date ranges on any day.
 */
class OrderListActions {
	private final StubServer server;

	OrderListActions(StubServer server) {
		this.server = server;
		list("flightorderlist", "inland", "orderdate", OrderListActions::flight);
		list("intflightorderlistv2", "international", "orderdate", OrderListActions::international);
		list("trainorderlist", "train", "orderdate",
				o -> pick(o, "orderID", "trainNo", "amount", "SCity", "STime", "ECity", "ETime", "SDate", "status"));
		list("hotelorderlist", "hotel", "orderdate",
				o -> pick(o, "orderID", "hotelName", "roomName", "inDate", "orderAmount", "orderStatus"));
		list("phoneorderlist", "phone", "addtime", o -> pick(o, "orderid", "phone", "amount", "addtime", "status"));
	}

	private void list(String action, String area, String dateKey, Function<JSONObject, JSONObject> row) {
		dated(server.data(area).getJSONArray("orders"), dateKey);
		server.on(action, r -> {
			JSONObject str = r.json();
			List<JSONObject> found = within(server, server.data(area).getJSONArray("orders"), str.getString("userID"),
					dateKey, str.getString("tm1"), str.getString("tm2"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject order : found) {
				rows.add(row.apply(order));
			}
			return page(rows, str.getIntValue("pageSize"), str.getIntValue("pageIndex"));
		});
	}

	/**
	 * Dates the seeded items that give an "age" in days: the date key becomes the day that many
	 * days before today, at the time of day that it gave.
	 */
	static void dated(JSONArray items, String dateKey) {
		for (Object o : items) {
			JSONObject item = (JSONObject) o;
			Object age = item.remove("age");
			if (age != null) {
				item.put(dateKey, LocalDate.now().minusDays(((Number) age).longValue()) + item.getString(dateKey).substring(10));
			}
		}
	}

	/** The user's items whose date (the date key's first ten characters) lies in from..to, newest first. */
	static List<JSONObject> within(StubServer server, JSONArray items, String userid, String dateKey, String from, String to) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		synchronized (server) {
			for (Object o : items) {
				JSONObject item = (JSONObject) o;
				String day = item.getString(dateKey).substring(0, 10);
				if (item.getString("userid").equals(userid) && day.compareTo(String.valueOf(from)) >= 0
						&& day.compareTo(String.valueOf(to)) <= 0) {
					found.add(item);
				}
			}
		}
		found.sort((a, b) -> b.getString(dateKey).compareTo(a.getString(dateKey)));
		return found;
	}

	/** One page of rows (index from 1): {"c":"0000","recordcount","pg","totalpg","d"}, the counts as text. */
	static JSONObject page(List<JSONObject> rows, int size, int index) {
		size = Math.max(1, size);
		int pages = Math.max(1, (rows.size() + size - 1) / size);
		index = Math.max(1, index);
		JSONObject reply = new JSONObject(true);
		reply.put("c", "0000");
		reply.put("recordcount", String.valueOf(rows.size()));
		reply.put("pg", String.valueOf(index));
		reply.put("totalpg", String.valueOf(pages));
		int from = Math.min(rows.size(), (index - 1) * size);
		reply.put("d", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)))));
		return reply;
	}

	private static JSONObject pick(JSONObject order, String... keys) {
		JSONObject row = new JSONObject(true);
		for (String key : keys) {
			row.put(key, order.getString(key));
		}
		return row;
	}

	/** A domestic order as a list row: its first flight's cities and departure. */
	private static JSONObject flight(JSONObject order) {
		JSONObject leg = order.getJSONArray("flights").getJSONObject(0);
		return row(order.getString("orderid"), order.getString("status"), order.getString("amount"),
				leg.getString("SCityName"), leg.getString("ECityName"),
				leg.getString("BeginDate") + " " + leg.getString("BeginTime"));
	}

	/** An international order as a list row: its cities and its first flight's departure. */
	private static JSONObject international(JSONObject order) {
		return row(order.getString("orderid"), order.getString("status"), order.getString("amount"),
				order.getString("startcityname"), order.getString("tocityname"),
				order.getJSONArray("flights").getJSONObject(0).getString("departDate"));
	}

	private static JSONObject row(String id, String status, String amount, String from, String to, String departure) {
		JSONObject row = new JSONObject(true);
		row.put("OrderID", id);
		row.put("OrderStatus", status);
		row.put("Amount", amount);
		row.put("StartCity", from);
		row.put("EndCity", to);
		row.put("StartOffDate", departure);
		return row;
	}
}
