/*
 * Exception whose message starts with the given class's name and a colon: class a.B with msg "x"
 * gives "a.B: x". printException writes the same text to stderr instead of throwing, and adds the
 * stack trace only when one is given.
 */
package com.alipay.wireless.exception;

/**
 * 应用错误：消息前带出错的类名
 */
public class AppErrorException extends Exception {

	public AppErrorException(Class<?> clazz, String msg) {
		super(clazz.getName() + ": " + msg);
	}

	public AppErrorException(Class<?> clazz, String msg, Throwable cause) {
		super(clazz.getName() + ": " + msg, cause);
	}

	/**
	 * 只打印，不抛出
	 */
	public static void printException(Class<?> clazz, String msg, Throwable e) {
		System.err.println(clazz.getName() + ": " + msg);
		if (e != null) {
			e.printStackTrace();
		}
	}
}
