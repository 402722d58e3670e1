package com.norteren.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Server replacement, frequent passengers of a user, one list whatever the systype ("0" domestic
 * flights, "1" international flights, "2" train), which decides only whether a passenger is
 * complete: passenger (search by name, paged, with the passenger type worked out from the birth
 * date against the travel date) and addpassenger (add or update; each card type fills its own
 * fields).
 */
class PassengerActions {
	/** cardtype code: the field of the number and the field of its validity date */
	static final String[][] CARDS = { { "0", "IDCard", null }, { "1", "Huzhao", "Hzdate" },
			{ "4", "Gangao", "Ggdate" }, { "6", "Twtxz", "Twtxzdate" }, { "5", "Taibao", "Tbdate" },
			{ "7", "Hxz", "Hxzdate" } };
	/** The text fields of a passenger in a reply, "" where it has none */
	private static final String[] TEXTS = { "CName", "EName", "Sex", "CusBirth", "Country", "Qianfadi", "IDCard",
			"Huzhao", "Hzdate", "Gangao", "Ggdate", "Twtxz", "Twtxzdate", "Taibao", "Tbdate", "Hxz", "Hxzdate", "Mobie" };
	private final StubServer server;

	PassengerActions(StubServer server) {
		this.server = server;
		server.on("passenger", this::passenger);
		server.on("addpassenger", this::addpassenger);
	}

	private JSONArray stored() {
		return server.data("passenger").getJSONArray("passengers");
	}

	private Object passenger(StubServer.Request request) {
		JSONObject str = request.json();
		String name = str.getString("psgName") == null ? "" : str.getString("psgName").trim().toUpperCase();
		List<JSONObject> found = new ArrayList<JSONObject>();
		synchronized (server) {
			for (Object o : stored()) {
				JSONObject p = (JSONObject) o;
				if (p.getString("userid").equals(str.getString("userid"))
						&& (text(p, "CName").contains(name) || text(p, "EName").replace("/", "").contains(name))) {
					found.add(p);
				}
			}
		}
		JSONObject rows = OrderListActions.page(found, StubServer.number(str.getString("pageSize"), 20),
				StubServer.number(str.getString("pageIndex"), 1));
		JSONArray page = new JSONArray();
		for (Object o : rows.getJSONArray("d")) {
			JSONObject p = (JSONObject) ((JSONObject) o).clone();
			p.remove("userid");
			p.put("PsgType", type(birth(p), str.getString("startDate")));
			p.put("IsVaild", valid(p, str.getString("systype")));
			for (String key : TEXTS) {
				p.putIfAbsent(key, "");
			}
			page.add(p);
		}
		JSONObject d = new JSONObject(true);
		d.put("TotalPage", rows.getString("totalpg"));
		d.put("PsgList", page);
		d.put("msg", "");
		return StubServer.ok(d);
	}

	private Object addpassenger(StubServer.Request request) {
		JSONObject str = request.json();
		if (text(str, "cname").isEmpty() && text(str, "ename").isEmpty()) {
			return StubServer.error("姓名不能为空");
		}
		if (text(str, "cardno").isEmpty()) {
			return StubServer.error("证件号码不能为空");
		}
		String[] card = null;
		for (String[] c : CARDS) {
			if (c[0].equals(str.getString("cardtype"))) {
				card = c;
			}
		}
		if (card == null) {
			return StubServer.error("证件类型有误");
		}
		synchronized (server) {
			JSONObject p = null;
			if ("update".equals(str.getString("operateType"))) {
				p = server.find("passenger", "passengers", "PsgId", str.getString("psgId"));
				if (p == null || !p.getString("userid").equals(str.getString("userid"))) {
					return StubServer.error("乘客不存在");
				}
			} else {
				p = new JSONObject(true);
				p.put("PsgId", server.newId("P"));
				p.put("userid", str.getString("userid"));
				// 新加的乘客排在最前
				stored().add(0, p);
			}
			String[][] fields = { { "cname", "CName" }, { "ename", "EName" }, { "birth", "CusBirth" },
					{ "sex", "Sex" }, { "country", "Country" }, { "qianfadi", "Qianfadi" },
					{ "cardno", card[1] }, { "carddate", card[2] } };
			for (String[] f : fields) {
				if (f[1] != null && !text(str, f[0]).isEmpty()) {
					p.put(f[1], str.getString(f[0]));
				}
			}
		}
		JSONObject d = new JSONObject();
		d.put("msg", "保存成功");
		return StubServer.ok(d);
	}

	/** The birth date: as stored, else read from an 18-digit ID card number. */
	private static Date birth(JSONObject p) {
		try {
			if (!text(p, "CusBirth").isEmpty()) {
				return new SimpleDateFormat("yyyy-M-d").parse(p.getString("CusBirth"));
			}
			if (text(p, "IDCard").length() == 18) {
				return new SimpleDateFormat("yyyyMMdd").parse(p.getString("IDCard").substring(6, 14));
			}
		} catch (ParseException e) {
			// no birth date
		}
		return null;
	}

	/** "1" adult (12 and older), "2" child (2 to 11), "3" infant, by the age on the travel date. */
	private static String type(Date birth, String startDate) {
		if (birth == null) {
			return "1";
		}
		Calendar on = Calendar.getInstance();
		try {
			if (startDate != null && startDate.length() >= 10) {
				on.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(startDate.substring(0, 10)));
			}
		} catch (ParseException e) {
			// today
		}
		Calendar born = Calendar.getInstance();
		born.setTime(birth);
		int age = on.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (on.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		return age >= 12 ? "1" : age >= 2 ? "2" : "3";
	}

	/**
	 * Whether a ticket can be issued: a name and a card; for a flight, a card other than the ID card
	 * needs the birth date too. International tickets need the English name, birth date, sex and a
	 * card with its validity date.
	 */
	private static boolean valid(JSONObject p, String systype) {
		if ("1".equals(systype)) {
			boolean card = false;
			for (String[] c : CARDS) {
				card |= c[2] != null && !text(p, c[1]).isEmpty() && !text(p, c[2]).isEmpty();
			}
			return card && !text(p, "EName").isEmpty() && !text(p, "CusBirth").isEmpty() && !text(p, "Sex").isEmpty();
		}
		if (text(p, "CName").isEmpty() && text(p, "EName").isEmpty()) {
			return false;
		}
		for (String[] c : CARDS) {
			if (!text(p, c[1]).isEmpty() && (c[2] == null || "2".equals(systype) || birth(p) != null)) {
				return true;
			}
		}
		return false;
	}

	private static String text(JSONObject json, String key) {
		return json.getString(key) == null ? "" : json.getString(key).toUpperCase();
	}
}
