/*
 * Writes the user fields from a login reply into SharedPreferences, or removes them again. Both
 * methods use commit, so the values are on disk when the method returns.
 */
package com.norteren.shanglv.model;

import android.content.SharedPreferences;

import com.norteren.shanglv.Enums.SPkeys;
import com.norteren.shanglv.NetAndJson.UserData;

/**
 * 保存或清空登录返回的用户信息
 */
public class UserLoginState {

	public static void LoginSuccessful(SharedPreferences sp, UserData user) {
		sp.edit().putString(SPkeys.userid.getString(), user.getUserid())
				.putString(SPkeys.username.getString(), user.getUsername())
				.putString(SPkeys.siteid.getString(), user.getSiteid())
				.putString(SPkeys.amount.getString(), user.getAmount())
				.putString(SPkeys.userphone.getString(), user.getPhone())
				.putString(SPkeys.useremail.getString(), user.getEmail())
				.commit();
	}

	/**
	 * 清空用户信息与保存的密码，用户名留作下次登录
	 */
	public static void LoginFailed(SharedPreferences sp) {
		// Removes every key that LoginSuccessful writes, username included, plus lastPassword.
		// Other keys in sp are left alone.
		sp.edit().remove(SPkeys.userid.getString())
				.remove(SPkeys.username.getString())
				.remove(SPkeys.siteid.getString())
				.remove(SPkeys.amount.getString())
				.remove(SPkeys.userphone.getString())
				.remove(SPkeys.useremail.getString())
				.remove(SPkeys.lastPassword.getString()).commit();
	}
}
