package com.norteren.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Server replacement, hotels: hotellist (the hotels of the data file in the city asked for, their
 * pictures as addresses of this server) and hotelorderdetail (an order stored under "orders").
 */
class HotelActions {
	private final StubServer server;

	HotelActions(StubServer server) {
		this.server = server;
		server.on("hotellist", this::hotellist);
		server.on("hotelorderdetail", this::orderdetail);
	}

	private Object hotellist(StubServer.Request request) {
		String city = String.valueOf(request.json().getString("city")).trim();
		JSONArray hotels = new JSONArray();
		for (Object o : server.data("hotel").getJSONArray("hotels")) {
			JSONObject hotel = (JSONObject) ((JSONObject) o).clone();
			if (city.equals(hotel.remove("City"))) {
				hotel.put("Picture", server.url() + hotel.getString("Picture"));
				hotels.add(hotel);
			}
		}
		return StubServer.ok(new JSONObject().fluentPut("msg", "").fluentPut("hotels", hotels));
	}

	private Object orderdetail(StubServer.Request request) {
		JSONObject order = server.find("hotel", "orders", "orderID", request.json().getString("orderID"));
		synchronized (server) {
			return order == null ? StubServer.error("订单不存在") : StubServer.ok(order.clone());
		}
	}
}
