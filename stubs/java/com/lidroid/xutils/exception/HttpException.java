package com.lidroid.xutils.exception;

/**
 * Stand-in for the xUtils 2 HTTP failure.
 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * xUtils's HttpException also has message and exception-code constructors; only the cause
	 * constructor is kept here.
	 */
	public HttpException(Throwable cause) {
		super(cause);
	}
}
