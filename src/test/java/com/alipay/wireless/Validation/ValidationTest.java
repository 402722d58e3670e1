/*
 * Checks three validators on accepted and rejected input. The first accepts Chinese characters
 * only and refuses digits and empty text. The second needs an email with a dotted domain and
 * refuses null. The third accepts a positive amount with at most two decimals and refuses zero, a
 * sign or a second point.
 */
package com.alipay.wireless.Validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidationTest {

	@Test
	public void chineseChars() {
		ValifyChineseChars valify = new ValifyChineseChars();
		assertTrue(valify.valify("张三"));
		assertFalse(valify.valify("张3"));
		assertFalse(valify.valify(""));
	}

	@Test
	public void email() {
		ValifyEmail valify = new ValifyEmail();
		assertTrue(valify.valify("demo@shanglv.test"));
		assertFalse(valify.valify("demo@shanglv"));
		assertFalse(valify.valify(null));
	}

	@Test
	public void money() {
		ValifyMoney valify = new ValifyMoney();
		assertTrue(valify.valify("12.5"));
		assertTrue(valify.valify("8"));
		assertFalse(valify.valify("1.234"));
		assertFalse(valify.valify("0.00"));
		assertFalse(valify.valify("-3"));
		assertFalse(valify.valify("1.2.3"));
	}
}
