package com.norteren.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Replacement of the travel service's server, for tests and the start: one endpoint /api that
 * dispatches on "action" and checks sign = MD5(userkey + action + str); state in memory, seeded
 * from the data files in stubs/server/data; the plain H5 pages (/h5/...), the pages that areas
 * add (page), the update note (/update.json) and placeholder images (/img/..., /logo/...).
 */
public class StubServer {

	/** One action: computes the reply from the request and the stored data. */
	public interface Action {
		Object handle(Request request) throws Exception;
	}

	/** A call to /api: its parameters and the parsed str. */
	public static class Request {
		public final String action;
		public final Map<String, String> params;
		public final String str;

		Request(Map<String, String> params) {
			this.params = params;
			this.action = params.get("action");
			this.str = params.get("str");
		}

		/** str as a JSON object (empty when absent). */
		public JSONObject json() {
			return str == null || str.isEmpty() ? new JSONObject() : JSON.parseObject(str);
		}
	}

	private final HttpServer http;
	private final Map<String, Action> actions = new HashMap<String, Action>();
	private final Map<String, JSONObject> data = new HashMap<String, JSONObject>();
	private final Map<String, Action> htmlPages = new HashMap<String, Action>();
	private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000 % 100000 * 10);
	/** Every /api call and page request, in order, for tests to read. */
	public final List<Request> log = Collections.synchronizedList(new ArrayList<Request>());
	public final List<String> pages = Collections.synchronizedList(new ArrayList<String>());

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool());
		new AccountActions(this);
		new PassengerActions(this);
		new InlandActions(this);
		new ChangeRefundActions(this);
		new TrainActions(this);
		new HotelActions(this);
		new DealerActions(this);
		new FlightSearchActions(this);
		new InternationalActions(this);
		new OrderListActions(this);
		new PhoneActions(this);
		new WalletActions(this);
	}

	public static StubServer start(int port) throws IOException {
		StubServer server = new StubServer(port);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	/** The base address, ending in "/". */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void on(String action, Action handler) {
		actions.put(action, handler);
	}

	/** A page of an area at this path: its HTML, computed from the parameters of its query. */
	public void page(String path, Action handler) {
		htmlPages.put(path, handler);
	}

	/** The stored data of one area, loaded once from stubdata/{area}.json. */
	public synchronized JSONObject data(String area) {
		JSONObject json = data.get(area);
		if (json == null) {
			try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + area + ".json")) {
				json = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			data.put(area, json);
		}
		return json;
	}

	/** The first item of an area's stored list whose key has this value, or null. */
	public synchronized JSONObject find(String area, String list, String key, String value) {
		for (Object o : data(area).getJSONArray(list)) {
			if (value != null && value.equals(((JSONObject) o).getString(key))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The number in value, or otherwise when it holds none. */
	public static int number(String value, int otherwise) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	public String newId(String prefix) {
		return prefix + ids.incrementAndGet();
	}

	/** The success reply {"c":"0000","d":d}. */
	public static JSONObject ok(Object d) {
		JSONObject reply = new JSONObject(true);
		reply.put("c", "0000");
		reply.put("d", d);
		return reply;
	}

	/** The error reply: the message as "m", as top-level "msg" and as d.msg. */
	public static JSONObject error(String msg) {
		JSONObject reply = new JSONObject(true);
		reply.put("c", "1111");
		reply.put("m", msg);
		reply.put("msg", msg);
		JSONObject d = new JSONObject();
		d.put("msg", msg);
		reply.put("d", d);
		return reply;
	}

	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/api")) {
				send(exchange, 200, "application/json; charset=utf-8", api(exchange).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/update.json")) {
				pages.add(path);
				JSONObject note = (JSONObject) data("account").getJSONObject("update").clone();
				note.put("url", url() + note.getString("url"));
				send(exchange, 200, "application/json; charset=utf-8", note.toJSONString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/h5/")) {
				pages.add(path);
				String title = data("account").getJSONObject("pages").getString(path.substring(1));
				if (title == null) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
							+ title + "</h1><p>" + title + "页面</p></body></html>";
					send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
				}
			} else if (htmlPages.containsKey(path)) {
				pages.add(path);
				Map<String, String> params = new LinkedHashMap<String, String>();
				parse(exchange.getRequestURI().getRawQuery(), params);
				String html = String.valueOf(htmlPages.get(path).handle(new Request(params)));
				send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/") || path.startsWith("/logo/")) {
				send(exchange, 200, "image/png", placeholder(path));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private String api(HttpExchange exchange) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		Request request = new Request(params);
		log.add(request);
		Action action = actions.get(request.action);
		if (action == null) {
			return error("未知的接口 " + request.action).toJSONString();
		}
		String key = data("account").getString("userkey");
		String str = request.str == null ? "" : request.str;
		if (!key.equals(params.get("userkey")) || !md5(key + request.action + str).equals(params.get("sign"))) {
			return error("签名错误").toJSONString();
		}
		Object reply = action.handle(request);
		return reply instanceof String ? (String) reply : JSON.toJSONString(reply);
	}

	/**
	 * Splits "a=1&b=2" and decodes %XX sequences only: the app sends str raw in some calls and
	 * URL-encoded in others, and a raw "+" stays a "+".
	 */
	static void parse(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
			}
		}
	}

	private static String decode(String value) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] raw = value.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < raw.length; i++) {
			if (raw[i] == '%' && i + 2 < raw.length && hex(raw[i + 1]) >= 0 && hex(raw[i + 2]) >= 0) {
				bytes.write(hex(raw[i + 1]) * 16 + hex(raw[i + 2]));
				i += 2;
			} else {
				bytes.write(raw[i]);
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	private static int hex(byte b) {
		return Character.digit(b, 16);
	}

	/** A solid placeholder picture, its colour taken from the path. */
	private static byte[] placeholder(String path) throws IOException {
		boolean logo = path.startsWith("/logo/");
		BufferedImage image = new BufferedImage(logo ? 64 : 640, logo ? 64 : 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Starts the server alone: port as the first argument (8080 when none). */
	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("server replacement at " + server.url() + " (api: " + server.url() + "api)");
	}
}
