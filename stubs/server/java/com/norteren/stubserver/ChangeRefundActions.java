package com.norteren.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Server replacement, ticket change and refund of the domestic orders stored in inland.json
 * under "orders": appcha (a change request: its type, remark, the passengers and, per flight, the
 * new flight number, date, time and cabin; the order's status becomes 改签) and appref (a refund
 * request: its type, remark, flights, passengers and, for 非自愿退票, the proof picture; the status
 * becomes 退款中). The request is kept on the order under "change" or "refund". An order that is
 * not the user's, or a flight or passenger that is not on it, gets the error reply.
 */
class ChangeRefundActions {
	private final StubServer server;

	ChangeRefundActions(StubServer server) {
		this.server = server;
		server.on("appcha", r -> request(r.json(), "chatype", "change", "改签", "改签申请已提交"));
		server.on("appref", r -> request(r.json(), "reftype", "refund", "退款中", "退票申请已提交"));
	}

	private Object request(JSONObject str, String typeKey, String recordKey, String status, String done) {
		synchronized (server) {
			JSONObject order = server.find("inland", "orders", "orderid", str.getString("orderno"));
			if (order == null || !order.getString("userid").equals(str.getString("userid"))) {
				return StubServer.error("订单不存在");
			}
			JSONArray flights = str.getJSONArray("flights"), psgs = str.getJSONArray("psgs");
			if (psgs == null || psgs.isEmpty()) {
				return StubServer.error("请选择乘机人");
			}
			if (!onOrder(order.getJSONArray("flights"), "FlightKey", flights, "flightkey")) {
				return StubServer.error("航段不在该订单中");
			}
			if (!onOrder(order.getJSONArray("passengers"), "PsgKey", psgs, "psgkey")) {
				return StubServer.error("乘机人不在该订单中");
			}
			String type = str.getString(typeKey);
			boolean proof = "非自愿退票".equals(type);
			if (proof && (str.getString("picture") == null || str.getString("picture").isEmpty())) {
				return StubServer.error("请上传非自愿退票证明");
			}
			JSONObject record = new JSONObject(true);
			record.put("type", type);
			record.put("remark", str.getString("remark"));
			record.put("flights", flights);
			record.put("psgs", psgs);
			if (proof) {
				record.put("picture", str.getString("picture"));
			}
			order.put(recordKey, record);
			order.put("status", status);
			return StubServer.ok(new JSONObject().fluentPut("msg", done));
		}
	}

	/** Whether every item sent names (by key) one of the order's items (by storedKey). */
	private static boolean onOrder(JSONArray stored, String storedKey, JSONArray sent, String key) {
		for (Object s : sent == null ? new JSONArray() : sent) {
			boolean found = false;
			for (Object o : stored) {
				found |= ((JSONObject) o).getString(storedKey).equals(((JSONObject) s).getString(key));
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}
}
