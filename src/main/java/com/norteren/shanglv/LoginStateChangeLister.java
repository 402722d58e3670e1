/*
 * Holds a login-state flag and one registered callback whose interface reports a boolean login
 * state.
 */
package com.norteren.shanglv;

public class LoginStateChangeLister {
	boolean state = false;
	OnloginStateChangeLister lister;

	public void setOnLoginStateChangeLister(OnloginStateChangeLister lister) {

		this.lister = lister;
	}

	public interface OnloginStateChangeLister {
		public void loginState(boolean loginState);
	}

}
