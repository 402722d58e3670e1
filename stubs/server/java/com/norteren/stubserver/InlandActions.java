package com.norteren.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Server replacement, domestic flights: the flights and cabins of the data file, getconstantconfig
 * (the service fees), flightisu (insurance price), cabinverify (price check against the cabin's
 * fare), policylist (a policy computed from the fares sent), forder (a new order, one way or round
 * trip, stored under "orders") and flightorderdetail (a stored order).
 */
public class InlandActions {
	private final StubServer server;

	InlandActions(StubServer server) {
		this.server = server;
		server.on("getconstantconfig", this::constantconfig);
		server.on("flightisu", r -> StubServer.ok(new JSONObject().fluentPut("sale", data().getString("insurance"))));
		server.on("cabinverify", this::cabinverify);
		server.on("policylist", this::policylist);
		server.on("forder", this::forder);
		server.on("flightorderdetail", this::orderdetail);
	}

	private JSONObject data() {
		return server.data("inland");
	}

	/**
	 * A stored flight as the flight list gives it on a date: departure and arrival times with the
	 * date, the lowest fare of its cabins, and each cabin's booking data (BookPara), which forder
	 * takes back; null when there is no such flight.
	 */
	public static JSONObject flight(StubServer server, String flightNo, String date) {
		for (Object o : server.data("inland").getJSONArray("flights")) {
			JSONObject stored = (JSONObject) o;
			if (!stored.getString("FlightNo").equals(flightNo)) {
				continue;
			}
			JSONObject flight = JSON.parseObject(stored.toJSONString());
			flight.put("OffTime", date + " " + stored.getString("OffTime"));
			flight.put("ArriveTime", date + " " + stored.getString("ArriveTime"));
			JSONObject lowest = null;
			String tehui = "0";
			for (Object c : flight.getJSONArray("CabList")) {
				JSONObject cabin = (JSONObject) c;
				cabin.put("BookPara", flightNo + "|" + cabin.getString("Cabin") + "|" + date);
				if (lowest == null || cabin.getIntValue("Fare") < lowest.getIntValue("Fare")) {
					lowest = cabin;
				}
				tehui = "1".equals(cabin.getString("IsTeHui")) ? "1" : tehui;
			}
			flight.put("MinFare", lowest.getString("Fare"));
			flight.put("MinDiscount", lowest.getString("Discount"));
			flight.put("YouHui", lowest.getString("YouHui"));
			flight.put("IsTeHui", tehui);
			return flight;
		}
		return null;
	}

	private static JSONObject cabin(JSONObject flight, String code) {
		if (flight != null) {
			for (Object c : flight.getJSONArray("CabList")) {
				if (((JSONObject) c).getString("Cabin").equals(code)) {
					return (JSONObject) c;
				}
			}
		}
		return null;
	}

	/** The fees "child_infant|adult" of the booking type. */
	private Object constantconfig(StubServer.Request request) {
		String fees = data().getJSONObject("constant").getString(request.json().getString("systype"));
		if (fees == null) {
			return StubServer.error("没有该类型的配置");
		}
		return StubServer.ok(new JSONObject().fluentPut("costant", fees));
	}

	/** canbook "true" when the fare sent is the cabin's fare, else "false" with the real fare. */
	private Object cabinverify(StubServer.Request request) {
		JSONObject str = request.json();
		JSONObject cabin = cabin(flight(server, str.getString("flightno"), str.getString("sd")), str.getString("cabin"));
		if (cabin == null) {
			return StubServer.error("该舱位不存在");
		}
		JSONObject reply = new JSONObject(true);
		reply.put("c", "0000");
		boolean same = new BigDecimal(cabin.getString("Fare")).compareTo(new BigDecimal(str.getString("fare"))) == 0;
		reply.put("canbook", String.valueOf(same));
		if (!same) {
			reply.put("fare", cabin.getString("Fare"));
		}
		return reply;
	}

	/** One policy: the fare sent, less the policy's rate as the price to pay. */
	private Object policylist(StubServer.Request request) {
		JSONObject str = request.json();
		JSONObject policy = data().getJSONObject("policy");
		BigDecimal fare = new BigDecimal(str.getString("totalFare"));
		BigDecimal off = fare.multiply(new BigDecimal(policy.getString("rate"))).movePointLeft(2);
		JSONObject p = new JSONObject(true);
		p.put("fare", money(fare));
		p.put("sale", money(fare.subtract(off)));
		p.put("userrate", policy.getString("rate"));
		p.put("wtime", policy.getString("wtime"));
		p.put("remark", policy.getString("remark"));
		p.put("bookdata", "POLICY|" + str.getJSONObject("flight").getString("flightno") + "|" + policy.getString("rate"));
		JSONObject d = new JSONObject(true);
		d.put("msg", "");
		d.put("policys", new JSONArray().fluentAdd(p));
		return StubServer.ok(d);
	}

	private static String money(BigDecimal value) {
		return value.stripTrailingZeros().toPlainString();
	}

	private Object forder(StubServer.Request request) {
		JSONObject str = request.json();
		JSONArray passengers = str.getJSONArray("passenger");
		JSONObject contact = str.getJSONObject("contact");
		if (passengers == null || passengers.isEmpty()) {
			return StubServer.error("请添加乘客");
		}
		if (contact == null || contact.getString("mobile") == null || contact.getString("mobile").isEmpty()) {
			return StubServer.error("请填写联系人手机");
		}
		if (AccountActions.user(server, str.getString("userid")) == null) {
			return StubServer.error("用户不存在");
		}
		// 往返（flighttype "1"）订去程和返程两段
		String[] legs = "1".equals(str.getString("flighttype"))
				? new String[] { str.getString("goflightdata"), str.getString("backflightdata") }
				: new String[] { str.getString("goflightdata") };
		JSONArray flights = new JSONArray();
		for (String bookpara : legs) {
			String[] book = String.valueOf(bookpara).split("\\|");
			JSONObject flight = book.length == 3 ? flight(server, book[0], book[2]) : null;
			JSONObject cabin = book.length == 3 ? cabin(flight, book[1]) : null;
			if (cabin == null) {
				return StubServer.error("航班信息有误");
			}
			flights.add(leg(flight, cabin, book[2]));
		}
		String orderid = server.newId("");
		JSONObject order = new JSONObject(true);
		order.put("orderid", orderid);
		order.put("userid", str.getString("userid"));
		order.put("status", "新订单");
		order.put("amount", str.getString("amount"));
		order.put("PNR", pnr(orderid));
		order.put("orderdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.put("flighttype", str.getString("flighttype"));
		order.put("psgtype", str.getString("psgtype"));
		order.put("policy", str.getString("policy"));
		order.put("contact", contact);
		for (int i = 0; i < flights.size(); i++) {
			flights.getJSONObject(i).put("FlightKey", orderid + "-" + (i + 1));
		}
		order.put("flights", flights);
		JSONArray psgs = new JSONArray();
		for (int i = 0; i < passengers.size(); i++) {
			JSONObject sent = passengers.getJSONObject(i);
			JSONObject psg = new JSONObject(true);
			psg.put("PsgKey", orderid + "-" + (i + 1));
			psg.put("PsgName", sent.getString("pname"));
			psg.put("CardType", sent.getString("idtype"));
			psg.put("CardNo", sent.getString("idno"));
			psg.put("BirthDay", sent.getString("birthday"));
			psg.put("Mobile", sent.getString("mobile"));
			psg.put("PsgType", sent.getString("ptype"));
			psg.put("Insurance", sent.getString("isunum"));
			psg.put("TicketNumber", "");
			psg.put("CanRef", "0");
			psg.put("CanCha", "0");
			psgs.add(psg);
		}
		order.put("passengers", psgs);
		synchronized (server) {
			data().getJSONArray("orders").add(order);
		}
		return StubServer.ok(new JSONObject().fluentPut("orderid", orderid));
	}

	/** One flight of an order, as flightorderdetail gives it (FlightKey set by the caller). */
	private static JSONObject leg(JSONObject flight, JSONObject cabin, String date) {
		JSONObject leg = new JSONObject(true);
		leg.put("FlightKey", "");
		for (String key : new String[] { "FlightNo", "SCityName", "SCityCode", "ECityName", "ECityCode" }) {
			leg.put(key, flight.getString(key));
		}
		leg.put("CarrName", flight.getString("CarrinerName"));
		leg.put("BeginDate", date);
		leg.put("BeginTime", flight.getString("OffTime").substring(11));
		leg.put("ArrvTime", flight.getString("ArriveTime").substring(11));
		leg.put("Cabin", cabin.getString("Cabin"));
		leg.put("ST", flight.getString("StartT"));
		leg.put("ET", flight.getString("EndT"));
		leg.put("Fare", cabin.getString("Fare"));
		leg.put("Tax", flight.getString("Tax"));
		leg.put("Oil", flight.getString("Oil"));
		return leg;
	}

	/** A six-letter booking code made from the order id. */
	private static String pnr(String orderid) {
		String code = Long.toString(Long.parseLong(orderid), 36).toUpperCase();
		return ("PNRXYZ" + code).substring(code.length());
	}

	private Object orderdetail(StubServer.Request request) {
		String orderid = request.json().getString("orderID");
		synchronized (server) {
			JSONObject order = server.find("inland", "orders", "orderid", orderid);
			if (order == null) {
				return StubServer.error("订单不存在");
			}
			JSONObject info = new JSONObject(true);
			info.put("OrderID", orderid);
			info.put("Status", order.getString("status"));
			info.put("PNR", order.getString("PNR"));
			info.put("Amount", order.getString("amount"));
			info.put("OrderDate", order.getString("orderdate"));
			JSONObject d = new JSONObject(true);
			d.put("msg", "");
			d.put("orders", info);
			d.put("flights", order.getJSONArray("flights"));
			d.put("psginfo", order.getJSONArray("passengers"));
			return StubServer.ok(d);
		}
	}
}
