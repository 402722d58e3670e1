package com.norteren.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Server replacement, the wallet and payment: cashtraderecord (the user's wallet records of
 * wallet.json in starttime..endtime, newest first, a page of pgsize from pgindex 1; a seeded
 * record with "age" is dated that many days before the server starts) and the stand-ins of
 * billing, which is not rebuilt: the pay page /pay (the order and amount it is sent, checked
 * against its sign, and that it is unpaid) and wxprepay (a prepay id for the WeChat pay request;
 * nothing is paid).
 */
class WalletActions {
	private final StubServer server;

	WalletActions(StubServer server) {
		this.server = server;
		OrderListActions.dated(data().getJSONArray("records"), "tradetime");
		server.on("cashtraderecord", this::records);
		server.on("wxprepay", this::prepay);
		server.page("/pay", this::pay);
	}

	private JSONObject data() {
		return server.data("wallet");
	}

	/** A positive amount of money with at most two decimals. */
	static boolean isAmount(String amount) {
		return amount != null && amount.matches("\\d+(\\.\\d{1,2})?") && Double.parseDouble(amount) > 0;
	}

	private Object records(StubServer.Request request) {
		JSONObject str = request.json();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject record : OrderListActions.within(server, data().getJSONArray("records"), str.getString("userid"),
				"tradetime", str.getString("starttime"), str.getString("endtime"))) {
			JSONObject row = (JSONObject) record.clone();
			row.remove("userid");
			rows.add(row);
		}
		return OrderListActions.page(rows, str.getIntValue("pgsize"), str.getIntValue("pgindex"));
	}

	private Object prepay(StubServer.Request request) {
		JSONObject str = request.json();
		if (AccountActions.user(server, str.getString("userid")) == null) {
			return StubServer.error("用户不存在");
		}
		if (!isAmount(str.getString("amount"))) {
			return StubServer.error("支付金额有误");
		}
		String prepayid = server.newId("wx");
		JSONObject d = new JSONObject(true);
		d.put("msg", "");
		d.put("partnerid", data().getString("partnerid"));
		d.put("prepayid", prepayid);
		d.put("noncestr", StubServer.md5(prepayid).substring(0, 16));
		d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		d.put("package", "Sign=WXPay");
		d.put("sign", StubServer.md5(d.getString("partnerid") + prepayid + d.getString("noncestr") + d.getString("timestamp")));
		return StubServer.ok(d);
	}

	/** The pay page: sign = MD5(orderID + amount + userid + paysystype + siteid), as the app makes it. */
	private Object pay(StubServer.Request request) {
		Map<String, String> p = request.params;
		String title = "alipay".equals(p.get("defaulttype")) ? "支付宝支付" : "商旅钱包支付";
		String body;
		if (!StubServer.md5(p.get("orderID") + p.get("amount") + p.get("userid") + p.get("paysystype") + p.get("siteid"))
				.equals(p.get("sign"))) {
			body = "<p>签名错误</p>";
		} else {
			body = "<p>订单号：" + p.get("orderID") + "</p><p>金额：" + p.get("amount") + "元</p><p>状态：未支付</p>";
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
				+ body + "</body></html>";
	}
}
