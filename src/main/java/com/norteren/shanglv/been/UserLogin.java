/*
 * Mutable request holder for a login call, carrying the user name, password, app version and app
 * name as Strings.
 */
package com.norteren.shanglv.been;

/**
 * userlogin 的请求
 */
public class UserLogin {
	private String uname;
	/**
	 * upwd holds the password exactly as set; nothing here hashes it or clears it.
	 */
	private String upwd;
	private String version;
	private String appname;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUpwd() {
		return upwd;
	}

	public void setUpwd(String upwd) {
		this.upwd = upwd;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}
}
