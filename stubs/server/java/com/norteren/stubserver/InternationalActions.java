package com.norteren.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Server replacement, international flights: iflightquery (the itineraries of the data file
 * between two cities on the date asked, in the cabin class asked, direct ones only if asked; on a
 * round trip the fares are round-trip fares; the results come a page of itineraries more per poll,
 * the cursor channelCount naming the query it belongs to), getCreateIflightOrderParms (the
 * insurance product), iflightorder (a new order from what is sent, stored under "orders") and
 * intflightorderdetail (a stored order).
 */
class InternationalActions {
	private final StubServer server;

	InternationalActions(StubServer server) {
		this.server = server;
		server.on("iflightquery", this::query);
		server.on("getCreateIflightOrderParms", this::insurance);
		server.on("iflightorder", this::order);
		server.on("intflightorderdetail", this::detail);
	}

	private JSONObject data() {
		return server.data("international");
	}

	/** The flight numbers of an itinerary, joined by commas: the itinerary's route. */
	private static String route(JSONObject it) {
		List<String> numbers = new ArrayList<String>();
		for (Object s : it.getJSONArray("segments")) {
			numbers.add(((JSONObject) s).getString("flightNo"));
		}
		return String.join(",", numbers);
	}

	/** The itineraries from one city to another that sell the cabin class (direct ones only if asked). */
	private List<JSONObject> itineraries(String from, String to, String cabin, boolean direct) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object o : data().getJSONArray("itineraries")) {
			JSONObject it = (JSONObject) o;
			if (it.getString("from").equals(from) && it.getString("to").equals(to)
					&& it.getJSONObject("cabins").containsKey(cabin)
					&& (!direct || it.getJSONArray("segments").size() == 1)) {
				found.add(it);
			}
		}
		return found;
	}

	/** The itinerary with this route that sells the cabin class, or null. */
	private JSONObject find(String from, String to, String route, String cabin) {
		for (JSONObject it : itineraries(from, to, cabin, false)) {
			if (route(it).equals(route)) {
				return it;
			}
		}
		return null;
	}

	private static BigDecimal fare(JSONObject it, String cabin, String key) {
		return new BigDecimal(it.getJSONObject("cabins").getJSONObject(cabin).getString(key));
	}

	private static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	/** "day-offset HH:mm" of the data on a date: "yyyy-MM-dd HH:mm". */
	private static String time(String date, String offsetTime) {
		String[] parts = offsetTime.split(" ");
		return LocalDate.parse(date).plusDays(Integer.parseInt(parts[0])) + " " + parts[1];
	}

	private String city(String port) {
		return data().getJSONObject("ports").getJSONArray(port).getString(0);
	}

	private String port(String port) {
		return data().getJSONObject("ports").getJSONArray(port).getString(1);
	}

	/**
	 * One itinerary as the result list gives it, leaving on the date: its segments, times, and the
	 * fares of each passenger type and per person for the counts asked (adult, child, infant).
	 */
	private JSONObject item(JSONObject it, String date, String cabin, BigDecimal fare, BigDecimal tax, int[] counts,
			String book) {
		JSONArray segments = it.getJSONArray("segments");
		String airlineCode = it.getJSONArray("airline").getString(0);
		String airlineName = it.getJSONArray("airline").getString(1);
		JSONArray details = new JSONArray();
		for (int i = 0; i < segments.size(); i++) {
			JSONObject s = segments.getJSONObject(i);
			JSONObject d = new JSONObject(true);
			d.put("airlineLogo", airlineCode + ".png");
			d.put("airlineName", airlineName);
			d.put("airlineCode", airlineCode);
			d.put("flightNo", s.getString("flightNo"));
			d.put("craftType", s.getString("craft"));
			d.put("className", cabin);
			d.put("flightTime", s.getString("time"));
			d.put("departDate", time(date, s.getString("depart")));
			d.put("arrivelDate", time(date, s.getString("arrive")));
			d.put("dCityName", city(s.getString("from")));
			d.put("dPortName", port(s.getString("from")));
			d.put("dPortCode", s.getString("from"));
			d.put("dTerminal", s.getString("dT"));
			d.put("aCityName", city(s.getString("to")));
			d.put("aPortName", port(s.getString("to")));
			d.put("aPortCode", s.getString("to"));
			d.put("aTerminal", s.getString("aT"));
			d.put("carrierName", airlineName);
			d.put("transferInfo", i < segments.size() - 1 ? "在" + city(s.getString("to")) + "转机" : "");
			d.put("stopInfo", "");
			details.add(d);
		}
		JSONObject first = details.getJSONObject(0);
		JSONObject last = details.getJSONObject(details.size() - 1);
		int minutes = it.getIntValue("minutes");
		int days = Integer.parseInt(segments.getJSONObject(segments.size() - 1).getString("arrive").split(" ")[0]);
		BigDecimal child = fare.multiply(new BigDecimal(data().getString("childRate"))).setScale(0, RoundingMode.HALF_UP);
		BigDecimal baby = fare.multiply(new BigDecimal(data().getString("babyRate"))).setScale(0, RoundingMode.HALF_UP);
		int people = Math.max(1, counts[0] + counts[1] + counts[2]);
		BigDecimal perFare = fare.multiply(BigDecimal.valueOf(counts[0])).add(child.multiply(BigDecimal.valueOf(counts[1])))
				.add(baby.multiply(BigDecimal.valueOf(counts[2]))).divide(BigDecimal.valueOf(people), 2, RoundingMode.HALF_UP);
		BigDecimal perTax = tax.multiply(BigDecimal.valueOf(counts[0] + counts[1]))
				.divide(BigDecimal.valueOf(people), 2, RoundingMode.HALF_UP);
		String left = it.getJSONObject("cabins").getJSONObject(cabin).getString("left");
		JSONObject item = new JSONObject(true);
		item.put("dCityName", first.getString("dCityName"));
		item.put("aCityName", last.getString("aCityName"));
		item.put("departTime", first.getString("departDate") + ":00");
		item.put("arrivalTime", last.getString("arrivelDate") + ":00");
		item.put("crossDay", days > 0 ? "+" + days + "天" : "");
		item.put("totalTime", String.valueOf(minutes));
		item.put("totalTimeString", minutes / 60 + "小时" + minutes % 60 + "分钟");
		item.put("airlineCode", airlineCode);
		item.put("airlineName", airlineName);
		item.put("airlineLogo", airlineCode + ".png");
		item.put("dPortName", first.getString("dPortName"));
		item.put("aPortName", last.getString("aPortName"));
		item.put("flightNo", route(it));
		item.put("perFare", money(perFare));
		item.put("perTax", money(perTax));
		item.put("perPrice", money(perFare.add(perTax)));
		item.put("perOil", "0");
		item.put("adultFare", money(fare));
		item.put("adultTax", money(tax));
		item.put("adultPrice", money(fare.add(tax)));
		item.put("childFare", money(child));
		item.put("childTax", money(tax));
		item.put("childPrice", money(child.add(tax)));
		item.put("babyFare", money(baby));
		item.put("babyTax", "0");
		item.put("babyPrice", money(baby));
		item.put("flightDetails", details);
		item.put("trasferCount", String.valueOf(segments.size() - 1));
		item.put("transferCity", segments.size() > 1 ? first.getString("aCityName") : "");
		item.put("transferTip", first.getString("transferInfo"));
		item.put("className", cabin);
		item.put("ticketLackText", left == null ? "" : "仅剩" + left + "张");
		item.put("flightNoRoute", route(it));
		item.put("iFlightBookDateInfo", book);
		return item;
	}

	/**
	 * The go leg of a one-way or round trip, or, when goFlightNo names the chosen go itinerary,
	 * the return leg. A round trip is priced as the go fare plus the return fare (for the go leg,
	 * the cheapest return), at the round-trip rate of the data file.
	 */
	private Object query(StubServer.Request request) {
		JSONObject str = request.json();
		String start = str.getString("startCityCode");
		String to = str.getString("toCityCode");
		String cabin = str.getString("cabinLevel");
		String goNo = str.getString("goFlightNo");
		boolean round = "往返".equals(str.getString("flightType"));
		boolean back = round && goNo != null && !goNo.isEmpty();
		boolean direct = "true".equals(str.getString("isFlightDirect"));
		int[] counts = { StubServer.number(str.getString("adultCount"), 1),
				StubServer.number(str.getString("childCount"), 0), StubServer.number(str.getString("babyCount"), 0) };
		String startDate = str.getString("startDate");
		String backDate = str.getString("backDate");
		BigDecimal rate = new BigDecimal(data().getString("roundTripRate"));
		List<JSONObject> items = new ArrayList<JSONObject>();
		if (!back) {
			for (JSONObject it : itineraries(start, to, cabin, direct)) {
				BigDecimal fare = fare(it, cabin, "fare");
				BigDecimal tax = fare(it, cabin, "tax");
				if (round) {
					JSONObject cheapest = null;
					for (JSONObject ret : itineraries(to, start, cabin, direct)) {
						if (cheapest == null || fare(ret, cabin, "fare").compareTo(fare(cheapest, cabin, "fare")) < 0) {
							cheapest = ret;
						}
					}
					if (cheapest == null) {
						continue;
					}
					fare = fare.add(fare(cheapest, cabin, "fare")).multiply(rate);
					tax = tax.add(fare(cheapest, cabin, "tax"));
				}
				items.add(item(it, startDate, cabin, fare, tax, counts, route(it) + "|" + startDate + "|" + cabin));
			}
		} else {
			JSONObject go = find(start, to, goNo, cabin);
			if (go == null) {
				return StubServer.error("去程航班不存在");
			}
			for (JSONObject it : itineraries(to, start, cabin, direct)) {
				BigDecimal fare = fare(go, cabin, "fare").add(fare(it, cabin, "fare")).multiply(rate);
				BigDecimal tax = fare(go, cabin, "tax").add(fare(it, cabin, "tax"));
				items.add(item(it, backDate, cabin, fare, tax, counts,
						goNo + "|" + startDate + "|" + route(it) + "|" + backDate + "|" + cabin));
			}
		}
		// 轮询：pollpara 为空或 "0" 时从头查，否则为上一次回复的 channelCount（已查的通道数-查询标识）
		String key = StubServer.md5(start + to + startDate + (round ? backDate : "") + cabin + direct + goNo
				+ counts[0] + counts[1] + counts[2]).substring(0, 8);
		String pollpara = str.getString("pollpara");
		int channels = 0;
		if (pollpara != null && !pollpara.isEmpty() && !pollpara.equals("0")) {
			String[] cursor = pollpara.split("-");
			if (cursor.length != 2 || !cursor[1].equals(key)) {
				return StubServer.error("查询条件已改变，请重新查询");
			}
			channels = StubServer.number(cursor[0], 0);
		}
		int shown = Math.min(items.size(), (channels + 1) * data().getIntValue("pageSize"));
		JSONObject d = new JSONObject(true);
		d.put("msg", "");
		d.put("needQueryMore", shown >= items.size() ? "1" : "0");
		d.put("channelCount", (channels + 1) + "-" + key);
		d.put("airlineLogoUrl", server.url() + data().getString("logoUrl"));
		d.put("data", new JSONArray(new ArrayList<Object>(items.subList(0, shown))));
		return StubServer.ok(d);
	}

	private Object insurance(StubServer.Request request) {
		if (AccountActions.user(server, request.json().getString("userid")) == null) {
			return StubServer.error("用户不存在");
		}
		JSONObject d = (JSONObject) data().getJSONObject("insurance").clone();
		d.put("msg", "");
		d.put("pictureFolderURL", server.url() + d.getString("pictureFolderURL"));
		return StubServer.ok(d);
	}

	private Object order(StubServer.Request request) {
		JSONObject str = request.json();
		JSONArray passengers = str.getJSONArray("passenger");
		JSONObject contact = str.getJSONObject("contact");
		JSONObject info = str.getJSONObject("orderInfo");
		if (passengers == null || passengers.isEmpty()) {
			return StubServer.error("请添加乘客");
		}
		if (contact == null || contact.getString("contactMobile") == null || contact.getString("contactMobile").isEmpty()) {
			return StubServer.error("请填写联系人手机");
		}
		if (AccountActions.user(server, str.getString("userid")) == null) {
			return StubServer.error("用户不存在");
		}
		// 预订信息：单程 去程航线|日期|舱位，往返 去程航线|日期|返程航线|日期|舱位
		String[] book = info == null ? new String[0] : String.valueOf(info.getString("iFlightBookDateInfo")).split("\\|");
		String start = info == null ? null : info.getString("startCity");
		String to = info == null ? null : info.getString("toCity");
		boolean known = book.length == 3 && find(start, to, book[0], book[2]) != null
				|| book.length == 5 && find(start, to, book[0], book[4]) != null && find(to, start, book[2], book[4]) != null;
		if (!known) {
			return StubServer.error("航班信息有误");
		}
		String orderid = server.newId("");
		JSONObject order = new JSONObject(true);
		order.put("orderid", orderid);
		order.put("userid", str.getString("userid"));
		order.put("status", "新订单");
		order.put("amount", info.getString("orderAmount"));
		order.put("orderdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.put("flighttype", info.getString("flightType"));
		order.put("cabin", book[book.length - 1]);
		order.put("startcity", start);
		order.put("startcityname", info.getString("startCityName"));
		order.put("tocity", to);
		order.put("tocityname", info.getString("toCityName"));
		order.put("startdate", info.getString("startDate"));
		order.put("backdate", info.getString("backDate"));
		order.put("insurance", info.getString("insuranceCode"));
		order.put("contact", contact);
		JSONArray flights = new JSONArray();
		for (String leg : new String[] { "flightGoData", "flightBackData" }) {
			if (str.getJSONObject(leg) != null) {
				flights.addAll(str.getJSONObject(leg).getJSONArray("flightDetails"));
			}
		}
		order.put("flights", flights);
		JSONArray psgs = new JSONArray();
		for (int i = 0; i < passengers.size(); i++) {
			JSONObject sent = passengers.getJSONObject(i);
			JSONObject psg = new JSONObject(true);
			psg.put("CustomName", sent.getString("surName") + "/" + sent.getString("givenName"));
			psg.put("CusCardNo", sent.getString("cardNo"));
			psg.put("CardType", String.valueOf(sent.getString("cardType")).trim());
			psg.put("TicketNo", "");
			psg.put("Birthday", sent.getString("birthday"));
			psg.put("Gender", sent.getString("gender"));
			psg.put("Insurance", "true".equals(sent.getString("isBuyInsurance")) ? "1" : "0");
			psgs.add(psg);
		}
		order.put("passengers", psgs);
		synchronized (server) {
			data().getJSONArray("orders").add(order);
		}
		JSONObject d = new JSONObject(true);
		d.put("orderid", orderid);
		d.put("msg", "");
		return StubServer.ok(d);
	}

	private Object detail(StubServer.Request request) {
		synchronized (server) {
			JSONObject order = server.find("international", "orders", "orderid", request.json().getString("orderID"));
			if (order == null) {
				return StubServer.error("订单不存在");
			}
			JSONObject d = (JSONObject) order.clone();
			d.put("msg", "");
			return StubServer.ok(d);
		}
	}
}
