/*
 * Static string checks. isChinese and isEmail reject null and empty input before matching, and
 * both use matches(), so the whole string must fit the pattern, not just part of it.
 */
package com.alipay.wireless.util;

import java.util.regex.Pattern;

/**
 * 字符串校验工具
 */
public final class StringUtil {
	private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]+");
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

	/**
	 * null 或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 全部是汉字
	 */
	public static boolean isChinese(String str) {
		return !isEmpty(str) && CHINESE.matcher(str).matches();
	}

	/**
	 * 邮箱格式：用户名@域名.后缀
	 */
	public static boolean isEmail(String str) {
		return !isEmpty(str) && EMAIL.matcher(str).matches();
	}
}
