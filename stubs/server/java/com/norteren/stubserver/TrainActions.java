package com.norteren.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Server replacement, train tickets: trainorder (a new order priced from the train table of the
 * data file, its passengers taken from the user's stored passengers, stored under "orders"; the
 * picture check cells belong to the rail service's sign-in, which is not rebuilt, and are taken as
 * given) and trainorderdetail (a stored order).
 */
class TrainActions {
	private final StubServer server;

	TrainActions(StubServer server) {
		this.server = server;
		server.on("trainorder", this::trainorder);
		server.on("trainorderdetail", this::orderdetail);
	}

	private JSONObject data() {
		return server.data("train");
	}

	/** The train with this number between the two stations, or null. */
	private JSONObject train(JSONObject str) {
		for (Object o : data().getJSONArray("trains")) {
			JSONObject train = (JSONObject) o;
			if (train.getString("trainNo").equals(str.getString("trainNo"))
					&& train.getString("SCity").equals(str.getString("SCity"))
					&& train.getString("ECity").equals(str.getString("ECity"))) {
				return train;
			}
		}
		return null;
	}

	private Object trainorder(StubServer.Request request) {
		JSONObject str = request.json();
		JSONObject train = train(str);
		if (train == null) {
			return StubServer.error("没有该车次：" + str.getString("trainNo"));
		}
		JSONArray ids = str.getJSONArray("passengers");
		JSONArray psgs = new JSONArray();
		synchronized (server) {
			for (Object o : server.data("passenger").getJSONArray("passengers")) {
				JSONObject p = (JSONObject) o;
				if (ids != null && ids.contains(p.getString("PsgId")) && p.getString("userid").equals(str.getString("userid"))) {
					JSONObject psg = new JSONObject(true);
					psg.put("PsgName", p.getString("CName"));
					// 第一个有号码的证件
					for (String[] card : PassengerActions.CARDS) {
						if (psg.getString("CardNo") == null) {
							psg.put("CardNo", p.getString(card[1]));
						}
					}
					psgs.add(psg);
				}
			}
		}
		if (psgs.isEmpty()) {
			return StubServer.error("请添加乘客");
		}
		String orderID = server.newId("T");
		JSONObject order = new JSONObject(true);
		order.put("orderID", orderID);
		order.put("userid", str.getString("userid"));
		for (String key : new String[] { "trainNo", "SCity", "STime", "ECity", "ETime" }) {
			order.put(key, train.getString(key));
		}
		order.put("SDate", str.getString("SDate"));
		order.put("amount", new BigDecimal(train.getString("price")).multiply(new BigDecimal(psgs.size()))
				.stripTrailingZeros().toPlainString());
		order.put("status", "待出票");
		order.put("orderdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.put("passengers", psgs);
		synchronized (server) {
			data().getJSONArray("orders").add(order);
		}
		return StubServer.ok(new JSONObject().fluentPut("orderID", orderID).fluentPut("msg", ""));
	}

	private Object orderdetail(StubServer.Request request) {
		JSONObject order = server.find("train", "orders", "orderID", request.json().getString("orderID"));
		synchronized (server) {
			return order == null ? StubServer.error("订单不存在") : StubServer.ok(order.clone());
		}
	}
}
