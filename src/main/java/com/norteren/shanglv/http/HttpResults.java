/*
 * Runs one request per call on a new thread. getData shows an optional progress dialog, request
 * fetches the body through a shared OkHttp client, and the given parser turns it into a BaseData.
 * The result is handed back on the Handler's thread. A failure at any step, including a null
 * parse, becomes a toast instead of a message, so handlers only ever receive non-null data.
 */
package com.norteren.shanglv.http;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.norteren.shanglv.Common.CustomProgressDialog;
import com.norteren.shanglv.data.BaseData;
import com.norteren.shanglv.utilTool.CustomToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 联网请求：在后台线程请求，用 BaseData.getResult 解析回复，以 Message(what, obj) 交给 Handler
 */
public class HttpResults {
	/**
	 * Any other method value, 1 included, leaves the builder at its default GET.
	 */
	private static final int POST = 2;
	private static OkHttpClient client;

	private Activity activity;
	private Handler handler;
	private boolean showDialog;
	private String dialogMsg;
	private CustomProgressDialog progressdialog;

	public HttpResults(Activity activity, Handler handler, boolean showDialog, String dialogMsg) {
		this.activity = activity;
		this.handler = handler;
		this.showDialog = showDialog;
		this.dialogMsg = dialogMsg;
	}

	/**
	 * @param method 1 GET，2 POST；body 不为空时表单作为请求体
	 * @param parser 回复按它的类型解析
	 * @param what   交给 Handler 的消息号
	 */
	public void getData(final String url, final int method, final BaseData parser,
			final FormBody.Builder body, final int what) {
		if (showDialog) {
			// The dialog is created and shown on the calling thread, so getData must be called
			// from the UI thread when showDialog is true.
			progressdialog = CustomProgressDialog.createDialog(activity);
			progressdialog.setMessage(TextUtils.isEmpty(dialogMsg) ? "正在加载..." : dialogMsg);
			progressdialog.setCancelable(true);
			progressdialog.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseData result = null;
				try {
					// An exception from the network or from the parser is caught here and leaves
					// result null.
					result = parser.getResult(request(url, method, body));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final BaseData data = result;
				// Posting to the Handler moves the dialog and toast work back to the thread the
				// Handler belongs to.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (progressdialog != null && progressdialog.isShowing()) {
							progressdialog.dismiss();
						}
						if (data == null) {
							CustomToast.createToast().showToast(activity, "网络连接失败，请稍后再试");
						} else {
							// obtainMessage puts the parsed object in obj, so handlers cast
							// msg.obj to the parser's type.
							handler.sendMessage(handler.obtainMessage(what, data));
						}
					}
				});
			}
		}).start();
	}

	private static synchronized OkHttpClient client() {
		// One client is shared by all instances; synchronized keeps two request threads from each
		// building one.
		if (client == null) {
			client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS).build();
		}
		return client;
	}

	private static String request(String url, int method, FormBody.Builder body) throws Exception {
		Request.Builder builder = new Request.Builder().url(encodeQuery(url));
		if (method == POST) {
			// A POST without a body still sends an empty form.
			builder.post(body != null ? body.build() : new FormBody.Builder().build());
		}
		Response response = client().newCall(builder.build()).execute();
		try {
			// The body text is read whatever the HTTP status is, and the finally block closes the
			// response even if reading fails.
			return response.body().string();
		} finally {
			response.close();
		}
	}

	/**
	 * 地址里的 str 常是原样的JSON：查询串中 URL 不允许的字符按 UTF-8 转成 %XX，已有的 %XX 不变
	 */
	static String encodeQuery(String url) {
		int q = url.indexOf('?');
		if (q < 0) {
			return url;
		}
		byte[] raw = url.substring(q + 1).getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < raw.length; i++) {
			int b = raw[i] & 0xff;
			// A percent sign followed by two hex digits is kept as an existing escape. A lone one,
			// as in 5% at the end, becomes %25.
			boolean escaped = b == '%' && i + 2 < raw.length && Character.digit(raw[i + 1], 16) >= 0
					&& Character.digit(raw[i + 2], 16) >= 0;
			// ASCII letters, digits and - _ . ~ = & are kept, so the action=...&str=... structure
			// survives. For example, str={"a":1} becomes str=%7B%22a%22%3A1%7D, and each UTF-8
			// byte of a Chinese character becomes its own %XX.
			if (escaped || b < 0x80 && (Character.isLetterOrDigit(b) || "-_.~=&".indexOf(b) >= 0)) {
				out.write(b);
			} else {
				// Each encoded byte becomes two upper-case hex digits: a space 0x20 becomes %20
				// and a plus sign becomes %2B.
				byte[] hex = String.format("%%%02X", b).getBytes(StandardCharsets.US_ASCII);
				out.write(hex, 0, hex.length);
			}
		}
		return url.substring(0, q + 1) + new String(out.toByteArray(), StandardCharsets.US_ASCII);
	}
}
