package com.norteren.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Server replacement, phone top-up: phoneorder (a new top-up order of a mobile number and an
 * amount, status 未付款, stored in phone.json under "orders"). Paying it is billing, which is not
 * rebuilt: nothing marks an order paid.
 */
class PhoneActions {
	private final StubServer server;

	PhoneActions(StubServer server) {
		this.server = server;
		server.on("phoneorder", this::phoneorder);
	}

	private Object phoneorder(StubServer.Request request) {
		JSONObject str = request.json();
		String phone = String.valueOf(str.getString("phone"));
		if (AccountActions.user(server, str.getString("userid")) == null) {
			return StubServer.error("用户不存在");
		}
		if (!phone.matches("1[3-9]\\d{9}")) {
			return StubServer.error("手机号码有误");
		}
		if (!WalletActions.isAmount(str.getString("amount"))) {
			return StubServer.error("充值金额有误");
		}
		String orderid = server.newId("P");
		JSONObject order = new JSONObject(true);
		order.put("orderid", orderid);
		order.put("userid", str.getString("userid"));
		order.put("phone", phone);
		order.put("amount", new BigDecimal(str.getString("amount")).stripTrailingZeros().toPlainString());
		order.put("status", "未付款");
		order.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		synchronized (server) {
			server.data("phone").getJSONArray("orders").add(order);
		}
		return StubServer.ok(new JSONObject(true).fluentPut("orderid", orderid).fluentPut("msg", ""));
	}
}
