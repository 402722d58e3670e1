/*
 * Posts a form body over HttpURLConnection and returns the reply as UTF-8 text. It also offers a
 * connectivity check. getJsonContent just forwards to myPost.
 */
package com.norteren.shanglv.NetAndJson;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 联网工具：表单POST，参数原样放入请求体
 */
public class HttpUtilsOld {

	/**
	 * 请求接口，失败时返回""
	 */
	public static String getJsonContent(String url, String params) {
		return myPost(url, params);
	}

	public static String myPost(String url, String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Waits up to 15 s to connect and 30 s per read; a timeout becomes an IOException and
			// so "".
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// The body is written and closed before the reply is read.
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the reply in 4096-byte blocks until read returns -1 at end of stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 是否有可用网络
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which counts as not connected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 网络不可用时返回true
	 */
	public static boolean showNetCannotUse(Context context) {
		return !checkNet(context);
	}
}
