/*
 * Read-only, Serializable record of one wallet transaction; it has no setters and no constructor
 * arguments, so its fields are filled only by code that writes fields directly.
 */
package com.norteren.shanglv.been;

import java.io.Serializable;

/**
 * 商旅钱包的一条交易记录（cashtraderecord 的 d）：字段名即接口的键
 */
public class TransationDetailData implements Serializable {
	/**
	 * Kept at 1L so that forms serialized earlier stay readable as long as fields are only added.
	 */
	private static final long serialVersionUID = 1L;
	private String tradeid;// 流水号
	private String tradetime;// 交易时间
	private String tradetype;// 充值、消费、退款
	private String amount;// 金额，支出为负
	private String balance;// 交易后余额
	private String remark;// 说明

	public String getTradeid() {
		return tradeid;
	}

	public String getTradetime() {
		return tradetime;
	}

	public String getTradetype() {
		return tradetype;
	}

	public String getAmount() {
		return amount;
	}

	public String getBalance() {
		return balance;
	}

	public String getRemark() {
		return remark;
	}
}
