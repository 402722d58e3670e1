package com.norteren.shanglv.Contact;

/**
 * 用户的一些数据
 *
 */
public class UserContact {
	/**
	 * Plain public fields with no checks; any may be null until set.
	 */
	public String username;//用户名
	public long userimg;//用户的头像
	public String postname;//职务
	public String phonenum;//电话
	public String homenum;//分机号
	public String worknum;
	public String remarkname;//备注
	public String hostname;//姓名
	
}
