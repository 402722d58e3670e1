/*
 * Names used as SharedPreferences keys.
 */
package com.norteren.shanglv.Enums;

/**
 * SharedPreferences 的文件名与键
 */
public enum SPkeys {
	SPNAME, loginState, autoLogin, lastUsername, lastPassword, userid, username,
	siteid, amount, userphone, useremail, gnjpContactPhone;

	/**
	 * Returns the constant's own name, so renaming a constant changes the stored key and leaves
	 * older saved values unread.
	 */
	public String getString() {
		return name();
	}
}
