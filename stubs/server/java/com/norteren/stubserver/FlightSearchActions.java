package com.norteren.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

/**
 * Server replacement, domestic flight search: flist gives the flights of inland.json from city
 * code s to city code e on the date sd, each as InlandActions.flight builds it (with its CabList),
 * and the airlines among them in "al" (name and code). A flight with "Days" flies on those
 * weekdays only (1 Monday ... 7 Sunday), one without every day. On the return leg airlineCode
 * keeps the outbound airline's flights only. No flight gives num "0"; a past date, no or the same
 * city codes, or a date that does not parse give the error reply.
 */
public class FlightSearchActions {
	private final StubServer server;

	FlightSearchActions(StubServer server) {
		this.server = server;
		server.on("flist", this::flist);
	}

	private Object flist(StubServer.Request request) {
		JSONObject str = request.json();
		String s = str.getString("s"), e = str.getString("e"), airline = str.getString("airlineCode");
		LocalDate date;
		try {
			date = LocalDate.parse(String.valueOf(str.getString("sd")));
		} catch (DateTimeParseException ex) {
			return StubServer.error("出发日期有误");
		}
		if (s == null || s.isEmpty() || e == null || e.isEmpty() || s.equals(e)) {
			return StubServer.error("出发城市和到达城市有误");
		}
		if (date.isBefore(LocalDate.now())) {
			return StubServer.error("出发日期不能早于今天");
		}
		String weekday = String.valueOf(date.getDayOfWeek().getValue());
		JSONArray flights = new JSONArray();
		JSONArray al = new JSONArray();
		for (Object o : server.data("inland").getJSONArray("flights")) {
			JSONObject stored = (JSONObject) o;
			String days = stored.getString("Days");
			String code = stored.getString("AirLineCode");
			if (s.equals(stored.getString("SCityCode")) && e.equals(stored.getString("ECityCode"))
					&& (days == null || days.contains(weekday))
					&& (airline == null || airline.isEmpty() || airline.equals(code))) {
				flights.add(InlandActions.flight(server, stored.getString("FlightNo"), date.toString()));
				JSONObject company = new JSONObject(true).fluentPut("name", stored.getString("CarrinerName"))
						.fluentPut("value", code);
				if (!al.contains(company)) {
					al.add(company);
				}
			}
		}
		JSONObject reply = new JSONObject(true);
		reply.put("c", "0000");
		reply.put("num", String.valueOf(flights.size()));
		reply.put("d", flights);
		reply.put("al", al);
		return reply;
	}
}
