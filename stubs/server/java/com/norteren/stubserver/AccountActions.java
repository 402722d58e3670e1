package com.norteren.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Server replacement, account part: userlogin (name and password arrive URL-safe Base64, as the
 * app's ToolUtil.encode sends them) and adinfo (the ads of the data file).
 */
class AccountActions {
	private final StubServer server;

	AccountActions(StubServer server) {
		this.server = server;
		server.on("userlogin", this::userlogin);
		server.on("adinfo", this::adinfo);
	}

	/** The stored user with this id, or null. */
	static JSONObject user(StubServer server, String userid) {
		return server.find("account", "users", "userid", userid);
	}

	private Object userlogin(StubServer.Request request) {
		JSONObject str = request.json();
		String name = decode(str.getString("uname")), password = decode(str.getString("upwd"));
		for (Object o : server.data("account").getJSONArray("users")) {
			JSONObject user = (JSONObject) o;
			if (user.getString("username").equals(name) && user.getString("password").equals(password)) {
				JSONObject d = (JSONObject) user.clone();
				d.remove("password");
				return StubServer.ok(d);
			}
		}
		return StubServer.error("用户名或密码错误");
	}

	private static String decode(String value) {
		try {
			return new String(Base64.getUrlDecoder().decode(value == null ? "" : value), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	private Object adinfo(StubServer.Request request) {
		JSONArray ads = new JSONArray();
		for (Object o : server.data("account").getJSONArray("ads")) {
			JSONObject ad = (JSONObject) o;
			JSONObject reply = new JSONObject();
			reply.put("path", server.url() + ad.getString("path"));
			reply.put("url", server.url() + ad.getString("url"));
			ads.add(reply);
		}
		return StubServer.ok(ads);
	}
}
