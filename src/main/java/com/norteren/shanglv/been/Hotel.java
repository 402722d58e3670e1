/*
 * Read-only holder of one hotel row with every value, star, rating and distance included, kept as
 * a String, so callers parse them and handle the -1 and empty cases themselves.
 */
package com.norteren.shanglv.been;

/**
 * 酒店列表的一行（hotellist 的 hotels）：字段名即接口的键
 */
public class Hotel {
	private String Name;
	private String Price;
	private String Star;// 星级 1-5
	private String Haoping;// 评分，-1 为暂无评论
	private String Juli;// 距离，整数米，空为无
	private String CBD;// 商圈
	private String Picture;

	public String getName() {
		return Name;
	}

	public String getPrice() {
		return Price;
	}

	public String getStar() {
		return Star;
	}

	public String getHaoping() {
		return Haoping;
	}

	public String getJuli() {
		return Juli;
	}

	public String getCBD() {
		return CBD;
	}

	public String getPicture() {
		return Picture;
	}
}
