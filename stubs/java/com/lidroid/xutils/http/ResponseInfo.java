package com.lidroid.xutils.http;

/**
 * Stand-in for the xUtils 2 reply: its body as result.
 */
public class ResponseInfo<T> {
	/**
	 * xUtils's ResponseInfo also carries the status code, reason phrase and headers; here there is
	 * only the result.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
