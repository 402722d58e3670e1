/*
 * Reads and writes the signed-in user's saved state in the private SharedPreferences file named by
 * SPkeys.SPNAME: username, password, login and auto-login flags, balance, contact details and ids.
 * Server-side values such as the request key and origin come from the UrlManager singleton
 * instead. The request signature combines that key with an action and a JSON body. Every instance
 * opens the same file, so all managers see each other's writes, and login success and failure are
 * handed to UserLoginState with that shared preferences object.
 */
package com.norteren.shanglv.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.norteren.shanglv.Common.CommonFunc;
import com.norteren.shanglv.Enums.SPkeys;
import com.norteren.shanglv.NetAndJson.UserData;
import com.norteren.shanglv.http.UrlManager;
import com.norteren.shanglv.utilTool.ToolUtil;

public class UserManager {

	private SharedPreferences sp;
	private Context context = null;
	
	public UserManager(Context context){
		this.context = context;
		// MODE_PRIVATE keeps the file readable only by this app; the context is held for the
		// object's lifetime.
		sp = context.getSharedPreferences(SPkeys.SPNAME.getString(), Context.MODE_PRIVATE);
	}
	   
	/**
	 * 保存用户名
	 */
	public void setUserName(String userName) {
		// commit() writes synchronously on the calling thread, so the value is on disk when this
		// returns.
		sp.edit().putString(SPkeys.lastUsername.getString(), userName).commit();
	}

	/**
	 * 获取上次保存的用户名
	 */
	public String getUserName() {
		return sp.getString(SPkeys.lastUsername.getString(), "");
	}

	/**
	 * 获取上次保存的用户名（编码后）
	 */
	public String getEncodeUserName() {
		// The stored value is kept as saved; encoding is applied only on read, and an unset name
		// encodes the empty default.
		return ToolUtil.encode(sp.getString(SPkeys.lastUsername.getString(), ""));
	}

	/**
	 * 保存密码
	 */
	public void setUserPass(String password) {
		sp.edit().putString(SPkeys.lastPassword.getString(), password).commit();
	}

	/**
	 * 获取密码
	 */
	public String getUserPass() {
		return sp.getString(SPkeys.lastPassword.getString(), "");
	}

	/**
	 * 获取密码（编码后）
	 */
	public String getEncodeUserPass() {
		return ToolUtil.encode(sp.getString(SPkeys.lastPassword.getString(), ""));
	}

	/**
	 * 获取用户siteid
	 */
	public String getUserSiteid() {
		return sp.getString(SPkeys.siteid.getString(), "");
	}

	/**
	 * 获取用户联网请求KEY
	 */
	public String getUserKey() {
		return getServerResourcesManager().getUserKey();
	}

	/**
	 * 获取MD5加密后的sign
	 */
	public String getSign(String action, String orderJson) {
		// The key, action and JSON are joined with no separator before hashing, so their order
		// matters; for example, key "k", action "a" and body "{}" hash the string "ka{}".
		return CommonFunc.MD5(getUserKey() + action + orderJson);
	}

	/**
	 * 获取用户登录状态信息
	 */
	public boolean getLoginState() {
		// This reads the same key with the same false default as getUserLoginState, so the two
		// always agree.
		return sp.getBoolean(SPkeys.loginState.getString(), false);
	}

	/**
	 * 保存用户登录状态信息（已/未登录）
	 */
	public void setUserLoginState(boolean state) {
		sp.edit().putBoolean(SPkeys.loginState.getString(), state).commit();
	}

	/**
	 * 获取用户登录状态信息
	 */
	public boolean getUserLoginState() {
		return sp.getBoolean(SPkeys.loginState.getString(), false);
	}

	/**
	 * 保存用户是否开启自动登录
	 */
	public void setUserAutologin(boolean state) {
		sp.edit().putBoolean(SPkeys.autoLogin.getString(), state).commit();
	}

	/**
	 * 获取用户是否开启自动登录状态信息
	 */
	public boolean getUserAutologin() {
		// Unlike the other flags, this one defaults to true, so auto-login counts as on until it
		// is explicitly saved as false.
		return sp.getBoolean(SPkeys.autoLogin.getString(), true);
	}
	
	/**
	 * 获取用户余额
	 */
	public String getUserAmount() {
		return sp.getString(SPkeys.amount.getString(), "");
	}
	
	/**
	 * 保存用户余额
	 */
	public void setUserAmount(String val) {
		sp.edit().putString(SPkeys.amount.getString(), val).commit();
	}
	
	/**
	 * 获取orgin信息
	 */
	public String getOrgin(){
		return getServerResourcesManager().getOrgin();
	}
	
	/**
	 * 获取用户电话
	 */
	public String getUserPhone() {
		return sp.getString(SPkeys.userphone.getString(), "");
	}
	
	/**
	 * 获取用户邮箱
	 */
	public String getUserEmail() {
		return sp.getString(SPkeys.useremail.getString(), "");
	}

	/**
	 * 获取标示id
	 */
	public String getSiteid() {
		// This reads the same key as getUserSiteid but falls back to "65" instead of "", so the
		// two differ only when no siteid has been saved.
		return sp.getString(SPkeys.siteid.getString(), "65");
	}

	/**
	 * 获取用户id
	 */
	public String getUserid() {
		return sp.getString(SPkeys.userid.getString(), "");
	}
	
	/**
	 * 设置返回的服务器消息内容
	 * @param val 内容
	 */
	public void setServerMesid(String val) {
		// The key is a literal string rather than an SPkeys entry, and getServerMesid must use the
		// identical literal.
		sp.edit().putString("serverMesid", val).commit();
	}
	
	/**
	 * 获取返回的服务器消息内容
	 */
	public String getServerMesid() {
		return sp.getString("serverMesid", "");
	}
	
	/**
	 * 设置登录成功操作
	 * 
	 * @param data
	 */
	public void setLoginSuccessful(UserData data) {
		UserLoginState.LoginSuccessful(sp, data);
	}

	/**
	 * 设置登录失败，清空相关操作
	 */
	public void setLoginFailed() {
		UserLoginState.LoginFailed(sp);
	}

	/**
	 * 设置注销登录，清空相关操作
	 */
	public void setOutLogin() {
		// Logout goes through the same clearing path as a failed login.
		UserLoginState.LoginFailed(sp);
	}

	/**
	 * 获取服务器基础信息
	 * 
	 * @return UrlManager
	 */
	public UrlManager getServerResourcesManager() {
		// The singleton is looked up on every call rather than cached, so getUserKey and getOrgin
		// always read its current instance.
		return UrlManager.getInstance();
	}

}
