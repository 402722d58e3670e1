/*
 * String helpers: a hex MD5 digest of UTF-8 text and a mainland mobile-number pattern check.
 */
package com.norteren.shanglv.Common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class CommonFunc {

	/**
	 * 32位小写MD5
	 */
	public static String MD5(String str) {
		try {
			// The text is encoded as UTF-8 before hashing, so the same Chinese text gives the same
			// digest on every device.
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns each byte into 0..255, for example -1 into "ff". %02x
				// pads a value such as 10 to "0a", so the result is always 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			// MD5 and UTF-8 are always present on the Java platform, so these checked exceptions
			// are wrapped rather than declared.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts "1", then a digit from 3 to 9, then nine more digits, 11 in all. "13800000000"
		// matches; "12800000000" does not.
		return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}
}
