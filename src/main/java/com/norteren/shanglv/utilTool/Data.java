/*
 * Holds shared constants: broadcast and preference key strings, a request code for finishing an
 * activity, and the day ranges for domestic and international flights, hotels and trains.
 */
package com.norteren.shanglv.utilTool;

public class Data {
	
	public static final String HomeRroadCast = "HomeRroadCast";
	public static final String MineRroadCast = "MineRroadCast";
	//finishActivity
	public static final int FINISHACTIVITY = 100;

	// 当前天数
	public static final String DAYNUM = "DayNum";

	// 订单的类型填写
	public static String orderWayType = "orderWayType";
	
	//用户信息 当前登录用户
	public static final String Userinfo = "Userinfo";
	
	//国内机票期数
	public static final int inland_airlineTicketDateDuring = 180;
	//国际机票期数
	public static final int internationalAirlineticketDateDuring = 30;
	//酒店期数
	public static final int hotelDateDuring = 30; 
	//火车票期数
	public static final int trainTicketDateDuring = 60;
	//当前登陆用户
	public static final String JikeShanglvguangjiaUser = "JikeShanglvguangjiaUser";
	
	//共享实例
	public static Data data;

	/**
	 * Creates one instance on the first call and returns that same one afterwards. Every other
	 * field is static, so the instance holds no state of its own.
	 */
	public static Data getInstance() {
		if (data == null) {
			data = new Data();
		}
		return data;
	}
	
	
}
