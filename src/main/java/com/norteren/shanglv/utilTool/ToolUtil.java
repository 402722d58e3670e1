/*
 * Base64-encodes UTF-8 text with - and _ in place of + and /, with no line breaks and padding
 * kept: ab gives YWI=.
 */
package com.norteren.shanglv.utilTool;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ToolUtil {

	/**
	 * 登录名与密码在请求中的编码：UTF-8 的 URL 安全 Base64
	 */
	public static String encode(String str) {
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8),
				Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
