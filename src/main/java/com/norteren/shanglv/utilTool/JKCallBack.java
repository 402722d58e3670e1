/*
 * Hands one string result back to whoever implements it. It is visible only inside this package.
 */
package com.norteren.shanglv.utilTool;

/**
 * 回调接口
 */
interface JKCallBack {
	public void result(String result);

}
