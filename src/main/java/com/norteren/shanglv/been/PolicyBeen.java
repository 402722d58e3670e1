/*
 * Mutable holder for one policy, with rebate, applicable time, sale price and remark all kept as
 * unparsed Strings.
 */
package com.norteren.shanglv.been;

/**
 * 政策：返点、适用时间段、价格、说明
 */
public class PolicyBeen {
	/**
	 * userrate and sale are text, so any arithmetic on them needs parsing first.
	 */
	private String userrate;
	private String wtime;
	private String sale;
	private String remark;

	public String getUserrate() {
		return userrate;
	}

	public void setUserrate(String userrate) {
		this.userrate = userrate;
	}

	public String getWtime() {
		return wtime;
	}

	public void setWtime(String wtime) {
		this.wtime = wtime;
	}

	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
