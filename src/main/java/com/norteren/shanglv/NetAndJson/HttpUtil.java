/*
 * Builds a form body from a map and posts it through HttpUtilsOld.myPost, returning the reply
 * text.
 */
package com.norteren.shanglv.NetAndJson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单POST（参数逐个编码），同步返回应答；须在子线程调用，失败时返回""
 */
public class HttpUtil {

	public String xutilsPostSync(String url, Map<String, String> params) {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				// Pairs are joined with '&' in map iteration order, and only values are encoded,
				// with spaces written as %20: {"q":"a b"} gives "q=a%20b".
				body.append(body.length() == 0 ? "" : "&").append(param.getKey()).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8").replace("+", "%20"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this branch is never taken.
			throw new IllegalStateException(e);
		}
		return HttpUtilsOld.myPost(url, body.toString());
	}
}
