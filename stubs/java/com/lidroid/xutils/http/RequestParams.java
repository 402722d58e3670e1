package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for xUtils 2 request parameters: the body parameters, sent as a form.
 */
public class RequestParams {
	private final StringBuilder body = new StringBuilder();

	/**
	 * Only text body parameters: xUtils's RequestParams also takes query-string, header and file
	 * parameters.
	 */
	public void addBodyParameter(String name, String value) {
		try {
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8").replace("+", "%20"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The parameters as an application/x-www-form-urlencoded body (spaces as %20). */
	public String formBody() {
		return body.toString();
	}
}
